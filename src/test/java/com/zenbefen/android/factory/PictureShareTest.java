/*
 * Opens the picture share screen directly by its resolved class name and checks the poster it
 * makes. The saved image file must show the served picture at a sample point and carry a QR code
 * that decodes to the share url. A tap on the QQ entry must then report that the client is
 * missing. Native graphics mode makes Robolectric draw real bitmaps, which the pixel and QR checks
 * need.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.picshare.CompPictureShare2Activity;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.welcome.AppRunner;
import com.zenbefen.android.util.ReflectUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;

import standin.StandInServer;

/** The picture share screen (reached by its name, as Go2Util resolves screens) makes a poster whose QR code is the share url. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureShareTest {

    @Test
    public void posterCarriesTheShareUrl() throws Exception {
        MainTabActivity main = AppRunner.mainScreen();
        String url = StandInServer.BASE + "/web/page?id=1001";
        Bundle extra = new Bundle();
        extra.putString("title", "新建的城东大桥今天通车");
        extra.putString("content_url", url);
        extra.putString("pic_url", StandInServer.BASE + "/img?name=bridge");
        // nothing in the app opens it: by its name, as Go2Util resolves a screen, with the "extra" bundle of goShareActivity
        Intent intent = new Intent(main, ReflectUtil.getClass(Go2Util.getActivityName("picshare.CompPictureShare2")));
        intent.putExtra("extra", extra);
        main.startActivity(intent);
        CompPictureShare2Activity share = AppRunner.follow(main, CompPictureShare2Activity.class);

        ImageView card = share.findViewById(R.id.share_pic_card);
        // The poster is built asynchronously, and the card gets a drawable only when it is ready.
        AppRunner.waitFor("the poster", () -> card.getDrawable() != null);
        // The screen's private bundle holds pic_path, the file the poster was saved to. Decoding
        // that file checks what was written, not only what is on screen.
        Bundle params = ReflectionHelpers.getField(share, "bundle");
        byte[] saved = Files.readAllBytes(Paths.get(params.getString("pic_path")));
        Bitmap poster = BitmapFactory.decodeByteArray(saved, 0, saved.length);
        // the served picture (not the default cover), and the QR code of the share url
        assertNotEquals(Color.parseColor("#FFC7C7CC"), poster.getPixel(poster.getWidth() / 2, poster.getHeight() * 2 / 5));
        // ZXing needs ARGB ints, so the whole bitmap is copied with a stride equal to its width.
        // For example, a 600 by 900 poster gives 540000 ints.
        int[] pixels = new int[poster.getWidth() * poster.getHeight()];
        poster.getPixels(pixels, 0, poster.getWidth(), 0, 0, poster.getWidth(), poster.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(poster.getWidth(), poster.getHeight(), pixels)));
        // TRY_HARDER makes the reader search more thoroughly, since the code is only part of a
        // larger image. decode throws if it finds no code, which fails the test.
        assertEquals(url, new MultiFormatReader().decode(image, Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText());

        // QQ is no client here: the share says so
        View qq = (View) InformationHotLineTest.findText(share.findViewById(R.id.share_plats_view), share.getString(R.string.qq_plat)).getParent();
        AppRunner.tap(qq);
        // The wait allows for the toast to appear after the tap's handler runs.
        AppRunner.waitFor("the QQ answer", () -> share.getString(R.string.share_qq_not_installed).equals(ShadowToast.getTextOfLatestToast()));
    }
}
