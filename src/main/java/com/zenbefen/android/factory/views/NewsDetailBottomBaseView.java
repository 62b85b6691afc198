package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.MixBottomLayoutListener;

import java.util.Map;

/**
 * 详情页底部栏: 评论 (带评论数)、评论列表、收藏、点赞、分享
 */
public class NewsDetailBottomBaseView extends LinearLayout {
    private TextView mCommentText;
    private MixBottomLayoutListener mListener;

    public NewsDetailBottomBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the layout's views become direct children. Every id looked up
        // below must exist in that layout, or findViewById returns null and the constructor
        // crashes.
        LayoutInflater.from(context).inflate(R.layout.news_detail_bottom_view, this, true);
        mCommentText = (TextView) findViewById(R.id.detail_bottom_comment);
        // All five handlers ignore clicks made before setCallBackListener, or after it is set to
        // null.
        mCommentText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onCommentAction();
            }
        });
        findViewById(R.id.detail_bottom_comment_list).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.goCommentList();
            }
        });
        findViewById(R.id.detail_bottom_favor).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onFaverAction();
            }
        });
        findViewById(R.id.detail_bottom_praise).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onSupportAction();
            }
        });
        findViewById(R.id.detail_bottom_share).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onShareAction();
            }
        });
    }

    public void setCallBackListener(MixBottomLayoutListener listener) {
        this.mListener = listener;
    }

    /** 背景取模块的 attrs/bottomBarBackground */
    public void setModuleData(Map<String, String> module_data) {
        // Falls back to white when the module configures no bar colour.
        setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/bottomBarBackground", "#ffffff"));
    }

    public void setCommentNum(String num) {
        // num is the format argument of news_detail_comment_num, so that resource decides where it
        // appears.
        mCommentText.setText(getContext().getString(R.string.news_detail_comment_num, num));
    }

    /** 点赞图标, 这一样式的底部栏没有 */
    public ImageView getLike() {
        // Always null here; callers must check before touching the icon.
        return null;
    }

    /** 收藏图标, 这一样式的底部栏没有 */
    public ImageView getFavor() {
        return null;
    }

    public void changeStyle(boolean isNightStyle) {
        // Overrides any colour set by setModuleData: dark grey at night, white by day.
        setBackgroundColor(isNightStyle ? 0xff333333 : 0xffffffff);
    }
}
