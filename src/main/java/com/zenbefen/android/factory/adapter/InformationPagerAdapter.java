/*
 * Pages a list of fragments through FragmentStatePagerAdapter, which saves the state of pages that
 * leave the window. setList replaces the held copy and notifies. Returning POSITION_NONE marks
 * every current page stale, so the pager asks getItem again for all positions.
 */
package com.zenbefen.android.factory.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯容器 (InformationFragment / ModInformationStyle1Fragment) 的分页: 每页是一个被嵌入的模块.
 * setList 换了模块后所有页重建, 所以 getItemPosition 总是 POSITION_NONE.
 */
public class InformationPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();

    public InformationPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        setFragments(fragments);
    }

    private void setFragments(List<Fragment> list) {
        // 复制一份: 调用方会清空再重填自己的列表
        fragments = list == null ? new ArrayList<Fragment>() : new ArrayList<>(list);
    }

    public void setList(List<Fragment> list) {
        setFragments(list);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the list's own fragment instances. The pager only asks for positions below
        // getCount.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
