/*
 * Buffers tags under the instance lock and appends them when flush runs. Both methods synchronize
 * on the singleton, so no note can slip in while a write is under way.
 */
package com.obratix.android.dc.buvid.file;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Notes buvid tags in memory; flush appends them, one a line, to the app's file "buvid_tags".
 */
public class BuvidFileStore {
    public static final String FILE_NAME = "buvid_tags";
    private static final BuvidFileStore INSTANCE = new BuvidFileStore();
    private final List<String> tags = new ArrayList<>();
    private File file;

    public static BuvidFileStore getInstance() {
        return INSTANCE;
    }

    public synchronized void note(Context context, String tag) {
        // Only note sets the target file, so a flush before any note does nothing.
        file = new File(context.getFilesDir(), FILE_NAME);
        tags.add(tag);
    }

    public synchronized void flush() throws IOException {
        if (file == null || tags.isEmpty()) {
            return;
        }
        // Append mode keeps the lines written by earlier flushes.
        try (FileWriter writer = new FileWriter(file, true)) {
            for (String tag : tags) {
                writer.write(tag + "\n");
            }
        }
        // The buffer is cleared only after every line is written; if writing throws, the tags stay
        // for the next flush, which may write again lines that were already appended.
        tags.clear();
    }
}
