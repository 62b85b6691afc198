package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.welcome.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

/** Scrolling a news column to its end asks for the next page (by offset) and appends it. */
@RunWith(RobolectricTestRunner.class)
public class ModListContainerNextPageTest {

    @Test
    public void scrollingToTheEndAppendsTheNextPage() {
        StandInServer server = AppRunner.server();
        ModListContainerStyle1Fragment news = ModListContainerNewsTabTest.NewsTab.container(AppRunner.mainScreen());
        ModMixListStyle12SubFragment column = ModListContainerNewsTabTest.NewsTab.column(news, 0);
        RecyclerView list = ModListContainerNewsTabTest.NewsTab.list(column);
        // The expected list needs more than twenty titles, because the third request and its
        // offset of 20 must happen. The test assumes the app shows the titles in the server's
        // record order.
        List<String> all = new ArrayList<>();
        for (Map<String, Object> item : server.records("news_items")) {
            if ("101".equals(item.get("column_id"))) {
                all.add((String) item.get("title"));
            }
        }
        // The page size is ten, so before any scroll the list must show exactly records 0 to 9.
        AppRunner.waitFor("the first page", () -> ModListContainerNewsTabTest.NewsTab.items(list).size() == 10);
        assertEquals(all.subList(0, 10), titles(list));

        // the user scrolls to the end: the second page comes after the first
        list.scrollBy(0, 100000);
        AppRunner.waitFor("the second page", () -> ModListContainerNewsTabTest.NewsTab.items(list).size() == 20);
        // server.last gives the latest request to the path. This checks that the second request
        // asked for offset 10, the count of rows already shown, and not a page number.
        assertEquals("10", server.last("/news/contents").params.get("offset"));
        assertEquals(all.subList(0, 20), titles(list));

        // and again: the last, shorter page
        list.scrollBy(0, 100000);
        // The third page holds whatever is left after twenty, so the wait compares the row count
        // with the full expected size.
        AppRunner.waitFor("the third page", () -> ModListContainerNewsTabTest.NewsTab.items(list).size() == all.size());
        assertEquals("20", server.last("/news/contents").params.get("offset"));
        assertEquals(all, titles(list));
    }

    /**
     * Returns the titles of the rows in the adapter, in list order, so they can be compared with a
     * sublist of the expected titles.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (Mix12Bean bean : ModListContainerNewsTabTest.NewsTab.items(list)) {
            out.add(bean.getTitle());
        }
        return out;
    }
}
