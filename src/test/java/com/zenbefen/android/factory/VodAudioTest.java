/*
 * Opens the audio column of the video tab, waits for its programme list, then checks the intent
 * sent to AudioService and runs the service with it. ShadowMediaPlayer is given each source's
 * duration and delay up front, since Robolectric's media player decodes nothing and needs this to
 * prepare. After the start command, idling the main looper runs the queued callbacks before the
 * service's static playing flag is read.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;


import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.modvodstyle1.R;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.xlistview.XListView;
import com.zenbefen.android.factory.welcome.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** An audio column of the video tab opens its programmes, and the first one plays in AudioService. */
@RunWith(RobolectricTestRunner.class)
public class VodAudioTest {

    @Test
    public void audioProgrammePlays() {
        AppRunner.server();
        // the host decodes nothing: each source is a two-minute track that is ready at once
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(120000, 0));
        MainTabActivity main = AppRunner.mainScreen();
        ListViewLayout list = VideoTabTest.videoTab(main);
        // Row 1 holds the audio column, whose name and tap target are its third cell.
        View row = list.getAdapter().getView(1, null, list.getListView());
        assertEquals("龙岩之声", VideoTabTest.text(row, R.id.vodstyl1_list_item_name03));

        AppRunner.tap(row.findViewById(R.id.vodstyl1_list_item_layout03));
        VodAudioDetailsActivity audio = AppRunner.follow(main, VodAudioDetailsActivity.class);
        XListView programmes = VideoTabTest.find(audio.getWindow().getDecorView(), XListView.class);
        // The adapter can be null until the list is set up; at least three programmes must be in.
        AppRunner.waitFor("the programmes", () -> programmes.getAdapter() != null && programmes.getAdapter().getCount() >= 3);

        // the first programme is sent to the audio service
        Intent play = AppRunner.startedService(AudioService.class);
        // The state extra tells the service to play the url.
        assertEquals("play", play.getStringExtra("state"));
        // The url is also the assertion message, so a failure shows what was sent.
        assertTrue(play.getStringExtra("url"), play.getStringExtra("url").endsWith("/vod/file?name=vod-3028.mp3"));
        // Start flags 0 and start id 1 run the service once with the intent.
        Robolectric.buildService(AudioService.class, play).create().startCommand(0, 1);
        // Runs the pending main-thread tasks so the player's prepare callbacks happen before the
        // flag is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AudioService.playing);
    }
}
