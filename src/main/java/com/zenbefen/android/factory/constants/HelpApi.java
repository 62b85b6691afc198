/*
 * Holds action-name strings for the help section, each the lowercase form of its field name, as
 * SEEKHELP_CREATE holds seekhelp_create. The one exception is SEEKHELP_CONCEAL_ABOUT, whose value
 * conceal_about drops the seekhelp_ part. As compile-time constants, the values are copied into
 * each class that uses them, so a changed value needs those classes rebuilt.
 */
package com.zenbefen.android.factory.constants;

public class HelpApi {

    public static final String HELP = "help"; // 获取
    public static final String DYNAMIC = "dynamic";
    public static final String EXPER = "exper"; // 获取 带搜索 action:搜索 search:搜索关键字 getExpertSearchList
    public static final String HOT = "hot";

    public static final String SEEKHELP = "seekhelp"; // 分享
    public static final String SEEKHELP_ACCOUNT = "seekhelp_account"; // 版块 GetSortList
    public static final String SEEKHELP_TAGS = "seekhelp_tags"; // 标签 GetTagsList
    public static final String SEEKHELP_UPDATE_FILE = "seekhelp_update_file"; // 提交图片 uploadImg
    public static final String SEEKHELP_CREATE = "seekhelp_create"; // 发贴 CreateTopic
    /**
     * The unreply and reply values differ only by the un prefix, so swapping the fields swaps
     * which entry is named.
     */
    public static final String SEEKHELP_ACCOUNT_SHOW_UNREPLY = "seekhelp_account_show_unreply"; // 拉数据
    // 未回复
    public static final String SEEKHELP_ACCOUNT_SHOW_REPLY = "seekhelp_account_show_reply"; // 拉数据
    // 已回复
    public static final String SEEKHELP_JOINT = "seekhelp_joint"; // 可结贴的账号列表 JointList
    public static final String SEEKHELP_JOINT_CREATE = "seekhelp_joint_create"; // 提交点赞的账号及结贴的账号
    // CreatePraiseJoint
    public static final String SEEKHELP_JOINT_DELETE = "seekhelp_joint_delete"; // 结贴 JointDelete
    public static final String SEEKHELP_TOP_STAMP = "seekhelp_top_stamp"; // 置顶 ToTop
    public static final String SEEKHELP_SELFCOMMENT = "seekhelp_selfcomment"; // 编辑贴 EditComment
    public static final String SEEKHELP_COMMENT = "seekhelp_comment"; // 回贴 GetCommentDetail
    public static final String SEEKHELP_COMMENT_CREATE = "seekhelp_comment_create"; // 回贴的回复
    // CreateComment
    public static final String SEEKHELP_DETAIL = "seekhelp_detail"; // 问题详情
    /**
     * unanswer and already_answer form another pair of opposite states, and both are distinct from
     * seekhelp_select_answer below.
     */
    public static final String SEEKHELP_UNANSWER = "seekhelp_unanswer"; // 未采纳 GetList
    public static final String SEEKHELP_ALREADY_ANSWER = "seekhelp_already_answer"; // 已采纳 GetList
    public static final String SEEKHELP_SELECT_ANSWER = "seekhelp_select_answer"; // 钦点回复
    public static final String SEEKHELP_ACCOUNT_DETAIL = "seekhelp_account_detail"; // 账号详情
    /**
     * Create and delete come as matched pairs here and in the joint entries above, each with its
     * own string.
     */
    public static final String SEEKHELP_ATTENTION_CREATE = "seekhelp_attention_create"; // 关注
    public static final String SEEKHELP_ATTENTION_DELETE = "seekhelp_attention_delete"; // 取消关注
    //关于匿名相关
    public static final String SEEKHELP_CONCEAL_ABOUT = "conceal_about";

    /**
     * The my entries follow the same lowercase rule, myselft included, and account_sort ends the
     * set.
     */
    public static final String MYSELFT = "myselft";
    public static final String MYANSWER = "myanswer";
    public static final String MYHELP = "myhelp";
    public static final String MYATTENTION = "myattention";
    public static final String ACCOUNT_SORT = "account_sort";

}
