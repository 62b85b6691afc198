/*
 * Supplies a `ViewPager` with fragments from a list that `setList` can replace. Because
 * `getItemPosition` always returns `POSITION_NONE`, `notifyDataSetChanged` makes the pager look up
 * every page again. `getItemId` uses the fragment's identity hash, so a different fragment at the
 * same position gets a new id instead of being taken for the old one.
 */
package com.zenbefen.android.factory.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zenbefen.android.factory.base.BaseSimpleFragment;

import java.util.List;

public class ModPoliticiansStyle2PagerAdapter extends FragmentPagerAdapter {

    private List<BaseSimpleFragment> fragmentList;

    public ModPoliticiansStyle2PagerAdapter(FragmentManager fm, List<BaseSimpleFragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // An empty or null list yields a null fragment instead of throwing.
        return fragmentList == null || fragmentList.size() == 0 ? null : fragmentList.get(position);
    }

    // Fragments in the current list are kept alive; only fragments no longer in the list are destroyed.
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (fragmentList == null || !fragmentList.contains(object)) {
            super.destroyItem(container, position, object);
        }
    }

    @Override
    public long getItemId(int position) {
        return System.identityHashCode(getItem(position));
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0:fragmentList.size();
    }

    /**
     * Swapping the list followed by the notify call is the only supported way to change the pages.
     */
    public void setList(List<BaseSimpleFragment> fragmentList) {
        this.fragmentList = fragmentList;
        notifyDataSetChanged();
    }
}
