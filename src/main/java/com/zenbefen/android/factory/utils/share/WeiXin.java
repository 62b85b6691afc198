/*
 * Shares to a WeChat chat through the WeChat open SDK. send creates and registers an IWXAPI with
 * the configured app id, then builds a message: a web page from content_url, or an image from the
 * bundle's "bitmap" bytes. It adds title, description and thumbnail, and sends to the scene from
 * getScene. WeiXinMoments reuses this path and changes only label, sign and scene.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.util.CustomToast;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * 分享给微信好友 (微信开放 SDK)
 */
public class WeiXin extends IShare {
    /**
     * Fixed at construction; true sends the bundle's bitmap bytes as an image instead of a link.
     */
    protected boolean isBitmap;

    public WeiXin(Activity activity) {
        this(activity, false);
    }

    public WeiXin(Activity activity, boolean isBitmap) {
        super(activity);
        this.isBitmap = isBitmap;
    }

    @Override
    public String getName() {
        return mActivity.getString(R.string.wxchat_plat);
    }

    @Override
    public int getIcon(Map<String, Integer> icon_list) {
        return icon_list.get(getPlatSign());
    }

    @Override
    public String getPlatSign() {
        return SharePlatform.SHARE_WEIXINFRIEND;
    }

    /**
     * The hook WeiXinMoments overrides; this default targets a single chat session.
     */
    protected int getScene() {
        return SendMessageToWX.Req.WXSceneSession;
    }

    @Override
    public void send(Bundle bundle) {
        IWXAPI api = WXAPIFactory.createWXAPI(mActivity, ShareVariable.WEIXIN_APP_ID, true);
        if (!api.isWXAppInstalled()) {
            CustomToast.showToast(mActivity, R.string.share_weixin_not_installed, 0);
            return;
        }
        api.registerApp(ShareVariable.WEIXIN_APP_ID);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = bundle.getString("content_url");
        // The webpage object is built either way but is only used when isBitmap is false.
        WXMediaMessage msg = new WXMediaMessage(isBitmap
                ? new WXImageObject(bundle.getByteArray("bitmap")) : webpage);
        msg.title = bundle.getString("title");
        msg.description = bundle.getString("content");
        // The same bytes double as the thumbnail when present; without them the message carries no
        // thumbnail.
        byte[] bitmap = bundle.getByteArray("bitmap");
        if (bitmap != null) {
            msg.thumbData = bitmap;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Appending the current time in milliseconds gives successive sends different transaction
        // tags, e.g. "webpage" followed by the epoch millis.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = getScene();
        if (!api.sendReq(req) && !TextUtils.isEmpty(msg.title)) {
            CustomToast.showToast(mActivity, R.string.share_fail, 0);
        }
    }
}
