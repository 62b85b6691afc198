/*
 * Fetches and shows custom ad slots. getAdBean appends the slot type to the given address, sends
 * it through DataRequestUtil and reports at most one ad, the first with non-empty material, to the
 * listener; every failure path ends silently. showPopupAd builds a dialog in code from a
 * FrameLayout holding the material image and a close mark, loads the image through
 * ImageLoaderUtil, and returns the dialog so the caller can dismiss it.
 */
package com.zenbefen.android.factory.util.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.CustomAdBean;
import com.zenbefen.android.factory.interfaces.DoNextListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;

/**
 * 自定义广告位 (模块 api 的 adc): 按位置类型取一条广告, 以及弹窗广告.
 * 位置类型: 2 弹窗, 3 右下角浮标.
 */
public class CustomAdUtil {

    /**
     * 取一条广告, 有素材时 listener.doNext(CustomAdBean); 没有广告或请求失败时不回调
     */
    public static void getAdBean(String url, final int type, final DoNextListener listener) {
        if (TextUtils.isEmpty(url) || listener == null) {
            return;
        }
        // The separator depends on an existing query: "list?p=1" with type 2 becomes
        // "list?p=1&type=2", while "list" becomes "list?type=2".
        String adUrl = url + (url.contains("?") ? "&" : "?") + "type=" + type;
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(adUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // Responses that fail validation are dropped before parsing, so the listener is
                // not called.
                if (!ValidateHelper.isValidData(BaseApplication.getInstance(), response, false)) {
                    return;
                }
                ArrayList<CustomAdBean> list = JsonUtil.getJsonList(response, CustomAdBean.class);
                if (list == null) {
                    return;
                }
                // Entries without material are skipped, and the return stops after the first
                // match, so the listener fires at most once.
                for (CustomAdBean bean : list) {
                    if (bean != null && !TextUtils.isEmpty(bean.getAd_material())) {
                        listener.doNext(bean);
                        return;
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            // Errors are swallowed, so a caller can't tell a failed request from an empty slot.
            @Override
            public void errorResponse(String error) {
            }
        });
    }

    /**
     * 弹窗广告: 居中显示素材图, 右上角关闭; 点图片跳转 outlink 并回调 clickListener
     *
     * @param style 弹窗样式, "2" 为全屏遮罩, 其它为居中卡片
     */
    public static Dialog showPopupAd(final Activity activity, String style, String material, final String outlink,
                                     final OnClickEffectiveListener clickListener) {
        // null means nothing was shown, so callers must check the result before using it.
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(material)) {
            return null;
        }
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout root = new FrameLayout(activity);
        ImageView image = new ImageView(activity);
        image.setAdjustViewBounds(true);
        // Style "2" stretches the image to the dialog width; any other value, null included, gives
        // a 280dp-wide image.
        int width = TextUtils.equals("2", style) ? ViewGroup.LayoutParams.MATCH_PARENT : SizeUtils.dp2px(280);
        root.addView(image, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView close = new TextView(activity);
        close.setText("×");
        close.setTextSize(22);
        close.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.END | android.view.Gravity.TOP);
        // FrameLayout stacks its children, so END|TOP places the close mark over the image's top
        // right corner.
        root.addView(close, closeParams);
        dialog.setContentView(root);
        if (dialog.getWindow() != null) {
            // A transparent window leaves only the image and the mark visible, without the default
            // dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        ImageLoaderUtil.loadingImg(activity, material, image);
        image.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Dismiss first, then navigate, then notify; the close mark below only dismisses
                // and calls nothing.
                dialog.dismiss();
                if (!TextUtils.isEmpty(outlink)) {
                    Go2Util.goTo(activity, "", outlink, "", null);
                }
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }
}
