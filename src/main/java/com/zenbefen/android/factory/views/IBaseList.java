/*
 * Contract between a list adapter and its item views: configuration setters such as setModuleData,
 * setCssid and setPlatformType, setup through initView, per-bind calls setData and setListener,
 * plus layout hooks (resetView, setImageSize) and click handlers. The FinalDb handle passed to
 * initView comes from the afinal database library.
 */
package com.zenbefen.android.factory.views;

import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ItemBaseBean;

import java.util.ArrayList;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

/**
 * 列表条目视图(BaseItemView 及各 ItemViewN)与列表适配器之间的约定: 适配器先 setModuleData / setCssid,
 * 建 holder 时 initView, 每次绑定时 setData / setListener.
 */
public interface IBaseList {

    /**
     * The list is a raw ArrayList, so the interface fixes no element type.
     */
    void setList(ArrayList items);

    void setCssid(String cssid);

    void setPlatformType(String flag);

    void initView(ListViewHolder holder, View view, FinalDb fdb);

    void setData(ListViewHolder holder, ItemBaseBean data);

    void setModuleData(Map<String, String> module_data, Map<String, String> map_style);

    void resetView(ListViewHolder holder, BaseItemView baseItemView);

    void setType(ListViewHolder holder);

    void getNewsId(String newsId);

    void setImageSize();

    void setListener(ListViewHolder holder);

    void setPosition(int position);

    void setParams(int playPos);

    void changeTextColorOfListener(TextView textView, int resId);

    void setOnMoreClickListener(ListViewHolder holder, ItemBaseBean data);
}
