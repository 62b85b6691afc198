package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.variable.Mix12Variable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The mix-12 headline row parsing. */
@RunWith(RobolectricTestRunner.class)
public class ModMixListStyle12JsonUtilTest {

    private static String item(String id) {
        return "{\"id\":\"" + id + "\",\"title\":\"t" + id + "\",\"cssid\":\"2\"}";
    }

    @Test
    public void headlinesFormOneScrollingRowPagedByHeadlineCount() {
        String json = "{\"toutiao\":[" + item("a") + "," + item("b") + "," + item("c") + "]}";
        Mix12Variable.headlineCount = "2";
        List<Mix12Bean> rows = ModMixListStyle12JsonUtil.getTouTList(json);
        assertEquals(1, rows.size());
        List<String> pages = new ArrayList<>();
        for (Mix12Bean[] page : rows.get(0).getMarqueeList()) {
            pages.add(page[0].getId() + (page[1] == null ? "" : page[1].getId()));
        }
        assertEquals(List.of("ab", "c"), pages);
        assertNull(rows.get(0).getMarqueeList().get(1)[1]);

        Mix12Variable.headlineCount = "1";
        assertEquals(3, ModMixListStyle12JsonUtil.getTouTList(json).get(0).getMarqueeList().size());
        // no headlines, no row
        assertEquals(0, ModMixListStyle12JsonUtil.getTouTList("{\"list\":[]}").size());
    }
}
