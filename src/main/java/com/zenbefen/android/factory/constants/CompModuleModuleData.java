/*
 * Holds the setting keys for one module view as String constants, each formed from
 * attrs/CompModule/ and a name spelled exactly like its field, so every field name is also the
 * last segment of its key.
 */
package com.zenbefen.android.factory.constants;

public class CompModuleModuleData {
    public static final String textSize = "attrs/CompModule/textSize";
    public static final String horizontalMargin = "attrs/CompModule/horizontalMargin";
    /**
     * topVerticalMargin and bottomVerticalMargin are separate keys from topVerticalpadding and
     * bottomVerticalpadding further down, which differ both in the word and in the case of the p.
     */
    public static final String topVerticalMargin = "attrs/CompModule/topVerticalMargin";
    public static final String bottomVerticalMargin = "attrs/CompModule/bottomVerticalMargin";
    public static final String LineSpacing = "attrs/CompModule/LineSpacing";
    public static final String isNineGridRotation = "attrs/CompModule/isNineGridRotation";
    public static final String title_color = "attrs/CompModule/title_color";// 标题的颜色
    public static final String backGroundColor = "attrs/CompModule/backGroundColor";
    public static final String backGroundCorner = "attrs/CompModule/backGroundCorner";
    /**
     * This is a separate key from backGroundCorner above, whose text is a prefix of this one.
     */
    public static final String backGroundCornerRadiu = "attrs/CompModule/backGroundCornerRadiu"; // 圆角半径
    public static final String moduleTopLineColor = "attrs/CompModule/moduleTopLineColor";
    public static final String moduleButtomLineColor = "attrs/CompModule/moduleButtomLineColor";
    /**
     * rowCount and moduleCount share the Count ending but name different settings, as their notes
     * state.
     */
    public static final String rowCount = "attrs/CompModule/rowCount";//列数
    public static final String moduleCount = "attrs/CompModule/moduleCount";//图片模块间隔
    public static final String moduleSingleRowHighAspectRatio = "attrs/CompModule/moduleSingleRowHighAspectRatio";//单行显示时候 布局高占屏幕宽度的比值
    public static final String moduleImageType = "attrs/CompModule/moduleImageType";//标记是第几名模块调用（第一名为0，第二名为1，第三名为2）
    public static final String topVerticalpadding = "attrs/CompModule/topVerticalpadding";//上边距
    public static final String bottomVerticalpadding = "attrs/CompModule/bottomVerticalpadding";//下边距
    public static final String showTitle = "attrs/CompModule/showTitle";//是否显示标题
}
