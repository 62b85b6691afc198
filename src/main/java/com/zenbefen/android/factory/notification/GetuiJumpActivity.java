/*
 * Trampoline for push taps: it cancels the tapped notification using the notifyId extra (0 when
 * absent). It then opens the pushed content through Go2Util.goToForPush with the module_id, id and
 * outlink extras, and finishes at once without setting a layout.
 */
package com.zenbefen.android.factory.notification;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenbefen.android.factory.util.Go2Util;

/**
 * 点推送通知后打开: 按通知带的模块、id、外链打开内容 (Go2Util.goToForPush), 然后关闭自己
 */
public class GetuiJumpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(intent.getIntExtra("notifyId", 0));
        }
        Go2Util.goToForPush(this, intent.getStringExtra("module_id"), intent.getStringExtra("id"), intent.getStringExtra("outlink"));
        finish();
    }
}
