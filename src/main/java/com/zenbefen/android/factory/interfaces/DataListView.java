package com.zenbefen.android.factory.interfaces;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.TagBean;

import java.util.List;

/**
 * 带下拉刷新/加载更多的列表视图, 由 DataLoadListener.onLoadMore 拿到后回报加载结果.
 */
public interface DataListView {

    /** 列表的适配器 */
    DataListAdapter getAdapter();

    /** 所在分页的栏目 (分页列表用), 可能为 null */
    TabData getTab();

    /** 当前选中的二级栏目, 没有二级栏目时为 null */
    TagBean getSubTag();

    /** 二级栏目: 显示栏目条并选中 selected 个, 选中的栏目由 getSubTag 取得 */
    void setSubTagDates(List<TabData> tabs, int selected, int topMargin);

    /** 是否只读本地缓存 */
    boolean isLocal();

    /** 是否允许上拉加载更多 */
    void setPullLoadEnable(boolean enable);

    /** 设置"最后更新"时间, 可以是毫秒数字符串或已格式化的时间 */
    void setRefreshTime(String time);

    /** 把"最后更新"时间设为现在 */
    void updateRefreshTime();

    /** 显示刷新头 (正在刷新), height 为刷新头高度 */
    void showRefreshProgress(int height);

    /** 数据已放入适配器: 结束刷新/加载, 没有数据时显示空视图 */
    void showData(boolean anim);

    /** 搜索结果已放入适配器, 没有数据时显示空视图 */
    void showDataSearch(boolean anim);

    /** 加载失败: 结束刷新/加载, 列表为空时显示失败视图 (点击重试) */
    void showFailure();
}
