package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.base.ModuleActivity;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.modhotshotstyle1.R;
import com.zenbefen.android.factory.service.HotShotUploadService;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.WaterFallViewLayout;
import com.zenbefen.android.factory.welcome.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import standin.StandInServer;

/** A picked picture and text are posted and uploaded, then show in the waterfall and "我的发布"; a post without pictures is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGPUImage.class)
public class HotShotPostTest {

    /** A picture in the album, for the picker to offer. */
    static File albumPicture(String name) throws Exception {
        // Public DCIM folder inside Robolectric's emulated external storage; mkdirs creates it in
        // a fresh sandbox where it does not exist yet.
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        File photo = new File(dcim, name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank 64×48 ARGB bitmap saved as lossless PNG is enough for the picker to list.
            // The file keeps the given name, which the test later finds in the stored post's pics.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return photo;
    }

    /** The emulated device offers OpenGL ES 2.0, as the phones the filters are made for do. */
    static void deviceWithGles2() {
        ConfigurationInfo gles = new ConfigurationInfo();
        // The version packs the major number in the upper 16 bits and the minor in the lower, so
        // 0x20000 reads as 2.0.
        gles.reqGlEsVersion = 0x20000;
        // Set on the activity manager's shadow, so code asking for the device configuration info
        // gets GLES 2.
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setDeviceConfigurationInfo(gles);
    }

    /** From the module's post button through the picker to the picture preview. */
    static HotShotImageViewerActivity pickAndPreview(ModuleActivity module) {
        // The post button lives in the module fragment's view; tapping it starts CameraActivity,
        // which follow picks up.
        AppRunner.tap(module.getFragment().getView().findViewById(R.id.hotshot_create));
        CameraActivity camera = AppRunner.follow(module, CameraActivity.class);
        GridView grid = camera.findViewById(R.id.camera_pick_grid);
        // Builds the first grid cell through the adapter and clicks it, selecting the first
        // picture the picker offers.
        grid.getAdapter().getView(0, null, grid).performClick();
        // The next-step control is found by its text, not an id, and leads on to the picture
        // preview.
        InformationHotLineTest.findText(camera.getWindow().getDecorView(), "下一步").performClick();
        return AppRunner.follow(camera, HotShotImageViewerActivity.class);
    }

    @Test
    public void postIsUploadedAndListedAndAnEmptyOneIsRefused() throws Exception {
        StandInServer server = AppRunner.server();
        MainTabActivity main = AppRunner.mainScreen();
        // Logged in first, so the post belongs to a user whose post list is checked near the end.
        InformationHotLineAskTest.loginAs(main, "tulou", "tulou888");
        ModuleActivity module = AppRunner.openModule(main, "hotshot");
        // Both are set before pickAndPreview, so the picker has a picture to offer and the preview
        // finds GLES 2.
        albumPicture("hs_test_photo.png");
        deviceWithGles2();

        HotShotImageViewerActivity viewer = pickAndPreview(module);
        viewer.findViewById(R.id.preview_next_ll).performClick();
        ModHotShotStyle1EditActivity edit = AppRunner.follow(viewer, ModHotShotStyle1EditActivity.class);
        ((EditText) edit.findViewById(R.id.hotshot_edit_content_tv)).setText("汀江边的新栈道");
        InformationHotLineTest.findText(edit.getWindow().getDecorView(), "完成").performClick();
        // The edit screen finishing marks the create step as done; only then is the local detail
        // screen followed.
        AppRunner.waitFor("the post to be created", edit::isFinishing);
        HotShotDetailLocalActivity local = AppRunner.follow(edit, HotShotDetailLocalActivity.class);
        assertEquals("汀江边的新栈道", ((TextView) local.findViewById(R.id.hotshot_local_content)).getText().toString());

        // the service uploads the picture to the new post
        Intent upload = AppRunner.startedService(HotShotUploadService.class);
        // startedService only yields the intent the app sent. The service is built and started
        // here by hand with start id 1, so its upload actually runs.
        Robolectric.buildService(HotShotUploadService.class, upload).create().startCommand(0, 1);
        // The request and the toast are polled separately because the upload ends asynchronously.
        AppRunner.waitFor("the upload", () -> server.last("/hotshot/update") != null);
        AppRunner.waitFor("the success toast", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("上传成功", ((TextView) local.findViewById(R.id.hotshot_local_state)).getText().toString());
        // The last record of the table is the newest, the post just created.
        Map<String, Object> stored = server.records("hotshot_posts").get(server.records("hotshot_posts").size() - 1);
        assertEquals("汀江边的新栈道", stored.get("content"));
        assertEquals(1, ((List<?>) stored.get("pics")).size());
        assertEquals("hs_test_photo.png", ((Map<?, ?>) ((List<?>) stored.get("pics")).get(0)).get("name"));
        // restarted by the system without its intent (after the process was killed), the service stops
        HotShotUploadService restarted = Robolectric.buildService(HotShotUploadService.class).create().get();
        // A null intent with start id 2 stands for a system restart; the service must stop itself
        // instead of uploading.
        restarted.onStartCommand(null, 0, 2);
        assertTrue(shadowOf(restarted).isStoppedBySelf());
        // two uploads at once (the first held at the server): the service stops only when both have ended
        StandInServer.Route update = server.route("POST", "/hotshot/update");
        CountDownLatch release = new CountDownLatch(1);
        AtomicInteger arrived = new AtomicInteger();
        server.route("POST", "/hotshot/update", r -> {
            // getAndIncrement yields 0 only for the first request, so only that one blocks. Later
            // requests pass straight through. The wait is bounded by TIMEOUT_MS, so a failing run
            // cannot hold the server thread for good.
            if (arrived.getAndIncrement() == 0) {
                try {
                    release.await(AppRunner.TIMEOUT_MS, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    // Keeps the interrupt flag set and still delegates the request.
                    Thread.currentThread().interrupt();
                }
            }
            return update.handle(r);
        });
        try {
            // Baseline of end broadcasts already sent. For example, if 1 has ended so far, one
            // more upload makes 2 and both make 3.
            int ended = uploadsEnded();
            // Two start commands, with ids 3 and 4, on one instance launch two uploads at once.
            HotShotUploadService twice = Robolectric.buildService(HotShotUploadService.class, upload).create()
                    .startCommand(0, 3).startCommand(0, 4).get();
            // The second upload is not held, so it ends first. The service must still be running
            // then.
            AppRunner.waitFor("one upload to end", () -> uploadsEnded() == ended + 1);
            assertFalse("stopped while an upload still runs", shadowOf(twice).isStoppedBySelf());
            release.countDown();
            AppRunner.waitFor("the other upload to end", () -> uploadsEnded() == ended + 2);
            assertTrue(shadowOf(twice).isStoppedBySelf());
        } finally {
            // A second countDown does nothing once the latch is released, but it frees a held
            // request if an assertion failed first.
            release.countDown();
            server.route("POST", "/hotshot/update", update);
        }

        // it is the newest post of the waterfall
        WaterFallViewLayout latest = (WaterFallViewLayout) ((ViewPager) module.getFragment().getView()
                .findViewById(R.id.index_slidViewPager)).getChildAt(0);
        // The ViewPager's first child is the newest list; onRefresh reloads it so the new post can
        // appear.
        latest.onRefresh();
        AppRunner.waitFor("the new post in the waterfall",
                () -> HotShotModuleTest.titles(latest, new ArrayList<>()).contains("汀江边的新栈道"));
        // its detail shows the one picture posted
        ((View) InformationHotLineTest.findText(latest, "汀江边的新栈道").getParent()).performClick();
        ModHotShotStyle1Detail1Activity detail = AppRunner.follow(module, ModHotShotStyle1Detail1Activity.class);
        AppRunner.waitFor("the post", () -> "汀江边的新栈道".equals(((TextView) detail.findViewById(R.id.hotshot_detail_content)).getText().toString()));
        // One child per picture, matching the single picture posted.
        assertEquals(1, ((LinearLayout) detail.findViewById(R.id.hotshot_detail_pics)).getChildCount());

        // and is listed under 我的 / 我的发布
        AppRunner.tap(module.getFragment().getView().findViewById(R.id.hotshot_mine));
        HotShotMineActivity mine = AppRunner.follow(module, HotShotMineActivity.class);
        AppRunner.waitFor("the user's name", () -> "土楼游客".equals(((TextView) mine.findViewById(R.id.mine_header_username)).getText().toString()));
        mine.findViewById(R.id.mine_list_layout1).performClick();
        HotShotPostRecordActivity record = AppRunner.follow(mine, HotShotPostRecordActivity.class);
        ListView records = MixType3ModuleTest.list(record.getWindow().getDecorView()).getListView();
        // More than two rows means the list has loaded beyond the new post alone.
        AppRunner.waitFor("my posts", () -> records.getAdapter().getCount() > 2);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < records.getAdapter().getCount(); i++) {
            Object item = records.getAdapter().getItem(i);
            // Only HotShotDataBean rows carry a title; other adapter items are skipped.
            if (item instanceof com.zenbefen.android.factory.bean.HotShotDataBean) {
                titles.add(((com.zenbefen.android.factory.bean.HotShotDataBean) item).getTitle());
            }
        }
        // The new post must head the list, ahead of older posts such as the one checked next.
        assertEquals("汀江边的新栈道", titles.get(0));
        assertTrue(titles.contains("小区门口的坑"));

        // a post with text but no picture is refused before anything is sent
        int creates = count(server, "/hotshot/create");
        ModHotShotStyle1EditActivity empty = AppRunner.open(module, "hotshot/ModHotShotStyle1Edit", ModHotShotStyle1EditActivity.class);
        ((EditText) empty.findViewById(R.id.hotshot_edit_content_tv)).setText("只有文字");
        InformationHotLineTest.findText(empty.getWindow().getDecorView(), "完成").performClick();
        assertEquals("请选择附件", ShadowToast.getTextOfLatestToast());
        assertEquals(creates, count(server, "/hotshot/create"));

        // a photo that the camera app keeps in DCIM/Camera is offered too
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        folder.mkdirs();
        File photo = new File(folder, "hs_camera.png");
        // albumPicture writes the DCIM picture again, and a copy of it goes into DCIM/Camera.
        Files.copy(albumPicture("hs_test_photo.png").toPath(), photo.toPath());
        // A modification time a minute ahead makes the copy the newest file, so the picker should
        // list it first.
        photo.setLastModified(System.currentTimeMillis() + 60000);
        AppRunner.tap(module.getFragment().getView().findViewById(R.id.hotshot_create));
        CameraActivity camera = AppRunner.follow(module, CameraActivity.class);
        GridView grid = camera.findViewById(R.id.camera_pick_grid);
        // Two entries, the DCIM picture and the Camera copy, show that both folders are read.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(photo.getAbsolutePath(), grid.getAdapter().getItem(0));
    }

    /** The upload service's "success" and "fail" broadcasts so far. */
    static int uploadsEnded() {
        int n = 0;
        // Reads every broadcast the application shadow has recorded in this test. The count only
        // grows, so callers compare it with a baseline.
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (HotShotUploadService.BRACTION.equals(i.getAction())
                    && ("success".equals(i.getStringExtra("upload_state")) || "fail".equals(i.getStringExtra("upload_state")))) {
                n++;
            }
        }
        return n;
    }

    static int count(StandInServer server, String path) {
        // Requests are added from the server's side; holding the list's lock while streaming keeps
        // it from changing mid-count. The count covers every request with exactly that path,
        // whatever its method.
        synchronized (server.requests) {
            return (int) server.requests.stream().filter(r -> r.path.equals(path)).count();
        }
    }
}
