/*
 * Holds config key paths for news detail options as string constants, each prefixed with attrs/,
 * with no logic of its own.
 */
package com.zenbefen.android.factory.constants;

/**
 * 新闻详情的配置项（attrs 下的键）
 */
public class NewsDetailModuleData {
    /**
     * These values are lookup paths into module data, not the option values themselves.
     */
    public static final String draftPraise = "attrs/draftPraise";
    public static final String shareFollowIsComment = "attrs/shareFollowIsComment";
    public static final String newsAudioStyle = "attrs/newsAudioStyle";
    public static final String SolveNewsErrorCode = "attrs/SolveNewsErrorCode";
    public static final String isOnlyReadContent = "attrs/isOnlyReadContent";
    public static final String newsDetailStyle11HaveFloatWindow = "attrs/newsDetailStyle11HaveFloatWindow";
    public static final String isShowWidgetPlayBtn = "attrs/isShowWidgetPlayBtn";
    public static final String newsRemoveClickNum = "attrs/newsRemoveClickNum";
    public static final String hasNewsScreenshot = "attrs/hasNewsScreenshot";
}
