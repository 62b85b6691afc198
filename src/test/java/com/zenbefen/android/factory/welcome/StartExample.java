package com.zenbefen.android.factory.welcome;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zenbefen.android.app4x.R;
import com.zenbefen.android.factory.main.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start, as a user sees it: mvn -q test -Dtest=StartExample
 * Starts the stand-in server, launches the app from the launcher, accepts the privacy agreement,
 * follows it to the main screen, prints the tabs and saves target/start-main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws IOException {
        WelcomeActivity welcome = AppRunner.launch();
        AlertDialog dialog = AppRunner.privacyDialog();
        dialog.findViewById(R.id.txt_i_know).performClick();
        AppRunner.answerPermissions(welcome, true);
        MainTabActivity main = AppRunner.follow(welcome, MainTabActivity.class);

        System.out.println("Main screen tabs: " + WelcomeActivityTest.tabTitles(main));
        View root = main.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File png = new File("target/start-main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
