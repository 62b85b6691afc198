package com.zenbefen.android.factory.interfaces;

import android.view.View;

import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.ViewDataMapping;

import net.tsz.afinal.db.FinalDb;

import java.util.ArrayList;

/**
 * 模块的分页列表 (每个栏目一页 ListViewLayout): 模块页 setDataLoadListener 后把 getView() 加到布局,
 * 取到栏目后 setTabs + show; 每页的加载由 DataLoadListener.onLoadMore 回到模块页.
 */
public interface BaseDataList {

    /**
     * Set this before show(); every page's loads are reported here.
     */
    void setDataLoadListener(DataLoadListener dataLoadListener);

    /** 列表是否带头部 */
    void setShowHeader(boolean isShowHeader);

    /** 加到模块布局里的视图 */
    View getView();

    /** 模块页重新显示时调用 */
    void reinit();

    /**
     * 按 setTabs 的栏目建 (或复用) 每页的列表
     *
     * @param isLocal 先读本地缓存
     */
    void show(boolean isLocal);

    /**
     * Set this before show(), which builds one page per tab.
     */
    void setTabs(ArrayList<TabData> tabs);

    void setListAdapterType(int type);

    void destory();

    /** 当前页的列表, 没有时为 null */
    View getCurrentListViewLayout();

    void setMapping(ViewDataMapping mapping, FinalDb finalDb);

    /** 已在最左一页 (返回/右滑可交给外层) */
    boolean isNonLeftView();

    /** 当前页的序号 */
    int getPosition();
}
