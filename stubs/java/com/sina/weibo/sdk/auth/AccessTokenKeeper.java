// Stand-in for the old Weibo SDK's com.sina.weibo.sdk.auth.AccessTokenKeeper (library not served by
// any registry). Own code, written from the app's callers: the Weibo token lives in the app's
// SharedPreferences; clear removes it (sign-out).
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AccessTokenKeeper {

    private static final String PREF_NAME = "weibo_sdk_token";

    /** 清除微博授权信息 */
    public static void clear(Context context) {
        if (context == null) {
            return;
        }
        context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
