package com.zenbefen.android.factory.welcome;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zenbefen.android.factory.base.ModuleActivity;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Does the host's part of a run: starts the stand-in server, launches activities the way the system
 * does, and lets the main looper and the app's background threads run until something shows.
 */
public final class AppRunner {
    public static final long TIMEOUT_MS = 20000;

    private AppRunner() {
    }

    public static StandInServer server() {
        // the public-ip lookup goes to this machine too
        Variable.NET_IP_URL = StandInServer.BASE + "/cityjson";
        return StandInServer.start();
    }

    /** Runs the main looper (and its clock) until the condition holds, failing after TIMEOUT_MS. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }

    /** Names the emulated networks as a device does (Robolectric leaves NetworkInfo.getTypeName() null). */
    static void deviceNetwork() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
    }

    /** Starts the launcher activity with the launcher intent, as the home screen does. */
    public static WelcomeActivity launch() {
        server();
        deviceNetwork();
        // as on a device, starting an activity the manifest does not declare fails; the system's
        // permission dialog (another app's screen) is there to answer the app's permission requests
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName permissions = new ComponentName("org.robolectric.permissioncontroller", "GrantPermissionsActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(permissions);
        IntentFilter request = new IntentFilter(PackageManager.ACTION_REQUEST_PERMISSIONS);
        request.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(permissions, request);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.zenbefen.android.app.longyan", WelcomeActivity.class.getName());
        return Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
    }

    /** The privacy dialog, once the agreement has come from the server. */
    public static AlertDialog privacyDialog() {
        waitFor("the privacy dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Answers the app's runtime permission request, as the user does in the system dialog. */
    public static void answerPermissions(Activity activity, boolean grant) {
        waitFor("a permission request", () -> shadowOf(activity).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Follows the activity that {@code from} starts, and starts it as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent[] started = new Intent[1];
        waitFor(expected.getSimpleName() + " to be started", () -> {
            started[0] = shadowOf(from).getNextStartedActivity();
            return started[0] != null && started[0].getComponent() != null
                    && expected.getName().equals(started[0].getComponent().getClassName());
        });
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    /** From the launcher to the main screen (privacy accepted, permissions granted). */
    public static MainTabActivity mainScreen() {
        WelcomeActivity welcome = launch();
        privacyDialog().findViewById(com.zenbefen.android.app4x.R.id.txt_i_know).performClick();
        answerPermissions(welcome, true);
        return follow(welcome, MainTabActivity.class);
    }

    /** The module the main screen shows: the tab's screen that is not hidden. */
    public static Fragment shownTab(MainTabActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == com.zenbefen.android.factory.compbase.R.id.main_tab_content && f.isAdded() && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    /** The index of the tab the bottom bar shows selected (-1 for none). */
    public static int selectedTab(MainTabActivity main) {
        ViewGroup bar = main.findViewById(com.zenbefen.android.factory.compbase.R.id.main_tab_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i).isSelected()) {
                return i;
            }
        }
        return -1;
    }

    /** Follows a link the way the app's lists and grids do (Go2Util.goTo) to the screen it starts. */
    public static <T extends Activity> T open(Activity from, String link, Class<T> screen) {
        Go2Util.goTo(from, "", link, "", null);
        return follow(from, screen);
    }

    /** Opens a module that is not a main tab: it comes up in a ModuleActivity. */
    public static ModuleActivity openModule(Activity from, String sign) {
        ModuleActivity module = open(from, sign, ModuleActivity.class);
        waitFor(sign + " to show", () -> module.getFragment() != null && module.getFragment().getView() != null);
        return module;
    }

    /** A tap a moment after the last one (some views ignore taps less than a second apart). */
    /** The next start of the given service, past the others (the news list binds the read-aloud service). */
    public static Intent startedService(Class<?> service) {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (intent != null && !service.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
    }
}
