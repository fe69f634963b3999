/*
 * Checks the data-collection facade under Robolectric. Each test clears the DataCollect and
 * EnvironmentManager statics and opens a PrePermissionActivity as the host, then reads what
 * reached the "DataSdk" log tag. Init is checked for three results: the channel id from manifest
 * metadata, the buvid from SPUtils, and the names written to the buvid file. Lifecycle calls must
 * reach the inner collector only after init, and appDestroy must drop the singleton.
 */
package com.obratix.android.dc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.android.data.sdk.api.c;
import com.android.data.sdk.domain.model.DataParamsModel;
import com.base.commonlib.buvid.EnvironmentManager;
import com.base.commonlib.buvid.SPUtils;
import com.obratix.android.dc.buvid.file.BuvidFileStore;
import com.pridevel.azurlane.PrePermissionActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DataCollectTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity activity;

    @Before
    public void freshProcess() {
        // Clearing these statics means every test starts with no collector and no environment
        // context.
        DataCollect.instance = null;
        EnvironmentManager.INSTANCE = null;
        EnvironmentManager.mContext = null;
        // setup runs the full create/start/resume sequence, giving a live Activity to pass as
        // host.
        activity = Robolectric.buildActivity(PrePermissionActivity.class).setup().get();
        // Cleared after the activity is built, so reported() holds only what the test's own calls
        // log.
        ShadowLog.clear();
    }

    private static List<String> reported() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DataSdk")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void initReportsTheManifestChannelAndTheBuvids() throws Exception {
        DataCollect.getInstance().dCInit(activity, new DataParamsModel(), "{}", null);
        String buvid = SPUtils.getBuvid(app).curBuvid;
        assertFalse(buvid.isEmpty());
        String start = reported().get(0);
        // The session may be any token, but every other field is fixed, with old_buvid expected
        // empty in this fresh process.
        assertTrue(start, start.matches("dCInit session=\\S+ channel_id=1 sdk_log_type=2 cur_buvid=" + buvid
                + " old_buvid= sdk_version=2.5.0 env=3"));
        // The buvid file is expected to hold exactly these five lines, in this order.
        assertEquals(List.of("onExit", "u3dTag", "dc_view", "dc_action", "dc_type"),
                Files.readAllLines(new File(app.getFilesDir(), BuvidFileStore.FILE_NAME).toPath()));
    }

    @Test
    public void withoutTheMetaDataTheInheritedLookupRuns() throws Exception {
        // Removing the channel metadata key forces the fallback lookup. The V2 entry then reports
        // an empty channel_id and sdk_log_type=1 instead of 2.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove(SdkConfig.channelIdMetaKey);
        DataCollect.getInstance().dCInitV2(activity, new DataParamsModel(), "{}", null);
        assertTrue(reported().get(0), reported().get(0).contains(" channel_id= sdk_log_type=1 "));
        assertTrue(reported().get(0).startsWith("dCInitV2 "));
    }

    @Test
    public void lifecycleReachesMainOnlyAfterInit() {
        DataCollect collect = DataCollect.getInstance();
        collect.appOnline(activity);
        // Before init, appOnline only logs "exception" and leaves online false.
        assertEquals(List.of("exception"), reported());
        assertFalse(c.a().online);

        collect.dCInit(activity, new DataParamsModel(), "{}", null);
        // Init's own reports are dropped, so the event indices count from the first lifecycle
        // call.
        ShadowLog.clear();
        collect.appOnline(activity);
        assertTrue(c.a().online);
        collect.appOffline(activity);
        assertFalse(c.a().online);
        collect.start(activity);
        collect.stop(activity);
        collect.appDestroy(activity);
        List<String> events = reported();
        // Only every second entry is checked; the entries in between are left unchecked.
        assertEquals("appOnline PrePermissionActivity", events.get(0));
        assertEquals("appOffline PrePermissionActivity", events.get(2));
        // start reports a heartbeat with a 60000 ms period instead of the activity name.
        assertEquals("startHeartBeat every 60000 ms", events.get(4));
        assertEquals("stop PrePermissionActivity", events.get(6));
        assertEquals("appDestroy PrePermissionActivity", events.get(8));
        // appDestroy drops the singleton: the next getInstance is a new object whose dataMain
        // stays null until init.
        assertNotSame(collect, DataCollect.getInstance());
        assertNull(DataCollect.getInstance().dataMain);
    }
}
