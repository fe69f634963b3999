/*
 * Builds a device hardware id by joining the Wi-Fi MAC, MMC id and USB id with '|' separators,
 * chain-XOR-ing the bytes and Base64-encoding them. Nothing is collected until the privacy policy
 * is agreed. The identifiers are cached in static fields filled by synchronized getters, and the
 * Wi-Fi MAC cache is shared by getWifiMacAddr and getWifiMacAddrBuvid. Each method first lets
 * PatchProxy supply the result.
 */
package com.base.commonlib.buvid;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.device.DeviceUtil;
import com.base.commonlib.device.ValueType;
import com.base.commonlib.udid.MmcId;
import com.base.commonlib.udid.UsbId;
import com.gsc.cobbler.patch.PatchProxy;
import com.gsc.cobbler.patch.PatchProxyResult;

import java.net.NetworkInterface;
import java.nio.charset.Charset;
import java.util.Collections;

public class HwIdHelper {
    public static final String FAKE_MAC = "";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cached identifiers shared by the synchronized getters; a null field means the value is
     * fetched again on the next call.
     */
    public static String sMmcId;
    public static String sUsbId;
    public static String sWifiMac;
    public static final String[] KNOWN_FAKE_WIFI_MAC = {FAKE_MAC, FAKE_MAC};
    public static final String[] KNOWN_FAKE_ANDROID_ID = new String[0];

    public static synchronized String getMmcId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 622, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (sMmcId != null) {
            return sMmcId;
        }
        // A null result is not cached, so each call retries MmcId until it returns something.
        sMmcId = MmcId.getMyMmmcId();
        return sMmcId;
    }

    public static synchronized String getUsbId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 623, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (sUsbId != null) {
            return sUsbId;
        }
        sUsbId = UsbId.getMyUsbId();
        return sUsbId;
    }

    public static String getHwId(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 625, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Until the privacy policy is agreed, the empty string goes back to the caller without any
        // identifier being read.
        if (!DeviceUtil.getInstance(context).getAgreePrivacyPolicy()) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer();
        String wifiMacAddr = getWifiMacAddr(context);
        if (wifiMacAddr != null) {
            String mac = wifiMacAddr.replaceAll(FAKE_MAC, "").toLowerCase();
            if (isValidMac(mac)) {
                stringBuffer.append(mac);
            }
        }
        // Two separators follow the MAC, leaving an empty field, so the layout is mac||mmc|usb and
        // a rejected MAC still keeps its place.
        stringBuffer.append('|');
        stringBuffer.append('|');
        String mmcId = getMmcId();
        if (mmcId != null) {
            stringBuffer.append(mmcId.toLowerCase());
        }
        stringBuffer.append('|');
        String usbId = getUsbId();
        if (usbId != null) {
            stringBuffer.append(usbId.toLowerCase());
        }
        // With every part missing the buffer is just "|||" (length 3) and is returned as is; any
        // non-empty part makes it four or more and sends it to encoding.
        if (stringBuffer.length() < 4) {
            return stringBuffer.toString();
        }
        // Chain-XOR the bytes, seeded with the length, before Base64 encoding
        int length = stringBuffer.toString().getBytes(Charset.defaultCharset()).length;
        // Example: "a|||" is bytes 61 7C 7C 7C with length 4, so byte 0 becomes 04^61=65, then
        // 65^7C=19, 19^7C=65, 65^7C=19; each byte mixes in the already changed previous one, and a
        // 300-byte string would seed with 300&255=44.
        byte[] bytes = stringBuffer.toString().getBytes(Charset.defaultCharset());
        bytes[0] = (byte) ((length & 255) ^ bytes[0]);
        for (int i = 1; i < bytes.length; i++) {
            bytes[i] = (byte) ((bytes[i - 1] ^ bytes[i]) & 255);
        }
        try {
            // Base64.DEFAULT wraps long output and ends it with a newline, which stays part of the
            // returned id.
            return new String(Base64.encode(bytes, Base64.DEFAULT), Charset.defaultCharset());
        } catch (Exception unused) {
            // If encoding fails the plain joined string is returned, not the XOR-ed bytes.
            return stringBuffer.toString();
        }
    }

    public static boolean isValidAndroidId(String androidId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{androidId}, null, changeQuickRedirect, true, 620, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // With the fake list empty this loop never runs, so every input, null included, is
        // reported valid.
        for (String fake : KNOWN_FAKE_ANDROID_ID) {
            if (fake.equalsIgnoreCase(androidId)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isValidWifiMac(String mac) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mac}, null, changeQuickRedirect, true, 619, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // Matching ignores case; a null mac matches no entry and is reported valid, so
        // getWifiMacAddr can store and return a null.
        for (String fake : KNOWN_FAKE_WIFI_MAC) {
            if (fake.equalsIgnoreCase(mac)) {
                return false;
            }
        }
        return true;
    }

    public static synchronized String getWifiMacAddr(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 621, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            // The cached value is reused only while it is non-empty and still passes the fake-MAC
            // check; otherwise it is read again from DeviceUtil's cached value.
            if (!TextUtils.isEmpty(sWifiMac) && isValidWifiMac(sWifiMac)) {
                return sWifiMac;
            }
            sWifiMac = DeviceUtil.getInstance(context).getWifiMac(ValueType.CACHE);
            if (!isValidWifiMac(sWifiMac)) {
                // A rejected MAC is cleared to null so callers see no address instead of a fake
                // one.
                sWifiMac = null;
            }
            return sWifiMac;
        } catch (Exception unused) {
            // On an exception the field keeps whatever it held before, and that is returned.
            return sWifiMac;
        }
    }

    // A MAC is valid when it has 12 characters that are not all the same
    public static boolean isValidMac(String mac) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mac}, null, changeQuickRedirect, true, 624, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // Example: "a1b2c3d4e5f6" passes; "000000000000" fails because every character equals the
        // first; an 11- or 17-character string fails on length.
        if (mac != null && mac.length() == 12) {
            char first = mac.charAt(0);
            for (int i = 1; i < mac.length(); i++) {
                if (first != mac.charAt(i)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Unlike getWifiMacAddr, this always overwrites the shared cache with the fresh value without
     * the fake check, so a later getWifiMacAddr call re-checks it; on an exception the previous
     * value is returned.
     */
    @SuppressLint({"HardwareIds", "CatchAndPrintStackTrace"})
    public static synchronized String getWifiMacAddrBuvid(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 618, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            sWifiMac = DeviceUtil.getInstance(context).getWifiMac(ValueType.CACHE);
        } catch (Exception unused) {
        }
        return sWifiMac;
    }

    @TargetApi(9)
    public static String getSupportWifiMacAdd() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 626, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (networkInterface.getName().equalsIgnoreCase("")) {
                    byte[] hardwareAddress = networkInterface.getHardwareAddress();
                    if (hardwareAddress != null) {
                        if (hardwareAddress.length != 0) {
                            StringBuilder sb = new StringBuilder();
                            for (byte b : hardwareAddress) {
                                sb.append(String.format("", Byte.valueOf(b)));
                            }
                            if (sb.length() > 0) {
                                sb.deleteCharAt(sb.length() - 1);
                            }
                            String mac = sb.toString();
                            if (!TextUtils.isEmpty(mac)) {
                                return mac;
                            }
                        } else {
                            continue;
                        }
                    } else {
                        continue;
                    }
                }
            }
            // Reached when no matching interface yields a non-empty address; a failed enumeration
            // also ends in an empty string through the catch.
            return "";
        } catch (Exception unused) {
            return "";
        }
    }
}
