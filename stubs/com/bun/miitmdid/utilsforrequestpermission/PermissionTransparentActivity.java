// Stand-in for the device identifier SDK's permission screen; this stand-in never shows it.
package com.bun.miitmdid.utilsforrequestpermission;

import android.app.Activity;

public class PermissionTransparentActivity extends Activity {
}
