package com.zenbefen.android.factory;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.zenbefen.android.factory.base.ModuleActivity;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.welcome.AppRunner;
import com.zenbefen.android.factory.welcome.WelcomeActivity;

import java.time.Duration;

/** The steps the information / hot line / special tests share: start the app, follow links. */
final class InfoApp {
    private InfoApp() {
    }

    /** From the launcher to the main screen (privacy accepted, permissions granted). */
    static MainTabActivity mainScreen() {
        WelcomeActivity welcome = AppRunner.launch();
        AppRunner.privacyDialog().findViewById(com.zenbefen.android.app4x.R.id.txt_i_know).performClick();
        AppRunner.answerPermissions(welcome, true);
        return AppRunner.follow(welcome, MainTabActivity.class);
    }

    /** Follows a link the way the app's lists and grids do (Go2Util.goTo) to the screen it starts. */
    static <T extends Activity> T open(Activity from, String link, Class<T> screen) {
        Go2Util.goTo(from, "", link, "", null);
        return AppRunner.follow(from, screen);
    }

    /** Opens a module that is not a main tab: it comes up in a ModuleActivity. */
    static ModuleActivity openModule(Activity from, String sign) {
        ModuleActivity module = open(from, sign, ModuleActivity.class);
        AppRunner.waitFor(sign + " to show", () -> module.getFragment() != null && module.getFragment().getView() != null);
        return module;
    }

    /** A tap a moment after the last one (some views ignore taps less than a second apart). */
    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
    }
}
