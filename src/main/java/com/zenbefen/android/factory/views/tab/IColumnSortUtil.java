package com.zenbefen.android.factory.views.tab;

import com.zenbefen.android.factory.bean.TagBean;

import java.util.List;

/**
 * 栏目排序: 把接口返回的栏目和用户保存的顺序、订阅的关键词栏目合成要显示的栏目
 */
public interface IColumnSortUtil {

    /**
     * @param netList        接口返回的栏目 (按接口顺序)
     * @param openColumnSort 1: 模块开启了栏目排序, 按用户保存的顺序; 否则按接口顺序
     * @param fixedList      固定排在最前面、不参与排序的栏目, 可为 null
     * @param subscribeSign  保存关键词订阅栏目的模块标识; 等于本模块时把订阅的关键词栏目加在最后
     * @return 要显示的栏目 (ArrayList)
     */
    List<TagBean> getComparedList2(List<TagBean> netList, int openColumnSort, List<TagBean> fixedList, String subscribeSign);

    /**
     * 保存用户排好的栏目: mine 是"我的栏目" (按顺序), all 中其余栏目记为用户移除的
     */
    void saveColumnSort(List<TagBean> mine, List<TagBean> all);
}
