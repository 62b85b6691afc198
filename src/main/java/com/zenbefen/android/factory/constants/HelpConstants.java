/*
 * Holds String names for the help styles: two default field names, the style 2 and style 3 entry
 * names, and some single keys.
 */
package com.zenbefen.android.factory.constants;

public class HelpConstants {

    //默认用的 可更改
    public static final String ID = "Id";
    /**
     * NAME holds ExpertStr, which does not echo the field name, while ID holds Id.
     */
    public static final String NAME = "ExpertStr";

    /**
     * Each style 2 name is ModHelpStyle2 followed by the action, and the style 3 names below
     * repeat that pattern with 3.
     */
    public static final String HELP2_DETAIL = "ModHelpStyle2Detail";
    public static final String HELP2_CREATE_COMMENT = "ModHelpStyle2CreateComment";
    public static final String HELP2_PROTOCOL = "ModHelpStyle2Protocol";
    public static final String HELP2_EDIT = "ModHelpStyle2Edit";
    public static final String HELP2_EXPERT_REPLY = "ModHelpStyle2ExpertReply";
    public static final String HELP2_SEARCH = "ModHelpStyle2Search";

    //眼科
    public static final String HELP3_DETAIL = "ModHelpStyle3Detail";
    public static final String HELP3_CREATE_COMMENT = "ModHelpStyle3CreateComment";
    public static final String HELP3_EDIT = "ModHelpStyle3Edit";
    public static final String HELP3_EXPERT_REPLY = "ModHelpStyle3ExpertReply";
    public static final String HELP3_SEARCH = "ModHelpStyle3Search";

    //    主题分类
    public static final String SORT_ID = "SortId";

    public static final String URL = "url";

    //  搜索
    public static final String SEEKHELP_ACCOUNT_ID = "seekhelp_account_id";

    public static final String ANSWER_SUCCESS = "answer_success";

    public static final String HARVEST_ID = "harvestId";

}
