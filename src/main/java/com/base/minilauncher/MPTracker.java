package com.base.minilauncher;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.trackingdata.Track;
import com.base.trackingdata.constants.LogLevel;
import com.gsc.cobbler.patch.PatchProxy;
import com.gsc.cobbler.patch.PatchProxyResult;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import java.util.HashMap;

/**
 * Reports mini-program events to Track under the "mini_program" category. Mini-program launch
 * requests and responses are both logged through the single-argument track, so both become
 * "launch_mini_program_failed" events.
 */
public class MPTracker {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The event is always sent with an empty label and normal log level. The extensions map is
     * passed on exactly as the caller built it.
     */
    public static void track(String eventId, HashMap<String, String> extensions) {
        if (PatchProxy.proxy(new Object[]{eventId, extensions}, null, changeQuickRedirect, true, 1674, new Class[]{String.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        Track.getInstance().reportCustomEvent(true, "mini_program", eventId, "", LogLevel.normal.getLevel(), extensions);
    }

    public static void trackReq(BaseReq req) {
        if (PatchProxy.proxy(new Object[]{req}, null, changeQuickRedirect, true, 1676, new Class[]{BaseReq.class}, Void.TYPE).isSupported) {
            return;
        }
        if (req.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            // The cast relies on this type always coming with a WXLaunchMiniProgram.Req. Requests of
            // any other type are dropped without an event.
            track(((WXLaunchMiniProgram.Req) req).extData);
        }
    }

    public static void trackResp(BaseResp resp) {
        if (PatchProxy.proxy(new Object[]{resp}, null, changeQuickRedirect, true, 1677, new Class[]{BaseResp.class}, Void.TYPE).isSupported) {
            return;
        }
        if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            // The cast relies on this type always coming with a WXLaunchMiniProgram.Resp. Responses
            // of any other type are dropped.
            track(((WXLaunchMiniProgram.Resp) resp).extMsg);
        }
    }

    /**
     * The event id is fixed, whatever message holds. The path is read from the launcher delegate
     * at the moment this is called.
     */
    public static void track(String message) {
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 1675, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        track("launch_mini_program_failed", new ExtensionBuilder()
                .setParams("path", MPLauncher.getInstance().getDelegate().getMiniProgramPath())
                .setParams("message", message)
                .build());
    }

    public static class ExtensionBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * build() returns this same map, not a copy, so a later setParams changes maps already
         * built. A repeated key keeps only its last value.
         */
        public HashMap<String, String> extensions = new HashMap<>();

        public ExtensionBuilder setParams(String key, String value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 1678, new Class[]{String.class, String.class}, ExtensionBuilder.class);
            if (proxy.isSupported) {
                return (ExtensionBuilder) proxy.result;
            }
            extensions.put(key, value);
            return this;
        }

        public HashMap<String, String> build() {
            return extensions;
        }
    }
    
}
