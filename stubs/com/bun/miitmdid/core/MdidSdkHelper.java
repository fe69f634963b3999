// Stand-in for the device identifier SDK. The SDK's certificate is a licence, and this stand-in
// accepts none: InitCert always refuses and InitSdk always answers 1008616 (certificate error).
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IPermissionCallbackListener;

public class MdidSdkHelper {
    public static final int INIT_ERROR_CERT_ERROR = 1008616;

    /** Refuses every certificate. */
    public static boolean InitCert(Context context, String pem) {
        return false;
    }

    public static int InitSdk(Context context, boolean isDebug, boolean isSupportedCache, boolean isSupportedLog,
                              boolean isSupportedOther, IIdentifierListener listener) {
        return INIT_ERROR_CERT_ERROR;
    }

    /** The stand-in device grants the OAID permission. */
    public static void requestOAIDPermission(Context context, IPermissionCallbackListener listener) {
        listener.onGranted(new String[]{"oaid"});
    }
}
