/*
 * Opens the first video of the first column in the full-screen player and checks the stream path,
 * the item request and the danmaku overlay. Views are read through Robolectric shadows: the
 * VideoView's path and state, and the danmaku view, a ViewGroup whose TextView children are the
 * lines on screen. shown counts the children with a given text, which lets the test prove that a
 * line appears only once although the player is handed the video twice.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.modvodstyle1.R;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.welcome.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import standin.StandInServer;

/** A video of a column opens the full-screen player, which plays the server's stream url and shows its danmaku. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    @Test
    public void tappedVideoPlaysItsStreamWithDanmaku() {
        StandInServer server = AppRunner.server();
        MainTabActivity main = AppRunner.mainScreen();
        // A fresh row for position 0 of the column list, inflated only for its click target.
        View row = VideoTabTest.videoTab(main).getAdapter().getView(0, null, null);
        AppRunner.tap(row.findViewById(R.id.vodstyl1_list_item_layout01));
        ModVodStyle1Detail1Activity column = AppRunner.follow(main, ModVodStyle1Detail1Activity.class);
        ListViewLayout videos = VideoTabTest.videos(column);

        AppRunner.tap(videos.getAdapter().getView(0, null, null).findViewById(R.id.vodstyle1_item_layout02));
        VideoPlayerActivity player = AppRunner.follow(column, VideoPlayerActivity.class);
        ShadowVideoView video = shadowOf(VideoTabTest.find(player.getWindow().getDecorView(), VideoView.class));
        // The path is set only once the player has the item response, so it is waited for before
        // being read.
        AppRunner.waitFor("the stream", () -> video.getVideoPath() != null);
        assertEquals(StandInServer.BASE + "/vod/file?name=vod-3002.mp4", video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // The player requested the item by the id of the tapped video.
        assertEquals("3002", server.last("/vod/item").params.get("id"));

        // the full-screen player shows the server's danmaku of this video over the picture
        ViewGroup danmaku = (ViewGroup) VideoTabTest.find(player.getWindow().getDecorView(), VideoPlayerBase.class)
                .getDanmakuUtil().getDanmakuView();
        // Lines arrive over time, so this waits for the first one.
        AppRunner.waitFor("the danmaku", () -> danmaku.getChildCount() > 0);
        assertEquals("家乡的新闻，点赞", ((TextView) danmaku.getChildAt(0)).getText().toString());
        // each line once, though the player is handed the video twice
        AppRunner.waitFor("the next line", () -> shown(danmaku, "公交线路终于开通了") > 0);
        // With the second line up, the first still appears once, which shows the second hand-over
        // did not add the lines again.
        assertEquals(1, shown(danmaku, "家乡的新闻，点赞"));
    }

    /**
     * Counts children whose text equals line exactly, and gives 0 for an empty view; every child
     * is cast to TextView.
     */
    static int shown(ViewGroup danmaku, String line) {
        int n = 0;
        for (int i = 0; i < danmaku.getChildCount(); i++) {
            n += line.equals(((TextView) danmaku.getChildAt(i)).getText().toString()) ? 1 : 0;
        }
        return n;
    }
}
