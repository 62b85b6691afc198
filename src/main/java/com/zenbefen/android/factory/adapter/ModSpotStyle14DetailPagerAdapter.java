/*
 * Fragment pager adapter over a list supplied by the caller. setList swaps in a new list and
 * refreshes the pager. getItem returns null when the list is null or empty. destroyItem does
 * nothing, so pages leaving the pager are not taken down by this adapter.
 */
package com.zenbefen.android.factory.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zenbefen.android.factory.base.BaseFragment;

import java.util.List;

public class ModSpotStyle14DetailPagerAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragmentList;

    public ModSpotStyle14DetailPagerAdapter(FragmentManager fm,List<BaseFragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        if(null != fragmentList && fragmentList.size() != 0) {
            return fragmentList.get(position);
        }else {
            return null;
        }
    }

    @Override
    public int getCount() {
        return fragmentList == null?0:fragmentList.size();
    }

    public void setList(List<BaseFragment> fragmentList) {
        this.fragmentList = fragmentList;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }
}
