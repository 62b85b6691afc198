package com.zenbefen.android.factory.views.tab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zenbefen.android.factory.actionbar.HogeActionBar;

import java.util.List;
import java.util.Map;

/**
 * 分页视图的 Fragment 版：每页是一个 Fragment（由给定的 FragmentManager 管理）
 */
public class FragmentPagerView extends SimplePagerView {

    private boolean enablePager = true;

    @SuppressLint("ClickableViewAccessibility")
    public FragmentPagerView(Context context, int layoutId, Map<String, String> module_data, HogeActionBar actionBar) {
        super(context, layoutId, module_data, actionBar);
        // 关掉翻页时吃掉手指滑动，只能由代码翻页
        getViewPager().setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return !enablePager;
            }
        });
    }

    public void setEnablePager(boolean enablePager) {
        this.enablePager = enablePager;
    }

    /**
     * 是否显示栏目条
     */
    public void enableTabBar(boolean enable) {
        tabLayout.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setViews(final List<Fragment> fragments, FragmentManager fragmentManager) {
        getViewPager().setAdapter(new FragmentPagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments == null ? 0 : fragments.size();
            }
        });
    }
}
