/*
 * Collects the string keys and numeric codes the rest of the program shares, as public static
 * fields of one class that has no methods and no behaviour of its own. Most fields are static
 * final with a literal initializer, so they are compile-time constants: javac copies their values
 * into every class that uses them, and a changed value only reaches those callers once they are
 * recompiled. Fields declared without final, such as VERSION_NAME, DATA and the block starting at
 * user_id, are ordinary mutable statics that are read at run time and can be reassigned by any
 * code. Several differently named fields hold the same string, so any lookup keyed by one of them
 * also matches the other.
 */
package com.zenbefen.android.factory.constants;

/**
 * Every member is static and is read as Constants.NAME. No constructor is declared, so Java
 * supplies a public no-argument one, but an instance would carry no state of its own.
 */
public class Constants {

    public static final String MXU_PARAMS = "mxu_params";
    public static final String HK_LOGIN_PARAMS = "hk_login_params";
    public static final String MODULE_YOULIAO = "youliao";
    /**
     * Holds the same string as BUNDLE_ID further down, so the two fields name one entry and
     * writing under either overwrites the other.
     */
    public static final String VOD_BUNDLE_ID = "bundle_id";
    /**
     * Holds the same string as Share_CONTENT_URL, so a map that carries both a video value and a
     * share value under these names keeps only the last one put.
     */
    public static final String VOD_CONTENT_URL = "content_url";
    public static final String VOD_CONTENT_FROMID = "content_fromid";
    /**
     * The value "column_id" is shared with COLUMN_ID and COMMENT_COLUMN_ID. All three fields
     * resolve to one key, and VOD_COLUMN_NAME likewise matches COMMENT_COLUMN_NAME.
     */
    public static final String VOD_COLUMN_ID = "column_id";
    public static final String VOD_COLUMN_NAME = "column_name";
    public static final String APP_KEY = "appkey";
    public static final String API = "api";
    /**
     * Not final, so it is not a compile-time constant. It cannot serve as a switch case label, and
     * any reassignment is seen by every later reader of the field. Its value also differs from
     * APP_VERSION ("version_name" versus "version"), so the two never match each other.
     */
    public static String VERSION_NAME = "version_name";
    public static final String APP_UNIQUEID = "app_uniqueid";
    public static final String APP_VERSION = "version";
    public static final String TEMPLATE = "template";
    public static final String USERCENTER_ORDER_DELETE = "wx_usercenter_order_delete";
    /**
     * COMMENT_SIGN holds the same "sign" string, so a value stored under one of them is found
     * under the other.
     */
    public static final String SIGN = "sign";
    /**
     * Mutable like VERSION_NAME. It is read at run time rather than inlined, so callers see
     * whatever value it holds when they run.
     */
    public static String DATA = "DATA";
    public static final String ORDER_NUMBER = "ORDER_NUMBER";
    public static final String ORDER_PRICE = "ORDER_PRICE";
    public static final String ORDER_PAY_URL = "ORDER_PAY_URL";
    public static final String ORDER_PAY_TITLE = "ORDER_PAY_TITLE";
    public static final String ORDER_PAY_TYPE_LIST = "ORDER_PAY_TYPE_LIST";
    public static final String DUI_HUAN = "duihuan";
    public static final String APP_LANGUAGE = "appLanguage";

    /**
     * Listeners and senders must compare against this field rather than retype a literal, because
     * the stored value is "event_tab_chane" and not a spelling built from the field name.
     */
    public static final String EVENT_TAB_CHANGE = "event_tab_chane";

    public static final String WX_Share_IS_BITMAP = "wx_share_is_bitmap";
    /**
     * "title" is also the value of TITLE, VOD_TITLE and the non-final Title. All four fields
     * address one key.
     */
    public static final String Share_TITLE = "title";
    public static final String Share_SUBTITLE = "sub_title";
    /**
     * Same string as COMMENT_CONTENT, and Share_IMG_URL below equals VOD_PIC_URL ("pic_url").
     * Share data and comment or video data put into one map under these names will collide.
     */
    public static final String Share_CONTENT = "content";
    public static final String Share_CONTENT_URL = "content_url";
    public static final String Share_CONTENT_URL_WEIBO = "content_url_weibo";
    public static final String Share_IMG_PATH = "pic_path";
    public static final String Share_Card_Image_URL = "card_url";
    public static final String Share_IMG_URL = "pic_url";
    public static final String Share_MODULE = "module";
    public static final String Share_TYPE = "share_type";
    public static final String Share_FROM_FULL_PHOTO = "from_full_photo";
    public static final String Share_FROM_FULL_VIDEO = "from_full_video";
    public static final String Share_SHOW_OTHER_MENU = "show_other_menu";
    public static final String Share_COLLECT_STATE = "share_collect_state";
    /**
     * The value "share_from" is distinct from FROM ("from"), so the two are separate keys despite
     * the similar names.
     */
    public static final String SHare_CUSTOM_FROM = "share_from";

    public static final String SHARE_ACTION_CHANGE_FONT = "share_action_change_font";
    public static final String SHARE_ACTION_COLLECT = "share_action_collect";
    public static final String SHARE_ACTION_COLLECT_FROM_LIST = "share_action_collect_from_list";
    public static final String SHARE_ACTION_PAGE_FINISHED = "share_action_page_finished";
    public static final String SHARE_AUTO_HEIGHT = "share_auto_height";
    public static final String SHARE_AUTO_WIDTH_HEIGHT = "share_auto_width_height";
    public static final String SHARE_BITMAP = "bitmap";
    public static final String SHARE_BRIGHTNESS = "share_brightness";
    public static final String SHARE_FONT_SIZE = "share_font_size";
    public static final String SHARE_IS_AUTO_HEIGHT = "share_is_auto_height";
    public static final String SHARE_IS_FAVOR = "share_is_favor";
    public static final String SHARE_MXUSHARE_BEAN = "mxushare_bean";
    public static final String SHARE_PUBLISH_TIME = "share_publish_time";

    /**
     * The ACTION and SIGN pairs in this part of the file each hold two different strings. Code
     * that checks one field of a pair does not match the other field of that pair.
     */
    public static final String COLLECT_ACTION = "collect_action";
    public static final String COLLECT_SIGN = "collect_sign";

    public static final String DELETE_ACTION = "delete_action";
    public static final String DELETE_SIGN = "delete_sign";

    public static final String HIDE_MAIN_TAB_ACTION = "hide_main_tab_action";
    public static final String HIDE_MAIN_TAB_SIGN = "hide_main_tab_sign";
    public static final String HIDE_ACTIONBAR = "HIDE_ACTIONBAR";

    public static final String SCROLL_TO_TOP_SIGN = "scroll_to_top_sign";
    public static final String SCROLL_TO_TOP_ACTION = "scroll_to_top_action";
    public static final String QRCODE_SIGN = "qrcode_sign";
    public static final String QRCODE_ACTION = "qrcode_action";
    public static final String REPORT_SIGN = "report_sign";
    public static final String REPORT_ACTION = "report_action";
    /**
     * The value carries a "live7_" prefix and is not equal to GB_CHANNEL_ID, so the two channel
     * keys never alias.
     */
    public static final String CHANNEL_ID = "live7_channel_id";
    public static final String LIVE7_FITSTCOLUMN = "firstColumn";
    public static final String LIVE_DATA_LIST = "live_data_list";


    /**
     * Another non-final static: it is not inlined into callers, and reassigning it changes the key
     * for every reader.
     */
    public static String SHOULD_REQUEST_WELCOME_PERMISSION = "should_request_welcome_permission";

    public static final String VIDEO_GO_DETAIL_ACTION = "video_go_detail_action";

    public static final String REFRESH_LOCATION_AND_DATA = "refresh_location_and_data";

    public static String CHANGE_ACTIONBAR_COLOR = "change_actionbar_color";

    public static final String TITLE = "title";

    public static final String NEW_REPORT_LINK = "newReportLink";

    public static final String CONTENT_ID = "content_id";
    public static final String COLUMN_ID = "column_id";
    public static final String COLUMNINDEX = "columnIndex";

    /**
     * Equal to SIGN above. COMMENT_MOD_ID below also equals MOD_UNIQUEID, and COMMENT_APP_ID
     * equals APP_UNIQUEID, so these comment keys coincide with the general ones.
     */
    public static final String COMMENT_SIGN = "sign";
    public static final String COMMENT_CONTENTID = "contentid";
    public static final String COMMENT_CID = "cid";
    public static final String COMMENT_FID = "fid";
    public static final String COMMENT_CMID = "cmid";
    public static final String COMMENT_CONTENT = "content";
    public static final String COMMENT_FNAME = "f_name";

    public static final String COMMENT_COLUMN_NAME = "column_name";
    public static final String COMMENT_COLUMN_ID = "column_id";
    public static final String COMMENT_CONTENT_ID = "content_id";
    public static final String COMMENT_CONTENT_URL = "comment_content_url";
    public static final String COMMENT_MOD_ID = "mod_uniqueid";
    public static final String COMMENT_APP_ID = "app_uniqueid";
    public static final String COMMENT_SITE_ID = "site_id";
    public static final String COMMENT_TITLE = "content_title";
    public static final String COMMENT_ACTION_PRAISE = "comment_action_parise";
    public static final String COMMENT_ACTION_COMMENT = "comment_action_comment";
    public static final String COMMENT_ACTION_REPORT = "comment_action_report";
    public static final String COMMENT_DATA_CONTENT_PUSH_ID = "data_content_push_id";
    public static final String COMMENT_DATA_CONTENT_FROMID = "data_content_fromid";
    public static final String COMMENT_CONTENT_ID_FOR_ANALYSIS = "comment_content_id_for_analysis";

    public static final String COMMENT_REPLY_ACTION = "wx_usercenter_comment_reply";

    public static final String EXTRA = "extra";
    public static final String FROM = "from";
    public static final String INDEX_CHANGE = "index_change";

    /**
     * Mutable, like the other fields declared without final.
     */
    public static String IMAGE_PATH = "image_path";

    public static final String ACTION_UPDATE_POPWINDOW_CONTENT = "ACTION_UPDATE_POPWINDOW_CONTENT";
    public static final String ACTION_REFRESH_SUBSCRIBE_LIST = "action_refresh_subscribe_list";
    public static final String REFRESH_SUBSCRIBE_SIGN = "refresh_subscribe_sign";
    public static final String CONTENT_FOOTER_SUBSCRIBE_ACTION = "content_footer_subscribe_action";
    public static final String CONTENT_FOOTER_SUBSCRIBE_SIGN = "content_footer_subscribe_sign";

    /**
     * Same string as VOD_CONTENT_FROMID, and BUNDLE_ID below equals VOD_BUNDLE_ID. Either field of
     * each pair reaches the same entry.
     */
    public static final String CONTENT_FROMID = "content_fromid";
    public static final String BUNDLE_ID = "bundle_id";
    public static final String VOD_VIDEO_ID = "video_id";

    /**
     * These four codes are the strings "1" to "4", not ints, so they must be compared with equals.
     * "1" is also the value of VALUE_STR_TRUE and UNI_DEBUG_FLAG, so a bare "1" alone does not
     * show which of these fields it came from.
     */
    public static final String AD_SHOW = "1";
    public static final String AD_CLICK = "2";
    public static final String AD_LOAD_SUCCESS = "3";
    public static final String AD_LOAD_FAIL = "4";
    public static final String TIMEOUT = "timeout";

    public static final String HELP3_SUBSCRIBE_DETAIL_SUBSCRIBE_ID = "help3_subscribe_detail_subscribe_id";

    public static final String VIDEO_PLAY_ACTION = "video_play_action";
    public static final String VIDEO_PLAY_SIGN = "video_play_sign";
    public static final String VIDEO_PLAY_BACK = "video_play_back";

    public static final String VIDEO_CHANGE_LIST_ACTION = "video_change_list_action";

    public static final String VIEW_FLIPPER_VISIBILITY = "view_flipper_visibility";

    /**
     * Unlike the short action strings above, this value is namespaced with the package prefix; it
     * stays a plain string and is not checked against any class.
     */
    public static final String SLIDE_ACTION = "com.zenbefen.android.factory.main.SLIDE_ACTION";

    public static final String REFRESH_MODULE_LIST = "ACTION_REFRESH_MODULE_LIST";
    public static final String AUTHORITY_PRMS_FAIL = "AUTHORITY_PRMS_FAIL";
    public static final String UPDATE_TAB_FLOAT_SUCCESS = "float_success";
    public static final String FORCE_CHANGE = "force_change";
    public static final String UPDATE_TAB_MESSAGE_SUCCESS = "message_success";

    public static final String INDEXPIC = "indexpic";

    public static final String VOD = "vod";
    public static final String NEWS = "news";
    public static final String VIDEO = "video";
    public static final String MODULE_ID = "module_id";

    /**
     * VOD_IS_TVPLAY later in the file holds the same "tv_play" string.
     */
    public static final String TV_PLAY = "tv_play";
    /**
     * 分享微信登录退出错误码
     **/
    public static final String WEIXIN_LOGIN_CANCLE = "weixin_login_cancle";
    public static final String WEIXIN_ENTRY_FAIL = "weixin_entry_fail";

    /**
     * Three distinct ints: -1, 0 and 1. ORDER_PAY_FAIL is 0, which is also the default of an
     * uninitialised int field, so a result that was never set reads as a failure. Being
     * compile-time constants, all three may be used as switch case labels.
     */
    public static final int ORDER_PAY_CANCLE = -1;
    public static final int ORDER_PAY_FAIL = 0;
    public static final int ORDER_PAY_SUCCESS = 1;

    public static final int ORDER_REQUESTCODE = 1001;

    public static final String NO_MODULE_TIP = "no_module_tip";

    //判断支付结果的url
    public static final String Pay_SuccessUrl = "successUrl";
    public static final String Pay_CancleUrl = "cancelUrl";
    public static final String Pay_ErrorUrl = "errorUrl";

    public static final String GB_CHANNEL_ID = "gb_channel_id";
    public static final String COMMUNITY_CARE_SUCCESS = "community_care_success";

    /**
     * 更新栏目
     */
    public static final String REFRESH_COLUMN_NAME = "fresh_column_name";
    public static final String REFRESH_COLUMN_NAME_SIGN = "fresh_column_name_sign";
    public static final String REFRESH_LIVE_COLUMN_NAME_SIGN = "fresh_live_column_name_sign";

    public static final String SORT_ID = "sort_id";

    /**
     * "longitude" and "latitude" are separate from the prefixed pair below and from SHARE_LAT and
     * SHARE_LON ("lat", "lon"). A coordinate stored under one set of keys is not found under
     * another.
     */
    public static final String LNG_KEY = "longitude";
    public static final String LAT_KEY = "latitude";
    public static final String BAIDU_LATITUDE = "baidu_latitude";
    public static final String BAIDU_LONGITUDE = "baidu_longitude";

    public static final String MODULE_SHARE_PIC = "hasSharePic";
    public static final String MODULE_SHARE_WEATHER = "shareWeather";
    public static final String MODULE_SHARE_CITY = "shareCity";
    public static final String MODULE_GO = "module_go";

    public static final String PRAISE_COMMENT = "praise_comment";
    public static final String CLOSE_COMMENT = "CLOSE_COMMENT";

    public static final String SIGNIN_NAME = "SIGNIN_NAME";
    public static final String SIGNIN_PLACE = "SIGNIN_PLACE";
    public static final String SIGNIN_DATE = "SIGNIN_DATE";
    public static final String SIGNIN_TIME = "SIGNIN_TIME";

    public static final String RightSlideList = "RightSlideList";

    public static final String BrowseHistory = "browseHistory";

    /**
     * 收藏
     */
    public static final String ShouCang = "collect";

    public static final String FINISH_COMMENT = "finishComment";

    /**
     * These two values use the com.zenbefen.android.app prefix, not the
     * com.zenbefen.android.factory prefix that SLIDE_ACTION uses, so none of the three strings can
     * match another.
     */
    public static final String ClearAllModuleActivity = "com.zenbefen.android.app.clearallmodule";
    public static final String ClearAllSecondActivity = "com.zenbefen.android.app.clearall";

    public static final String SIGN_OFDRAFT = "sign_of_draft";
    /**
     * listcontainer start
     */
    public static final String SIGN_OF_LISTCONTAINER = "sign_of_listcontainer";
    public static final String SIGN_OF_LISTINFOMATION = "sign_of_listInfomation";

    public static final String TRS_THIRD_ID = "trs_third_id";
    public static final String THIRD_ID = "third_id";
    public static final String THIRD_SEC_ID = "third_sec_id";
    public static final String THIRD_TYPE = "third_type";
    public static final String IS_FROM_YOULIAO = "is_from_youliao";
    public static final String IS_REVEIVE_NOTIFY = "is_receive_notify";
    public static final String IS_VIP = "is_vip";
    public static final String MODULE_LIST = "module_list";
    public static final String INDEX = "index";
    /**
     * The value begins with an underscore, unlike its neighbours, and that character is part of
     * any string compared with it.
     */
    public static final String LIST_STYLE = "_listStyleSet";
    /**
     * The default is 20, while DEFAULT_REQUEST_NUM further down is 10. They are separate
     * constants, so changing one leaves the other as it is.
     */
    public static final int DETAULT_COUNT = 20;

    public static final String SP_KEY_CURRENT_SELECTED_LOCATION = "sp_key_current_selected_location";
    public static final String SP_KEY_LOCATION_CITY = "LOCATION_CHANGE_CITY";
    public static final String SP_KEY_LOCATION_CITY_LOGO = "location_city_logo_url";
    /**
     * The five fields from here are non-final. Each is read at run time and can be reassigned, and
     * none can be used as a switch case label.
     */
    public static String SP_APP_GUIDE_NAME = "app_guide_name";
    public static String SP_VERSION_FOR_PRIVACY = "APP_VERSION_NAME_FOR_SHOW_PRIVACY_POLICY";
    public static String SP_VERSION_FOR_GUIDE = "APP_VERSION_NAME_FOR_SHOW_GUIDE";
    public static String MENU_HEIGHT = "menu_height";
    public static String ITEM_PHP_HOST = "item_php_host";

    public static final String EnterApply = "EnterApply";
    public static final String InvitationCode = "invitationCode";
    public static final String Skip_InvitationCode = "skip_invitationcode";

    public static final String VOD_SELECT_DATE_TIME = "selectDateTime";

    public static String RefreshData = "RefreshData";

    public static String EDIT = "EDIT";
    public static final String CREATE_COMMENT = "CreateComment";

    public static String FILE = "FILE";

    public static final String NEWS_CHANGE_NIGHT_MODE = "news_change_nightmode";
    public static final String NEWS_ADJUST_FONT_SIZE = "news_font_size";
    public static final String NEWS_CANCEL_FONT_MODE = "news_cancel_font_mode";

    public static String SHORT_VIDEO9_COLUMN_ID = "short_video9_column_id";

    public static final String CHANNEL_TAG = "channelTag";
    public static final String GLOBAL_DOMAIN = "global_domain";

    /**
     * The value embeds a class-qualified prefix, but only as text: renaming or moving that class
     * does not change this string.
     */
    public static final String REFRESH_MIXTYPETWO_COLUMN = "com.zenbefen.android.factory.ModMixListStyle1Fragment.REFRESH_MIXTYPETWO_COLUMN";

    public static final String REFRESH_TAB_AUDIO_CHANNEL = "REFRESH_TAB_AUDIO_CHANNEL";
    public static final String REFRESH_TAB_VIDEO_CHANNEL = "REFRESH_TAB_VIDEO_CHANNEL";

    /**
     * Both fields are mutable statics, so their current values are read at run time.
     */
    public static String CompGoogleAdInitializationStyle = "CompGoogleAdInitializationStyle";
    public static String CompGoogleAdBannerStyle = "CompGoogleAdBannerStyle";

    public static final String INFO_MODULE_ID = "info_module_id";

    public static final String LAUNCHER_AD_BEAN_LIST = "LAUNCHER_AD_BEAN_LIST";
    public static final String AD_STARTINDEX = "AD_STARTINDEX";
    public static final String AD_BEAN = "AD_BEAN";
    public static final String AD_BEAN_LIST = "AD_BEAN_LIST";
    public static final String AD_IMG = "AD_IMG";
    public static final String AD_TIME = "AD_TIME";
    public static final String AD_FORCE = "AD_FORCE";
    public static final String AD_FORCESHOW = "AD_FORCESHOW";
    public static final String AD_ISOVER = "AD_ISOVER";

    public static final String AD_CURRENT_DAY = "AD_CURRENT_DAY";

    /**
     * The longer prefixed keys and IS_ASC_SORT and IS_CIRCLE_SINGLE below are four different
     * strings, so state saved under the prefixed pair is not read back through the short pair.
     */
    public static final String HARVEST2_AUDIO_DETAIL_ACTIVITY_IS_ASCSORT = "Harvest2_Audio_Detail_Activity_isAscSort";
    public static final String HARVEST2_AUDIO_DETAIL_ACTIVITY_IS_CIRCLE_SINGLE = "Harvest2_Audio_Detail_Activity_isCircleSingle";
    public static final String IS_ASC_SORT = "isAscSort";
    public static final String IS_CIRCLE_SINGLE = "isCircleSingle";

    public static String SPECIAL_DETAIL_ID = "special_detail_id";

    public static final String IS_NIGHT_MODE = "is_night_mode";

    public static final String SYSTERM_CURRENT_DATE = "Systerm_Current_Date";

    /**
     * Several VOD keys repeat earlier values: VOD_ID equals ID, VOD_URL equals URL, VOD_MODULE_ID
     * equals MODULE_ID, VOD_IS_TVPLAY equals TV_PLAY, and VOD_TITLE equals TITLE. Each of these
     * pairs addresses one entry.
     */
    public static final String VOD_ID = "id";
    public static final String VOD_IS_AUDIO = "is_audio";
    public static final String VOD_NAME = "name";
    public static final String VOD_DURATION = "duration";
    public static final String VOD_LOGO_URL = "logo_url";
    public static final String VOD_URL = "url";
    public static final String VOD_START_TIME = "starttime";
    public static final String VOD_END_TIME = "endtime";
    public static final String VOD_TITLE = "title";
    public static final String VOD_PIC_URL = "pic_url";
    public static final String VOD_BEAN = "vod_bean";
    public static final String VOD_IS_TVPLAY = "tv_play";
    public static final String VOD_IS_GO_DETAIL = "is_go_detail";
    public static final String VOD_SHARE_MAP = "share_map";
    public static final String VOD_TIME_STAMP = "timestamp";
    public static final String VOD_MODULE_ID = "module_id";
    public static final String VOD_PUBLISH_TIME = "publish_time";
    public static final String VOD_RATIO_HEIGHT = "ratio_height";
    public static final String VOD_RATIO_WIDTH = "ratio_width";

    /**
     * Ten, separate from DETAULT_COUNT (20).
     */
    public static final int DEFAULT_REQUEST_NUM = 10;

    public static final String FAILED = "failed";
    public static final String SUCCESS = "success";

    public static final String AUTHORITY_LOGIN_SUCCESS = "AUTHORITY_LOGIN_SUCCESS";

    /**
     * Title holds the same "title" as the final TITLE but is non-final. Reassigning Title changes
     * only this field, and TITLE keeps its inlined value.
     */
    public static String Title = "title";
    public static String Type = "type";
    public static final String TAG = "tag";

    public static final String ID = "id";
    public static final String GID = "gid";
    public static final String URL = "url";
    public static final String ADD = "add";
    public static final String ATTRS = "attrs";
    public static final String BEAN = "serializable_bean";
    public static final String MEMBER_ID = "member_id";
    public static final String OUTLINK = "outLink";
    /**
     * The true flag is the string "1", not a boolean, and it shares that value with AD_SHOW and
     * UNI_DEBUG_FLAG.
     */
    public static final String VALUE_STR_TRUE = "1";


    /**
     * The two scheme strings are unequal, so an equals check against one of them does not accept
     * the other.
     */
    public static final String UNI_DEBUG_SCHEME = "hooappdebug";
    public static final String UNI_RELEASE_SCHEME = "hooapp";
    public static final String UNI_DEBUG_FLAG = "1";
    public static final String UNI_URI_DECRYPT_KEY = "YOUR_URI_DECRYPT_KEY";

    public static final String TLPay = "allinPayment"; //通联支付
    public static final String TLWallet = "allinPushWallet"; //通联钱包
    public static final String ALLINSCANCODEWXPAYMENT = "allinScanCodeWXPayment"; //通联微信扫码支付
    public static final String ALLINSCANCODEALIPAYMENT = "allinScanCodeAliPayment"; //通联支付宝扫码支付

    public static final String PLATFORM_TYPE = "platformType";

    /**
     * Fields from here through MixMediaLoadDataCount are non-final statics. Message and the
     * entries after it return to final.
     */
    public static String user_id = "user_id";
    public static String songli = "songli";
    public static String xxFecharge = "xxFecharge";
    public static String selectColumnIds = "selectColumnIds";
    public static String selectColumnNames = "selectColumnNames";
    public static String selectForwardColumnIds = "selectForwardColumnIds";
    public static String selectForwardColumnNames = "selectForwardColumnNames";
    public static String action_choose_column = "action_choose_column";
    public static String action_choose_column_close = "action_choose_column_close_activity";
    public static String listType = "listType";
    public static String MaxCount = "select_person_maxCount";
    public static String MixMediaLoadDataCount = "mix_media_load_data_count";
    public static final String Message = "message";
    public static final String LIFE = "life";
    public static final String WZXC = "wzxc";
    public static final String YiJian = "yijian";
    public static final String RenWu = "renwu";
    public static final String TUJI = "tuji";
    public static final String MeiTu = "meitu";
    public static final String PingLun = "myComment";
    public static final String JiFen = "jifen";
    public static final String DingDan = "dingdan";

    /**
     * These three values are domain names held in non-final fields, so any code can replace them
     * at run time.
     */
    public static String YouZanSign1 = "youzan.com";
    public static String YouZanSign2 = "koudaitong.com";
    public static String YouZanSign3 = "kdt.im";

    /**
     * theme_uniqueid holds the identical string, so the two fields are interchangeable for
     * lookups. As compile-time constants, each is inlined on its own.
     */
    public static final String THEME_UNIQUEID = "theme_uniqueid";
    public static final String theme_uniqueid = "theme_uniqueid";

    /**
     * COMMENT_MOD_ID holds the same "mod_uniqueid".
     */
    public static final String MOD_UNIQUEID = "mod_uniqueid";

    public static final String API_SITE_ID = "API_Site_ID";
    public static final String CHILD_CUSTOMER_ID = "child_customer_id";
    public static final String APP_ID = "app_id";
    public static final String CUSTOMER_KEY = "customer_key";

    public static final String ADDRESS = "address";

    public static final String MYBRIGHTNESS = "myBrightness";
    public static final String MYFONTURL = "myFontUrl";
    public static final String MYSTYLEURL = "myStyleUrl";

    public static final String WATER_MARK = "WATER_MARK";
    public static final String ORDER_INFO = "ORDER_INFO";
    public static final String WAIT_FOR_VERIFYING_COMMENT = "WAIT_FOR_VERIFYING_COMMENT";

    public static final String BACK_LONG_CLICK_SIGN = "back_long_click_sign";
    public static final String BACK_LONG_CLICK_ACTION = "back_long_click_action";

    public static final String SYSTEM_EXIT_ACTION = "system_exit_action";

    public static final String CloudStatistics_Bean = "CloudStatisticsbean";

    public static String ACTION = "ACTION";
    public static String ACTION_EDIT_PRO = "ACTION_EDIT_PRO";


    /**
     * The parts are literals joined with +, which javac folds into one constant. The result is a
     * single comma-separated list with no spaces. Each part except the last ends with a comma, and
     * a new part must keep that comma or two names will run together.
     */
    public static final String SCOPE = "get_user_info,get_simple_userinfo,get_user_profile,get_app_friends,"
            + "add_share,add_topic,list_album,upload_pic,add_album,set_user_face,get_vip_info,get_vip_rich_info,"
            + "get_intimate_friends_weibo,match_nick_tips_weibo";

    /**
     * Built the same way as SCOPE. The final literal has no trailing comma, so the whole list ends
     * without one.
     */
    public static final String SINA_SCOPE = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog," + "invitation_write";

    public static final String MAINTAB = "maintab";


    public static final String MODULE_SIGN_FORAPI = "moduleSignForApi";
    public static final String SHARE_SOURCE = "share_source";
    /**
     * Each value here begins with a dot, unlike the plain keys around them, and the dot is part of
     * any comparison made with it.
     */
    public static final String M_UCENTER = ".ucenter";
    public static final String M_MAIN = ".main";
    public static final String M_LOGIN = ".login";
    public static final String M_CONFIRMTEL = ".confirmtel";
    public static final String M_CHECKTEL = ".checkphone";
    public static final String M_SET_PASSWORD = ".setpwd";
    public static final String M_LOGIN_BY_PHONE = ".loginbyphone";

    public static final String CUSTOMER_ID = "customer_id";

    public static final String ISPUSH = "ispush";

    /**
     * Non-final. The field name and its value "is_only" differ, so lookups must go through the
     * field.
     */
    public static String IsOnlyPlayVod = "is_only";

    public static String IS_SHOW_SPECIAL_TIPS = "is_show_special_tips";

    public static final String M_UP_UNIQUEID = "m_up_uniqueid";
    public static final String module_up_uniqueid = "module_up_uniqueid";
    public static final String diy_up_uniqueid = "diy_up_uniqueid";
    public static final String nav_uniqueid = "nav_uniqueid";
    public static final String nav_ids = "nav_ids";

    public static final String STATITICS_DATA_EXTRAS = "Statitics_data_extras";
    public static final String Statitics_PreAction_Name = "Statitics_Action_Name";
    public static final String Statitics_Column_Action = "Statitics_Column_Action";
    public static final String Statitics_Card_Action = "Statitics_Card_Action";
    public static final String Statitics_TAB_Action = "Statitics_TAB_Action";
    public static final String Statitics_PreAction_Bean = "Statitics_PreAction_Bean";

    /**
     * authen_addr and authen_address are two different keys, and a value saved under one is not
     * returned by the other.
     */
    public static final String authen_name = "authen_name";
    public static final String authen_idcard = "authen_idcard";
    public static final String authen_addr = "authen_addr";
    public static final String authen_address = "authen_address";
    public static final String authen_mobile = "authen_mobile";
    public static final String authen_callback = "authen_callback";
    public static final String authen_callback_success = "authen_callback_success";
    public static final String authen_callback_filepath = "authen_callback_filepath";
    public static final String authen_is_enter= "authen_is_enter";
    public static final String authen_is_first= "authen_is_first";

    public static final String authen_is_living_check = "authen_is_living_check";
    public static final String ACTION_AUTHENTICATION_CALLBACK_LIVING_CHECK = "ACTION_AUTHENTICATION_CALLBACK_LIVING_CHECK";
    public static final String ACTION_AUTHENTICATION_CALLBACK = "ACTION_AUTHENTICATION_CALLBACK";

    public static final String SHARE_WEATHER = "share_weather";
    public static final String SHARE_CITY = "share_city";
    /**
     * These short keys are separate from LAT_KEY and LNG_KEY earlier in the file.
     */
    public static final String SHARE_LAT = "lat";
    public static final String SHARE_LON = "lon";

    public static final String MyComment = "mycomment";
    public static final String MyCache = "mycache";
    public static final String myBaoLiao = "myBaoLiao";
    public static final String search = "search";
    /**
     * The only value in this class that contains a slash.
     */
    public static final String myScan = "my/Scan";
    public static final String QrScanList = "qrScanList";
    /**
     * The fields from here through allAnchorUnitId are non-final, so each can be reassigned at run
     * time.
     */
    public static String indexTopUnitId = "index_top";
    public static String indexBottomUnitId = "index_bottom";
    public static String startUnitId = "start";
    public static String follow = "follow";
    public static String fans = "fans";
    public static String guanzhu = "guanzhu";
    public static String tuijian = "tuijian";
    public static String indexArticleTopUnitId = "article_top";
    public static String indexArticleBottomUnitId = "article_bottom";
    public static String allAnchorUnitId = "all_anchor";

    /**
     * The final block closes the class. Each of these strings is a compile-time constant again.
     */
    public static final String bindHarves = "bindHarves";
    public static final String isFromListContainer = "isFromListContainer";
    public static final String applyadmission = "applyadmission";
    public static final String itemBaseBean = "itemBaseBean";
    public static final String has_release_config = "has_release_config";

}
