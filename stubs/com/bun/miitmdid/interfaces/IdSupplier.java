// Stand-in for the device identifier SDK's id supplier.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isLimited();

    boolean isSupported();

    boolean isSupportRequestOAIDPermission();

    String getOAID();
}
