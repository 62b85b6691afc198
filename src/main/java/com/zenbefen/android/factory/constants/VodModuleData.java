/*
 * Declares only string constants whose values all start with "attrs/" followed by a key. Many of
 * the trailing comments describe a key as a switch between 0 and 1 or a small set of numbered
 * styles. There are no methods, so nothing keeps state or needs a call order. The mixed "final
 * static" and "static final" modifier orders mean the same in Java.
 */
package com.zenbefen.android.factory.constants;

public class VodModuleData {

    public final static String listSwitch = "attrs/listSwitch";                                     //列表线上线下的切换0还是1

    public final static String audioPlayDetailStyle = "attrs/audioPlayDetailStyle";                 //电台播放详情页面样式选择
    /**
     * The name is upper case but the value's key is initialPlayer in camel case, and String.equals
     * is case-sensitive, so only that exact spelling matches.
     */
    public final static String INITIALPLAYER = "attrs/initialPlayer";                 //音频横竖屏切换,0为横屏，1为竖屏
    /**
     * Unlike the camel-case keys around it, the value's key is in lower case with underscores.
     */
    public final static String VOD_DETAIL_TYPE = "attrs/vod_detail_type";                 //视频详情页  0  为原生   1 竖屏    2 横屏
    /**
     * The value's key is vodDetailLineNum in camel case, not the run-together upper case of the
     * name.
     */
    public final static String VODDETAILLINENUM = "attrs/vodDetailLineNum";                 //详情页一行显示个数
    public final static String onlyShowProgram = "attrs/onlyShowProgram";                 //只显示节目
    public static final String isAddTimeToTitle = "attrs/isAddTimeToTitle";                 //是否显示日期标签
    public static final String is_tvplay = "attrs/is_tvplay";                 //是否是网络电视
    public static final String live_shareImage_isLogo = "attrs/live_shareImage_isLogo";                 //网络电视  分享时生成图片是否有logo
    public static final String live_shareCopy_prefix = "attrs/live_shareCopy_prefix";                 //网络电视  复制链接文字前缀
    public static final String live_shareCopy_suffix = "attrs/live_shareCopy_suffix";                 //网络电视  复制链接文字后缀
    public static final String showColumnDetailTopView = "attrs/showColumnDetailTopView";                 //展示标签详情顶部view
    public static final String shouldShowTop = "attrs/shouldShowTop";                 //列表是否展示置顶  0不展示 1展示
    public static final String hiddenTimeLabel = "attrs/hiddenTimeLabel";                 //隐藏列表时间标签只展示周几 0不隐藏 1隐藏
    public static final String showVodPayNum = "attrs/showVodPayNum";                 //订单页销量展示 0不展示  1展示
    public static final String listCellStyle = "attrs/listCellStyle";                 //列表样式 0 单图 1 多图
    public static final String showSuspendDate = "attrs/showSuspendDate";                 //展示详情页日期tips
    public static final String showVodCommentNum = "attrs/showVodCommentNum";                 //展示评论数量
    /**
     * Read with imageHeightAsWidthRatio and the two trailing comments, image width is the screen
     * width times one ratio and height is that width times the other. For example, ratios 0.5 and
     * 0.75 on a screen 1080 wide give 540 by 405.
     */
    public static final String imageWidthAsScreenRatio = "attrs/imageWidthAsScreenRatio";//以屏幕占比为基准宽度，用于计算图片的高度
    public static final String imageHeightAsWidthRatio = "attrs/imageHeightAsWidthRatio";//以图片宽度的占比为高度
    public static final String isShowCache = "attrs/isShowCache";// 是否显示下载中心入口
    public static final String isShowKingsofScreen = "attrs/isShowKingsofScreen";//是否显示荧屏之王入口
    public static final String isGotoNewAudio = "attrs/isGotoNewAudio";
    public static final String isShowVodSearch = "attrs/isShowVodSearch";//直播搜索是否显示
    public static final String comment_should_vote = "attrs/comment_should_vote";//投票后是否能评论 1能，0不能

    /**
     * The value's key is columnSet in camel case, while the name is all upper case.
     */
    public static final String COLUMNSET = "attrs/columnSet";
}
