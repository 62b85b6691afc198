/*
 * Walks from the video tab into a column, opens its first video in the full-screen player, starts
 * an offline download from the player's more panel and checks the saved file, its record and its
 * folder. The player hands the download to DownloadService through a start intent; the test takes
 * that intent and runs the service with it, since Robolectric does not start services by itself.
 * The outcome is read from the database returned by Util.getFinalDb(), the same one
 * DownloadDBHelper is given for the before and after checks.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.VideoView;

import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.modvodstyle1.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.videocache.DownloadDBHelper;
import com.zenbefen.android.factory.videocache.DownloadInfo;
import com.zenbefen.android.factory.videocache.DownloadService;
import com.zenbefen.android.factory.videocache.util.VideoCacheUtil;
import com.zenbefen.android.factory.welcome.AppRunner;
import com.zenbefen.android.util.security.EncodeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;

import standin.StandInServer;

/** The full-screen player's offline download: the server's file lands in the app's cache folder and is kept as downloaded. */
@RunWith(RobolectricTestRunner.class)
public class VideoDownloadTest {

    @Test
    public void downloadLandsInTheCache() throws Exception {
        AppRunner.server();
        MainTabActivity main = AppRunner.mainScreen();
        // Passing null as both the convertView and the parent inflates a fresh row for position 0,
        // detached from the list; only its click target is needed.
        View row = VideoTabTest.videoTab(main).getAdapter().getView(0, null, null);
        AppRunner.tap(row.findViewById(R.id.vodstyl1_list_item_layout01));
        ModVodStyle1Detail1Activity column = AppRunner.follow(main, ModVodStyle1Detail1Activity.class);
        AppRunner.tap(VideoTabTest.videos(column).getAdapter().getView(0, null, null).findViewById(R.id.vodstyle1_item_layout02));
        VideoPlayerActivity player = AppRunner.follow(column, VideoPlayerActivity.class);
        // The video starts out not downloaded, so the last check proves the download changed that.
        assertFalse(DownloadDBHelper.getInstance(Util.getFinalDb(), player).isHaveDownload("3002"));

        // the player's more panel offers the download (attrs/openVideoCache), which hands the stream to the
        // download service that the system starts
        String url = StandInServer.BASE + "/vod/file?name=vod-3002.mp4";
        // A present settings button and a started VideoView show the player has begun the stream;
        // only then is the panel opened.
        AppRunner.waitFor("the stream", () -> player.findViewById(R.id.video_more_setting) != null
                && ShadowVideoView.START == shadowOf(VideoTabTest.find(player.getWindow().getDecorView(), VideoView.class)).getCurrentVideoState());
        AppRunner.tap(player.findViewById(R.id.video_more_setting));
        // getLatestDialog is the most recent dialog, here the panel the tap opened.
        View download = ShadowDialog.getLatestDialog().findViewById(R.id.download_layout);
        assertEquals(View.VISIBLE, download.getVisibility());
        // closed and opened again, the panel still offers it
        ShadowDialog.getLatestDialog().dismiss();
        // download is the view from the first showing, so checking it again shows the reopened
        // panel is the same one and still offers the download.
        AppRunner.tap(player.findViewById(R.id.video_more_setting));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, download.getVisibility());
        AppRunner.tap(download);
        // The tap does not start the service itself; startedService returns the intent it sent.
        Intent start = AppRunner.startedService(DownloadService.class);
        // Start flags 0 and start id 1 run the service once with that intent, as a system start
        // would.
        Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);

        // The database holds a single DownloadInfo, as checked below, so get(0) is this download.
        AppRunner.waitFor("the download", () -> "success".equals(Util.getFinalDb().findAll(DownloadInfo.class).get(0).getState()));
        DownloadInfo info = Util.getFinalDb().findAll(DownloadInfo.class).get(0);
        // The folder is the cache path followed by the md5 of the stream url, so each url maps to
        // one folder.
        File dir = new File(VideoCacheUtil.getPath(player, Variable.PACKAGE_NAME) + EncodeUtils.md5(url));
        File file = new File(info.getFileSavePath());
        assertEquals(dir, file.getParentFile());
        // The cache root is the external cache directory when there is one, otherwise the internal
        // cache directory.
        assertTrue(file.getAbsolutePath().startsWith(player.getExternalCacheDir() != null
                ? player.getExternalCacheDir().getAbsolutePath() : player.getCacheDir().getAbsolutePath()));
        assertEquals("stand-in media vod-3002.mp4", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        assertEquals(1, Util.getFinalDb().findAll(DownloadInfo.class).size());
        // The video id is stored as a number, taken from the id "3002".
        assertEquals(3002, info.getVideo_id());
        assertTrue(DownloadDBHelper.getInstance(Util.getFinalDb(), player).isHaveDownload("3002"));
    }
}
