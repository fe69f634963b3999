// Stand-in for the data-reporting SDK's tools: reads the app's manifest meta-data.
package com.android.data.sdk.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class CommonTools {
    private static final CommonTools INSTANCE = new CommonTools();

    public static CommonTools getInstance() {
        return INSTANCE;
    }

    /** The value, or null when the manifest has none under that key. */
    public Object readApplicationMeta(Activity activity, String key) throws PackageManager.NameNotFoundException {
        Bundle meta = activity.getPackageManager()
                .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
        return meta == null ? null : meta.get(key);
    }
}
