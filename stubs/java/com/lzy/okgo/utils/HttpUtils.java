// Stand-in for OkGo's com.lzy.okgo.utils.HttpUtils, which no registry serves: only the members the app calls.
package com.lzy.okgo.utils;

import android.os.Handler;
import android.os.Looper;

public class HttpUtils {

    /** runs the task on the main thread: at once when already there, else posted to the main looper */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
