/*
 * Feeds SpecialListJsonUtil literal JSON strings, with no server involved, and checks that a bad
 * field drops only that field, while a wrong top-level shape fails the whole parse. The
 * show-column flag is static, so it is reset after each test to keep the order of tests
 * irrelevant.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zenbefen.android.factory.bean.SpecialBean;
import com.zenbefen.android.factory.bean.SpecialContent;
import com.zenbefen.android.factory.bean.SpecialSlideBean;
import com.zenbefen.android.factory.util.SpecialListJsonUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The faults SpecialListJsonUtil meets in special data: bad pictures, bad child lists, hidden columns, wrong shapes. */
@RunWith(RobolectricTestRunner.class)
public class InformationSpecialJsonTest {
    static final String PIC = "{\"host\":\"http://h/\",\"dir\":\"d/\",\"filepath\":\"p/\",\"filename\":\"a.jpg\"}";

    @After
    public void hideDefaultColumnAgain() {
        // setShowColumn is static state shared by all tests; resetting it to false restores the
        // hidden-default behaviour.
        SpecialListJsonUtil.setShowColumn(false);
    }

    @Test
    public void aBrokenPictureOrSummaryDropsOnlyThatFieldNotTheItem() throws Exception {
        // The first item's indexpic is not JSON, yet both items survive: the first has a null
        // image URL and the second a full one.
        SpecialSlideBean list = SpecialListJsonUtil.getSpecialList(
                "[{\"id\":\"1\",\"name\":\"A\",\"indexpic\":\"not json\"},{\"id\":\"2\",\"name\":\"B\",\"indexpic\":" + PIC + "}]");
        assertEquals(2, list.getList().size());
        assertNull(list.getList().get(0).getImgUrl());
        assertEquals("http://h/d/p/a.jpg", list.getList().get(1).getImgUrl());

        SpecialBean detail = SpecialListJsonUtil.getSpecialDetail(
                "[{\"id\":\"1\",\"name\":\"A\",\"pub_time\":\"t\",\"top_pic\":\"\",\"indexpic\":" + PIC + ",\"summary\":\"[oops\"}]").getList().get(0);
        // an unusable top picture falls back to the index picture; the broken summary is left out
        assertEquals("http://h/d/p/a.jpg", detail.getImgUrl());
        assertEquals("http://h/d/p/a.jpg", detail.getIndexpic());
        assertNull(detail.getSummary());
        // The pub_time key is read into the publish_time field.
        assertEquals("t", detail.getPublish_time());
    }

    @Test
    public void theDefaultColumnIsHiddenUnlessShownAndBlankColumnsBecomeNull() throws Exception {
        String json = "[{\"id\":\"1\",\"special_content_column\":\"默认栏目\"},{\"id\":\"2\",\"special_content_column\":\"  \"},"
                + "{\"id\":\"3\",\"special_content_column\":\"人物\"}]";
        List<String> columns = new ArrayList<>();
        for (SpecialContent c : SpecialListJsonUtil.getSpecialContent(json)) {
            columns.add(c.getSpecialContentColumn());
        }
        // The hidden default column and the blank column both come back as the four-letter text
        // "null", not a null reference.
        assertEquals(List.of("null", "null", "人物"), columns);

        // Turning the flag on lets the default column's name through; the @After method turns it
        // off again.
        SpecialListJsonUtil.setShowColumn(true);
        assertEquals("默认栏目", SpecialListJsonUtil.getSpecialContent(json).get(0).getSpecialContentColumn());
    }

    @Test
    public void aChildListWithANonObjectEntryLeavesNoChildPictures() throws Exception {
        List<SpecialContent> contents = SpecialListJsonUtil.getSpecialContent(
                "[{\"id\":\"1\",\"child_num\":\"3\",\"childs_data\":[" + PIC + ",\"x\"]},{\"id\":\"2\",\"childs_data\":[" + PIC + "]}]");
        // One non-object entry in childs_data voids the whole child picture list, which may be
        // null or empty. child_num is still read as the tuji count.
        assertTrue(contents.get(0).getChild_datas() == null || contents.get(0).getChild_datas().isEmpty());
        assertEquals("3", contents.get(0).getTuji_num());
        assertEquals(List.of("http://h/d/p/a.jpg"), contents.get(1).getChild_datas());
    }

    @Test
    public void slidesWithAnEmptyListAreKept() throws Exception {
        // An object holding "slide" is read as an object; an empty-string list yields an empty
        // list rather than a failure.
        SpecialSlideBean list = SpecialListJsonUtil.getSpecialList("{\"slide\":[{\"id\":\"5\",\"title\":\"S\",\"indexpic\":" + PIC + "}],\"list\":\"\"}");
        assertEquals(1, list.getSlideImgs().size());
        assertEquals("http://h/d/p/a.jpg", list.getSlideImgs().get(0).getContent());
        assertTrue(list.getList().isEmpty());

        // A slide without indexpic is still kept, and a missing list key also gives an empty list.
        SpecialSlideBean detail = SpecialListJsonUtil.getSpecialDetail("{\"slide\":[{\"id\":\"5\",\"title\":\"S\"}]}");
        assertEquals(1, detail.getSlideImgs().size());
        assertTrue(detail.getList().isEmpty());
    }

    @Test
    public void wrongShapesFailTheWholeParse() {
        // an object without the word "slide" is read as an array; contents must be an array
        for (String bad : new String[]{"{\"list\":[]}"}) {
            try {
                SpecialListJsonUtil.getSpecialList(bad);
                // fail throws AssertionError, which is not an Exception, so the catch below cannot
                // swallow it. A parse that wrongly succeeds therefore still fails the test.
                fail("parsed " + bad);
            } catch (Exception expected) {
            }
        }
        try {
            // Contents must be a JSON array, so an object makes the parse throw.
            SpecialListJsonUtil.getSpecialContent("{\"id\":\"1\"}");
            fail("parsed an object as contents");
        } catch (Exception expected) {
        }
    }
}
