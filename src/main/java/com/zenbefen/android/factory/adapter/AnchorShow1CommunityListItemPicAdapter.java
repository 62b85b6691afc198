/*
 * Shows a post's pictures at a size chosen by `showType`. On detail pages, a tap on a picture
 * either hands a video to a listener or opens an image viewer at that picture. `setShowType` picks
 * the layout, and `resetPicSize` recomputes the width and height on every bind. The video URL is
 * held once for the whole adapter, so setting it affects every picture.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;

import java.util.ArrayList;

public class AnchorShow1CommunityListItemPicAdapter extends BaseSimpleSmartRecyclerAdapter<String, RVBaseViewHolder>  {

    // 0: single picture, 1: two columns, 2: three columns
    private int showType = 0;
    /**
     * A non-empty value shows the play icon on every item and sends taps to the video listener
     * when one is set.
     */
    private String mVideoUrl;
    /**
     * The starting size matches showType 0: the full width minus 24dp, by 218dp high.
     */
    private int mPicWidth = Variable.WIDTH - Util.dip2px(24);
    private int mPicHeight = Util.dip2px(218);
    /**
     * Click handlers are attached only when this is true.
     */
    private boolean isDetailPage;
    private String mSign;
    private OnVideoClickListener onVideoClickListener;

    public AnchorShow1CommunityListItemPicAdapter(Context context, int showType) {
        super(context);
        this.showType = showType;
    }

    public AnchorShow1CommunityListItemPicAdapter(Context context, String sign) {
        super(context);
        this.mSign = sign;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.anchorshow1_community_list_item_pic, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position, boolean isItem) {
        String url = items.get(position);
        final ImageView ivCommunityPic = (ImageView) holder.retrieveView(R.id.iv_anchorshow1_community_list_item_pic);

        // The size is recomputed on every bind, so a `setShowType` call made after construction
        // still takes effect.
        resetPicSize(showType);

        // The view gets the exact computed size, and the same size is passed to the image loader.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ivCommunityPic.getLayoutParams());
        layoutParams.width = mPicWidth;
        layoutParams.height = mPicHeight;
        ivCommunityPic.setLayoutParams(layoutParams);

        ImageLoaderUtil.loadingImg(mContext, url, ivCommunityPic, mPicWidth, mPicHeight);

        if (isDetailPage) {
            ivCommunityPic.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    // The video takes priority: it is used only when both a listener and a
                    // non-empty URL are present. Otherwise the image viewer opens.
                    if (onVideoClickListener != null && !TextUtils.isEmpty(mVideoUrl)) {
                        ListVideoBean videoBean = new ListVideoBean();
                        videoBean.setUrl(mVideoUrl);
                        onVideoClickListener.onVideoClick(v, videoBean);
                    } else {
                        // Every item is copied into a String array stored under "urls", together
                        // with the tapped "position", for the "ImageViewer" route under `mSign`.
                        ArrayList<String> list = new ArrayList<>();
                        for (int j = 0; j < items.size(); j++) {
                            list.add(items.get(j));
                        }
                        String[] urls = new String[list.size()];
                        list.toArray(urls);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("urls", urls);
                        bundle.putInt("position", position);
                        Go2Util.goTo(mContext, Go2Util.join(mSign, "ImageViewer", null), "", "", bundle);
                    }
                }
            });
        }

        final ImageView ivVideoIcon = (ImageView) holder.retrieveView(R.id.iv_anchorshow1_community_list_item_play_icon);
        // Visibility depends only on `mVideoUrl`, so every item shows the same state.
        Util.setVisibility(ivVideoIcon, TextUtils.isEmpty(mVideoUrl) ? View.GONE: View.VISIBLE);
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setDetailPage(boolean detailPage) {
        isDetailPage = detailPage;
    }

    public void setVideoUrl(String videoUrl) {
        mVideoUrl = videoUrl;
    }

    /**
     * Types 1 and 2 are square cells that share the width left after subtracting gutters. For
     * example, with WIDTH = 1080 and dip2px(36) = 108, type 1 is (1080 - 108) / 2 = 486 px. With
     * dip2px(42) = 126, type 2 is (1080 - 126) / 3 = 318 px. Any other value gives the full-width
     * 218dp image.
     */
    public void resetPicSize(int picShowType) {
        switch (picShowType) {
            case 1:
                mPicWidth = (Variable.WIDTH - Util.dip2px(36)) / 2;
                mPicHeight = mPicWidth;
                break;

            case 2:
                mPicWidth = (Variable.WIDTH - Util.dip2px(42)) / 3;
                mPicHeight = mPicWidth;
                break;

            default:
                mPicWidth = Variable.WIDTH - Util.dip2px(24);
                mPicHeight = Util.dip2px(218);
                break;
        }
    }

    /**
     * Receives the tapped view and a ListVideoBean holding only `mVideoUrl`.
     */
    public interface OnVideoClickListener {
        void onVideoClick(View v, ListVideoBean videoBean);
    }

    public void setOnVideoClickListener(OnVideoClickListener onVideoClickListener) {
        this.onVideoClickListener = onVideoClickListener;
    }
}
