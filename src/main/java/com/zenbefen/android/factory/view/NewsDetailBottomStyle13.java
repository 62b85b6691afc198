/*
 * Style-13 video detail bottom bar built on NewsDetailBottomBaseView. The constructor hides the
 * base bar's favor and praise views, inflates its own layout into itself, and routes taps on the
 * like and favorite icons to a MixBottomLayoutListener. That listener arrives later through
 * setCallBackListener. getLike and getFavor expose the icons so shared bottom-bar code can update
 * them.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.zenbefen.android.factory.compnewsdetailstyle13.R;
import com.zenbefen.android.factory.util.MixBottomLayoutListener;
import com.zenbefen.android.factory.views.NewsDetailBottomBaseView;

/**
 * 视频详情 (样式 13) 的底部栏: 评论 (带评论数) 和分享, 收藏和点赞是图标; 点赞发一条快捷评论
 */
public class NewsDetailBottomStyle13 extends NewsDetailBottomBaseView {
    private ImageView mLike;
    private ImageView mFavor;
    private MixBottomLayoutListener mListener;

    public NewsDetailBottomStyle13(Context context, AttributeSet attrs) {
        super(context, attrs);
        // These lookups run before inflate, so they hide only the base bar's own favor and praise
        // views; the style-13 layout added next brings its own icons.
        findViewById(R.id.detail_bottom_favor).setVisibility(GONE);
        findViewById(R.id.detail_bottom_praise).setVisibility(GONE);
        inflate(context, R.layout.news_detail_bottom_style13, this);
        mLike = (ImageView) findViewById(R.id.detail_bottom_like);
        mFavor = (ImageView) findViewById(R.id.detail_bottom_favor_icon);
        mLike.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before setCallBackListener has supplied a listener are ignored, here
                // and on the favorite icon.
                if (mListener != null) mListener.onLikeQuickCommentAction();
            }
        });
        mFavor.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onFaverAction();
            }
        });
    }

    @Override
    public void setCallBackListener(MixBottomLayoutListener listener) {
        super.setCallBackListener(listener);
        // The listener goes to the base class and is also kept here, because the icon click
        // handlers above read this field.
        this.mListener = listener;
    }

    @Override
    public ImageView getLike() {
        return mLike;
    }

    @Override
    public ImageView getFavor() {
        return mFavor;
    }
}
