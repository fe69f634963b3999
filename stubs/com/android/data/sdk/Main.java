// Stand-in for the data-reporting SDK: it sends nothing; it logs the start report and each
// lifecycle event.
package com.android.data.sdk;

import android.app.Activity;
import android.util.Log;

import com.android.data.sdk.api.c;
import com.android.data.sdk.domain.model.DataParamsModel;
import com.android.data.sdk.domain.model.DataUpModel;

public class Main {
    public static final String TAG = "DataSdk";
    private final PreDefined preDefined;

    public Main(PreDefined preDefined) {
        this.preDefined = preDefined;
    }

    /** This stand-in holds no other source of the channel id: it marks the default lookup (log type 1). */
    public void readChannelId(Activity activity, DataUpModel dataUpModel) {
        dataUpModel.setSdk_log_type(1);
    }

    public void dCInit(Activity activity, DataParamsModel dataParamsModel, String jsonData) {
        start("dCInit", activity);
    }

    public void dCInitV2(Activity activity, DataParamsModel dataParamsModel, String jsonData) {
        start("dCInitV2", activity);
    }

    private void start(String how, Activity activity) {
        DataUpModel model = new DataUpModel();
        readChannelId(activity, model);
        Log.i(TAG, how + " session=" + c.a().i() + " channel_id=" + model.getChannel_id()
                + " sdk_log_type=" + model.getSdk_log_type() + " cur_buvid=" + preDefined.getCurBuvid()
                + " old_buvid=" + preDefined.getOldBuvid() + " sdk_version=" + preDefined.getSdkVersion()
                + " env=" + preDefined.getEnv());
    }

    public void appOnline(Activity activity) {
        Log.i(TAG, "appOnline " + activity.getClass().getSimpleName());
    }

    public void appOffline(Activity activity) {
        Log.i(TAG, "appOffline " + activity.getClass().getSimpleName());
    }

    public void startHeartBeat(Activity activity) {
        Log.i(TAG, "startHeartBeat every " + preDefined.getIntervalTime() + " ms");
    }

    public void stop(Activity activity) {
        Log.i(TAG, "stop " + activity.getClass().getSimpleName());
    }

    public void appDestroy(Activity activity) {
        Log.i(TAG, "appDestroy " + activity.getClass().getSimpleName());
    }
}
