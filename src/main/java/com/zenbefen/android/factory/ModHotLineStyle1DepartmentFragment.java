package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zenbefen.android.factory.bean.HotLineDepartmentBean;
import com.zenbefen.android.factory.modhotlinestyle1.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.HotLineJsonParse;
import com.zenbefen.android.factory.util.Util;

import java.util.ArrayList;

/**
 * 问政热线的第二个标签: 各部门的热线 (部门、简介、电话), 点"拨打"确认后打开拨号 (链接 tel:号码,
 * 由 Go2Util 经 SpecialGo2Util.openWithTel 处理). 接口 ghl_department.
 */
public class ModHotLineStyle1DepartmentFragment extends ModHotLineStyle1ListBaseFragment<HotLineDepartmentBean> {

    public ModHotLineStyle1DepartmentFragment() {
    }

    public ModHotLineStyle1DepartmentFragment(Bundle bundle) {
        super(bundle);
    }

    @Override
    protected String getUrlKey() {
        return "ghl_department";
    }

    @Override
    protected ArrayList<HotLineDepartmentBean> parse(String json) {
        return HotLineJsonParse.getDepartmentList(json);
    }

    @Override
    protected void bindItem(ItemHolder holder, final HotLineDepartmentBean item) {
        holder.title.setText(item.getTitle());
        Util.setText(holder.brief, item.getBrief());
        Util.setVisibility(holder.brief, TextUtils.isEmpty(item.getBrief()) ? View.GONE : View.VISIBLE);
        holder.info.setText(TextUtils.isEmpty(item.getTel()) ? "" : getString(R.string.hotline_tel, item.getTel()));
        holder.action.setText(R.string.hotline_call);
        Util.setVisibility(holder.action, TextUtils.isEmpty(item.getOutLink()) ? View.GONE : View.VISIBLE);
        holder.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                call(item);
            }
        });
    }

    @Override
    protected void onItemClick(HotLineDepartmentBean item) {
        call(item);
    }

    private void call(HotLineDepartmentBean item) {
        if (!TextUtils.isEmpty(item.getOutLink())) {
            Go2Util.goTo(mContext, "", item.getOutLink(), "", null);
        }
    }
}
