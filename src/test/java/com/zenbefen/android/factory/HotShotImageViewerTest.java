/*
 * Picks two album pictures in the camera screen and opens the preview. It pages between their
 * thumbnails, applies the 冷调 filter to the second one, and continues to the edit screen.
 * ShadowGPUImage is installed for the run, and the filter is awaited through the progress dialog
 * closing. CameraConfig.allPictures is the shared state checked at the end: the first picture
 * keeps its album path, while the second is replaced by a saved filtered file.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.zenbefen.android.factory.base.ModuleActivity;
import com.zenbefen.android.factory.constants.CameraConfig;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.modhotshotstyle1.R;
import com.zenbefen.android.factory.welcome.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The preview pages between the picked pictures and applies the filter picked for one of them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGPUImage.class)
public class HotShotImageViewerTest {

    @Test
    public void viewerPagesThroughPicturesAndFiltersOne() throws Exception {
        AppRunner.server();
        MainTabActivity main = AppRunner.mainScreen();
        InformationHotLineAskTest.loginAs(main, "tulou", "tulou888");
        ModuleActivity module = AppRunner.openModule(main, "hotshot");
        File first = HotShotPostTest.albumPicture("hs_a.png");
        File second = HotShotPostTest.albumPicture("hs_b.png");
        // Moving the second picture's time back 60000 ms, one minute, gives the two files distinct
        // times. The final check that position 0 holds hs_a.png relies on the order this produces
        // in the pick grid.
        second.setLastModified(first.lastModified() - 60000);
        HotShotPostTest.deviceWithGles2();

        AppRunner.tap(module.getFragment().getView().findViewById(R.id.hotshot_create));
        CameraActivity camera = AppRunner.follow(module, CameraActivity.class);
        GridView grid = camera.findViewById(R.id.camera_pick_grid);
        // Both rows come from fresh getView calls, so each click hits a row built for that
        // position; grid positions 0 and 1 are the two pictures.
        grid.getAdapter().getView(0, null, grid).performClick();
        grid.getAdapter().getView(1, null, grid).performClick();
        InformationHotLineTest.findText(camera.getWindow().getDecorView(), "下一步").performClick();
        HotShotImageViewerActivity viewer = AppRunner.follow(camera, HotShotImageViewerActivity.class);

        // one thumbnail a picture, the shown one uncovered; nine filters to choose from
        ViewGroup pictures = viewer.findViewById(R.id.preview_pics_top_inner_ll);
        ViewGroup filters = viewer.findViewById(R.id.preview_filter_bottom_inner_ll);
        assertEquals(2, pictures.getChildCount());
        assertEquals(9, filters.getChildCount());
        // At the start the first thumbnail is the shown one, so only its cover is hidden.
        assertEquals(View.GONE, pictures.getChildAt(0).findViewById(R.id.filter_item_cover_rl).getVisibility());

        // to the second picture, and the "冷调" filter on it
        pictures.getChildAt(1).performClick();
        // Clicking the second thumbnail moves the uncovered state: the first gets its cover back
        // and the second loses its own.
        assertEquals(View.VISIBLE, pictures.getChildAt(0).findViewById(R.id.filter_item_cover_rl).getVisibility());
        assertEquals(View.GONE, pictures.getChildAt(1).findViewById(R.id.filter_item_cover_rl).getVisibility());
        View cold = InformationHotLineTest.findText(filters, "冷调");
        ((View) cold.getParent()).performClick();
        // The filter row is found through its label's parent, and that parent holds the border
        // showing the chosen filter.
        assertEquals(View.VISIBLE, ((View) cold.getParent()).findViewById(R.id.filter_item_iv_border_rl).getVisibility());
        // the picture is filtered in the background behind a progress dialog
        AppRunner.waitFor("the filtered picture", () -> !ShadowDialog.getLatestDialog().isShowing());

        // "下一步" keeps the first picture and saves the filtered second one for the post
        viewer.findViewById(R.id.preview_next_ll).performClick();
        ModHotShotStyle1EditActivity edit = AppRunner.follow(viewer, ModHotShotStyle1EditActivity.class);
        // Example: with hs_a.png kept and the second picture filtered, the list is the album path
        // at 0 and a path under filterImage/ at 1. The filtered file must be non-empty.
        assertEquals(2, CameraConfig.allPictures.size());
        assertEquals(first.getAbsolutePath(), CameraConfig.allPictures.get(0));
        assertTrue(CameraConfig.allPictures.get(1).contains("filterImage/"));
        assertTrue(new File(CameraConfig.allPictures.get(1)).length() > 0);
        // The edit grid shows three cells for the two pictures carried over.
        assertEquals(3, ((GridView) edit.findViewById(R.id.hotshot_edit_gridview)).getAdapter().getCount());
    }
}
