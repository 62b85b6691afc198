/*
 * Serves a caller-supplied list of objects as pager pages, casting each to Fragment. update swaps
 * the last page for a new one. Because getItemPosition always reports POSITION_NONE, every page is
 * destroyed and rebuilt on each change.
 */
package com.zenbefen.android.factory.detail.views;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * 滑动视图适配器
 */
public class SimplePagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<Object> fragments = new ArrayList<>();

    public SimplePagerAdapter(FragmentManager manager, ArrayList<Object> fragments) {
        super(manager);
        // Keeps the caller's list itself, so changes made by either side show up in the other.
        this.fragments = fragments;
    }

    public void update(Object info) {
        // Needs a non-empty list: on an empty one the index is -1 and remove throws
        // IndexOutOfBoundsException.
        fragments.remove(fragments.size() - 1);
        fragments.add(info);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Without this the pager would keep the old fragment at the last position and never show
        // the replacement.
        return POSITION_NONE;
    }
}
