/*
 * Holds the string keys under which the app's configuration values are looked up, one public
 * static final String per setting, grouped by loose topic comments. The class has no state and no
 * methods. UserCenterModuleData passes two of these keys, along with a map, to ConfigureUtils.
 * Because every field is a compile-time constant, the compiler copies its literal into each
 * caller, so a changed value only takes effect in classes that are recompiled. Most keys carry an
 * "attrs/" prefix while some are bare names, and a lookup matches the exact text, not the field
 * name.
 */
package com.zenbefen.android.factory.constants;

/**
 * 项目所有config配置项
 */
public class TemplateConstants {
    /** 配置文件缓存地址 （动态解析的配置） */
    public static final String config_download = "config_download";
    /** 按钮背景的颜色 */
    public static final String BUTTONBACKGROUNDCOLOR = "attrs/button_backgroundcolor";
    /**
     * Like most keys here, this one carries the "attrs/" prefix, which is part of the key text. A
     * lookup with the prefix and one without it reach different entries.
     */
    public static final String NEW_REPORT_LINK = "attrs/newReportLink";
    public static final String readNewsStyle = "attrs/readNewsStyle";
    /** 是否支持反馈 */
    public static final String FeedbackType = "FeedbackType";
    public static final String tabStyle = "attrs/tabStyle";
    /** 订阅按钮配置 */
    public static final String SUBSCRIBE_BUTTON_TITLE = "attrs/subscribe_button_title";
    /** 音/视频直播、点播公用 TAG */
    public static final String tvVod = "attrs/TVLive";
    /**
     * In this audio/video group the key texts do not follow the field names: tvLive reads
     * "attrs/watchTV", while tvVod above reads "attrs/TVLive". Search configuration data by the
     * string value rather than the field name.
     */
    public static final String tvLive = "attrs/watchTV";
    public static final String radioLive = "attrs/listenRadio";
    /**
     * radioVod maps to "attrs/radioLive" and radioLive maps to "attrs/listenRadio". Keep the pair
     * straight when wiring code to one of them.
     */
    public static final String radioVod = "attrs/radioLive";
    /** 评论评论条数显示样式 */
    @Deprecated
    public static final String commentCountStyle = "comment_count_style";
    /**
     * The key keeps the camel case "webViewStyle" although the field name is all lower case. Map
     * keys are compared with String.equals, which is case sensitive, so the spelling must match
     * the stored data exactly.
     */
    public static final String webviewstyle = "attrs/webViewStyle";
    public static final String webviewDownRefresh = "attrs/webviewDownRefresh";
    /** 正在直播节目列表滚动到底部，提示文字 */
    public static final String movieNext = "attrs/movieNext";
    /** 正在用哪个播放器 */
    public static final String playerType = "attrs/playerType";
    /** 关注和已关注按钮配置，专题、节目、本地服务 已关注、关注切换 */
    public static final String SUBSCRIBED_BUTTON_HAS_BORDER = "attrs/subscribed_button_has_border";
    /**
     * These two keys and SUBSCRIBED_BUTTON_HAS_BORDER above all use snake_case after the attrs/
     * prefix.
     */
    public static final String SUBSCRIBED_BUTTON_TITLE = "attrs/subscribed_button_title";
    public static final String SUBSCRIBED_BUTTON_BG_COLOR = "attrs/subscribed_button_bg_color";
    /** android 播放预加载 */
    public static final String androidPreload = "attrs/androidPreload";
    /** 云数据搜藏栏目插件 */
    public static final String cloudCollection = "attrs/cloudCollection";
    /** 云数据历史记录栏目插件 */
    public static final String cloudHistory = "attrs/cloudHistory";
    /** 是否支持城市定位 */
    public static final String isShowLocationCity = "attrs/isShowLocationCity";
    /** 地址经纬度 */
    public static final String city_latitude = "attrs/city_latitude";
    public static final String city_longitude = "attrs/city_longitude";
    public static final String columnCityModel = "attrs/columnCityModel";
    public static final String weatherFontTextColor = "attrs/weatherFontTextColor";
    public static final String IS_SHOW_COLUMN_LOCATION_SUFFIX = "attrs/isShowColumnLocationSuffix";
    public static final String COLUMN_LOCATION_LEVEL = "attrs/columnLocationLevel";
    /** 新闻样式一栏目列表全局背景色 */
    public static final String globalBackground = "attrs/globalBackground";
    /**
     * The key text is "UserCenterSign" with a capital U and mixed case, unlike the field name
     * USERCENTERSIGN. Because matching is case sensitive, that exact spelling is what counts.
     */
    public static final String USERCENTERSIGN = "attrs/UserCenterSign";
    /** 需要补天提示的模块 */
    public static final String daftDigg = "attrs/daftDigg";
    public static final String daftKeywordsSearch = "attrs/daftKeywordsSearch";
    public static final String daftBullet = "attrs/daftBullet";
    /** 分享样式 */
    public static final String shareTypeForNew = "attrs/shareStyle";
    /**
     * ** 首页刷新按钮 ***
     */
    public static final String refreshTabIndex = "attrs/refreshTabIndex";
    /**
     * The field is named clickTabRefresh, but the key it holds is "attrs/isClickTabToRefresh".
     */
    public static final String clickTabRefresh = "attrs/isClickTabToRefresh";

    /**
     * **** 推送来源***
     */
    public static final String push_type = "attrs/push_type";
    /**
     * *** 风格属性 ***
     */
    public static final String HGRefreshStyle = "attrs/HGRefreshStyle";
    public static final String colorScheme = "attrs/colorScheme";
    public static final String heightWidthRatio = "attrs/heightWidthRatio";
    public static final String isHavePadding = "attrs/isHavePadding";
    public static final String bindType = "attrs/bindType";
    public static final String isUseQuotations = "attrs/is_use_quotations";
    public static final String refreshPromptBgColor = "attrs/refreshPromptBgColor";
    public static final String subscribeSign = "attrs/subscribeSign";
    public static final String isCloudServicesWeather = "attrs/isCloudServicesWeather";
    public static final String harvestTitle = "attrs/harvestTitle";
    public static final String appJumpStyle = "attrs/appJumpStyle";
    public static final String contentDetailStyle = "attrs/contentDetailStyle";
    public static final String shareTitleReplacementSuffix = "attrs/shareTitleReplacementSuffix";
    public static final String addSharePrefixforContent = "attrs/addSharePrefixforContent";
    public static final String showTabbarPoint = "attrs/showTabbarPoint";
    /**
     * navBarBackground is also read by UserCenterModuleData.getFirstNavBarColor. There its value,
     * fetched with "#ffffff" as the last argument, is passed to ConfigureUtils.getMultiColor next
     * to the "attrs/firstNavbarBackground" key.
     */
    public static final String navBarBackground = "attrs/navBarBackground";
    public static final String navBarBackgroundImage = "attrs/navBarBackgroundImage";
    public static final String navbarDividerColor = "attrs/navbarDividerColor";
    /**
     * moduleNavTitleColor holds "attrs/navBarTitleColor", not a key named after the field.
     * UserCenterModuleData.getFirstNavBarTitleColor reads it the same way navBarBackground is
     * read, next to "attrs/firstTitleColor".
     */
    public static final String moduleNavTitleColor = "attrs/navBarTitleColor";
    public static final String navbarTitlePosition = "attrs/navBarTitlePosition";
    /**
     * ACTIONBAR_TITLE_CONFIG holds "attrs/navCustomTitle"; the field name and the key text share
     * no words.
     */
    public static final String ACTIONBAR_TITLE_CONFIG = "attrs/navCustomTitle";
    public static final String webNavTextcolor = "attrs/webNavTextcolor";
    public static final String ShouldShowNavLogo = "attrs/shouldShowNavLogo";
    public static final String globalShouldShowNavLogo = "attrs/globalShouldShowNavLogo";
    public static final String ListScroll2TopAction = "attrs/ListScroll2TopAction";
    public static final String showAuthEntranceInMain = "attrs/showAuthEntranceInMain";
    /**
     * tabbarIsClickForbid and tabbarForbidIndex use snake_case key text ("tabbar_click_forbid",
     * "tabbar_forbid_index") even though their field names are camel case.
     */
    public static final String tabbarIsClickForbid = "attrs/tabbar_click_forbid";
    public static final String tabbarForbidIndex = "attrs/tabbar_forbid_index";
    @Deprecated
    public static final String hasScreenProjectionFunction = "hasScreenProjectionFunction";
    public static final String isNeedDownloadVoiceZip = "attrs/isNeedDownloadVoiceZip";
    /**
     * This key has no attrs/ prefix, unlike its neighbours on both sides, so the stored name must
     * be the bare string.
     */
    public static final String drawerLeftListItemHight = "drawerLeftListItemHight";
    public static final String tabbarIsBlod = "attrs/tabbarIsBlod";
    /**
     * Every menu key from here through menuTextSize carries the attrs/ prefix.
     */
    public static final String menuHeight = "attrs/menuHeight";//菜单高度
    public static final String menuIconSize = "attrs/menuIconSize";// 菜单图标尺寸
    public static final String menuDividerColor = "attrs/menuDividerColor";//菜单分割线颜色
    public static final String menuDividerHeight = "attrs/menuDividerHeight";//菜单分割线高度
    public static final String menuBackgroundColor = "attrs/menuBackgroundColor";//菜单背景色
    public static final String menuActualHeight = "attrs/menuActualHeight";//菜单实际高度
    public static final String menuTextNormalColor = "attrs/menuTextNormalColor";//菜单文字颜色（正常）
    public static final String menuTextPressColor = "attrs/menuTextPressColor";//菜单文字颜色（按下、点中）
    public static final String menuTextSize = "attrs/menuTextSize";// 菜单文字大小
    /**
     * From here through showDrawerShade, every side-menu key is a bare name with no attrs/ prefix.
     * Keep that split in mind when adding a menu setting to either group.
     */
    public static final String rightmenuTextNormalColor = "rightmenuTextNormalColor";//侧边菜单文字颜色（正常）
    @Deprecated
    public static final String menuCheckedColor = "menuCheckedColor";//侧边菜单文字颜色（点中）
    public static final String menuBackgroundColorAlpha = "menuBackgroundColorAlpha";//菜单背景色透明度
    public static final String menuItemBgNormalColor = "menuItemBgNormalColor";//列表单元背景色（正常）
    public static final String menuItemBgPressColor = "menuItemBgPressColor";//列表单元背景色（按下、点中）
    public static final String menuItemBgNormalAlpha = "menuItemBgNormalAlpha";
    public static final String menuItemBgPressAlpha = "menuItemBgPressAlpha";
    public static final String menuItemHeight = "menuItemHeight";//列表单元高度
    public static final String menuTopHeight = "menuTopHeight";//顶部高度
    public static final String menuTopBgColor = "menuTopBgColor";//顶部背景色
    public static final String menuTopBgColorAlpha = "menuTopBgColorAlpha";//顶部背景色透明度
    public static final String menuBottomHeight = "menuBottomHeight";//底部高度
    public static final String menuBottomBgColor = "menuBottomBgColor";//底部背景色
    public static final String menuBottomBgColorAlpha = "menuBottomBgColorAlpha";//底部背景色透明度
    public static final String userTemplateSet = "userTemplateSet";// 侧边栏顶部样式
    public static final String showUserInfo = "showUserInfo";// 侧边栏顶部登录框样式
    public static final String userInfoHeight = "userInfoHeight";// 侧边栏顶部登录框高度
    public static final String showWeatherInfo = "showWeatherInfo";//是否显示天气
    public static final String showDraftNigthModeBtn = "showDraftNigthModeBtn";// 侧边栏日间/夜间模式切换
    public static final String showDrawerShade = "showDrawerShade"; // 侧边菜单打开后遮罩显示开关
    public static final String controlOnLockScreen = "attrs/controlOnLockScreen";//锁屏时是否展示播放按钮
    public static final String MUTE_BTN_LOCATION = "attrs/muteBtnLocation";
    public static final String startAppLoginFirst = "attrs/startAppLoginFirst";//是否强制登录启动软件
    public static final String IS_SPECIAL_PROCESS_AREA = "attrs/isSpecialProcessArea";//是否是特殊处理区域
    public static final String navigate_magin_percent = "attrs/navigate_magin_percent";//导航栏间距与栏目间距比值
    public static final String navigateMaginLeft = "attrs/navigate_magin_left";//导航栏间距的左边距
    public static final String systemWordSize = "attrs/systemWordSize";//是否跟随系统更新字体大小
    public static final String exitType = "attrs/exitType";//退出类型
    public static final String news6BottomButtons = "attrs/news6BottomButtons";//新闻6底部菜单配置
    /**
     * The field is new11BottomButtons, but its key reads "attrs/news11BottomButtons", following
     * the same pattern as news6BottomButtons above.
     */
    public static final String new11BottomButtons = "attrs/news11BottomButtons";//新闻11底部菜单配置
    public static final String newsDetailVideoCache = "attrs/newsDetailVideoCache";//新闻详情视频是否需要缓存
    /**
     * textDetailsDatabaseCacheTime is a bare key without the attrs/ prefix, unlike the keys around
     * it.
     */
    public static final String textDetailsDatabaseCacheTime = "textDetailsDatabaseCacheTime";
    public static final String userCenterType = "attrs/UserCenterType";//我的界面模版
    public static final String userLoginType = "attrs/userLoginType";//登录模式
    public static final String hideLoginNovel = "attrs/hideLoginNovel";
    public static final String openEmailRegister = "attrs/openEmailRegister";
    public static final String inviteCodeForRegistr = "attrs/inviteCodeForRegistr";
    public static final String isReadProtocol = "attrs/isReadProtocol";
    /**
     * mainModule and hasModuleCustomization are bare keys, while modularCustomizationLink two
     * lines down sits under attrs/.
     */
    public static final String mainModule = "mainModule";
    public static final String hasModuleCustomization = "hasModuleCustomization";
    public static final String modularCustomizationLink = "attrs/modularCustomizationLink";
    public static final String debug = "attrs/debug";
    /**
     * The deprecated keys from here to moduleSizePercent are all bare names.
     * moduleSeparatorLineColor and moduleSeparatorLineWidth store a lowercase "line" in their key
     * text, so their values differ from their field names.
     */
    @Deprecated
    public static final String left_menu_url = "left_menu_url";
    @Deprecated
    public static final String showMenuNavigate = "show_menu_navigate";//侧边栏菜单是否显示导航栏
    @Deprecated
    public static final String moduleListTopDistance = "moduleListTopDistance";
    @Deprecated
    public static final String moduleSeparatorLineColor = "moduleSeparatorlineColor";
    @Deprecated
    public static final String moduleSeparatorLineWidth = "moduleSeparatorlineWidth";
    @Deprecated
    public static final String moduleSizePercent = "moduleSizePercent";
    /**
     * *********************发布样式
     **********************/
    public static final String actionProgressColor = "attrs/actionProgressColor";
    /**
     * uploadProgressColor and ui_uniqueid have no attrs/ prefix, unlike actionProgressColor above.
     */
    public static final String uploadProgressColor = "uploadProgressColor";
    public static final String ui_uniqueid = "ui_uniqueid";
    public static final String PIC_SHARE_COMPANY = "attrs/picShareCompany";
    public static final String PIC_SHARE_SUBJECT = "attrs/picShareSubject";
    public static final String PIC_SHARE_STYLE = "attrs/picShareStyle";
    public static final String open_user_protocol = "attrs/open_user_protocol";
    public static final String READ_NEWS_SPREAD_FLOAT_VIEW_BG = "attrs/readNewsSpreadFloatViewBg";
    public static final String ad_style = "attrs/ad_style";
    public static final String ad_logo_height = "attrs/ad_logo_height";
    public static final String BOTTOM_POP_BTN_WIDTH = "attrs/bottom_pop_btn_width";//期刊选刊弹窗右侧按钮宽度（半圆）
    public static final String DRAFT_PRAISE_NEED_LOGIN = "attrs/draftPraiseNeedLogin";
    public static final String canShowQuickEntry = "attrs/canShowQuickEntry";
    public static final String hasRefreshAdvertisement = "attrs/hasRefreshAdvertisement";
    public static final String jifencenter_bg = "attrs/jifencenter_bg";//积分背景图

    public static final String HAS_COMP_COLUMN_BAR_NESTED = "attrs/hasCompColumnBarNested";
    public static final String spotIsSupportCollect = "attrs/spotIsSupportCollect";
    public static final String listTitleColor = "attrs/listTitleColor";
    public static final String listBriefColor = "attrs/listBriefColor";
    public static final String listLineColor = "attrs/listLineColor";
    public static final String listBackgroundColor = "attrs/listBackgroundColor";

    /************* 底部菜单配置 *****************/
    public static final String tabbarSelectIndex = "attrs/tabbarSelectIndex";//底部菜单选中的item下标
    public static final String tabBarInteractiveMaskColor = "attrs/tabBarInteractiveMaskColor";
    public static final String tabBarInteractiveModelStyle = "attrs/tabBarInteractiveModelStyle";
    public static final String tabbarMiddleItemIsEnlarged = "attrs/tabbarMiddleItemIsEnlarged";
    /**
     * The key "attrs/tabmoduleselectcolor" is all lower case although the field name is camel
     * case.
     */
    public static final String tabModuleSelectColor = "attrs/tabmoduleselectcolor";//底部菜单选中时颜色
    /*************分享配置 *****************/
    public static final String share_column_num = "attrs/share_column_num"; //旧版本分享插不插自定义栏目

    public static final String pushNoticeBgColor = "attrs/pushNoticeBgColor"; //角标背景色
    /**
     * share_label holds the camel case "attrs/shareLabel", while share_plant keeps snake_case in
     * its key.
     */
    public static final String share_label = "attrs/shareLabel";
    public static final String share_plant = "attrs/share_plant";
    public static final String statusbar_color = "attrs/statusbar_color";  //状态栏颜色
    public static final String navigationBarHeight = "attrs/navigationBarHeight";  //导航栏高度

    /*********************消息盒子配置**********************/
    @Deprecated
    public static final String messageType = "messageType";

}
