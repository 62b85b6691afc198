/*
 * Contract for an item renderer. initConfig takes a module id, a ModHarvestStyle1ContentAdapter
 * and a theme colour, setData and setListener bind a ModHarvestDetailBean to an RVBaseViewHolder,
 * and setImageSize takes no arguments.
 */
package com.zenbefen.android.factory.views;

import com.zenbefen.android.factory.adapter.ModHarvestStyle1ContentAdapter;
import com.zenbefen.android.factory.bean.ModHarvestDetailBean;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

/**
 * 采集供稿item
 */
public interface IHarvestStyle1ItemView {
    void setData(RVBaseViewHolder holder, ModHarvestDetailBean bean, int position);

    void setListener(RVBaseViewHolder holder, ModHarvestDetailBean bean);

    void initConfig(String modId, ModHarvestStyle1ContentAdapter modHarvestStyle1ContentAdapter, String appThemeColor2);

    /**
     * 视屏播放比例
     */
    public void setImageSize();

}
