// Stand-in for the old Weibo SDK's com.sina.weibo.sdk.share.WbShareCallback (library not served by
// any registry). Own code, written from the app's callers: the outcome of a share to Weibo.
package com.sina.weibo.sdk.share;

public interface WbShareCallback {

    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
