// Stand-in for the game SDK's splash screen: reads the channel id from the manifest, shows the
// background colour for a while, then calls onSplashStop.
package com.obratix.android.uo.splash;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.obratix.android.uo.BSGameInfo;
import com.obratix.android.uo.GameSdkProxyCommonImp;

public abstract class BaseSplashActivity extends Activity {
    public static final long SPLASH_MILLIS = 2000;

    public abstract int getBackgroundColor();

    public abstract void onSplashStop();

    protected abstract GameSdkProxyCommonImp loadGameSdkProxy();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Bundle meta = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
            BSGameInfo.getInstance().channelId = String.valueOf(meta.get("BILIGAME_CHANNELID"));
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        View splash = new View(this);
        splash.setBackgroundColor(getBackgroundColor());
        setContentView(splash);
        loadGameSdkProxy();
        new Handler(Looper.getMainLooper()).postDelayed(this::onSplashStop, SPLASH_MILLIS);
    }
}
