package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.compnewsdetailstyle13.R;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.welcome.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowWebView;

import standin.StandInServer;

/** The style 13 video detail, opened by its data link: the server's video, its player, the bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailStyle13Test {

    /**
     * Returns only when video_play_img is shown, so callers can tap it straight away.
     */
    static VideoDetailStyle13Activity open(MainTabActivity main, String id) {
        VideoDetailStyle13Activity detail = AppRunner.open(main, "vod/VideoDetailStyle13?id=" + id, VideoDetailStyle13Activity.class);
        AppRunner.waitFor("the video", () -> detail.findViewById(R.id.video_play_img).isShown());
        return detail;
    }

    static String page(VideoDetailStyle13Activity detail) {
        ShadowWebView.LoadDataWithBaseURL data = shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadDataWithBaseURL();
        // Gives an empty string while nothing has been loaded, so a polled contains() stays false
        // instead of throwing.
        return data == null ? "" : data.data;
    }

    @Test
    public void linkShowsTheVideoPlaysItAndCountsComments() {
        StandInServer server = AppRunner.server();
        MainTabActivity main = AppRunner.mainScreen();
        VideoDetailStyle13Activity detail = open(main, "3021");
        // The detail request must carry the id taken from the link.
        assertEquals("3021", server.last("/publish/detail").params.get("id"));
        // The title appearing as JSON text in the page data shows that the detail response reached
        // the WebView.
        AppRunner.waitFor("the page", () -> page(detail).contains("\"title\":\"客家风情 第1期\""));

        TextView comments = detail.findViewById(R.id.detail_bottom_comment);
        // isShown also requires every ancestor to be visible; contains("2") matches the count
        // within any surrounding text.
        AppRunner.waitFor("the comment count", () -> comments.isShown() && comments.getText().toString().contains("2"));

        AppRunner.tap(detail.findViewById(R.id.video_play_img));
        // find searches depth-first, so this is the first VideoView under video_layout.
        ShadowVideoView video = shadowOf(VideoTabTest.find(detail.findViewById(R.id.video_layout), VideoView.class));
        // The path is the server's file url for this video id.
        assertEquals(StandInServer.BASE + "/vod/file?name=vod-3021.mp4", video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertTrue(((View) detail.findViewById(R.id.video_layout)).isShown());

        // no action bar over the header: its own back and more buttons show, and back closes the page
        assertFalse(VideoTabTest.find(detail.getWindow().getDecorView(), HogeActionBar.class).isShown());
        assertTrue(detail.findViewById(R.id.video_back).isShown() && detail.findViewById(R.id.video_more).isShown());
        AppRunner.tap(detail.findViewById(R.id.video_back));
        // isFinishing turns true as soon as finish() is called, before the activity is destroyed.
        assertTrue(detail.isFinishing());
    }
}
