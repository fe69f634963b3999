/*
 * Drives MainActivity's Unity-facing methods after a Bridge launch and checks the replies through
 * Bridge.reply/sent and the role reports recorded in GameSdkProxy.reports. Login variants, logout,
 * pay and account deletion go through the shared proxy, whose paid flag and login state the tests
 * set. Role calls cache server and role json and report only once both are known. The remaining
 * tests cover the web container, the exit dialog, permission results, the graphics-API flag on the
 * player command line and the CPU-frequency helpers.
 */
package com.pridevel.azurlane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;

import com.base.commonlib.buvid.MiscHelper;
import com.obratix.android.uo.imp.GameSdkProxy;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String SERVER = "{\"sId\":\"7\",\"sName\":\"North\",\"cp_id\":\"c7\",\"cp_name\":\"CpNorth\"}";
    private static final String ROLE = "{\"id\":42,\"name\":\"Kay\",\"level\":3,\"time\":\"1700000000\",\"viplv\":\"vip2\",\"balance\":50}";
    /**
     * PaySuccess must echo this order's tradeNo as out_trade_no.
     */
    private static final String ORDER = "{\"fee\":600,\"productName\":\"gems\",\"count\":1,\"tradeNo\":\"T-1\",\"subject\":\"s\","
            + "\"extInfo\":\"e\",\"notify_url\":\"http://localhost/n\",\"order_sign\":\"sig\"}";
    /**
     * A process-wide singleton; Bridge.launchToMain resets it before each launch.
     */
    private final GameSdkProxy sdk = GameSdkProxy.sharedInstance();

    private static List<String> reports() {
        return GameSdkProxy.sharedInstance().reports;
    }

    @Test
    public void eachLoginAnswersWithTheSignedInUserAndLogoutWithLoginOut() throws Exception {
        MainActivity main = Bridge.main();
        for (Runnable login : Arrays.<Runnable>asList(main::login, main::QQlogin, main::WXlogin)) {
            // Clearing before each login means reply reads this login's answer, not the previous
            // one's.
            ShadowLog.clear();
            login.run();
            JSONObject user = new JSONObject(Bridge.reply("LoginSuccess"));
            assertFalse(user.getString("uid").isEmpty());
            assertFalse(user.getString("token").isEmpty());
            assertFalse(user.getString("sessionid").isEmpty());
            // channelUID is only required to end with uid, whatever comes before it.
            assertTrue(user.getString("channelUID").endsWith(user.getString("uid")));
        }
        assertTrue(sdk.isLogin(main));
        main.logout();
        assertEquals("", Bridge.reply("LoginOut"));
        assertFalse(sdk.isLogin(main));
    }

    @Test
    public void loginBeforeInitAnswersLoginFailed() throws Exception {
        Bridge.launchToMain();
        // Destroying after the launch leaves a MainActivity built without an Intent over an
        // uninitialised SDK, so login answers ERROR_NOT_INITED and never LoginSuccess.
        sdk.destroy(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.login();
        JSONObject error = new JSONObject(Bridge.reply("LoginFailed"));
        assertEquals(String.valueOf(GameSdkProxy.ERROR_NOT_INITED), error.getString("code"));
        assertNull(Bridge.reply("LoginSuccess"));
    }

    @Test
    public void roleReportsCarryTheCachedRoleServerVipAndBalance() {
        MainActivity main = Bridge.main();
        main.levelUp();
        main.createRole(ROLE);
        // levelUp and createRole report nothing while no server has been chosen.
        assertEquals(Collections.emptyList(), reports());
        // Choosing a server once a role is cached reports EnterServer with the role held back from
        // before, Kay.
        main.chooseServer(SERVER);
        main.createRole(ROLE.replace("Kay", "Lin"));
        // levelUp raises the cached level by one: 3 becomes 4.
        main.levelUp();
        // One json carrying both server and role fields replaces both caches.
        main.enterServer("{\"sId\":\"8\",\"sName\":\"South\",\"cp_id\":\"c8\",\"cp_name\":\"CpSouth\","
                + "\"id\":9,\"name\":\"Ann\",\"time\":\"1\",\"level\":5,\"viplv\":\"vip4\",\"balance\":7}");
        assertEquals(Arrays.asList(
                "EnterServer role=42/Kay/3/1700000000 server=7/North/c7/CpNorth vip=vip2 balance=50",
                "CreateRole role=42/Lin/3/1700000000 server=7/North/c7/CpNorth vip=vip2 balance=50",
                "LevelUp role=42/Lin/4/1700000000 server=7/North/c7/CpNorth vip=vip2 balance=50",
                "EnterServer role=9/Ann/5/1 server=8/South/c8/CpSouth vip=vip4 balance=7"), reports());

        // The calls below change neither cache and report nothing: a server-only enterServer, a
        // non-numeric level, a server with only sId, and non-json input. The closing levelUp
        // proves it: Ann goes from 5 to 6 on South, and there are five reports in total.
        main.enterServer(SERVER);
        main.createRole("{\"id\":1,\"name\":\"x\",\"level\":\"high\"}");
        main.chooseServer("{\"sId\":\"9\"}");
        main.chooseServer("not json");
        main.enterServer("not json");
        main.createRole("not json");
        main.levelUp();
        assertEquals("LevelUp role=9/Ann/6/1 server=8/South/c8/CpSouth vip=vip4 balance=7", reports().get(4));
        assertEquals(5, reports().size());
    }

    @Test
    public void payAnswersUnpaidThenPaidAndNothingWhenNotReady() throws Exception {
        MainActivity main = Bridge.main();
        main.pay(ORDER);
        main.login();
        main.chooseServer(SERVER);
        // After login and a server but before any role, pay sends no PayFailed.
        main.pay(ORDER);
        assertNull(Bridge.reply("PayFailed"));

        main.createRole(ROLE);
        // With a role cached and the proxy unpaid, pay answers PayFailed with ERROR_NOT_PAID and a
        // non-empty msg.
        main.pay(ORDER);
        JSONObject failed = new JSONObject(Bridge.reply("PayFailed"));
        assertEquals(String.valueOf(GameSdkProxy.ERROR_NOT_PAID), failed.getString("code"));
        assertFalse(failed.getString("msg").isEmpty());

        sdk.setPaid(true);
        main.pay(ORDER);
        assertEquals("T-1", new JSONObject(Bridge.reply("PaySuccess")).getString("out_trade_no"));
        int sent = Bridge.sent().size();
        // A malformed order sends no message at all.
        main.pay("not json");
        assertEquals(sent, Bridge.sent().size());

        main.logout();
        ShadowLog.clear();
        // After logout, pay sends nothing, not even a failure.
        main.pay(ORDER);
        assertEquals(Collections.emptyList(), Bridge.sent());
    }

    @Test
    public void deleteAnswersAsTheAccountServiceSays() throws Exception {
        MainActivity main = Bridge.main();
        main.login();
        String uid = new JSONObject(Bridge.reply("LoginSuccess")).getString("uid");
        // A foreign uid gives DeleteAccountDisable, the signed-in uid gives DeleteAccountSuccess,
        // and bad json gives DeleteAccountFailed, each with empty json.
        main.Delete("{\"uid\":\"someone-else\"}");
        assertEquals("", Bridge.reply("DeleteAccountDisable"));
        main.Delete("{\"uid\":\"" + uid + "\"}");
        assertEquals("", Bridge.reply("DeleteAccountSuccess"));
        main.Delete("not json");
        assertEquals("", Bridge.reply("DeleteAccountFailed"));
    }

    @Test
    public void openWebContainerOpensTheUrlAndAlwaysAnswersOnce() {
        MainActivity main = Bridge.main();
        main.OpenWebContainer("{\"url\":\"https://localhost/notice\"}");
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://localhost/notice", web.getDataString());
        // Malformed json opens nothing but still answers OnOpenWeb.
        main.OpenWebContainer("{url");
        assertNull(shadowOf(main).getNextStartedActivity());
        // Indices start at 3 because the launch has already sent three messages.
        assertEquals(Arrays.asList("OnOpenWeb ", "OnOpenWeb "), Bridge.sent().subList(3, 5));
    }

    @Test
    public void backKeyShowsExitDialogWhoseNegativeButtonOnlyDismisses() {
        MainActivity main = Bridge.main();
        // A full down-and-up back press is needed to show the exit dialog.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void permissionResultOfRequestTwoIsReported() {
        MainActivity main = Bridge.main();
        String[] camera = {Manifest.permission.CAMERA};
        // Only request code 2 is reported. A grant gives OnPermissionRequestResult, a denial
        // without rationale gives OnPermissionNeverRemind, and a denial with rationale gives
        // OnPermissionReject. Request code 1 and empty arrays send nothing.
        main.onRequestPermissionsResult(2, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        main.onRequestPermissionsResult(2, camera, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        main.onRequestPermissionsResult(2, camera, new int[]{PackageManager.PERMISSION_DENIED});
        main.onRequestPermissionsResult(1, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        main.onRequestPermissionsResult(2, new String[0], new int[0]);
        assertEquals(Arrays.asList("OnPermissionRequestResult " + camera[0], "OnPermissionNeverRemind " + camera[0],
                "OnPermissionReject " + camera[0]), Bridge.sent().subList(3, Bridge.sent().size()));
    }

    /**
     * Writes Force_Graphics_API into the prefs file named package + ".v2.playerprefs", then builds
     * MainActivity and returns its "unity" extra. 0 writes nothing.
     */
    private static String commandLine(int forceGraphicsApi) {
        Context app = RuntimeEnvironment.getApplication();
        if (forceGraphicsApi != 0) {
            app.getSharedPreferences(app.getPackageName() + ".v2.playerprefs", Context.MODE_PRIVATE).edit()
                    .putInt("Force_Graphics_API", forceGraphicsApi).commit();
        }
        Intent intent = new Intent(app, MainActivity.class).putExtra("unity", "-screen-fullscreen 1");
        // Only create() runs, since the extra is rewritten during onCreate.
        return Robolectric.buildActivity(MainActivity.class, intent).create().get().getIntent().getStringExtra("unity");
    }

    @Test
    public void forceGraphicsApiReachesThePlayersCommandLine() {
        assertEquals("-screen-fullscreen 1", commandLine(0));
        // 1 appends " -force-vulkan" and 2 appends " -force-gles" to the existing arguments.
        assertEquals("-screen-fullscreen 1 -force-vulkan", commandLine(1));
        assertEquals("-screen-fullscreen 1 -force-gles", commandLine(2));
    }

    @Test
    public void cpuIndexKeyAndBindingFollowThisMachinesCores() throws Exception {
        int expected = -1;
        long best = 0;
        for (int i = 0; new File("/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq").exists(); i++) {
            long khz = Long.parseLong(MiscHelper.fileGetLine(new File("/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq")));
            // With >=, a tie goes to the later core; expected stays -1 when no cpufreq file
            // exists.
            if (khz >= best) {
                best = khz;
                expected = i;
            }
        }
        assertEquals(expected, MainActivity.getMaxFreqCPUIndex());
        MainActivity main = Bridge.main();
        // For a found core, Getkey is the max frequency in MHz times 3 minus 4567; e.g. 2,400,000
        // kHz gives 2400*3-4567 = 2633. With no cores found, index 0 is passed and -4570 is
        // expected.
        assertEquals(expected < 0 ? -3 - 4567 : (int) (best / 1000) * 3 - 4567, main.Getkey(Math.max(expected, 0)));

        // Binds a fresh thread to the last core and reads that thread's own Cpus_allowed_list,
        // which should be exactly that core number.
        int last = Runtime.getRuntime().availableProcessors() - 1;
        String[] allowed = new String[1];
        Thread pinned = new Thread(() -> {
            CpuAffinityDelegate.bindToCpu(last);
            try {
                for (String line : Files.readAllLines(Paths.get("/proc/thread-self/status"))) {
                    if (line.startsWith("Cpus_allowed_list:")) {
                        allowed[0] = line.substring(line.indexOf(':') + 1).trim();
                    }
                }
            } catch (Exception e) {
                // An exception here ends only the worker thread. The test then fails at the
                // assertion because allowed[0] stays null.
                throw new IllegalStateException(e);
            }
        });
        pinned.start();
        // join makes the worker's write to allowed[0] visible before it is read.
        pinned.join();
        assertEquals(String.valueOf(last), allowed[0]);
    }
}
