package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenbefen.android.factory.bean.ModHarvestDetailBean;
import com.zenbefen.android.factory.bean.SearchFliterBaseBean;
import com.zenbefen.android.factory.bean.SearchResultBean;
import com.zenbefen.android.factory.utils.SearchParseJson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The parsing rules the harvest lists and the search rest on: error answers, items without ids, pictures, keyword marks. */
@RunWith(RobolectricTestRunner.class)
public class HarvestSearchJsonTest {

    @Test
    public void harvestListsSurviveErrorAnswersAndDropItemsWithoutIds() {
        // the sources list is read with size() at once: an error answer is an empty list, never null
        assertTrue(ModHarvestJsonUtil.getStyle3AllDataList("{\"ErrorCode\":\"X\"}").isEmpty());
        assertTrue(ModHarvestJsonUtil.getStyle3AllDataList("").isEmpty());
        // a bad column answer is null, so the screen shows its failure view
        assertNull(ModHarvestJsonUtil.getStyle3SortList("{\"ErrorCode\":\"X\"}"));

        List<ModHarvestDetailBean> list = ModHarvestJsonUtil.getStyle3AllDataList("[{\"name\":\"no id\"},3,"
                + "{\"id\":\"7\",\"name\":\"A\",\"is_subscribe\":1,\"indexpic\":{\"host\":\"http://h/\",\"dir\":\"d/\",\"filepath\":\"\",\"filename\":\"a.png\"}}]");
        assertEquals(1, list.size());
        assertEquals("1", list.get(0).getIs_subscribe());
        assertEquals("http://h/d/a.png", list.get(0).getIndexpic());
        assertNull(ModHarvestJsonUtil.getIDCardShare(null));
    }

    @Test
    public void searchFiltersResultsAndKeywordMarks() {
        assertNull(SearchParseJson.getFliterList("[]"));
        SearchFliterBaseBean filters = SearchParseJson.getFliterList("{\"type\":[{\"title\":\"新闻\",\"bundle_id\":\"news\"}]}");
        assertEquals("news", filters.getType().get(0).getBundle_id());
        assertTrue(filters.getTime().isEmpty());

        assertTrue(SearchParseJson.getNewsResultBeanList("{\"ErrorCode\":\"X\"}").isEmpty());
        SearchResultBean bean = SearchParseJson.getNewsResultBeanList("[{\"id\":\"1\",\"title\":\"a<em>b</em>\",\"indexpic\":\"http://p\"}]").get(0);
        assertEquals("http://p", bean.getImg_url());

        // the marks go, and the keyword is coloured in any case while the rest stays plain text
        String title = SearchParseJson.setWordColorByLabel(bean.getTitle(), "em");
        assertEquals("ab", title);
        assertEquals("&lt;x&gt;<font color='#f00'>Ab</font>c",
                SearchParseJson.setWordColorByLabel2("<x>" + "Abc", "#f00", "ab"));
    }
}
