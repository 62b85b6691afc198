/*
 * Checks the politician parsers: the worker and area group lists, with their child rows and joined
 * picture addresses, and the detail bean with its brief and news lists. Empty or broken input
 * gives null lists or a bean with null fields, and a bad element ends the parse rather than being
 * skipped.
 */
package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zenbefen.android.factory.bean.Politicians2Bean;
import com.zenbefen.android.factory.bean.Politicians2DetailBean;
import com.zenbefen.android.factory.utils.Politicians2JsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The parsing rules the politician screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class ContributePoliticiansJsonTest {

    private static final String PIC = "{\"host\":\"http://h/\",\"dir\":\"d/\",\"filepath\":\"2026/\",\"filename\":\"a.png\"}";

    @Test
    public void workerGroupsKeepTheirChildrenAndStopAtAGroupWithoutChildren() {
        // Both an empty string and an empty array give null, not an empty list, so callers must
        // check for null.
        assertNull(Politicians2JsonUtil.getPoliticiansWorkerData(""));
        assertNull(Politicians2JsonUtil.getPoliticiansWorkerData("[]"));
        // Three groups; the second lacks childs_column_data and the third comes after it.
        List<Politicians2Bean> groups = Politicians2JsonUtil.getPoliticiansWorkerData("[{\"name\":\"主任\",\"childs_column_data\":["
                + "{\"id\":\"1\",\"name\":\"甲\",\"indexpic\":" + PIC + "},{\"id\":\"2\",\"name\":\"乙\",\"indexpic\":\"\"}]},"
                + "{\"name\":\"委员\"},{\"name\":\"秘书\",\"childs_column_data\":[{\"id\":\"3\",\"name\":\"丙\"}]}]");
        // the group without childs_column_data ends the parse: only the groups before it are kept
        assertEquals(1, groups.size());
        assertEquals("http://h/d/2026/a.png", groups.get(0).getChilds_column_data().get(0).getIndexpic());
        // An indexpic given as an empty string leaves the child's indexpic null rather than an
        // empty address.
        assertNull(groups.get(0).getChilds_column_data().get(1).getIndexpic());

        // The area parse keeps the group's id and the children's keywords.
        List<Politicians2Bean> areas = Politicians2JsonUtil.getPoliticiansAreaData("[{\"id\":\"9\",\"name\":\"城区\",\"childs_column_data\":"
                + "[{\"id\":\"10\",\"name\":\"东街\",\"keywords\":\"交通\"}]}]");
        assertEquals("9", areas.get(0).getId());
        assertEquals("交通", areas.get(0).getChilds_column_data().get(0).getKeywords());
    }

    @Test
    public void detailKeepsTheBriefAndTheNewsBeforeABadItem() {
        // Text that is not JSON still gives a bean, with its brief and list left null.
        Politicians2DetailBean bad = Politicians2JsonUtil.getDetailPLBean("not json");
        assertNull(bad.getBrief());
        assertNull(bad.getList());
        // The list holds the number 3 between two objects, so only the first news item survives
        // and the one after 3 is lost.
        Politicians2DetailBean detail = Politicians2JsonUtil.getDetailPLBean("{\"brief\":[{\"id\":\"5\",\"title\":\"甲\",\"indexpic\":" + PIC
                + "}],\"list\":[{\"id\":\"7\",\"title\":\"新闻\"},3,{\"id\":\"8\"}]}");
        assertEquals("http://h/d/2026/a.png", detail.getBrief().get(0).getIndexpic());
        assertEquals(1, detail.getList().size());
        assertEquals("新闻", detail.getList().get(0).getTitle());
    }
}
