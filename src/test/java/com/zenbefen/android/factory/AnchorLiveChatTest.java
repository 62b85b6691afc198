/*
 * Tests the room's chat end to end. After a logged-in user opens a live and the activity reports
 * it has joined, a second IM engine connects to the same websocket channel as another member. A
 * message typed in the room reaches that member trimmed, shows in the room's list after the
 * sender's name, and is posted to the comment endpoint. A message from the second engine also
 * shows in the room. Text made only of spaces must add no line and send no comment request.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

/** Entering joins the room's chat; a typed message reaches every member, and an empty one is refused. */
@RunWith(RobolectricTestRunner.class)
public class AnchorLiveChatTest {

    @Test
    public void twoMembersChatAndAnEmptyMessageIsRefused() {
        StandInServer server = AppRunner.server();
        MainTabActivity main = AppRunner.mainScreen();
        UserCenterTest.loginAs(main, "tulou", "tulou888");
        ModAnchorShowStyle1DetailActivity room = AnchorLiveRoomTest.openLive(AppRunner.openModule(main, "anchorshow"), "土楼文化节现场直播");
        // isEnterRoom is a private field read by reflection; the second member connects only once
        // it is true, so both are in the channel before anything is sent.
        AppRunner.waitFor("the room joined", () -> ReflectionHelpers.<Boolean>getField(room, "isEnterRoom"));

        // a second member in the same room
        List<HGWsMessage> other = new ArrayList<>();
        // A separate engine from the app's own connection; every message it receives goes into
        // other, which the waits below poll.
        HGIMEngine engine = new HGIMEngine();
        engine.init(RuntimeEnvironment.getApplication());
        engine.setStatusListener(new HGIMCallback() {
            public void onReceiveMessage(HGWsMessage message) {
                other.add(message);
            }
            public void onOpen() {
            }
            public void onReconnect() {
            }
            public void onClosing(int code, String message) {
            }
            public void onClosed(int code, String message) {
            }
            public void onFailure(String error) {
            }
        });
        // Connects with an empty header map to the channel whose path ends in l1, the id of the
        // live opened above.
        engine.connect("ws://127.0.0.1:18797/cloud_live/cloud_live_l1", new HashMap<>());
        AppRunner.waitFor("the second member", engine::isConnect);

        // The text is sent with spaces around it, but the checks below expect "大家好" without them
        // at the other member, in the room line and in the server's content parameter.
        AnchorLiveRoomTest.send(room, "  大家好  ");
        AppRunner.waitFor("the message at the other member", () -> other.stream().anyMatch(m -> m.getContent() instanceof HGWsTextMessage
                && "大家好".equals(((HGWsTextMessage) m.getContent()).getContent())));
        AppRunner.waitFor("the message in the room", () -> AnchorLiveRoomTest.chat(room).contains("土楼游客：大家好"));
        assertEquals("大家好", server.last("/anchorlive/comment_create").params.get("content"));

        // Built by hand as the other member: the user info's name becomes the line's prefix,
        // giving "阿明：欢迎" in the room.
        HGWsMessage reply = new HGWsMessage();
        HGWsTextMessage text = new HGWsTextMessage();
        text.setContent("欢迎");
        text.setUserInfo(new com.zenbefen.android.library.im.bean.HGWsUserInfo("7", "阿明", ""));
        reply.setContent(text);
        assertTrue(engine.sendMessage(reply));
        AppRunner.waitFor("the other member's message in the room", () -> AnchorLiveRoomTest.chat(room).contains("阿明：欢迎"));

        // Both counts are taken before the blank send, so only requests made after it are searched
        // and the line count can be compared unchanged.
        int requests = server.requests.size();
        int lines = AnchorLiveRoomTest.chat(room).size();
        AnchorLiveRoomTest.send(room, "   ");
        // The condition is true at once, so the wait only lets pending work run before the
        // asserts.
        AppRunner.waitFor("a moment", () -> true);
        assertEquals(lines, AnchorLiveRoomTest.chat(room).size());
        assertFalse(server.requests.subList(requests, server.requests.size()).stream().anyMatch(r -> r.path.equals("/anchorlive/comment_create")));
        engine.disconnect();
    }
}
