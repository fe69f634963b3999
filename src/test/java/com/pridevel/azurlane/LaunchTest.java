/*
 * Covers the launch path. On the splash side: SplashActivity's init, its single hand-off to
 * MainActivity and its channel colour. On the gate side: PrePermissionActivity's texts and button,
 * and its permission-result branches (grant, denial with rationale, and permanent denial that
 * opens app settings and also closes MainActivity). It also checks ResourceUtil's styleable lookup
 * by name. Splash tests go through Bridge; gate tests build the activity directly and call
 * onRequestPermissionsResult themselves.
 */
package com.pridevel.azurlane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obratix.android.uo.ObraTixError;
import com.pridevel.azurlane.utils.ResourceUtil;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * The three permissions the gate must request, in the order the request must list them.
     */
    private static final String[] ASKED = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads the background colour of the splash's content root; it needs Bridge.launchToMain to
     * have set Bridge.splash.
     */
    private static int splashColor() {
        View splash = ((ViewGroup) Bridge.splash.findViewById(android.R.id.content)).getChildAt(0);
        return ((ColorDrawable) splash.getBackground()).getColor();
    }

    @Test
    public void splashInitsOnceThenStartsMainActivity() {
        Intent next = Bridge.launchToMain();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(Bridge.splash.isFinishing());
        assertEquals(Color.WHITE, splashColor());
        // A second onSplashStop after the hand-off starts nothing, so MainActivity is started only
        // once.
        Bridge.splash.onSplashStop();
        assertNull(shadowOf(Bridge.splash).getNextStartedActivity());

        Robolectric.buildActivity(MainActivity.class, next).setup();
        // Once MainActivity is up, Unity has received the channel id, then InitSuccess, then
        // OnBuglyInited, in that order.
        assertEquals(Arrays.asList("SetChannelId {\"channelid\":\"1\"}", "InitSuccess ", "OnBuglyInited "), Bridge.sent());
    }

    @Test
    public void splashOfChannel21IsOffWhite() throws Exception {
        // Channel "21" in the manifest metadata turns the splash #F7F7F7 instead of white.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("BILIGAME_CHANNELID", "21");
        Bridge.launchToMain();
        assertEquals(Color.parseColor("#F7F7F7"), splashColor());
    }

    @Test
    public void failedInitIsOnlyLogged() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A failed init neither starts MainActivity nor finishes the splash.
        splash.getInitListener().onFailed(new ObraTixError(1, "down"));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    private PrePermissionActivity gate() {
        return Robolectric.buildActivity(PrePermissionActivity.class).setup().get();
    }

    private static TextView tips(PrePermissionActivity gate) {
        return gate.findViewById(R.id.tipsTxt);
    }

    @Test
    public void missingPermissionIsAskedForAndGrantStartsMainActivity() {
        PrePermissionActivity gate = gate();
        assertEquals(app.getString(R.string.tips), tips(gate).getText().toString());
        Button sure = gate.findViewById(R.id.pSureBtn);
        assertEquals(View.VISIBLE, sure.getVisibility());
        assertEquals(app.getString(R.string.btnTips), sure.getText().toString());
        sure.performClick();
        assertEquals(Arrays.asList(ASKED), Arrays.asList(shadowOf(gate).getLastRequestedPermission().requestedPermissions));

        // 0 equals PERMISSION_GRANTED, so all three permissions count as granted.
        gate.onRequestPermissionsResult(1, ASKED, new int[]{PackageManager.PERMISSION_GRANTED, 0, 0});
        assertEquals(MainActivity.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
        assertTrue(gate.isFinishing());
    }

    @Test
    public void denialWithRationaleAsksAgain() {
        PrePermissionActivity gate = gate();
        // With a rationale allowed for WRITE_EXTERNAL_STORAGE, the denial counts as retryable. The
        // gate shows secondTips in yellow, and the button requests the same three permissions
        // again.
        shadowOf(gate.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        gate.onRequestPermissionsResult(1, ASKED, new int[]{PackageManager.PERMISSION_DENIED, -1, -1});
        assertEquals(app.getString(R.string.secondTips), tips(gate).getText().toString());
        assertEquals(Color.YELLOW, tips(gate).getCurrentTextColor());
        gate.findViewById(R.id.pSureBtn).performClick();
        assertEquals(Arrays.asList(ASKED), Arrays.asList(shadowOf(gate).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void denialForGoodOpensSettingsAndClosesAll() {
        // MainActivity is started first so the test can check that the permanent-denial path
        // finishes it too.
        MainActivity main = Bridge.main();
        PrePermissionActivity gate = gate();
        // No rationale is set here, so the denial counts as permanent: the gate shows guideTips
        // and the settings button text.
        gate.onRequestPermissionsResult(1, ASKED, new int[]{PackageManager.PERMISSION_DENIED, -1, -1});
        assertEquals(app.getString(R.string.guideTips), tips(gate).getText().toString());
        assertEquals(app.getString(R.string.btnTipsSetting), ((Button) gate.findViewById(R.id.pSureBtn)).getText().toString());

        gate.findViewById(R.id.pSureBtn).performClick();
        // Runs posted work first, so the settings Intent has been started before it is read.
        ShadowLooper.idleMainLooper();
        Intent settings = shadowOf(gate).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // Settings opens on this package's details page through a package: URI.
        assertEquals("package:" + app.getPackageName(), settings.getData().toString());
        assertTrue(gate.isFinishing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void grantedPermissionGoesStraightToMainActivity() {
        // Granting READ_EXTERNAL_STORAGE alone is enough for the gate to hide its button and start
        // MainActivity on create.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        PrePermissionActivity gate = gate();
        assertEquals(View.GONE, gate.findViewById(R.id.pSureBtn).getVisibility());
        assertEquals(MainActivity.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void broughtToFrontJustFinishes() {
        // An Intent flagged as brought-to-front makes the gate finish at once without starting
        // anything.
        Intent front = new Intent(app, PrePermissionActivity.class).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        PrePermissionActivity gate = Robolectric.buildActivity(PrePermissionActivity.class, front).setup().get();
        assertTrue(gate.isFinishing());
        assertNull(shadowOf(gate).getNextStartedActivity());
    }

    @Test
    public void styleablesAreFoundByName() {
        // Reporting the package as "android" makes the lookup search the framework's styleables,
        // where "View" exists.
        Context framework = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "android";
            }
        };
        assertTrue(ResourceUtil.getStyleableId(framework, "View") instanceof int[]);
        // An unknown name yields 0 instead of an int array, so the result type varies by outcome.
        assertEquals(0, ResourceUtil.getStyleableId(framework, "NoSuchStyleable"));
    }
}
