package com.zenbefen.android.factory.welcome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.zenbefen.android.app4x.R;
import com.zenbefen.android.factory.main.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The start when the user refuses the permissions for good (a class of its own: the accepted agreement stays in static state). */
@RunWith(RobolectricTestRunner.class)
public class WelcomePermissionRefuseTest {

    @Test
    public void refusingThePermissionsForGoodStillReachesTheMainScreenFromTheSettingsDialog() {
        WelcomeActivity welcome = AppRunner.launch();
        AppRunner.privacyDialog().findViewById(R.id.txt_i_know).performClick();
        // false refuses the permissions for good, so the app falls back to offering its settings
        // screen.
        AppRunner.answerPermissions(welcome, false);

        // the app offers its settings screen; the user comes back without allowing anything
        ShadowActivity.IntentForResult settings = shadowOf(welcome).getNextStartedActivityForResult();
        // The settings screen must be started for result with request code 17. The cancelled
        // result below is delivered against that code.
        assertEquals(17, settings.requestCode);
        shadowOf(welcome).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);

        AppRunner.follow(welcome, MainTabActivity.class);
    }
}
