/*
 * Round-trips messages through HGWsMessageUtil as one room member sending to another. The relay
 * helper serialises with getWsMessageJson, nests the result under "text" beside an online count,
 * and parses it back with parseMessage. The tests check three things. Chat text, sender and count
 * must survive. A notice must keep its type and body. The parser must handle a bare count event,
 * an unrecognised event and text that is not JSON.
 */
package com.zenbefen.android.library.im.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenbefen.android.library.im.bean.HGWsMessage;
import com.zenbefen.android.library.im.bean.HGWsMessageNotifyType;
import com.zenbefen.android.library.im.bean.HGWsMessageType;
import com.zenbefen.android.library.im.bean.HGWsNotifyMessage;
import com.zenbefen.android.library.im.bean.HGWsTextMessage;
import com.zenbefen.android.library.im.bean.HGWsUserInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The room's wire format: what one member sends is what the others read (as relayed in "text"). */
@RunWith(RobolectricTestRunner.class)
public class HGWsMessageUtilTest {

    /**
     * The serialised message goes in as a string value, so parseMessage has to decode JSON nested
     * inside a string. The 2 under _websocket_con is what getOnlineNum must then report.
     */
    static HGWsMessage relay(HGWsMessage sent) throws Exception {
        JSONObject root = new JSONObject();
        root.put("text", HGWsMessageUtil.getWsMessageJson(sent));
        root.put("_websocket_con", 2);
        return HGWsMessageUtil.parseMessage(root.toString());
    }

    @Test
    public void chatAndNoticeComeBackAsSent() throws Exception {
        HGWsMessage chat = new HGWsMessage();
        HGWsTextMessage text = new HGWsTextMessage();
        text.setContent("你好");
        text.setChat(true);
        text.setUserInfo(new HGWsUserInfo("7", "阿明", ""));
        chat.setContent(text);
        HGWsMessage got = relay(chat);
        assertEquals(HGWsMessageType.TEXT, got.getContent().getType());
        assertEquals("你好", ((HGWsTextMessage) got.getContent()).getContent());
        // a member's chat is shown as chat, not as a system line
        assertTrue(((HGWsTextMessage) got.getContent()).isChat());
        assertEquals("阿明", got.getContent().getUserInfo().getName());
        assertEquals(2, got.getOnlineNum());

        HGWsMessage notice = new HGWsMessage();
        HGWsNotifyMessage notify = new HGWsNotifyMessage();
        notify.setNotifyType(HGWsMessageNotifyType.PUBLISH_NOTICE);
        notify.setMessage("今晚八点开播");
        notice.setContent(notify);
        got = relay(notice);
        assertEquals(HGWsMessageNotifyType.PUBLISH_NOTICE, ((HGWsNotifyMessage) got.getContent()).getNotifyType());
        assertEquals("今晚八点开播", ((HGWsNotifyMessage) got.getContent()).getMessage());
        // The notice was built without user info, yet the parsed one carries a user whose id is
        // "-1".
        assertEquals("-1", got.getContent().getUserInfo().getUserId());
    }

    @Test
    public void countsUnknownEventsAndBrokenText() {
        // There is no "text" here: the onlinenum event alone yields an ONLINE_NUM notice, with its
        // count, 5, taken from _websocket_con.
        HGWsMessage count = HGWsMessageUtil.parseMessage("{\"event\":\"onlinenum\",\"_websocket_con\":5}");
        assertEquals(HGWsMessageNotifyType.ONLINE_NUM, ((HGWsNotifyMessage) count.getContent()).getNotifyType());
        assertEquals(5, count.getOnlineNum());
        HGWsMessage unknown = HGWsMessageUtil.parseMessage(
                "{\"text\":\"{\\\"websocket_text\\\":\\\"{\\\\\\\"event\\\\\\\":\\\\\\\"dance\\\\\\\"}\\\"}\"}");
        assertEquals(HGWsMessageNotifyType.NONE, ((HGWsNotifyMessage) unknown.getContent()).getNotifyType());
        // Text that does not parse as JSON gives a message with null content rather than an
        // exception.
        assertEquals(null, HGWsMessageUtil.parseMessage("{\"text\":\"not json\"}").getContent());
    }
}
