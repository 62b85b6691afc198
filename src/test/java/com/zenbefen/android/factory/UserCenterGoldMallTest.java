package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenbefen.android.factory.adapter.ModGoldMallStyle1HomeAdapter;
import com.zenbefen.android.factory.base.ModuleActivity;
import com.zenbefen.android.factory.bean.GoldMallNodeBean;
import com.zenbefen.android.factory.bean.GoodsInfoBean;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.modgoldmallstyle1.R;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.welcome.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

/** The gold mall (a user-centre link) lists its goods by category and searches them. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterGoldMallTest {

    /** The first shown view of the type under root. */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, Class<T> type) {
        // A view that is not VISIBLE hides its whole subtree: neither the view itself nor any of
        // its descendants can match.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The root itself counts as a match, so calling `find` on a list view returns that list.
        if (type.isInstance(root)) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            // Children are searched in order, and each child's subtree is searched before the next
            // sibling's. The first match found is returned.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Reads the adapter's items, so it shows what has loaded, whether or not the rows have been
     * laid out yet.
     */
    static List<String> titles(RecyclerViewLayout list) {
        List<String> titles = new ArrayList<>();
        for (Object item : list.getAdapter().getItems()) {
            titles.add(((GoodsInfoBean) item).getTitle());
        }
        return titles;
    }

    @Test
    public void listsGoodsByCategoryAndSearchesThem() {
        StandInServer server = AppRunner.server();
        // one of the goods has no picture
        for (Map<String, Object> goods : server.records("goldmall_goods")) {
            if ("202".equals(goods.get("id"))) {
                goods.remove("indexpic");
            }
        }
        MainTabActivity main = AppRunner.mainScreen();
        View page = UserCenterTest.userCentre(main).getView();
        AppRunner.waitFor("the menu", () -> UserCenterTest.menu(page).contains("积分商城"));
        AppRunner.tap(UserCenterTest.menuRow(page, "积分商城"));
        ModuleActivity module = AppRunner.follow(main, ModuleActivity.class);
        ModGoldMallStyle1Fragment mall = (ModGoldMallStyle1Fragment) module.getFragment();
        View root = mall.getView();

        // the tabs: all, then the server's categories
        ViewGroup tabs = root.findViewById(R.id.goldmall_tab_layout);
        // Four tabs means the "all" tab plus the server's three categories; tab index 2 is the
        // second category.
        AppRunner.waitFor("the categories", () -> tabs.getChildCount() == 4);
        assertEquals("地方特产", ((TextView) tabs.getChildAt(2)).getText().toString());

        // the home page: the recommended goods on top, a row per category
        Fragment all = mall.getChildFragmentManager().findFragmentByTag("goldmall_tab_0");
        ListViewLayout home = find(all.getView(), ListViewLayout.class);
        AppRunner.waitFor("the home rows", () -> home.getAdapter().getCount() == 3);
        ModGoldMallStyle1HomeAdapter rows = (ModGoldMallStyle1HomeAdapter) home.getAdapter();
        GoldMallNodeBean first = (GoldMallNodeBean) rows.getItem(0);
        assertEquals("生活用品", first.getTitle());
        // The row holds 4 goods while its total is "5", so a row can show fewer goods than its
        // category has.
        assertEquals(4, first.getGoods().size());
        assertEquals("5", first.getTotal());
        // the goods without a picture still get their cell
        GridView grid = rows.getView(0, null, home.getListView()).findViewById(R.id.goldmall_home_item_grid);
        View cell = grid.getAdapter().getView(1, null, grid);
        assertEquals("帆布袋", ((TextView) cell.findViewById(R.id.goldmall_gridview_item_goodsname)).getText().toString());
        // the first recommendation is a limited-time offer: it counts down to its end
        View header = all.getView();
        assertEquals("客家米酒", ((TextView) header.findViewById(R.id.goldmall_header_goods01tv)).getText().toString());
        assertEquals("距结束", ((TextView) header.findViewById(R.id.goldmall_header_goods01_limit_time)).getText().toString());
        TextView countdown = header.findViewById(R.id.goldmall_header_goods01_countdownview);
        // The countdown has the form of a day count followed by hours, minutes and seconds in two
        // digits each, for example "3天 04:05:06".
        AppRunner.waitFor("the countdown", () -> countdown.getText().toString().matches("\\d+天 \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("保温杯", ((TextView) header.findViewById(R.id.goldmall_header_goods02tv)).getText().toString());

        // a category's tab lists that category's goods
        AppRunner.tap(tabs.getChildAt(2));
        // The category page is created when its tab is tapped, so it must exist once the tap
        // returns.
        Fragment local = mall.getChildFragmentManager().findFragmentByTag("goldmall_tab_2");
        assertNotNull(local);
        RecyclerViewLayout inLocal = find(local.getView(), RecyclerViewLayout.class);
        AppRunner.waitFor("the category's goods", () -> titles(inLocal).size() == 3);
        assertEquals(List.of("客家米酒", "连城地瓜干", "武平绿茶"), titles(inLocal));
        assertEquals("12", server.last("/goldmall/goods").params.get("node_id"));

        // a search shows the goods whose names hold the words
        ((EditText) root.findViewById(R.id.goldmall_search_et)).setText("保温");
        AppRunner.tap(root.findViewById(R.id.goldmall_search_btn));
        // The search results are found by visibility inside the main frame. A results list can
        // only be returned after the search has made it visible.
        RecyclerViewLayout results = find(root.findViewById(R.id.goldmall_main_frame), RecyclerViewLayout.class);
        AppRunner.waitFor("the results", () -> titles(results).size() == 2);
        assertEquals(List.of("保温杯", "保温饭盒"), titles(results));
        assertEquals("保温", server.last("/goldmall/goods").params.get("key"));
        assertEquals(View.GONE, root.findViewById(R.id.goldmall_tab_scroll).getVisibility());

        // words no goods hold: nothing; cancel goes back to the tabs
        AppRunner.tap(root.findViewById(R.id.goldmall_search_cancel));
        ((EditText) root.findViewById(R.id.goldmall_search_et)).setText("电视机");
        AppRunner.tap(root.findViewById(R.id.goldmall_search_btn));
        // The wait checks the sent key as well as the empty list. The `results` list from the
        // first search is reused, so the key confirms that the new request went out before "empty"
        // is taken as the answer.
        AppRunner.waitFor("no results", () -> "电视机".equals(server.last("/goldmall/goods").params.get("key")) && titles(results).isEmpty());
        AppRunner.tap(root.findViewById(R.id.goldmall_search_cancel));
        assertEquals(View.VISIBLE, root.findViewById(R.id.goldmall_tab_scroll).getVisibility());
    }
}
