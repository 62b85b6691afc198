/*
 * Holds only string constants and no methods, so nothing here keeps state or needs calls in any
 * order. Nearly every value is the text "userInfo/" followed by a short key; get_area_code is the
 * one value without that prefix. A few pairs hold equal text, so choosing either member of a pair
 * gives the same string. Each field is a static final String set from a literal, which makes it a
 * Java compile-time constant. Its text is copied into each class that reads it, so a changed value
 * reaches those classes only when they are rebuilt.
 */
package com.zenbefen.android.factory.constants;

/**
 * Declares no constructor, so Java supplies a public no-argument one, though every member is
 * static and none needs an instance.
 */
public class UserInfoConstants {

    /**
     * Carries the same trailing comment as jifen_center_type further down, but the two values
     * differ, so they are separate keys.
     */
    public static final String CURRENCY_TYPE = "userInfo/currency_type";//积分类型
    /**
     * Holds the same text as chargeStyleAPI further down, so either constant gives an equal
     * string.
     */
    public static final String CHARGESTYLE_API = "userInfo/chargeStyleAPI";
    public static final String ORDER_UPDATE = "userInfo/order_update";
    public static final String my_get_user = "userInfo/my_get_user";
    /**
     * The key in the value, get_member_by_id, does not match the constant's name, so a text search
     * for one will not find the other.
     */
    public static final String GET_MEMBER_INFO = "userInfo/get_member_by_id";
    /**
     * The key in the value is get_news_list, not a form of the constant's name.
     */
    public static final String MY_VIDEO_LIST = "userInfo/get_news_list";
    public static final String COLLECT_NUM = "userInfo/collect_num";//我的收藏数量
    /**
     * Holds the same text as COLLECT_NUM just above, so the two compare equal under String.equals.
     */
    public static final String collect_num = "userInfo/collect_num";
    public static final String MY_LIKE_VIDEO = "userInfo/my_like_video";//我喜爱的视频
    public static final String MY_UNREAD_MESSAGE_NUM = "userInfo/unReadMessageNum";//未读消息数量
    /**
     * The key in the value is mySubscribeFusionNum, which differs from get_subscribe_count and
     * subscribe further down, so these are three separate strings.
     */
    public static final String MY_SUBSCRIBE = "userInfo/mySubscribeFusionNum";//我的订阅
    /**
     * The value ends in my_concern, while CONCERN_LIST below ends in get_concern_list, so the two
     * names lead to unrelated strings.
     */
    public static final String CONCERN = "userInfo/my_concern";//我的关注
    public static final String CONCERN_LIST = "userInfo/get_concern_list";
    public static final String QUOTATIONS = "userInfo/quotations";
    public static final String YULU = "userInfo/yulu";
    /**
     * Holds only the shared prefix, slash included, with no key after it. It is therefore a prefix
     * of every other value in this class except get_area_code.
     */
    public static final String USER_INFO = "userInfo/";//用户信息请求
    public static final String xieyilist = "userInfo/xieyilist";//签约获取签约列表接口
    public static final String xieyiall = "userInfo/xieyiall";//用户授权列表接口
    public static final String ENTER_APPLY = "userInfo/enter_apply";//入驻申请不传签约类型时使用

    //我的激励中心
    public static final String level_rule = "userInfo/level_rule";         //等级规则
    public static final String show_qrcode_need_login = "userInfo/show_qrcode_need_login";
    public static final String jifen_center_type = "userInfo/jifen_center_type";                //积分类型
    public static final String jifencenter_bg = "userInfo/jifencenter_bg";             //背景图片

    //我的收藏
    public static final String get_favorite_count = "userInfo/get_favorite_count";             //收藏统计数目
    public static final String get_collect_columns = "userInfo/get_collect_columns";             //收藏的标签

    //我的订阅
    public static final String get_subscribe_count = "userInfo/get_subscribe_count";             //订阅数目统计
    public static final String subscribe = "userInfo/subscribe";

    //我的评论
    public static final String my_comment_num = "userInfo/my_comment_num";             //评论的数目
    public static final String my_comment = "userInfo/my_comment";

    //我的关注
    public static final String attentionNum = "userInfo/attentionNum";
    public static final String showUserInfo = "userInfo/showUserInfo";
    public static final String individualMessage = "userInfo/individualMessage";
    public static final String moduleList = "userInfo/moduleList";
    public static final String getMyCommentReceive = "userInfo/getMyCommentReceive";

    //我的
    public static final String user_menu = "userInfo/user_menu";          //会员菜单
    public static final String system_message = "userInfo/system_message";         //系统信息（推送消息）
    public static final String system_message_count = "userInfo/system_message_count";
    /**
     * The value is spelt aboutplant with no underscore, unlike the constant's name.
     */
    public static final String about_plant = "userInfo/aboutplant";          //个人中心  关于平台
    public static final String aboutUs_url = "userInfo/aboutUs_url";          //个人中心  关于我们
    public static final String feedback_mobile = "userInfo/feedback_mobile";      //意见反馈
    public static final String member_center_services = "userInfo/member_center_services";    //个人中心
    /**
     * Differs from logout near the end of the class, so the two are separate keys.
     */
    public static final String user_logout = "userInfo/user_logout";          //退出
    /**
     * The only value here without the "userInfo/" prefix, so startsWith(USER_INFO) is false for
     * this constant alone.
     */
    public static final String get_area_code = "get_area_code";
    public static final String tab_module = "userInfo/tab_module";
    public static final String tabbarNewsData = "userInfo/tabbarNewsData";
    public static final String app_user = "userInfo/app_user";
    public static final String rmenu = "userInfo/rmenu";
    public static final String myRemind = "userInfo/myRemind";
    public static final String userGetNotices = "userInfo/userGetNotices";

    //积分中心
    public static final String about_privacy = "userInfo/aboutprivacy";         //隐私政策
    public static final String about_kan = "userInfo/about_kan";          //关于
    public static final String about_members_rules = "userInfo/about_members_rules";   //会员规则
    public static final String about_credits_rules = "userInfo/about_credits_rules";   //积分规则
    public static final String m_check_verifycode = "userInfo/m_check_verifycode";      //验证验证码
    public static final String verifycode = "userInfo/verifycode";
    public static final String m_mobile_sendcode = "userInfo/m_mobile_sendcode";              //发送验证码
    public static final String m_update_pass = "userInfo/m_update_pass";          //更新密码
    /**
     * Carries the same trailing comment as m_mobile_rebind below, yet the values differ, so the
     * two are not interchangeable.
     */
    public static final String m_reset_mobile = "userInfo/m_reset_mobile";          //重置手机号
    public static final String m_mobile_rebind = "userInfo/m_mobile_rebind";      //重置手机号
    public static final String m_mobile_rebind_retrieve = "userInfo/m_mobile_rebind_retrieve";//检验手机号
    public static final String m_sendcode = "userInfo/m_sendcode";              //发送验证码
    public static final String m_sendcode_retrieve = "userInfo/m_sendcode_retrieve";     //发送验证码(验证码登陆)
    public static final String m_register = "userInfo/m_register";               //注册
    public static final String m_sign = "userInfo/m_sign";                   //签到
    public static final String m_verify = "userInfo/m_verify";                //验证
    public static final String m_login = "userInfo/m_login";                  //登录
    public static final String m_set_pwd = "userInfo/m_set_pwd";                //重置密码
    public static final String m_select_verificationmode = "userInfo/m_select_verificationmode";//邮箱或密码
    public static final String m_third_unbind = "userInfo/m_third_unbind";          //第三方解绑
    /**
     * Shares its trailing comment with m_third_unbind above, but the value differs, so the two are
     * distinct keys.
     */
    public static final String m_force_cancel_bind = "userInfo/m_force_cancel_bind";          //第三方解绑
    public static final String m_bind = "userInfo/m_bind";                //第三方绑定
    public static final String m_bind_mobile = "userInfo/m_bind_mobile";    //第三方绑定+手机
    public static final String m_check_mobile_bind = "userInfo/m_check_mobile_bind";    //第三方绑定检测是否需要手机号
    /**
     * The constant is named m_cancle while its value ends in m_cancel.
     */
    public static final String m_cancle = "userInfo/m_cancel";//注销账户
    public static final String m_reset_password = "userInfo/m_reset_password";//重置密码（忘记密码模块）
    /**
     * Shares its trailing comment with m_reset_password above, but the two strings differ.
     */
    public static final String m_reset_forgetpassword = "userInfo/m_reset_forgetpassword";//重置密码（忘记密码模块）
    /**
     * The name says email while the value's key is m_mail_rebind.
     */
    public static final String m_email_rebind = "userInfo/m_mail_rebind";//绑定邮箱
    public static final String m_mail_sendcode = "userInfo/m_mail_sendcode";//发送邮箱验证码
    public static final String m_harves_verify = "userInfo/m_harves_verify";//验证账号
    public static final String m_update_email = "userInfo/m_update_email";//更改邮箱
    public static final String m_update_name = "userInfo/m_update_name";//更改昵称
    public static final String m_update_avatar = "userInfo/m_update_avatar";//更改头像
    public static final String m_myDataCreate = "userInfo/m_myDataCreate";  //我的资料 添加
    public static final String m_myDataShow = "userInfo/m_myDataShow";  //我的资料 展示
    public static final String m_myDataUpdate = "userInfo/m_myDataUpdate";//我的资料 修改
    public static final String m_myDataDelete = "userInfo/m_myDataDelete";//我的资料 删除
    public static final String uploadApplyInfo = "userInfo/uploadApplyInfo";//关于入驻
    public static final String contribute_upload_video = "userInfo/contribute_upload_video";
    public static final String applyTypeList = "userInfo/applyTypeList";
    public static final String invite_url="userInfo/invite_url";
    public static final String m_member="userInfo/m_member"; //提交注册用户信息
    public static final String m_third_band_modify = "userInfo/m_third_band_modify";//绑定已有账号

    //邀请码
    public static final String inviterUserUrl="userInfo/inviterUserUrl";//邀请码
    public static final String inviterUserUpdateUrl="userInfo/inviterUserUpdateUrl";//邀请码更改接口
    public static final String comment = "userInfo/comment";

    public static final String userCenterShowNotice = "userInfo/userCenterShowNotice";


    //个人资料增加标签
    public static final String workplace_list = "userInfo/workplace_list";//单位三变单位四
    //membercenter
    public static final String chargeStyleAPI = "userInfo/chargeStyleAPI";
    public static final String PACKAGE_API = "userInfo/package";


    //任务中心
    public static final String member_rank = "userInfo/member_rank";
    public static final String member_task_list = "userInfo/member_task_list";
    public static final String member_task_detail = "userInfo/member_task_detail";
	
    //消息中心
    public static final String systemMessage = "userInfo/systemMessage";
    public static final String member_orderby = "userInfo/member_orderby";
    //积分中心
    public static final String m_member_credits = "userInfo/m_member_credits";
    public static final String m_member_credit_rules_update = "userInfo/m_member_credit_rules_update";
    public static final String m_membersign = "userInfo/m_membersign";
    public static final String m_plant = "userInfo/m_plant";
    //个人资料
    public static final String order_count="userInfo/order_count";
    public static final String m_update_baseinfo  = "userInfo/m_update_baseinfo";//更新用户基本信息

    //用户中心消息列表
    public static final String userInfo_forum_message = "userInfo/userInfo_forum_message";
    public static final String bbs_post_index_my = "userInfo/bbs_post_index_my";
    public static final String userCenter_post_comment = "userInfo/userCenter_post_comment";
    public static final String logout = "userInfo/logout";
    public static final String m_credit_log = "userInfo/m_credit_log";

}
