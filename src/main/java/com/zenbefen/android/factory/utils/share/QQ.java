/*
 * Shares to QQ friends by handing a plain-text ACTION_SEND intent to the QQ client package, after
 * checkInstalled confirms that package is present. QQZone extends this class and inherits send and
 * getIcon, changing only the label and platform sign. Both entries therefore send the same intent.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;

import java.util.Map;

/**
 * 分享给 QQ 好友: 交给 QQ 客户端的分享入口, 没装 QQ 时提示
 */
public class QQ extends IShare {
    protected static final String QQ_PACKAGE = "com.tencent.mobileqq";

    public QQ(Activity activity) {
        super(activity);
    }

    @Override
    public String getName() {
        return mActivity.getString(R.string.qq_plat);
    }

    @Override
    public int getIcon(Map<String, Integer> icon_list) {
        return icon_list.get(getPlatSign());
    }

    @Override
    public String getPlatSign() {
        return SharePlatform.SHARE_QQ;
    }

    @Override
    public void send(Bundle bundle) {
        if (!checkInstalled(QQ_PACKAGE, R.string.share_qq_not_installed)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(QQ_PACKAGE);
        intent.putExtra(Intent.EXTRA_SUBJECT, bundle.getString("title"));
        // Example: title "News" and link u give the text "News u"; a missing title or link appears
        // as the word "null".
        intent.putExtra(Intent.EXTRA_TEXT, bundle.getString("title") + " " + bundle.getString("content_url"));
        mActivity.startActivity(intent);
    }
}
