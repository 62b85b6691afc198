/*
 * Holds the key names for list-item layout settings: visibility flags, fonts, spacing, colors and
 * image ratios. Unlike most ModuleData keys, none carries the "attrs/" prefix. Several repeat a
 * ModuleData setting without that prefix, for example imageWidthAsScreenRatio and showBrief, so
 * which constant a caller uses decides which stored path is matched.
 */
package com.zenbefen.android.factory.constants;

/**
 * 列表常量数据
 */
public class ListConstant {

    public static final String LIST = "";

    /**
     * The stored key differs from the constant name, so a search of configuration data should use
     * "is_show_more".
     */
    public static final String SHOW_ACTION_MORE = "is_show_more";
    /**
     * The stored key is "showDeleteLikeBtn", longer than the constant name.
     */
    public static final String SHOW_DELETE_LIKE = "showDeleteLikeBtn";
    public static final String SHOW_LIKE_NUM = "showLikeNum";

    public static final String SHOW_TAG="showTag";
    public static final String TAG_TYPE="tagType";
    public static final String TAG_BG_COLOR="tagBgColor";
    public static final String TAG_TEXT_COLOR="tagTextColor";

    public static final String clickText = "clickText";//点击量文字

    /**
     * These two share their names with ModuleData constants, but those values start with "attrs/";
     * as exact strings they are different keys.
     */
    public final static String imageWidthAsScreenRatio = "imageWidthAsScreenRatio";
    public final static String imageHeightAsWidthRatio = "imageHeightAsWidthRatio";

    public final static String gridColumn = "gridColumn";
    public final static String horizontalSpacing = "horizontalSpacing";//水平间隔
    public final static String verticalSpacing = "verticalSpacing";//垂直间隔
    public final static String spacingColor = "spacingColor";//间隔色
    public final static String titleTopHeight = "titleTopHeight";//标题距离顶部安全距离
    public final static String titleFootHeight = "titleFootHeight";//标题距离底部安全距离
    public final static String showPraiseNum="showPraiseNum";//点赞数：0=不显示,1=显示
    public final static String logoImageAlign="logoImageAlign";//头像/logo排版

    //类型角标排版颜色
    public final static String IMAGE_TYPE_BACKGROUND_COLOR = "imgTypeBackgroundColor";
    public final static String IMAGE_TYPE_TEXT_COLOR = "imgTypeTextColor";

    /**
     * The value is snake case while the constant mixes cases; the string itself is the lookup key.
     */
    public static final String Marquee_pic_square = "marquee_pic_square";
    public static final String showMarqueePic = "showMarqueePic";


    /**
     * The value is all lower case, so it differs from the "attrs/globalBackground" path that
     * ModuleData.getGlobalBackground reads.
     */
    public static final String globalbackground = "globalbackground";
    public static final String showLogoImage = "showLogoImage";
    public static final String briefLineNum = "briefLineNum";
    public static final String briefLineDistance = "briefLineDistance";
    public static final String titleLineNum = "titleLineNum";
    public static final String titleAlign = "titleAlign";
    public static final String titleLineDistance = "titleLineDistance";
    public static final String briefFontSize = "briefFontSize";
    public static final String briefFontColor = "briefFontColor";
    /**
     * These visibility flags have counterparts in ModuleData (ShowBrief, ShowTitle) that carry the
     * "attrs/" prefix.
     */
    public static final String showBrief = "showBrief";
    public static final String showTitle = "showTitle";
    public static final String showDate = "showDate";
    public static final String showAuthor = "showAuthor";
    public static final String showSource = "showSource";
    public static final String showDuration = "showDuration";
    public static final String showClickNum = "showClickNum";
    public static final String showCommentsNum = "showCommentsNum";
    public static final String showTujiNum = "showTujiNum";
    public static final String titleFontColor = "titleFontColor";
    public static final String titleFontSize = "titleFontSize";
    public static final String sourceTopDistance = "sourceTopDistance";
    public static final String changeTimeFormat = "changeTimeFormat";
    public static final String commentNumDisplayMode = "commentNumDisplayMode";
    /**
     * The constant name and the stored key differ; the key is "showClickImage".
     */
    public static final String clickNumDisplayMode = "showClickImage";
    public static final String contentBgColor = "contentBgColor";
    public static final String isShowContentLine = "isShowContentLine";
    public static final String contentLineColor = "contentLineColor";
    public static final String contentOutTopDistance = "contentOutTopDistance";
    public static final String contentOutBottomDistance = "contentOutBottomDistance";
    public static final String contentOutSideDistance = "contentOutSideDistance";
    public static final String contentTopLineColor = "contentTopLineColor";
    public static final String contentTopDistance = "contentTopDistance";
    public static final String contentSideDistance = "contentSideDistance";
    public static final String bottomLabFontSize = "bottomLabFontSize";
    public static final String bottomLabColor = "bottomLabColor";
    public static final String playIconWidth = "playIconWidth";
    public static final String pageMargin = "pageMargin";


    public static final String indexPicRadian = "indexPicRadian";
    public static final String contentShowCircularBead = "contentShowCircularBead"; //内容区是否显示圆角

    /**
     * The stored key is "picAdPosition", not the constant name.
     */
    public static final String indexPicAdPos = "picAdPosition";        //图片广告顺序排版

    public static final String spaceBriefToTitle = "spaceBriefToTitle";  // 简介据标题的间距

}
