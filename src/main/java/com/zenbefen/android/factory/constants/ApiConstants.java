/*
 * Holds the path strings of the server interfaces, mostly a group word, a slash and an item name,
 * such as publish/praise or comment_plus/comment_del, with some bare names and two three-part
 * paths. Each path is written out in full rather than built from the group constants, so the
 * entries are independent text. As compile-time String constants, they are copied into every class
 * that reads them, so a changed value needs those classes rebuilt.
 */
package com.zenbefen.android.factory.constants;

public class ApiConstants {

    /**
     * These are the present/ group; PUBLISH_CREATE_ORDER further down uses the same item name,
     * create_order, under publish/, so the two are distinct paths.
     */
    public final static String CREATE_ORDER_URL = "present/create_order";
    public final static String COIN_TYPE_URL = "present/coin_type";
    public final static String RECHARGE_WAY_URL = "present/recharge_way";
    public final static String RECHARGE_PACKAGE_URL = "present/recharge_package";
    public final static String GIFT_LIST_URL = "present/giftList";
    public final static String REWARD_URL = "present/reward";

    /**
     * PUBLISH is the bare group word; no other constant here is built from it, so changing it does
     * not move any of the publish/ paths below.
     */
    public final static String PUBLISH = "publish";
    public final static String PUBLISH_COLUMN_URL = "publish/column_url";
    public final static String PUBLISH_COLUMN_CONTENTS = "publish/column_contents";
    public final static String PUBLISH_CONTENT_URL = "publish/content_url";
    public final static String PUBLISH_PRAISE = "publish/praise";
    public static final String PUBLISH_SHORTCUT = "publish/shortcut";
    public final static String PUBLISH_CONTENTS = "publish/contents";
    public final static String PUBLISH_CLICK_URL = "publish/click";
    public final static String PUBLISH_WEB = "publish/web";
    public final static String PUBLISH_WEBUPDATE = "publish/web_update";
    public final static String PUBLISH_NEWS_DETAIL = "publish/news_detail";
    public final static String PUBLISH_PRAISE_INFO = "publish/praise_info";
    public final static String PUBLISH_CANCEl_UP = "publish/cancel_up";
    public final static String PUBLISH_VIDEO_DATAIL_LIKE = "publish/video_detail_guess_you_like";
    public final static String PUBLISH_VIDEO_DATAIL_PROGRAM = "publish/video_detail_program_selection";
    public final static String PUBLISH_VIDEO_DATAIL = "publish/video_detail_content";
    public final static String PUBLISH_DETAIL_URL = "publish/detail_url";

    public final static String PUBLISH_EXTEND_SHOW = "publish/CloudStorageShow";//个人收藏历史记录展示
    public final static String PUBLISH_EXTEND_DELETE = "publish/CloudStorageDelete";//个人删除历史记录
    public final static String PUBLISH_EXTEND_UPDATE = "publish/CloudStorageUpdate";//个人信息云存储
    //历史记录接口判断是否登录接口
    public final static String PUBLISH_GET_MEMBER_BY_ID = "publish/getMemberById";

    //    查询用户是否已赞过
    public final static String PUBLISH_OPERATION_CONFIRM = "publish/operation_confirm";
    //点赞
    public final static String PUBLISH_CREATE_ORDER = "publish/create_order";
    //    乐分记录
    public final static String PUBLISH_ORDER_LIST = "publish/order_list";
    //  定位图标替换
    public final static String PUBLISH_LOCATION_ICON = "publish/locationCity_icon";
    //    获取APP信息
    public final static String PUBLISH_YOULIAO_RELATET = "publish/youliao_relate";
    //      影视模块地址接口
    public final static String PUBLISH_GETCONTENTBYID_URL = "publish/getContentById_url";
    //      影视模块播放器接口
    public final static String PUBLISH_GETSLIDEINFO_URL = "publish/getSlideInfo_url";
    //      影视模块评论接口
    public final static String COMMENT_HOT_URL = "comment/comment_hot_url";
    /**
     * Several comment/ paths have a counterpart with the same item name under comment_plus/, held
     * in the matching *_PLUS field; for example, COMMENT_URL gives comment/comment_url and
     * COMMENT_URL_PLUS gives comment_plus/comment_url.
     */
    public final static String COMMENT_URL = "comment/comment_url";
    public final static String COMMENT_HOT_URL_PLUS = "comment_plus/comment_hot_url";
    public final static String COMMENT_URL_PLUS = "comment_plus/comment_url";
    public final static String ADD_COMMENT_URL = "comment/addComment_url";
    public final static String ADD_COMMENT_URL_PLUS = "comment_plus/addComment_url";
    //        评论点赞，点踩
    public final static String COMMENT_VOTE_URL = "comment/comment_vote_url";
    public final static String COMMENT_VOTE_URL_PLUS = "comment_plus/comment_vote_url";
    //          评论新接口
    public final static String COMMENT_PRAISE_BORDS = "publish/comment_praise_bords";
    //      评论举报原因
    public final static String REPORT_CREATE = "comment/report_create";
    public final static String REPORT_CREATE_PLUS = "comment_plus/report_create";
    /**
     * REPORT_REASON sits under publish/, not comment/, unlike the entries around it.
     */
    public final static String REPORT_REASON = "publish/report_reason";
    public final static String COMMENT_REPORT = "comment/comment_report";
    //      新地址模块
    public static final String RHH_DETAIL_URL = "detail_url";
    /**
     * The RHH_ paths carry no group word: detail_url, comment_url and comment_hot_url are the bare
     * item names that PUBLISH_DETAIL_URL and the comment/ paths use with a prefix.
     */
    public static final String RHH_COMMENT_URL = "comment_url";
    public static final String RHH_COMMENT_HOT_URL = "comment_hot_url";
    //                    动态点赞
    public final static String PUBLISH_MEMBER_VOD = "publish/m_member_svod";

    public final static String PUBLISH_WORK_TOTAL_UP_NUM = "publish/work_total_up_num";//微影展场接口
    public final static String PUBLISH_COLLECTION_CONTENT = "publish/collection_content";//云收藏接口
    public static final String PUBLISH_RELATED_CONTENT_URL = "publish/related_content_url";
    /**
     * Likewise, related_content_url is the bare item of PUBLISH_RELATED_CONTENT_URL above.
     */
    public static final String RHH_RELATED_CONTENT_URL = "related_content_url";
    public final static String PUBLISH_CHECK_VOD_FEE = "publish/checkVodFee";//判断当前全屏按钮是否显示付费
    public final static String PUBLISH_BC_PAY_TYPE = "publish/bcPayType";//判断付费方式

    public final static String COMMENT_DEL = "comment/comment_del";
    public final static String COMMENT_DEL_PLUS = "comment_plus/comment_del";

    public final static String PUBLISH_CONTENT_UPDATE_NOTIFY = "publish/content_update_notify";//查询指定内容是否有更新
    /**
     * SHOW_PERCENT_COUNT is another bare name without a group word.
     */
    public final static String SHOW_PERCENT_COUNT = "show_percent_count";//体谅民意前台数据重新上传接口
    public final static String PUBLISH_GET_TREASURE_URL = "publish/get_treasure";//获取积分
    /**
     * The item name childMoreData is camelCase, unlike most items of the other comment/ paths.
     */
    public final static String COMMENT_MORE_CHILD = "comment/childMoreData";

    public final static String userAgreement = "publish/userAgreement";//注册协议的接口
    /**
     * BASE_SET and SYSTEM_SET are single words; exitAgreementAndPrivacy at the end spells out
     * baseset/ itself instead of using BASE_SET.
     */
    public final static String BASE_SET = "baseset";//公共模块
    public final static String SYSTEM_SET = "systemset";//公共模块
    /**
     * APP_KEY and APP_SECRIET hold only the names appkey and appsecret.
     */
    public final static String APP_KEY = "appkey";
    public final static String APP_SECRIET = "appsecret";
    /**
     * These two are the only three-part paths here, and both begin with thirdparty/m2oApiKey/.
     */
    public final static String ANDROID_APP_KEY = "thirdparty/m2oApiKey/android_appkey";
    public final static String ANDROID_APP_ID = "thirdparty/m2oApiKey/android_appid";
    /**
     * This has the same text as COMMENT_VOTE_URL, comment/comment_vote_url, under a second name;
     * the two fields are separate constants, so editing one leaves the other unchanged.
     */
    public final static String RHH_COMMENT_VOTE_URL = "comment/comment_vote_url";

    /**
     * The scswitchapp/ entries use camelCase field names instead of the upper case used above.
     */
    public final static String appName = "scswitchapp/appName";
    public final static String androidLaunch = "scswitchapp/androidLaunch";
    public final static String androidLink = "scswitchapp/androidLink";
    public final static String androidPackage = "scswitchapp/androidPackage";

    public final static String m_myHistory_list = "cloudHistory/m_myHistory_list";//历史记录列表

    /**
     * The cloudCollection/ items end in favorite_show, favorite_create, favorite_has and
     * favorite_delete, and they are separate from the cloudHistory/ path above.
     */
    public final static String favoriteShow = "cloudCollection/favorite_show";//收藏列表
    public final static String favoriteCreate = "cloudCollection/favorite_create";//收藏添加
    public final static String favoriteHas = "cloudCollection/favorite_has";//是否收藏
    public final static String favoriteDelete = "cloudCollection/favorite_delete";//移除收藏
    public static final String exitAgreementAndPrivacy = "baseset/exitAgreementAndPrivacy";  // 检查用户是否同意服务协议和隐私政策
}
