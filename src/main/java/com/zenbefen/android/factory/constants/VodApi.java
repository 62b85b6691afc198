/*
 * Declares only string constants with no path prefix, so these values are bare names, unlike the
 * "userInfo/" and "attrs/" values in the other constants classes. There are no methods, so no
 * state or call order.
 */
package com.zenbefen.android.factory.constants;

public class VodApi {
    public static final String COLUMN = "column";
    public static final String COLUMN_XWLB = "column_xwlb";
    public static final String CCOLUMN = "ccolumn";
    public static final String SUB_COLUMN = "sub_column";
    public static final String VOD = "vod";
    public static final String ITEM = "item";
    public static final String VOD_SEARCH = "vod_search";//搜索
    public static final String ITEM_DIANBO = "item_dianbo";//点播

    public static final String column_vod = "column_vod";//VOD 升级版 get columns
    public static final String column_tv_play = "column_tv_play";//VOD 升级版 get TV_PLAY
    public static final String tv_playInfo = "tv_playInfo";//频道网络电视
    public static final String vod_zw = "vod_zw";//央视影音接口
    public static final String nodeInfoList = "nodeInfoList";//央视节目单接口
    public static final String vodProgramList = "vodProgramList";//央视影音单个标签下的节目列表接口
    public static final String vod18ColumnList = "vod18ColumnList";//优酷视频标签列表
    public static final String related_content = "related_content";

    /**
     * These four values share the "refresh_" prefix, while the constant names are spelt REFRRESH.
     */
    public static final String REFRRESH_VOD_CURRENT = "refresh_vod_current";
    public static final String REFRRESH_CHANNLE_BEAN = "refresh_channle_bean";
    /**
     * The value ends in a capital L, "refresh_vod_List", and String.equals is case-sensitive, so
     * only that exact casing matches.
     */
    public static final String REFRRESH_VOD_LIST = "refresh_vod_List";
    public static final String REFRRESH_VOD_BEAN = "refresh_vod_bean";
    public static final String VIDEO_LIST = "video_list";
    /**
     * The value is date_list, not a spelling of the constant's name.
     */
    public static final String VOD_DATA_LIST = "date_list";

    //点播相关接口 点列表
    public static final String RELATION_DIANBO = "relation_dianbo";
    //焦点直播
    public static final String JMDB_COLUMN = "jmdb_column";
}
