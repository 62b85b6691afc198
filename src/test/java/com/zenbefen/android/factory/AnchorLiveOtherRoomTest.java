/*
 * Tests the second room activity, opened straight from a link path with id l1 rather than from the
 * list. The test waits for the player to play, the menu page with the anchor's name, and the
 * user's own enter line. A message is then sent and must come back as a chat line. A second tap on
 * send with no new text must add no line. Finally, pausing the activity stops the player and
 * resuming starts it again.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.zenbefen.android.factory.aliplayer.base.HgAliPlayer;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.welcome.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The other version of the room (ModAnchorShowDetailActivity), opened by a link naming it, plays and chats. */
@RunWith(RobolectricTestRunner.class)
public class AnchorLiveOtherRoomTest {

    /**
     * Each bound child is read as a TextView, so only rows currently laid out are returned, in
     * screen order; a child of another view type would throw ClassCastException.
     */
    static List<String> lines(RecyclerView list) {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            lines.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return lines;
    }

    @Test
    public void theOtherRoomOpensAndChats() {
        AppRunner.server();
        // Every source gets a duration of 3600000 ms and no preparation delay, so the shadow
        // player can start at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        MainTabActivity main = AppRunner.mainScreen();
        UserCenterTest.loginAs(main, "tulou", "tulou888");
        ModAnchorShowDetailActivity room = AppRunner.open(main, "anchorshow/ModAnchorShowDetail?id=l1", ModAnchorShowDetailActivity.class);
        AppRunner.waitFor("the player playing", () -> {
            // videoPlayer is read by reflection and is null until the room creates it.
            HgAliPlayer player = ReflectionHelpers.getField(room, "videoPlayer");
            return player != null && player.isPlaying();
        });
        AppRunner.waitFor("the menu page", () -> room.findViewById(R.id.anchor_detail_menu_chat) != null);
        assertEquals("客家阿妹", ((TextView) room.findViewById(R.id.anchor_detail_menu_name)).getText().toString());
        RecyclerView chat = room.findViewById(R.id.anchor_detail_menu_chat);
        AppRunner.waitFor("the own enter", () -> lines(chat).contains("土楼游客 进入直播间"));

        ((EditText) room.findViewById(R.id.anchor_detail_menu_input)).setText("好热闹");
        AppRunner.tap(room.findViewById(R.id.anchor_detail_menu_send));
        AppRunner.waitFor("the message back from the room", () -> lines(chat).contains("土楼游客：好热闹"));
        int count = lines(chat).size();
        AppRunner.tap(room.findViewById(R.id.anchor_detail_menu_send));
        // The condition is true at once, so the wait only lets pending work run before the count
        // is compared.
        AppRunner.waitFor("a moment", () -> true);
        assertTrue(lines(chat).size() == count);

        // the user leaves the room and comes back: the live plays on
        HgAliPlayer player = ReflectionHelpers.getField(room, "videoPlayer");
        // Pause and resume go through instrumentation to drive the lifecycle directly; the player
        // must stop on pause and play again after resume.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(room);
        assertFalse(player.isPlaying());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(room);
        AppRunner.waitFor("the player playing again", player::isPlaying);
    }
}
