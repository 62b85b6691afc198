/*
 * Shares a web page to DingTalk through its share SDK. send builds an IDDShareApi for the
 * configured app id and stops with a toast when the client is missing. Otherwise it wraps the
 * bundle's content_url in a webpage message, adds title, content and pic_url, and sends the
 * request. getPlatSign is also the key getIcon uses in the icon map.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.os.Bundle;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;
import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;

import java.util.Map;

/**
 * 分享到钉钉 (钉钉分享 SDK)
 */
public class DingTalk extends IShare {

    public DingTalk(Activity activity) {
        super(activity);
    }

    @Override
    public String getName() {
        return mActivity.getString(R.string.dingtalk_plat);
    }

    @Override
    public int getIcon(Map<String, Integer> icon_list) {
        return icon_list.get(getPlatSign());
    }

    @Override
    public String getPlatSign() {
        return SharePlatform.SHARE_DINGTALK;
    }

    @Override
    public void send(Bundle bundle) {
        IDDShareApi api = DDShareApiFactory.createDDShareApi(mActivity, Variable.DINGTALK_APP_ID, true);
        if (!api.isDDAppInstalled()) {
            CustomToast.showToast(mActivity, R.string.share_dingtalk_not_installed, 0);
            return;
        }
        DDWebpageMessage webpage = new DDWebpageMessage();
        webpage.mUrl = bundle.getString("content_url");
        DDMediaMessage message = new DDMediaMessage();
        message.mMediaObject = webpage;
        message.mTitle = bundle.getString("title");
        message.mContent = bundle.getString("content");
        // The thumbnail is passed as a URL taken from pic_url; no image bytes are read here.
        message.mThumbUrl = bundle.getString("pic_url");
        SendMessageToDD.Req req = new SendMessageToDD.Req();
        req.mMediaMessage = message;
        // The activity is left open: unlike the copy-link and event entries, this send never calls
        // finishActivity.
        api.sendReq(req);
    }
}
