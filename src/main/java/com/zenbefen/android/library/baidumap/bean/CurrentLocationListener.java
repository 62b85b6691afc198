package com.zenbefen.android.library.baidumap.bean;

import com.baidu.location.BDLocation;

/**
 * 单次定位的结果（主线程回调）。成功时位置也已写入 Variable 的 LAT/LNG/LOCATION_* 字段。
 */
public interface CurrentLocationListener {

    void onReceiveLocationSuccess(BDLocation location);

    void onReceiveLocationFail();
}
