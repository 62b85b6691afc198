/*
 * Shared helpers for the points mall: deciding whether a price string counts as empty, loading
 * product images with an optional placeholder, and opening product detail or login-gated pages.
 * Navigation goes through Go2Util with a route joined from the module sign and a page name.
 * Login-gated pages first go through LoginUtil when no user token is stored.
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
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;

/**
 * 积分商城的公共方法
 */
public class ModGoldMallUtil {

    /**
     * 金额为空或为 0（"0"、"0.00"）时算作没有
     */
    public static boolean isEmpty(String price) {
        // The literal text "null" counts as empty, along with null and "".
        if (TextUtils.isEmpty(price) || "null".equals(price)) {
            return true;
        }
        // Otherwise the numeric value decides: "0.00" converts to 0 and is empty, while "1.5" is
        // not.
        return ConvertUtils.toDouble(price) == 0;
    }

    /**
     * 加载商品图片
     *
     * @param placeholder 占位图，0 为默认
     */
    public static void loadImage(Context context, ImageData imageData, ImageView imageView, int width, int height, int placeholder) {
        // A null ImageData still calls the loader, passing an empty URL.
        String url = imageData == null ? "" : imageData.getUrl();
        if (placeholder != 0) {
            ImageLoaderUtil.loadingImg(context, url, imageView, placeholder, width, height);
        } else {
            ImageLoaderUtil.loadingImg(context, url, imageView, width, height);
        }
    }

    /**
     * 打开商品详情
     */
    public static void goToGoodsDetail(Context context, String sign, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        // The product id travels in the bundle under "id". The route always targets
        // ModGoldMallStyle1Detail, whatever page called it.
        Go2Util.goTo(context, Go2Util.join(sign, "ModGoldMallStyle1Detail", null), "", "", bundle);
    }

    /**
     * 打开需要登录的页面（我的兑换、我的积分等）：未登录时先登录，登录成功后再打开
     */
    public static void onSubmitAction(final Context context, final String sign, final String name, final Bundle extras) {
        // An empty Variable.SETTING_USER_TOKEN is taken to mean the user is not logged in.
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            LoginUtil.getInstance(context).goLogin(sign, new ILoginListener() {
                @Override
                public void onLoginSuccess(Context loginContext) {
                    // Navigation uses the context captured by this method, not the loginContext
                    // the callback receives. If login never succeeds, nothing opens.
                    Go2Util.goTo(context, Go2Util.join(sign, name, null), "", "", extras);
                }
            });
            return;
        }
        Go2Util.goTo(context, Go2Util.join(sign, name, null), "", "", extras);
    }
}
