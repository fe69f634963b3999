/*
 * Robolectric tests for the buvid chain, the hardware ids, the misc helpers and the callback
 * registry. State lives in statics, in preferences and in external-storage files. Each test
 * therefore clears the statics first, so it behaves like a fresh process.
 */
package com.base.commonlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;

import com.base.commonlib.buvid.EnvironmentManager;
import com.base.commonlib.buvid.ExternalStorage;
import com.base.commonlib.buvid.HwIdHelper;
import com.base.commonlib.buvid.MiscHelper;
import com.base.commonlib.buvid.PersistEnv;
import com.base.commonlib.buvid.SPUtils;
import com.base.commonlib.callback.CallbackManager;
import com.base.commonlib.device.DeviceUtil;
import com.base.commonlib.udid.MmcId;
import com.base.commonlib.udid.UsbId;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class CommonLibTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() {
        // Clearing INSTANCE and mContext makes getInstance behave as it does before init; clearing
        // the HwIdHelper caches makes each test read the ids again.
        EnvironmentManager.INSTANCE = null;
        EnvironmentManager.mContext = null;
        HwIdHelper.sWifiMac = null;
        HwIdHelper.sMmcId = null;
        HwIdHelper.sUsbId = null;
    }

    private static void persist(String file, String line) throws Exception {
        // Writes one line plus a newline to a file in the external storage root, where
        // ExternalStorage looks for it.
        Files.write(new File(Environment.getExternalStorageDirectory(), file).toPath(), (line + "\n").getBytes());
    }

    @Test
    public void buvidNeedsInitThenPrefersStoredCurrentThenOldThenNew() throws Throwable {
        try {
            // Before init, getBuvid must throw with exactly this message, trailing space included.
            EnvironmentManager.getInstance().getBuvid();
            fail();
        } catch (Throwable t) {
            assertEquals("you must call EnvironmentManager.init(context) first ", t.getMessage());
        }
        // With nothing stored or persisted, a new buvid is generated as 32 uppercase hex digits.
        EnvironmentManager.init(app);
        String generated = EnvironmentManager.getInstance().getBuvid();
        assertTrue(generated.matches("[0-9A-F]{32}"));
        // The new value is saved to preferences as the current buvid.
        assertEquals(generated, SPUtils.getBuvid(app).curBuvid);
        // Dropping the instance but keeping preferences acts like a restart, and the same value
        // must come back.
        EnvironmentManager.INSTANCE = null;
        assertEquals(generated, EnvironmentManager.getInstance().getBuvid());

        // Clearing preferences leaves only the legacy file, and fileGetLine trims away its spaces.
        app.getSharedPreferences("base_buvid", Context.MODE_PRIVATE).edit().clear().commit();
        persist(ExternalStorage.STORAGE_FILE_LEGACY, " legacy-buvid ");
        EnvironmentManager.INSTANCE = null;
        // The legacy value is used instead of generating a new one.
        assertEquals("legacy-buvid", EnvironmentManager.getInstance().getBuvid());

        // A value in preferences takes priority over the persisted legacy file.
        SPUtils.putBuvid(app, "stored-buvid");
        EnvironmentManager.INSTANCE = null;
        assertEquals("stored-buvid", EnvironmentManager.getInstance().getBuvid());
    }

    @Test
    public void externalStorageReadsBothEnvironmentFiles() throws Exception {
        // Missing files give empty strings, not null.
        PersistEnv none = ExternalStorage.load();
        assertEquals("", none.curBuvid);
        assertEquals("", none.oldBuvid);
        persist(ExternalStorage.STORAGE_FILE_PUBLIC, "pub");
        persist(ExternalStorage.STORAGE_FILE_LEGACY, "old");
        PersistEnv env = ExternalStorage.load();
        assertEquals("pub", env.curBuvid);
        assertEquals("old", env.oldBuvid);
        // SPUtils takes the public file's value as oldBuvid while that value is non-empty.
        assertEquals("pub", SPUtils.getBuvid(app).oldBuvid);
    }

    private void wifiMac(String mac) {
        // Sets the MAC that the shadow WifiManager reports through getConnectionInfo.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setMacAddress(mac);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    @Test
    public void hwIdNeedsPrivacyAgreementThenEncodesMacMmcAndUsbIds() {
        wifiMac("A1B2C3D4E5F6");
        // Without the privacy-agreement flag, getHwId returns an empty string even when a MAC is
        // available.
        assertEquals("", HwIdHelper.getHwId(app));
        app.getSharedPreferences(DeviceUtil.PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean(DeviceUtil.KEY_AGREE_PRIVACY_POLICY, true).commit();
        // The flag is read from DeviceUtil's preferences, so setting it there turns on id
        // collection.
        String hwId = HwIdHelper.getHwId(app);

        byte[] bytes = Base64.decode(hwId, 0);
        // The decode inverts the encoding: from the last byte down, each byte is XORed with its
        // still-encoded left neighbour, and then the first byte is XORed with the array length;
        // for encoded bytes e0 e1 e2 this gives e0^3, e1^e0 and e2^e1.
        for (int i = bytes.length - 1; i > 0; i--) {
            bytes[i] ^= bytes[i - 1];
        }
        bytes[0] ^= (byte) bytes.length;
        // The plain id is the lowercase MAC, then an empty field, then the MMC and USB ids, all
        // joined by |.
        String expected = "a1b2c3d4e5f6||" + MmcId.getMyMmmcId().toLowerCase() + "|" + UsbId.getMyUsbId().toLowerCase();
        assertEquals(expected, new String(bytes, Charset.defaultCharset()));

        // A different MAC reported after the first read is ignored: the first value stays cached
        // and comes back in upper case, as it was reported.
        wifiMac("FFFFFFFFFFFF");
        assertEquals("A1B2C3D4E5F6", HwIdHelper.getWifiMacAddr(app));
    }

    @Test
    public void idValidity() {
        // isValidMac wants twelve characters that are not all the same; the repeated a, the
        // eleven-character value and null all fail.
        assertTrue(HwIdHelper.isValidMac("a1b2c3d4e5f6"));
        assertFalse(HwIdHelper.isValidMac("aaaaaaaaaaaa"));
        assertFalse(HwIdHelper.isValidMac("a1b2c3d4e5f"));
        assertFalse(HwIdHelper.isValidMac(null));
        // An empty wifi MAC is invalid and a normal one is valid.
        assertFalse(HwIdHelper.isValidWifiMac(""));
        assertTrue(HwIdHelper.isValidWifiMac("a1b2c3d4e5f6"));
        // isValidAndroidId accepts this sixteen-character id.
        assertTrue(HwIdHelper.isValidAndroidId("9774d56d682e549c"));
    }

    @Test
    public void miscHelpers() throws Exception {
        File file = File.createTempFile("line", ".txt");
        Files.write(file.toPath(), "  first  \nsecond\n".getBytes());
        // fileGetLine returns only the first line, trimmed.
        assertEquals("first", MiscHelper.fileGetLine(file));
        assertEquals("", MiscHelper.fileGetLine(new File(file.getPath() + ".missing")));
        // Unknown properties give an empty string.
        assertEquals("", MiscHelper.getprop("no.such.property"));
        // isMeService is false in the Robolectric environment.
        assertFalse(MiscHelper.isMeService());
        // max compares numbers of mixed types and skips strings and nulls, so "12" does not count
        // and 9 beats 3 and -4.
        assertEquals(9, MiscHelper.max(3, "12", 9, null, -4L));
        // min likewise ignores "x" and finds -2 among 3, -2 and 7.5.
        assertEquals(-2, MiscHelper.min(3, -2, 7.5, "x"));
        // With no numeric argument the result is Integer.MIN_VALUE.
        assertEquals(Integer.MIN_VALUE, MiscHelper.max("only text"));
    }

    @Test
    public void callbackRunsOnceForItsIdThenIsDropped() {
        CallbackManager manager = CallbackManager.getInstance();
        List<String> heard = new ArrayList<>();
        // Registers a one-shot callback keyed by its id.
        manager.registerCallback("id-1", data -> heard.add(data.getString("k")));
        Bundle data = new Bundle();
        data.putString("k", "v");
        // An unknown id is ignored without error.
        manager.getCallback().callback("unknown", data);
        manager.getCallback().callback("id-1", data);
        // The second call for id-1 finds nothing because the first call removed the entry, so only
        // one v is heard.
        manager.getCallback().callback("id-1", data);
        assertEquals(List.of("v"), heard);
        // The callbacks map no longer holds the id.
        assertFalse(manager.callbacks.containsKey("id-1"));
    }
}
