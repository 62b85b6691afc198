/*
 * Checks that the video parsers build video and icon addresses by joining host, dir, filepath and
 * filename, keep only the date of publish_time, and put 4:3 in place of a zero or unreadable
 * aspect. It also checks that malformed input gives an empty list rather than an exception, and
 * that VodComparator orders beans by content_update_time, newest first, with a blank time last.
 * Each test passes JSON strings straight to the static parse methods and reads the result back
 * through getters.
 */
package com.zenbefen.android.factory.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenbefen.android.factory.bean.Vod2DetailBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.util.VodComparator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The video parsers' joins and defaults, and the newest-first order of VodComparator. */
@RunWith(RobolectricTestRunner.class)
public class VodJsonParseTest {

    private static final String ITEM = "{\"id\":\"7\",\"title\":\"t\",\"publish_time\":\"2026-11-28 19:30:00\","
            + "\"video\":{\"host\":\"http://h\",\"dir\":\"d/\",\"filepath\":\"p/\",\"filename\":\"v.mp4\",\"aspect\":\"%s\"},"
            + "\"indexpic\":{\"host\":\"http://h/\",\"dir\":\"\",\"filepath\":\"\",\"filename\":\"i.png\"}}";

    @Test
    public void detailJoinsUrlsAndDefaultsTheAspect() {
        // Three copies of one item differing only in aspect: row 0 is readable (16:9), row 1 is
        // zero on both sides, row 2 is not numeric at all.
        List<VodBean> list = VodJsonParse.getVodDetailList("[" + String.format(ITEM, "16:9") + "," + String.format(ITEM, "0:0")
                + "," + String.format(ITEM, "wide") + "]");
        VodBean first = list.get(0);
        assertEquals("http://h/d/p/v.mp4", first.getVideo());
        // Only the part before the space is kept, so the time of day is dropped.
        assertEquals("2026-11-28", first.getPublish_time());
        assertEquals("http://h/i.png", first.getIcon());
        assertEquals(16, first.getRatioWidth());
        assertEquals(9, first.getRatioHeight());
        // a zero or unreadable aspect falls back to 4:3
        assertEquals(4, list.get(1).getRatioWidth());
        assertEquals(3, list.get(2).getRatioHeight());

        // With "0:9" only the width is zero, yet the height comes back as 9, so Vod2JsonParse
        // replaces each zero side on its own rather than the whole aspect.
        List<Vod2DetailBean> v2 = Vod2JsonParse.getVodDetailList("[" + String.format(ITEM, "0:9") + "]");
        assertEquals(4, v2.get(0).getRatioWidth());
        assertEquals(9, v2.get(0).getRatioHeight());
    }

    @Test
    public void badDataGivesNoRows() {
        assertTrue(VodJsonParse.getVodList("{not json").isEmpty());
        // One element that is the number 7 rather than an object empties the whole result, not
        // just that row.
        assertTrue(VodJsonParse.getVodDetailList("[{\"id\":\"1\"},7]").isEmpty());
        assertTrue(Vod2JsonParse.getVodDetailList("").isEmpty());
        // the watched item's index is kept on the first row
        assertEquals(1, VodJsonParse.getVodDetailList("[{\"id\":\"1\"},{\"id\":\"2\"}]", "2").get(0).getWatchedPosition());
    }

    @Test
    public void comparatorSortsNewestFirstAndTimelessLast() {
        // Times are millisecond strings; the empty one is the case that must sort after every real
        // time.
        List<VodBean> list = new ArrayList<>(Arrays.asList(vod("1500000000000"), vod(""), vod("1790000000000"), vod("1600000000000")));
        Collections.sort(list, new VodComparator());
        assertEquals(Arrays.asList("1790000000000", "1600000000000", "1500000000000", ""), times(list));
    }

    /**
     * Sets only content_update_time, the one field these tests give the comparator to order on.
     */
    private static VodBean vod(String time) {
        VodBean bean = new VodBean();
        bean.setContent_update_time(time);
        return bean;
    }

    /**
     * Maps the sorted beans back to their times so the whole order can be checked in one
     * assertEquals.
     */
    private static List<String> times(List<VodBean> list) {
        List<String> out = new ArrayList<>();
        for (VodBean bean : list) {
            out.add(bean.getContent_update_time());
        }
        return out;
    }
}
