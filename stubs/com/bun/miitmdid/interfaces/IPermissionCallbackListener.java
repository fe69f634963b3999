// Stand-in for the device identifier SDK's permission listener.
package com.bun.miitmdid.interfaces;

import java.util.List;

public interface IPermissionCallbackListener {
    void onGranted(String[] grantedList);

    void onDenied(List<String> deniedList);

    void onAskAgain(List<String> deniedList);
}
