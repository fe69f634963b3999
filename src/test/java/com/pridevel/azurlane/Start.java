/*
 * A runnable walk through the app's two launcher entries under Robolectric. SplashActivity is run
 * past its splash delay. PrePermissionActivity is run with storage already granted, so it skips
 * its prompt. Each is followed into the MainActivity it starts, and every Unity log line is
 * printed. main runs this class through JUnitCore and turns the result into an exit code.
 */
package com.pridevel.azurlane;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;


import com.obratix.android.uo.splash.BaseSplashActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: Robolectric stands in for Android. Launches the app from each launcher entry as the
 * launcher would, builds each activity the app then starts, and prints every message the app sends
 * to the Unity side.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    public static void main(String[] args) {
        // Running itself through JUnitCore lets a plain main use the Robolectric runner and print
        // each failure's trace.
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Exit code 0 when every test passed, 1 otherwise.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() {
        System.out.println("== launch SplashActivity");
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher(SplashActivity.class)).setup().get();
        // Idling past SPLASH_MILLIS ensures the splash's delayed start has happened before follow
        // reads it.
        ShadowLooper.idleMainLooper(BaseSplashActivity.SPLASH_MILLIS, TimeUnit.MILLISECONDS);
        follow(splash);

        System.out.println("== launch PrePermissionActivity, storage permission granted");
        Application app = RuntimeEnvironment.getApplication();
        // With storage granted, the gate starts MainActivity at once, so follow has an Intent to
        // read.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        follow(Robolectric.buildActivity(PrePermissionActivity.class, launcher(PrePermissionActivity.class)).setup().get());
    }

    /**
     * The same action and category a home-screen launcher sends.
     */
    private static Intent launcher(Class<? extends Activity> entry) {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), entry);
    }

    /** Builds the activity that this one started, then prints what reached Unity. */
    private static void follow(Activity activity) {
        // Expects that exactly one activity was started; if none was, getComponent fails on null.
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println(activity.getClass().getSimpleName() + " started " + next.getComponent().getClassName()
                + (activity.isFinishing() ? " and finished" : ""));
        // Building MainActivity from the captured Intent reproduces the second hop of the launch.
        Robolectric.buildActivity(MainActivity.class, next).setup();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            System.out.println("Unity <- " + item.msg);
        }
        // Clearing stops the second launch's printout from repeating the first launch's messages.
        ShadowLog.clear();
    }
}
