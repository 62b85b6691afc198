/*
 * Shows one column container: a column bar at the top, a ViewPager below it with one page per
 * column, and a sort panel over the pages. The column bar is built by reflection from the
 * configured style, and when it can't be built the pager and the sort panel fill the whole view.
 * Callers pass the lists in through setTabList and setNetList, then call show. The first show
 * connects the bar to the pager, and later calls rebuild it; each show applies any pending index
 * and reports the selected column. Swipes are passed on to the bar's tab layout and to the
 * listener. Hidden and visible changes go to the current page's fragment, which the adapter
 * tracks.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.CompColumnBarBaseOfTabLayout;
import com.zenbefen.android.factory.views.tab.TabSortBaseViewNew;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ReflectUtil;

import net.tsz.afinal.db.FinalDb;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Map;

/**
 * 栏目容器 (ModListContainerStyle1) 的内容: 顶上是栏目条, 下面一个 ViewPager, 每个栏目一页.
 * <p>
 * 栏目条的样式由 attrs/CompColumnBar/style 决定 (数字 N -> comp.CompColumnBarStyleNOfTabLayout, 默认 1).
 * 每个栏目的页: 栏目的 sign 是另一个模块时显示那个模块; 否则显示本模块的栏目列表
 * (attrs/column_native_ui, 默认 ModMixListStyle12Sub -> ModMixListStyle12SubFragment), 参数里带栏目 id、
 * 名称和栏目链接的参数 (mxu_params).
 * <p>
 * 导航栏盖在内容上面时 (内容没排在导航栏下面), 这里留出导航栏的高度.
 */
public class ModListContainerPagerView extends RelativeLayout {
    private static final String TAG = "ModListContainerPagerView";
    /**
     * The ids are generated for each instance, so the BELOW rules always point at this instance's
     * own bar, even when several containers share one layout.
     */
    private final int COLUMN_BAR_ID = View.generateViewId();
    private final int PAGER_ID = View.generateViewId();

    /**
     * 选中的栏目变了 (点栏目条或左右滑)
     */
    public interface OnColumnBarPageSelectedListener {
        void columnBarPageSelected(TagBean tagBean);
    }

    private final Activity mActivity;
    private final Map<String, String> module_data;
    private final HogeActionBar actionBar;
    private final FragmentManager fragmentManager;
    private final FinalDb fdb;
    private final String sign;

    private CompColumnBarBaseOfTabLayout compColumnBar;
    private final ContainerViewPager viewPager;
    private final RelativeLayout sortContainer;
    private final ColumnPagerAdapter adapter;

    /**
     * The page count, the page titles and the fragment arguments all come from tabList. The
     * setters turn a null list into an empty one, so this field is never null.
     */
    private ArrayList<TagBean> tabList = new ArrayList<>();
    private ArrayList<TagBean> netList = new ArrayList<>();
    /** 下次 show 时要选中的栏目, -1 为不变 */
    private int pendingIndex = -1;
    /**
     * Records whether setCompBar has already run. show uses it to choose between the first attach
     * and updateViewPager.
     */
    private boolean compBarReady;
    /**
     * Kept so that show can apply the chosen bar visibility again after it rebuilds the bar.
     */
    private boolean tabBarEnabled = true;
    /**
     * Set by onResume and cleared by onPause. notifyOnHiddenChanged reads it so that a page is
     * only marked visible while the container is resumed.
     */
    private boolean resumed;
    /**
     * When this is non-empty, it replaces sign as sign_of_listcontainer in every page that is
     * created after it is set.
     */
    private String lastFromContainerSign;
    private OnColumnBarPageSelectedListener onColumnBarPageSelectedListener;

    public ModListContainerPagerView(Activity activity, Map<String, String> module_data, HogeActionBar actionBar,
                                     FragmentManager fragmentManager, FinalDb fdb) {
        super(activity);
        this.mActivity = activity;
        this.module_data = module_data;
        this.actionBar = actionBar;
        this.fragmentManager = fragmentManager;
        this.fdb = fdb;
        // This is the module's uniqueid, or "" if there is none. createColumnFragment compares
        // each column's sign with it to decide whether the column opens a different module.
        this.sign = ConfigureUtils.getMultiValue(module_data, "uniqueid", "");
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // This is null when the style class is missing or unusable. In that case no BELOW rules
        // are added and the pager starts at the top of the view.
        compColumnBar = createColumnBar(activity);
        if (compColumnBar != null) {
            compColumnBar.setId(COLUMN_BAR_ID);
            addView(compColumnBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // 栏目条读配置时要用到自己的 LayoutParams, 所以先放进来再设配置
            compColumnBar.setModuleData(module_data);
            compColumnBar.setActionBar(actionBar);
        }

        viewPager = new ContainerViewPager(activity);
        viewPager.setId(PAGER_ID);
        LayoutParams pagerParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (compColumnBar != null) {
            pagerParams.addRule(RelativeLayout.BELOW, COLUMN_BAR_ID);
        }
        addView(viewPager, pagerParams);

        // 栏目排序面板盖在列表上
        sortContainer = new RelativeLayout(activity);
        sortContainer.setVisibility(View.GONE);
        LayoutParams sortParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (compColumnBar != null) {
            sortParams.addRule(RelativeLayout.BELOW, COLUMN_BAR_ID);
        }
        addView(sortContainer, sortParams);
        if (compColumnBar != null) {
            // The bar gets the sort container, which starts out GONE and sits below the bar, above
            // the pages.
            compColumnBar.initColumnSortLayout(sortContainer);
        }

        // The adapter reads tabList through the outer class, so setTabList followed by
        // notifyDataSetChanged is enough to rebuild the pages.
        adapter = new ColumnPagerAdapter(fragmentManager);
        viewPager.setAdapter(adapter);
        // Keeps the tab layout's indicator in step with swipes and reports each newly selected
        // column to the listener.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (compColumnBar != null && compColumnBar.getTabLayout() != null) {
                    compColumnBar.getTabLayout().onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (compColumnBar != null && compColumnBar.getTabLayout() != null) {
                    compColumnBar.getTabLayout().onPageSelected(position);
                }
                notifyPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (compColumnBar != null && compColumnBar.getTabLayout() != null) {
                    compColumnBar.getTabLayout().onPageScrollStateChanged(state);
                }
            }
        });
    }

    /**
     * 按配置的样式建栏目条, 样式类不在时为 null (此时不取栏目)
     */
    private CompColumnBarBaseOfTabLayout createColumnBar(Context context) {
        // The class name comes from the trimmed style value. "3" becomes GENERAL_PACKAGE_NAME +
        // "comp.CompColumnBarStyle3OfTabLayout", "Foo" becomes GENERAL_PACKAGE_NAME + "comp.Foo",
        // and any value containing a dot is used as a full class name.
        String style = ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/style", "1").trim();
        String className;
        if (style.contains(".")) {
            className = style;
        } else if (TextUtils.isDigitsOnly(style)) {
            className = Variable.GENERAL_PACKAGE_NAME + "comp.CompColumnBarStyle" + style + "OfTabLayout";
        } else {
            className = Variable.GENERAL_PACKAGE_NAME + "comp." + style;
        }
        try {
            Class<?> clazz = Class.forName(className);
            // A class that is not a column bar, a missing class, and any reflection failure all
            // log an error and return null instead of throwing.
            if (!CompColumnBarBaseOfTabLayout.class.isAssignableFrom(clazz)) {
                LogUtil.e(TAG + " " + className + " is not a column bar");
                return null;
            }
            // getConstructor only finds a public constructor that takes a single Context.
            Constructor<?> constructor = clazz.getConstructor(Context.class);
            return (CompColumnBarBaseOfTabLayout) constructor.newInstance(context);
        } catch (ClassNotFoundException e) {
            LogUtil.e(TAG + " column bar not in this app: " + className);
        } catch (Exception e) {
            LogUtil.e(TAG + " create " + className + " failed: " + e);
        }
        return null;
    }

    public CompColumnBarBaseOfTabLayout getCompColumnBarBase() {
        return compColumnBar;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setLastFromContainerSign(String lastFromContainerSign) {
        this.lastFromContainerSign = lastFromContainerSign;
    }

    /**
     * 栏目排序完成后的回调 (交给栏目条)
     */
    public void setTabListener(TabSortBaseViewNew.ITabSort listener) {
        if (compColumnBar != null) {
            compColumnBar.setTabSortListener(listener);
        }
    }

    /**
     * 打开时要切到的栏目 (模块参数 index)
     */
    public void setDynamicChangeTabIndex(int index) {
        // Values of zero or less are ignored, so any index already pending stays as it is.
        // setIndex, by contrast, stores whatever value it is given.
        if (index > 0) {
            pendingIndex = index;
        }
    }

    public void setOnColumnBarPageSelectedListener(OnColumnBarPageSelectedListener listener) {
        this.onColumnBarPageSelectedListener = listener;
    }

    /**
     * 接口返回的原始栏目 (排序面板用)
     */
    public void setNetList(ArrayList<TagBean> netList) {
        this.netList = netList == null ? new ArrayList<TagBean>() : netList;
    }

    public void setTabList(ArrayList<TagBean> tabList) {
        this.tabList = tabList == null ? new ArrayList<TagBean>() : tabList;
        if (compColumnBar != null) {
            compColumnBar.setTagBeanList(this.tabList);
        }
        // Because getItemPosition returns POSITION_NONE, this call throws away every existing page
        // and creates each one again for the new list.
        adapter.notifyDataSetChanged();
    }

    /**
     * 下次 show 时选中 index
     */
    public void setIndex(int index) {
        pendingIndex = index;
    }

    /**
     * 栏目列表设好后显示: 第一次时把栏目条接到 ViewPager, 以后重建栏目条的标题.
     *
     * @param needChangeIndex 切到 setIndex 设的栏目
     * @param withAnim        栏目条重建时带动画
     */
    public void show(boolean needChangeIndex, boolean withAnim) {
        if (compColumnBar != null) {
            // The first call attaches the bar to the pager. Every later call only rebuilds the bar
            // for the current list, with optional animation.
            if (!compBarReady) {
                compColumnBar.setCompBar(viewPager, null);
                compBarReady = true;
            } else {
                compColumnBar.updateViewPager(withAnim);
            }
            compColumnBar.setVisibility(tabBarEnabled ? VISIBLE : GONE);
        }
        // The target starts at the current page, and a pending index of 0 or more takes its place
        // and is used only once. An index past the end falls back to 0; for example, a pending 6
        // with 4 columns gives 0, and so does any index when the list is empty.
        int target = viewPager.getCurrentItem();
        if (pendingIndex >= 0) {
            target = pendingIndex;
            pendingIndex = -1;
        }
        if (target >= tabList.size()) {
            target = 0;
        }
        // ViewPager does not report a selection when the item is unchanged. The tab layout update
        // and notifyPageSelected below therefore run directly, so the bar and the listener stay
        // correct in every case.
        if (target != viewPager.getCurrentItem()) {
            viewPager.setCurrentItem(target, false);
        }
        if (compColumnBar != null && compColumnBar.getTabLayout() != null) {
            compColumnBar.getTabLayout().onPageSelected(target);
        }
        if (compColumnBar != null) {
            // The sort panel receives both the shown list and the list from the server, along with
            // the selected position.
            compColumnBar.setColumnSortParams(tabList, netList, target, fdb);
        }
        notifyPageSelected(target);
    }

    private void notifyPageSelected(int position) {
        // This bounds check covers an empty list and positions left over from a longer list.
        if (onColumnBarPageSelectedListener != null && position >= 0 && position < tabList.size()) {
            onColumnBarPageSelectedListener.columnBarPageSelected(tabList.get(position));
        }
    }

    public int getCurrentIndex() {
        return viewPager.getCurrentItem();
    }

    /**
     * 切到第 index 个栏目; 栏目还没取到时等 show 时再切
     */
    public void setCurrentIndex(int index) {
        // An index within range switches pages at once. Any other index is saved for show, which
        // ignores negative values and replaces an index past the end with 0.
        if (index >= 0 && index < tabList.size()) {
            viewPager.setCurrentItem(index, false);
        } else {
            pendingIndex = index;
        }
    }

    /**
     * 显示/隐藏栏目条 (只有一个栏目时、视频全屏时隐藏)
     */
    public void enableTabBar(boolean enable) {
        // The flag is stored so that the next show applies the same visibility to the rebuilt bar.
        tabBarEnabled = enable;
        if (compColumnBar != null) {
            compColumnBar.setVisibility(enable ? VISIBLE : GONE);
        }
    }

    /**
     * 不显示栏目条的模式下 (只有一个栏目) 视频全屏时锁住/放开栏目排序
     */
    public void enableOpenColmn(boolean enable) {
        if (compColumnBar != null) {
            compColumnBar.setEnabled(enable);
            // When sorting is turned off, an open sort panel is closed, so it doesn't stay on
            // screen with a disabled bar.
            if (!enable && compColumnBar.getTabSortVibility()) {
                compColumnBar.closeColumnSort();
            }
        }
        sortContainer.setVisibility(enable ? VISIBLE : GONE);
    }

    /**
     * 是否可以左右滑动换栏目
     */
    public void setCanScroll(boolean canScroll) {
        viewPager.setCanScroll(canScroll);
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    /**
     * 容器被隐藏/显示 (主界面切换标签) 时告诉当前栏目页
     */
    public void notifyOnHiddenChanged(boolean hidden) {
        // Only fragments the adapter has created, has not yet destroyed, and that are currently
        // added receive the call. Hiding always sends visible=false, but visible=true is sent only
        // while the container is resumed.
        Fragment current = getCurrentFragment();
        if (current != null && current.isAdded()) {
            current.onHiddenChanged(hidden);
            if (resumed || hidden) {
                current.setUserVisibleHint(!hidden);
            }
        }
    }

    /**
     * 容器嵌在另一个容器里时, 可见性转给当前栏目页
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Fragment current = getCurrentFragment();
        if (current != null && current.isAdded()) {
            current.setUserVisibleHint(isVisibleToUser);
        }
    }

    private Fragment getCurrentFragment() {
        return adapter.getFragment(viewPager.getCurrentItem());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int top = 0;
        // The top padding equals the action bar's height only when the bar is shown, not hidden,
        // and this view is not already placed below it. An explicit positive layout height is used
        // first; otherwise the bar's measured height is used.
        if (actionBar != null && actionBar.getVisibility() == VISIBLE && !actionBar.isHide_actionBar() && !isLaidOutBelowActionBar()) {
            top = actionBar.getLayoutParams() != null && actionBar.getLayoutParams().height > 0
                    ? actionBar.getLayoutParams().height : actionBar.getMeasuredHeight();
        }
        // The padding is changed only when it differs, so a measure pass that needs no change
        // leaves the padding untouched.
        if (getPaddingTop() != top) {
            setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 内容是否已经排在导航栏下面 (那样就不用再留高度)
     */
    private boolean isLaidOutBelowActionBar() {
        // Walks up from this view to the child of the action bar's parent that contains it, and
        // checks whether that child has a BELOW rule pointing at the action bar. Without a shared
        // parent, or when the layout params are not RelativeLayout params, the result is false.
        View content = this;
        while (content.getParent() instanceof View) {
            View parent = (View) content.getParent();
            if (parent == actionBar.getParent()) {
                ViewGroup.LayoutParams lp = content.getLayoutParams();
                return lp instanceof RelativeLayout.LayoutParams
                        && ((RelativeLayout.LayoutParams) lp).getRule(RelativeLayout.BELOW) == actionBar.getId();
            }
            content = parent;
        }
        return false;
    }

    /**
     * 第 position 个栏目的页
     */
    private Fragment createColumnFragment(int position) {
        TagBean tag = tabList.get(position);
        Bundle bundle = new Bundle();
        bundle.putString(Constants.HIDE_ACTIONBAR, "1");
        // A non-empty lastFromContainerSign wins over this module's own sign.
        bundle.putString("sign_of_listcontainer", TextUtils.isEmpty(lastFromContainerSign) ? sign : lastFromContainerSign);
        bundle.putString("column_id", tag.getId());
        bundle.putString("column_name", tag.getName());
        String params = getLinkParams(tag.getLinkUrl());
        if (!TextUtils.isEmpty(params)) {
            // The link parameters are passed with a leading "&". For example, "a/B?x=1&y=2" gives
            // mxu_params "&x=1&y=2".
            bundle.putString("mxu_params", "&" + params);
        }
        // Adding "x?" turns a bare "channelTag=5" into a query string that can be read. The
        // isHierarchical check matters because getQueryParameter throws on opaque URIs.
        Uri link = TextUtils.isEmpty(tag.getLinkUrl()) ? null : Uri.parse(tag.getLinkUrl().contains("?") ? tag.getLinkUrl() : "x?" + tag.getLinkUrl());
        if (link != null && link.isHierarchical()) {
            putIfPresent(bundle, "channelTag", link.getQueryParameter("channelTag"));
            putIfPresent(bundle, "data_mode", link.getQueryParameter("data_mode"));
        }

        // 栏目指向另一个模块时, 显示那个模块
        String tagSign = tag.getSign();
        // The column opens another module only when its sign is non-empty, differs from this
        // module's sign, and has configured module data. If getFragment returns null, the code
        // falls through, and SIGN is overwritten with this module's sign.
        if (!TextUtils.isEmpty(tagSign) && !TextUtils.equals(tagSign, sign) && ConfigureUtils.getModuleData(tagSign) != null) {
            bundle.putString(Constants.SIGN, tagSign);
            Fragment fragment = ConfigureUtils.getFragment(bundle);
            if (fragment != null) {
                return fragment;
            }
        }
        bundle.putString(Constants.SIGN, sign);
        // The configured native UI name gets "Fragment" appended; the default gives
        // ModMixListStyle12SubFragment. If reflection returns null, that class is created
        // directly.
        String ui = ConfigureUtils.getMultiValue(module_data, "attrs/column_native_ui", "ModMixListStyle12Sub");
        Fragment fragment = ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + ui + "Fragment");
        if (fragment == null) {
            fragment = new ModMixListStyle12SubFragment();
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    private static void putIfPresent(Bundle bundle, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            bundle.putString(key, value);
        }
    }

    /**
     * 栏目链接的参数部分: "a/B?x=1&y=2" -> "x=1&y=2"; 没有 "?" 时整段当参数 (含 "=" 时)
     */
    static String getLinkParams(String linkUrl) {
        // Examples: "" and "abc" both give "". "a=1" gives "a=1" because it contains "=". "a?"
        // gives "".
        if (TextUtils.isEmpty(linkUrl)) {
            return "";
        }
        int index = linkUrl.indexOf('?');
        if (index >= 0) {
            return linkUrl.substring(index + 1);
        }
        return linkUrl.contains("=") ? linkUrl : "";
    }

    /**
     * 每个栏目一页; 栏目列表变了 (排序) 时全部重建
     */
    private class ColumnPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Maps each page position to its fragment, only for pages that currently exist.
         * getFragment returns null for pages that have not been created yet or were dropped
         * outside the offscreen limit.
         */
        private final android.util.SparseArray<Fragment> fragments = new android.util.SparseArray<>();

        ColumnPagerAdapter(FragmentManager fm) {
            // With this behaviour, the adapter itself sets setUserVisibleHint on the primary page.
            // This works alongside the hint calls from notifyOnHiddenChanged and
            // setUserVisibleHint.
            super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        }

        @Override
        public Fragment getItem(int position) {
            return createColumnFragment(position);
        }

        @Override
        public int getCount() {
            return tabList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super may return a fragment it already holds without calling getItem, so the map is
            // filled here and not in getItem.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The entry is removed before super drops the fragment, so getFragment never returns a
            // page that is being destroyed.
            fragments.remove(position);
            super.destroyItem(container, position, object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabList.get(position).getName();
        }

        Fragment getFragment(int position) {
            return fragments.get(position);
        }
    }

    /**
     * 可以锁住左右滑动的 ViewPager (视频全屏时)
     */
    private static class ContainerViewPager extends ViewPager {
        /**
         * When this is false, touches are neither intercepted nor consumed, so swipes stop
         * changing pages. setCurrentItem still works.
         */
        private boolean canScroll = true;

        ContainerViewPager(Context context) {
            super(context);
        }

        void setCanScroll(boolean canScroll) {
            this.canScroll = canScroll;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return canScroll && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return canScroll && super.onTouchEvent(ev);
        }
    }
}
