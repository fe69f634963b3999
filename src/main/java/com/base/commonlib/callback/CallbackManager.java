/*
 * Keeps one-shot Bundle callbacks keyed by a string id and delivers to them through one shared
 * InternalCallback. A caller stores a DataCallback with registerCallback, passes getCallback() to
 * whatever produces results, and that InternalCallback looks up the id, drops the entry and then
 * hands over the Bundle, so a registration fires at most once. An id with no entry is ignored.
 * Instances come from getInstance, which builds one lazily.
 */
package com.base.commonlib.callback;

import android.os.Bundle;

import com.base.autopathbase.ChangeQuickRedirect;
import com.gsc.cobbler.patch.PatchProxy;
import com.gsc.cobbler.patch.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public final class CallbackManager {

    /**
     * Volatile, so the unlocked null check in getInstance sees a fully constructed instance once
     * another thread has published it.
     */
    public static volatile CallbackManager INSTANCE = null;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, and replaced by each constructor call; it looks ids up in the callbacks map of the
     * instance that created it.
     */
    public static InternalCallback mCallback;
    /**
     * Pending callbacks by target id. An entry is removed when it is dispatched.
     */
    public Map<String, DataCallback> callbacks = new HashMap<>();

    public CallbackManager() {
        mCallback = new InternalCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(String targetId, Bundle data) {
                if (PatchProxy.proxy(new Object[]{targetId, data}, this, changeQuickRedirect, false, 673, new Class[]{String.class, Bundle.class}, Void.TYPE).isSupported) {
                    return;
                }
                DataCallback callback = callbacks.get(targetId);
                if (callback != null) {
                    // Removal runs before the callback, so a callback that registers again under
                    // the same id from inside itself keeps that new registration.
                    removeCallback(targetId);
                    callback.callback(data);
                }
            }
        };
    }

    public static CallbackManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 669, new Class[0], CallbackManager.class);
        if (result.isSupported) {
            return (CallbackManager) result.result;
        }
        // Double-checked locking: the outer test skips the lock once an instance exists, and the
        // inner test stops two racing threads from each building one.
        if (INSTANCE == null) {
            synchronized (CallbackManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CallbackManager();
                }
            }
        }
        return INSTANCE;
    }

    private void removeCallback(String targetId) {
        if (PatchProxy.proxy(new Object[]{targetId}, this, changeQuickRedirect, false, 671, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        callbacks.remove(targetId);
    }

    public void registerCallback(String targetId, DataCallback callback) {
        if (PatchProxy.proxy(new Object[]{targetId, callback}, this, changeQuickRedirect, false, 670, new Class[]{String.class, DataCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Putting an id that is already present replaces the earlier callback, which then never
        // fires.
        callbacks.put(targetId, callback);
    }

    public InternalCallback getCallback() {
        return mCallback;
    }

    public interface InternalCallback {
        void callback(String targetId, Bundle data);
    }

    public interface DataCallback {
        void callback(Bundle data);
    }
}
