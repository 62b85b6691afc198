package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.os.Bundle;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.util.CustomToast;
import com.sina.weibo.sdk.share.WbShareHandler;

import java.util.Map;

/**
 * 分享到新浪微博 (微博 SDK 的 WbShareHandler)
 */
public class SinaWeibo extends IShare {

    public SinaWeibo(Activity activity) {
        super(activity);
    }

    @Override
    public String getName() {
        return mActivity.getString(R.string.sina_plat);
    }

    @Override
    public int getIcon(Map<String, Integer> icon_list) {
        return icon_list.get(getPlatSign());
    }

    @Override
    public String getPlatSign() {
        return SharePlatform.SHARE_SINA;
    }

    @Override
    public void send(Bundle bundle) {
        WbShareHandler shareHandler = new WbShareHandler(mActivity);
        if (!shareHandler.registerApp()) {
            CustomToast.showToast(mActivity, R.string.share_weibo_not_installed, 0);
        }
    }
}
