// Stand-in for the Baidu location SDK's com.baidu.location.LocationClient (library not served by
// any registry). Own code, written from the app's callers. Plain: there is no device location here.
// start() delivers one result to every registered listener on the main thread, of type
// BDLocation.TypeCriteriaException (no location available) without coordinates or address.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    public LocationClient(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            mOption = option;
        }
    }

    public synchronized void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public synchronized void unRegisterLocationListener(BDAbstractLocationListener listener) {
        mListeners.remove(listener);
    }

    /**
     * 开始定位: 没有定位服务, 在主线程回调一次失败结果
     */
    public synchronized void start() {
        mStarted = true;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<BDAbstractLocationListener> listeners;
                synchronized (LocationClient.this) {
                    if (!mStarted) {
                        return;
                    }
                    listeners = new ArrayList<>(mListeners);
                }
                for (BDAbstractLocationListener l : listeners) {
                    l.onReceiveLocation(noLocation());
                }
            }
        });
    }

    public synchronized void stop() {
        mStarted = false;
    }

    private BDLocation noLocation() {
        BDLocation location = new BDLocation();
        location.setLocType(BDLocation.TypeCriteriaException);
        location.setCoorType(mOption.getCoorType());
        return location;
    }
}
