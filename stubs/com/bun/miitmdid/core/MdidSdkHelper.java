// Stand-in for the device identifier SDK and the device's part of it. The SDK's certificate is a
// licence: without an accepted one InitSdk refuses (1008616). With one, this device's OAID (made
// once, then kept) goes to the listener.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IPermissionCallbackListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.UUID;

public class MdidSdkHelper {
    public static final int INIT_INFO_RESULT_DELAY = 1008610;
    public static final int INIT_ERROR_CERT_ERROR = 1008616;
    private static Context certifiedApp;
    private static String deviceOaid;

    /** Accepts a parseable X.509 certificate for the calling app. */
    public static boolean InitCert(Context context, String pem) {
        try {
            CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(pem.getBytes(StandardCharsets.US_ASCII)));
        } catch (CertificateException e) {
            return false;
        }
        certifiedApp = context.getApplicationContext();
        return true;
    }

    public static int InitSdk(Context context, boolean isDebug, boolean isSupportedCache, boolean isSupportedLog,
                              boolean isSupportedOther, IIdentifierListener listener) {
        if (certifiedApp != context.getApplicationContext()) {
            return INIT_ERROR_CERT_ERROR;
        }
        synchronized (MdidSdkHelper.class) {
            if (deviceOaid == null) {
                deviceOaid = UUID.randomUUID().toString();
            }
        }
        final String oaid = deviceOaid;
        listener.onSupport(new IdSupplier() {
            public boolean isLimited() {
                return false;
            }

            public boolean isSupported() {
                return true;
            }

            public boolean isSupportRequestOAIDPermission() {
                return false;
            }

            public String getOAID() {
                return oaid;
            }
        });
        return INIT_INFO_RESULT_DELAY;
    }

    /** The stand-in device grants the OAID permission. */
    public static void requestOAIDPermission(Context context, IPermissionCallbackListener listener) {
        listener.onGranted(new String[]{"oaid"});
    }
}
