/*
 * Gathers the text keys for slider settings as public static final String constants, each a path
 * made of the common prefix attrs/CompSlider/ and one setting name. No method or shared state
 * links them, and callers only read the fields. Because every value is a compile-time constant,
 * the Java compiler copies the text into each class that uses it. Changing a value therefore takes
 * effect only after those classes are rebuilt, while renaming a field changes no key at all.
 */
package com.zenbefen.android.factory.comp.util;

/**
 * Has no instance state; every member is static and is reached through the class name.
 */
public class SliderConstans {

    /**
     * The last path segment mixes lowercase_with_underscores and camelCase, as is_show_title_icon
     * here beside titleHeight below, so a new key must copy the exact spelling of the setting
     * rather than follow one style.
     */
    public static final String is_show_title_icon = "attrs/CompSlider/is_show_title_icon";
    public static final String title_show_status = "attrs/CompSlider/title_show_status"; //轮播标题显示状态
    public static final String title_textColor = "attrs/CompSlider/title_textColor"; // 轮播标题文字颜色
    public static final String title_font_size = "attrs/CompSlider/title_font_size"; // 轮播标题字体大小文字
    /**
     * The key text ends in is_title_center while the field is named isTitleCenter, so a search for
     * the key text will not find this field by its name.
     */
    public static final String isTitleCenter = "attrs/CompSlider/is_title_center"; // 是否居中

    public static final String title_bg_color = "attrs/CompSlider/title_bg_color"; // 标题栏背景色
    public static final String titleHeight = "attrs/CompSlider/titleHeight"; // 标题栏高度
    /**
     * Field and key differ here: slider_title_background holds the key ending in
     * titleBackgroundShowStatus.
     */
    public static final String slider_title_background = "attrs/CompSlider/titleBackgroundShowStatus";//遮罩层是否显示

    public static final String titleShadowImage = "attrs/CompSlider/titleShadowImage"; // 标题阴影图片
    public static final String title_leftof_indicator = "attrs/CompSlider/title_leftof_indicator";//标题与指示器的关系
    public static final String pageControl_hidden = "attrs/CompSlider/pageControl_hidden";//播放条边上数字是否展示

    public static final String title_number_lines = "attrs/CompSlider/title_number_lines";//标题行数
    public static final String hide4GTips = "attrs/CompSlider/hide4GTips";//4G、5G是否提示
    public static final String indicator_select_Diameter = "attrs/CompSlider/indicator_select_Diameter"; // 指示器选中直径
    public static final String indicator_select_height = "attrs/CompSlider/indicator_select_height"; // 指示器选中半径长度
    public static final String indicatorDiameter = "attrs/CompSlider/indicatorDiameter"; // 指示器直径
    public static final String indicatorSpace = "attrs/CompSlider/indicatorSpace"; // 指示器间距
    public static final String openVideoStatus = "attrs/CompSlider/openVideoStatus";//视频播放状态

    /**
     * indicator_height and indicator_bottom carry the same description but are two separate keys
     * with different text, so a value stored under one is not found under the other.
     */
    public static final String indicator_height = "attrs/CompSlider/indicator_height"; // 指示器距离底部距离
    public static final String indicator_alignment = "attrs/CompSlider/indicator_alignment"; // 指示器对齐方式
    public static final String indicator_left = "attrs/CompSlider/indicator_left"; // 指示器距离左边缘距离
    public static final String indicator_right = "attrs/CompSlider/indicator_right"; // 指示器距离右边缘距离
    public static final String indicator_bottom = "attrs/CompSlider/indicator_bottom"; // 指示器距离底部距离

    public static final String current_page_font_size = "attrs/CompSlider/current_page_font_size"; // 当前模块显示条目
    public static final String total_number_font_size = "attrs/CompSlider/total_number_font_size"; // 总数
    public static final String current_page_text_color = "attrs/CompSlider/current_page_text_color"; // 当前模块字体颜色
    public static final String total_number_textColor = "attrs/CompSlider/total_number_textColor"; // 总数文字颜色
    public static final String title_bottom = "attrs/CompSlider/title_bottom"; // 元素距离底部距离
    public static final String title_left = "attrs/CompSlider/title_left"; // 元素距离左侧距离
    public static final String title_right = "attrs/CompSlider/title_right"; // 元素距离右侧距离
    public static final String title_top = "attrs/CompSlider/title_top"; // 元素上方距离

    public static final String scrollingTime = "attrs/CompSlider/scrollingTime";//轮播时间
    public static final String adBackgroundColor = "attrs/CompSlider/adBackgroundColor";//广告文字背景色
    public static final String adTextColor = "attrs/CompSlider/adTextColor";//广告文字颜色
    public static final String onColor = "attrs/CompSlider/onColor";//选中颜色
    public static final String offColor = "attrs/CompSlider/offColor";//未选中颜色
    public static final String adTextFontSize = "attrs/CompSlider/adTextFontSize";//广告文字大小
    public static final String adBackgroundCorner = "attrs/CompSlider/adBackgroundCorner";//广告背景圆角
    public static final String indicatorStyle = "attrs/CompSlider/indicatorStyle"; // 指示器样式
    public static final String imageSpacing = "attrs/CompSlider/imageSpacing"; // 图片间的间隔
    public static final String imageHeightPoor = "attrs/CompSlider/imageHeightPoor"; // 图片高度裁剪像素
    public static final String imageSideHeightRate = "attrs/CompSlider/imageSideHeightRate"; // 两侧图片高度相对于主图
    public static final String imageSideWidth = "attrs/CompSlider/imageSideWidth"; // 两侧图片相对于屏幕的宽度

    /**
     * Field and key differ again: next_page_scale holds the key ending in slider_overflow_scale,
     * and it is a separate key from slider_page_scale further down.
     */
    public static final String next_page_scale = "attrs/CompSlider/slider_overflow_scale";//满屏轮播
    public static final String slider_item_show_tag = "attrs/CompSlider/slider_item_show_tag";//角标状态设置
    /**
     * The field slder_left_margin holds the key ending in slider_left_margin, so code has to name
     * the field by its own spelling, not by the key text.
     */
    public static final String slder_left_margin = "attrs/CompSlider/slider_left_margin";//轮播图片左右边缘加白负值
    public static final String slider_aspect_ratio = "attrs/CompSlider/slider_aspect_ratio";//比例
    public static final String slider_item_image_corner = "attrs/CompSlider/slider_item_image_corner";//轮播page图角最小值
    public static final String slider_show_content = "attrs/CompSlider/slider_show_content";//轮播page内容展示定制
    /**
     * slider_page_margin, slider_horizontal_margin and slider_vertical_margin are three separate
     * keys, even though the last two share one description.
     */
    public static final String slider_page_margin = "attrs/CompSlider/slider_page_margin";//轮播模块内边距
    public static final String slider_page_distance = "attrs/CompSlider/slider_page_distance";//轮播模块图片间距
    public static final String slider_page_scale = "attrs/CompSlider/slider_page_scale";//轮播缩小比例
    public static final String slider_horizontal_margin = "attrs/CompSlider/slider_horizontal_margin";//内间距
    public static final String slider_vertical_margin = "attrs/CompSlider/slider_vertical_margin";//内间距
    public static final String diagonal_line_width = "attrs/CompSlider/diagonal_line_width"; // 斜线宽度
    public static final String diagonal_line_color = "attrs/CompSlider/diagonal_line_color";  // 左上角斜线颜色
    public static final String hideAudioPlayerBtn = "attrs/CompSlider/hideAudioPlayerBtn";  // 是否隐藏音频播放按钮


}
