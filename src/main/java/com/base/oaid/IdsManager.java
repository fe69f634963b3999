/*
 * Fetches the device OAID through MdidSdkHelper and hands it to every caller queued while a fetch
 * is running, keeping a successful value in memory and in preferences. getIds either answers at
 * once from the in-memory value or queues the callback, and only the caller that flips oaidFlag
 * runs getOaidInternal. That method loads the native library, sets up the certificate and starts
 * the SDK with this object as its listener. A result then comes from the code InitSdk returns,
 * from onSupport later, or from the permission flow in requestOAIDPermission, and the paths that
 * end a round call doCallbacks. Without init, the stored value is not read and a fetched one is
 * not saved.
 */
package com.base.oaid;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.trackingdata.Track;
import com.base.trackingdata.constants.LogLevel;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IPermissionCallbackListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.bun.miitmdid.utilsforrequestpermission.PermissionTransparentActivity;
import com.gsc.cobbler.patch.PatchProxy;
import com.gsc.cobbler.patch.PatchProxyResult;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The instance itself is passed to InitSdk as the listener, so onSupport is where results
 * delivered by the SDK enter a round.
 */
public class IdsManager implements IIdentifierListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "IdsManager";
    /**
     * Empty means no identifier yet. init sets it to null if reading preferences throws, and
     * getIds treats null like empty through TextUtils.isEmpty.
     */
    public String oaid = "";
    public static final String PF_KEY = "oaid";
    /**
     * Created lazily by getInstance; volatile so the double-checked lock there publishes a fully
     * built object.
     */
    public static volatile IdsManager manager;
    public Context context;
    /**
     * Null until init succeeds; while it is null, a fetched OAID is kept only in memory.
     */
    public SharedPreferencesProvider preferencesProvider;
    public boolean debuggable = false;
    /**
     * Appended to the package name to form the certificate asset name, so a package a.b reads the
     * asset a.b.cert.pem.
     */
    public static final String ASSET_FILE_NAME_CERT = ".cert.pem";

    public static final int CODE_FAILED = -1;
    public static final int CODE_SUCCESS = 0;

    public static final String INIT_ERROR_RESULT_DELAY = "init_error_result_delay";
    public static final String MSG_INIT_ERROR_DEVICE_NOSUPPORT = "init_error_device_nosupport";

    /**
     * 初始化失败 - 加载配置文件出错
     */
    public static final String MSG_INIT_ERROR_LOAD_CONFIGFILE = "init_error_load_configfile";

    /**
     * 初始化失败 - 不支持的设备厂商
     */
    public static final String MSG_INIT_ERROR_MANUFACTURER_NOSUPPORT = "init_error_manufacturer_nosupport";

    public static final String MSG_INIT_ERROR_BEGIN = "init_error_begin";

    /**
     * 初始化失败 - 反射调用错误
     */
    public static final String MSG_INIT_HELPER_CALL_ERROR = "init_helper_call_error";

    /**
     * 初始化失败 - cert证书错误
     */
    public static final String MSG_INIT_ERROR_CERT = "cert not init or check not pass";

    /**
     * 初始化成功时，获取到的OAID为空
     */
    public static final String MSG_OAID_IS_NULL = "oaid_is_null";

    /**
     * 其他错误
     */
    public static final String MSG_ERROR_UNKNOWN = "unknown_error";

    public static final String MSG_SUCCESS = "success";

    public static final String MSG_SUPPLIER_IS_NULL = "supplier_is_null";
    public static final String MSG_ERROR_LOAD_SO_FAIL = "load so fail";
    public static final String MSG_ERROR_LOAD_CERT_FAIL = "load cert fail";
    public static final String MSG_CODE_EXCEPTION = "code_exception";
    public static final String MSG_INIT_ERROR_REQUEST_PERMISSION_DENY = "request OAID permission deny";
    public static final String MSG_INIT_ERROR_REQUEST_PERMISSION_NOT_CALLBACK = "not receive callback after request OAID permission";

    public IdsManager(Context context) {
        this.context = context;
    }

    /**
     * Callbacks waiting on the current round. It is guarded by the monitor of this and emptied
     * only by doCallbacks.
     */
    public List<OaidCallback> callbackList = new ArrayList<>(3);
    /**
     * oaidFlag is true while a round is in flight, so other getIds calls only queue. It goes back
     * to false when the waiters are taken, before they are called, so a waiter or the next caller
     * can start a fresh round.
     */
    public AtomicBoolean oaidFlag = new AtomicBoolean(false);
    /**
     * Set when a round starts, and each useTime is nanoTime minus this, so it is in nanoseconds.
     * It includes any wait on the permission screen, because onGranted reruns the fetch without
     * resetting it.
     */
    public long startTime;
    // 权限请求是否已收到回调
    public volatile boolean permissionCallbackReceived = false;

    /**
     * Ends a round by copying and clearing the queue and resetting oaidFlag under the lock, then
     * calling each non-null waiter. The lock is still held during the callbacks, so a waiter that
     * calls getIds re-enters it and may start a new round before this method returns.
     */
    private void doCallbacks(int code, String msg, String oaid, long useTime) {
        synchronized (this) {
            if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), msg, oaid, Long.valueOf(useTime)}, this, changeQuickRedirect, false, 1684, new Class[]{Integer.TYPE, String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // The copy is taken first, so callbacks that queue themselves again land in the
            // emptied list and are not called again in this pass.
            List<OaidCallback> waiters = new ArrayList<>(callbackList.size());
            waiters.addAll(callbackList);
            callbackList.clear();
            oaidFlag.set(false);
            for (OaidCallback callback : waiters) {
                if (callback != null) {
                    callback.onResult(code, msg, oaid, useTime);
                }
            }
            // Only failures go to Track, as an oaid_fail event at important level with the message
            // under errorMsg. This runs after all waiters have been called.
            if (code != CODE_SUCCESS){
                Map<String, String> extensions = new HashMap<>();
                extensions.put("errorMsg", msg);
                Track.getInstance().reportCustomEvent(true, "oaid", "oaid_fail", "oaid", LogLevel.important.getLevel(), extensions);
            }
        }
    }

    public void setDebuggable(boolean debuggable) {
        this.debuggable = debuggable;
    }

    public static IdsManager getInstance(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1679, new Class[]{Context.class}, IdsManager.class);
        if (proxy.isSupported) {
            return (IdsManager) proxy.result;
        }
        // Double-checked lock: only the first caller builds the instance, and the context passed
        // on later calls is ignored. The application context is kept, which requestOAIDPermission
        // needs when it casts context to Application.
        if (manager == null) {
            synchronized (IdsManager.class) {
                if (manager == null) {
                    manager = new IdsManager(context.getApplicationContext());
                }
            }
        }
        return manager;
    }

    /**
     * Once preferencesProvider is set, later calls do nothing, so the stored value is read at most
     * once per successful setup.
     */
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1680, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (null == preferencesProvider) {
                preferencesProvider = new SharedPreferencesProvider(context);
                oaid = preferencesProvider.getString(IdsManager.PF_KEY, "");
            }
        } catch (Throwable th) {
            // Both fields are cleared on any throwable, so a later init can retry; until then oaid
            // is null, not empty.
            preferencesProvider = null;
            oaid = null;
        }
    }

    /**
     * The context argument is ignored; the one stored at construction is used.
     */
    public void getIds(Context context, OaidCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, 1681, new Class[]{Context.class, OaidCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        getIds(callback);
    }

    public void getIds(OaidCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 1682, new Class[]{OaidCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // An in-memory value answers at once with useTime 0, without queueing and without taking
        // the lock.
        if (!TextUtils.isEmpty(oaid)) {
            callback.onResult(CODE_SUCCESS, MSG_SUCCESS, oaid, 0);
            return;
        }
        synchronized (this) {
            // A callback already queued, compared with equals, is not added twice and receives a
            // single result.
            if (callbackList.contains(callback)) {
                return;
            }
            callbackList.add(callback);
            // Only the caller that moves the flag from false to true starts the fetch; the others
            // just wait in the queue. The fetch then runs outside the lock on this caller's
            // thread.
            if (!oaidFlag.compareAndSet(false, true)) {
                return;
            }
        }
        startTime = System.nanoTime();
        getOaidInternal();
    }

    /**
     * Runs the three setup steps in order, and a throw in any of them ends the round at once.
     * onGranted enters it again after the permission is granted; the library load and InitSdk
     * repeat then, while the certificate step is skipped once isCertInit is true.
     */
    private void getOaidInternal() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1683, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 1，加载so
        try {
            System.loadLibrary("msaoaidsec");
        } catch (Throwable e) {
            doCallbacks(CODE_FAILED, IdsManager.MSG_ERROR_LOAD_SO_FAIL, "", System.nanoTime() - startTime);
            return;
        }
        // 2，获取证书
        try {
            // An unreadable asset gives an empty string from loadPemFromAssetFile, and a false
            // result from InitCert leaves isCertInit false without ending the round here.
            if (!isCertInit) {
                isCertInit = MdidSdkHelper.InitCert(context, loadPemFromAssetFile(context, context.getPackageName() + ASSET_FILE_NAME_CERT));
            }
        } catch (Throwable e) {
            doCallbacks(CODE_FAILED, IdsManager.MSG_ERROR_LOAD_CERT_FAIL, "", System.nanoTime() - startTime);
            return;
        }
        // 3，获取 oaid
        int code = 0;
        try {
            // Passing this as the listener lets a result arrive later through onSupport; the
            // returned code is logged and mapped below.
            code = MdidSdkHelper.InitSdk(context, debuggable, true, false, false, this);

        } catch (Throwable e) {
            doCallbacks(CODE_FAILED, IdsManager.MSG_CODE_EXCEPTION, oaid, System.nanoTime() - startTime);
            return;
        }
        Log.i(TAG, "code: " + code);
        //获取统计到的错误信息
        String errorMsg = "";
        // Codes 1008610 and 1008614 leave errorMsg empty, so no callback is made here and the
        // queue waits for onSupport. Each other listed code maps to its constant, and any unlisted
        // code becomes, for example, unknown_error(7) for code 7.
        switch (code) {
            case 1008610:
            case 1008614:  //不回调错误
                errorMsg = "";
                break;
            case 1008611:  //不支持的设备厂商
                errorMsg = IdsManager.MSG_INIT_ERROR_MANUFACTURER_NOSUPPORT;
                break;
            case 1008612:  //不支持的设备
                errorMsg = IdsManager.MSG_INIT_ERROR_DEVICE_NOSUPPORT;
                break;
            case 1008613:  //加载配置文件出错
                errorMsg = IdsManager.MSG_INIT_ERROR_LOAD_CONFIGFILE;
                break;
            case 1008615:  //反射调用出错
                errorMsg = IdsManager.MSG_INIT_HELPER_CALL_ERROR;
                break;
            case 1008616:  //证书未初始化或校验未通过
                errorMsg = IdsManager.MSG_INIT_ERROR_CERT;
                break;
            default:
                errorMsg = IdsManager.MSG_ERROR_UNKNOWN + "(" + code + ")";
                break;
        }
        if (!TextUtils.isEmpty(errorMsg)) {
            doCallbacks(CODE_FAILED, errorMsg, oaid, System.nanoTime() - startTime);
        }
    }

    /**
     * A null supplier or any throwable fails the round. A limited supplier either goes to the
     * permission flow or fails with its flags in the message; otherwise the OAID is read and, if
     * it is non-empty, saved and returned.
     */
    @Override
    public void onSupport(IdSupplier supplier) {
        if (PatchProxy.proxy(new Object[]{supplier}, this, changeQuickRedirect, false, 1685, new Class[]{IdSupplier.class}, Void.TYPE).isSupported) {
            return;
        }
        if (supplier == null) {
            doCallbacks(CODE_FAILED, IdsManager.MSG_SUPPLIER_IS_NULL, oaid, System.nanoTime() - startTime);
        } else {
            try {
                if (supplier.isLimited()) {
                    /**
                     * 若受限，未获取到OAID则会为空
                     */
                    // 判定是否支持请求权限的功能
                    if (supplier.isSupported() && supplier.isSupportRequestOAIDPermission()) {//请求OAID权限
                        requestOAIDPermission();
                    } else {
                        // Builds a summary of the supplier flags. For example, a supported
                        // supplier that cannot request permission gives
                        // oaid_is_null(supported|limited|not support request permission).
                        StringBuffer sb = new StringBuffer();
                        sb.append(supplier.isSupported() ? "supported" : "not support").append("|");
                        sb.append("limited|");
                        sb.append(supplier.isSupportRequestOAIDPermission() ? "support request permission" : "not support request permission");
                        doCallbacks(CODE_FAILED, IdsManager.MSG_OAID_IS_NULL + "(" + sb.toString() + ")", "", System.nanoTime() - startTime);
                    }
                } else {
                    // The field is written before the emptiness check, so after a non-empty result
                    // the next getIds answers from memory.
                    oaid = supplier.getOAID();
                    if (TextUtils.isEmpty(oaid)) {
                        doCallbacks(CODE_FAILED, IdsManager.MSG_OAID_IS_NULL, "", System.nanoTime() - startTime);
                    } else {
                        // Saving is skipped when init never succeeded, so the value is still
                        // returned now but is not read back by a later init.
                        if (preferencesProvider != null) {
                            preferencesProvider.putString(IdsManager.PF_KEY, oaid);
                        }
                        doCallbacks(CODE_SUCCESS, MSG_SUCCESS, oaid, System.nanoTime() - startTime);
                    }
                }
            } catch (Throwable e) {
                doCallbacks(CODE_FAILED, IdsManager.MSG_CODE_EXCEPTION, oaid, System.nanoTime() - startTime);
            }
        }
    }

    /**
     * Appends a newline after every line read, so lines a and b give a, newline, b, newline,
     * whether or not the file ended with one. Any failure is logged and yields an empty string,
     * and try-with-resources closes the stream.
     */
    private String loadPemFromAssetFile(Context context, String fileName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, fileName}, this, changeQuickRedirect, false, 1687, new Class[]{Context.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else {
            try (InputStream is = context.getAssets().open(fileName)) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                    sb.append('\n');
                }
                return sb.toString();
            } catch (Throwable thr) {
                Log.e(TAG, "load cert failed");
            }
            return "";
        }
    }

    /**
     * Stays true once InitCert has succeeded, so later rounds skip the certificate step. A throw
     * or a false result keeps it false, and the next run tries again.
     */
    public boolean isCertInit = false;

    /**
     * Registers a watcher on activity destruction, then asks the SDK for permission. The cast
     * requires context to be the Application, which holds when the instance comes from
     * getInstance.
     */
    private void requestOAIDPermission() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1686, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reset for each request, so a callback from an earlier request cannot silence the watcher
        // for this one.
        permissionCallbackReceived = false;
        ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 1690, new Class[]{Activity.class}, Void.TYPE).isSupported) {
                    return;
                }
                Log.e(TAG, "onActivityDestroyed: " + activity);
                ((Application) context).unregisterActivityLifecycleCallbacks(this);
                if (permissionCallbackReceived) {
                    // 权限请求已有回调
                    return;
                }
                // The round fails here only if the permission screen closes before any permission
                // callback has set permissionCallbackReceived.
                if (activity instanceof PermissionTransparentActivity) {
                    doCallbacks(CODE_FAILED, MSG_INIT_ERROR_REQUEST_PERMISSION_NOT_CALLBACK, "", System.nanoTime() - startTime);
                }
            }
        });
        // The SDK reports through one of three methods, and each sets permissionCallbackReceived
        // before doing anything else.
        MdidSdkHelper.requestOAIDPermission(context, new IPermissionCallbackListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGranted(String[] grantedList) {
                if (PatchProxy.proxy(new Object[]{grantedList}, this, changeQuickRedirect, false, 1691, new Class[]{String[].class}, Void.TYPE).isSupported) {
                    return;
                }
                // permissionCallbackReceived is set first so the lifecycle watcher does not report a
                // second failure for this request.
                permissionCallbackReceived = true;
                // 所有权限都同意了
                getOaidInternal();
            }

            @Override
            public void onDenied(List<String> deniedList) {
                if (PatchProxy.proxy(new Object[]{deniedList}, this, changeQuickRedirect, false, 1692, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                permissionCallbackReceived = true;
                // 用户拒绝了 某些 权限
                doCallbacks(CODE_FAILED, MSG_INIT_ERROR_REQUEST_PERMISSION_DENY, "", System.nanoTime() - startTime);
            }

            // Gives the same message as onDenied, so waiters cannot tell a refusal from a refusal
            // to be asked again.
            @Override
            public void onAskAgain(List<String> deniedList) {
                if (PatchProxy.proxy(new Object[]{deniedList}, this, changeQuickRedirect, false, 1693, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                permissionCallbackReceived = true;
                // 用户选择了禁止再次请求权限
                doCallbacks(CODE_FAILED, MSG_INIT_ERROR_REQUEST_PERMISSION_DENY, "", System.nanoTime() - startTime);
            }
        });
    }

    /**
     * Returns the in-memory value without fetching: empty before any success, null after init has
     * failed.
     */
    public String getOAID() {
        return oaid;
    }
}
