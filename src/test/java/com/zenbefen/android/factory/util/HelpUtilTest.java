/*
 * Checks how HelpUtil.getHelpListData chooses each row's media: a non-empty vodeo_audio array
 * takes precedence over the video entry, and an empty one leaves the video and its cover.
 */
package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertEquals;

import com.zenbefen.android.factory.bean.HelpListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** HelpUtil's list parsing: which media a row of the help lists keeps. */
@RunWith(RobolectricTestRunner.class)
public class HelpUtilTest {
    /**
     * The cover joins host, dir, filepath and filename with no separator added, giving h/d/c.jpg.
     */
    static final String VIDEO = "\"video\":[{\"m3u8\":\"http://v/1.m3u8\",\"is_audio\":\"0\",\"img\":{\"host\":\"h/\",\"dir\":\"d/\",\"filepath\":\"\",\"filename\":\"c.jpg\"}}]";

    @Test
    public void audioEntryWinsOverVideoButAnEmptyAudioArrayKeepsTheVideo() {
        // Row 1 has an empty vodeo_audio array; row 2 has one audio entry whose address and
        // is_audio must replace the video's.
        List<HelpListBean> list = HelpUtil.getHelpListData("["
                + "{\"id\":\"1\"," + VIDEO + ",\"vodeo_audio\":[]},"
                + "{\"id\":\"2\"," + VIDEO + ",\"vodeo_audio\":[{\"m3u8\":\"http://a/2.amr\",\"is_audio\":\"1\"}]}]");
        assertEquals("http://v/1.m3u8", list.get(0).getM3u8());
        assertEquals("0", list.get(0).getIs_audio());
        assertEquals("h/d/c.jpg", list.get(0).getVideo_pic());
        assertEquals("http://a/2.amr", list.get(1).getM3u8());
        assertEquals("1", list.get(1).getIs_audio());
    }
}
