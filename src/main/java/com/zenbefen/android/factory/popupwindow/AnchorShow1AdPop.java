/*
 * Shows one ad image centred over a parent view in a focusable popup 280 dip wide. setDataToView
 * must be called first; it loads the image and stores the bean whose outlink a tap opens. The
 * ImageView passed to super is the content view, so it is read back with getContentView.
 */
package com.zenbefen.android.factory.popupwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.zenbefen.android.factory.bean.AnchorShowAdBean;
import com.zenbefen.android.factory.interfaces.AnchorAdView;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

/**
 * 视频活动广告弹窗：居中显示广告图，点击打开广告链接
 */
public class AnchorShow1AdPop extends PopupWindow implements AnchorAdView {
    private final Context mContext;
    private final ImageView imageView;
    private AnchorShowAdBean bean;

    public AnchorShow1AdPop(Context context) {
        super(new ImageView(context), Util.dip2px(280), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mContext = context;
        imageView = (ImageView) getContentView();
        // Keeps the image's aspect ratio, so the wrap-content height follows the picture at 280
        // dip wide.
        imageView.setAdjustViewBounds(true);
        setOutsideTouchable(true);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before navigating; a tap before any data was set only closes the
                // popup.
                dismiss();
                if (bean != null) {
                    Go2Util.goTo(mContext, "", bean.getOutlink(), "", null);
                }
            }
        });
    }

    @Override
    public void setDataToView(AnchorShowAdBean bean) {
        this.bean = bean;
        // bean must not be null here, unlike in the click handler, which checks for null.
        ImageLoaderUtil.loadingImg(mContext, bean.getImgUrl(), imageView, ImageLoaderUtil.loading_400);
    }

    @Override
    public void show(View parent) {
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
}
