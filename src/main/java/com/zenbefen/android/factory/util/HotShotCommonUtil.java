/*
 * Small helpers shared by the snapshot pages: loading an image with a fallback resource, jumping
 * to a profile page inside the community module, and starting login through LoginUtil.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

/**
 * 随手拍各页面共用: 按宽高加载图片、去社区个人主页、去登录
 */
public class HotShotCommonUtil {

    /**
     * 图片为空或没有地址时显示默认图
     */
    public static void loadImage(Context context, ImageData imageData, ImageView imageView, int width, int height, int defaultRes) {
        // With no view to draw into, nothing is loaded and no placeholder is set.
        if (imageView == null) {
            return;
        }
        if (imageData == null || TextUtils.isEmpty(imageData.getUrl())) {
            imageView.setImageResource(defaultRes);
            return;
        }
        // width and height go to ImageLoaderUtil as the requested size, with defaultRes passed
        // along as well.
        ImageLoaderUtil.loadingImg(context, imageData.getUrl(), imageView, defaultRes, width, height);
    }

    /**
     * 个人主页在社区模块里; 随手拍单独使用 (没有社区标识) 时不跳转
     */
    public static void goToHomePage(Context context, String communitySign, Bundle bundle) {
        if (TextUtils.isEmpty(communitySign)) {
            return;
        }
        // The target is built by Go2Util.join from the community sign alone, with an empty second
        // part, and the caller's bundle is forwarded unchanged.
        Go2Util.goTo(context, Go2Util.join(communitySign, "", null), "", "", bundle);
    }

    /**
     * 去登录, 登录成功后回到当前页
     */
    public static void goLogin(Context context, String sign) {
        // The success callback does nothing itself; what follows a login is left to LoginUtil and
        // the sign it was given.
        LoginUtil.getInstance(context).goLogin(sign, new ILoginListener() {
            @Override
            public void onLoginSuccess(Context context) {
            }
        });
    }
}
