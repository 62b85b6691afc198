package com.zenbefen.android.factory.comp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.NewsLocationTabUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.navigator.bean.NavBean;
import com.zenbefen.android.factory.views.comp.CompColumnBarBaseOfTabLayout;
import com.zenbefen.android.factory.views.tab.ColumnSortUtil;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.zenbefen.android.factory.welcome.AppRunner;
import com.zenbefen.android.factory.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

/**
 * The news tab's column bar (CompColumnBarStyle1OfTabLayout), put together the way the list container
 * (ModListContainerPagerView) does: the news module's data, the pager, the columns from the module's
 * column_url through initNavigatorData, then the tab list. It shows the server's column titles (the
 * local column under the local name), a tap selects that column's page and is reported, and when the
 * column request fails the columns come from the navigator cache.
 */
@RunWith(RobolectricTestRunner.class)
public class CompColumnBarOfTabLayoutTest {


    /** The news module's data as the list container gets it, with column sorting on or off. */
    static Map<String, String> newsModuleData(boolean openColumnSort) {
        Map<String, String> module_data = new HashMap<>(ConfigureUtils.getModuleData("news"));
        JSONObject attrs = JSONObject.parseObject(module_data.get("attrs"));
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
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        bar.setModuleData(module_data);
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
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(container.getContext());
                page.setText(tags.get(position).getName());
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
        setPages(pager, tags);
        bar.setTagBeanList(tags);
        bar.setCompBar(pager, null);
    }

    /** Asks for the columns as the list container does and shows them; returns the tags shown. */
    static List<TagBean> loadColumns(Activity activity, CompColumnBarBaseOfTabLayout bar, ViewPager pager, boolean[] fromCache) {
        List<TagBean> shown = new ArrayList<>();
        boolean[] done = new boolean[1];
        bar.initNavigatorData(activity, "column_url", new CompColumnBarBaseOfTabLayout.IColumnNavigatorListener() {
            @Override
            public void success(NavBean navData, String result) {
                ArrayList<TagBean> tags = navData == null ? JsonUtil.getTagBeanList(result) : JsonUtil.convertNavList2TagList(navData);
                fromCache[0] = navData != null;
                shown.addAll(new ColumnSortUtil(Util.getFinalDb(), "news").getComparedList2(tags, 0, null, ""));
                showColumns(bar, pager, shown);
                done[0] = true;
            }

            @Override
            public void error() {
                done[0] = true;
            }
        });
        AppRunner.waitFor("the columns", () -> done[0] && bar.getCommonNavigator().getTitleContainer().getChildCount() == shown.size());
        return shown;
    }

    static List<String> titles(CompColumnBarBaseOfTabLayout bar) {
        LinearLayout titles = bar.getCommonNavigator().getTitleContainer();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < titles.getChildCount(); i++) {
            texts.add(((TextView) titles.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    @Test
    public void showsTheServersColumnsAndReportsTheTappedOne() {
        StandInServer server = AppRunner.server();
        MainTabActivity main = AppRunner.mainScreen();
        Map<String, String> module_data = newsModuleData(false);
        // the columns the server holds; the one linked localColumn=1 is shown under the local name
        List<String> expected = new ArrayList<>();
        for (Map<String, Object> c : server.records("news_columns")) {
            if ("".equals(String.valueOf(c.getOrDefault("fid", "")))) {
                expected.add(String.valueOf(c.get("linkUrl")).contains("localColumn=1")
                        ? NewsLocationTabUtil.getLocalColumnName(module_data) : String.valueOf(c.get("name")));
            }
        }
        assertTrue(expected.size() > 2);

        ViewPager pager = new ViewPager(main);
        pager.setId(View.generateViewId());
        CompColumnBarBaseOfTabLayout bar = buildBar(main, module_data, pager);
        int[] reported = {-1};
        bar.setPagerSelectedListener(position -> reported[0] = position);
        boolean[] fromCache = new boolean[1];
        loadColumns(main, bar, pager, fromCache);
        assertFalse(fromCache[0]);
        assertEquals(expected, titles(bar));
        AppRunner.waitFor("the bar laid out", () -> bar.getCommonNavigator().getTitleContainer().getChildAt(2).getWidth() > 0);
        assertEquals(0, bar.getPosition());

        // a tap on the third title opens its page, is reported, and the title shows as selected
        LinearLayout titleViews = bar.getCommonNavigator().getTitleContainer();
        titleViews.getChildAt(2).performClick();
        AppRunner.waitFor("page 2", () -> pager.getCurrentItem() == 2);
        assertEquals(2, reported[0]);
        assertEquals(2, bar.getPosition());
        SimplePagerTitleView third = (SimplePagerTitleView) titleViews.getChildAt(2);
        SimplePagerTitleView first = (SimplePagerTitleView) titleViews.getChildAt(0);
        assertEquals(third.getSelectedColor(), third.getCurrentTextColor());
        assertEquals(first.getNormalColor(), first.getCurrentTextColor());

        // with the column request failing, a new bar gets the same columns from the navigator cache
        server.route("GET", "/news/columns", r -> {
            throw new StandInServer.HttpError(503, "DOWN", "server down");
        });
        ViewPager pager2 = new ViewPager(main);
        pager2.setId(View.generateViewId());
        CompColumnBarBaseOfTabLayout bar2 = buildBar(main, module_data, pager2);
        loadColumns(main, bar2, pager2, fromCache);
        assertTrue(fromCache[0]);
        assertEquals(expected, titles(bar2));
    }
}
