package com.zenbefen.android.factory.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.ui.util.ReflectResourceUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SharedPreferenceService;

import java.util.Map;

/**
 * 模块的首次引导图：模块配置了 attrs/moduleGuideFirstShow 且应用里有这张引导图时，
 * 第一次进入模块盖一层全屏的引导图，点一下关闭，以后（同一模块、同一张图）不再显示。
 */
public class GuideDialog {

    private static final String SP_GUIDE_PREFIX = "module_guide_";

    public static void checkNeedGuide(String sign, Map<String, String> module_data, Context context, String guideName) {
        if (context == null || TextUtils.isEmpty(guideName)) {
            return;
        }
        // A missing setting defaults to "0".
        if (!ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, ModuleData.moduleGuideFirstShow, "0"))) {
            return;
        }
        int resId = ReflectResourceUtil.getDrawableId(context, guideName);
        // 0 means no drawable of that name exists.
        if (resId == 0) {
            return;
        }
        SharedPreferenceService sp = SharedPreferenceService.getInstance(context);
        // One flag per module sign and image name, so a new image shows again in the same module.
        String key = SP_GUIDE_PREFIX + sign + "_" + guideName;
        if (sp.get(key, false)) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        show(context, resId);
        // The guide is marked as soon as it is shown, so closing it any way other than tapping
        // also counts.
        sp.put(key, true);
    }

    private static void show(Context context, int resId) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(context);
        // The image is stretched to the full screen; its aspect ratio is not kept.
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setImageResource(resId);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = dialog.getWindow();
        if (window != null) {
            // Lets transparent parts of the image show the screen beneath.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
    }
}
