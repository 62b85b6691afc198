/*
 * Contract for a floating player laid over a RecyclerView item. An implementation receives setup
 * data, a container and layout manager, the play info, scroll movements and the host's lifecycle
 * events.
 */
package com.zenbefen.android.factory.list.recycler;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.ui.views.SystemBarTintManager;

import java.util.Map;

/**
 * 列表里的浮动播放器: 盖在被点的条目上, 随列表滚动移动, 滚出屏幕时销毁.
 */
public interface IVideoPlayerOfRecyclerView {

    void initVideoView(Context context, Map<String, String> module_data, int viewWidth, int viewHeight);

    /**
     * @param mVideoFloatContainer 放播放器的容器 (盖在列表上)
     */
    void setParams(ViewGroup mVideoFloatContainer, LinearLayoutManager mLayoutManager);

    void setFragmentParent(SystemBarTintManager tintManager, View rootView);

    /**
     * Sets what to play: the list video bean and the module sign.
     */
    void setPlayInfo(ListVideoBean bean, String sign);

    /**
     * 把播放器移到 currentPlayArea 上 (为 null 时按滚动的距离移动)
     */
    void startMoveFloatContainer(View currentPlayArea, boolean goScroll);

    /**
     * Moves the container by the list's scroll offset so the player stays over its item.
     */
    void moveFloatContainer(int scrollY);

    VideoPlayerBase getVideoPlayer();

    /**
     * Scroll listener for the host to attach to the list, so list scrolling reaches this player.
     */
    VideoPlayerOfRecyclerView.IListScrollListener getScrollListener();

    void showLoading();

    /**
     * This and the following methods mirror the host's configuration and lifecycle callbacks and
     * are meant to be forwarded from it.
     */
    void onConfigurationChanged(Configuration newConfig);

    void onStop();

    void onResume();

    void onPause();

    void onDestroy();
}
