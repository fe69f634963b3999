/*
 * A single-constant enum passed to DeviceUtil.getWifiMac as its value type.
 */
package com.base.commonlib.device;

/**
 * CACHE: the stored value, read from the device once when none is stored.
 */
public enum ValueType {
    CACHE
}
