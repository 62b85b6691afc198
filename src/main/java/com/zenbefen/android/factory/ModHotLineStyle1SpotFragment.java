package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.HotLineJsonParse;
import com.zenbefen.android.factory.util.Util;

import java.util.ArrayList;

/**
 * 问政热线的第一个标签: 大家提的问题 (问题、受理部门、时间、办理状态), 接口 ghl_list.
 */
public class ModHotLineStyle1SpotFragment extends ModHotLineStyle1ListBaseFragment<ItemBaseBean> {

    public ModHotLineStyle1SpotFragment() {
    }

    public ModHotLineStyle1SpotFragment(Bundle bundle) {
        super(bundle);
    }

    @Override
    protected String getUrlKey() {
        return "ghl_list";
    }

    @Override
    protected ArrayList<ItemBaseBean> parse(String json) {
        return HotLineJsonParse.getPostList(json);
    }

    @Override
    protected void bindItem(ItemHolder holder, ItemBaseBean item) {
        bindPost(holder, item);
    }

    /**
     * 一个问题: 标题、内容、"部门 · 时间", 右边是办理状态
     */
    static void bindPost(ItemHolder holder, ItemBaseBean item) {
        holder.title.setText(item.getTitle());
        Util.setText(holder.brief, item.getBrief());
        Util.setVisibility(holder.brief, TextUtils.isEmpty(item.getBrief()) ? View.GONE : View.VISIBLE);
        StringBuilder info = new StringBuilder();
        if (!TextUtils.isEmpty(item.getColumn_name())) {
            info.append(item.getColumn_name());
        }
        if (!TextUtils.isEmpty(item.getPublish_time())) {
            info.append(info.length() > 0 ? " · " : "").append(item.getPublish_time());
        }
        holder.info.setText(info.toString());
        holder.action.setText(item.getTag());
        holder.action.setOnClickListener(null);
        holder.action.setClickable(false);
        Util.setVisibility(holder.action, TextUtils.isEmpty(item.getTag()) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onItemClick(ItemBaseBean item) {
        // 带链接的问题 (如转到新闻报道) 打开链接
        if (!TextUtils.isEmpty(item.getOutlink())) {
            Go2Util.goTo(mContext, "", item.getOutlink(), "", null);
        }
    }
}
