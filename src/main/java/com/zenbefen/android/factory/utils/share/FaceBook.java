/*
 * Shares the content link to Facebook by handing a plain-text ACTION_SEND intent to one fixed
 * package. checkInstalled must first find that package; otherwise it shows the not-installed toast
 * and send returns. The label comes from resources, and the icon is the map entry keyed by
 * getPlatSign.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;

import java.util.Map;

/**
 * 分享到 Facebook (交给 Facebook 客户端, 没装时提示)
 */
public class FaceBook extends IShare {
    private static final String FACEBOOK_PACKAGE = "com.facebook.katana";

    public FaceBook(Activity activity) {
        super(activity);
    }

    @Override
    public String getName() {
        return mActivity.getString(R.string.facebook_plat);
    }

    @Override
    public int getIcon(Map<String, Integer> icon_list) {
        return icon_list.get(getPlatSign());
    }

    @Override
    public String getPlatSign() {
        return SharePlatform.SHARE_FACEBOOK;
    }

    @Override
    public void send(Bundle bundle) {
        if (!checkInstalled(FACEBOOK_PACKAGE, R.string.share_facebook_not_installed)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(FACEBOOK_PACKAGE);
        // Only the URL is sent; the bundle's title and content are not used.
        intent.putExtra(Intent.EXTRA_TEXT, bundle.getString("content_url"));
        mActivity.startActivity(intent);
    }
}
