/*
 * Adds no behavior: both constructors pass straight through to AnchorDetailControlView, which
 * gives this style a type of its own.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zenbefen.android.factory.detail.views.AnchorDetailControlView;

/**
 * <p>文件描述：视频活动详情页回看的播放控制条 (与 AnchorDetailControlView 相同)</p>
 */
public class AnchorShow1DetailControlView extends AnchorDetailControlView {

    public AnchorShow1DetailControlView(Context context) {
        super(context);
    }

    /**
     * This is the constructor the framework calls when the view is inflated from XML.
     */
    public AnchorShow1DetailControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
