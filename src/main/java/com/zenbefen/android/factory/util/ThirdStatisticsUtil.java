/*
 * Static entry points that pass app lifecycle hooks and user actions on to several analytics
 * providers. Most methods only check their input and then delegate to ThirdStatisticsReflectUtil.
 * The Umeng calls go straight to MobclickAgent. The Baidu and kill-process paths look up their
 * classes by name at run time, so any failure there is swallowed without a trace. Startup is split
 * across three methods, and each one starts a different set of providers. onResume and onPause
 * forward the same context to the providers that initThirdStatistics starts.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.zenbefen.android.factory.bean.ThirdActionStatisticsBean;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;
import java.util.Map;

public class ThirdStatisticsUtil {
	public final static String EVENT_START_MODULE = "start_module";

	/**
	 * 初始化第三方统计
	 * 
	 * @param context
	 */
	public static void initThirdStatistics(Context context) {
		// The same three providers started here are the ones that onResume and onPause forward to.
		ThirdStatisticsReflectUtil.initUmeng(context);
		ThirdStatisticsReflectUtil.initBaiduMTJ(context);
		ThirdStatisticsReflectUtil.initMAgent(context);
	}

	/**
	 * The context argument is not passed on, because the GridSum setup call takes no arguments.
	 */
	public static void initThirdStatisticsInWel(Context context) {
		ThirdStatisticsReflectUtil.initGridSum();
	}

	/**
	 * 初始化第三方统计（在application初始化）
	 * 
	 * @param context
	 */
	public static void initThirdStatisticsOfApplication(Context context) {
		// IrsStat is started with the context and SHW without one; neither is among the providers
		// started in initThirdStatistics.
		ThirdStatisticsReflectUtil.initIrsStat(context);
		ThirdStatisticsReflectUtil.initSHW();
	}

	/**
	 * Each call forwards to Umeng, Baidu MTJ and MAgent in that order, and onPause mirrors the
	 * same list.
	 */
	public static void onResume(Context context) {
		ThirdStatisticsReflectUtil.onResumeUmeng(context);
		ThirdStatisticsReflectUtil.onResumeBaiduMTJ(context);
		ThirdStatisticsReflectUtil.onResumeMAgent(context);
	}

	public static void onPause(Context context) {
		ThirdStatisticsReflectUtil.onPauseUmeng(context);
		ThirdStatisticsReflectUtil.onPauseBaiduMTJ(context);
		ThirdStatisticsReflectUtil.onPauseMAgent(context);
	}

	/**
	 * 对某篇文章点击进入
	 * 
	 * @param actionBean
	 */
	public static void onArticalClickAction(Context context, ThirdActionStatisticsBean actionBean) {
		// A null bean is dropped here, so the reflect helper never receives one; the Context is
		// passed through unchecked.
		if (actionBean == null) return;
		ThirdStatisticsReflectUtil.onEventIrsArticle(context, actionBean);
	}

	/**
	 * 对某篇文章退出
	 * 
	 * @param actionBean
	 */
	public static void onArticalFinishAction(Context context, ThirdActionStatisticsBean actionBean) {
		if (actionBean == null) return;
		ThirdStatisticsReflectUtil.onEventIrsArticleFinish(context, actionBean);
	}

	/**
	 * 对某篇文章点击进入(方通)
	 * 
	 * @param bundle
	 */
	public static void onArticalClickAction(Bundle bundle) {
		// The Bundle overloads report to SHW with a fixed action string: comeIn here and leave in
		// the finish variant. The bean overloads use the Irs article events instead.
		if (bundle == null) return;
		ThirdStatisticsReflectUtil.onEventSHW(bundle, "comeIn");
	}

	/**
	 * 对某篇文章退出(方通)
	 * 
	 * @param bundle
	 */
	public static void onArticalFinishAction(Bundle bundle) {
		if (bundle == null) return;
		ThirdStatisticsReflectUtil.onEventSHW(bundle, "leave");
	}

	/**
	 * 向文章的视频点击
	 * 
	 * @param actionBean
	 */
	public static void onVideoClickAction(Context context, ThirdActionStatisticsBean actionBean) {
		if (actionBean == null) return;
		ThirdStatisticsReflectUtil.onEventIrsVideo(context, actionBean);
	}

	/**
	 * 文章列表视频点击
	 * 
	 * @param actionBean
	 */
	public static void onListVideoPlayAction(Context context, Bundle actionBean) {
		if (actionBean == null) return;
		// This takes a Bundle and reports a playVideo action to SHW; the context parameter is not
		// used.
		ThirdStatisticsReflectUtil.onEventSHW(actionBean, "playVideo");
	}

	/**
	 * 对文章收藏
	 * 
	 * @param actionBean
	 */
	public static void onArticalCollectAction(Context context, ThirdActionStatisticsBean actionBean) {
		if (actionBean == null) return;
		ThirdStatisticsReflectUtil.onEventIrsArticleCollect(context, actionBean);
	}

	/**
	 * tab菜单点击含自定义参数
	 * 
	 */
	public static void onTabMenuAction(Context context,
			ThirdActionStatisticsBean actionBean) {
		// GridSum events need an Activity, so a call with a plain application Context is ignored.
		// Unlike the article methods, this overload passes the bean on without a null check.
		if (context instanceof Activity) {
			ThirdStatisticsReflectUtil.onEventGridSum((Activity) context,
					actionBean);
		}
	}

	/**
	 * tab菜单点击含自定义参数
	 * 
	 */
	public static void onTabMenuAction(Context context, String tabName,
			String classType, String channelId, String columnId,
			String tabValue) {
		if (context instanceof Activity) {
			// The five strings are packed into a new bean: classType, channelId, columnId and
			// tabValue fill value1 to value4, and tabName becomes the action name.
			// onColumnTabAction and onNormalAction build the same bean.
			ThirdActionStatisticsBean actionBean = new ThirdActionStatisticsBean();
			actionBean.setValue1(classType);
			actionBean.setValue2(channelId);
			actionBean.setValue3(columnId);
			actionBean.setValue4(tabValue);
			actionBean.setActionName(tabName);
			ThirdStatisticsReflectUtil.onEventGridSum((Activity) context,
					actionBean);
		}
	}

	/**
	 * 顶部菜单点击含自定义参数
	 * 
	 */
	public static void onColumnTabAction(Context context, String tabName,
			String classType, String channelId, String columnId,
			String tabValue) {
		if (context instanceof Activity) {
			ThirdActionStatisticsBean actionBean = new ThirdActionStatisticsBean();
			actionBean.setValue1(classType);
			actionBean.setValue2(channelId);
			actionBean.setValue3(columnId);
			actionBean.setValue4(tabValue);
			actionBean.setActionName(tabName);
			ThirdStatisticsReflectUtil.onEventGridSum((Activity) context,
					actionBean);
		}
	}

	/**
	 * 普通点击行为
	 * 
	 */
	public static void onNormalAction(Context context, String tabName,
			String classType, String channelId, String columnId,
			String tabValue) {
		if (context instanceof Activity) {
			ThirdActionStatisticsBean actionBean = new ThirdActionStatisticsBean();
			actionBean.setValue1(classType);
			actionBean.setValue2(channelId);
			actionBean.setValue3(columnId);
			actionBean.setValue4(tabValue);
			actionBean.setActionName(tabName);
			ThirdStatisticsReflectUtil.onEventGridSum((Activity) context,
					actionBean);
		}
	}

	/**
	 * ----------------------------------友盟-------------------------------------
	 */
	/**
	 * 友盟自定义事件统计
	 * 
	 * @param context
	 * @param eventName
	 *            事件名
	 */
	public static void onEventUmeng(Context context, String eventName) {
		MobclickAgent.onEvent(context, eventName);
	}

	/**
	 * 结束进程时的统计处理
	 * 
	 * @param context
	 */
	public static void onKillProcessEvent(Context context) {
		// Umeng records process exit first. MAgent is then torn down by reflection: the static
		// method destroyMAgent(Context) on a class loaded by name is invoked with a null receiver.
		// Any failure, including the class being absent, is swallowed.
		MobclickAgent.onKillProcess(context);
		try {
			Class clazz = Class
					.forName("com.zenbefen.android.factory.MAgentUtils");
			Method method = clazz.getMethod("destroyMAgent",
					new Class[] { Context.class });
			method.invoke(null, context);
		} catch (Exception e1) {
		}
	}

	/**
	 * ----------------------------------百度-------------------------------------
	 */
	/**
	 * 百度自定义事件统计
	 * 
	 * @param event
	 *            事件名
	 * @param targetSign
	 *            目标activity的标识号
	 */
	public static void onEventBaiduMTJ(final Context context,
			final String event, final String targetSign) {
		// The class and method lookup happens on the caller's thread, so a missing class ends the
		// call before anything is posted.
		try {
			Class clazz = Class
					.forName("com.zenbefen.android.factory.BaiduMTJUtils");
			final Method method = clazz.getMethod("onEventBaiduMTJ",
					new Class[] { Context.class, String.class, String.class });
			// The label lookup and the reflective call run later on the handler from
			// Util.getHandler, not at once. Exceptions inside the Runnable are swallowed as well.
			Handler handler = Util.getHandler(context);
			handler.post(new Runnable() {
				@Override
				public void run() {
					try {
						Map<String, String> maps = ConfigureUtils
								.getModuleData(targetSign);
						// The label comes from the module data's name entry for targetSign.
						// targetSign is passed as the third argument, the same slot other
						// getMultiValue calls use for a fallback value.
						String label = ConfigureUtils.getMultiValue(maps,
								"name", targetSign);
						method.invoke(null,
								new Object[] { context, event, label });
					} catch (Exception e) {
					}
				}
			});
		} catch (Exception e) {
		}

	}

	/**
	 * Both remaining methods pass their arguments to the reflect helper unchanged.
	 */
	public static void onEventMAgent(Context context, String event,
			String label) {
		ThirdStatisticsReflectUtil.onEventMAgent(context, event, label);
	}

	public static void onEventSHW(Bundle bundle, String actionName) {
		ThirdStatisticsReflectUtil.onEventSHW(bundle, actionName);
	}

}
