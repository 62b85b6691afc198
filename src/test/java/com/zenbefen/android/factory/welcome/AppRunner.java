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
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.base.ModuleActivity;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.io.InputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import standin.StandInServer;

/**
 * Does the host's part of a run: starts the stand-in server, launches activities the way the system
 * does, and lets the main looper and the app's background threads run until something shows.
 */
public final class AppRunner {
    /**
     * Wall-clock time, not looper time: the looper clock moves 50 ms per round however much real
     * time passes.
     */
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
        // Checked only after a round of idling, so even a condition that is already true lets the
        // looper run 50 ms first.
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            // Runs due looper tasks and moves the looper clock 50 ms, so posted delays and
            // timeouts fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                // A real sleep, so the app's background threads get time to post their results.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag before failing.
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }

    /** Names the emulated networks as a device does (Robolectric leaves NetworkInfo.getTypeName() null). */
    static void deviceNetwork() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            // Every network that is not TYPE_WIFI is named MOBILE.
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
        // Given an ACTION_REQUEST_PERMISSIONS filter below, so the app's permission request
        // resolves while checkActivities is on.
        ComponentName permissions = new ComponentName("org.robolectric.permissioncontroller", "GrantPermissionsActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(permissions);
        IntentFilter request = new IntentFilter(PackageManager.ACTION_REQUEST_PERMISSIONS);
        request.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(permissions, request);
        // Names the app's package and WelcomeActivity explicitly, as the launcher intent does.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.zenbefen.android.app.longyan", WelcomeActivity.class.getName());
        // setup() takes the activity through create, start and resume, as a first showing does.
        return Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
    }

    /** The privacy dialog, once the agreement has come from the server. */
    public static AlertDialog privacyDialog() {
        // Both checks are needed: the latest dialog may be another kind, or one already dismissed.
        waitFor("the privacy dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Answers the app's runtime permission request, as the user does in the system dialog. */
    public static void answerPermissions(Activity activity, boolean grant) {
        waitFor("a permission request", () -> shadowOf(activity).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // One result per requested permission, all granted or all denied.
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            // Also granted in the shadow application, so later permission checks agree with the
            // result.
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        }
        // Delivered straight to the activity, as the answer from the system dialog would be.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Follows the activity that {@code from} starts, and starts it as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent[] started = new Intent[1];
        waitFor(expected.getSimpleName() + " to be started", () -> {
            // getNextStartedActivity takes each intent off the queue, so starts of other
            // activities seen while waiting are dropped.
            started[0] = shadowOf(from).getNextStartedActivity();
            return started[0] != null && started[0].getComponent() != null
                    && expected.getName().equals(started[0].getComponent().getClassName());
        });
        // Builds the activity from the very intent the app started, extras included.
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    /** From the launcher to the main screen (privacy accepted, permissions granted). */
    public static MainTabActivity mainScreen() {
        WelcomeActivity welcome = launch();
        // The order matters: the privacy dialog is accepted first, then permissions are answered,
        // then the main screen is followed.
        privacyDialog().findViewById(com.zenbefen.android.app4x.R.id.txt_i_know).performClick();
        answerPermissions(welcome, true);
        return follow(welcome, MainTabActivity.class);
    }

    /** The module the main screen shows: the tab's screen that is not hidden. */
    public static Fragment shownTab(MainTabActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The first fragment in the tab content area that is added and not hidden; null if
            // there is none.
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
            // The first selected child; -1 when none is selected.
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
        // Waits until the module's fragment has its view.
        waitFor(sign + " to show", () -> module.getFragment() != null && module.getFragment().getView() != null);
        return module;
    }

    /** A tap a moment after the last one (some views ignore taps less than a second apart). */
    /** The next start of the given service, past the others (the news list binds the read-aloud service). */
    public static Intent startedService(Class<?> service) {
        Intent intent;
        do {
            // Each non-matching start is taken off the queue and lost to later calls; returns null
            // when none matches.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (intent != null && !service.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    public static void tap(View view) {
        // Moves the looper clock a full second before clicking, so a check on tap spacing sees a
        // fresh tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
    }

    /** The contrast ratio of a colour laid over the one behind it (WCAG: 4.5 for text, 3 for art). */
    public static double contrast(int colour, int behind) {
        // The behind colour is made opaque, and the colour is first laid over it. White on black:
        // (1 + 0.05) / (0 + 0.05) = 21.
        double l1 = Color.luminance(over(colour, behind)), l2 = Color.luminance(behind | 0xFF000000);
        return (Math.max(l1, l2) + 0.05) / (Math.min(l1, l2) + 0.05);
    }

    /** The colour shown where a colour (with its alpha) is laid over another. */
    static int over(int colour, int behind) {
        int a = Color.alpha(colour);
        // Alpha blending with integer division. 0x80FFFFFF over black gives 255 * 128 / 255 = 128
        // per channel, 0xFF808080. The result is always opaque.
        return Color.rgb((Color.red(colour) * a + Color.red(behind) * (255 - a)) / 255,
                (Color.green(colour) * a + Color.green(behind) * (255 - a)) / 255,
                (Color.blue(colour) * a + Color.blue(behind) * (255 - a)) / 255);
    }

    /** The solid colour a drawable shows (a plain colour or shape), or null. */
    public static Integer solid(Drawable d) {
        // getCurrent picks the state a selector or level list shows.
        d = d == null ? null : d.getCurrent();
        if (d instanceof ColorDrawable) {
            return ((ColorDrawable) d).getColor();
        }
        if (d instanceof GradientDrawable && ((GradientDrawable) d).getColor() != null) {
            // Only a shape's default colour is read; colours for other states are not.
            return ((GradientDrawable) d).getColor().getDefaultColor();
        }
        return null;
    }

    /** The colour a view's background shows behind the middle of a view drawn over it (a layer list's top layer there). */
    public static int backgroundBehind(View view, View front) {
        int[] at = new int[2];
        int[] frontAt = new int[2];
        view.getLocationInWindow(at);
        front.getLocationInWindow(frontAt);
        // The middle of front, in view's own coordinates.
        int x = frontAt[0] - at[0] + front.getWidth() / 2;
        int y = frontAt[1] - at[1] + front.getHeight() / 2;
        Drawable bg = view.getBackground();
        // Bounds are set so each layer's bounds are worked out and can be tested against the
        // point.
        bg.setBounds(0, 0, view.getWidth(), view.getHeight());
        if (bg instanceof LayerDrawable) {
            LayerDrawable layers = (LayerDrawable) bg;
            // Last layer first, since it is drawn on top.
            for (int i = layers.getNumberOfLayers() - 1; i >= 0; i--) {
                if (layers.getDrawable(i).getBounds().contains(x, y) && solid(layers.getDrawable(i)) != null) {
                    return solid(layers.getDrawable(i));
                }
            }
        }
        // Not a layer list, or no solid layer under the point: the background's own solid colour.
        return solid(bg);
    }

    /** The colour a view shows: a text's colour, or the colour most of an image's art is drawn in. */
    public static int shownColour(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getCurrentTextColor();
        }
        Drawable art = ((ImageView) view).getDrawable().getCurrent();
        if (solid(art) != null) {
            return solid(art);
        }
        // Art with no solid colour is read from its resource file as an image.
        try (InputStream in = view.getResources().openRawResource(shadowOf(art).getCreatedFromResId())) {
            BufferedImage image = ImageIO.read(in);
            Map<Integer, Integer> counts = new HashMap<>();
            for (int y = 0; y < image.getHeight(); y++) {
                for (int x = 0; x < image.getWidth(); x++) {
                    int pixel = pixel(image, x, y);
                    // Only pixels at least half opaque are counted; the colour with the most
                    // pixels wins.
                    if (pixel >>> 24 >= 128) {
                        counts.merge(pixel, 1, Integer::sum);
                    }
                }
            }
            return counts.entrySet().stream().max(Map.Entry.comparingByValue()).get().getKey();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A pixel of a PNG as ARGB: a grey PNG (aapt packs grey art so) holds its greys as shown, not as linear grey. */
    private static int pixel(BufferedImage image, int x, int y) {
        if (image.getColorModel() instanceof IndexColorModel || image.getColorModel().getColorSpace().getType() != ColorSpace.TYPE_GRAY) {
            return image.getRGB(x, y);
        }
        int[] p = image.getRaster().getPixel(x, y, (int[]) null);
        // Samples wider than 8 bits are cut down; a 16-bit grey 0x8000 shifted by 8 gives 0x80.
        int shift = image.getColorModel().getComponentSize(0) - 8;
        int grey = p[0] >> shift;
        // A second band is alpha; with none, the pixel is opaque.
        return (p.length > 1 ? p[1] >> shift : 255) << 24 | grey << 16 | grey << 8 | grey;
    }

    /**
     * Fails unless each shown text and image under the views reads on the colour behind it (4.5:1 for
     * text, 3:1 for art); under a view with a background colour of its own, that colour is behind.
     */
    public static void assertReads(String where, int behind, View... views) {
        for (View v : views) {
            // A view that is not shown is skipped, along with everything under it.
            if (v.getVisibility() != View.VISIBLE) {
                continue;
            }
            Integer own = solid(v.getBackground());
            // A view's own background, laid over what is behind it, becomes what its children are
            // read against.
            int under = own != null ? over(own, behind) : behind;
            // Empty text is not checked, nor is an image view without a drawable.
            boolean text = v instanceof TextView && ((TextView) v).getText().length() > 0;
            if (text || v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
                double ratio = contrast(shownColour(v), under);
                if (ratio < (text ? 4.5 : 3)) {
                    throw new AssertionError(String.format("%s: %s %08X on %08X reads at %.2f:1", where,
                            text ? "\"" + ((TextView) v).getText() + "\"" : "an image", shownColour(v), under, ratio));
                }
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    assertReads(where, under, ((ViewGroup) v).getChildAt(i));
                }
            }
        }
    }

    /**
     * Fails unless each action bar on show under the view reads: its title, buttons and back arrow on
     * its colour (a bar not quite opaque, Variable.ACTIONBAR_ALPHA, over a white and a black window).
     */
    public static void assertBarsRead(String where, View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof HogeActionBar) {
            Integer colour = solid(view.getBackground());
            // Alpha below 128 means mostly see-through, and such a bar is not checked here.
            if (colour == null || Color.alpha(colour) < 128) {
                throw new AssertionError(where + ": a clear bar is read over what is behind it (assertReads)");
            }
            // A translucent bar reads over both a white and a black window only if its content
            // clears both.
            for (int window : new int[] {Color.WHITE, Color.BLACK}) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    assertReads(where, over(colour, window), ((ViewGroup) view).getChildAt(i));
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                assertBarsRead(where, ((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
