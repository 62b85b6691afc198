package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.modhotlinestyle1.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.HotLineJsonParse;

import java.util.ArrayList;

/**
 * 问政热线的"我的": 自己提的问题 (要登录), 接口 ghl_my_list.
 */
public class ModHotLineStyle1MineFragment extends ModHotLineStyle1ListBaseFragment<ItemBaseBean> {

    public ModHotLineStyle1MineFragment() {
    }

    public ModHotLineStyle1MineFragment(Bundle bundle) {
        super(bundle);
    }

    @Override
    protected String getUrlKey() {
        return "ghl_my_list";
    }

    @Override
    protected boolean needLogin() {
        return true;
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.hotline_mine_empty);
    }

    @Override
    protected ArrayList<ItemBaseBean> parse(String json) {
        return HotLineJsonParse.getPostList(json);
    }

    @Override
    protected void bindItem(ItemHolder holder, ItemBaseBean item) {
        ModHotLineStyle1SpotFragment.bindPost(holder, item);
    }

    @Override
    protected void onItemClick(ItemBaseBean item) {
        if (!TextUtils.isEmpty(item.getOutlink())) {
            Go2Util.goTo(mContext, "", item.getOutlink(), "", null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 登录或提问回来后刷新
        if (mAdapter != null) {
            loadData(true);
        }
    }
}
