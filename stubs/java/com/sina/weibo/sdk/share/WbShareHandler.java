// Stand-in for the old Weibo SDK's com.sina.weibo.sdk.share.WbShareHandler (library not served by
// any registry). Own code, written from the app's callers. Plain: no Weibo client is available, so
// registerApp answers false and no share is ever handed to Weibo; doResultIntent therefore never
// finds a share result in the intents the app passes on.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

public class WbShareHandler {

    public WbShareHandler(Activity activity) {
    }

    /** 向微博客户端注册: 没有客户端, 返回 false */
    public boolean registerApp() {
        return false;
    }

    /**
     * onNewIntent 转来的 intent. 没有分享交给过微博, 所以没有结果要回调.
     */
    public void doResultIntent(Intent intent, WbShareCallback callback) {
    }
}
