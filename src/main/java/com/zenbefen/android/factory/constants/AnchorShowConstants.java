/*
 * Holds fixed ints for logo corners and list sizes, plus String names for events, passed data and
 * a live-type flag; none of them is computed.
 */
package com.zenbefen.android.factory.constants;

public class AnchorShowConstants {

    /**
     * The four corner codes run from 1 to 4, with no entry for zero.
     */
    public static final int LOGO_LEFT_TOP = 1;
    public static final int LOGO_RIGHT_TOP = 2;
    public static final int LOGO_LEFT_BOTTOM = 3;
    public static final int LOGO_RIGHT_BOTTOM = 4;
    /**
     * The default is the literal 1 rather than a reference to LOGO_LEFT_TOP, so it matches the
     * left-top corner only while both stay 1.
     */
    public static final int DEFAULT_LOGO_POSITION = 1;

    public static final String DEFAULT_TAB_INDEX = "default_tab_index";
    public static final String EVENT_FOLLOW_ANCHOR = "event_follow_anchor";
    public static final String EVENT_REFRESH_CARE_NUM = "event_refresh_care_num";

    //我要发起显示个数
    public static final int HEADER_SHOW_MAX = 3;

    public static final String INTENT_USER_INFO = "userInfo";
    public static final String INTENT_ACTIVITY_INFO = "activityInfo";
    public static final String INTENT_ACTIVITY_ID = "activityID";
    public static final String INTENT_ANCHOR_ID = "anchorID";
    public static final String INTENT_USER_ID = "userID";
    public static final String INTENT_IS_CURRENT_ANCHOR = "isCurrentAnchor";

    public static final String CREATE_LIVE_TYPE = "createLiveType";
    public static final String CREATE_LIVE_TYPE_OK = "createLiveTypeOk";

    public static final String EVENT_REFRESH_APPLY_BUTTON_STATUS = "event_refresh_apply_button_status";

    public static final int HISTORY_GIFT_COUNT = 5;
}
