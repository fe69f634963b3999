// Stand-in for the game SDK's common part: the activity lifecycle forwards, which this stand-in
// has nothing to do with.
package com.obratix.android.uo;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public abstract class GameSdkProxyCommonImp {
    public void onCreate(Activity activity, Bundle savedInstanceState) {}
    public void onStart(Activity activity) {}
    public void onRestart(Activity activity) {}
    public void onResume(Activity activity) {}
    public void onPause(Activity activity) {}
    public void onStop(Activity activity) {}
    public void onDestroy(Activity activity) {}
    public void onNewIntent(Activity activity, Intent intent) {}
    public void onSaveInstanceState(Activity activity, Bundle outState) {}
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {}
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {}
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {}
}
