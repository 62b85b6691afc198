/*
 * Holds setting keys under attrs/, mostly one level deep; only subscribeLine sits one level
 * further, under attrs/CompSubscribe/.
 */
package com.zenbefen.android.factory.constants;

public class HelpModuleData {
	
	public static final String SendHelpToModuleSign = "attrs/SendHelpToModuleSign";
	
	/**
	 * 排版,专家模式控制,热议列表,明星专家数量
	 */
	public static final String columnSet="attrs/columnSet";
	public static final String showHotListColumn="attrs/showHotListColumn";
	public static final String helpExpertsListNum="attrs/helpExpertsListNum";
	public static final String subscribeLine="attrs/CompSubscribe/subscribeLine";

}
