/*
 * Reads the first line of the block device's cid file under sysfs through MiscHelper.fileGetLine.
 */
package com.base.commonlib.udid;

import com.base.commonlib.buvid.MiscHelper;

import java.io.File;

/**
 * The CID of the device's eMMC, or "" where it has none.
 */
public class MmcId {
    public static String getMyMmmcId() {
        return MiscHelper.fileGetLine(new File("/sys/block/mmcblk0/device/cid"));
    }
}
