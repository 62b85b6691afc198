/*
 * Defines the key paths used to read module and app configuration, mostly "attrs/…" strings and
 * some nested further, such as "attrs/CompColumnBar/…". A few static getters turn these keys into
 * colors or sizes through ConfigureUtils. They consult a per-module map, the global
 * ConfigureUtils.config_map, or both, and end at a hard-coded literal. ModHarvestModuleData
 * extends this class and redeclares some of the getters.
 */
package com.zenbefen.android.factory.constants;

import android.text.TextUtils;

import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.Map;

/**
 * 模块存储数据
 */
public class ModuleData {

    /**
     * This is the path segment that most keys below begin with.
     */
    public static final String Attrs = "attrs";

    /**
     * The stored key is "uniqueid"; the constant name does not match it.
     */
    public static final String Sign = "uniqueid";
    public static final String Module_Type = "attrs/module_type";
    /**
     * The keys from here to English_Name have no "attrs/" prefix, unlike most keys in this class.
     */
    public static final String Ui = "native_ui";
    public static final String API = "api";
    public static final String Id = "id";
    public static final String Name = "name";
    public static final String Icon = "icon";
    public static final String Pic = "pic";
    public static final String package_platform = "package_platform";
    /**
     * ModHarvestModuleData.moduleIconPercent holds the same path under a lower-case name.
     */
    public static final String ModuleIconPercent = "attrs/moduleIconPercent";

    /**
     * The stored key is "webview".
     */
    public static final String WebUrl = "webview";

    public static final String Module_Id = "module_id";

    public static final String Column_id = "column_id";

    public static final String English_Name = "english_name";

    public static final String ShowViews = "attrs/showViews";

    /**
     * 分类列表样式：0=大图，1=小图
     */
    public static final String ListPicShow = "attrs/listpicshow";
    /**
     * list布局参数
     */
    public static final String ListStyleSet = "attrs/_listStyleSet";
    /**
     * View布局参数
     */
    public static final String NavbarStyleSet = "_navbarStyleSet";

    /**
     * View布局参数(刷新)
     */
    public static final String use_updateinfo_new = "use_updateinfo_new";

    /**
     * Only the left and first right actions have a matching _Space key; the _2 and _3 right
     * actions have just an action key and an icon key.
     */
    public static final String Navigate_Left_Action = "attrs/navigate_left_action";
    public static final String Navigate_Left_Action_Icon = "attrs/navigate_left_action_icon";
    public static final String Navigate_Left_Action_Space = "attrs/navigate_left_action_space";
    public static final String Navigate_Right_Action = "attrs/navigate_right_action";
    public static final String Navigate_Right_Action_Icon = "attrs/navigate_right_action_icon";
    public static final String Navigate_Right_Action_Space = "attrs/navigate_right_action_space";
    public static final String Navigate_Right_2_Action = "attrs/navigate_right_2_action";
    public static final String Navigate_Right_2_Action_Icon = "attrs/navigate_right_2_action_icon";

    public static final String Navigate_Right_3_Action = "attrs/navigate_right_3_action";
    public static final String Navigate_Right_3_Action_Icon = "attrs/navigate_right_3_action_icon";

    /**
     * The key behind this constant is moduleLogoImage.
     */
    public static final String Navigate_Logo_Action_Icon = "attrs/moduleLogoImage";
    public static final String Navigate_Logo_Left_Distance = "attrs/moduleLogoLeftDistance";
    //显示夜间模式
    public static final String openNightMode = "attrs/openNightMode";
    //显示天气
    public static final String ShowWeather = "attrs/showWeather";

    /**
     * These are the slide keys that control visibility, height, scale, picture count and an aspect
     * ratio.
     */
    public static final String ShowSlide = "attrs/showSlide";
    public static final String SlideHeight = "attrs/slideHeight";
    public static final String SlideScale = "attrs/slideScale";
    public static final String SlidePicCount = "attrs/slidePicCount";
    /**
     * This is the slide counterpart of imageHeightAsWidthRatio further down.
     */
    public static final String SlideImageHeightAsWidthRatio = "attrs/slideImageHeightAsWidthRatio";
    public static final String IsOpenComment = "attrs/isOpenComment";
    public static final String IsOpenAirpPlay = "attrs/isOpenAirpPlay";
    public static final String IsOpenShare = "attrs/isOpenShare";
    public static final String IsOpenHeader = "attrs/isOpenHeader";
    public static final String WidthHeightPercent = "attrs/widthHeightPercent";//列表等分页面（等高度页面）宽高的百分比


    /**
     * This value has no "attrs/" prefix, unlike the nearby ButtonBgColor.
     */
    public static final String ButtonGo = "button_go";
    /**
     * getButtonBgColor reads this key from the module map only.
     */
    public static final String ButtonBgColor = "attrs/button_backgroundcolor";
    /**
     * getNavBarBackground reads this key from both the global map and the module map.
     */
    public static final String NavBarBackground = "attrs/navBarBackground";
    public static final String NavBarTitle = "attrs/navBarTitle";
    /**
     * getNavBarTitleColor reads this key from both the global map and the module map.
     */
    public static final String NavBarTitleColor = "attrs/navBarTitleColor";
    //导航栏快捷入口folder
    public static final String NavBarShortCut = "attrs/navBarShortCut";
    /**
     * ModHarvestModuleData reads these first-level keys, layered over the plain navBar keys.
     */
    public static final String firstNavbarBackground = "attrs/firstNavbarBackground";
    public static final String firstNavbarDividerColor = "attrs/firstNavbarDividerColor";
    public static final String firstNavbarPic = "attrs/firstNavbarPic";
    public static final String firstTitleColor = "attrs/firstTitleColor";
    /**
     * This is a plain string, not an "attrs/" path like its neighbours.
     */
    public static final String navbarLogoResName = "daohanglogo";
    public static final String tabar_navi = "attrs/tabar_navi";

    public static final String Title_Center = "attrs/title_center";


    /**
     * These are item size keys; they hold item height and picture width and height.
     */
    public static final String ItemHeight = "attrs/itemHeight";
    public static final String ItemPicWidth = "attrs/itemPicWidth";
    public static final String ItemPicHeight = "attrs/itemPicHeight";


    public static final String CornerPicLocation = "attrs/cornerPicLocation";

    //分类list样式
    public static final String ContributeListStyle = "attrs/contributeListStyle";
    //导航栏右侧按钮颜色值
    public static final String NavRightButtonColor = "attrs/nav_right_buton_color";

    /**
     * These keys hold the module detail slide and the pager style.
     */
    public static final String ModuleDetailSlide = "attrs/moduleDetailSlide";
    public static final String ModulePagerStyle = "attrs/modulePagerStyle";
    //导航到二级到框架
    public static final String ModuleIsLevel2 = "attrs/moduleIsLevel2";
    public static final String moduleGuideFirstShow = "attrs/moduleGuideFirstShow";

    //特殊专栏的setdata的limit
    public static final String SpecialColumnLimitNum = "attrs/specialColumnLimit";
    //特殊专栏列表有提要则切换为普通列表
    public static final String SpecialShowAbstract = "attrs/isShowAbstract";
    //指定捷径
    public static final String SpecialColumnShortCut = "attrs/SpecialColumnShortCut";

    //快讯列表背景色
    public static final String ListBackground = "attrs/listBackground";
    /**
     * 分割线颜色
     */
    public static final String DividerColor = "attrs/dividerColor";

    /**
     * This key has no comment of its own, unlike the keys around it.
     */
    public static final String DraftMore = "attrs/draftMore";
    //是否展示订阅
    public static final String CanSubscribe = "attrs/canSubscribe";
    //订阅弹框图标
    public static final String subscribeSign = "attrs/subscribeSign";

    //标题位置
    public static final String ShowTitle = "attrs/showTitle";
    //时间位置
    public static final String ShowTime = "attrs/showTime";
    //简介行数
    public static final String BriefLines = "attrs/briefLines";


    /**
     * This is the color key for the brief, grouped with BriefLines and BriefTextSize.
     */
    public static final String BriefColor = "attrs/briefColor";
    //简介字体大小
    public static final String BriefTextSize = "attrs/briefTextSize";

    /**
     * This is the brief leading key, paired with TitleTextLeading for the title.
     */
    public static final String BriefTextLeading = "attrs/briefTextLeading";
    //标题行数
    public static final String TitleLines = "attrs/titleLines";
    //标题字体大小
    public static final String TitleTextSize = "attrs/titleTextSize";
    public static final String TitleTextLeading = "attrs/titleTextLeading";
    //标题字体颜色
    public static final String TitleColor = "attrs/titleColor";
    /**
     * This is the title color for the unselected state, set beside TitleColor.
     */
    public static final String TitleColorNotSelected = "attrs/titleColor_not_selected";
    //是否显示简介
    public static final String ShowBrief = "attrs/showBrief";
    //滚动条是否显示在APP内显示标题
    public static final String ShouldShowSlideTitle = "attrs/shouldShowSlideTitle";
    /**
     * This key holds bold for the slide title, next to ShouldShowSlideTitle.
     */
    public static final String SlideTitleBold = "attrs/slideTitleBold";

    /**
     * TitleBgColor and TitleBgAlpha sit side by side as separate keys for color and alpha.
     */
    public static final String TitleBgColor = "attrs/titleBgColor";

    public static final String TitleBgAlpha = "attrs/titleBgAlpha";

    //列表页标题是否突出展示
    public static final String isInteract = "attrs/isInteract";

    //二级频道头图轮播图(注：大图页是否显示轮播图icon，0=不显示，1=显示)
    public static final String SliderStyle = "attrs/sliderStyle";
    /**
     * These keys cover the default pager, the nav logo and the city controls.
     */
    public static final String defaultpager = "attrs/defaultpager";
    public static final String ShouldShowNavLogo = "attrs/shouldShowNavLogo";
    /**
     * The stored key is "isShowChangeCity", without any nav-left part.
     */
    public static final String NavLeftIsShowChangeCity = "attrs/isShowChangeCity";
    public static final String NavLeftLocationCityFont = "attrs/locationCity_font";

    //是否绑定手机号
    public static final String NeedContributeLogin = "attrs/need_contribute_login";
    //城市头部美化属性是否展示
    public static final String ShowOrderFunctions = "attrs/showOrderFunctions";

    //是否显示手机号前缀，如+86
    public static final String isClosePrefix = "attrs/isClosePrefix";

    //视频排序显示属性
    public static final String VodPlayAutoNext = "attrs/vodPlayAutoNext";
    /**
     * This is a separate key for the share option on video, apart from IsOpenShare.
     */
    public static final String VodIsOpenShare = "attrs/vodIsOpenShare";
    public static final String newsVodAutoPlay = "attrs/newsVodAutoPlay";
    public static final String playBackHidderSeekBar = "attrs/playBackHidderSeekBar";

    /**
     * 自定义模块属性
     */
    public final static String SHARE_SET_TITLE = "attrs/shareSetTitle";
    /**
     * These share keys cover the title, brief and link set for a custom module.
     */
    public final static String SHARE_SET_BRIEF = "attrs/shareSetBrief";
    public final static String SHARE_SET_LINK = "attrs/shareSetLink";
    public static final String ShowNumRow = "attrs/showNumRow";

    //BeeCloud
    public static final String BeeclouAppid = "attrs/beecloud_appid";
    /**
     * This key is paired with BeeclouAppid above.
     */
    public static final String BeeclouAppKey = "attrs/beecloud_appkey";

    public static final String moduleIndex = "attrs/moduleIndex";

    //漂浮窗
    public static final String ShowFloatWindow = "attrs/showfloatwindow";

    //通栏底部列表分割线颜色
    public static final String MixListTopLineColor = "attrs/mixListTopLineColor";

    /**
     * This key holds the index content.
     */
    public static final String Index_Content = "attrs/index_content";


    /**
     * The card keys mix snake case and camel case, for example card_color and cardTitleColor. Each
     * string must match its stored key exactly.
     */
    public static final String Card_Vertical_Space = "attrs/card_vertical_space";
    public static final String Card_Horizontal_Space = "attrs/card_horizontal_space";
    public static final String card_list_bg_color = "attrs/card_list_bg_color";

    public static final String Card_Color = "attrs/card_color";
    public static final String Card_Item_Header_Title_Color = "attrs/cardTitleColor";
    public static final String Card_Item_Header_Title_Font = "attrs/cardTitleFont";
    public static final String Card_Item_Topline_Color = "attrs/card_item_topline_color";
    public static final String Card_Item_Baseline_Color = "attrs/card_item_baseline_color";
    public static final String Card_Item_Line_Color = "attrs/card_line_color";

    /**
     * 导航栏分割线颜色
     */
    public static final String navbarDividerColor = "attrs/navbarDividerColor";

    /**
     * 政务模块使用
     */
    public static final String govModelName = "attrs/govModelName";
    /**
     * This key is paired with govModelName for the government module.
     */
    public static final String govHasMap = "attrs/govHasMap";

    public static final String moduleBatteryBar = "attrs/moduleBatteryBar";

    /**
     * 地图优先定位类型
     */
    public static final String mapShouldFirst = "attrs/mapShouldFirst";

    /**
     * This key holds solidify.
     */
    public static final String solidify = "attrs/solidify";

    //悬浮按钮是否使用出链地址
    public final static String suspensionButtonOutLink = "attrs/suspensionButtonOutLink";

    public static final String hasInvitationCode = "attrs/hasInvitationCode";//是否有邀请码

    public static final String show_hot_attention = "attrs/show_hot_attention";//展示热点关注tab

    public static final String movieHasBarrage = "attrs/movieHasBarrage";//视频是否小窗播放

    public static final String show_air_quality = "attrs/show_air_quality";//空气质量按钮是否开启
    public static final String show_weather_forecast = "attrs/show_weather_forecast";//天气预报按钮是否开启
    public static final String show_weather_index = "attrs/show_weather_index";//生活指数按钮是否开启
    public static final String show_constellation = "attrs/show_constellation";//星座运势按钮是否开启
    public static final String showWeatherRight = "attrs/showWeatherRight";//天气右侧布局：1-搜索，2-切换城市
    /**播放语音**/
    public static final String show_play_audio = "attrs/show_play_audio";//播放语音都按钮是否开启

    public static final String roadStyleType = "attrs/roadStyleType"; //路况样式

    public static final String showModuleCustomization = "attrs/showModuleCustomization";

    /**
     * These keys sit two levels deep, under "attrs/CompLiveInteractive/".
     */
    public static final String LiveInteractiveZan = "attrs/CompLiveInteractive/liveInteractiveZan";
    public static final String showChoseDateView = "attrs/CompLiveInteractive/showChoseDateView";

    /**
     * The last segment matches ButtonBgColor, but the key sits under "attrs/CompReport/", so it is
     * a separate setting.
     */
    public static final String ReportButtonColor = "attrs/CompReport/button_backgroundcolor";

    /**
     * These are the prefixed forms of the ListConstant keys with the same names.
     */
    public static final String imageWidthAsScreenRatio = "attrs/imageWidthAsScreenRatio";
    public static final String imageHeightAsWidthRatio = "attrs/imageHeightAsWidthRatio";

    public static final String columnTitleIsBold = "attrs/columnTitleIsBold";
    public static final String columnTitleTextSize = "attrs/columnTitleTextSize";

    /**
     * These sub-column keys give selected and unselected colors for the button background and
     * text, plus a strip background and its alpha.
     */
    public static final String SubButtonCheckedBgColor = "attrs/CompColumnBar/subColumnBtnSelectedBackgroundColor";
    public static final String SubButtonUnCheckedBgColor = "attrs/CompColumnBar/subColumnBtnUnSelectedBackgroundColor";
    public static final String SubButtonCheckedTextColor = "attrs/CompColumnBar/subColumnBtnSelectedTextColor";
    public static final String SubButtonUnCheckedTextColor = "attrs/CompColumnBar/subColumnBtnUnSelectedTextColor";
    public static final String SubColumnBackgroundColor = "attrs/CompColumnBar/subColumnBackgroundColor";
    public static final String SubColumnBackgroundColorAlpha = "attrs/CompColumnBar/subColumnBackgroundColorAlpha";
    public static final String ColunnOrderType = "attrs/CompColumnBar/columnOrderType"; //栏目排列样式；
    public static final String ColumnBackgroundColor = "attrs/CompColumnBar/columnBackgroundColor"; //栏目背景色；
    public static final String ColumnAverage = "attrs/CompColumnBar/columnAverage"; //标题栏样式；
    public static final String ColomnUnchangeTitle = "attrs/CompColumnBar/colomnUnchangeTitle"; //顶部不随栏目变化标题（key-value）
    public static final String IS_Match_Width = "attrs/CompColumnBar/is_match_width";
    public static final String ColumnSpace = "attrs/CompColumnBar/columnSpace";
    /**
     * This is a separate Android key set beside ColumnSpace.
     */
    public static final String columnSpaceForAndroid = "attrs/CompColumnBar/columnSpaceForAndroid";
    public static final String ColumnHeight = "attrs/CompColumnBar/columnHeight";
    public static final String ColumnFontSize = "attrs/CompColumnBar/columnFontSize";
    public static final String selectedColumnFontSize = "attrs/CompColumnBar/selectedColumnFontSize";
    public static final String selectedItemIsBold = "attrs/CompColumnBar/selectedItemIsBold";
    public static final String ColumnFontColor = "attrs/CompColumnBar/columnFontColor";
    public static final String ColumnCheckedBackgroundColor = "attrs/CompColumnBar/columnCheckedBackgroundColor";
    /**
     * These underline keys hold height, width and corner radius.
     */
    public static final String ColumnUnderLineHeight = "attrs/CompColumnBar/columnUnderLineHeight";
    public static final String columnUnderLineWidth = "attrs/CompColumnBar/columnUnderLineWidth";
    public static final String columnUnderLineCorner = "attrs/CompColumnBar/columnUnderLineCorner";
    /**
     * These bottom line keys hold color, distance and height.
     */
    public static final String columnBottomLineColor = "attrs/CompColumnBar/columnBottomLineColor";
    public static final String columnBottomLineDistance = "attrs/CompColumnBar/columnBottomLineDistance";
    public static final String columnBottomLineHeight = "attrs/CompColumnBar/columnBottomLineHeight";
    public static final String columnShowSeparationLine = "attrs/CompColumnBar/columnShowSeparationLine";
    public static final String columnLeftAction = "attrs/CompColumnBar/columnLeftAction";
    public static final String column8LeftActionWidth = "attrs/CompColumnBar/column8LeftActionWidth";
    public static final String columnRigthBtn = "attrs/CompColumnBar/columnRigthBtn";
    public static final String ColumnLocalCity = "attrs/CompColumnBar/columnLocalCity";
    public static final String OpenColumn = "attrs/CompColumnBar/openColumn";
    public static final String OpenColumnSort = "attrs/CompColumnBar/openColumnSort";
    public static final String displayRedPoint = "attrs/CompColumnBar/displayRedPoint";
    public static final String rightDisplayAudioStatus = "attrs/CompColumnBar/rightDisplayAudioStatus";
    public static final String showLeftNotification = "attrs/CompColumnBar/showLeftNotification";
    public static final String ColumnBarRightOutlink = "attrs/CompColumnBar/columnBarRightOutlink";

    /**
     * These keys sit under "attrs/CompSlider/", apart from the top-level slide keys above.
     */
    public static final String slider_change_color_for_module_sign = "attrs/CompSlider/changeColorForModuleSign";
    public static final String slider_aspect_ratio = "attrs/CompSlider/slider_aspect_ratio";
    public static final String imageSpacing = "attrs/CompSlider/imageSpacing";
    public static final String imageSideWidth = "attrs/CompSlider/imageSideWidth";

    /**
     * 菜单高度，优先取实际高度
     */
    public static int getMenuHeight() {
        // menuHeight is read first so that it can serve as the default for the second lookup.
        int menuHeight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0);
        // Example: with menuHeight 50 and no menuActualHeight, the result is 50; with
        // menuActualHeight 48, it is 48; with neither, it is 0.
        return ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", menuHeight);
    }

    public static int getListBgColor(Map<String, String> module) {
        // This reads only the module map, with no global lookup, and falls back to white.
        return ConfigureUtils.getMultiColor(module, ListBackground, "#ffffff");
    }

    public static int getMainColor() {
        // This is the primary fallback of getButtonBgColor, for modules that have no button color.
        return ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#ff4c87");
    }

    public static int getGlobalBackground() {
        // The key uses a capital B, unlike ListConstant.globalbackground.
        return ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/globalBackground", "#eeeeee");
    }

    /**
     * 按钮背景色，未配置时使用主色
     */
    public static int getButtonBgColor(Map<String, String> module) {
        // An empty default lets an absent or empty value be detected as a string, before any color
        // is parsed.
        String color = ConfigureUtils.getMultiValue(module, ButtonBgColor, "");
        if (TextUtils.isEmpty(color)) {
            // The fallback is the global colorScheme, then "#ff4c87"; the button key is never
            // looked up in config_map.
            return getMainColor();
        }
        // The string is parsed only when it is not empty; ModHarvestModuleData hides this method
        // with its own fallback chain.
        return ColorUtil.getColor(color);
    }

    public static int getNavBarBackground(Map<String, String> module) {
        // Example: if the module has no navBarBackground and config_map holds "#123456", that is
        // returned; if neither has it, "#EC3338" is used.
        String defaultColor = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, NavBarBackground, "#EC3338");
        return ConfigureUtils.getMultiColor(module, NavBarBackground, defaultColor);
    }

    public static int getNavBarTitleColor(Map<String, String> module) {
        // This uses the same two-layer lookup as getNavBarBackground, with white as the final
        // literal.
        String defaultColor = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, NavBarTitleColor, "#ffffff");
        return ConfigureUtils.getMultiColor(module, NavBarTitleColor, defaultColor);
    }

}
