/*
 * Wraps a data-reporting engine (Main) in a lazily created singleton and forwards the host
 * activity's lifecycle events to it. Initialization first records several keys through
 * BuvidManager and sets up the device-id store. It then builds a PreDefined that feeds SdkConfig
 * settings and the current ids to the engine, and creates a Main subclass that takes the channel
 * id from application meta-data first. dCInit or dCInitV2 must run before the lifecycle methods,
 * because those dereference dataMain; without it they throw a NullPointerException, which is
 * caught and logged. appDestroy drops the singleton, so the next getInstance builds a fresh
 * object.
 */
package com.obratix.android.dc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.data.sdk.Main;
import com.android.data.sdk.PreDefined;
import com.android.data.sdk.api.c;
import com.android.data.sdk.domain.interfaces.ILifeCycle;
import com.android.data.sdk.domain.model.DataParamsModel;
import com.android.data.sdk.domain.model.DataUpModel;
import com.android.data.sdk.utils.CommonTools;
import com.android.data.sdk.utils.LogUtils;
import com.obratix.android.dc.buvid.BuvidInitializer;
import com.obratix.android.dc.buvid.BuvidManager;
import com.obratix.android.dc.buvid.file.BuvidFileStore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DataCollect implements ILifeCycle {
    public static DataCollect instance;
    /**
     * Null until initSdk succeeds in assigning it; a failure while building Main leaves the
     * previous value in place.
     */
    public Main dataMain;
    public DataParamsModel dataParamsModel;
    public ExitCallbackListener mExitListener;

    public static DataCollect getInstance() {
        // The outer check skips the lock once an instance exists; the inner check stops two
        // threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (DataCollect.class) {
                if (instance == null) {
                    instance = new DataCollect();
                }
            }
        }
        return instance;
    }

    /**
     * 通过此方法进行初始化
     *
     * @param activity         上下文
     * @param dataParamsModel  需要上报的基本参数
     * @param jsonData         特殊传参
     * @param exitCallbackListener 退出监听事件
     */
    public void dCInit(final Activity activity,
                       DataParamsModel dataParamsModel,
                       String jsonData,
                       final ExitCallbackListener exitCallbackListener) {
        // The listener and params are stored before initSdk runs, so they stay set even if
        // initialization fails; dCInitV2 differs only in the flag that makes initSdk call
        // Main.dCInitV2.
        mExitListener = exitCallbackListener;
        this.dataParamsModel = dataParamsModel;
        initSdk(activity, dataParamsModel, jsonData, true);
    }

    public void dCInitV2(final Activity activity,
                         DataParamsModel dataParamsModel,
                         String jsonData,
                         final ExitCallbackListener exitCallbackListener){
        mExitListener = exitCallbackListener;
        this.dataParamsModel = dataParamsModel;
        initSdk(activity, dataParamsModel, jsonData, false);
    }

    private PreDefined createPreDefined(final Activity activity){
        // Each getter reads the SdkConfig statics at call time, so SdkConfig fields reassigned
        // after this object is created are seen on later calls.
        return new PreDefined() {
            @Override
            public Map<String, Object> getStaticData() {
                // A new map is built on every call, so callers cannot change what later calls
                // return.
                Map<String, Object> data = new HashMap<>();
                data.put("DEFAULT_RELATIVE_APPS", SdkConfig.defaultRelativeApps);
                data.put("GAME_INFO_URL", SdkConfig.gameInfoUrl);
                data.put("GAME_INFO_URL_NET", SdkConfig.gameInfoUrlNet);
                return data;
            }

            @Override
            public long getIntervalTime() {
                return SdkConfig.intervalTime;
            }

            @Override
            public long getMinimumIntervalTime() {
                return SdkConfig.minimumIntervalTime;
            }

            @Override
            public Class<?> getActivity1Class() {
                return SdkConfig.activity1Class;
            }

            @Override
            public Class<?> getServiceClass() {
                return SdkConfig.serviceClass;
            }

            @Override
            public String getCurBuvid() {
                String buvid = "";
                // Any Throwable from BuvidManager leaves the empty string, so a missing id never
                // stops the engine; getOldBuvid below follows the same pattern.
                try {
                    buvid = BuvidManager.get(activity).curBuvid;
                } catch (Throwable t) {
                    //skip it
                }
                return buvid;
            }

            @Override
            public String getOldBuvid() {
                String old = "";
                try {
                    old = BuvidManager.get(activity).oldBuvid;
                } catch (Throwable t) {
                    //skip it
                }
                return old;
            }

            @Override
            public String[] getDefaultFreeHttpList() {
                return SdkConfig.defaultFreeHttpList;
            }

            @Override
            public String[] getDefaultFreeHttpsList() {
                return SdkConfig.defaultFreeHttpsList;
            }

            @Override
            public String[] getDefaultHttpList() {
                return SdkConfig.defaultHttpList;
            }

            @Override
            public String[] getDefaultHttpsList() {
                return SdkConfig.defaultHttpsList;
            }

            @Override
            public int getEnv() {
                return SdkConfig.env;
            }

            @Override
            public String getSdkVersion() {
                return SdkConfig.sdkVersion;
            }

            @Override
            public String getCDNUrl(){
                return SdkConfig.cdnUrl;
            }

            //空实现，不读取需要权限的设备信息
            @SuppressLint({"MissingPermission", "HardwareIds"})
            @Override
            public void getDeviceInfoWithPermission(TelephonyManager tm, JSONObject json) {
            }
        };
    }

    private void initSdk(Activity activity, DataParamsModel dataParamsModel, String jsonData, boolean useDCInit){
        // Kept in its own try block so a failure while recording these five keys does not prevent
        // the engine from being initialized.
        try {
            BuvidManager.record(activity, "onExit");
            BuvidManager.record(activity, "u3dTag");
            BuvidManager.record(activity, "dc_view");
            BuvidManager.record(activity, "dc_action");
            BuvidManager.record(activity, "dc_type");
        } catch (Throwable t) {
            //skip it
        }

        try {
            // The id store is initialized and flushed before Main is constructed and initialized.
            BuvidInitializer.init(activity);
            BuvidFileStore.getInstance().flush();
            PreDefined preDefined = createPreDefined(activity);
            dataMain = new Main(preDefined){
                @Override
                public void readChannelId(Activity activity, DataUpModel dataUpModel) {
                    try {
                        // The meta-data value takes precedence; for example, an integer entry 123
                        // becomes channel id "123" with log type 2, and the method then returns
                        // early because the id is non-empty.
                        Object channel = CommonTools.getInstance().readApplicationMeta(activity, SdkConfig.channelIdMetaKey);
                        if (channel != null) {
                            dataUpModel.setChannel_id(String.valueOf(channel));
                            dataUpModel.setSdk_log_type(2);
                        }
                    } catch (Throwable t) {
                        //channel id从meta读取出错了，继续用原逻辑获取
                        if (TextUtils.isEmpty(dataUpModel.getChannel_id())) {
                            super.readChannelId(activity, dataUpModel);
                        }
                        return;
                    }
                    //这里看看有没有读取到meta的channelid，没有就通过原流程获取
                    if (!TextUtils.isEmpty(dataUpModel.getChannel_id())) {
                        return;
                    }
                    // Reached when the meta entry is absent or yields an empty id, so the engine's
                    // default lookup fills it instead.
                    super.readChannelId(activity, dataUpModel);
                }
            };
            if(useDCInit){
                dataMain.dCInit(activity, dataParamsModel, jsonData);
            }else {
                dataMain.dCInitV2(activity, dataParamsModel, jsonData);
            }
        } catch (Exception e) {
            LogUtils.printExceptionStackTrace(e);
        }
    }

    @Override
    public void appOnline(Activity appActivity) {
        try {
            dataMain.appOnline(appActivity);
            c.a().c(c.a().i());
        } catch (Exception e) {
            LogUtils.printExceptionStackTrace(e);
        }
    }

    @Override
    public void appOffline(Activity appActivity) {
        try {
            dataMain.appOffline(appActivity);
            c.a().b(c.a().i());
        } catch (Exception e) {
            LogUtils.printExceptionStackTrace(e);
        }
    }

    @Override
    public void appDestroy(Activity appActivity) {
        try {
            c.a().t();
            dataMain.appDestroy(appActivity);
            // Runs only if the two calls before it succeed; if either throws, the singleton stays
            // in place.
            clearInstance();
        } catch (Exception e) {
            LogUtils.printExceptionStackTrace(e);
        }
    }

    public void start(Activity appActivity) {
        try {
            // The heartbeat starts only through this method; the lifecycle callbacks above do not
            // start it.
            dataMain.startHeartBeat(appActivity);
        } catch (Exception e) {
            LogUtils.printExceptionStackTrace(e);
        }
    }

    @Override
    public void stop(Activity appActivity) {
        try {
            c.a().t();
            dataMain.stop(appActivity);
        } catch (Exception e) {
            LogUtils.printExceptionStackTrace(e);
        }
    }

    /**
     * Clearing the static reference makes getInstance create a new object, while callers still
     * holding this one keep its fields.
     */
    private synchronized void clearInstance(){
        instance = null;
    }
}
