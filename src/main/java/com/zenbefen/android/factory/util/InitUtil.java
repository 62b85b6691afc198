/*
 * Runs application start-up as one fixed sequence of independent initialisers called from init.
 * Several third-party SDKs are reached through Class.forName and reflection, so a build without
 * that SDK skips the step: the exception is caught and at most printed. Order matters where steps
 * share Variable fields. initAppUpdate sets IS_FIRST_INSTAL and IS_FIRST_OPEN, which
 * initMobile_client later sends as "insta". Steps with no catch of their own, such as initUser,
 * let an exception escape init and skip every step after them.
 */
package com.zenbefen.android.factory.util;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.interfaces.LoadUserInfoListener;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.monitorreport.MonitorReportService;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.newsfeed.HogeNewsFeedUtil;
import com.zenbefen.android.factory.variable.ThirdPlatVariable;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.baidumap.bean.CurrentLocationListener;
import com.zenbefen.android.library.baidumap.util.LocationUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.SharedPreferenceService;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

public class InitUtil {


    public static void init(Context mContext) {

        SharedPreferenceService preferenceService = SharedPreferenceService.getInstance(mContext);
        //初始化系统属性
        SystemPropertyUtil.initSystemProperties(mContext, preferenceService);
        //屏幕参数
        if (Variable.DESITY == 1) {
            ScreenUtil.initScreenProperties(mContext);
        }
        //检查版本是否更新
        initAppUpdate(mContext, preferenceService);

        //初始化推送配置信息
        initPushConfig();
        //百度地图
        initBaiduMap(mContext);
        //有赞
        initYouZan(mContext.getApplicationContext());
        //地址信息
        try {
            // The try block keeps a location failure from stopping the rest of init.
            initLocation(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //用户信息
        initUser(mContext);
        //初始化MobileClient接口
        initMobile_client(mContext, preferenceService);
        //初始化变量
        initVariableParams(mContext, preferenceService);
        //初始化音频服务，清空上次保存记录
        AudioService.reSetAudioSharedPreference();
        //初始化统计
        initNewsReport(mContext);
        //初始化微博
        initSinaWeiBo(mContext);
        //初始化内嵌广告
        initAdHub(mContext);
        //初始化融云信息
        initRongIM(mContext);
        //GeYan
        initGeYan();
        //有料
        initYouLiao();
        //初始化P2P服务
        initIBGP2P(mContext);

        //监控数据分析
        startMonitorReport(mContext);
        //initUniApp
        initUniApp(mContext);

    }

    /**
     * initMonitorReport runs in every process. The work is enqueued only when the process name
     * equals the package name, and an empty or null name also skips it. 1002 is the fixed job id
     * passed to enqueueWork.
     */
    private static void startMonitorReport(Context mContext) {
        DataRequestUtil.getInstance(mContext).initMonitorReport();
        String processName =Util.getProcessName(mContext);

        // 仅在主进程中启动
        if (TextUtils.isEmpty(processName) || !TextUtils.equals(processName, Util.getPackageName(mContext))) {
            return;
        }
        MonitorReportService.enqueueWork(mContext,new Intent(),1002);
    }

    /**
     * All exceptions are swallowed with no log, so a missing RongIM library or a bad app key fails
     * silently.
     */
    private static void initRongIM(Context mContext) {
        try {
            Class<?> rongIMClientClass = Class.forName("io.rong.imlib.RongIMClient");
            Method init_rongIM = rongIMClientClass.getMethod("init", Context.class, String.class);
            init_rongIM.invoke(null, mContext, Variable.RONGIM_APPKEY);
        } catch (Exception e) {

        }
    }

    /**
     * Both values default to "" when absent from config_map, and the SDK is called even then.
     */
    private static void initYouLiao() {
        String appKey =
                ConfigureUtils.getMultiValue(ConfigureUtils.config_map,
                        "thirdparty/CompNewsFeedsSDK/appKey", "");
        String appSecret =
                ConfigureUtils.getMultiValue(ConfigureUtils.config_map,
                        "thirdparty/CompNewsFeedsSDK/appSecret", "");
        HogeNewsFeedUtil.initNewsFeeds(BaseApplication.getInstance(), appKey, appSecret);
    }

    /**
     * An empty stored version means a fresh install: both flags become true and the current
     * version is stored. A stored "1.0" with a current "1.1" gives IS_FIRST_INSTAL false and
     * IS_FIRST_OPEN true, then stores "1.1". A matching version sets both flags false. Because the
     * stored value changes only on a mismatch, IS_FIRST_OPEN is true for just one launch per
     * upgrade.
     */
    private static void initAppUpdate(Context mContext, SharedPreferenceService preferenceService) {

        String version = preferenceService.get("APP_VERSION_NAME", "");
        if (TextUtils.isEmpty(version)) {
            Variable.IS_FIRST_INSTAL = true;
            Variable.IS_FIRST_OPEN = true;
            preferenceService.put("APP_VERSION_NAME", Variable.APP_VERSION_NAME);
        } else {
            Variable.IS_FIRST_INSTAL = false;
            if (!TextUtils.equals(Variable.APP_VERSION_NAME, version)) {
                Variable.IS_FIRST_OPEN = true;
                preferenceService.put("APP_VERSION_NAME", Variable.APP_VERSION_NAME);
            } else {
                Variable.IS_FIRST_OPEN = false;
            }
        }
    }

    private static void initPushConfig() {
        PushUtil.initPush();
    }

    /**
     * Any failure, including the SDK class being absent, is ignored without logging.
     */
    private static void initBaiduMap(Context mContext) {
        //百度地图
        try {
            Class<?> sdkInitializerClass = Class.forName("com.baidu.mapapi.SDKInitializer");
            Method initialize = sdkInitializerClass.getMethod("initialize", Context.class);
            //百度地图SDK各功能组件使用前都需要调用此SDKInitializer.initialize.
            initialize.invoke(null, mContext);
        } catch (Exception e) {
        }
    }

    private static void initYouZan(Context context) {
        try {
            Class<?> compYouZanUtilClass = Class.forName("com.zenbefen.android.factory.youzan.CompYouZanUtil");
            Method init = compYouZanUtilClass.getMethod("init", String.class);
            init.invoke(null, Variable.YOUZAN_APPID);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only success reacts, by resolving the local column name; failure is ignored.
     */
    public static void initLocation(final Context mContext) {

        LocationUtil.getLocation(mContext, new CurrentLocationListener() {
            @Override
            public void onReceiveLocationSuccess(BDLocation bdLocation) {
                NewsLocationTabUtil.getLocalColumnName();
            }

            @Override
            public void onReceiveLocationFail() {

            }
        });
    }

    /**
     * GeYan 初始化
     */
    private static void initGeYan() {
        // The reflective call happens only when both the app id and the key are non-empty.
        try {
            if (!TextUtils.isEmpty(ThirdPlatVariable.GEYAN_APPID) &&
                    !TextUtils.isEmpty(ThirdPlatVariable.GEYAN_APPKEY)) {
                Class<?> geyanUtilClass = Class.forName("com.zenbefen.android.factory.geyan.GeYanUtil");
                Method initGeYan = geyanUtilClass.getMethod("initGeYan", Application.class, String.class, String.class);
                initGeYan.invoke(null, BaseApplication.getInstance(),
                        ThirdPlatVariable.GEYAN_APPID, ThirdPlatVariable.GEYAN_APPKEY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The first stored UserBean, if any, is restored first. A server refresh follows only when a
     * stored user exists and SETTING_USER_TOKEN is non-empty.
     */
    private static void initUser(final Context context) {
        List<UserBean> userlist = Util.getFinalDb().findAll(UserBean.class);
        //正常用户
        if (userlist != null && userlist.size() > 0) {
            Util.saveUserInfo(userlist.get(0));
        }
        if (userlist != null && userlist.size() > 0 && !TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {

            // With startAppLoginFirst "1", a failed refresh logs the user out and clears member
            // info; otherwise a failure clears member info only in the narrower case below.
            if (TextUtils.equals("1", ConfigureUtils.getMultiValue(ConfigureUtils.config_map,
                    "attrs/startAppLoginFirst", ""))) {
                Util.getXinHuaUserInfo(context, new LoadUserInfoListener() {
                    @Override
                    public void success(UserBean bean) {
                        Util.saveUserInfo(bean);
                    }

                    @Override
                    public void error() {
                        Util.loginOut(context);
                        MemberManager.onUserInfoClear();
                    }
                });
            } else {
                LoadUserInfoListener loadUserInfoListener = new LoadUserInfoListener() {
                    @Override
                    public void success(UserBean bean) {
                    }

                    @Override
                    public void error() {

                        // Member info is cleared only when a token exists, the mobile is not
                        // bound, and IS_FORCE_MOBILE_BIND is neither "0" nor empty. For example,
                        // "1" with an unbound mobile clears it, while "0" or "" keeps the user.
                        if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN) && !Variable.IS_BIND_MOBILE
                                && !TextUtils.equals("0", Variable.IS_FORCE_MOBILE_BIND)) {
                            if (!TextUtils.isEmpty(Variable.IS_FORCE_MOBILE_BIND)) {
                                MemberManager.onUserInfoClear();
                            }
                        }
                    }

                };
                Util.getUserInfo(context, loadUserInfoListener, false);
            }
        }
    }

    /**
     * Sends device, app, location and member details to "mobile_client_api". The response is only
     * logged.
     */
    public static void initMobile_client(Context context, final SharedPreferenceService preferenceService) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("device_token", Util.getDeviceToken(context));
        params.put("customer_id", Variable.CUSTOMER_ID);
        params.put("appid", Variable.ANDROID_ID);
        params.put("system", Util.getSystem());
        params.put("types", Util.getTypes());
        params.put("debug", Util.getDebug());
        params.put("program_type", "Android");
        params.put("program_version", Util.getVersionName(context));
        params.put("program_name", Util.getProgramName(context));
        params.put("ugps_type", "1");
        // These fall back to "" when no coordinates have been saved under "longitude" and
        // "latitude".
        params.put("long", preferenceService.get("longitude", ""));
        params.put("lati", preferenceService.get("latitude", ""));
        // The value is the String "1" on a first install. Otherwise it is the Integer 2 on the
        // first open after an upgrade, or the Integer 0, so the map holds mixed types for this
        // key.
        params.put("insta", Variable.IS_FIRST_INSTAL ? "1" : Integer.valueOf(Variable.IS_FIRST_OPEN ? 2 : 0));

        params.put("ip", Util.getPhoneIP(context));
        params.put("network", Util.isWifiActive(context) ? "WiFi" : "CellNetwork");
        params.put("member_id", Variable.SETTING_USER_ID);

        String url = ConfigureUtils.getUrl(ConfigureUtils.config_map, "mobile_client_api");
        DataRequestUtil.getInstance(context).post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String responseInfo) {
                LogUtil.i("上传设备信息：" + responseInfo);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                LogUtil.e("上传设备信息：" + errorMsg);
            }
        }, params);
    }

    /**
     * 初始化统计
     */
    private static void initNewsReport(Context context) {

        // onAppStart is called before initStatistics receives its configuration bundle.
        HGLNewsReport.onAppStart();
        Bundle bundle = new Bundle();
        bundle.putString("socketUrl", Variable.SOCKETSTATISTICURL);
        bundle.putString("cloudUrl", Variable.CLOUDSTATISTICURL);
        //监测域名
        bundle.putString("statcollectDomain", Variable.STATCOLLECT_DOMAIN + "/log/v1/content/");
        //key
        bundle.putString("statcollectKey", Variable.CUSTOMER_KEY);
        //id
        bundle.putString("statcollectId", Variable.CUSTOMER_ID);
        //第三方参数配置
        bundle.putString("thirdpartyParams", ThirdPlatVariable.THIRD_PARTY_CONFIG);

        bundle.putString("customerId", Variable.CUSTOMER_ID);

        bundle.putString("sendDataPlatform", Variable.SEND_DATA_PLATFORM);
        HGLNewsReport.initStatistics(context, bundle);
    }

    /**
     * 变量初始化
     */
    private static void initVariableParams(Context context, SharedPreferenceService preferenceService) {

        // The value defaults to false when the preference was never saved.
        Variable.NO_WIFI_NO_PIC = preferenceService.get("No_Wifi_No_Pic", false);
    }

    private static void initSinaWeiBo(Context mContext) {
        //新浪微博 SDK 初始化
        try {
            Class<?> authInfoClass = Class.forName("com.sina.weibo.sdk.auth.AuthInfo");
            // The constructor and install are looked up by exact parameter types, including the
            // reflectively loaded AuthInfo class. The scope string is a comma-joined list of
            // permission names.
            Constructor<?> auth = authInfoClass.getConstructor(Context.class, String.class, String.class, String.class);

            Object mAuthInfo = auth.newInstance(mContext, Variable.SINA_SUNSUMER_KEY, Variable.SINA_REDIRECT_URL, "get_user_info,"
                    + "get_simple_userinfo," + "get_user_profile," + "get_app_friends," + "add_share," + "add_topic," + "list_album,"
                    + "upload_pic," + "add_album," + "set_user_face," + "get_vip_info," + "get_vip_rich_info," + "get_intimate_friends_weibo,"
                    + "match_nick_tips_weibo");

            Class<?> wbSdkClass = Class.forName("com.sina.weibo.sdk.WbSdk");
            Method install = wbSdkClass.getMethod("install", Context.class, authInfoClass);
            install.invoke(null, mContext, mAuthInfo);

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(e.toString());
        }
    }

    private static void initAdHub(Context context) {
        // The step is skipped entirely unless IS_OPEN_ADHUB is set.
        if (!Variable.IS_OPEN_ADHUB) {
            return;
        }
        try {
            Class<?> adHubUtilsClass = Class.forName("com.zenbefen.android.factory.AdHubUtils");
            Method initAdHub = adHubUtilsClass.getMethod("initAdHub", Context.class, String.class);
            initAdHub.invoke(null, context, Variable.ADHUB_APPID);
        } catch (InvocationTargetException e) {
            System.out.println("此处接收被调用方法内部未被捕获的异常");
            e.getTargetException().printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void initIBGP2P(Context context) {
        // The P2P service needs a user mobile number and is not started without one.
        if (TextUtils.isEmpty(Variable.SETTING_USER_MOBILE)) {
            return;
        }
        ReflectUtil.invokeByStaticMethod("com.zenbefen.android.factory.SDKUtils", "startP2PService",
                new Class[]{Context.class, String.class}, new Object[]{context, Variable.SETTING_USER_MOBILE});
        LogUtil.d("IBG_USER_ID_FIRST_INIT_SERVICE --> " + Variable.SETTING_USER_MOBILE);
    }

    /**
     * Calls the static getUniAppHosts(Context) of UniApputil by reflection. An exception thrown
     * inside it is unwrapped before printing.
     */
    private static  void initUniApp(Context context){
        try {
            Class<?> adHubUtilsClass = Class.forName("com.zenbefen.android.factory.util.UniApputil");
            Method initAdHub = adHubUtilsClass.getMethod("getUniAppHosts", Context.class);
            initAdHub.invoke(null, context);
        } catch (InvocationTargetException e) {
            e.getTargetException().printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
