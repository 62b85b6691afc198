/*
 * Tests the live room opened from the module's list, and holds helpers that other room tests
 * reuse: opening a live by title, finding a shown view by its text, reading the chat lines and
 * sending a message. The test waits for the player, checks the play URL the server gave and the
 * anchor's name, and follows the anchor. It then checks what the room opens: its ad popup, the
 * anchor card dialog, the dialog of the anchor's other lives, and a heart request when the video
 * area is clicked.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.aliplayer.base.HgAliPlayer;
import com.zenbefen.android.factory.base.ModuleActivity;
import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.popupwindow.AnchorShow1AdPop;
import com.zenbefen.android.factory.util.AnchorShow1GotoUtil;
import com.zenbefen.android.factory.welcome.AppRunner;
import com.zenbefen.android.library.im.HGIMCallback;
import com.zenbefen.android.library.im.HGIMEngine;
import com.zenbefen.android.library.im.bean.HGWsMessage;
import com.zenbefen.android.library.im.bean.HGWsTextMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import standin.StandInServer;

/** The live room opened from the anchor show module. */
@RunWith(RobolectricTestRunner.class)
public class AnchorLiveRoomTest {

    /** Taps the live titled title in the module's list and follows it to its room. */
    static ModAnchorShowStyle1DetailActivity openLive(ModuleActivity module, String title) {
        // The fragment's view is taken once, but the list inside it is looked up again on each
        // poll because it may appear only after loading.
        View page = module.getFragment().getView();
        AppRunner.waitFor("the live " + title, () -> {
            RecyclerView list = AnchorShowHomeTest.find(page, RecyclerView.class);
            if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                // Scrolls to the last item so that rows further down get bound; withText only sees
                // views that exist and are shown.
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            }
            return withText(page, title) != null;
        });
        View row = withText(page, title);
        // The matched text usually sits inside the clickable row, so the loop climbs parents until
        // one has a click listener; it requires such an ancestor.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        AppRunner.tap(row);
        return AppRunner.follow(module, ModAnchorShowStyle1DetailActivity.class);
    }

    /**
     * Depth-first search from v that returns the first TextView whose characters equal text and
     * which is shown (visible with all its ancestors), or null. contentEquals compares against the
     * CharSequence, so styled text matches by its characters.
     */
    static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The room's chat lines as shown. */
    static List<String> chat(ModAnchorShowStyle1DetailActivity room) {
        // Only children currently bound are read, so lines scrolled out of the list are not
        // included.
        RecyclerView list = room.findViewById(R.id.anchorshow1_chat_view);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            lines.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return lines;
    }

    /**
     * Sets the input and taps send without waiting; callers wait for the effect themselves.
     */
    static void send(ModAnchorShowStyle1DetailActivity room, String text) {
        ((EditText) room.findViewById(R.id.anchorshow1_chat_edit)).setText(text);
        AppRunner.tap(room.findViewById(R.id.anchorshow1_chat_send));
    }

    @Test
    public void aLivePlaysAndShowsItsAnchor() {
        StandInServer server = AppRunner.server();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        MainTabActivity main = AppRunner.mainScreen();
        UserCenterTest.loginAs(main, "tulou", "tulou888");
        ModAnchorShowStyle1DetailActivity room = openLive(AppRunner.openModule(main, "anchorshow"), "土楼文化节现场直播");
        AppRunner.waitFor("the player playing", () -> {
            HgAliPlayer player = ReflectionHelpers.getField(room, "videoPlayer");
            return player != null && player.isPlaying();
        });
        // The play URL must be the server base plus the stream path with id l1, read from the
        // private detailBean field.
        assertEquals(StandInServer.BASE + "/anchorlive/stream?id=l1", ReflectionHelpers.<AnchorShowBean>getField(room, "detailBean").getPlay_stream_url());
        View top = room.findViewById(R.id.anchorshow1_detail_audience_topview);
        assertEquals("客家阿妹", ((TextView) top.findViewById(R.id.anchorshow1_detail_anchor_name)).getText().toString());

        AppRunner.tap(top.findViewById(R.id.anchorshow1_detail_anchor_follow));
        // The follow is recorded on the server for member 102 and anchor a2.
        AppRunner.waitFor("the follow", () -> server.records("anchorshow_follows").stream()
                .anyMatch(f -> "102".equals(f.get("member_id")) && "a2".equals(f.get("anchor_id"))));
        // where the room opens them: its ad, the anchor's card, the anchor's other lives, hearts counted
        AppRunner.waitFor("the room's ad", () -> shadowOf(room.getApplication()).getLatestPopupWindow() instanceof AnchorShow1AdPop);
        AppRunner.tap(room.findViewById(R.id.anchorshow1_detail_anchor_view));
        View card = AnchorLiveGiftTest.dialog(room, AnchorShow1GotoUtil.TAG_ANCHOR_INFO).getView();
        AppRunner.waitFor("the anchor's card", () -> "客家阿妹".contentEquals(((TextView) card.findViewById(R.id.user_info_name)).getText()));
        AppRunner.tap(room.findViewById(R.id.anchorshow1_pull_more));
        View more = AnchorLiveGiftTest.dialog(room, AnchorShow1GotoUtil.TAG_MORE_ACTIVITIES).getView();
        AppRunner.waitFor("the anchor's other live", () -> withText(more, "客家美食：长汀豆腐宴") != null);
        room.findViewById(R.id.anchorshow1_detail_video_layout).performClick();
        // A single click on the video area must send a heart request with xin_num 1.
        AppRunner.waitFor("the heart counted", () -> server.requests.stream().anyMatch(r -> r.path.equals("/anchorlive/heart") && "1".equals(r.params.get("xin_num"))));
    }
}
