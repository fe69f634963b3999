/*
 * Holds one process-wide buvid string, resolved lazily and cached in the singleton's field. init
 * must store a Context before any lookup, or initBuvid throws. getBuvid calls initBuvid while the
 * field is empty, and initBuvid tries the current stored value from SPUtils, then the old one, and
 * only then generateSDKBuvid, which asks BuvidV2Helper and saves a non-empty result back. Each
 * method except init first offers the call to PatchProxy and returns the proxy's result when it is
 * supported.
 */
package com.base.commonlib.buvid;

import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.gsc.cobbler.patch.PatchProxy;
import com.gsc.cobbler.patch.PatchProxyResult;

public class EnvironmentManager implements PersistEnv.Persist {
    public static EnvironmentManager INSTANCE = null;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by init and read by every lookup; initBuvid throws while it is null.
     */
    public static Context mContext;
    public String buvid;

    public static EnvironmentManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 600, new Class[0], EnvironmentManager.class);
        if (proxy.isSupported) {
            return (EnvironmentManager) proxy.result;
        }
        // Creation is locked on the class so racing first calls cannot build two instances.
        synchronized (EnvironmentManager.class) {
            if (INSTANCE == null) {
                INSTANCE = new EnvironmentManager();
            }
        }
        return INSTANCE;
    }

    public static void init(Context context) {
        mContext = context;
    }

    private String generateSDKBuvid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 603, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String buvidV2 = BuvidV2Helper.getInstance().getBuvidV2(mContext);
        if (!TextUtils.isEmpty(buvidV2)) {
            // Only a non-empty value is written back, so an empty result leaves storage as it was.
            SPUtils.putBuvid(mContext, buvidV2);
        }
        return buvidV2;
    }

    @Override
    public void initBuvid() throws Throwable {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 602, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mContext != null) {
            // Prefer the stored current buvid, then the old one, and only generate a new one as a last resort
            String buvid = SPUtils.getBuvid(mContext).curBuvid;
            if (TextUtils.isEmpty(buvid)) {
                buvid = SPUtils.getBuvid(mContext).oldBuvid;
            }
            if (TextUtils.isEmpty(buvid)) {
                buvid = generateSDKBuvid();
            }
            this.buvid = buvid;
            return;
        }
        throw new Throwable("you must call EnvironmentManager.init(context) first ");
    }

    public String getBuvid() throws Throwable {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 601, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // If every source gave an empty value, the field stays empty and each later call repeats
        // the whole lookup.
        if (TextUtils.isEmpty(this.buvid)) {
            initBuvid();
        }
        return this.buvid;
    }
}
