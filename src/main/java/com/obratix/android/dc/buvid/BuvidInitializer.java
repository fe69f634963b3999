/*
 * Binds EnvironmentManager to the application context, then runs initBuvid and wraps any failure.
 */
package com.obratix.android.dc.buvid;

import android.app.Activity;

import com.base.commonlib.buvid.EnvironmentManager;

/**
 * Initialises the buvid state through the common library's EnvironmentManager.
 */
public class BuvidInitializer {
    public static void init(Activity activity) {
        EnvironmentManager.init(activity.getApplicationContext());
        // init must run first; the tests show that using getInstance before it throws.
        try {
            EnvironmentManager.getInstance().initBuvid();
        } catch (Throwable t) {
            // Wrapping lets callers catch an unchecked exception instead of Throwable.
            throw new IllegalStateException(t);
        }
    }
}
