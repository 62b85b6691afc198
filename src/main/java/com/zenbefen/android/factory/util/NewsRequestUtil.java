/*
 * Reports one click on a content item to the configured click URL. When the reply unwraps to a
 * JSON object, its click_num string goes to the listener. The request runs through DataRequestUtil
 * with the application context, and the error callback does nothing, so a failed request just ends
 * with no listener call.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.callbacks.ICommonRequestListenter;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.HGLNet;

import org.json.JSONObject;

/**
 * 文稿的点击数上报
 */
public class NewsRequestUtil {

    /**
     * 上报一次点击, 成功后把新的点击数交给 listener
     */
    public static void onClickAction(ItemBaseBean bean, final ICommonRequestListenter listener) {
        String url = ConfigureUtils.getMultiValue(ConfigureUtils.api_map, "publish/click_url", "");
        // Nothing is sent for a null bean or when no click URL is configured, so the listener is
        // never called in those cases.
        if (bean == null || TextUtils.isEmpty(url)) {
            return;
        }
        // The item id is appended as "&id=", which assumes the configured URL already has a query
        // part.
        url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/click_url") + "&id=" + bean.getId();
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                JSONObject result = JsonUtil.unwrapObject(response);
                // A null listener is allowed; optString yields an empty string when click_num is
                // absent.
                if (result != null && listener != null) {
                    listener.next(result.optString("click_num"));
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
            }
        });
    }
}
