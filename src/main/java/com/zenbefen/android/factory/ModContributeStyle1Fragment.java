/*
 * Contribution list whose categories become sub-tags above a ListViewLayout; before each load, the
 * selected sub-tag's id becomes sortId. getContentView builds the list, registers for events and
 * calls loadTab. setTabs then turns the categories into TagBean tabs, and onLoadMore converts the
 * current sub-tag id before handing off to the base. Refresh and praise events carrying this sign
 * restart the list, and the event registration is released in onDestroy.
 */
package com.zenbefen.android.factory;

import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.adapter.ContributeAdapter;
import com.zenbefen.android.factory.bean.ContributeTagBean;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;

/**
 * 投稿列表（样式1）：分类做成列表上方的二级栏目，选中的分类就是 sortId；
 * 发布成功或点赞后（发布页/列表发出的事件）重新加载
 */
public class ModContributeStyle1Fragment extends ModContributeBaseFragment {

    private ListViewLayout mListView;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // The same view is kept in mContentView and passed to initBaseViews, so the base class
        // works on this list.
        mListView = new ListViewLayout(mContext, null, 0, 0, true, module_data);
        mListView.setAdapter(new ContributeAdapter(mContext, sign));
        mListView.setListLoadCall(this);
        mListView.setEmptyImage(R.drawable.favor_nodata_2x);
        mContentView = mListView;
        initBaseViews(mListView);
        EventUtil.getInstance().register(this);
        loadTab();
        return mListView;
    }

    public ListViewLayout getListView() {
        return mListView;
    }

    /**
     * 分类换成二级栏目（TagBean 的 id 是分类 id）；只有"全部"时不显示栏目，直接加载
     */
    @Override
    public void setTabs(ArrayList<TabData> tabs) {
        ArrayList<TabData> tagTabs = new ArrayList<>();
        for (TabData tab : tabs) {
            // Tabs whose tag is not a ContributeTagBean are left out.
            if (tab.getTag() instanceof ContributeTagBean) {
                tagTabs.add(new TabData(tab.getTitle(), new TagBean(((ContributeTagBean) tab.getTag()).getDataId(), tab.getTitle())));
            }
        }
        mListView.setSubTagDates(tagTabs, 0, 0);
        if (tagTabs.isEmpty()) {
            mListView.firstLoad();
        }
    }

    @Override
    public void onLoadMore(DataListView xListLayout, boolean refresh) {
        TagBean tag = xListLayout.getSubTag();
        // Without a sub-tag, sortId keeps its previous value.
        if (tag != null) {
            sortId = ConvertUtils.toInt(tag.getId());
        }
        super.onLoadMore(xListLayout, refresh);
    }

    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        // Only events tagged with this module's sign trigger a reload.
        if (EventUtil.isEvent(event, sign, "refrshList") || EventUtil.isEvent(event, sign, "success_praise")) {
            mListView.firstLoad();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtil.getInstance().unregister(this);
    }
}
