/*
 * Hosts the Unity game and bridges it to the game SDK. Unity calls the public methods with JSON
 * strings, and results go back through UnitySdkCallBack.callBack as an event name with a JSON or
 * empty payload. The server, role, vipLv and balance fields persist between calls, so each
 * SetUserExtData report carries the latest known server and role. pay needs a prior login plus
 * both a server and a role. At startup the activity passes the index of the fastest core found in
 * sysfs to CpuAffinityDelegate.bindToCpu, reports the channel id and registers itself as the SDK's
 * user listener.
 */
package com.pridevel.azurlane;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.obratix.android.UnitySdkCallBack;
import com.obratix.android.uo.ObraTixError;
import com.obratix.android.uo.BSWebContainer;
import com.obratix.android.uo.callback.CallbackListener;
import com.obratix.android.uo.imp.GameSdkProxy;
import com.obratix.android.uo.model.OrderInfo;
import com.obratix.android.uo.model.User;
import com.obratix.android.uo.model.UserExtData;
import com.pridevel.azurlane.base.BaseBiliActivity;
import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseBiliActivity {
    private final String HUAWEI_CHANNEL_ID = "25";
    private final int MEDIA_PROJECTION_CODE = 200;
    /**
     * Set by chooseServer or enterServer and null until then; createRole and pay check it before
     * reporting or paying.
     */
    private UserExtData.Server server;
    /**
     * Set by enterServer or createRole; levelUp and pay return early while it is null.
     */
    private UserExtData.Role role;
    /**
     * These defaults go into chooseServer and levelUp reports until enterServer or createRole
     * overwrite them.
     */
    private String vipLv = "vip0";
    private int balance = 100;
    private Bundle savedInst = null;
    private String channelid = "";
    private String merchant_id = "1";
    private String app_id = "209";
    private String server_id = "439";
    private String DC_server_id = "440";
    /**
     * Returns null on malformed JSON after printing the stack trace; every Unity-facing handler
     * that uses it checks for null and returns without sending any event.
     */
    private JSONObject string2Java(String str){
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Blocks the calling thread for one second before anything else; an interrupt is only
            // logged and startup carries on.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // index is -1 when no cpufreq file could be parsed, and then no binding is attempted.
        int index = getMaxFreqCPUIndex();
        Log.v("unity","set Cpu Index "+index);
        if(index >= 0)
            CpuAffinityDelegate.bindToCpu(index);
        savedInst = savedInstanceState;
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Object channelValue = appInfo.metaData.get("BILIGAME_CHANNELID");
            // If the meta-data key is absent, get returns null and String.valueOf turns it into
            // the text "null", which is what Unity then receives.
            channelid = String.valueOf(channelValue);
            JSONObject info = new JSONObject();

            try {
                info.put("channelid", this.channelid);
                // Sends {"channelid": ...} as SetChannelId; a NameNotFoundException skips this, so
                // Unity never gets that event but still gets InitSuccess.
                UnitySdkCallBack.callBack("SetChannelId",info.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch ( PackageManager.NameNotFoundException e) {
            Log.v("unity","ApplicationInfo is null");
        }
        // The listener is registered before InitSuccess goes out, so login results from
        // onLoginSuccess, onLoginFailed and onLogout below can reach Unity as soon as Unity starts
        // a login.
        GameSdkProxy.sharedInstance().setUserListener(this);
        UnitySdkCallBack.callBack("InitSuccess","");
        InitBugly();
    }

    public void login() {

        // Outcomes are not returned here; they reach Unity only through the user-listener
        // callbacks further down.
        Login();
    }

    public void QQlogin() {
        QQLogin();
    }

    public void WXlogin() {
        WXLogin();
    }

    public void logout() {
        Logout();
    }

    public void ShowPrivate() {
    }

    public void ShowLicence() {

    }

    @Override
    public void onBackPressed() {
        // The back key never finishes the activity itself; exit handling is delegated to the base
        // class's Exit.
        Exit();
    }

    /**
     * Needs string keys sId, sName, cp_id and cp_name; a missing key throws JSONException, which
     * is logged and leaves server unchanged because it is assigned only after all four reads. The
     * EnterServer report uses the current role, which may still be null, with the stored vipLv and
     * balance.
     */
    public void chooseServer(String s){
        JSONObject data = string2Java(s);
        if(data == null){
            return;
        }
        try {
            String sId = data.getString("sId");
            String sName = data.getString("sName");
            String cp_id = data.getString("cp_id");
            String cp_name = data.getString("cp_name");
            server = new UserExtData.Server(sId,sName,cp_id,cp_name);
            UserExtData userExtData = new UserExtData(UserExtData.Type.EnterServer,role,server,vipLv,balance);
            super.SetUserExtData(userExtData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads server and role in one object, e.g.
     * {"sId":"1","sName":"S1","cp_id":"9","cp_name":"C","id":7,"name":"A","time":"t","level":3,"viplv":"vip2","balance":50};
     * every read happens before the first assignment, so a missing key leaves all stored state
     * untouched.
     */
    public void enterServer(String s){
        JSONObject data = string2Java(s);
        if(data == null){
            return;
        }
        try{
            String sId = data.getString("sId");
            String sName = data.getString("sName");
            String cp_id = data.getString("cp_id");
            String cp_name = data.getString("cp_name");
            int id = data.getInt("id");
            String name = data.getString("name");
            String time = data.getString("time");
            int level = data.getInt("level");
            String viplv = data.getString("viplv");
            // This local shadows the field; the field is updated explicitly a few lines down.
            int balance = data.getInt("balance");
            server = new UserExtData.Server(sId,sName,cp_id,cp_name);
            role = new UserExtData.Role(id,name,level);
            role.roleCreateTime = time;
            vipLv = viplv;
            this.balance = balance;
            UserExtData userExtData = new UserExtData(UserExtData.Type.EnterServer,role,server,viplv,balance);
            SetUserExtData(userExtData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * role, vipLv and balance are stored even when no server is known; the CreateRole report is
     * sent only once server is set, so calling this before chooseServer or enterServer just
     * records the role.
     */
    public void createRole(String s){
        JSONObject data = string2Java(s);
        if(data == null){
            return;
        }
        try{
            long id = data.getLong("id");
            String name = data.getString("name");
            int level = data.getInt("level");
            String time = data.getString("time");
            String viplv = data.getString("viplv");
            int balance = data.getInt("balance");
            role = new UserExtData.Role(id,name,level);
            role.roleCreateTime = time;
            vipLv = viplv;
            this.balance = balance;
            if(server == null){
                return;
            }
            UserExtData userExtData = new UserExtData(UserExtData.Type.CreateRole,role,server,viplv,balance);
            SetUserExtData(userExtData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Increments the stored role's level in place, e.g. level 3 becomes 4 and the LevelUp report
     * carries 4; only role is checked, so server may still be null in the report.
     */
    public void levelUp(){
        if(role == null){
            return;
        }
        role.level++;
        UserExtData userExtData = new UserExtData(UserExtData.Type.LevelUp,role,server,vipLv,balance);
        SetUserExtData(userExtData);
    }

    @Deprecated
    public void initDC(String arg){

    }

    @Deprecated
    public void DCStop(){

    }
    /**
     * Wraps the one account object in an array, e.g. {...} becomes [{...}], and passes its text to
     * the SDK's account-closing call.
     */
    public void Delete(String accountInfo){
        GameSdkProxy.sharedInstance().channelid();
        JSONArray account = new JSONArray();
        try
        {
            JSONObject json = string2Java(accountInfo);
            account.put(json);
        } catch (Exception e)
        {
        }
        Log.v("unity",account.toString());
        GameSdkProxy.sharedInstance().closeAccountWithUserInfo(account.toString(), new CallbackListener() {
            @Override
            public void onSuccess(Bundle info) {
                String data = info.getString("data");
                try {
                    JSONObject json = new JSONObject(data);
                    // getString throws when "enabled" or "voucher_no" is missing, which skips both
                    // events, so Unity hears nothing in that case.
                    String enable = json.getString("enabled");
                    json.getString("voucher_no");
                    // Only the exact string "true" counts as success; any other value sends
                    // DeleteAccountDisable.
                    if("true".equals(enable)){
                        UnitySdkCallBack.callBack("DeleteAccountSuccess","");
                    }
                    else {
                        UnitySdkCallBack.callBack("DeleteAccountDisable","");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(ObraTixError error) {
                UnitySdkCallBack.callBack("DeleteAccountFailed","");
            }
        });
    }

    public void InitBugly(){
        // The last argument turns Bugly's debug mode off; Unity is told OnBuglyInited right after.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        UnitySdkCallBack.callBack("OnBuglyInited","");
    }

    /**
     * Opens the url from {"url": ...} on Unity's current activity; OnOpenWeb is sent both on
     * success and on any exception, so Unity can't tell the two apart.
     */
    public void OpenWebContainer(String info){
        try {
            JSONObject data = new JSONObject(info);
            String url = data.getString("url");
            BSWebContainer.getInstance().openWebContainer(UnityPlayer.currentActivity, url, true, new BSWebContainer.BSWebContainerListener() {
                @Override
                public void onWebContainerCloseCallback() {

                }
            });
            UnitySdkCallBack.callBack("OnOpenWeb","");
        } catch (Exception e) {
            UnitySdkCallBack.callBack("OnOpenWeb","");
        }
    }

    /**
     * Returns without any event to Unity unless the user is logged in and both role and server are
     * set, that is after enterServer, or after createRole once a server was chosen.
     */
    public void pay(String orderInfo){
        if(!IsLogin()){
            return;
        }
        if(role == null){
            return;
        }
        if(server == null){
            return;
        }
        JSONObject data = string2Java(orderInfo);
        if(data == null){
            return;
        }
        try {
            // All eight keys are required; fee and count must be readable as ints, and fee goes
            // into moneyAmount unchanged.
            int fee = data.getInt("fee");
            String productName = data.getString("productName");
            int count = data.getInt("count");
            String tradeNo = data.getString("tradeNo");
            String subject = data.getString("subject");
            String extInfo = data.getString("extInfo");
            String notify_url = data.getString("notify_url");
            String order_sign = data.getString("order_sign");
            OrderInfo info = new OrderInfo();
            info.moneyAmount = fee;
            info.productCount = count;
            info.productName = productName;
            info.tradeNo = tradeNo;
            info.subject = subject;
            info.extInfo = extInfo;
            info.notify_url = notify_url;
            info.order_sign = order_sign;
            Pay(info, new CallbackListener() {
                @Override
                public void onSuccess(Bundle bundle) {
                    // Unity receives {"out_trade_no": ...} taken from the SDK's result bundle.
                    JSONObject data = new JSONObject();
                    String out_trade_no = bundle.getString("out_trade_no");
                    try {
                        data.put("out_trade_no",out_trade_no);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    UnitySdkCallBack.callBack("PaySuccess",data.toString());
                }

                @Override
                public void onFailed(ObraTixError obraTixError) {
                    JSONObject data = new JSONObject();
                    int code = obraTixError.getErrorCode();
                    String msg = obraTixError.getErrorMessage();
                    try {
                        // The error code is sent as a string, e.g. 1001 becomes "1001".
                        data.put("code",""+code);
                        data.put("msg",msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    UnitySdkCallBack.callBack("PayFailed",data.toString());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void OnNo3rdExiterProvide() {
        // One listener serves both buttons; only the positive button reaches OnExit, and the
        // negative one just lets the dialog close.
        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    OnExit();
                }
            }
        };

        // 构建对话框
        new AlertDialog.Builder(this)
                .setTitle("退出游戏？")
                .setMessage("真的要离开吗？")
                .setPositiveButton("离开", clickListener)
                .setNegativeButton("取消", clickListener)
                .show();
    }

    @Override
    public void onLoginFailed(ObraTixError error) {
        JSONObject data = new JSONObject();
        try {
            // As in PayFailed, the code is stringified before it goes to Unity with the message.
            data.put("code",""+error.getErrorCode());
            data.put("msg",error.getErrorMessage());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnitySdkCallBack.callBack("LoginFailed", data.toString());
    }

    @Override
    public void onLoginSuccess(User user) {
        // A null user field is left out of the JSON, because put with a null value removes the key
        // instead of storing it.
        JSONObject data = new JSONObject();
        String uid = user.userID;
        String token = user.channelToken;
        String channelUID = user.channelUID;
        String sessionid = user.sessionid;
        try {
            data.put("uid",uid);
            data.put("token",token);
            data.put("channelUID",channelUID);
            data.put("sessionid",sessionid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnitySdkCallBack.callBack("LoginSuccess", data.toString());
    }

    @Override
    public void onLogout() {
        // Unity must listen for the event name "LoginOut" exactly as spelled here.
        UnitySdkCallBack.callBack("LoginOut", "");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 2 is handled, and only the first permission decides the event; empty
        // results with empty permissions send nothing.
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    UnitySdkCallBack.callBack("OnPermissionRequestResult", permissions[0]);
                } else if (permissions.length > 0) {
                    // A false rationale right after a denial means the user chose not to be asked
                    // again, reported as OnPermissionNeverRemind; true means a plain rejection.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                        UnitySdkCallBack.callBack("OnPermissionNeverRemind", permissions[0]);
                    } else {
                        UnitySdkCallBack.callBack("OnPermissionReject", permissions[0]);
                    }
                }
                return;
            }

        }
    }

    /**
     * Returns null; SplashActivity passes its own listener when it calls GameSdkProxy.init.
     */
    @Override
    protected CallbackListener getInitListener() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Same binding as in onCreate, callable again later; an index of -1 is ignored.
     */
    public void bindCpu(){
        int index = getMaxFreqCPUIndex();
        if(index >= 0)
            CpuAffinityDelegate.bindToCpu(index);
    }


    // Returns the index of the CPU core with the highest max frequency, or -1 if none was read.
    public static int getMaxFreqCPUIndex()
    {
        // Probes cpu0 upward to at most cpu19 and stops at the first core with no cpuinfo_max_freq
        // file, so cores after a gap are never checked.
        int MAX_CORES = 20;
        int MIN_CORES = 0;
        int maxIndex = -1;
        int current;
        int freqMax = 0;
        String path;
        File file;
        int digitCount;
        for (int i = MIN_CORES; i < MAX_CORES; i++)
        {
            try
            {
                path = String.format(Locale.ENGLISH, "/sys/devices/system/cpu/cpu%d/cpufreq/cpuinfo_max_freq", i);
                file = new File(path);
                if (file.exists())
                {
                    // cpuinfo_max_freq holds a kHz value followed by a newline; parsing stops at
                    // the first non-digit.
                    byte[] temp = new byte[128];
                    FileInputStream fin = new FileInputStream(file);
                    try
                    {
                        fin.read(temp);
                        // Count the leading digit characters.
                        digitCount = 0;
                        while (temp[digitCount] >= '0' && temp[digitCount] <= '9' && digitCount < 128)
                            digitCount++;
                        // No leading digits gives an empty string, and the NumberFormatException
                        // is swallowed so that core is skipped while the scan goes on.
                        current = Integer.parseInt(new String(temp, 0, digitCount));
                        // Using >= lets ties go to the higher index, e.g. 1800000, 2400000,
                        // 2400000 for cpu0 to cpu2 gives 2.
                        if (current >= freqMax)
                        {
                            maxIndex = i;
                            freqMax = current;
                        }
                    }
                    catch (NumberFormatException nfe1)
                    {
                    }
                    finally
                    {
                        fin.close();
                    }
                }
                else
                    break;
            }
            catch (IOException e)
            {
                // Any IOException from opening, reading or closing ends the scan and keeps the
                // best index found so far.
                break;
            }
        }
        return maxIndex;
    }
    public int Getkey(int cpuindex)
    {
        // Returns genKey's result times three minus 4567, e.g. 10 gives -4537; int overflow wraps
        // silently.
        return CpuAffinityDelegate.genKey(cpuindex) * 3 - 4567 ;
    }
}
