/*
 * Exercises the OAID id manager under Robolectric. Each test resets the static singleton, calls
 * getIds to queue callbacks and calls onSupport to finish a round. It then checks what each
 * callback heard, the Track log, the oaidFlag round marker and the value cached in
 * SharedPreferencesProvider. Without a certificate a round fails at once. With oaidFlag already
 * set, callbacks wait until onSupport hands over a supplier. The last test checks the preferences
 * wrapper on its own.
 */
package com.base.oaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class IdsManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds one line per callback invocation, so order and duplicates can be compared as a whole
     * list.
     */
    private final List<String> heard = new ArrayList<>();
    /**
     * useTime is left out of the line, so the assertions never depend on timing.
     */
    private final OaidCallback callback = (code, msg, oaid, useTime) -> heard.add(code + " " + msg + " " + oaid);

    @Before
    public void freshProcess() {
        // Clearing the static instance makes getInstance build a new manager, so oaidFlag, the
        // cached oaid and queued callbacks don't carry over between tests.
        IdsManager.manager = null;
        // The Track assertion reads entry 0, which is only this test's entry once the log has been
        // emptied.
        ShadowLog.clear();
    }

    private IdsManager manager() {
        IdsManager manager = IdsManager.getInstance(app);
        // Every test calls init before its first getIds.
        manager.init();
        return manager;
    }

    /**
     * Builds a supplier with fixed answers, so each branch of onSupport can be chosen by its
     * flags; e.g. limited=true and supported=false reaches the "not support|limited" message.
     */
    private static IdSupplier supplier(boolean limited, boolean supported, boolean canRequest, String oaid) {
        return new IdSupplier() {
            public boolean isLimited() { return limited; }
            public boolean isSupported() { return supported; }
            public boolean isSupportRequestOAIDPermission() { return canRequest; }
            public String getOAID() { return oaid; }
        };
    }

    @Test
    public void withoutCertificateEveryRoundFailsAndIsTracked() {
        IdsManager manager = manager();
        manager.getIds(callback);
        // The trailing space is the empty oaid appended by the callback's format.
        assertEquals(List.of("-1 cert not init or check not pass "), heard);
        assertTrue(ShadowLog.getLogsForTag("Track").get(0).msg.matches(
                "category=oaid eventId=oaid_fail label=oaid level=2 .*errorMsg=cert not init or check not pass.*"));
        // The overload that also takes a Context fails the same way and adds a second line.
        manager.getIds(app, callback);
        assertEquals(2, heard.size());

        // This callback calls getIds again from inside onResult, but only when it is heard for the
        // first time (list size 3). Exactly two retry lines are therefore expected: the nested
        // request is answered, not dropped or looped.
        manager.getIds(new OaidCallback() {
            public void onResult(int code, String msg, String oaid, long useTime) {
                if (heard.add("retry " + code) && heard.size() == 3) {
                    manager.getIds(this);
                }
            }
        });
        assertEquals(List.of("retry -1", "retry -1"), heard.subList(2, heard.size()));
        // After the failing rounds oaidFlag is back to false, so no round is left marked as
        // running.
        assertEquals(false, manager.oaidFlag.get());
    }

    @Test
    public void waitersQueuedDuringARoundHearOnce() {
        IdsManager manager = manager();
        // Marking a round as running makes getIds queue callbacks, so nothing is heard until
        // onSupport.
        manager.oaidFlag.set(true);
        OaidCallback other = (code, msg, oaid, useTime) -> heard.add("other " + oaid);
        manager.getIds(callback);
        manager.getIds(other);
        // The same callback is registered twice in one round but appears once in the expected
        // list.
        manager.getIds(callback);
        assertTrue(heard.isEmpty());
        manager.onSupport(supplier(false, true, false, "oaid-1"));
        assertEquals(List.of("0 success oaid-1", "other oaid-1"), heard);
        assertEquals(false, manager.oaidFlag.get());
        // The successful oaid is stored under PF_KEY.
        assertEquals("oaid-1", new SharedPreferencesProvider(app).getString(IdsManager.PF_KEY, ""));

        // A new manager on the same app answers from the stored value: code 0, the cached oaid and
        // useTime 0.
        IdsManager.manager = null;
        manager().getIds((code, msg, cached, useTime) -> heard.add(code + " " + cached + " " + useTime));
        assertEquals("0 oaid-1 0", heard.get(2));
    }

    @Test
    public void supplierBranchesGiveTheirMessages() {
        IdsManager manager = manager();
        // The suppliers are: null; limited and unsupported; limited, supported and able to request
        // permission; unlimited and supported with an empty oaid. Each yields the message at the
        // same position in the expected list.
        IdSupplier[] suppliers = {null, supplier(true, false, false, ""), supplier(true, true, true, ""), supplier(false, true, false, "")};
        for (IdSupplier supplier : suppliers) {
            // Each pass starts with an empty oaid and oaidFlag set, so getIds queues the callback
            // and onSupport alone decides what is heard.
            manager.oaid = "";
            manager.oaidFlag.set(true);
            manager.getIds(callback);
            manager.onSupport(supplier);
        }
        // The third supplier, which can request permission, ends with the certificate message
        // rather than oaid_is_null.
        assertEquals(List.of("-1 supplier_is_null ", "-1 oaid_is_null(not support|limited|not support request permission) ",
                "-1 cert not init or check not pass ", "-1 oaid_is_null "), heard);
    }

    @Test
    public void preferencesReadBackWhatWasPut() {
        SharedPreferencesProvider prefs = new SharedPreferencesProvider(app);
        prefs.putBoolean("b", true);
        prefs.putFloat("f", 1.5f);
        prefs.putInt("i", 7);
        prefs.putLong("l", 9L);
        prefs.putString("s", "v");
        prefs.putStringSet("set", java.util.Set.of("x"));
        assertEquals(true, prefs.getBoolean("b", false));
        assertEquals(1.5f, prefs.getFloat("f", 0f), 0);
        assertEquals(Integer.valueOf(7), prefs.getInt("i", 0));
        assertEquals(Long.valueOf(9), prefs.getLong("l", 0));
        assertEquals(java.util.Set.of("x"), prefs.getStringSet("set", null));
        prefs.remove("s");
        // After remove, the caller's default comes back.
        assertEquals("gone", prefs.getString("s", "gone"));
        prefs.clear();
        assertEquals(Integer.valueOf(-1), prefs.getInt("i", -1));
        // A second provider over the same app also sees the cleared store.
        assertEquals(false, new SharedPreferencesProvider(app).getBoolean("b", false));
    }
}
