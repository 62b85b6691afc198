// Stand-in for the Baidu location SDK's com.baidu.location.BDAbstractLocationListener (library not
// served by any registry). Own code, written from the app's callers: receives LocationClient results.
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    /** 一次定位结果 (主线程) */
    public abstract void onReceiveLocation(BDLocation location);
}
