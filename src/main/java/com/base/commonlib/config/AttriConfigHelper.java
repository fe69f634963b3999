/*
 * Loads a remote AttriConfig, keeps it in static state and looks up integer code lists by path
 * name. getConfig stores the game id and SDK version and restores any JSON cached earlier through
 * DeviceUtil. Then, only if url, productId, gameId and sdkVersion are all non-empty, it sends an
 * HTTP GET. A response body that parses is cached for later calls and published to mAttriConfig,
 * and its blockedField is passed to AttriBlackHelper.setBlackList. getCodeListByPath reads
 * whatever mAttriConfig holds at that moment, so it returns null until a config with data has been
 * loaded.
 */
package com.base.commonlib.config;

import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.device.AttriBlackHelper;
import com.base.commonlib.device.DeviceUtil;
import com.google.gson.Gson;
import com.gsc.cobbler.patch.PatchProxy;
import com.gsc.cobbler.patch.PatchProxyResult;
import com.http.lib.HttpClientUtils;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Request;

public class AttriConfigHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set on each getConfig call before the arguments are checked, so it keeps the last value
     * passed even when no request is sent.
     */
    public static String mGameId;

    public static String mSdkVersion;

    /**
     * Replaced as a whole by the cache load and by each parsed response, so it becomes null when a
     * response's data is null.
     */
    public static AttriConfig mAttriConfig;

    /**
     * 读取缓存的配置
     */
    public static void useCacheConfig(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 733, new Class[]{Context.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // A null or empty cached string leaves mAttriConfig unchanged. Parsing here is not inside
        // a try, so malformed cached JSON throws out of useCacheConfig and out of getConfig before
        // any request.
        String strData = DeviceUtil.getInstance(context).getConfigInfo();
        if (!TextUtils.isEmpty(strData)) {
            AttriConfigResponse response = new Gson().fromJson(strData, AttriConfigResponse.class);
            if (response != null) {
                mAttriConfig = response.data;
                if (mAttriConfig != null) {
                    // setBlackList is called only when blockedField is present; otherwise it is
                    // not called at all.
                    if (mAttriConfig.blockedField != null) {
                        AttriBlackHelper.setBlackList(mAttriConfig.blockedField);
                    }
                }
            }
        }
    }

    public static void getConfig(final Context context, String url, String productId,
                                 String gameId, String sdkVersion, OnCompletionListener onCompletionListener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, url, productId, gameId, sdkVersion, onCompletionListener}, null, changeQuickRedirect, true, 732, new Class[]{Context.class, String.class, String.class, String.class, String.class, OnCompletionListener.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        mGameId = gameId;
        mSdkVersion = sdkVersion;
        // The cache is applied before the checks, so even a call with missing parameters restores
        // the last saved config.
        useCacheConfig(context);
        if (TextUtils.isEmpty(url)
                || TextUtils.isEmpty(productId)
                || TextUtils.isEmpty(gameId)
                || TextUtils.isEmpty(sdkVersion)) {
            // If any required value is empty, the listener is still called, synchronously, and no
            // request is made.
            if (onCompletionListener != null) {
                onCompletionListener.onComplete();
            }
            return;
        }
        Map<String, Object> queryParams = new HashMap<>();
        queryParams.put("productId", productId);
        queryParams.put("gameId", gameId);
        queryParams.put("sdkVersion", sdkVersion);
        queryParams.put("os", "android");
        // Each request carries its own random requestId.
        queryParams.put("requestId", UUID.randomUUID().toString());
        // The remote config is applied only inside this callback, after the request to url with
        // the fixed path and the five query parameters completes.
        HttpClientUtils.doGet(url).setRequestPath("/sdk-hot-deploy/businessPath/client/config").setParams(queryParams).execute(new StringCallback() {

            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(Request request, String body) {
                if (PatchProxy.proxy(new Object[]{request, body}, this, changeQuickRedirect, false, 735, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                AttriConfigResponse response = null;
                try {
                    response = new Gson().fromJson(body, AttriConfigResponse.class);
                } catch (Exception e) {
                    // 解析失败时忽略本次返回
                }
                // Only a body that parsed is saved, as raw text, for useCacheConfig to read on a
                // later call; a body that does not parse leaves both the cache and mAttriConfig
                // unchanged.
                if (response != null) {
                    DeviceUtil.getInstance(context).saveConfigInfo(body);
                    AttriConfigHelper.mAttriConfig = response.data;
                    if (AttriConfigHelper.mAttriConfig != null && AttriConfigHelper.mAttriConfig.blockedField != null) {
                        AttriBlackHelper.setBlackList(AttriConfigHelper.mAttriConfig.blockedField);
                    }
                }
            }

            public void onError(Request request, HttpException e) {
                if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 736, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Errors are only passed to the base callback; the listener is not called here,
                // only from onFinish.
                super.onError(request, e);
            }

            public void onFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 737, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // onCompletionListener is the getConfig parameter captured by this anonymous
                // class. It signals that the request ended, not that a config was applied.
                if (onCompletionListener != null) {
                    onCompletionListener.onComplete();
                }
            }
        });
    }

    public static List<Integer> getCodeListByPath(String businessPathName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{businessPathName}, null, changeQuickRedirect, true, 734, new Class[]{String.class}, List.class);
        if (proxyResult.isSupported) {
            return (List<Integer>) proxyResult.result;
        }
        if (TextUtils.isEmpty(businessPathName)) {
            return null;
        }
        // Any missing part of the config makes the lookup impossible, so null is returned.
        if (mAttriConfig == null || mAttriConfig.paramsMap == null || mAttriConfig.dataList == null) {
            return null;
        }
        // Scans dataList in order and uses the first entry whose pathName matches. For example, an
        // entry with pathName "a" and paramsKey "k1", plus paramsMap mapping "k1" to [1, 2], makes
        // "a" return [1, 2]. A paramsKey that is absent from paramsMap yields null.
        for (AttriConfig.DataListBean dataListBean : mAttriConfig.dataList) {
            if (businessPathName.equals(dataListBean.pathName)) {
                return mAttriConfig.paramsMap.get(dataListBean.paramsKey);
            }
        }

        return null;
    }

    /**
     * Takes no arguments, so it reports only that getConfig is done, not whether a config was
     * loaded.
     */
    public interface OnCompletionListener {
        void onComplete();
    }
}
