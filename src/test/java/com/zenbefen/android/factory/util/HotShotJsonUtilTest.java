/*
 * Checks HotShotJsonUtil against broken server answers: list items with missing or empty pictures
 * and users, detail pictures with bad numbers, comments with bad avatars, and whole answers that
 * are errors or not JSON. Missing or broken parts usually become empty strings or beans with an
 * empty url; the list's indexpic becomes null, and unusable input gives an empty list or an empty
 * bean.
 */
package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenbefen.android.factory.bean.HotShotCommentBean;
import com.zenbefen.android.factory.bean.HotShotDataBean;
import com.zenbefen.android.factory.bean.HotShotDetailBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** HotShotJsonUtil on broken server answers: missing or malformed parts, bad numbers, non-JSON. */
@RunWith(RobolectricTestRunner.class)
public class HotShotJsonUtilTest {
    private static final String PIC = "{\"host\":\"http://h/\",\"dir\":\"d/\",\"filepath\":\"p/\",\"filename\":\"a.png\",\"imgwidth\":\"400\",\"imgheight\":\"300\"}";

    @Test
    public void listKeepsItemsWithBrokenPicturesAndOnesWithoutUser() {
        // Four items: complete, empty-string pictures, no user_info at all, and an empty
        // user_info.
        ArrayList<HotShotDataBean> list = HotShotJsonUtil.getModuleListData("["
                + "{\"id\":\"1\",\"indexpic\":" + PIC + ",\"videofile\":{\"img\":" + PIC + "},\"user_info\":{\"user_name\":\"甲\",\"avatar\":" + PIC + "}},"
                + "{\"id\":\"2\",\"indexpic\":\"\",\"user_info\":{\"user_name\":\"乙\",\"avatar\":\"\"}},"
                + "{\"id\":\"3\"},"
                + "{\"id\":\"4\",\"user_info\":{}}]");
        // All four items are kept, even those with broken or absent parts.
        assertEquals(4, list.size());
        // hasVideo is "1" because the item has a videofile object.
        assertEquals("1", list.get(0).getHasVideo());
        assertEquals("http://h/d/p/a.png", list.get(0).getVideoImg().getUrl());
        assertEquals(400, list.get(0).getIndex_pic().getWidth());
        // An empty-string indexpic gives null here, while the empty avatar below still gives a
        // bean with url "".
        assertNull(list.get(1).getIndex_pic());
        assertEquals("", list.get(1).getAvatar().getUrl());
        assertEquals("乙", list.get(1).getUsername());
        assertEquals("3", list.get(2).getId());
        // Without user_info the username is "" rather than null.
        assertEquals("", list.get(2).getUsername());
        // An error object and text that is not JSON both give an empty list.
        assertTrue(HotShotJsonUtil.getModuleListData("{\"ErrorCode\":\"x\"}").isEmpty());
        assertTrue(HotShotJsonUtil.getModuleListData("not json").isEmpty());
    }

    @Test
    public void detailReadsPicturesAndVideosDespiteBadNumbers() {
        // The second picture has no dir or filepath and a non-numeric imgwidth; the video's img is
        // an empty string.
        HotShotDetailBean detail = HotShotJsonUtil.getHotshotDetailList("{\"id\":\"9\",\"content\":\"正文\","
                + "\"pics\":[" + PIC + ",{\"host\":\"http://h/\",\"filename\":\"b.png\",\"imgwidth\":\"wide\"}],"
                + "\"videofile\":[{\"m3u8\":\"http://h/v.m3u8\",\"img\":\"\"}],"
                + "\"user_info\":{\"user_id\":\"7\",\"user_name\":\"丙\"}}");
        assertEquals("正文", detail.getContent());
        assertEquals(2, detail.getPicList().size());
        assertEquals("http://h/b.png", detail.getPicList().get(1).getUrl());
        // The unreadable width becomes 0 instead of failing the picture.
        assertEquals(0, detail.getPicList().get(1).getWidth());
        assertEquals("http://h/v.m3u8", detail.getVideoList().get(0).getSource());
        assertEquals("", detail.getVideoList().get(0).getVideoImg().getUrl());
        // user_info has no avatar and the detail has no indexpic, yet both come back as beans with
        // url "".
        assertEquals("", detail.getAvatar().getUrl());
        assertEquals("", detail.getIndexpic().getUrl());
        // A JSON array where an object is expected gives a bean whose id is null, not null itself.
        assertNull(HotShotJsonUtil.getHotshotDetailList("[]").getId());
    }

    @Test
    public void commentsKeepReplyNamesAndFallBackToAPlaceholderAvatar() {
        // The first comment's avatar is a plain string and it has no reply_uname; the second has
        // both.
        ArrayList<HotShotCommentBean> comments = HotShotJsonUtil.getCommentList("["
                + "{\"id\":\"1\",\"content\":\"a\",\"user_name\":\"甲\",\"avatar\":\"broken\"},"
                + "{\"id\":\"2\",\"content\":\"b\",\"reply_uname\":\"甲\",\"avatar\":" + PIC + "}]");
        assertEquals(2, comments.size());
        // A missing reply_uname becomes "".
        assertEquals("", comments.get(0).getReply_uname());
        assertEquals("", comments.get(0).getAvatar().getUrl());
        assertEquals("甲", comments.get(1).getReply_uname());
        assertEquals("http://h/d/p/a.png", comments.get(1).getAvatar().getUrl());
        // An empty answer gives an empty reply list.
        assertTrue(HotShotJsonUtil.getReplyList("").isEmpty());
    }
}
