package com.zenbefen.android.factory.interfaces;

import com.zenbefen.android.factory.util.navigator.bean.NavBean;

/**
 * 导航 (栏目) 数据回调. mNavBean 不为空时数据来自缓存, 否则 result 是接口刚返回的数据.
 */
public interface NavigatorListener {
    /**
     * Check mNavBean first: non-null means cached data, otherwise parse result.
     */
    void success(NavBean mNavBean, String result);

    void error();
}
