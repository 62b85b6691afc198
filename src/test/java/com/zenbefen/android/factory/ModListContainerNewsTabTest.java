/*
 * Follows the news tab from the app's start through its column bar, the first column's list, an
 * item tap, inline video play and the video detail page. Each step is checked against the
 * StandInServer's records and the requests it received. The nested NewsTab class holds the view
 * and fragment lookups the news tab tests share: container waits for the tab fragment, pager and
 * find search the view tree by class, column selects a page and waits for its fragment, and the
 * text helpers read visible titles. Content arrives asynchronously, so most steps wait through
 * AppRunner.waitFor.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.ModMixListStyle12Adapter;
import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.VideoPlayerStandardStyle1;
import com.zenbefen.android.factory.views.recyclerview.CCRecyclerViewLayout;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.zenbefen.android.factory.welcome.AppRunner;
import com.zenbefen.android.factory.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

/** The news tab from the app's start: the server's columns, the first column's list and its titles. */
@RunWith(RobolectricTestRunner.class)
public class ModListContainerNewsTabTest {

    @Test
    public void newsTabShowsServerColumnsAndFirstColumnItems() {
        StandInServer server = AppRunner.server();
        MainTabActivity main = AppRunner.mainScreen();
        ModListContainerStyle1Fragment news = NewsTab.container(main);

        // the column bar lists the columns the server returned, in its order
        List<String> columns = new ArrayList<>();
        for (Map<String, Object> c : server.records("news_columns")) {
            columns.add((String) c.get("name"));
        }
        View bar = NewsTab.pager(news).getCompColumnBarBase();
        // containsAll lets the bar carry other texts as well. retainAll then drops those, leaving
        // a list whose order can be compared with the server's columns.
        AppRunner.waitFor("the column titles", () -> NewsTab.texts(bar).containsAll(columns));
        List<String> shown = NewsTab.texts(bar);
        shown.retainAll(columns);
        assertEquals(columns, shown);

        // the first column's list shows the first page of that column's items, titles drawn
        ModMixListStyle12SubFragment first = NewsTab.column(news, 0);
        // Column index 0 must be the server's column "101", the one whose items the next steps
        // expect.
        assertEquals("101", first.getArguments().getString("column_id"));
        RecyclerView list = NewsTab.list(first);
        // The first page is ten items. The wait asks for at least ten because the adapter can also
        // hold marquee entries, which are filtered out below.
        AppRunner.waitFor("the first page", () -> NewsTab.items(list).size() >= 10);
        List<String> expected = new ArrayList<>();
        for (Map<String, Object> item : server.records("news_items")) {
            // The expected first page is the first ten column-101 items in server record order.
            if ("101".equals(item.get("column_id")) && expected.size() < 10) {
                expected.add((String) item.get("title"));
            }
        }
        List<String> titles = new ArrayList<>();
        for (Mix12Bean bean : NewsTab.items(list)) {
            // Entries that carry a marquee list are skipped, so only ordinary items are compared
            // with the server's titles.
            if (bean.getMarqueeList() == null) {
                titles.add(bean.getTitle());
            }
        }
        assertEquals(expected, titles);
        // the rows on screen draw those titles, in order
        AppRunner.waitFor("the rows drawn", () -> !NewsTab.rowTitles(list).isEmpty());
        List<String> rows = NewsTab.rowTitles(list);
        // Only rows laid out now are compared, as a prefix of the expected titles, because the
        // screen may show fewer rows than the page holds.
        assertEquals(expected.subList(0, rows.size()), rows);
        // the list asked the server for that column's first page
        boolean asked = false;
        synchronized (server.requests) {
            for (StandInServer.Request q : server.requests) {
                // A request for column 101 without an "offset" parameter counts as the first page.
                asked |= q.path.equals("/news/contents") && "101".equals(q.params.get("column_id")) && !q.params.containsKey("offset");
            }
        }
        assertTrue(asked);

        // a tap on a row follows the item's link (Go2Util): the started screen gets the item's data
        Mix12Bean firstItem = NewsTab.items(list).get(0);
        // row only searches rows that are laid out, so the first item must be on screen.
        // Robolectric records the started intent on the main activity.
        NewsTab.row(list, firstItem.getTitle()).performClick();
        android.content.Intent started = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        android.os.Bundle extra = started.getBundleExtra("extra");
        assertEquals(firstItem.getId(), extra.getString("id"));
        assertEquals(firstItem.getTitle(), ((Mix12Bean) extra.getSerializable("itemBaseBean")).getTitle());

        // a video row plays in place, through the list's player (the standard style)
        int video = 0;
        // Finds the first adapter item whose module_id is "vod", counting from zero.
        while (!"vod".equals(NewsTab.items(list).get(video).getModule_id())) {
            video++;
        }
        String videoTitle = NewsTab.items(list).get(video).getTitle();
        // The item index is shifted by the adapter's getStart() to give the RecyclerView position
        // to scroll to.
        list.scrollToPosition(video + ((ModMixListStyle12Adapter) list.getAdapter()).getStart());
        AppRunner.waitFor("the video row", () -> NewsTab.rowTitles(list).contains(videoTitle));
        // Tapping the picture plays the video inline, whereas the tap on the row further down
        // opens the detail page.
        NewsTab.row(list, videoTitle).findViewById(com.zenbefen.android.factory.modmixliststyle12.R.id.index_pic).performClick();
        VideoPlayerBase player = NewsTab.find(first.getView(), VideoPlayerBase.class);
        assertTrue(player instanceof VideoPlayerStandardStyle1);
        AppRunner.waitFor("the stream", () -> player.isPlaying());
        assertTrue(player.getVideoUrl().endsWith("video-1900.mp4"));

        // a tap on the video row (its title) opens the video's detail page (main.json's module_go "vod")
        AppRunner.tap(NewsTab.row(list, videoTitle));
        VideoDetailStyle13Activity detail = AppRunner.follow(main, VideoDetailStyle13Activity.class);
        // The wait ends once the detail page holds the item's title as a JSON "title" field.
        AppRunner.waitFor("the video's detail", () -> VideoDetailStyle13Test.page(detail).contains("\"title\":\"" + videoTitle + "\""));
        // The detail request's id must be the tapped video item's id.
        assertEquals(NewsTab.items(list).get(video).getId(), server.last("/publish/detail").params.get("id"));
        // its header plays the item's stream
        AppRunner.tap(detail.findViewById(com.zenbefen.android.factory.compnewsdetailstyle13.R.id.video_play_img));
        ShadowVideoView stream = shadowOf(NewsTab.find(detail.findViewById(com.zenbefen.android.factory.compnewsdetailstyle13.R.id.video_layout), VideoView.class));
        // The header's VideoView is given the server's video URL, built from BASE and the file
        // name. The START state shows playback was started.
        assertEquals(StandInServer.BASE + "/video?name=video-1900.mp4", stream.getVideoPath());
        assertEquals(ShadowVideoView.START, stream.getCurrentVideoState());
    }

    /** Finding the news tab's parts; shared by the news tab tests. */
    public static final class NewsTab {
        /**
         * The private constructor keeps NewsTab a holder of static helpers only.
         */
        private NewsTab() {
        }


        /**
         * Waits until the shown tab is the news container and its view exists, so callers can
         * search that view right away.
         */
        static ModListContainerStyle1Fragment container(MainTabActivity main) {
            AppRunner.waitFor("the news tab", () -> AppRunner.shownTab(main) instanceof ModListContainerStyle1Fragment
                    && AppRunner.shownTab(main).getView() != null);
            return (ModListContainerStyle1Fragment) AppRunner.shownTab(main);
        }

        static ModListContainerPagerView pager(ModListContainerStyle1Fragment news) {
            return find(news.getView(), ModListContainerPagerView.class);
        }

        /** The list fragment of the index-th column, the page the pager shows (it is made when its page is shown). */
        static ModMixListStyle12SubFragment column(ModListContainerStyle1Fragment news, int index) {
            // Selecting the index makes the pager create that column's page. The wait then takes
            // the child fragment that has a view and a visible menu, which marks the shown page
            // among the fragments the pager keeps.
            pager(news).setCurrentIndex(index);
            ModMixListStyle12SubFragment[] found = new ModMixListStyle12SubFragment[1];
            AppRunner.waitFor("column " + index, () -> {
                for (Fragment f : news.getChildFragmentManager().getFragments()) {
                    if (f instanceof ModMixListStyle12SubFragment && f.getView() != null && f.isMenuVisible()) {
                        found[0] = (ModMixListStyle12SubFragment) f;
                        return true;
                    }
                }
                return false;
            });
            return found[0];
        }

        static RecyclerView list(ModMixListStyle12SubFragment column) {
            return find(column.getView(), CCRecyclerViewLayout.class).getRecyclerview();
        }

        static List<Mix12Bean> items(RecyclerView list) {
            // The cast fails if the list's adapter is not a ModMixListStyle12Adapter.
            return ((ModMixListStyle12Adapter) list.getAdapter()).getItems();
        }

        /** The list row showing this title. */
        static View row(RecyclerView list, String title) {
            for (int i = 0; i < list.getChildCount(); i++) {
                // Rows without a title_tv give null here and are skipped.
                TextView tv = list.getChildAt(i).findViewById(com.zenbefen.android.factory.modmixliststyle12.R.id.title_tv);
                if (tv != null && title.contentEquals(tv.getText())) {
                    return list.getChildAt(i);
                }
            }
            throw new AssertionError("no row shows " + title);
        }

        /** The titles of the list rows laid out now, top to bottom. */
        static List<String> rowTitles(RecyclerView list) {
            List<String> out = new ArrayList<>();
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView title = list.getChildAt(i).findViewById(com.zenbefen.android.factory.modmixliststyle12.R.id.title_tv);
                // Rows whose title is still empty are left out, so an empty result means no titled
                // row is drawn yet.
                if (title != null && title.getText().length() > 0) {
                    out.add(title.getText().toString());
                }
            }
            return out;
        }

        /** The column titles the bar shows, in order. */
        public static List<String> titles(View view) {
            List<String> out = new ArrayList<>();
            // A SimplePagerTitleView is treated as a leaf: its text is added and its children are
            // not searched.
            if (view instanceof SimplePagerTitleView) {
                out.add(((SimplePagerTitleView) view).getText().toString());
            } else if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.addAll(titles(((ViewGroup) view).getChildAt(i)));
                }
            }
            return out;
        }

        /** Every text shown under the view. */
        static List<String> texts(View root) {
            List<String> out = new ArrayList<>();
            collect(root, out);
            return out;
        }

        private static void collect(View view, List<String> out) {
            // A null or non-visible view ends the walk for its whole subtree; TextViews with empty
            // text are left out.
            if (view == null || view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    collect(((ViewGroup) view).getChildAt(i), out);
                }
            }
        }

        /**
         * Searches depth-first and returns the first view of the given type, the root included, or
         * null when there is none.
         */
        static <T extends View> T find(View view, Class<T> type) {
            if (type.isInstance(view)) {
                return type.cast(view);
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    T found = find(((ViewGroup) view).getChildAt(i), type);
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }
    }
}
