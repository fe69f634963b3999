/*
 * Binds a Unity activity to the GameSdkProxy singleton. It forwards each lifecycle, result,
 * permission and configuration callback to the proxy, and it wraps the login, logout, payment,
 * order history and exit calls for subclasses. Subclasses supply the init listener and decide what
 * happens when the SDK offers no exit handling of its own. onCreate must run before any wrapper,
 * since it sets both the activity reference and the proxy field. Exit can end in Destroy, which
 * releases the proxy, broadcasts the close-all request and kills the process.
 */
package com.pridevel.azurlane.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Process;

import com.obratix.android.uo.callback.CallbackListener;
import com.obratix.android.uo.callback.ExiterListener;
import com.obratix.android.uo.callback.OrderListCallbackListener;
import com.obratix.android.uo.callback.UserListener;
import com.obratix.android.uo.imp.GameSdkProxy;
import com.obratix.android.uo.model.OrderInfo;
import com.obratix.android.uo.model.UserExtData;

public abstract class BaseBiliActivity extends BaseUnityActivity  implements UserListener {
    /**
     * Holds this activity for passing into the proxy; it is set in onCreate, so it is null before
     * then.
     */
    private Activity mActivity;
    protected GameSdkProxy gameSdkProxy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity = this;

        // Every call below goes through this shared instance, so it must be set before onStart and
        // the other forwarded callbacks run.
        gameSdkProxy = GameSdkProxy.sharedInstance();
    }

    protected abstract CallbackListener getInitListener();

    /**
     * The second argument selects the login type: 0 here, 1 for QQLogin and 2 for WXLogin.
     */
    protected void Login(){
       gameSdkProxy.login(this,0);
    }

    protected void QQLogin(){
        gameSdkProxy.login(this,1);
    }

    protected void WXLogin(){
        gameSdkProxy.login(this,2);
    }

    protected void ShowAgreementWithPrivacy(){

    }

    protected void SetUserExtData(UserExtData userExtData){
        gameSdkProxy.setUserExtData(mActivity,userExtData);
    }

    protected void Logout(){
        gameSdkProxy.logout(mActivity);
    }

    @Override
    protected void onResume() {
        super.onResume();

        gameSdkProxy.onResume(mActivity);
    }

    @Override
    protected void onPause() {
        super.onPause();

        gameSdkProxy.onPause(mActivity);
    }

    @Override
    protected void onStart() {
        super.onStart();

        gameSdkProxy.onStart(mActivity);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        gameSdkProxy.onRestart(mActivity);
    }

    @Override
    protected void onStop() {
        super.onStop();

        gameSdkProxy.onStop(mActivity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        gameSdkProxy.onDestroy(mActivity);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        gameSdkProxy.onNewIntent(mActivity,intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        gameSdkProxy.onSaveInstanceState(mActivity,outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        gameSdkProxy.onActivityResult(mActivity,requestCode,resultCode,data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        gameSdkProxy.onConfigurationChanged(mActivity,newConfig);
    }

    /**
     * Passes the fixed values 6 and rn = 50 to the proxy together with orderId; results come back
     * through listener, not as a return value.
     */
    protected void queryHistoryOrder(OrderListCallbackListener listener ,String orderId){
        int rn = 50;

        gameSdkProxy.queryHistoryOrders(mActivity,6,rn,orderId,listener);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        gameSdkProxy.onRequestPermissionsResult(mActivity,requestCode,permissions,grantResults);
    }

    protected abstract void OnNo3rdExiterProvide();

    /**
     * Destroy ends by killing the process, so System.exit(0) is reached only if that kill returns.
     */
    protected  void OnExit(){
        Destroy();
        System.exit(0);
    }

    protected void Exit(){
        // The proxy picks the branch: onNo3rdExiterProvide hands control to the subclass, and
        // onExit tears everything down through OnExit.
        gameSdkProxy.exit(this, new ExiterListener() {
            @Override
            public void onNo3rdExiterProvide() {
                OnNo3rdExiterProvide();
            }

            @Override
            public void onExit() {
                OnExit();
            }
        });
    }

    protected void SinglePay(String productCode,CallbackListener callbackListener){
        gameSdkProxy.singleGamePay(mActivity,productCode,callbackListener);
    }

    /**
     * Hands every order field straight to the proxy; amount and the other values are not checked
     * here.
     */
    protected void Pay(int serverID,String roleid,int amount,String ext,String orderType,String productCode,CallbackListener callbackListener){
        gameSdkProxy.pay(mActivity,serverID,roleid,amount,ext,orderType,productCode,callbackListener);
    }

    protected void Pay(OrderInfo orderInfo,CallbackListener callbackListener){
        gameSdkProxy.pay(mActivity,orderInfo,callbackListener);
    }


    /**
     * Order matters here. The proxy is released while the activity is still live, then this
     * activity finishes, then the close-all broadcast goes out to the other registered base
     * activities, and only then is the process killed.
     */
    protected void Destroy(){
        gameSdkProxy.destroy(mActivity);
        finish();
        removeAllActivity();
        Process.killProcess(Process.myPid());
    }

    /**
     * Both queries ask the proxy on each call; nothing is cached in this class.
     */
    protected boolean IsLogin(){
        return gameSdkProxy.isLogin(mActivity);
    }

    protected int GetChannelid(){
        return gameSdkProxy.channelid();
    }


}
