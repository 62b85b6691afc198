/*
 * Lets a load listener read the adapter and report the outcome of a load back to the layout that
 * asked for it.
 */
package com.zenbefen.android.factory.views.smartrefresh.listener;

import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;

/**
 * SmartRecyclerViewLayout 交给 SmartRecyclerDataLoadListener 的回报接口.
 */
public interface SmartRecyclerListener {

    BaseSimpleSmartRecyclerAdapter getAdapter();

    void setPullLoadEnable(boolean enable);

    void showData(boolean anim);

    void showEmpty();

    void showFailure();

    void stopRefresh();
}
