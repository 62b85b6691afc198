package com.zenbefen.android.factory.comp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.zenbefen.android.factory.ModListContainerNewsTabTest;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.comp.CompColumnBarBaseOfTabLayout;
import com.zenbefen.android.factory.views.tab.ColumnSortUtil;
import com.zenbefen.android.factory.welcome.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Column sorting from the bar's sort button (openColumnSort=1, the inline style): the user removes a
 * column and closes the panel, the list container is called back with the new order, and the next
 * column list from the server is shown in the user's order - columns the server dropped are gone,
 * the one the user removed stays out, a new server column is added at the end. Tapping a column in
 * the panel jumps to it without changing the list.
 */
@RunWith(RobolectricTestRunner.class)
public class CompColumnBarColumnSortTest {

    private static TagBean tag(String id, String name) {
        return new TagBean(id, name);
    }

    /**
     * Names in list order, so one assertion checks both which columns are kept and where they
     * stand.
     */
    private static List<String> names(List<TagBean> tags) {
        List<String> names = new ArrayList<>();
        for (TagBean t : tags) {
            names.add(t.getName());
        }
        return names;
    }

    /** The news module's data as the list container gets it, with column sorting on or off. */
    static Map<String, String> newsModuleData(boolean openColumnSort) {
        // A copy, so setting openColumnSort here leaves the map ConfigureUtils hands out
        // unchanged.
        Map<String, String> module_data = new HashMap<>(ConfigureUtils.getModuleData("news"));
        JSONObject attrs = JSONObject.parseObject(module_data.get("attrs"));
        // The news module's attrs must hold a CompColumnBar object; the flag is written as the
        // string "1" or "0", not as a number.
        attrs.getJSONObject("CompColumnBar").put("openColumnSort", openColumnSort ? "1" : "0");
        module_data.put("attrs", attrs.toJSONString());
        return module_data;
    }

    /**
     * The bar in a screen, over a pager whose page callbacks it follows, as the list container joins
     * them. The navigator is made (setCompBar) once the columns are known, see showColumns.
     */
    static CompColumnBarBaseOfTabLayout buildBar(Activity activity, Map<String, String> module_data, ViewPager pager) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(root);
        CompColumnBarBaseOfTabLayout bar = CompColumnBarStyle1OfTabLayout.getInstance(activity);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1: the pager takes whatever space the bar leaves.
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        bar.setModuleData(module_data);
        // Forwards every pager callback to the tab layout, the way the list container joins the
        // two.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                bar.getTabLayout().onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                bar.getTabLayout().onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                bar.getTabLayout().onPageScrollStateChanged(state);
            }
        });
        return bar;
    }

    /** Pages for the columns (one view each). */
    static void setPages(ViewPager pager, List<TagBean> tags) {
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return tags.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key is its own view, so identity is the match that instantiateItem's
                // return value needs.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(container.getContext());
                page.setText(tags.get(position).getName());
                // The pager shows only the views the adapter adds to the container, so each page
                // is added here.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    /** Shows a column list: pages, then the tab list and a navigator made for it. */
    static void showColumns(CompColumnBarBaseOfTabLayout bar, ViewPager pager, List<TagBean> tags) {
        // Pages first, then the tab list, then the navigator, which is built from the list just
        // set.
        setPages(pager, tags);
        bar.setTagBeanList(tags);
        bar.setCompBar(pager, null);
    }

    private static TextView findText(View view, String text) {
        // Whole-text match: the removable chip reads "本地 ×" and the one to add back reads "+ 本地",
        // so "本地" alone finds neither.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when nothing matches; callers click the result at once, so a missing text ends the
        // test at that point.
        return null;
    }

    @Test
    public void userOrderIsSavedAndAppliedToTheNextServerList() {
        AppRunner.server();
        MainTabActivity main = AppRunner.mainScreen();
        Map<String, String> module_data = newsModuleData(true);

        ViewPager pager = new ViewPager(main);
        pager.setId(View.generateViewId());
        CompColumnBarBaseOfTabLayout bar = buildBar(main, module_data, pager);
        // The panel's container sits beside the bar in the same parent; its visibility shows
        // whether the panel is open.
        RelativeLayout sortContainer = new RelativeLayout(main);
        ((ViewGroup) bar.getParent()).addView(sortContainer);
        bar.initColumnSortLayout(sortContainer);

        List<TagBean> server = Arrays.asList(tag("11", "要闻"), tag("12", "本地"), tag("13", "视频"), tag("14", "政务"));
        ColumnSortUtil sortUtil = new ColumnSortUtil(Util.getFinalDb(), "news");
        // With sorting on and no order saved yet, the server's order comes through as it is.
        List<TagBean> shown = sortUtil.getComparedList2(server, 1, null, "");
        assertEquals(Arrays.asList("要闻", "本地", "视频", "政务"), names(shown));
        showColumns(bar, pager, shown);
        bar.setColumnSortParams(shown, server, 0, Util.getFinalDb());
        List<Object[]> calls = new ArrayList<>();
        // Records each callback's list, current index and one-tag flag, in call order.
        bar.setTabSortListener((tabList, currentIndex, isOneTag) -> calls.add(new Object[]{tabList, currentIndex, isOneTag}));
        // Tabs are drawn on the looper, so wait until all four titles are there before clicking.
        AppRunner.waitFor("the titles", () -> ModListContainerNewsTabTest.NewsTab.titles(bar).size() == 4);

        // the sort button opens the panel; edit, remove 本地, close with the button
        View sortButton = bar.findViewById(com.zenbefen.android.factory.compcolumnbarbase.R.id.tab_right_sort_style1);
        // openColumnSort=1 shows the sort button.
        assertEquals(View.VISIBLE, sortButton.getVisibility());
        sortButton.performClick();
        assertTrue(bar.getTabSortVibility());
        assertEquals(View.VISIBLE, sortContainer.getVisibility());
        // Removing a column needs edit mode; 本地 then moves to the add-back area as "+ 本地".
        findText(sortContainer, "编辑").performClick();
        findText(sortContainer, "本地 ×").performClick();
        assertNotNull(findText(sortContainer, "+ 本地"));
        // Closing the panel reports the order once: the list without 本地, index 0, and false for
        // one tag.
        sortButton.performClick();
        assertFalse(bar.getTabSortVibility());
        assertEquals(View.GONE, sortContainer.getVisibility());
        assertEquals(1, calls.size());
        assertEquals(Arrays.asList("要闻", "视频", "政务"), names((List<TagBean>) calls.get(0)[0]));
        assertEquals(0, calls.get(0)[1]);
        assertEquals(false, calls.get(0)[2]);

        // the next list from the server: 政务 is gone and 民生 is new
        List<TagBean> next = Arrays.asList(tag("11", "要闻"), tag("12", "本地"), tag("13", "视频"), tag("15", "民生"));
        // The saved order is [要闻, 视频, 政务] with 本地 removed. Against [要闻, 本地, 视频, 民生], 政务 drops out,
        // 本地 stays out and 民生 goes last, giving [要闻, 视频, 民生].
        assertEquals(Arrays.asList("要闻", "视频", "民生"), names(sortUtil.getComparedList2(next, 1, null, "")));
        // without column sorting the server's order stands
        assertEquals(Arrays.asList("要闻", "本地", "视频", "民生"), names(sortUtil.getComparedList2(next, 0, null, "")));

        // tapping a column in the panel jumps to it and leaves the list as it is
        List<TagBean> sorted = sortUtil.getComparedList2(next, 1, null, "");
        // The new list replaces the pages and tabs, as a fresh server answer would.
        showColumns(bar, pager, sorted);
        bar.setColumnSortParams(sorted, next, 0, Util.getFinalDb());
        AppRunner.waitFor("the new titles", () -> ModListContainerNewsTabTest.NewsTab.titles(bar).size() == 3);
        sortButton.performClick();
        // Tapping a column closes the panel and calls back with the list unchanged, the tapped
        // index (视频 is 1) and true.
        findText(sortContainer, "视频").performClick();
        assertFalse(bar.getTabSortVibility());
        assertEquals(2, calls.size());
        assertEquals(Arrays.asList("要闻", "视频", "民生"), names((List<TagBean>) calls.get(1)[0]));
        assertEquals(1, calls.get(1)[1]);
        assertEquals(true, calls.get(1)[2]);
    }
}
