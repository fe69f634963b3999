/*
 * Reads and writes the buvid in the private preferences file "base_buvid", and merges it with the
 * external-storage pair into one PersistEnv.
 */
package com.base.commonlib.buvid;

import android.content.Context;
import android.text.TextUtils;

/**
 * The current buvid lives in the app's preferences; the old one is the buvid persisted on
 * external storage by earlier versions.
 */
public class SPUtils {
    private static final String PREFS = "base_buvid";
    private static final String KEY_BUVID = "buvid";

    public static void putBuvid(Context context, String buvid) {
        // apply() writes to disk asynchronously, but the in-memory preferences show the value at
        // once.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_BUVID, buvid).apply();
    }

    public static PersistEnv getBuvid(Context context) {
        PersistEnv stored = ExternalStorage.load();
        PersistEnv env = new PersistEnv();
        env.curBuvid = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_BUVID, "");
        // The public file wins over the legacy one: with "pub" and "old" stored, oldBuvid becomes
        // "pub", and only an empty public value falls back.
        env.oldBuvid = TextUtils.isEmpty(stored.curBuvid) ? stored.oldBuvid : stored.curBuvid;
        return env;
    }
}
