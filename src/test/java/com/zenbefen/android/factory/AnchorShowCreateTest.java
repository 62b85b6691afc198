package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zenbefen.android.factory.base.ModuleActivity;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.welcome.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Map;

import standin.StandInServer;

/** A new live's title, cover (from the gallery), notice picture (from the camera) and start time go to the server and it shows in the list and its forecast; a missing title is refused. */
@RunWith(RobolectricTestRunner.class)
public class AnchorShowCreateTest {

    /** A picture the gallery hands back, put on disk by the test. */
    static Intent picked(Activity activity, String name) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        try (java.io.InputStream in = new java.net.URL(StandInServer.BASE + "/img?name=" + name).openStream()) {
            Files.write(file.toPath(), in.readAllBytes());
        }
        return new Intent().setData(Uri.fromFile(file));
    }

    @Test
    public void aCreatedLiveShowsInTheListAndAMissingTitleIsRefused() throws Exception {
        StandInServer server = AppRunner.server();
        // the device's clock is at a day of the data's (the time picker starts there)
        SystemClock.setCurrentTimeMillis(1765600000000L);
        MainTabActivity main = AppRunner.mainScreen();
        UserCenterTest.loginAs(main, "longyan", "lypass2026");
        ModuleActivity module = AppRunner.openModule(main, "anchorshow");
        ModAnchorShowStyle1CreateActivity create = AnchorShowTypeTest.openCreate(module);
        AppRunner.assertBarsRead("the create screen", create.getWindow().getDecorView());

        // no title: refused before anything is sent
        create.onMenuClick(ModAnchorShowStyle1CreateActivity.MENU_RIGHT, null);
        assertEquals("请输入直播标题", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("/anchorshow/create"));

        ((EditText) create.findViewById(R.id.anchorshow1_create_live_detail_title)).setText("汀江夜游");
        AppRunner.tap(create.findViewById(R.id.anchorshow1_create_live_detail_time_view));
        Dialog picker = ShadowDialog.getLatestDialog();
        ((Button) AnchorShowTypeTest.withText(picker.getWindow().getDecorView(), create.getString(android.R.string.ok))).performClick();
        String time = ((android.widget.TextView) create.findViewById(R.id.anchorshow1_create_live_detail_time)).getText().toString();

        // the cover from the gallery (a path that is no picture gives no bitmap, as on a device)
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        AppRunner.tap(create.findViewById(R.id.anchorshow1_create_live_detail_cover));
        AppRunner.answerPermissions(create, true);
        shadowOf(create.getApplication()).checkActivities(false); // the gallery is another app's screen
        AppRunner.tap(AnchorShowTypeTest.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择"));
        shadowOf(create.getApplication()).checkActivities(true);
        Intent gallery = shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // the gallery hands back a content Uri; its bytes come from the gallery's provider
        Uri content = Uri.parse("content://media/external/images/media/7031");
        shadowOf(create.getContentResolver()).registerInputStream(content,
                new FileInputStream(picked(create, "cover-tingjiang").getData().getPath()));
        shadowOf(create).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(content));

        // the notice picture from the camera: the camera app is given a content Uri to write the photo to
        AppRunner.tap(create.findViewById(R.id.anchorshow1_create_live_detail_notice_cover));
        shadowOf(create.getApplication()).checkActivities(false); // the camera is another app's screen
        AppRunner.tap(AnchorShowTypeTest.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照"));
        shadowOf(create.getApplication()).checkActivities(true);
        Intent camera = shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        // the camera writes the photo through it (left open: Robolectric's close of the descriptor
        // needs java.io opened to it on this JDK)
        OutputStream photo = create.getContentResolver().openOutputStream(output);
        Bitmap.createBitmap(96, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
        photo.flush();
        shadowOf(create).receiveResult(camera, Activity.RESULT_OK, null);

        // no type: refused before anything is sent
        create.onMenuClick(ModAnchorShowStyle1CreateActivity.MENU_RIGHT, null);
        assertEquals("请选择直播类型", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("/anchorshow/create"));
        // the type "文旅" from the types screen
        AppRunner.tap(create.findViewById(R.id.anchorshow1_create_live_detail_type_view));
        ModAnchorShowStyle1TypeActivity types = AppRunner.follow(create, ModAnchorShowStyle1TypeActivity.class);
        View typesRoot = types.getWindow().getDecorView();
        AppRunner.waitFor("the types", () -> AnchorShowHomeTest.find(typesRoot, RecyclerViewLayout.class).getAdapter().getAdapterItemCount() == 3);
        AppRunner.tap((View) AnchorShowTypeTest.withText(typesRoot, "文旅").getParent());
        shadowOf(Looper.getMainLooper()).idle();
        types.onMenuClick(ModAnchorShowStyle1TypeActivity.MENU_RIGHT, null);
        AppRunner.waitFor("the picked type", () -> "3".equals(create.findViewById(R.id.anchorshow1_create_live_detail_type).getTag()));

        create.onMenuClick(ModAnchorShowStyle1CreateActivity.MENU_RIGHT, null);
        AppRunner.waitFor("the new live", () -> server.last("/anchorshow/create") != null);
        Map<String, String> sent = server.last("/anchorshow/create").params;
        assertEquals("汀江夜游", sent.get("title"));
        assertEquals(time, sent.get("start_time"));
        assertEquals("3", sent.get("sort_id"));
        assertEquals(true, sent.get("indexpic").endsWith(".png"));
        assertEquals(true, sent.get("live_notice").endsWith(".png"));
        AppRunner.waitFor("the answer", () -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));

        // a refresh of the list shows it first
        SmartRecyclerViewLayout list = AnchorShowHomeTest.find(module.getFragment().getView(), SmartRecyclerViewLayout.class);
        list.startRefresh();
        AppRunner.waitFor("the list", () -> AnchorShowHomeTest.rows(list.getAdapter().getItems()).contains("1:汀江夜游"));
        assertEquals("1:汀江夜游", AnchorShowHomeTest.rows(list.getAdapter().getItems()).get(3));

        // the anchor's own forecast shows the start time picked
        ModAnchorShowStyle1DetailActivity room = AnchorLiveRoomTest.openLive(module, "汀江夜游");
        AppRunner.waitFor("the forecast", () -> AnchorShowTypeTest.withText(room.getWindow().getDecorView(), "开始时间：" + time) != null);
    }
}
