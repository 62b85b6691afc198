/*
 * Uses the same fragment pager, but createAdapter returns an InformationPagerAdapter built from
 * the manager and the list, so every setViews call uses that adapter instead.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.adapter.InformationPagerAdapter;

import java.util.List;
import java.util.Map;

/**
 * 分页视图, 每页是一个 Fragment, 离开的页只留状态 (FragmentStatePagerAdapter).
 */
public class FragmentStatePagerView extends FragmentPagerView {

    public FragmentStatePagerView(Context context, int layoutId, Map<String, String> module_data, HogeActionBar actionBar) {
        super(context, layoutId, module_data, actionBar);
    }

    @Override
    protected PagerAdapter createAdapter(List<Fragment> fragments, FragmentManager fragmentManager) {
        return new InformationPagerAdapter(fragmentManager, fragments);
    }

    /**
     * 栏目条高度 (像素), 页要留出的上边距
     */
    public int getColumnHeight() {
        // Read from the column bar on each call rather than stored here.
        return mCompColumnBarBase.getColumnBarHeight();
    }
}
