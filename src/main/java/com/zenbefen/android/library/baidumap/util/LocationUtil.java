/*
 * Runs one Baidu location request per getLocation call and reports one outcome to the listener on
 * the main thread. A fresh LocationClient is set up for BD-09 lat/lng with address. A result
 * listener and a timeout runnable then race through a shared finished flag, and whichever runs
 * first stops the client and decides the outcome. A successful fix is copied into Variable and the
 * coordinates are persisted before onReceiveLocationSuccess; setup errors, non-success location
 * types and the timeout end in onReceiveLocationFail.
 */
package com.zenbefen.android.library.baidumap.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.baidumap.bean.CurrentLocationListener;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SharedPreferenceService;

/**
 * 单次定位（百度定位 SDK）。定位成功后把经纬度和地址写入 Variable，并保存经纬度
 * （SharedPreferenceService 的 latitude/longitude）；失败或超时回调 onReceiveLocationFail。
 */
public class LocationUtil {

    private static final String TAG = "LocationUtil";

    /** 超过这个时间没有结果按失败处理 */
    private static final long TIMEOUT = 15 * 1000L;

    /**
     * Returns at once; every listener call happens later through handler posts, even for a null
     * context, so the listener never runs inside this call.
     */
    public static void getLocation(Context context, final CurrentLocationListener listener) {
        // Main-looper handler: the timeout, result handling and every listener call run here, so
        // the finished flag is only touched on the main thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        if (context == null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onReceiveLocationFail();
                    }
                }
            });
            return;
        }
        // The client and the later saveLocation call both use this context after getLocation
        // returns, so the application context is preferred, falling back to the given one when it
        // is null.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        final LocationClient client;
        try {
            // Construction errors are logged and turned into a posted failure instead of
            // propagating to the caller.
            client = new LocationClient(appContext);
        } catch (Exception e) {
            LogUtil.e(TAG, "location client unavailable: " + e);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onReceiveLocationFail();
                    }
                }
            });
            return;
        }
        LocationClientOption option = new LocationClientOption();
        // bd09ll asks for Baidu BD-09 latitude/longitude, the values saveLocation writes into
        // Variable.LAT and LNG.
        option.setCoorType("bd09ll");
        // Requests the country, city, street and address text that saveLocation reads.
        option.setIsNeedAddress(true);
        client.setLocOption(option);

        // 只回调一次：结果与超时谁先到用谁
        final boolean[] finished = {false};
        // The timeout runnable is built before the listener exists, so it reaches the listener
        // through this holder to unregister it.
        final BDAbstractLocationListener[] holder = new BDAbstractLocationListener[1];
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                if (!finished[0]) {
                    finished[0] = true;
                    stop(client, holder[0]);
                    LogUtil.w(TAG, "location timeout");
                    if (listener != null) {
                        listener.onReceiveLocationFail();
                    }
                }
            }
        };
        holder[0] = new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(final BDLocation location) {
                // The SDK callback is re-posted to the main handler so the finished check cannot
                // interleave with the timeout; a result arriving after the timeout is dropped by
                // that check.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (finished[0]) {
                            return;
                        }
                        finished[0] = true;
                        // Cancels the pending 15000 ms timer so it does not run after the outcome
                        // is known.
                        handler.removeCallbacks(timeout);
                        // Each request is one-shot: the listener is detached and the client
                        // stopped before reporting.
                        stop(client, holder[0]);
                        if (isSuccess(location)) {
                            // Variable and preferences are updated before the success callback, so
                            // the listener can already read them.
                            saveLocation(appContext, location);
                            if (listener != null) {
                                listener.onReceiveLocationSuccess(location);
                            }
                        } else {
                            LogUtil.w(TAG, "location failed, type " + (location == null ? "null" : location.getLocType()));
                            if (listener != null) {
                                listener.onReceiveLocationFail();
                            }
                        }
                    }
                });
            }
        };
        // The listener and the timeout are in place before start, so neither a quick result nor a
        // stalled request goes unhandled.
        client.registerLocationListener(holder[0]);
        handler.postDelayed(timeout, TIMEOUT);
        client.start();
    }

    /** GPS、离线、网络定位的结果为成功，其余为失败 */
    private static boolean isSuccess(BDLocation location) {
        if (location == null) {
            return false;
        }
        int type = location.getLocType();
        return type == BDLocation.TypeGpsLocation || type == BDLocation.TypeOffLineLocation
                || type == BDLocation.TypeNetWorkLocation;
    }

    /**
     * Exceptions are only logged, because stop runs in the reporting path and must not keep the
     * listener from being called.
     */
    private static void stop(LocationClient client, BDAbstractLocationListener listener) {
        try {
            if (listener != null) {
                client.unRegisterLocationListener(listener);
            }
            client.stop();
        } catch (Exception e) {
            LogUtil.w(TAG, "stop failed: " + e);
        }
    }

    /**
     * Maps null SDK strings to empty text so Variable fields and the short address never contain
     * "null".
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }

    /** 写入全局变量并保存经纬度 */
    private static void saveLocation(Context context, BDLocation location) {
        Variable.LAT = String.valueOf(location.getLatitude());
        Variable.LNG = String.valueOf(location.getLongitude());
        Variable.LOCATION_COUNTRY = text(location.getCountry());
        Variable.LOCATION_PROVINCE_NAME = text(location.getProvince());
        Variable.LOCATION_CITY_NAME = text(location.getCity());
        Variable.LOCATION_DISTRICT_NAME = text(location.getDistrict());
        Variable.LOCATION_STREET = text(location.getStreet());
        Variable.LOCATION_ADDRESS = text(location.getAddrStr());
        // Joined without a separator: city "X" and district "Y" give "XY"; a missing district
        // leaves just the city.
        Variable.LOCATION_SHORT_ADDRESS = Variable.LOCATION_CITY_NAME + Variable.LOCATION_DISTRICT_NAME;
        SharedPreferenceService preference = SharedPreferenceService.getInstance(context);
        // Stored as the String.valueOf text of the doubles, e.g. 30.25 becomes "30.25".
        preference.put("latitude", Variable.LAT);
        preference.put("longitude", Variable.LNG);
    }
}
