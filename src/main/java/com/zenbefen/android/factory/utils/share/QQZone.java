/*
 * QQ variant with its own label and platform sign. send and getIcon are inherited, so the same
 * intent goes to the QQ client and the icon is looked up under SHARE_QQZONE.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;

/**
 * 分享到 QQ 空间 (经 QQ 客户端)
 */
public class QQZone extends QQ {

    public QQZone(Activity activity) {
        super(activity);
    }

    @Override
    public String getName() {
        return mActivity.getString(R.string.q_zone_plat);
    }

    @Override
    public String getPlatSign() {
        return SharePlatform.SHARE_QQZONE;
    }
}
