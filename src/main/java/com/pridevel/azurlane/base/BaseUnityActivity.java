/*
 * Extends the Unity player activity with a graphics API override read from Unity's player
 * preferences, plus the same close-all broadcast receiver as BaseActivity. When Unity asks for its
 * command line, the stored Force_Graphics_API value decides the result: 1 appends -force-vulkan, 2
 * appends -force-gles, and any other value leaves the line unchanged. The receiver is registered
 * in onCreate and unregistered in onDestroy.
 */
package com.pridevel.azurlane.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayerActivity;

public class BaseUnityActivity extends UnityPlayerActivity {

    private BaseActivityBroad baseActivityBroad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addActivityBroad();
    }

    @Override
    protected String updateUnityCommandLineArguments(String cmdLine)
    {
        // Vulkan is checked first, but both getters read the same key, so at most one of them can
        // be true.
        if (getIsForceVulkan())
        {
            Log.i("unity", "Graphics API -force-vulkan");
            return appendCommandLineArgument(cmdLine, "-force-vulkan");
        }
        else if (getIsForceOpenGL())
        {
            Log.i("unity", "Graphics API -force-gles");
            return appendCommandLineArgument(cmdLine, "-force-gles");
        }
        else { //default picks the Graphics API based on PlayerSettings
            Log.i("unity", "Graphics API pick the Graphics API based on PlayerSettings");
            return cmdLine;
        }
    }

    /**
     * This avoids a leading space. A null or empty cmdLine returns arg alone, so "" plus
     * "-force-gles" gives "-force-gles". A null or empty arg leaves cmdLine as it is.
     */
    private String appendCommandLineArgument(String cmdLine, String arg)
    {
        if (arg == null || arg.isEmpty()) {
            return cmdLine;
        }
        if (cmdLine == null || cmdLine.isEmpty()) {
            return arg;
        }
        return cmdLine + " " + arg;
    }

    public boolean getIsForceVulkan() {
        // The preference file name is the package name plus .v2.playerprefs; a missing key reads
        // as 0, which forces nothing.
        int forceValue = getSharedPreferences(this.getPackageName() + ".v2.playerprefs", MODE_PRIVATE).getInt("Force_Graphics_API", 0);
        return forceValue == 1;
    }

    public boolean getIsForceOpenGL() {
        int forceValue = getSharedPreferences(this.getPackageName() + ".v2.playerprefs", MODE_PRIVATE).getInt("Force_Graphics_API", 0);
        return forceValue == 2;
    }

    private void addActivityBroad(){
        baseActivityBroad = new BaseActivityBroad();

        IntentFilter filter = new IntentFilter("com.pridevel.azurlane.base.BaseActivity");

        registerReceiver(baseActivityBroad, filter);
    }

    public void removeAllActivity(){
        Intent intent = new Intent("com.pridevel.azurlane.base.BaseActivity");
        intent.putExtra("closeAll",1);
        sendBroadcast(intent);
    }

    public class BaseActivityBroad extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra gives 0, so only an intent with closeAll = 1 finishes this activity.
            int closeAll = intent.getIntExtra("closeAll",0);

            if(closeAll == 1) {
                Log.v("unity","Remove All BaseUnityActivity");
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterReceiver(baseActivityBroad);
    }

}
