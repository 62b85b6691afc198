/*
 * The concrete refreshable list. It keeps a typed reference to its adapter and sends each load
 * request from the base class to the listener set through setListLoadCall, passing itself and
 * whether the first page is wanted. When no listener is set, a load ends as soon as it starts.
 */
package com.zenbefen.android.factory.views.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;

/**
 * 下拉刷新 / 加载更多的 RecyclerView 容器, 加载交给 RecyclerDataLoadListener.
 */
public class RecyclerViewLayout extends RefreshRecyclerLayout implements RecyclerListener {

    private RecyclerDataLoadListener mLoadListener;
    private BaseSimpleRecycleAdapter mAdapter;

    public RecyclerViewLayout(Context context) {
        super(context);
    }

    public RecyclerViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListLoadCall(RecyclerDataLoadListener listener) {
        mLoadListener = listener;
    }

    public void setAdapter(BaseSimpleRecycleAdapter adapter) {
        // Kept here as well as in the base class, so getAdapter returns the subtype that callers
        // set.
        mAdapter = adapter;
        setBaseAdapter(adapter);
    }

    /** 空列表时的图 */
    public void setEmpty_Img(int resId) {
        setEmptyImg(resId);
    }

    @Override
    public BaseSimpleRecycleAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    protected void onLoad(boolean isRefresh) {
        if (mLoadListener != null) {
            mLoadListener.onLoadMore(this, isRefresh);
        } else {
            // With no listener nothing would report a result, so the loading view and spinners are
            // cleared at once rather than left showing.
            stopRefresh();
        }
    }
}
