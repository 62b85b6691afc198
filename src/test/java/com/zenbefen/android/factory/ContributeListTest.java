package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zenbefen.android.factory.bean.ContributeBean;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.welcome.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

/** The contribution list shows the server's contributions by category, pages, and shows the empty state. */
@RunWith(RobolectricTestRunner.class)
public class ContributeListTest {

    /**
     * Reads the titles in adapter order, so index 0 is the top row; every item must be a
     * ContributeBean or the cast throws.
     */
    static List<String> titles(ListViewLayout list) {
        List<String> titles = new ArrayList<>();
        for (Object item : list.getAdapter().getItems()) {
            titles.add(((ContributeBean) item).getTitle());
        }
        return titles;
    }

    /**
     * Returns only once the adapter has at least one row, so callers can read the list at once; it
     * also waits for the first page and not only for the fragment.
     */
    static ModContributeStyle1Fragment open(MainTabActivity main) {
        ModContributeStyle1Fragment contribute = (ModContributeStyle1Fragment) AppRunner.openModule(main, "contribute").getFragment();
        AppRunner.waitFor("the contributions", () -> contribute.getListView().getAdapter().getCount() > 0);
        return contribute;
    }

    @Test
    public void listShowsTheServersContributionsByCategory() {
        StandInServer server = AppRunner.server();
        ModContributeStyle1Fragment contribute = open(AppRunner.mainScreen());
        ListViewLayout list = contribute.getListView();

        // "全部" first: the newest page of 10, then the next page brings the rest
        List<Map<String, Object>> all = new ArrayList<>(server.records("contribute_items"));
        // Sorts newest first by comparing b before a on update_time parsed as a long, e.g. "200"
        // comes before "100"; the list is expected to use the same order.
        all.sort((a, b) -> Long.compare(Long.parseLong((String) b.get("update_time")), Long.parseLong((String) a.get("update_time"))));
        assertEquals(10, list.getAdapter().getCount());
        assertEquals(all.get(0).get("title"), titles(list).get(0));
        list.onLoadMore();
        // This wait ends only when one more page brings every remaining record, so the seed data
        // must fit in two pages of ten.
        AppRunner.waitFor("the next page", () -> list.getAdapter().getCount() == all.size());
        assertEquals(all.get(all.size() - 1).get("title"), titles(list).get(all.size() - 1));

        // a category lists only its own contributions, with its name on each row
        AppRunner.tap(InformationHotLineTest.findText(list, "交通"));
        // Both parts are needed: the rows from "全部" are still in the adapter after the tap, so a
        // count check alone would pass before the traffic request returns.
        AppRunner.waitFor("the traffic contributions", () -> "2".equals(server.last("/contribute/list").params.get("sort_id"))
                && list.getAdapter().getCount() > 0);
        // Counts the seed records whose sort_id is "2", the id the wait above saw sent for "交通".
        long traffic = all.stream().filter(c -> "2".equals(c.get("sort_id"))).count();
        assertEquals(traffic, list.getAdapter().getCount());
        for (Object item : list.getAdapter().getItems()) {
            assertEquals("交通", ((ContributeBean) item).getName());
        }

        // a category without contributions shows the empty state
        AppRunner.tap(InformationHotLineTest.findText(list, "教育"));
        // The empty layout can be checked only after the category's request has finished, so the
        // test waits for it to be visible before checking the adapter.
        AppRunner.waitFor("the empty state", () -> list.getmEmptyLayout().getVisibility() == View.VISIBLE);
        assertTrue(list.getAdapter().isEmpty());
    }
}
