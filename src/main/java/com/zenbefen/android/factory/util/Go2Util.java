/*
 * Routes app navigation links to screens: module names, "module/Component?key=value" links, older
 * "id#value" links, web addresses and several special schemes. goTo is the entry point: it picks
 * or merges the caller's links, rewrites "#" forms with parseOldOutLink, puts links marked for
 * login behind a login, and tries a chain of SpecialGo2Util handlers. It then opens web links in
 * the package's ".webview" action and passes other links to parseOutLink → parseModule →
 * startModule or startDetailActivity. Screen classes are found by reflection from
 * Variable.GENERAL_PACKAGE_NAME plus a name plus "Activity", and launched with their Bundle under
 * "extra", where "sign" names the module. Login, bind, camera and user-center helpers build a link
 * with join and send it back into goTo, reading shared static state such as
 * Variable.SETTING_USER_TOKEN and the ConfigureUtils maps.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zenbefen.android.factory.animation.transfer.ActivityTransferUtil;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseFragmentActivity;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.base.ModuleActivity;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.bean.OrderPayBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.constants.CameraConfig;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.MainUI;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.security.EncryptUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 模块跳转工具类
 */
public class Go2Util {

    /**
     * Log tag used by startModuleByMain and goToPresent.
     */
    private static final String TAG = "Go2Util";
    /**
     * Passed as the module sign when gotoEWM opens the capture screen.
     */
    private static String usersign;

    /**
     * 模块跳转入口 统一入口
     */
    public static void goTo(Context context, String defaulOutLink, String outLink, String configOutLink, Bundle extras) {

        // Logs all three candidate links so the chosen route can be traced.
        LogUtil.d("defaulOutLink>>>>" + defaulOutLink + "   outLink>>>" + outLink + "   configOutLink>>>" + configOutLink);

        // _outLink holds the single link that the rest of the method routes, and isHttp records
        // whether it is a web address.
        String _outLink = "";
        boolean isHttp = false;

        // Precedence: a non-empty outLink wins; otherwise a non-empty configOutLink is merged with
        // the query of defaulOutLink; otherwise defaulOutLink is used exactly as given, without
        // passing through parseOldOutLink.
        if (TextUtils.isEmpty(outLink)) {
            if (TextUtils.isEmpty(configOutLink)) { //配置为空没配置走默认内链，配置不为空且默认内链不为空（button_go和#并有），融合两内链
                _outLink = defaulOutLink;
            } else { //合并两内链
                String xxxOutLink = "";  //合并内链后的内链

                /*****************************针对融合内链 合并部分*******************************/
                String query = "";
                // The default link's query is kept only when it has text after the '?', e.g.
                // "news/Detail?id=5" gives query "id=5", while "news/Detail?" gives an empty
                // query.
                if (defaulOutLink.contains("?") && !defaulOutLink.endsWith("?")){
                    query = defaulOutLink.substring(defaulOutLink.indexOf("?") + 1);
                }
                // Merge examples with default query "id=5": config "vod/Comp?a=1" gives
                // "vod/Comp?a=1&id=5", config "vod?" gives "vod?id=5", and config "vod" gives
                // "vod?id=5". When the query is empty the config link is used unchanged.
                if (configOutLink.contains("?")){   //配置内链带？的情况，要分后面带不带 & 的情况
                    if (configOutLink.endsWith("?")) { //配置内链带？的情况，？后面没有带任何参数
                       xxxOutLink = configOutLink + query;
                    }else{  //配置内链带？的情况（？后面有带参数），需要append
                        if (!TextUtils.isEmpty(query)){
                            xxxOutLink = configOutLink + "&" + query;
                        }else{
                            xxxOutLink = configOutLink;
                        }
                    }
                }else{  //配置内链不带？的情况，需要添加上
                    if (!TextUtils.isEmpty(query)){
                        xxxOutLink = configOutLink + "?" + query;
                    }else{
                        xxxOutLink = configOutLink;
                    }
                }
                /*****************************针对融合内链 合并部分*******************************/

                _outLink = parseOldOutLink(xxxOutLink);  //处理一级和二级 （兼容老#（相关 button_go）配置）
            }
        } else {
            // Trimmed so the prefix checks below see the first real character of the link.
            outLink = outLink.trim();
            // Links starting with "vr?" go straight to the VR player and skip every later step,
            // including the login check.
            if (outLink.startsWith("vr?")) {    // 增加vr播放器打开(内链中带有vr?)
                Go2Util.startVRPlayer(context,outLink);
                return ;
            }
            // Older "#" forms such as "6#123" become "module/Comp?id=123" here; web, payment and
            // scan links pass through unchanged.
            _outLink = parseOldOutLink(outLink);
        }

        // isHttp lets the login marker sit anywhere inside a web address, not only at its start.
        if (_outLink.startsWith("http://") || _outLink.startsWith("https://")) {
            isHttp = true;
        }

        // Login gate: every "goToLogin/" is removed, so "goToLogin/news/Detail?id=3" becomes
        // outLink2 "news/Detail?id=3", which is opened once a user token exists.
        if (_outLink.startsWith("goToLogin/") || (isHttp && _outLink.contains("goToLogin/"))) {
            final String outLink2 = _outLink.replace("goToLogin/", "");
            // With no token, the login screen opens with sign "sign", and the listener reopens
            // outLink2 after login succeeds. The listener is registered before goLogin and
            // unregistered after the re-entry.
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {

                //用户未登录 弹出登录页后跳转拼装内链时，以outLink2做为outlink
                LoginUtil.getInstance(context).register(context);
                LoginUtil.getInstance(context).goLogin("sign", new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context loginContext) {
                        // outLink2 no longer contains the marker, so this recursive call takes the
                        // plain outLink branch and cannot come back into the login gate.
                        goTo(context, "", outLink2, "", null);
                        LoginUtil.getInstance(context).unregister(context);
                    }
                });

            } else {
                // The exact link "goSign" is a check-in action; checkInBase gets the unstripped
                // _outLink, marker included.
                if ("goSign".equals(outLink2)) {
                    ConfigureUtils.checkInBase(context, _outLink);
                } else {
                    //用户已登录 拼装内链时，以outLink2做为outlink
                    goTo(context, "", outLink2, "", null);
                }
            }
            // Returning here keeps a marked link out of the handler chain below, whether the user
            // was logged in or not.
            return;
        }

        // Handlers are tried in order and the first match ends the chain. The branches with empty
        // bodies only use the boolean result, so a true return stops all later checks, including
        // the web and module fallbacks.
        if(_outLink.startsWith("hooapp://")){
            go2UniAppViaUri(context, _outLink);
        } else if (SpecialGo2Util.needDealWithZlsLink(_outLink)) {
            SpecialGo2Util.dealWithZlsOutLink(context, _outLink);
        } else if(SpecialGo2Util.openWXLaunchMiniProgram(context, _outLink)) {
        } else if (_outLink.contains("[CCBC]")) {
            SpecialGo2Util.goCCBCWeb(context);
        } else if (!_outLink.contains("://") && _outLink.contains("/IBG")) {
            SpecialGo2Util.goIBG(context, _outLink, extras);
        } else if (SpecialGo2Util.appSwitch(context, _outLink)) {
        } else if (SpecialGo2Util.exitAppSwitch(context, _outLink)) {
        } else if (SpecialGo2Util.goToBack(context, _outLink)) {
        }  else if (SpecialGo2Util.go2App(context,_outLink)) {
        } else if (SpecialGo2Util.goBuiltInLink(context, defaulOutLink, _outLink, extras)){
        } else if (SpecialGo2Util.openWithUE(context, _outLink)) {
        }else if (SpecialGo2Util.openWithTel(context, _outLink)) {
        }else if (SpecialGo2Util.goAlipayMiniProgram(context, _outLink)){
        }else {
            if (_outLink.startsWith("www.")) {
                _outLink = "http://" + _outLink;
            }
            if (_outLink.startsWith("http://") || _outLink.startsWith("https://")) {
                //web 页面
                if (extras == null) {
                    // A Bundle is made when the caller passed none, so the URL always has
                    // somewhere to go.
                    extras = new Bundle();
                }
                // The webview screen reads its address from "url" and its module from "sign",
                // which is set to "web".
                extras.putString("url", _outLink);
                if (extras != null) {
                    extras.putString("id", extras.getString("id"));
                }
                extras.putString("sign", "web");
                // When the default link names a module of type WEB and the main UI is not tabbed,
                // the link is swapped for that module link and drops to parseOutLink below. The
                // extras still hold "url", so the page opens inside the module screen.
                if (!TextUtils.isEmpty(defaulOutLink) && isWebModule(defaulOutLink) && ConfigureUtils.mainUI != MainUI.tabbed) {    //模块web 展示方式为module
                    _outLink = defaulOutLink;
                } else {
                    //web 页面
                    Intent intent = new Intent(context.getPackageName() + ".webview");
                    // The web screen is resolved through the implicit action "<package
                    // name>.webview" rather than a class.
                    intent.putExtra("extra", extras);
                    // A Context that is not an Activity has no task to add to, so
                    // FLAG_ACTIVITY_NEW_TASK is needed for startActivity to succeed.
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    // If nothing handles the action, startActivity throws and the user sees the
                    // no_module toast instead of a crash.
                    try {
                        context.startActivity(intent);
                        if (context instanceof Activity) {
                            ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.anim_fade_out);
                        }
                    } catch (Exception e) {
                        showToast(context, Util.getString(R.string.no_module));
                    }
                    return;
                }
            }

            // An empty link at this point is ignored without feedback.
            if (!TextUtils.isEmpty(_outLink)) {
                parseOutLink(context, _outLink, extras);
            }
        }
    }

    private static boolean isWebModule(String defaulOutLink){

        // Reduces the link to its module id, e.g. "web12/Comp?x=1" → "web12", then matches it
        // against ConfigureUtils.mAppList entries whose type name is "WEB", ignoring case.
        if (defaulOutLink.contains("?")){
            defaulOutLink = defaulOutLink.substring(0, defaulOutLink.indexOf("?"));
        }

        if (defaulOutLink.contains("/")){
            defaulOutLink = defaulOutLink.split("/")[0];
        }

        for(ModuleBean mBean : ConfigureUtils.mAppList){
            if (defaulOutLink.equals(mBean.getModule_id()) && "WEB".equalsIgnoreCase(mBean.getType_name())){
                return true;
            }
        }
        return false;
    }

    /***********************************公共拼装方法2.0****************************************************/

    /**
     * 拼装内链
     */
    public static void parseOutLink(Context context, String outLink, Bundle extras) {
        // Splits at the first '?': "news/CompContentDetail?id=7&index=2" gives module
        // "news/CompContentDetail" and param "id=7&index=2".
        if (outLink.contains("?")) {
            String module = "";
            int index = outLink.indexOf("?");
            module = outLink.substring(0, index);
            String param = "";

            if (outLink.length() > index) {
                param = outLink.substring(index + 1, outLink.length());
            }

            LogUtil.e("内链拆分为 : " + module + " ======  " + param);
            // The two-argument parseModule is used only when there is neither a query nor extras.
            // Otherwise the raw query is also kept under "mxu_params" for the target screen.
            if (TextUtils.isEmpty(param) && extras == null) {
                parseModule(context, module);
            } else {
                if(extras == null){
                    extras = new Bundle();
                }
                extras.putString("mxu_params", param);
                parseModule(context, module, parseParams(param), extras);
            }
        } else {
            // A link without '?' still carries the caller's extras, with no parameter map.
            parseModule(context, outLink, null, extras);
        }
    }

    public static void parseModule(Context context, String module) {
        // "news/CompContentDetail" opens that screen in module "news". "news" or "news/" opens the
        // module itself, because split drops trailing empty parts and leaves one element.
        if (module.contains("/")) {
            String[] strs = module.split("/");
            if (strs.length == 1 || TextUtils.isEmpty(strs[1])) {
                startModule(context, strs[0], null);
            } else {
                startDetailActivity(context, strs[0], strs[1], null, null);
            }
        } else {
            startModule(context, module, null);
        }
    }

    public static void parseModule(Context context, String module, Map<String, String> map, Bundle extras) {
        // "index" is taken out of the map and written straight into extras, so it reaches the
        // target whichever branch below runs.
        if(map != null && map.containsKey("index")){
            if(extras == null){
                extras = new Bundle();
            }
            String index = map.get("index");
            extras.putString("index",index);
            map.remove("index");
        }
        // For a plain module, each parameter is copied into extras as a string before startModule,
        // which is how tab home pages get their arguments.
        if (module.contains("/")) {
            String[] strs = module.split("/");
            if (strs.length == 1 || TextUtils.isEmpty(strs[1])) {
                if(extras == null){
                    extras = new Bundle();
                }
                if(map!=null){
                    for (String key : map.keySet()) {
                        //Tab的主页参数传递
                        extras.putString(key, map.get(key));
                    }
                }
                startModule(context, strs[0], extras);
            } else {
                // For a component, copying the map is left to startDetailActivity, which writes it
                // after "sign".
                startDetailActivity(context, strs[0], strs[1], map, extras);
            }
        } else {
            if(extras == null){
                extras = new Bundle();
            }
            if(map!=null){
                for (String key : map.keySet()) {
                    extras.putString(key, map.get(key));
                }
            }
            startModule(context, module, extras);
        }
    }

    /**
     * Splits "a=1&b=2" into {a:1, b:2}. Pairs without '=' or with an empty value ("k=") are
     * skipped, and in "u=x=y" only "x" is kept. A repeated key keeps its last value, and values
     * are not URL-decoded.
     */
    public static Map<String, String> parseParams(String params) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            if (params.contains("&")) {
                String[] arr = params.split("&");
                for (String arrParam : arr) {
                    String[] kv = arrParam.split("=");
                    if (kv == null || kv.length <= 1) {
                        continue;
                    }
                    map.put(kv[0], kv[1]);
                }
            } else {
                // A single "key=value" pair needs no '&' split. A string without '=' yields an
                // empty map.
                String[] kv = params.split("=");
                if (kv == null || kv.length <= 1) {
                } else {
                    map.put(kv[0], kv[1]);
                }
            }
            return map;
        } catch (Exception e) {
            // Any exception, including a null params string, is logged and leads to the null
            // return below, so callers must allow a null map.
            LogUtil.e(e.getMessage());
        }
        return null;
    }

    /**
     * 打开模块
     *
     * @param context
     * @param sign
     * @param extras
     */
    public static void startModule(Context context, String sign, Bundle extras) {
        // "ispush" is read from the caller's extras before "sign" is overwritten with the module
        // being opened.
        if (extras == null) {
            extras = new Bundle();
        }
        boolean ispush = extras.getBoolean("ispush");
        extras.putString("sign", sign);
        // A module flagged "attrs/moduleIsLevel2" in its config, or any push-started module,
        // always opens as its own ModuleActivity screen instead of inside the home UI.
        if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign), "attrs/moduleIsLevel2", "0")) || ispush) {
            startExtraModule(context, extras);
        } else {
            // In drawer mode "showMenu" must relaunch the main screen. Without this early return
            // it would reach gotoChild and show as a second-level page.
            if(TextUtils.equals("showMenu",sign) && ConfigureUtils.getMainUI() == MainUI.drawer){  //右滑拟物跳右滑面板 单独出来 否则会跳进下面else分支 显示二级页面
                startModuleByMain(context, sign, extras);
                return ;
            }
            // When the caller is the home screen (HomeEvent), the tabbed UI switches tabs through
            // the main activity, except for "more" modules, which open separately. Other UI styles
            // let the home screen show the module itself.
            if (context instanceof HomeEvent) {
                if(ConfigureUtils.getMainUI() == MainUI.tabbed){
                    if(!ConfigureUtils.isMoreModule(sign)) {
                        startModuleByMain(context, sign, extras);
                    }else{
                        startExtraModule(context, extras);
                    }
                }else {
                    ((HomeEvent) context).gotoChild(extras);
                }
            } else {
                // From any other screen, the main activity is relaunched with the module's sign in
                // extras.
                startModuleByMain(context, sign, extras);
            }
        }
    }

    public static void startModuleByMain(Context context, String sign, Bundle extras) {
        try {
            Class cls;
            // Targets the class of the app's current activity when there is one, otherwise the
            // configured main activity. The second null check covers a current activity whose
            // class lookup yields null.
            if (BaseApplication.getInstance().getActivity() == null) {
                cls = ConfigureUtils.getMainActivity();
            } else {
                cls = BaseApplication.getInstance().getActivity().getClass();
            }
            if (cls == null){
                cls = ConfigureUtils.getMainActivity();
            }
            Intent intent = new Intent(context, cls);
            intent.putExtra("extra", extras);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            //指定模块即非两个模块和更多模块需要切换动画
            if(ConfigureUtils.getMainUI() == MainUI.tabbed && !(ConfigureUtils.isMoreModule(sign))){
                // Tab switches in the tabbed UI run without a transition; every other case slides
                // in from the right.
                if (context instanceof Activity) {
                    ((Activity) context).overridePendingTransition(0, 0);
                }
            }else{
                if (context instanceof Activity) {
                    ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.anim_fade_out);
                }
            }
            // Broadcast after the launch so that second-level screens close and the module shows
            // at the top.
            clearAllSecondActivity(context);    //消除二级页，精确到module展示
        } catch (Exception e) {
            // Any failure is logged as a warning; nothing is thrown to the caller.
            LogUtil.w(TAG, "exception occurred in startModuleByMain , error msg is " + e.getMessage());
        }
    }

    public static void clearAllSecondActivity(Context context) {
        Intent intent = new Intent();
        // The broadcast is limited to Variable.PACKAGE_NAME, so only receivers in this app get it.
        intent.setPackage(Variable.PACKAGE_NAME);
        intent.setAction("com.zenbefen.android.app.clearall");
        context.sendBroadcast(intent);
    }

    public static void clearAllModuleActivity(Context context) {
        Intent intent = new Intent();
        // Same delivery as clearAllSecondActivity, but with the action for closing all module
        // screens.
        intent.setPackage(Variable.PACKAGE_NAME);
        intent.setAction("com.zenbefen.android.app.clearallmodule");  //消除模块注:清除所有模块Activity
        context.sendBroadcast(intent);
    }

    public static void startExtraModule(Context context, Bundle extras) {
        // Expects non-null extras that already hold "sign". The module open is recorded with two
        // third-party statistics calls before ModuleActivity is launched.
        String sign = extras.getString("sign");
        ThirdStatisticsUtil.onEventUmeng(context, sign);
        ThirdStatisticsUtil.onEventBaiduMTJ(context, "start_module", sign);
        Intent intent = new Intent(context, ModuleActivity.class);
        intent.putExtra("extra", extras);
        boolean isActivity = context instanceof Activity; 
        if (!isActivity) {
        	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (isActivity) {
			((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.anim_fade_out);
		}
    }

    /**
     *
     * @param context
     * @param outLink   以vr?开头的内链
     */
    public static void startVRPlayer(Context context,String outLink){
        Class cls;
        try {
            // The VR screen is looked up by reflection; if the class is absent the call returns
            // silently.
            cls = ReflectUtil.getClass(getActivityName("ModVRStyle1"));
            if (cls == null) {
                return ;
            }
            // Only "vr?" links open the player; any other text is ignored.
            if (outLink.startsWith("vr?")){
                Bundle bundle = new Bundle();

                Intent intent = new Intent(context, cls);
                // Drops the three-character "vr?" prefix, so "vr?url=x&title=y" puts "url" and
                // "title" into the bundle as strings.
                Map<String,String> map = parseParams(outLink.substring(3,outLink.length()));

                if(map != null){
                    for(String key : map.keySet()){
                        bundle.putString(key,map.get(key));
                    }
                }
                intent.putExtra("extra", bundle);
                if(!(context instanceof Activity)){
                    // setFlags replaces any existing flags with FLAG_ACTIVITY_NEW_TASK, which a
                    // non-Activity context needs.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                if (context instanceof Activity) {
                    ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }
        } catch (Exception e) {
            Util.log("startDetailActivity", "" + e.getMessage());
        }
    }

    /**
     * 打开指定module中的界面
     *
     * @param context
     * @param sign
     * @param name
     * @param params
     * @param extras
     */
    public static void startDetailActivity(Context context, String sign, String name, Map<String, String> params, Bundle extras) {
        // The CompAuthentication screen is not opened when Variable.IDENTITY_VERIFICATION_ISVERIFY
        // equals "2".
        if (TextUtils.equals(name, "CompAuthentication")) {
            if (TextUtils.equals("2", Variable.IDENTITY_VERIFICATION_ISVERIFY)) {
                return;
            }
        }
        Class cls;
        try {
            if(extras == null){
                extras = new Bundle();
            }
            // "sign" is written first, so a parameter also named "sign" overwrites it.
            extras.putString("sign", sign);
            if (params != null) {
                for (String key : params.keySet()) {
                    extras.putString(key, params.get(key));
                }
            }
            // If the class is missing, a name ending in "Detail" is retried with "1" added, e.g.
            // "CompContentDetail" → "CompContentDetail1Activity". Other names are retried
            // unchanged.
            cls = ReflectUtil.getClass(getActivityName(name));
            if (cls == null) {
                if (name.endsWith("Detail")) {
                    name += "1";
                }
                cls = ReflectUtil.getClass(getActivityName(name));
            }
            // When no screen class exists, the module's own page opens instead, with the collected
            // extras.
            if (cls == null) {
                startModule(context, sign, extras);
                return;
            }
            Intent intent = new Intent(context, cls);
            intent.putExtra("extra", extras);
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // ActivityTransferType is written into extras, which ActivityTransferUtil gets with
            // the intent. The checks run in order and the later ones override earlier ones:
            // leftSlipIn=1 → 1, VideoFullPlay → 7, ForgetPassWordStyle6 with opration_type 8 → 2
            // (the default is 1 when absent), and UpdatePasswordStyle6 → 2.
            if (params != null && params.containsKey("leftSlipIn") && TextUtils.equals(params.get("leftSlipIn"), "1")) {
                extras.putInt("ActivityTransferType", 1);
            }
            if(name.equals("VideoFullPlay")){
                extras.putInt("ActivityTransferType", 7);
            }
            
            //操作类型为8时，右滑退出【忘记密码】界面
            if(name.equals("ForgetPassWordStyle6") && extras != null && extras.getInt("opration_type", 1) == 8){
            	extras.putInt("ActivityTransferType", 2);
            }
            if(name.equals("UpdatePasswordStyle6")){
            	extras.putInt("ActivityTransferType", 2);
            }
            // The name passed here may have the "1" suffix added by the fallback above.
            ActivityTransferUtil.startActivity(context, name, intent, extras);
        } catch (Exception e) {
            // Reflection or launch failures are logged, never thrown.
            Util.log("startDetailActivity", "" + e.getMessage());
        }
    }

    /**
     * 打开指定界面，需要Activity的返回值
     *
     * @param context
     * @param sign
     * @param name
     * @param params
     * @param extras
     * @param requestCode
     */
    public static void startDetailActivityForResult(Context context, String sign, String name, Map<String, String> params, Bundle extras, int requestCode) {
        // Without a fragment the result goes to the Activity, so context must be an Activity; any
        // other context causes an exception that is caught and logged below.
        startDetailActivityForResult(context, null, sign, name, params, extras, requestCode);
    }

    public static void startDetailActivityForResult(Context context, Fragment fragment, String sign, String name, Map<String, String> params, Bundle extras,
                                                    int requestCode) {
        try {
            // The class is resolved from the name alone, without the "Detail1" fallback that
            // startDetailActivity uses.
            Class cls = ReflectUtil.getClass(getActivityName(name));
            Intent intent = new Intent(context, cls);
            if (extras == null) {
                extras = new Bundle();
            }
            extras.putString("sign", sign);
            if (params != null) {
                for (String key : params.keySet()) {
                    extras.putString(key, params.get(key));
                }
            }
            intent.putExtra("extra", extras);

            // A BaseSimpleFragment starts the screen through startActivityForResultByChild so the
            // result comes back to that fragment; otherwise the Activity receives it.
            if(fragment!=null && fragment instanceof BaseSimpleFragment){
                ((BaseSimpleFragment)fragment).startActivityForResultByChild(intent, requestCode);
            }else{
                ((Activity) context).startActivityForResult(intent, requestCode);
            }

            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        } catch (Exception e) {
            Util.log("startDetailActivityForResult", "" + e.getMessage());
        }
    }

    /**
     * 重组单个模块的Intent链接(拼接方式)
     *
     * @param module
     * @param compName
     * @param params   参数格式 name=value&name2=value2...
     * @return link
     */
    public static String join(String module, String compName, Map<String, String> params) {
        // Builds "module/comp?k=v&...", e.g. join("news", "CompContentDetail", {id:5}) →
        // "news/CompContentDetail?id=5". An empty module returns "".
        String link = "";
        if (!TextUtils.isEmpty(module)) {
            // For modules other than news, vod and tuji, a non-empty "content_fromid" is copied to
            // "id" in the caller's own map.
            if (params != null && !Util.isEmpty(params.get("content_fromid")) && !TextUtils.equals("news", module) && !TextUtils.equals("vod", module) && !TextUtils.equals("tuji", module)) {
                params.put("id", params.get("content_fromid"));
            }
            StringBuffer temp = new StringBuffer();
            if (!TextUtils.isEmpty(compName)) {
                temp.append(module);
                temp.append("/");
                temp.append(compName);
            } else {
                // Without compName, a link with parameters maps the module through module_go_map
                // (falling back to the module name), so "news" may become
                // "news/CompContentDetail". A link without parameters keeps the bare module name.
                if (params != null) {
                    temp.append(ConfigureUtils.getMultiValue(ConfigureUtils.module_go_map, module, module));
                } else {
                    temp.append(module);
                }
            }
            // Pairs follow the map's iteration order and are not encoded. The last character, a
            // trailing '&' (or the lone '?' for an empty map), is cut off, so an empty map gives
            // just the path.
            if (params != null) {
                temp.append("?");
                for (String key : params.keySet()) {
                    String value = params.get(key);
                    temp.append(key);
                    temp.append("=");
                    temp.append(value);
                    temp.append("&");
                }
                link = temp.toString();
                link = link.substring(0, link.length() - 1);
            } else {
                link = temp.toString();
            }
        }
        return link;
    }

    /***********************************公共拼装方法2.0****************************************************/

    /**
     * 老配置处理
     *
     * @param outLink 如 6#123

     * @return
     */
    public static String parseOldOutLink(String outLink) {
        // Returned unchanged: web addresses, payment-app schemes, scan links and any link without
        // '#'.
        String temp = outLink;
        if (outLink.startsWith("http://") || outLink.startsWith("https://")) {
            return temp;
        }
        if(outLink.startsWith("alipays:") || outLink.startsWith("alipay:")){ //跳转内链不做处理

            return temp;
        }
        if(outLink.startsWith("qrScanList") || outLink.contains("my/Scan")){    //扫码相关内链不做处理

            return temp;
        }
        try {
            if (!outLink.contains("#")) {
                return temp;
            }
            // "6#" or "vod#": the text without '#' is looked up in module_go_map. An unmapped id
            // is returned as it is; a mapping like "news/CompContentDetail" is cut back to "news".
            if (outLink.endsWith("#")) { //如 6# 或 vod#(它本质也是6#)
                String id = outLink.replace("#", "");
                temp = ConfigureUtils.getMultiValue(ConfigureUtils.module_go_map, id, "");
                if (TextUtils.isEmpty(temp)) {
                    return id;
                } else {
                    if (temp.contains("/")) {
                        return temp.split("/")[0];
                    }
                    return temp;
                }
            }
            // "discover#123" with "discover" mapped to "news/CompContentDetail" gives
            // "news/CompContentDetail?id=123". If the id is unmapped, only "discover" is returned
            // and the "123" is dropped. Only the part after the first '#' is used.
            String[] temps = outLink.split("#");  //如discover#123
            String id = temps[0];
            temp = ConfigureUtils.getMultiValue(ConfigureUtils.module_go_map, id, ""); //如：temp： news/CompContentDetail

            if (TextUtils.isEmpty(temp)) {
                return temps[0];
            } else {
                return temp + "?id=" + temps[1];
            }
        } catch (Exception e) {
            // On an exception, whatever temp holds at that moment is returned.
            LogUtil.e("e = " + e.getMessage());
        }
        return temp;
    }

    /**
     * 与按钮有关的（如：button_go）
     *
     * @param module
     * @param button
     * @param type
     * @return
     */
    public static String parseConfigOutLink(String module, String button, int type) {
        // The key is "button/type", e.g. button "share" with type 2 → "share/2", looked up in the
        // module's button_go config. A missing key gives "".
        String id = button + "/" + type;
        Map<String, String> map = getConfigButtonGoMap(module);
        String outLink = ConfigureUtils.getMultiValue(map, id, "");
        return outLink;
    }

    private static Map<String, String> getConfigButtonGoMap(String sign) {
        // The module's "button_go" setting is stored as a single string and turned into a map by
        // ConfigureUtils.toMap.
        Map<String, String> map = ConfigureUtils.getModuleData(sign);
        String button_go = ConfigureUtils.getMultiValue(map, "button_go", "");
        return ConfigureUtils.toMap(button_go);
    }

    /**
     * 获取fragment
     *
     * @param compName
     * @return
     */
    public static String getFragmentName(String compName) {
        // The prefix is joined directly with the name, so it must carry its own trailing package
        // separator.
        return Variable.GENERAL_PACKAGE_NAME + compName + "Fragment";
    }

    /**
     * 获取Activity
     *
     * @param className
     * @return
     */
    public static String getActivityName(String className) {
        // E.g. "CompShareStyle2" → prefix + "CompShareStyle2Activity". Every reflective screen
        // lookup in this class goes through this name.
        return Variable.GENERAL_PACKAGE_NAME + className + "Activity";
    }

    /**
     * @param name
     * @return
     */
    public static String getClassName(String name) {
        // Same prefix rule, with no suffix added.
        return Variable.GENERAL_PACKAGE_NAME + name;
    }

    public static void gotoRightSlideList(Context context) {
    }

    /**
     * 直接跳转到扫二维码
     *
     * @param context
     */
    public static void gotoEWM(final Context context) {
        // Defaults forBroadcastData to false.
        gotoEWM(context,false);
    }

    /**
     * 直接跳转到扫二维码
     *
     * @param context
     */
    public static void gotoEWM(final Context context,final boolean forBroadcastData) {
        // Runs only for Activity contexts, and that Activity must be a BaseFragmentActivity for
        // the cast below. Other contexts do nothing.
        if(context instanceof Activity){

            BaseFragmentActivity activity = ((BaseFragmentActivity)context);

            // Asks for the camera permission with request code 0. The capture screen opens only
            // when it is granted; a denial does nothing.
            activity.requestPermission(0, com.zenbefen.android.util.rom.PermissionUtil.getCameraPermission(), new com.zenbefen.android.util.rom.PermissionUtil.IPermissionCallBack(){

                @Override
                public void permissionsGranted() {
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("forBroadcastData", forBroadcastData);
                        // forBroadcastData reaches the HogeCapture screen through the bundle, and
                        // the "Detail" fallback does not apply to this name.
                        startDetailActivity(context, Go2Util.usersign, "HogeCapture", null, bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void permissionsDenied() {
                }
            });
        }
    }

    /**
     * 打开登录页面，在使用之前请判断该用户已使用标示符避免用户已登录，重复打开登录页面
     *
     * @param context
     * @param sign
     * @param key
     */
    public static void goLoginActivity(Context context, String sign, String key) {
        // Same as the full form, without an intent.
        goLoginActivity(context, sign, key, null);
    }

    /**
     * 打开登录页面，在使用之前请判断该用户已使用标示符避免用户已登录，重复打开登录页面
     *
     * @param context
     * @param sign
     */
    public static void goLoginActivity(Context context, String sign) {
        // Opens the login page without an action key.
        goLoginActivity(context, sign, null, null);
    }

    public static void goLoginActivity(Context context, String sign, String key, Intent intent) {
        // A stored user token means the user is logged in, so no login page is opened.
        if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            return;
        }
        String loginName = "CompLoginStyle";
        String loginType = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/userLoginType", "");
        // Screen name comes from "attrs/userLoginType": e.g. "6" → "CompLoginStyle6". An empty
        // value or "login2.0" gives "CompLoginStyle1".
        if (!TextUtils.isEmpty(loginType) && !TextUtils.equals(loginType, "login2.0")) {
            loginName += loginType;
        } else {
            loginName += "1";
        }
        Map<String, String> params = null;
        // The optional key travels to the login screen as the Constants.ACTION parameter of the
        // link.
        if (!TextUtils.isEmpty(key)) {
            params = new HashMap<>();
            params.put(Constants.ACTION, key);
        }
        // The link goes in as defaulOutLink with empty outLink and config, so goTo uses it without
        // parseOldOutLink.
        goTo(context, Go2Util.join(sign, loginName, params), "", "" , null);
    }

    /**
     * 打开注册页面，在使用之前请判断该用户已使用标示符避免用户已登录，重复打开注册页面
     *
     * @param context
     * @param sign
     */
    public static void goBindActivity(Context context, String sign) {
        // Opens the bind page with default extras.
        goBindActivity(context, sign, null);
    }

    public static void goBindActivity(Context context, String sign, Bundle extras) {
        // Same as the full form, with loginNeedBind false.
        goBindActivity(context, sign, extras, false);
    }

    /**
     * 打开注册页面，在使用之前请判断该用户已使用标示符避免用户已登录，重复打开注册页面
     *
     * @param context
     * @param sign
     * @param loginNeedBind 登录后强制绑定手机号是否需要跳转到登录页（此参数只适用于强制登录专用）
     */
    public static void goBindActivity(Context context, String sign, Bundle extras, boolean loginNeedBind) {
        // Both settings are read from config_map; bindType takes priority over loginType below.
        String loginType = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/userLoginType", "");
        String bindType = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/bindType", "");

        String bindName;
        // opration_type 4 is set only when the caller passes no extras; a caller's own extras are
        // used as they are.
        if(extras == null){
            extras = new Bundle();
            extras.putInt("opration_type", 4);
        }

        // bindType "1" selects the mandatory mobile screen and carries loginNeedBind. Otherwise
        // loginType 2, 4, 6 or 7 picks its style, and any other value falls back to RegisterBase.
        if(TextUtils.equals("1", bindType)){
            extras.putBoolean("loginNeedBind", loginNeedBind);
            bindName = "MobileMandatoryEnter";
        }else{
            if(TextUtils.equals("2", loginType)){
                bindName = "RegisterStyle2";
            } else if(TextUtils.equals("4", loginType)){
                bindName = "MobileBindStyle4";
            } else if(TextUtils.equals("6", loginType)){
                bindName = "MobileBindStyle6";
            } else if(TextUtils.equals("7", loginType)){
                bindName = "MobileBindStyle7";
            } else {
                bindName = "RegisterBase";
            }
        }
        // With null params, join gives "sign/bindName", which goTo routes to startDetailActivity.
        goTo(context, Go2Util.join(sign, bindName, null), "", "", extras);
    }

    /**
     * 打开用户中心页面，【会】判断当前用户是否已登录，如果为未登录状态会弹登录页，而不会直接展示用户中心
     *
     * @param context
     * @param sign
     */
    public static void goUserCenterActivity(Context context, String sign) {
        // Checks the login state before opening the user center.
        goUserCenterActivity(context, sign, true);
    }

    /**
     * 打开用户中心页面
     *
     * @param context
     * @param sign
     * @param loginCheck 打开用户中心是否需要判断登录状态（true:需要，如果为未登录状态，会弹 登录页面 false:不需要，无论登录不登录状态都会弹 用户中心页面）
     */
    public static void goUserCenterActivity(Context context, String sign, boolean loginCheck) {
        // A logged-out user gets the login page instead, when the check is requested.
        if (loginCheck && TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            goLoginActivity(context, sign);
            return;
        }
        // The configured "attrs/UserCenterType" value is itself the link that is opened. An empty
        // value opens nothing.
        String usercenter = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/UserCenterType", "");
        if(TextUtils.isEmpty(usercenter)){
            return;
        }
         goTo(context, "", usercenter, "", null);
    }

    /**
     * 打开评论界面
     *
     * @param context
     * @param sign
     * @param flag
     */
    public static void goToComment(Context context, String sign, boolean flag, Bundle bundle) {
        // flag true opens the comment composer, false the comment list. A missing class returns
        // silently.
        Class cls;
        if (flag) {
            cls = ReflectUtil.getClass(Go2Util.getActivityName("CreateComment"));
        } else {
            cls = ReflectUtil.getClass(Go2Util.getActivityName("CommentList"));
        }
        if (cls == null) {
            return;
        }
        Intent intent = new Intent(context, cls);
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("sign", sign);
        intent.putExtra("extra", bundle);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    /**
     * 打开赠送界面
     *
     * @param context
     * @param sign
     * @param extras
     */
    public static void goToPresent(Context context, String sign, Bundle extras) {
        // A missing HGPresent screen class returns silently.
        Class cls = ReflectUtil.getClass(Go2Util.getActivityName("HGPresent"));
        if (cls == null) {
            return;
        }
        Intent intent = new Intent(context, cls);
        if (extras == null) {
            extras = new Bundle();
        }
        extras.putString("sign", sign);
        intent.putExtra("extra", extras);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    public static void goToPresent(String sign, Bundle extras, FragmentManager fm, String style) {
        if (extras == null) {
            extras = new Bundle();
        }
        extras.putString("sign", sign);
        // Built through the fragment class's static newInstance(Bundle). If reflection yields
        // nothing, the method returns.
        DialogFragment fragment = (DialogFragment) ReflectUtil.invokeByStaticMethod(Variable.GENERAL_PACKAGE_NAME + "HGPresentFragment", "newInstance",
                new Class[]{Bundle.class}, new Object[]{extras});
        if (fragment == null) {
            return;
        }
        // With a null FragmentManager the fragment is created but never shown.
        if(fm != null) {
           try {
                Class<?> clazz = ReflectUtil.getClass(Variable.GENERAL_PACKAGE_NAME + "HGPresentFragment");
                // showDialog(FragmentManager, String) is found on the fragment class and called
                // with the style string.
                Method method = clazz.getDeclaredMethod("showDialog", FragmentManager.class, String.class);
               method.invoke(fragment, fm, style);
           } catch (NoSuchMethodException e) {
               LogUtil.i(TAG, "exception occurred when getDeclaredMethod");
           } catch (IllegalAccessException e) {
               e.printStackTrace();
          } catch (InvocationTargetException e) {
               e.printStackTrace();
           }
        }
    }

    /**
     * 调起分享面板
     *
     * @param context
     * @param sign
     * @param extras
     */
    public static void goShareActivity(Context context, String sign, Bundle extras, Map<String, String> otherMap) {
        // shareStyle defaults to "old", and stays "old" if reading the config throws.
        Class cls = null;
        String shareStyle = "old";
        try {
            shareStyle = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/shareStyle", "old");
        } catch (Exception e) {

        }
        // Known style names pick CompShareStyle1, 2 or 4–9. "old" and any unknown value use
        // CompShareStyle3.
        switch (shareStyle) {
            case "mxu_base":
                cls = ReflectUtil.getClass(Go2Util.getActivityName("CompShareStyle1"));
                break;
            case "new":
                cls = ReflectUtil.getClass(Go2Util.getActivityName("CompShareStyle2"));
                break;
            case "four":
                cls = ReflectUtil.getClass(Go2Util.getActivityName("CompShareStyle4"));
                break;
            case "five":
                cls = ReflectUtil.getClass(Go2Util.getActivityName("CompShareStyle5"));
                break;
            case "six":
                cls = ReflectUtil.getClass(Go2Util.getActivityName("CompShareStyle6"));
                break;
            case "seven":
                cls = ReflectUtil.getClass(Go2Util.getActivityName("CompShareStyle7"));
                break;
            case "eight":
                cls = ReflectUtil.getClass(Go2Util.getActivityName("CompShareStyle8"));
                break;
            case "nine":
                cls = ReflectUtil.getClass(Go2Util.getActivityName("CompShareStyle9"));
                break;
            default:
                cls = ReflectUtil.getClass(Go2Util.getActivityName("CompShareStyle3"));
                break;
        }
        if (cls == null) {
            return;
        }
        Intent intent = new Intent(context, cls);
        if (extras == null) {
            extras = new Bundle();
        }
        // A configured title suffix is added to the title already in extras.
        String shareTitleSuffix = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/shareTitleSuffix", "");
        if(!Util.isEmpty(shareTitleSuffix)){
            String title = extras.getString("title");
            title = title + shareTitleSuffix;
            extras.putString("title",title);
        }
        // A non-empty otherMap overrides content, title and content_url. Its title gets the suffix
        // once, replacing the title set above, and missing keys are stored as null.
        if (otherMap != null && otherMap.size() > 0) {
            extras.putString("content", otherMap.get("content"));
            extras.putString("title", otherMap.get("title")+(Util.isEmpty(shareTitleSuffix) ? "" : shareTitleSuffix));
            extras.putString("content_url", otherMap.get("content_url"));
        }

        // "sign" is written last, so it cannot be overridden by the values above.
        extras.putString("sign", sign);
        intent.putExtra("extra", extras);
        context.startActivity(intent);
    }

    public static void goToXXShare(Context context, String sign, Bundle extras) {
        // A missing CompShareXX screen class returns silently.
        Class cls = ReflectUtil.getClass(Go2Util.getActivityName("CompShareXX"));
        if (cls == null) {
            return;
        }
        Intent intent = new Intent(context, cls);
        if (extras == null) {
            extras = new Bundle();
        }
        extras.putString("sign", sign);
        intent.putExtra("extra", extras);
        context.startActivity(intent);
    }

    /**
     * 打开界面，专门给推送用的
     *
     * @param context
     * @param sign
     * @param cid
     * @param outLink
     */
    public static void goToForPush(Context context, String sign, String cid, String outLink) {
        // "ispush" true makes startModule open the module as its own ModuleActivity, whatever the
        // current screen.
        Bundle extras = new Bundle();
        extras.putString("sign", sign);
        extras.putString("id", cid);
        extras.putString("outLink", outLink);
        extras.putBoolean("ispush", true);

        Map<String, String> params = null;
        // With an id, join maps the sign through module_go_map, e.g. "news" →
        // "news/CompContentDetail?id=9". Without one the bare sign is used.
        if (!TextUtils.isEmpty(cid)) {
            params = new HashMap<>();
            params.put("id", cid);
        }
        // A non-empty outLink from the push takes priority over the built link. A null
        // configOutLink counts as empty.
        goTo(context, Go2Util.join(sign, "", params), outLink, null, extras);
    }

    /**
     * 打开启动页，因为会动态调起已安装的模块的welcome，所以放在这里
     *
     * @param context
     * @param bundle
     */
    private static void go2Welcome(Context context, Bundle bundle) {
        Intent intent = new Intent();
        // The welcome screen class is resolved by its full name; if it is absent, nothing opens.
        Class clz = ReflectUtil.getClass("com.zenbefen.android.factory.welcome.WelcomeActivity");
        if (clz == null) {
            return;
        }
        intent.setClass(context, clz);
        // Starts in a new task and clears screens above an existing welcome screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (bundle != null) {
            intent.putExtra("extra", bundle);
        }
        context.startActivity(intent);
    }

    /**
     * 打开图片选择界面
     *
     * @param context
     */
    public static void go2ImagesSelection(Context context, Bundle bundle) {
        Intent intent = new Intent();
        // A missing image selection class returns silently; the bundle is optional.
        Class clz = ReflectUtil.getClass("com.zenbefen.android.factory.images.ImagesSelectionActivity");
        if (clz == null) {
            return;
        }
        intent.setClass(context, clz);
        if (bundle != null) {
            intent.putExtra("extra", bundle);
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.anim_fade_out);
        }
    }

    /**
     * 打开图片预览界面
     *
     * @param context
     * @param bundle
     */
    public static void go2ImagesPreview(Context context, Bundle bundle) {
        Intent intent = new Intent();
        // Same pattern as image selection, for the preview screen.
        Class clz = ReflectUtil.getClass("com.zenbefen.android.factory.images.ImagesPreviewActivity");
        if (clz == null) {
            return;
        }
        intent.setClass(context, clz);
        if (bundle != null) {
            intent.putExtra("extra", bundle);
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.anim_fade_out);
        }
    }

    /**
     * 打开支付页面
     *
     * @param context
     * @param sign
     */
    public static void goPayOrder(Context context, Fragment fragment, String sign, String orderTitle, String orderInfo, String orderPrice, String orderNumber,
                                  String orderUrl, ArrayList<OrderPayBean> orderTypes) {
        // Order fields go into fixed keys and the pay types list is stored as a Serializable. The
        // result comes back under Constants.ORDER_REQUESTCODE to the fragment or the Activity.
        Bundle bundle = new Bundle();
        bundle.putString("ORDER_PAY_TITLE", orderTitle);
        bundle.putString("ORDER_INFO", orderInfo);
        bundle.putString("ORDER_PRICE", orderPrice);
        bundle.putString("ORDER_NUMBER", orderNumber);
        bundle.putString("ORDER_PAY_URL", orderUrl);
        bundle.putSerializable("ORDER_PAY_TYPE_LIST", orderTypes);
        startDetailActivityForResult(context, fragment, sign, "GoPay", null, bundle, Constants.ORDER_REQUESTCODE);
    }

    /**
     * 打开摄相头，并且制定回调Activity包名
     *
     * @param context
     * @param sign
     * @param imageMaxNum
     * @param videoMaxTime
     * @param audioMaxTime
     * @param showPicture
     * @param showVideo
     * @param showAudio
     * @param defaultSelected
     * @param withFilter
     * @param className
     * @param onlyAttachment
     * @param onlyStreamingMedia
     */
    public static void goCamera(Context context, String sign, int imageMaxNum, int videoMaxTime, int audioMaxTime, boolean showPicture, boolean showVideo,
                                boolean showAudio, int defaultSelected, boolean withFilter, String className, boolean onlyAttachment, boolean onlyStreamingMedia) {
        // Same as the full form, with isLandScape false.
        goCamera(context, sign, imageMaxNum, videoMaxTime, audioMaxTime, showPicture, showVideo, showAudio, defaultSelected, withFilter, className, onlyAttachment,
                onlyStreamingMedia, false);
    }

    public static void goCamera(Context context, String sign, int imageMaxNum, int videoMaxTime, int audioMaxTime, boolean showPicture, boolean showVideo,
                                boolean showAudio, int defaultSelected, boolean withFilter, String className, boolean onlyAttachment, boolean onlyStreamingMedia, boolean isLandScape) {
        // Every option goes into a CameraConfig key. The link "sign/Camera" then goes through goTo
        // and startDetailActivity, which resolves the CameraActivity class.
        Bundle extras = new Bundle();
        extras.putInt(CameraConfig.camera_image_max_num, imageMaxNum);
        extras.putInt(CameraConfig.camera_video_max_time, videoMaxTime);
        extras.putInt(CameraConfig.camera_audio_max_time, audioMaxTime);
        extras.putBoolean(CameraConfig.camera_show_picture, showPicture);
        extras.putBoolean(CameraConfig.camera_show_video, showVideo);
        extras.putBoolean(CameraConfig.camera_show_audio, showAudio);
        extras.putInt(CameraConfig.camera_default_selected, defaultSelected);
        extras.putBoolean(CameraConfig.camera_with_filter, withFilter);
        extras.putString(CameraConfig.camera_next_className, className);
        extras.putBoolean(CameraConfig.camera_only_attachment, onlyAttachment);
        extras.putBoolean(CameraConfig.camera_only_streamingMedia, onlyStreamingMedia);
        extras.putBoolean("isLandScape", isLandScape);
        goTo(context, Go2Util.join(sign, "Camera", null), "", "", extras);
    }

    /**
     * app图标进入摄像头，调用默认包名界面回调
     *
     * @param context
     * @param sign
     * @param imageMaxNum
     * @param showAudio
     * @param defaultSelected
     * @param withFilter
     */
    public static void goCamera(Context context, String sign, int imageMaxNum, boolean showAudio, int defaultSelected, boolean withFilter, String className,
                                boolean onlyAttachment) {
        // Uses fixed values: video limit 10, audio limit 60, pictures and video shown, and
        // onlyStreamingMedia true.
        goCamera(context, sign, imageMaxNum, 10, 60, true, true, showAudio, defaultSelected, withFilter, className, onlyAttachment, true);
    }

    /**
     * 调用微信的录制
     *
     * @param context
     * @param sign
     * @param broadcastAction
     * @param videoMaxTime
     */
    public static void goWXCamera(Context context, String sign, String broadcastAction, int videoMaxTime) {
        // The maximum video time and broadcast action are read by the capture screen from
        // CameraConfig keys.
        Bundle extras = new Bundle();
        extras.putString("sign", sign);
        extras.putInt(CameraConfig.camera_video_max_time, videoMaxTime);
        extras.putString(CameraConfig.camera_broadcast_action, broadcastAction);
        try {
            Class cls = ReflectUtil.getClass(Go2Util.getActivityName("CameraWX"));
            // If CameraWX is absent, the module itself opens with the same extras.
            if (cls == null) {
                startModule(context, sign, extras);
                return;
            }
            Intent intent = new Intent(context, cls);
            extras.putString("sign", sign);
            intent.putExtra("extra", extras);
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            // Slides in from the bottom, unlike the side slide the other screens use.
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
            }
        } catch (Exception e) {
            Util.log("goWXCamera Error", "" + e.getMessage());
        }
    }

    /**
     * 弹出Toast
     *
     * @param context
     * @param text
     */
    public static void showToast(Context context, String text) {
        // Both numeric arguments to CustomToast are 0.
        CustomToast.showToast(context, text, 0, 0);
    }

    /**
     * 打开直播互动界面
     *
     * @param context
     * @param module
     */
    public static void goLiveInteractive(Context context, String module, Map<String,String> params, Bundle extras, String result){
        // The component comes from the module's "attrs/CompLiveInteractive/compUIStyleUniqueid",
        // defaulting to "CompLiveInteractiveStyle1". A non-empty result is passed as outLink and
        // overrides the built link.
        Map<String, String> module_data = ConfigureUtils.getModuleData(module);
        goTo(context,Go2Util.join(module,ConfigureUtils.getMultiValue(module_data,"attrs/CompLiveInteractive/compUIStyleUniqueid","CompLiveInteractiveStyle1"),params),result,"",extras);
    }

    public static void go2UniAppViaUri(Context context, String _outLink) {
        if (!_outLink.startsWith("hooapp")&&!_outLink.startsWith("hooappdebug")) {
            _outLink =new String(EncryptUtils.decryptHexStringAES(_outLink,"YOUR_AES_KEY".getBytes())).trim();
        }
        if (!TextUtils.isEmpty(_outLink)) {
            Uri data = Uri.parse(_outLink);
            String scheme = data.getScheme();//获取协议
            // The scheme is checked after decryption; anything other than hooapp or hooappdebug
            // gets an invalid-link toast.
            if (!TextUtils.equals(scheme,"hooapp")&&!TextUtils.equals(scheme,"hooappdebug")){
                showToast(context,Util.getString(R.string.invalid_uni_uri));
                return;
            }
            String authority = data.getAuthority();//获取域名称
            if (!TextUtils.isEmpty( authority)) {
                String path = data.getPath();
                // 如果url的格式是 scheme://xxx.xxx.xxx/xxx?a=b&c=d
                Map<String, String> params = new HashMap<>();
                Set<String> queryParameterNames = data.getQueryParameterNames();
                for (String key : queryParameterNames) {
                    params.put(key, data.getQueryParameter(key));
                }
                JSONObject jsonObject = new JSONObject(params);
                String debugMode = "";
                // Debug mode is "1" for the hooappdebug scheme and "" otherwise.
                if (TextUtils.equals(scheme, "hooappdebug")) {
                    debugMode = "1";
                }
                go2UniApp(context, authority,path, jsonObject.toString(),debugMode );
            }

        }
    }

    /**
     * 通过反射调用UniAppHelper打开uni-app
     */
    public static void go2UniApp(Context context, String uniAppId, @Nullable String uniAppPath,@Nullable String uniAppParams,@Nullable String inDebug) {
        try {
            // UniAppHelper and its static startUniApp are looked up by name at runtime. If either
            // is missing, the stack trace is printed and nothing opens.
            Class clz = Class.forName("com.zenbefen.android.factory.util.UniAppHelper");
            Method method = clz.getMethod("startUniApp",Context.class, String.class, String.class, String.class,String.class);
            method.invoke(null, context, uniAppId, uniAppPath, uniAppParams,inDebug);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
