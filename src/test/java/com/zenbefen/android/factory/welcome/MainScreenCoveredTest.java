package com.zenbefen.android.factory.welcome;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;

import com.zenbefen.android.factory.base.MainActivity;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.variable.Variable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/** The main screen stopped while another app covers it warns once, and the check's thread ends (a class of its own: a fresh start). */
@RunWith(RobolectricTestRunner.class)
public class MainScreenCoveredTest {

    @Test
    public void stoppedUnderAnotherAppWarnsAndItsCheckEnds() {
        MainTabActivity main = AppRunner.mainScreen();
        ActivityController<MainTabActivity> screen = Robolectric.buildActivity(MainTabActivity.class, main.getIntent()).setup();

        // an app that is neither this one, a system app nor the home screen comes to the front
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo("com.example.cover", 2, new String[]{"com.example.cover"});
        other.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(other));
        screen.pause().stop();

        String warning = String.format(main.getString(R.string.hijack_toast), Variable.APP_NAME);
        AppRunner.waitFor("the covered-app warning", () -> warning.equals(ShadowToast.getTextOfLatestToast()));
        // the thread that checked and warned does not stay alive
        AppRunner.waitFor("the check's thread to end", () -> Thread.getAllStackTraces().values().stream()
                .noneMatch(stack -> Arrays.stream(stack).anyMatch(f -> f.getClassName().startsWith(MainActivity.class.getName() + "$"))));
    }
}
