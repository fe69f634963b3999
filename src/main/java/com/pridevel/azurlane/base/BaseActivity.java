/*
 * Gives each activity that extends it a receiver for one shared broadcast action, so that any such
 * activity can close all the others at once. Each instance registers its receiver in onCreate and
 * unregisters it in onDestroy. removeAllActivity sends the broadcast with closeAll set to 1, and
 * each receiving instance finishes itself.
 */
package com.pridevel.azurlane.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

public class BaseActivity extends Activity {
    private BaseActivityBroad baseActivityBroad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addActivityBroad();
    }

    private void addActivityBroad(){
        baseActivityBroad = new BaseActivityBroad();

        // The action string is the same one BaseUnityActivity listens for, so one broadcast
        // reaches both kinds of activity.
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
            // A broadcast without the extra reads as 0 and is ignored; only the value 1 finishes
            // the activity.
            int closeAll = intent.getIntExtra("closeAll",0);

            if(closeAll == 1) {
                Log.v("unity","Remove All BaseActivity");
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // This pairs with the registration in onCreate; without it the receiver would stay
        // registered after the activity is gone.
        unregisterReceiver(baseActivityBroad);
    }
}
