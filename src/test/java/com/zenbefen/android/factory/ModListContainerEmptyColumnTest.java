/*
 * Opens the news tab, selects its last column, "专栏", and checks that the list shows its empty
 * layout, with the infra_empty text and no items. It also checks that a "/news/contents" request
 * for column_id "105" was made. The empty state therefore follows a server answer with no items,
 * not a missing request. The NewsTab helpers locate the container, the pager, the column fragment
 * and the views.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zenbefen.android.factory.views.recyclerview.CCRecyclerViewLayout;
import com.zenbefen.android.factory.welcome.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** A news column the server has no items for shows the list's empty state. */
@RunWith(RobolectricTestRunner.class)
public class ModListContainerEmptyColumnTest {

    @Test
    public void columnWithoutItemsShowsEmptyState() {
        StandInServer server = AppRunner.server();
        ModListContainerStyle1Fragment news = ModListContainerNewsTabTest.NewsTab.container(AppRunner.mainScreen());
        View bar = ModListContainerNewsTabTest.NewsTab.pager(news).getCompColumnBarBase();
        // Waiting until the bar shows as many titles as the server has columns makes the index of
        // the last column valid.
        AppRunner.waitFor("the columns", () -> ModListContainerNewsTabTest.NewsTab.titles(bar).size() == server.records("news_columns").size());
        // the last column (专栏) has no items on the server
        int last = server.records("news_columns").size() - 1;
        assertEquals("专栏", ModListContainerNewsTabTest.NewsTab.titles(bar).get(last));
        ModMixListStyle12SubFragment column = ModListContainerNewsTabTest.NewsTab.column(news, last);
        CCRecyclerViewLayout layout = ModListContainerNewsTabTest.NewsTab.find(column.getView(), CCRecyclerViewLayout.class);
        // The empty layout turns visible only once the column's load has finished with no items,
        // so the wait ends on that state, not on a blank list.
        AppRunner.waitFor("the empty state", () -> layout.getmEmptyLayout().getVisibility() == View.VISIBLE);
        assertEquals(0, ModListContainerNewsTabTest.NewsTab.items(layout.getRecyclerview()).size());
        assertTrue(ModListContainerNewsTabTest.NewsTab.texts(layout.getmEmptyLayout())
                .contains(news.getString(com.zenbefen.android.factory.compbase.R.string.infra_empty)));
        // the column asked for its items and the server had none
        boolean asked = false;
        // The iteration holds the requests list's lock, so requests recorded meanwhile cannot
        // change the list under the loop.
        synchronized (server.requests) {
            for (StandInServer.Request q : server.requests) {
                asked |= q.path.equals("/news/contents") && "105".equals(q.params.get("column_id"));
            }
        }
        assertTrue(asked);
    }
}
