/*
 * Starts and feeds several analytics agents from one place. The Umeng agent is called directly
 * through MobclickAgent and UMConfigure. Every other agent is reached by reflection: each method
 * looks up a helper class by name, finds a static method with a fixed signature and invokes it
 * with null as the receiver. Any exception on that path, including a helper class absent from the
 * classpath, is caught, so the call does nothing beyond at most writing a log line.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.zenbefen.android.factory.bean.ThirdActionStatisticsBean;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.LogUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Method;

public class ThirdStatisticsReflectUtil {

    //友盟
    static void initUmeng(Context context) {
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);//设置使用场景类型
        UMConfigure.init(context, 1, null);//com.umeng.commonsdk.UMConfigure
        MobclickAgent.setCatchUncaughtExceptions(true);// 开启默认的异常捕获当使用原生的crash捕获的时候不要调用这个，否则无法捕获native的crash
        UMConfigure.setLogEnabled(Variable.IS_DEBUG);//设置是否打印sdk的log信息,默认不打印
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);//关闭默认的统计方式
    }

    //百度
    static void initBaiduMTJ(Context context) {
        try {
            // Class.forName, getMethod and invoke can each throw: for a missing class, a missing
            // method, or an exception wrapped from the target. All are swallowed here with no log,
            // so without BaiduMTJUtils on the classpath this method returns without effect.
            Class<?> cls = Class.forName("com.zenbefen.android.factory.BaiduMTJUtils");
            Method method = cls.getMethod("initBaiduMTJ", Context.class);
            method.invoke(null, context);
        } catch (Exception e) {

        }
    }


    //iSpeak
    static void initMAgent(Context context) {
        try {
            Class<?> cls = Class.forName("com.zenbefen.android.factory.MAgentUtils");
            Method method = cls.getMethod("initMAgent", Context.class);
            method.invoke(null, context);
        } catch (Exception e) {

        }
    }

    /** --------------------------------------------友盟统计--------------------------------------------------------- */

    static void onResumeUmeng(Context context) {
        // Called directly rather than by reflection and outside any try, so an exception from the
        // SDK reaches the caller.
        MobclickAgent.onResume(context);
    }

    /** --------------------------------------------百度统计--------------------------------------------------------- */
    static void onResumeBaiduMTJ(Context context) {
        try {
            Class<?> cls = Class.forName("com.zenbefen.android.factory.BaiduMTJUtils");
            Method method = cls.getMethod("onResumeBaiduMTJ", Context.class);
            method.invoke(null, context);
        } catch (Exception e) {

        }
    }

    //iSpeak Agent
    static void onResumeMAgent(Context context) {
        try {
            Class<?> cls = Class.forName("com.zenbefen.android.factory.MAgentUtils");
            // Nothing is cached between calls, so every resume repeats the class and method
            // lookup.
            Method method = cls.getMethod("onResumeMAgent", Context.class);
            method.invoke(null, context);
        } catch (Exception e) {
        }
    }

    static void onPauseUmeng(Context context) {
        MobclickAgent.onPause(context);
    }

    static void onPauseBaiduMTJ(Context context) {
        try {
            Class<?> cls = Class.forName("com.zenbefen.android.factory.BaiduMTJUtils");
            Method method = cls.getMethod("onPauseBaiduMTJ", Context.class);
            method.invoke(null, context);
        } catch (Exception e) {
        }
    }

    static void onPauseMAgent(Context context) {
        try {
            Class<?> cls = Class.forName("com.zenbefen.android.factory.MAgentUtils");
            Method method = cls.getMethod("onPauseMAgent", Context.class);
            method.invoke(null, context);
        } catch (Exception e) {
        }
    }

    /**
     * The only public method in this class. Event and label pass unchanged to
     * MAgentUtils.onEventMAgent(Context, String, String), and any failure is silently dropped.
     */
    public static void onEventMAgent(Context context, String event, String label) {
        try {
            Class<?> cls = Class.forName("com.zenbefen.android.factory.MAgentUtils");
            Method method = cls.getMethod("onEventMAgent", Context.class, String.class, String.class);
            method.invoke(null, context, event, label);
        } catch (Exception e) {
        }
    }

    /** --------------------------------------------GridSum--------------------------------------------------------- */
    //初始化
    static void initGridSum() {
        try {
            Class<?> cls = Class.forName("com.zenbefen.android.factory.GridSumActionAgentUtil");
            // With no parameter types given, getMethod matches only a no-argument public
            // initGridSum.
            Method method = cls.getMethod("initGridSum");
            method.invoke(null);
        } catch (Exception e) {
        }
    }

    static void onEventGridSum(Activity activity, ThirdActionStatisticsBean bean) {
        try {
            Class<?> cls = Class.forName("com.zenbefen.android.factory.GridSumActionAgentUtil");
            // Parameter types must match exactly: the helper has to declare
            // onEventGridSum(Activity, ThirdActionStatisticsBean). An overload taking Context
            // would not be found.
            Method method = cls.getMethod("onEventGridSum", Activity.class, ThirdActionStatisticsBean.class);
            method.invoke(null, activity, bean);
        } catch (Exception e) {
        }
    }

    /** --------------------------------------------IrsStat--------------------------------------------------------- */
    static void initIrsStat(Context context) {
        try {
            Class<?> cls = Class.forName("com.zenbefen.android.factory.IrsStatAgentUtil");
            // From here on, failures are logged with the exception message instead of being
            // ignored. The target name initIrsStatAgent differs from this wrapper's name.
            Method method = cls.getMethod("initIrsStatAgent", Context.class);
            method.invoke(null, context);
        } catch (Exception e) {
            LogUtil.e("ThirdStatisticsTag", e.getMessage());
        }
    }

    /**
     * Page start, page end, collect and video events all reach IrsStatAgentUtil with the same
     * (Context, ThirdActionStatisticsBean) arguments; only the looked-up method name changes.
     */
    static void onEventIrsArticle(Context context, ThirdActionStatisticsBean bean) {

        try {
            Class<?> cls = Class.forName("com.zenbefen.android.factory.IrsStatAgentUtil");
            Method method = cls.getMethod("onPageStartEvent", Context.class, ThirdActionStatisticsBean.class);
            method.invoke(null, context, bean);
        } catch (Exception e) {
            LogUtil.e("ThirdStatisticsTag", e.getMessage());
        }
    }

    static void onEventIrsArticleFinish(Context context, ThirdActionStatisticsBean bean) {
        try {
            Class<?> cls = Class.forName("com.zenbefen.android.factory.IrsStatAgentUtil");
            Method method = cls.getMethod("onPageEndEvent", Context.class, ThirdActionStatisticsBean.class);
            method.invoke(null, context, bean);
        } catch (Exception e) {
            LogUtil.e("ivy", e.getMessage());
        }
    }

    static void onEventIrsArticleCollect(Context context, ThirdActionStatisticsBean bean) {
        try {
            Class<?> cls = Class.forName("com.zenbefen.android.factory.IrsStatAgentUtil");
            Method method = cls.getMethod("onArticleCollectEvent", Context.class, ThirdActionStatisticsBean.class);
            method.invoke(null, context, bean);
        } catch (Exception e) {
            LogUtil.e("ThirdStatisticsTag", e.getMessage());
        }
    }

    static void onEventIrsVideo(Context context, ThirdActionStatisticsBean bean) {
        try {
            Class<?> cls = Class.forName("com.zenbefen.android.factory.IrsStatAgentUtil");
            Method method = cls.getMethod("onWatchVideoEvent", Context.class, ThirdActionStatisticsBean.class);
            method.invoke(null, context, bean);
        } catch (Exception e) {
            LogUtil.e("ThirdStatisticsTag", e.getMessage());
        }
    }

    /** --------------------------------------------SHW--------------------------------------------------------- */
    //初始化
    static void initSHW() {
        try {
            Class<?> cls = Class.forName("com.zenbefen.android.factory.SHWAnalyticsUtil");
            // The looked-up name is initSWH exactly as written, so the helper must declare a
            // public no-argument static method with that spelling.
            Method method = cls.getMethod("initSWH");
            method.invoke(null);
        } catch (Exception e) {
            LogUtil.e("ThirdStatisticsTag", e.getMessage());
        }
    }

    static void onEventSHW(Bundle bundle, String eventId) {
        try {
            Class<?> cls = Class.forName("com.zenbefen.android.factory.SHWAnalyticsUtil");
            // The Bundle and the event id are forwarded in that order to recordEvent(Bundle,
            // String).
            Method method = cls.getMethod("recordEvent", Bundle.class, String.class);
            method.invoke(null, bundle, eventId);
        } catch (Exception e) {
            LogUtil.e("ThirdStatisticsTag", e.getMessage());
        }
    }
}
