/*
 * Checks paging end to end in the gold mall's category list. The test first adds 12 goods to
 * category 12, then reaches the mall through the user centre menu and opens the third tab.
 * Scrolling past the end must request offset 10 and end paging on the short page. A synthetic
 * pull-down from the top must reload only the first page. drag fakes that touch gesture, and
 * goodsRequests counts requests so a fresh reload can be told apart from earlier ones.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.base.ModuleActivity;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.modgoldmallstyle1.R;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.xlistview.XListViewFooter;
import com.zenbefen.android.factory.views.xrefreshview.XRefreshRecycleView;
import com.zenbefen.android.factory.welcome.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.StandInServer;

/**
 * The list layouts' paging rules, through the gold mall's category list (a RecyclerViewLayout that
 * pages 10 goods at a time): reaching the end asks for the next page, a pull from the top reloads
 * the first page.
 */
@RunWith(RobolectricTestRunner.class)
public class ListPagingTest {

    /**
     * Sends DOWN, eight MOVE events 16 ms apart, and UP at 200 ms, all sharing one down time and
     * the view's horizontal centre.
     */
    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        int steps = 8;
        for (int i = 1; i <= steps; i++) {
            // Moves are linear: from 10 to 400, step 4 lands at 10 + 390·4/8 = 205.
            float y = fromY + (toY - fromY) * i / steps;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, toY, 0));
    }

    private static int goodsRequests(StandInServer server) {
        // Streams the request list while holding its lock, so other code that locks the same list
        // cannot change it mid-count.
        synchronized (server.requests) {
            return (int) server.requests.stream().filter(r -> r.path.equals("/goldmall/goods")).count();
        }
    }

    @Test
    public void endOfListLoadsNextPageAndPullReloadsFirst() {
        StandInServer server = AppRunner.server();
        // category 12 gets 12 more goods: 15 in all, two pages
        for (int i = 1; i <= 12; i++) {
            Map<String, Object> goods = new LinkedHashMap<>();
            goods.put("id", String.valueOf(900 + i));
            goods.put("node_id", "12");
            goods.put("title", "土产" + i);
            goods.put("cost", String.valueOf(10 * i));
            server.records("goldmall_goods").add(goods);
        }
        MainTabActivity main = AppRunner.mainScreen();
        View page = UserCenterTest.userCentre(main).getView();
        AppRunner.waitFor("the menu", () -> UserCenterTest.menu(page).contains("积分商城"));
        AppRunner.tap(UserCenterTest.menuRow(page, "积分商城"));
        ModuleActivity module = AppRunner.follow(main, ModuleActivity.class);
        ModGoldMallStyle1Fragment mall = (ModGoldMallStyle1Fragment) module.getFragment();
        ViewGroup tabs = mall.getView().findViewById(R.id.goldmall_tab_layout);
        // Waits for all four category tabs, then taps index 2, whose fragment carries the tag
        // "goldmall_tab_2".
        AppRunner.waitFor("the categories", () -> tabs.getChildCount() == 4);
        AppRunner.tap(tabs.getChildAt(2));
        Fragment local = mall.getChildFragmentManager().findFragmentByTag("goldmall_tab_2");
        RecyclerViewLayout list = UserCenterGoldMallTest.find(local.getView(), RecyclerViewLayout.class);

        // first page: 10 of 15, paging on
        AppRunner.waitFor("the first page", () -> list.getAdapter().getAdapterItemCount() == 10);
        assertEquals("0", server.last("/goldmall/goods").params.get("offset"));
        XRefreshRecycleView refresh = list.getxRefreshRecycleView();
        // A full page of 10 leaves pull-to-load enabled.
        assertTrue(refresh.isPullLoadEnable());

        // scrolling to the end asks for the next page, from offset 10
        RecyclerView recycler = list.getRecyclerview();
        // The oversized scroll reaches the end whatever the row heights are.
        recycler.scrollBy(0, 100000);
        AppRunner.waitFor("the second page", () -> list.getAdapter().getAdapterItemCount() == 15);
        // The next offset equals the 10 items already loaded, and 土产12 ends up at index 14, last
        // of the 15.
        assertEquals("10", server.last("/goldmall/goods").params.get("offset"));
        assertEquals("土产12", UserCenterGoldMallTest.titles(list).get(14));
        // a short page ends paging, and the loading footer is gone
        assertTrue(!refresh.isPullLoadEnable() && !refresh.isLoadingMore());
        assertEquals(View.GONE, VideoTabTest.find(refresh, XListViewFooter.class).getVisibility());

        // back at the top, a pull down past the header reloads the first page only
        recycler.scrollToPosition(0);
        // scrollToPosition settles after layout, so the test waits until the list truly cannot
        // scroll further up.
        AppRunner.waitFor("the top", () -> !recycler.canScrollVertically(-1));
        // The baseline count lets the wait detect a new request; offset alone would not show that
        // a reload happened.
        int before = goodsRequests(server);
        // A 390-pixel drag down from near the top of the refresh view pulls the header open.
        drag(refresh, 10, 400);
        // The reload must add a request, cut the list back to 10 items and leave the refreshing
        // state.
        AppRunner.waitFor("the reload", () -> goodsRequests(server) > before
                && list.getAdapter().getAdapterItemCount() == 10 && !refresh.isRefreshing());
        assertEquals("0", server.last("/goldmall/goods").params.get("offset"));
        // The full first page turns paging back on after the earlier short page turned it off.
        assertTrue(refresh.isPullLoadEnable());
        // The header closes after the refresh, ending with a visible height of 0.
        AppRunner.waitFor("the header to close", () -> refresh.getHeader().getVisibleHeight() == 0);
    }
}
