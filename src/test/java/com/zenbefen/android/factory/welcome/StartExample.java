/*
 * Drives the app from launch to the main screen: it accepts the privacy agreement, grants the
 * permissions, then reads the screen back out as text and as an image. The news list fills from
 * the server some time after the tab appears, so the test polls until firstFilledList finds a
 * shown list with rows. collectTexts then flattens each row's visible labels. The NATIVE graphics
 * mode lets draw() produce real pixels for the PNG.
 */
package com.zenbefen.android.factory.welcome;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.app4x.R;
import com.zenbefen.android.factory.main.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The start, as a user sees it: mvn -q test -Dtest=StartExample
 * Starts the stand-in server, launches the app from the launcher, accepts the privacy agreement,
 * follows it to the main screen, prints the tabs and the news tab's first rows, and saves
 * target/start-main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    /**
     * Searches depth-first, children in index order, and returns the first RecyclerView that has
     * at least one child and is shown, or null. A list that exists but has no rows yet is passed
     * over, so the wait keeps polling.
     */
    private static RecyclerView firstFilledList(View v) {
        if (v instanceof RecyclerView && ((RecyclerView) v).getChildCount() > 0 && v.isShown()) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView found = firstFilledList(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Appends the text of every shown, non-empty TextView under v, in layout order. TextView
     * subclasses such as buttons count too.
     */
    private static void collectTexts(View v, List<String> into) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
            into.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectTexts(((ViewGroup) v).getChildAt(i), into);
            }
        }
    }

    @Test
    public void start() throws IOException {
        WelcomeActivity welcome = AppRunner.launch();
        AlertDialog dialog = AppRunner.privacyDialog();
        dialog.findViewById(R.id.txt_i_know).performClick();
        AppRunner.answerPermissions(welcome, true);
        MainTabActivity main = AppRunner.follow(welcome, MainTabActivity.class);

        System.out.println("Main screen tabs: " + WelcomeActivityTest.tabTitles(main));
        // the first tab (news) fills its list from the server
        AppRunner.waitFor("the first tab's list", () -> AppRunner.shownTab(main) != null && AppRunner.shownTab(main).getView() != null
                && firstFilledList(AppRunner.shownTab(main).getView()) != null);
        // The wait only proves that such a list exists, so it is looked up again here to use it.
        RecyclerView list = firstFilledList(AppRunner.shownTab(main).getView());
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collectTexts(list.getChildAt(i), texts);
            System.out.println("  row " + i + ": " + String.join(" | ", texts));
        }
        View root = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. A zero width or height makes
        // createBitmap throw, so the activity must already be laid out.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File png = new File("target/start-main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
