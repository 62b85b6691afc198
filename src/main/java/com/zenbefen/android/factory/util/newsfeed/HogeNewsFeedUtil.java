/*
 * Wraps a news-feed feature in static state. initNewsFeeds sets the enabled flag and app key and
 * makes sure a device id exists. checkNewsFeeds and the track methods read that flag.
 * loadNewsDetails always answers with an error. Tracking only writes to the debug log, and only
 * while enabled. The device id is created once, kept in SharedPreferences and cached in a static
 * field, so it survives restarts and later calls skip the preference read.
 */
package com.zenbefen.android.factory.util.newsfeed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.Arrays;
import java.util.UUID;

/**
 * 有料（第三方新闻流 SDK，配置 thirdparty/CompNewsFeedsSDK）的封装。
 * <p>
 * 本工程没有该 SDK：配置了 appKey/appSecret 时记为已开启，但详情接口返回 "not available"，
 * 行为上报只写日志；设备标识 getUniqueIDImp 由本地生成并保存。
 */
public class HogeNewsFeedUtil {

    private static final String TAG = "HogeNewsFeed";
    private static final String SP_NAME = "hoge_news_feed";
    private static final String SP_DEVICE_ID = "device_id";
    public static final String NOT_AVAILABLE = "news feeds sdk not available";

    private static boolean sEnabled = false;
    private static String sAppKey = "";
    private static String sDeviceId;

    /**
     * 初始化（appKey、appSecret 都有时开启）
     */
    public static void initNewsFeeds(Context context, String appKey, String appSecret) {
        // Both values must be non-empty. Calling this again re-evaluates the flag, so an empty
        // secret turns it off.
        sEnabled = !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appSecret);
        sAppKey = appKey == null ? "" : appKey;
        if (sEnabled) {
            Log.i(TAG, "news feeds enabled for " + sAppKey + ", sdk not available");
        }
        if (context != null) {
            // Creates or loads the device id early so later calls get the cached value.
            getUniqueIDImp(context);
        }
    }

    /**
     * 是否开启了有料（开启时启动需要额外权限）
     */
    public static boolean checkNewsFeeds(Activity activity) {
        // The activity is not used. The result is only the flag set by initNewsFeeds, and it is
        // false before that method runs.
        return sEnabled;
    }

    /**
     * 设备唯一标识（第一次调用时生成并保存）
     */
    public static synchronized String getUniqueIDImp(Context context) {
        // The method is synchronized so two first calls cannot create two different ids.
        if (!TextUtils.isEmpty(sDeviceId)) {
            return sDeviceId;
        }
        if (context == null) {
            // Without a context nothing is cached, so a later call with a context can still load
            // or create the id.
            return "";
        }
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String id = sp.getString(SP_DEVICE_ID, "");
        if (TextUtils.isEmpty(id)) {
            // A random UUID with its four dashes removed, which leaves 32 hex characters.
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(SP_DEVICE_ID, id).apply();
        }
        sDeviceId = id;
        return id;
    }

    /**
     * 取有料新闻详情（SDK 不可用，回调错误）
     */
    public static void loadNewsDetails(final String infoId, final INewsFeedsCallBack callBack) {
        if (callBack == null) {
            return;
        }
        // Posted to the main looper, so the callback always runs later on the main thread and
        // never inside this call. onResponseSuccess is never called.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onResponseError(NOT_AVAILABLE);
            }
        });
    }

    public static void trackNewsExposure(String infoId, String channelTag, String infoType) {
        track("exposure", infoId, channelTag, infoType, "");
    }

    public static void trackNewsClick(String infoId, String channelTag, String infoType) {
        track("click", infoId, channelTag, infoType, "");
    }

    public static void trackNewsBrowse(String rectId, String infoId, String channelTag, String infoType,
                                       long duration, double progress) {
        // For example, rect "r1", duration 30 and progress 0.5 give "rect=r1 duration=30
        // progress=0.5".
        track("browse", infoId, channelTag, infoType, "rect=" + rectId + " duration=" + duration + " progress=" + progress);
    }

    public static void trackNewsFeedback(String infoId, String channelTag, String infoType, String[] reasonIds) {
        track("feedback", infoId, channelTag, infoType, reasonIds == null ? "" : Arrays.toString(reasonIds));
    }

    private static void track(String action, String infoId, String channelTag, String infoType, String extra) {
        // When the feature is disabled, nothing is logged at all.
        if (!sEnabled) {
            return;
        }
        Log.d(TAG, action + " id=" + infoId + " channel=" + channelTag + " type=" + infoType + " " + extra);
    }
}
