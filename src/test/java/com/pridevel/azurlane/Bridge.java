/*
 * Shared launch helpers. launchToMain resets GameSdkProxy's shared state and the log, runs
 * SplashActivity past its splash delay and returns the Intent it started; main() hands that Intent
 * to MainActivity. sent and reply read back the "Unity" log lines. splash is only set by
 * launchToMain, so tests must call it before reading splash.
 */
package com.pridevel.azurlane;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.obratix.android.uo.imp.GameSdkProxy;
import com.obratix.android.uo.splash.BaseSplashActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** Test helper: launches the app as the launcher does and reads what reached Unity. */
final class Bridge {
    static SplashActivity splash;

    /** A fresh SDK session and message log, then the splash until it starts MainActivity. */
    static Intent launchToMain() {
        GameSdkProxy sdk = GameSdkProxy.sharedInstance();
        // destroy, setPaid(false) and clearing reports undo whatever an earlier test left in the
        // process-wide proxy.
        sdk.destroy(null);
        sdk.setPaid(false);
        sdk.reports.clear();
        ShadowLog.clear();
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advancing the main looper by SPLASH_MILLIS lets the delayed hand-off run, so a started
        // activity is recorded.
        ShadowLooper.idleMainLooper(BaseSplashActivity.SPLASH_MILLIS, TimeUnit.MILLISECONDS);
        return shadowOf(splash).getNextStartedActivity();
    }

    static MainActivity main() {
        // MainActivity is built from the splash's Intent, as on a real launch.
        return Robolectric.buildActivity(MainActivity.class, launchToMain()).setup().get();
    }

    /** Every message sent to Unity, as "Event json". */
    static List<String> sent() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            // Only lines with the GameSdk. prefix count, and the prefix is cut off, leaving "Event
            // json".
            if (item.msg.startsWith("GameSdk.")) {
                messages.add(item.msg.substring("GameSdk.".length()));
            }
        }
        return messages;
    }

    /** The json of the last message of that event, or null if none was sent. */
    static String reply(String event) {
        String json = null;
        // Later matches overwrite earlier ones, so the last send wins; e.g. two "LoginSuccess"
        // lines give the second's json.
        for (String message : sent()) {
            // Matching the event name plus a space keeps "Pay" from matching "PaySuccess". An
            // event sent with no json gives "".
            if (message.startsWith(event + " ")) {
                json = message.substring(event.length() + 1);
            }
        }
        return json;
    }
}
