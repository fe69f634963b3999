/*
 * Builds a PersistEnv from two files in the external storage root, one value per file.
 */
package com.base.commonlib.buvid;

import android.os.Environment;

import java.io.File;

/**
 * Reads the environment persisted on external storage: the public file holds the current buvid,
 * the legacy file the old one. A missing file gives an empty value.
 */
public class Reader {
    public static PersistEnv read(String legacyFile, String publicFile) {
        File dir = Environment.getExternalStorageDirectory();
        PersistEnv env = new PersistEnv();
        // Each file gives only its first line, trimmed, the way MiscHelper.fileGetLine reads it in
        // the tests.
        env.curBuvid = MiscHelper.fileGetLine(new File(dir, publicFile));
        env.oldBuvid = MiscHelper.fileGetLine(new File(dir, legacyFile));
        return env;
    }
}
