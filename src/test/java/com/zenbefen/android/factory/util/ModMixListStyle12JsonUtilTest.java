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

/** The mix-12 list parsing that paging and the headline row rest on. */
@RunWith(RobolectricTestRunner.class)
public class ModMixListStyle12JsonUtilTest {

    private static String item(String id) {
        return "{\"id\":\"" + id + "\",\"title\":\"t" + id + "\",\"cssid\":\"2\"}";
    }

    @Test
    public void onlyAThirdPartyListSetsTheLoadOffsetAndAPlainListClearsIt() {
        // a third-party feed (list object) tells where its next page starts
        ModMixListStyle12JsonUtil.getMix12List("{\"list\":{\"third_offset\":40,\"data\":[" + item("1") + "]}}", "");
        assertEquals(40, ModMixListStyle12JsonUtil.getLoadOffset());
        // another column's plain page must not leave that offset for this one to page by
        List<Mix12Bean> plain = ModMixListStyle12JsonUtil.getMix12List("{\"list\":[" + item("2") + "," + item("3") + "]}", "");
        assertEquals(2, plain.size());
        assertEquals(0, ModMixListStyle12JsonUtil.getLoadOffset());
    }

    @Test
    public void repeatsAreSkippedByWholeIdAndTheChainGrows() {
        List<Mix12Bean> first = ModMixListStyle12JsonUtil.getMix12List("[" + item("1") + "," + item("12") + "]", "");
        assertEquals(2, first.size());
        String chain = ModMixListStyle12JsonUtil.getLoadedId();
        assertEquals("-1-12-", chain);
        List<Mix12Bean> next = ModMixListStyle12JsonUtil.getMix12List("[" + item("12") + "," + item("2") + "]", chain);
        assertEquals(1, next.size());
        assertEquals("2", next.get(0).getId());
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
