/*
 * Shows the splash screen and, when it stops, initialises the game SDK; on successful
 * initialisation it starts MainActivity and closes itself. isStopped keeps InitSDK to a single
 * call even if onSplashStop fires again, and the state saved in onCreate is handed to the SDK's
 * onCreate. The user-listener methods here are empty, and MainActivity registers itself as
 * listener in its own onCreate.
 */
package com.pridevel.azurlane;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import com.obratix.android.uo.BSGameInfo;
import com.obratix.android.uo.ObraTixError;
import com.obratix.android.uo.GameSdkProxyCommonImp;
import com.obratix.android.uo.callback.CallbackListener;
import com.obratix.android.uo.callback.UserListener;
import com.obratix.android.uo.imp.GameSdkProxy;
import com.obratix.android.uo.model.User;
import com.obratix.android.uo.splash.BaseSplashActivity;

public class SplashActivity extends BaseSplashActivity implements UserListener {
    private Bundle savedInstanceState;
    private boolean isStopped = false;
    private  String CID4399 = "21";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
    }

    @Override
    public int getBackgroundColor() {
        String channelid = BSGameInfo.getInstance().channelId;
        Log.v("unity","SplashActivity channelid "+channelid);
        // Channel CID4399 gets a light grey background; every other channel gets white.
        if(channelid.equals(CID4399)){
            return Color.parseColor("#F7F7F7");
        }
        else {
            return Color.WHITE;
        }
    }

    @Override
    public void onSplashStop() {
        Log.v("unity","开始调用sdk初始化");
        if(!isStopped) {
            InitSDK(savedInstanceState);
            isStopped = true;
        }
    }

    @Override
    public void onLoginFailed(ObraTixError obraTixError) {

    }

    @Override
    public void onLoginSuccess(User user) {

    }

    @Override
    public void onLogout() {

    }
    private void SetUpMain(){
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        this.finish();
    }
    protected void InitSDK(Bundle savedInstanceState){
        GameSdkProxy gameSdkProxy = GameSdkProxy.sharedInstance();
        // The listener is set before init, and init runs before the SDK's onCreate.
        gameSdkProxy.setUserListener(this);
        gameSdkProxy.init(this,getInitListener());
        gameSdkProxy.onCreate(this,savedInstanceState);
    }
    protected CallbackListener getInitListener()
    {
        return new CallbackListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                Log.v("unity","初始化成功");
                SetUpMain();
            }

            @Override
            public void onFailed(ObraTixError obraTixError) {
                // Failure is only logged, so the app stays on the splash screen with no retry.
                Log.v("unity","初始化失败");
            }
        };
    }

    @Override
    protected GameSdkProxyCommonImp loadGameSdkProxy() {
        // Hands the shared GameSdkProxy singleton to the splash base class, the same instance
        // InitSDK and MainActivity use.
        return GameSdkProxy.sharedInstance();
    }
}
