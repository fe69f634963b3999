/*
 * Wraps the private preferences file "base_device" behind typed getters and setters. Each
 * getInstance call builds a new wrapper over the application context, so instances share state
 * only through the preferences file.
 */
package com.base.commonlib.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Device values kept in the app's preferences: the privacy-agreement flag (written by the app when
 * the user agrees), the cached wifi MAC and the cached attribute config.
 */
public class DeviceUtil {
    public static final String PREFS = "base_device";
    public static final String KEY_AGREE_PRIVACY_POLICY = "agree_privacy_policy";
    private static final String KEY_WIFI_MAC = "wifi_mac";
    private static final String KEY_CONFIG_INFO = "config_info";
    private final Context context;
    private final SharedPreferences preferences;

    private DeviceUtil(Context context) {
        // Keeping the application context means the wrapper never holds on to an activity passed
        // in.
        this.context = context.getApplicationContext();
        preferences = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static DeviceUtil getInstance(Context context) {
        return new DeviceUtil(context);
    }

    public boolean getAgreePrivacyPolicy() {
        return preferences.getBoolean(KEY_AGREE_PRIVACY_POLICY, false);
    }

    @SuppressLint("HardwareIds")
    public String getWifiMac(ValueType type) {
        // Once a MAC is stored, the system is not asked again, so a later change in the connection
        // info goes unseen here.
        String mac = preferences.getString(KEY_WIFI_MAC, null);
        if (mac == null) {
            WifiInfo info = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
            mac = info == null ? null : info.getMacAddress();
            // Only a non-null MAC is stored, so a null result is tried again on the next call.
            if (mac != null) {
                preferences.edit().putString(KEY_WIFI_MAC, mac).apply();
            }
        }
        return mac;
    }

    public String getConfigInfo() {
        // Returns an empty string, not null, when no config has been saved.
        return preferences.getString(KEY_CONFIG_INFO, "");
    }

    public void saveConfigInfo(String configInfo) {
        preferences.edit().putString(KEY_CONFIG_INFO, configInfo).apply();
    }
}
