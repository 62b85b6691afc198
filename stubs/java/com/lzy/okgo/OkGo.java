// Stand-in for OkGo (com.lzy.okgo), which no registry serves: only the members the app calls.
// It hands on to the app's shared okhttp client in HGLNet.
package com.lzy.okgo;

import com.zenbefen.android.util.HGLNet;

import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();

    private OkGo() {
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    /** the one client every request goes through */
    public OkHttpClient getOkHttpClient() {
        return HGLNet.getOkHttpClient();
    }

    /** cancels the queued and running requests that carry this tag */
    public void cancelTag(Object tag) {
        HGLNet.cancelTag(tag);
    }
}
