/*
 * Reads the system property through MiscHelper.getprop, which gives "" for unknown properties.
 */
package com.base.commonlib.udid;

import com.base.commonlib.buvid.MiscHelper;

/**
 * The serial number the device shows over USB, or "" where it has none.
 */
public class UsbId {
    public static String getMyUsbId() {
        return MiscHelper.getprop("ro.serialno");
    }
}
