/*
 * Binds one fragment per column. The pages go to the pager and the matching tag names go to the
 * column bar, so both lists must be in the same order.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.TagBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 分页视图：栏目条的每个栏目一页 Fragment
 */
public class FragmentStatePagerViewOfTabLayout extends FragmentStatePagerView {

    public FragmentStatePagerViewOfTabLayout(Context context, int layoutId, Map<String, String> module_data, HogeActionBar actionBar) {
        super(context, layoutId, module_data, actionBar);
    }

    /**
     * 换上各栏目的页和栏目条
     */
    public void setViewPagerAdapter(List<Fragment> fragments, List<TagBean> tags, boolean anim, FragmentManager fragmentManager) {
        setViews(fragments, fragmentManager);
        ArrayList<TabData> tabs = new ArrayList<>();
        // tags must be non-null and in the same order as the fragments, since tab i is shown for
        // page i.
        for (TagBean tag : tags) {
            tabs.add(new TabData(tag.getName(), tag));
        }
        mCompColumnBarBase.setTagsList(tabs).showColunmBar();
    }

    public void setCurrentIndex(int index) {
        // Switches pages without animation, and the bar is also updated directly without
        // animation.
        getViewPager().setCurrentItem(index, false);
        mCompColumnBarBase.updatePosition(index, false);
    }
}
