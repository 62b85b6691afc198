/*
 * Drives the app under Robolectric through one anchor session. A new live record is added to the
 * server data, an anchor logs in and opens that room, and a separate IM engine joined to the
 * room's channel collects what a member receives. The test starts pushing, publishes a notice and
 * closes the live. After each step it waits for the matching notify message at the member and
 * checks the server records.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.EditText;

import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.popupwindow.AnchorShow1FunctionPop;
import com.zenbefen.android.factory.popupwindow.AnchorShow1NoticeInput;
import com.zenbefen.android.factory.popupwindow.AnchorShow1VideoMorePop;
import com.zenbefen.android.factory.util.AnchorShow1DlgManager;
import com.zenbefen.android.factory.view.AnchorShow1DetailAnchorLiveTopView;
import com.zenbefen.android.factory.view.AnchorShow1DetailAnchorTopView;
import com.zenbefen.android.factory.welcome.AppRunner;
import com.zenbefen.android.library.im.HGIMCallback;
import com.zenbefen.android.library.im.HGIMEngine;
import com.zenbefen.android.library.im.bean.HGWsMessage;
import com.zenbefen.android.library.im.bean.HGWsMessageNotifyType;
import com.zenbefen.android.library.im.bean.HGWsNotifyMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

/** The anchor goes live, publishes a notice that a member gets, and closing the live tells the room. */
@RunWith(RobolectricTestRunner.class)
public class AnchorLiveAnchorTest {

    /**
     * Keeps only messages whose content is an HGWsNotifyMessage and returns their notify types in
     * arrival order, so a wait can ask whether a given type has come in.
     */
    static List<HGWsMessageNotifyType> notices(List<HGWsMessage> messages) {
        List<HGWsMessageNotifyType> types = new ArrayList<>();
        for (HGWsMessage m : messages) {
            if (m.getContent() instanceof HGWsNotifyMessage) {
                types.add(((HGWsNotifyMessage) m.getContent()).getNotifyType());
            }
        }
        return types;
    }

    @Test
    public void theAnchorsNoticeReachesAMember() {
        StandInServer server = AppRunner.server();
        // Copies the second existing live record so the new one has every field the app reads,
        // then overrides id, title and the status fields. The test keeps this copied map, so later
        // reads of time_status see what the server wrote into it: 0 here, 1 after going live, 2
        // after closing.
        Map<String, Object> live = new LinkedHashMap<>(server.records("anchorshow_lives").get(1));
        live.put("id", "l7");
        live.put("title", "龙岩夜话");
        live.put("time_status", 0);
        live.put("status", 2);
        live.put("start_time", "1765900000");
        server.records("anchorshow_lives").add(live);
        MainTabActivity main = AppRunner.mainScreen();
        UserCenterTest.loginAs(main, "longyan", "lypass2026");
        // Camera and microphone are granted on the shadow application beforehand, so starting the
        // pusher finds them already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ModAnchorShowStyle1DetailActivity room = AnchorLiveRoomTest.openLive(AppRunner.openModule(main, "anchorshow"), "龙岩夜话");

        // Collects everything the second engine receives; the waits below poll this list.
        List<HGWsMessage> member = new ArrayList<>();
        HGIMEngine engine = new HGIMEngine();
        engine.init(RuntimeEnvironment.getApplication());
        engine.setStatusListener(new HGIMCallback() {
            public void onReceiveMessage(HGWsMessage message) {
                member.add(message);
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
        // Connects to the channel named after the new live id l7, so member only gets this room's
        // messages. Waiting for the connection before acting ensures no notice is missed.
        engine.connect("ws://127.0.0.1:18797/cloud_live/cloud_live_l7", new HashMap<>());
        AppRunner.waitFor("the member in the room", engine::isConnect);

        // go live from the anchor's "more" menu: the pusher starts, the server and the room are told
        AppRunner.waitFor("the anchor's top view", () -> room.findViewById(R.id.anchorshow1_detail_anchor_topview) != null);
        AnchorShow1DetailAnchorTopView top = room.findViewById(R.id.anchorshow1_detail_anchor_topview);
        AppRunner.tap(top.findViewById(R.id.anchorshow1_video_more));
        // The more popup, the function popup and the notice input are private fields, read by
        // reflection after the tap that shows them.
        AnchorShow1VideoMorePop more = ReflectionHelpers.getField(top, "morePop");
        AppRunner.tap(more.getContentView().findViewById(R.id.anchorshow1_start_push));
        // LIVE_OPEN at the member shows the room was told. time_status 1 on the shared record
        // shows the server was told as well.
        AppRunner.waitFor("the live open", () -> notices(member).contains(HGWsMessageNotifyType.LIVE_OPEN));
        assertEquals(1, live.get("time_status"));

        AppRunner.tap(room.findViewById(R.id.anchorshow1_bottom_host_menu));
        AnchorShow1FunctionPop functions = ReflectionHelpers.getField(room, "anchorShow1FunctionPop");
        AppRunner.tap(functions.getContentView().findViewById(R.id.anchorshow1_function_notice));
        AnchorShow1NoticeInput input = ReflectionHelpers.getField(AnchorShow1DlgManager.getInstance(), "anchorShow1NoticeInput");
        ((EditText) input.getContentView().findViewById(R.id.anchorshow1_notice_input)).setText("今晚八点&不见不散");
        // The notice contains '&', so matching it exactly at the member and in the server's notice
        // record checks that it passes through unaltered.
        AppRunner.tap(input.getContentView().findViewById(R.id.anchorshow1_notice_send));
        AppRunner.waitFor("the notice at the member", () -> member.stream().anyMatch(m -> m.getContent() instanceof HGWsNotifyMessage
                && ((HGWsNotifyMessage) m.getContent()).getNotifyType() == HGWsMessageNotifyType.PUBLISH_NOTICE
                && "今晚八点&不见不散".equals(((HGWsNotifyMessage) m.getContent()).getMessage())));
        // Relies on the notices table being empty before the test, so this notice is its first
        // record.
        assertEquals("今晚八点&不见不散", server.records("anchorlive_notices").get(0).get("content"));

        AnchorShow1DetailAnchorLiveTopView liveTop = room.findViewById(R.id.anchorshow1_detail_topview_anchor_live_topview);
        AppRunner.tap(liveTop.findViewById(R.id.anchorshow1_push_close));
        // Closing needs the confirmation dialog's submit button, reached through the closeDialog
        // field; tapping the close button only leads to that dialog.
        AppRunner.tap(liveTop.closeDialog.findViewById(R.id.anchorshow1_dialog_submit));
        AppRunner.waitFor("the live close at the member", () -> notices(member).contains(HGWsMessageNotifyType.LIVE_CLOSE));
        // The status is polled rather than asserted at once, so the test does not depend on
        // whether the notice or the record update lands first.
        AppRunner.waitFor("the live ended", () -> Integer.valueOf(2).equals(live.get("time_status")));
        // After the live closes, the room activity must be finishing.
        assertEquals(true, room.isFinishing());
        // Disconnects the member's engine so its connection does not outlive the test.
        engine.disconnect();
    }
}
