/*
 * Combines the stored pair from SPUtils with EnvironmentManager's live buvid, and passes tag notes
 * on to BuvidFileStore.
 */
package com.obratix.android.dc.buvid;

import android.app.Activity;

import com.base.commonlib.buvid.EnvironmentManager;
import com.base.commonlib.buvid.PersistEnv;
import com.base.commonlib.buvid.SPUtils;
import com.obratix.android.dc.buvid.file.BuvidFileStore;

/**
 * The current buvid comes from EnvironmentManager, the old one from the common library's store.
 */
public class BuvidManager {
    public static void record(Activity activity, String tag) {
        // This only notes the tag in memory; nothing reaches disk until BuvidFileStore.flush runs.
        BuvidFileStore.getInstance().note(activity, tag);
    }

    public static PersistEnv get(Activity activity) throws Throwable {
        PersistEnv env = SPUtils.getBuvid(activity);
        // Replaces the preference value that SPUtils read and keeps oldBuvid from external
        // storage; throws if EnvironmentManager.init has not run.
        env.curBuvid = EnvironmentManager.getInstance().getBuvid();
        return env;
    }
}
