/*
 * Pressing txt_i_no on the privacy dialog must finish the welcome screen and kill the app's own
 * process, which ShadowProcess records instead of ending the JVM.
 */
package com.zenbefen.android.factory.welcome;

import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.zenbefen.android.app4x.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class WelcomeRefuseTest {

    @Test
    public void refusingTheAgreementEndsTheApp() {
        WelcomeActivity welcome = AppRunner.launch();
        AlertDialog dialog = AppRunner.privacyDialog();

        dialog.findViewById(R.id.txt_i_no).performClick();

        assertTrue(welcome.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
