package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.modvodstyle1.R;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.welcome.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** The video tab lists the server's columns; a column opens its videos, the next page appends, and an empty column shows the empty state. */
@RunWith(RobolectricTestRunner.class)
public class VideoTabTest {

    @Test
    public void tabListsColumnsAndAColumnPagesItsVideos() {
        StandInServer server = AppRunner.server();
        MainTabActivity main = AppRunner.mainScreen();
        ListViewLayout list = videoTab(main);
        // Passing the list view as the parent lets the inflated row take proper layout params.
        View row = list.getAdapter().getView(0, null, list.getListView());
        assertEquals("龙岩新闻联播", text(row, R.id.vodstyl1_list_item_name01));
        assertEquals("闽西故事", text(row, R.id.vodstyl1_list_item_name03));

        AppRunner.tap(row.findViewById(R.id.vodstyl1_list_item_layout01));
        ModVodStyle1Detail1Activity column = AppRunner.follow(main, ModVodStyle1Detail1Activity.class);
        ListViewLayout videos = videos(column);
        // The first page holds 15 videos.
        assertEquals(15, videos.getAdapter().getSize());
        assertEquals("龙岩新闻联播 第17期", text(videos.getAdapter().getView(0, null, videos.getListView()), R.id.vodstyle1_item_name01));

        // onLoadMore asks for the next page directly, as scrolling to the end of the list would.
        videos.onLoadMore();
        // 17 is the first page's 15 plus 2 appended, so the second page added to the list instead
        // of replacing it.
        AppRunner.waitFor("the second page", () -> videos.getAdapter().getSize() == 17);
        // The offset equals the 15 videos already loaded, and the column id stays that of the
        // tapped column.
        assertEquals("15", server.last("/vod/vod").params.get("offset"));
        assertEquals("201", server.last("/vod/vod").params.get("column_id"));

        // a column without videos shows the list's empty state
        View last = list.getAdapter().getView(2, null, list.getListView());
        // Row 2 is the last of the three column rows.
        assertEquals("空栏目", text(last, R.id.vodstyl1_list_item_name01));
        AppRunner.tap(last.findViewById(R.id.vodstyl1_list_item_layout01));
        ListViewLayout none = find(AppRunner.follow(main, ModVodStyle1Detail1Activity.class).getWindow().getDecorView(), ListViewLayout.class);
        // Checking the column id as well ensures the empty state follows this column's request and
        // not an earlier one.
        AppRunner.waitFor("the empty state", () -> "207".equals(server.last("/vod/vod").params.get("column_id"))
                && none.getmEmptyLayout().getVisibility() == View.VISIBLE);
    }

    /** The video tab (main tab 1) once it lists its columns. */
    static ListViewLayout videoTab(MainTabActivity main) {
        // Unlike the user-centre helper, the tab is shown without first switching away.
        main.showTab(1);
        AppRunner.waitFor("the video tab", () -> AppRunner.shownTab(main) instanceof ModVodStyle1Fragment
                && AppRunner.shownTab(main).getView() != null);
        ListViewLayout list = find(AppRunner.shownTab(main).getView(), ListViewLayout.class);
        // Callers read rows 0 to 2, so all three column rows must be in before returning.
        AppRunner.waitFor("the columns", () -> list.getAdapter().getCount() == 3);
        return list;
    }

    /** A column's video list once its first page is in. */
    static ListViewLayout videos(ModVodStyle1Detail1Activity column) {
        ListViewLayout videos = find(column.getWindow().getDecorView(), ListViewLayout.class);
        // Any size above zero means the first page has arrived.
        AppRunner.waitFor("the first page", () -> videos.getAdapter().getSize() > 0);
        return videos;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Searches depth-first: the root, then each child's subtree in order, so the first match in
     * that order wins; gives null when nothing matches.
     */
    static <T extends View> T find(View root, Class<T> type) {
        // isInstance also matches subclasses of type.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
