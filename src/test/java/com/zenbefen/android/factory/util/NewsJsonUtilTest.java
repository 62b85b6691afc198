/*
 * Checks NewsJsonUtil's list parsing against a FinalDb opened before each test: pages skip ids
 * already in the loaded-id chain, items saved as read come back marked read, the third-party
 * offset is read from list objects, ad rows are added only to the first page, and image and video
 * addresses are joined from their parts. getLoadedId and getLoadedCount report static state left
 * by the latest parse, so they are read right after it.
 */
package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenbefen.android.factory.bean.NewsBean;

import net.tsz.afinal.db.FinalDb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The parsing rules the news lists rest on: paging without repeats, read marks, third-party offsets, ads, image urls. */
@RunWith(RobolectricTestRunner.class)
public class NewsJsonUtilTest {
    /**
     * The database ReadedUtil writes read marks to and the list parse reads them from.
     */
    private FinalDb fdb;

    @Before
    public void openDb() {
        fdb = FinalDb.create(RuntimeEnvironment.getApplication(), "news_json_test.db", false, 1, null);
    }

    private static String item(String id, String title) {
        return "{\"id\":\"" + id + "\",\"title\":\"" + title + "\",\"module_id\":\"news\","
                + "\"indexpic\":{\"host\":\"http://h/\",\"dir\":\"d/\",\"filepath\":\"2026/\",\"filename\":\"" + id + ".png\"}}";
    }

    /**
     * Lists ids in result order so both skipping and order are checked in one assertEquals.
     */
    private static List<String> ids(List<NewsBean> list) {
        List<String> out = new ArrayList<>();
        for (NewsBean b : list) {
            out.add(b.getId());
        }
        return out;
    }

    @Test
    public void nextPageSkipsItemsAlreadyShownMatchingWholeIdsOnly() {
        // the chain "-1-" must not swallow id 12
        List<NewsBean> first = NewsJsonUtil.getNewsListWithThird(fdb, "{\"list\":[" + item("12", "a") + "," + item("3", "b") + "]}", 0, "-1-");
        // Id 12 is kept although "-1-" contains a 1, because ids are matched whole between dashes.
        assertEquals(List.of("12", "3"), ids(first));
        // The chain is static state from the latest parse, so it is read before the next call
        // overwrites it.
        String chain = NewsJsonUtil.getLoadedId();
        assertEquals("-1-12-3-", chain);
        // a page that overlaps the shown one keeps only the new items, a repeat inside the page too
        List<NewsBean> next = NewsJsonUtil.getNewsListWithThird(fdb, "[" + item("3", "b") + "," + item("4", "c") + "," + item("4", "c") + "]", 20, chain);
        // Id 3 is already in the chain and the second 4 repeats one earlier on the same page, so
        // one 4 is left.
        assertEquals(List.of("4"), ids(next));
        // The new id is appended to the chain given in, so the next page would skip 4 as well.
        assertEquals("-1-12-3-4-", NewsJsonUtil.getLoadedId());
        // the raw count still counts the skipped ones
        assertEquals(3, NewsJsonUtil.getLoadedCount());
        // the image is host + dir + filepath + filename
        assertEquals("http://h/d/2026/12.png", first.get(0).getImgUrl());
    }

    @Test
    public void itemsOpenedBeforeComeBackMarkedRead() {
        // Records news item 77 as read; the parse below looks each item up by module_id and id.
        ReadedUtil.saveReaded(fdb, "news", "77");
        // An empty chain means no item is skipped, so only the read mark tells the rows apart.
        List<NewsBean> list = NewsJsonUtil.getNewsListWithThird(fdb, "[" + item("77", "read") + "," + item("78", "new") + "]", 0, "");
        assertTrue(list.get(0).isRead());
        assertFalse(list.get(1).isRead());
    }

    @Test
    public void thirdPartyListCarriesItsOffsetAndAdsComeOnlyOnTheFirstPage() {
        // Here list is an object holding third_offset and data rather than an array, and an ad
        // with position 2 and a material picture follows.
        String page = "{\"list\":{\"third_offset\":30,\"data\":[" + item("5", "x") + "]},"
                + "\"ad\":[{\"id\":\"ad1\",\"title\":\"广告\",\"link\":\"http://ad\",\"param\":{\"pos\":{\"position\":\"2\",\"cssid\":\"9\"}},"
                + "\"material\":{\"host\":\"http://m/\",\"dir\":\"\",\"filepath\":\"a/\",\"filename\":\"ad.png\"}}]}";
        // The offset is read from the list object.
        assertEquals(30, NewsJsonUtil.getThirdNewsOffset(page));
        // a plain list (array) has no third-party offset, nor has text that isn't json
        assertEquals(0, NewsJsonUtil.getThirdNewsOffset("{\"list\":[" + item("1", "a") + "]}"));
        assertEquals(0, NewsJsonUtil.getThirdNewsOffset("not json"));

        // Offset 0 makes this the first page, so the ad row is added after the news items.
        List<NewsBean> first = NewsJsonUtil.getNewsListWithThird(fdb, page, 0, "");
        assertEquals(List.of("5", "ad1"), ids(first));
        NewsBean ad = first.get(1);
        assertTrue(ad.isAd());
        assertEquals("ad", ad.getModule_id());
        // The position comes from param.pos.position, read as a number.
        assertEquals(2, ad.getAdPos());
        assertEquals("http://m/a/ad.png", ad.getImgUrl());
        // a later page gets no ads
        List<NewsBean> later = NewsJsonUtil.getNewsListWithThird(fdb, page.replace("\"5\"", "\"6\""), 30, "");
        // Offset 30 marks a later page, so the same ad is left out; the id was changed so the row
        // is a different item.
        assertEquals(List.of("6"), ids(later));
    }

    @Test
    public void slideVideoUrlHasASlashAfterDirButTheImageHasNone() throws Exception {
        // The indexpic dir "img" has no trailing slash and the second slide's indexpic is a plain
        // string.
        String json = "{\"slide\":[{\"id\":\"s1\",\"title\":\"t\","
                + "\"indexpic\":{\"host\":\"http://h/\",\"dir\":\"img\",\"filepath\":\"x/\",\"filename\":\"p.png\"},"
                + "\"video\":{\"host\":\"http://v/\",\"dir\":\"vod\",\"filepath\":\"x/\",\"filename\":\"m.mp4\"}},"
                + "{\"id\":\"s2\",\"title\":\"no picture\",\"indexpic\":\"oops\"}]}";
        // Takes an already parsed JSONObject and reads its slide array.
        List<NewsBean> slides = NewsJsonUtil.getNewsListOfSlide(new org.json.JSONObject(json));
        assertEquals(2, slides.size());
        // The image joins parts with no separator ("imgx"), while the video below adds a slash
        // after dir ("vod/x").
        assertEquals("http://h/imgx/p.png", slides.get(0).getImgUrl());
        assertEquals("http://v/vod/x/m.mp4", slides.get(0).getVideo());
        // Slides come back flagged as slides, which keeps them apart from ordinary list rows.
        assertTrue(slides.get(0).isSlide());
        // a broken picture does not drop the slide
        assertEquals("no picture", slides.get(1).getTitle());
    }
}
