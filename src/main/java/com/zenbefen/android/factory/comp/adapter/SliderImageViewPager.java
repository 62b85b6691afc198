/*
 * Pager adapter over a prebuilt list of views: each page is the view at its index, added to the
 * container on demand and removed on destroy, with the view itself used as the page key.
 */
package com.zenbefen.android.factory.comp.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 轮播图的页适配器: 页面视图已经建好, 按位置放进/移出 ViewPager.
 */
public class SliderImageViewPager extends PagerAdapter {
    private final List<View> views;

    public SliderImageViewPager(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the view itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // A view still attached to another parent must be detached first, or addView throws
        // IllegalStateException.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // 页面被移除后让 ViewPager 重新取页
        return POSITION_NONE;
    }
}
