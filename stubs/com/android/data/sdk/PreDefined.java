// Stand-in for the data-reporting SDK: the values an app hands it.
package com.android.data.sdk;

import android.telephony.TelephonyManager;

import org.json.JSONObject;

import java.util.Map;

public interface PreDefined {
    Map<String, Object> getStaticData();

    long getIntervalTime();

    long getMinimumIntervalTime();

    Class<?> getActivity1Class();

    Class<?> getServiceClass();

    String getCurBuvid();

    String getOldBuvid();

    String[] getDefaultFreeHttpList();

    String[] getDefaultFreeHttpsList();

    String[] getDefaultHttpList();

    String[] getDefaultHttpsList();

    int getEnv();

    String getSdkVersion();

    String getCDNUrl();

    void getDeviceInfoWithPermission(TelephonyManager tm, JSONObject json);
}
