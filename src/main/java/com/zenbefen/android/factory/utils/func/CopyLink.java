/*
 * Copy-link entry of the share panel: send reads content_url from the share bundle and puts it on
 * the system clipboard as plain text labelled "link". It then shows a success toast and closes the
 * host activity. getName and getIcon give the panel its label and icon.
 */
package com.zenbefen.android.factory.utils.func;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.util.CustomToast;

import java.util.Map;

/**
 * 分享面板的“复制链接”: 把分享链接放到剪贴板
 */
public class CopyLink extends IShare {

    public CopyLink(Activity activity) {
        super(activity);
    }

    @Override
    public String getName() {
        return mActivity.getString(R.string.share_function_copy_link);
    }

    @Override
    public int getIcon(Map<String, Integer> icon_list) {
        // Unboxes the map value, so a map without a SHARE_COPYLINK entry throws
        // NullPointerException instead of returning 0.
        return icon_list.get(SharePlatform.SHARE_COPYLINK);
    }

    @Override
    public void send(Bundle bundle) {
        ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        // A bundle without content_url copies an empty string, not null.
        clipboard.setPrimaryClip(ClipData.newPlainText("link", bundle.getString("content_url", "")));
        CustomToast.showToast(mActivity, R.string.share_copy_link_success, 0);
        finishActivity();
    }
}
