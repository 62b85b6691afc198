/*
 * Replaces the pager's plain views with fragment pages while keeping the parent's layout and
 * column bar. Each setViews call builds a fresh adapter from createAdapter, which subclasses
 * override to change how pages are kept.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.views.viewpager.NoScrollerViewPager;

import java.util.List;
import java.util.Map;

/**
 * 分页视图, 每页是一个 Fragment (建过的页一直留着). 布局和栏目条同 SimplePagerView, layoutId 为 0 时用默认布局.
 */
public class FragmentPagerView extends SimplePagerView {

    public FragmentPagerView(Context context, int layoutId, Map<String, String> module_data, HogeActionBar actionBar) {
        // 0 means no layout was given, so the default pager layout is inflated.
        super(context, layoutId == 0 ? R.layout.default_tag_pager_layout : layoutId, module_data, actionBar);
    }

    /**
     * 换上新的各页
     */
    public void setViews(List<Fragment> fragments, FragmentManager fragmentManager) {
        // Unlike the parent's setViews(List<View>), this does not call onPageSelected for the
        // current page.
        getViewPager().setAdapter(createAdapter(fragments, fragmentManager));
    }

    protected PagerAdapter createAdapter(final List<Fragment> fragments, FragmentManager fragmentManager) {
        return new FragmentPagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                // Page i is fragments.get(i); the list is read on each call, not copied.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
    }

    /**
     * 是否可以左右滑动翻页
     */
    public void setEnablePager(boolean enable) {
        ((NoScrollerViewPager) getViewPager()).setCanScroll(enable);
    }

    /**
     * 显示/隐藏栏目条
     */
    public void enableTabBar(boolean enable) {
        // GONE hides the bar and frees its space.
        tabLayout.setVisibility(enable ? VISIBLE : GONE);
    }
}
