/*
 * Hands a push payload to the app's push intent service while the app appears to be in the
 * background. It checks that a notification titled from the payload is posted. It then replays the
 * notification's intent through the jump screen and waits for the detail screen to show the pushed
 * article from the server.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.GTIntentService;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.notification.GetuiJumpActivity;
import com.zenbefen.android.factory.welcome.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

/** A push payload becomes a notification; its tap opens the pushed article. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void pushPayloadOpensItsContent() {
        MainTabActivity main = AppRunner.mainScreen();
        // the user has left the app: a push shows in the notification bar
        ActivityManager.RunningAppProcessInfo app = new ActivityManager.RunningAppProcessInfo(main.getPackageName(), 1, null);
        app.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(app));

        // module_id and id name the article that is expected to open, and outlink is left empty.
        String payload = "{\"title\":\"全市中小学秋季开学准备就绪\",\"content\":\"开学了\",\"module_id\":\"news\",\"id\":\"1002\",\"outlink\":\"\"}";
        // The payload travels as UTF-8 bytes under the payload extra of a message action.
        Intent message = new Intent(GTIntentService.ACTION_MESSAGE).putExtra("payload", payload.getBytes(StandardCharsets.UTF_8));
        // startCommand delivers the message straight to the built service, with start id 1.
        Robolectric.buildService(GeituiIntentService.class, message).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        AppRunner.waitFor("the notification", () -> !shadowOf(manager).getAllNotifications().isEmpty());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("全市中小学秋季开学准备就绪", notification.extras.getString(Notification.EXTRA_TITLE));

        // A pending intent can hold several intents; the last one is the activity it brings to the
        // front, here the jump screen.
        Intent[] opened = shadowOf(notification.contentIntent).getSavedIntents();
        GetuiJumpActivity jump = Robolectric.buildActivity(GetuiJumpActivity.class, opened[opened.length - 1]).setup().get();
        NewsDetail1Activity detail = AppRunner.follow(jump, NewsDetail1Activity.class);
        AppRunner.waitFor("the pushed article", () -> NewsDetailTest.page(detail).contains("全市一百二十所中小学"));
    }
}
