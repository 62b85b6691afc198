/*
 * Shows the privacy dialog, then recreates the welcome activity while the dialog is up. The new
 * instance must open a dialog of its own, and accepting that one with permissions granted must
 * still lead to the main screen.
 */
package com.zenbefen.android.factory.welcome;

import static org.junit.Assert.assertNotSame;

import android.app.AlertDialog;

import com.zenbefen.android.app4x.R;
import com.zenbefen.android.factory.main.MainTabActivity;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The start when the welcome screen is made anew (a turn of the device) while the agreement shows (a class of its own: the accepted agreement stays in static state). */
@RunWith(RobolectricTestRunner.class)
public class WelcomeRecreateTest {

    @Test
    public void theAgreementShowsAgainOnTheRecreatedScreenAndAcceptingItGoesOn() {
        WelcomeActivity first = AppRunner.launch();
        AlertDialog before = AppRunner.privacyDialog();

        first.recreate();
        // The old dialog stays the latest until the new activity shows its own, so the poll
        // excludes the old one by identity and also requires the dialog to be showing.
        AppRunner.waitFor("the agreement on the new screen", () -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(before, dialog);
        // The recreated welcome screen is taken from the resumed activities. The permission answer
        // must go to it, not to the first instance.
        WelcomeActivity welcome = (WelcomeActivity) ActivityLifecycleMonitorRegistry.getInstance()
                .getActivitiesInStage(Stage.RESUMED).iterator().next();
        assertNotSame(first, welcome);

        dialog.findViewById(R.id.txt_i_know).performClick();
        AppRunner.answerPermissions(welcome, true);
        AppRunner.follow(welcome, MainTabActivity.class);
    }
}
