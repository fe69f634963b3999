// Stand-in for the data-reporting SDK's logging.
package com.android.data.sdk.utils;

import android.util.Log;

public class LogUtils {
    public static void printExceptionStackTrace(Exception e) {
        Log.e("DataSdk", "exception", e);
    }
}
