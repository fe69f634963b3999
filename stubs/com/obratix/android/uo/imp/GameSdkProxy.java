// Stand-in for the game SDK (init, sign-in, billing, account service): a local sign-in with
// generated ids, a billing service that answers unpaid unless a test sets it paid, and a record of
// each role report.
package com.obratix.android.uo.imp;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.obratix.android.uo.BSGameInfo;
import com.obratix.android.uo.GameSdkProxyCommonImp;
import com.obratix.android.uo.ObraTixError;
import com.obratix.android.uo.callback.CallbackListener;
import com.obratix.android.uo.callback.ExiterListener;
import com.obratix.android.uo.callback.OrderListCallbackListener;
import com.obratix.android.uo.callback.UserListener;
import com.obratix.android.uo.model.OrderInfo;
import com.obratix.android.uo.model.User;
import com.obratix.android.uo.model.UserExtData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class GameSdkProxy extends GameSdkProxyCommonImp {
    public static final int ERROR_NOT_INITED = 1001;
    public static final int ERROR_NOT_PAID = 4001;
    public static final int ERROR_BAD_ACCOUNT = 5001;
    private static final String TAG = "GameSdk";
    private static GameSdkProxy instance;

    private UserListener userListener;
    private boolean inited;
    private User user;
    private boolean paid;
    /** Each role report, as text, in the order received. */
    public final List<String> reports = new ArrayList<>();
    private final ArrayList<String> paidOrders = new ArrayList<>();

    public static synchronized GameSdkProxy sharedInstance() {
        if (instance == null) {
            instance = new GameSdkProxy();
        }
        return instance;
    }

    public void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public void init(Activity activity, CallbackListener listener) {
        inited = true;
        listener.onSuccess(new Bundle());
    }

    /** type 0: account, 1: QQ, 2: WeChat. */
    public void login(Activity activity, int type) {
        if (!inited) {
            userListener.onLoginFailed(new ObraTixError(ERROR_NOT_INITED, "sdk not inited"));
            return;
        }
        User signedIn = new User();
        signedIn.userID = UUID.randomUUID().toString();
        signedIn.channelUID = type + ":" + signedIn.userID;
        signedIn.channelToken = UUID.randomUUID().toString();
        signedIn.sessionid = UUID.randomUUID().toString();
        user = signedIn;
        userListener.onLoginSuccess(signedIn);
    }

    public void logout(Activity activity) {
        user = null;
        userListener.onLogout();
    }

    public boolean isLogin(Activity activity) {
        return user != null;
    }

    public int channelid() {
        try {
            return Integer.parseInt(BSGameInfo.getInstance().channelId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setUserExtData(Activity activity, UserExtData data) {
        UserExtData.Role role = data.role;
        UserExtData.Server server = data.server;
        String report = data.type
                + " role=" + (role == null ? "none" : role.id + "/" + role.name + "/" + role.level + "/" + role.roleCreateTime)
                + " server=" + (server == null ? "none" : server.id + "/" + server.name + "/" + server.cpId + "/" + server.cpName)
                + " vip=" + data.vipLv + " balance=" + data.balance;
        reports.add(report);
        Log.i(TAG, "user ext data: " + report);
    }

    /** Only a test's own call makes the billing service pay. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void pay(Activity activity, OrderInfo order, CallbackListener listener) {
        if (!paid) {
            listener.onFailed(new ObraTixError(ERROR_NOT_PAID, "order " + order.tradeNo + " not paid"));
            return;
        }
        paidOrders.add(order.tradeNo);
        Bundle bundle = new Bundle();
        bundle.putString("out_trade_no", order.tradeNo);
        listener.onSuccess(bundle);
    }

    public void pay(Activity activity, int serverId, String roleId, int amount, String ext, String orderType,
                    String productCode, CallbackListener listener) {
        OrderInfo order = new OrderInfo();
        order.moneyAmount = amount;
        order.productCount = 1;
        order.productName = productCode;
        order.tradeNo = serverId + "-" + roleId + "-" + UUID.randomUUID();
        order.extInfo = ext;
        order.subject = orderType;
        pay(activity, order, listener);
    }

    public void singleGamePay(Activity activity, String productCode, CallbackListener listener) {
        pay(activity, channelid(), "", 0, "", "single", productCode, listener);
    }

    public void queryHistoryOrders(Activity activity, int type, int count, String orderId, OrderListCallbackListener listener) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("orders", paidOrders);
        listener.onSuccess(bundle);
    }

    /** Closes the signed-in account when the account info names it ("uid"). */
    public void closeAccountWithUserInfo(String accountInfo, CallbackListener listener) {
        String uid;
        try {
            uid = new JSONArray(accountInfo).getJSONObject(0).getString("uid");
        } catch (JSONException e) {
            listener.onFailed(new ObraTixError(ERROR_BAD_ACCOUNT, "bad account info"));
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("enabled", String.valueOf(user != null && uid.equals(user.userID)));
            data.put("voucher_no", UUID.randomUUID().toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Bundle bundle = new Bundle();
        bundle.putString("data", data.toString());
        listener.onSuccess(bundle);
    }

    /** This SDK has no exit flow of its own. */
    public void exit(Activity activity, ExiterListener listener) {
        listener.onNo3rdExiterProvide();
    }

    public void destroy(Activity activity) {
        inited = false;
        user = null;
    }
}
