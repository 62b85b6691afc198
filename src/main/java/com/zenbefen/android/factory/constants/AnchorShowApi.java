/*
 * Holds short action-name strings, grouped by field name into anchor, activity, comment,
 * reward-rank and community-post entries. The values follow no single format: some are snake_case,
 * some camelCase and some begin with a capital. Several differ in wording from the field that
 * holds them, so the value, not the field name, is the text to match. As compile-time constants,
 * the values are copied into each class that reads them.
 */
package com.zenbefen.android.factory.constants;

public class AnchorShowApi {

   

    /**
     * The value zbx_sort shares no wording with GET_TAB_LIST, and the same holds for FOLLOW_ANCHOR
     * and UNFOLLOW_ANCHOR below, whose values are anchor_care and anchor_cancelCare.
     */
    public static final String GET_TAB_LIST = "zbx_sort";
    public static final String GET_SORT_LIST = "getSortList";
    public static final String FOLLOW_ANCHOR = "anchor_care";
    public static final String UPDATE_HEART_COUNT = "updateHeartCount";
    public static final String GET_ANCHOR_INFO = "AnchorInfo";
    public static final String UNFOLLOW_ANCHOR = "anchor_cancelCare";
    public static final String ZBX_SEARCH = "zbx_search";
    /**
     * The value here is the plain name cloud_live_socket, not an address.
     */
    public static final String WS_CLOUD_HOST = "cloud_live_socket";

    public static final String GET_USER_INFO = "getUserInfo";
    public static final String SET_ACTIVITY_TIMESTATUS = "setActivityTimeStatus";
    public static final String CREATE_COMMENT = "CreateComment";
    public static final String GET_COMMENT_LIST = "CommentList";
    public static final String GET_CHATROOM_INFO = "ChatroomInfo";
    public static final String GET_ACTIVITY_LIST = "activityList";
    /**
     * activityList_new differs from activityList above only by its suffix; they are distinct keys,
     * so switching between the two fields changes which entry is named.
     */
    public static final String GET_ACTIVITY_NEW = "activityList_new";
    public static final String GET_CREATE_ACTIVITY = "createActivity";
    /**
     * The GET_ prefix of GET_CREATE_ACTIVITY and GET_DETELE_ACTIVITY does not appear in their
     * values, which are createActivity and deleteActivity.
     */
    public static final String GET_DETELE_ACTIVITY = "deleteActivity";
    public static final String GET_ACTIVITY_DETAIL = "getActivityDetail";
    public static final String CREATE_ANNOUNCEMENT = "createAnnouncement";
    public static final String GET_ANNOUNCEMENT = "getAnnouncementList";
    /**
     * USER_REWARD_RECORD and REWARD_RECORD differ only by the User part of getUserRewardRecord and
     * name separate entries.
     */
    public static final String USER_REWARD_RECORD = "getUserRewardRecord";
    public static final String REWARD_RECORD = "getRewardRecord";

    public static final String APPLY_FOR_ANCHOR = "apply_for_anchor";
    public static final String IDENTIFICATION_PIC_UPLOAD = "identification_pic_upload";
    public static final String CHECK_ANCHOR_APPLY_STATUS = "check_anchor_apply_status";
    public static final String GET_VERIFY_ANCHOR = "verifyAnchor";

    public static final String ANCHORSHOW_DELETE_POST = "anchorshow_delete_post";
    public static final String ANCHOR_ADVERTISEMENT = "anchor_advertisement";
    public static final String ANCHOR_FANS_LIST = "anchor_fans_list";
    public static final String ANCHOR_IDOLS_LIST = "anchor_idols_list";

    /**
     * Each *_rank_list value is paired with a my_* value of the same ranking kind, and each member
     * of a pair is its own key.
     */
    public static final String ANCHOR_POPULARITY_RANK_LIST = "anchor_popularity_rank_list";
    public static final String MY_POPULARITY_RANK_INFO = "my_popularity_rank_info";
    public static final String ANCHOR_RECEIVED_REWARD_RANK_LIST = "anchor_received_reward_rank_list";
    public static final String MY_RECEIVED_REWARD_RANK_INFO = "my_received_reward_rank_info";
    public static final String MY_RECEIVED_REWARD_RANK_PER_LIVE = "my_received_reward_rank_per_live";
    public static final String RECEIVED_GIFT_LIST_IN_LIVE = "received_gift_list_in_live";

// start 内容社区列表        
    public static final String GET_COMMUNITY_POST_LIST = "get_community_post_list";
    /**
     * In this community group, each value is exactly its field name in lowercase.
     */
    public static final String UPLOAD_POST_IN_COMMUNITY_POST_CREATE = "upload_post_in_community_post_create";
    public static final String CREATE_COMMENT_TO_COMMUNITY_POST = "create_comment_to_community_post";
    public static final String UPLOAD_VIDEO_IN_COMMUNITY_POST_CREATE = "upload_video_in_community_post_create";
    public static final String GET_COMMUNITY_POST_DETAIL = "get_community_post_detail";
    public static final String GET_COMMENT_LIST_IN_COMMUNITY_DETAIL = "get_comment_list_in_community_detail";
    public static final String PRAISE_POST_IN_COMMUNITY_DETAIL = "praise_post_in_community_detail";
    // end 内容社区列表          
  
}
