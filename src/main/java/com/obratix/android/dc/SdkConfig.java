/*
 * Holds public, non-final static defaults that DataCollect's PreDefined passes to the reporting
 * engine. These cover fallback reporting host lists, the dynamic config address, related package
 * names, game-info endpoints, version, environment, timing intervals, the service and activity
 * classes, and the meta-data key for the channel id. Reassigning any field before initialization
 * changes what the engine receives, because the getters read these fields each time they are
 * called.
 */
package com.obratix.android.dc;

import com.android.data.sdk.constant.ConstantTime;
import com.obratix.android.dc.activity.BSGameAntiIndulegnceActivity;
import com.obratix.android.dc.service.DcUpService;

public class SdkConfig {

    /**
     * 备用数据上报主域名列表
     */
    public static String[] defaultHttpList = new String[]{
            "http://line3-realtime-api.gamedata.example",
            "http://line1-realtime-api.gamedata.example"
    };

    /**
     * HTTPS counterparts of the hosts above, listed in the same order.
     */
    public static String[] defaultHttpsList = new String[]{
            "https://line3-realtime-api.gamedata.example",
            "https://line1-realtime-api.gamedata.example"
    };

    /**
     * 数据SDK动态配置文件地址
     */
    public static String cdnUrl = "https://static.gamedata.example/gamesdk/dataSdkHotConfig.json";

    /**
     * 游戏关联app包名
     */
    public static String defaultRelativeApps = "[\"tv.danmaku.bili\",\"com.bilibili.qing\",\"com.bilibili.comic\"]";

    /**
     * GAME_INFO接口URL地址
     */
    public static String gameInfoUrl = "http://game-infoc.gamedata-alt.example/";

    /**
     * Secure endpoint, passed alongside gameInfoUrl under its own key in the static data map.
     */
    public static String gameInfoUrlNet = "https://gameinfoc.gamedata.example/";

    /**
     * 备用免费流量域名列表
     */
    public static String[] defaultFreeHttpList = new String[]{
            "http://line1-sdk-app-api.gamedata.example",
            "http://line3-sdk-app-api.gamedata.example"
    };

    /**
     * HTTPS counterparts of the free-traffic hosts, listed in the same order as the HTTP list.
     */
    public static String[] defaultFreeHttpsList = new String[]{
            "https://line1-sdk-app-api.gamedata.example",
            "https://line3-sdk-app-api.gamedata.example"
    };

    /**
     * 数据SDK版本
     */
    public static String sdkVersion = "2.5.0";

    /**
     * 数据SDK环境
     */
    public static int env = 3;

    /**
     * 默认时间间隔的时间
     */
    public static long intervalTime = ConstantTime.DEFAULT_TIME_INTERVAL;

    /**
     * 最小时间间隔的时间
     */
    public static long minimumIntervalTime = ConstantTime.MINIMUM_TIME_INTERVAL;

    /**
     * 数据SDK服务
     */
    public static Class<?> serviceClass = DcUpService.class;

    /**
     * Returned to the engine through getActivity1Class.
     */
    public static Class<?> activity1Class = BSGameAntiIndulegnceActivity.class;

    /**
     * Looked up in the application meta-data by the readChannelId override; a non-empty value
     * found there replaces the engine's own channel lookup.
     */
    public static String channelIdMetaKey = "BILIGAME_CHANNELID";
}
