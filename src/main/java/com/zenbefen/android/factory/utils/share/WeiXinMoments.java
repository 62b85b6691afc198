/*
 * WeChat Moments variant of WeiXin. It keeps the same send path and isBitmap choice but has its
 * own label and platform sign. getScene returns the timeline scene, which WeiXin.send reads when
 * it builds the request.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/**
 * 分享到微信朋友圈
 */
public class WeiXinMoments extends WeiXin {

    public WeiXinMoments(Activity activity) {
        super(activity);
    }

    public WeiXinMoments(Activity activity, boolean isBitmap) {
        super(activity, isBitmap);
    }

    @Override
    public String getName() {
        return mActivity.getString(R.string.wxmonent_plat);
    }

    @Override
    public String getPlatSign() {
        return SharePlatform.SHARE_WEIXINTIMELINE;
    }

    @Override
    protected int getScene() {
        return SendMessageToWX.Req.WXSceneTimeline;
    }
}
