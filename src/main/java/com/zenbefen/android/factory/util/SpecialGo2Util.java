/*
 * Handles the special link forms that the app's navigation passes around as plain strings. Each
 * public boolean method checks whether a link matches its own prefix or keyword, acts on it and
 * returns true, or returns false so the caller can try another handler. The actions are switching
 * the active sub-app configuration, leaving the current screen, and launching other apps, the
 * browser, the dialer, WeChat and Alipay targets, or built-in user-center pages through Go2Util.
 * Several branches read shared static state from Variable and ConfigureUtils, such as the login
 * token, user id and mobile number. Users without a token are sent through LoginUtil first, and
 * the action continues from the login callback.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.appdata.MultiAppsConfigureUtil;
import com.zenbefen.android.factory.util.appdata.MultiAppsInitDateUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SharedPreferenceService;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SpecialGo2Util {

    /**
     * Used only by the warning that goAlipayMiniProgram logs.
     */
    private static final String TAG = "SpecialGo2Util";

    /**
     * Matches links beginning with app/appSwitch and requires a non-null outLink. The uuid is
     * whatever is left after every occurrence of the literal text app/appSwitch?uuid= is removed,
     * so app/appSwitch?uuid=abc gives abc. A link without that exact query is passed on whole.
     */
    public static boolean appSwitch(Context context, String outLink) {
        if (!outLink.startsWith("app/appSwitch"))
            return false;
        String uuid = outLink.replace("app/appSwitch?uuid=", "");

        //应用切换
        MultiAppsConfigureUtil.IS_MAIN_MODULE = false;
        MultiAppsConfigureUtil.getAppConfigures(context, uuid);

        return true;
    }

    /**
     * Counterpart of appSwitch for links beginning with app/exitAppSwitch. It sets the flag back
     * to true and calls resetAppConfig, and it ignores any text after the prefix.
     */
    public static boolean exitAppSwitch(Context context, String outLink) {
        if (!outLink.startsWith("app/exitAppSwitch"))
            return false;

        //应用切换
        MultiAppsConfigureUtil.IS_MAIN_MODULE = true;
        MultiAppsInitDateUtil.resetAppConfig(context);

        return true;
    }

    /**
     * Launches a WeChat mini program for links beginning with goWXMini/. After the
     * goWXMini/goWXMini? prefix is removed, the rest goes to Go2Util.parseParams, and the values
     * under userName and path fill the request. For example, goWXMini/goWXMini?userName=u1&path=p
     * leaves userName=u1&path=p to parse. The method returns false only when parseParams returns
     * null; keys that are missing just leave the request fields null.
     */
    public static boolean openWXLaunchMiniProgram(Context context, String outLink) {
        if (!outLink.startsWith("goWXMini/")) {
            return false;
        }
        outLink = outLink.replace("goWXMini/goWXMini?", "");
        Map<String, String> params = Go2Util.parseParams(outLink);
        if (params != null) {
            String username = params.get("userName");
            String path = params.get("path");
            IWXAPI api = WXAPIFactory.createWXAPI(context, Variable.WEIXIN_APP_ID);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = username;
            req.path = path;
            // Always asks for the release build of the mini program. The API object is created on
            // every call using the app id in Variable.
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            api.sendReq(req);

            return true;
        }
        return false;
    }

    /**
     * True only for a non-empty url that contains the _znmh_mobile_num_ placeholder, which
     * dealWithZlsOutLink replaces with the user's mobile number.
     */
    public static boolean needDealWithZlsLink(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        if (url.contains("_znmh_mobile_num_")) {
            return true;
        }

        return false;
    }

    /**
     * Swaps every placeholder for Variable.SETTING_USER_MOBILE, then navigates through
     * Go2Util.goTo with empty sign and title and no extras. A null context returns at once. A null
     * or empty link skips the substitution but still reaches goTo.
     */
    public static void dealWithZlsOutLink(Context context, String outLink) {
        if (context == null) {
            return;
        }
        if (needDealWithZlsLink(outLink)) {
            outLink = outLink.replace("_znmh_mobile_num_", Variable.SETTING_USER_MOBILE);
        }
        Go2Util.goTo(context, "", outLink, "", null);
    }


    /**
     * For links beginning with app/goToBack, compares the current activity's class name with the
     * configured main activity. Because the context is cast to Activity before any check, callers
     * must pass an Activity. Every matching link returns true, whichever branch runs.
     */
    public static boolean goToBack(Context context, String outLink) {
        if (!outLink.startsWith("app/goToBack"))
            return false;
        String mainActivity = ConfigureUtils.getMainActivity().getName();
        Activity activity = (Activity) context;
        String activityName = activity.getComponentName().getClassName();
        // On the main activity nothing is finished. In multi-app mode the sub-app configuration is
        // reset instead; otherwise this branch does nothing at all.
        if (TextUtils.equals(activityName, mainActivity)) {
            if (ConfigureUtils.isMultiAppModle()) {
                //MultiApps 视频新闻 子应用 显示 返回按钮 点击时 处理
                MultiAppsInitDateUtil.resetAppConfig(context);
                return true;
            } else {
                return true;
            }
        } else {
            // Any other screen is closed, unless it is already finishing, so that finish is not
            // requested twice.
            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                ((Activity) context).finish();
            }
            return true;
        }
    }

    public static boolean go2App(Context context, String outLink) {
        if (!outLink.startsWith("goApp/"))
            return false;
        //跳转到第三方应用
        String appPackage = outLink.replace("goApp/", "");
        String url = null;
        String adrValue = null;
        if (appPackage.contains("{_appurl}")) {
            // The -1 limit keeps trailing empty pieces, so a link ending in {_appurl} still yields
            // temp[1] as an empty string instead of an index error. The braces are escaped because
            // split takes a regular expression.
            String[] temp = appPackage.split("\\{_appurl\\}", -1);
            appPackage = temp[0];
            url = temp[1];
            if (!TextUtils.isEmpty(url) && url.contains("{_appParams}")) {
                temp = url.split("\\{_appParams\\}", -1);
                url = temp[0];
                adrValue = temp[1];
            }
        }
        //getLaunchIntentForPackage返回一应用中的MainActivity，用MainActivity就可以开启该应用
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(appPackage);
        if (intent != null) {
            //如果安装了，就打开程序的Launchable Activity
            intent = handlerParams(intent, adrValue, appPackage);
            context.startActivity(intent);
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.anim_fade_out);
            }
        } else if (!TextUtils.isEmpty(url)) {//否则下载相应应用
            // Copied into a final local because the anonymous listener can only read effectively
            // final variables, and url is reassigned above.
            final String finalUrl = url;
            CustomDialog dialog = new CustomDialog(context);
            dialog.setTitle(Util.getString(R.string.no_download_client) + "\uff0c\n\uff1f" + Util.getString(R.string.download_now_ornot));
            // The cancel button is added with a null listener. Only the download button acts,
            // sending the url back through Go2Util.goTo.
            dialog.addButton(Util.getString(R.string.app_cancel), null);
            dialog.addButton(Util.getString(R.string.download), new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    Go2Util.goTo(context, null, finalUrl, null, null);
                }
            });
            dialog.show();
        } else {
            CustomToast.showToast(context, Util.getString(R.string.app_not_install), 0, 101);
        }
        return true;
    }

    /**
     * Expects appParams to be a JSON object whose adrValue entry must itself parse as a JSON
     * object. Given an inner object like {mainActivity:a.B, id:7}, the launch intent is replaced
     * by an explicit intent for appPackage/a.B. Every inner key, mainActivity included, is then
     * copied as a string extra. Empty appParams returns the intent unchanged. On a JSON error the
     * stack trace is printed and the intent built so far is returned, possibly with only some
     * extras.
     */
    private static Intent handlerParams(Intent intent, String appParams, String appPackage) {
        if (TextUtils.isEmpty(appParams)) {
            return intent;
        }
        try {
            JSONObject object = new JSONObject(appParams);
            String adrValue = JsonUtil.parseJsonBykey(object, "adrValue");
            JSONObject adrObject = new JSONObject(adrValue);
            String className = adrObject.optString("mainActivity");
            if (!TextUtils.isEmpty(className)) {
                ComponentName componentName = new ComponentName(appPackage, className);
                // The fresh intent carries none of the launch intent's action, category or flags.
                // It only targets the named class.
                intent = new Intent();
                intent.setComponent(componentName);
            }
            Iterator<String> iterator = adrObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = adrObject.getString(key);
                intent.putExtra(key, value);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return intent;
    }

    public static boolean openWithUE(Context context, String outLink) {
        if (!outLink.startsWith("ue://"))
            return false;
        String url = outLink.replace("ue://", "");
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.anim_fade_out);
        }
        return true;
    }

    public static boolean openWithTel(final Context context, String outLink) {
        if (!outLink.startsWith("tel:"))
            return false;

        // Everything after the four characters of tel: is the number, and it is used as is both in
        // the prompt and in the dial uri.
        final String tel = outLink.substring(4);

        // Only the OK callback acts. ACTION_DIAL opens the dialer with the number filled in,
        // without placing the call. The method returns true as soon as the alert is requested,
        // before the user answers.
        MMAlert.showAlert(context, null, Util.getString(R.string.dail_sure) + tel + "?", Util.getString(R.string.dail_sure), ResourceUtils.getString(R.string.app_confirm),
                ResourceUtils.getString(R.string.cancle), new MMAlert.OnDialogClick() {

                    @Override
                    public void onOkListener(String selectStr) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                        context.startActivity(intent);
                        if (context instanceof Activity) {
                            ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.anim_fade_out);
                        }
                    }

                    @Override
                    public void onClickPreListener(EditText et) {

                    }

                    @Override
                    public void onCancelListener(EditText et) {

                    }

                }, true);

        return true;
    }

    /**
     * Treats outLink as a keyword for a built-in page and returns true when the keyword is
     * recognised. The sign is normalised first. A sign containing / is cut to its first segment,
     * so news/list gives news. A non-empty sign without / is replaced by the sign in extras when
     * extras exist. An empty sign also comes from extras, or becomes mine when there are no
     * extras.
     */
    public static boolean goBuiltInLink(final Context context, String sign, final String outLink, final Bundle extras) {
        if (!TextUtils.isEmpty(sign)) {
            if (sign.contains("/")) {
                sign = sign.split("/")[0];
            } else if (extras != null) {
                sign = extras.getString("sign");
            }
        } else if (extras != null) {
            sign = extras.getString("sign");
        } else {
            sign = "mine";
        }
        // Catches a null or empty sign read from extras, so every branch below gets a non-empty
        // module sign.
        if (TextUtils.isEmpty(sign)) {
            sign = "mine";
        }

        // Keywords are matched exactly, except three. qrScanList and xxlive/xxlive? are prefixes,
        // and my/Scan may appear anywhere in the link.
        if (TextUtils.equals("RightSlideList", outLink)) {
            Go2Util.gotoRightSlideList(context);
            return true;
        } else if (outLink.startsWith("qrScanList") || outLink.contains("my/Scan")) {
            Go2Util.gotoEWM(context);
            return true;
        }else if (TextUtils.equals("duihuan", outLink)) {
            // The credits-shop url from the base settings is both the link and the url extra. The
            // title string is stored with putSerializable rather than putString.
            String url = ConfigureUtils.getUrl(ConfigureUtils.config_map, "baseset/creditsshopurl");

            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putSerializable("title", Util.getString(R.string.score_mall));
            Go2Util.goTo(context, "", url, "", bundle);

            return true;
        } else if (TextUtils.equals("yijian", outLink)) {
            //进入意见反馈页面
            try {
                // The feedback url is read from the module's api JSON under feedback_mobile. Any
                // exception while reading it is printed and ignored, and an empty url opens
                // nothing, but the keyword still returns true.
                String api = ConfigureUtils.getModuleData(sign).get("api");
                Map<String, String> mapJson = ConfigureUtils.toMap(api);
                String url = ConfigureUtils.getMultiValue(mapJson, "feedback_mobile", "");

                if (!TextUtils.isEmpty(url)) {
                    Go2Util.goTo(context, "", url, null, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (TextUtils.equals("message", outLink)) {
            //我的消息
            Go2Util.startDetailActivity(context, sign, "UserMessage", null, null);
            return true;
        } else if (TextUtils.equals("renwu", outLink)) {
            //进入我的任务页面
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                final String usersign = sign;
                LoginUtil.getInstance(context).goLogin(sign, new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context loginContext) {
                        Go2Util.startDetailActivity(context, usersign, "MyMission", null, null);
                    }
                });
            } else {
                Go2Util.startDetailActivity(context, sign, "MyMission", null, null);
            }
            return true;
        } else if (TextUtils.equals("myComment", outLink)) {
            //我的评论
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                final String usersign = sign;
                LoginUtil.getInstance(context).goLogin(sign, new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context loginContext) {
                        Go2Util.startDetailActivity(context, usersign, "ModUserCenterDefaultMyComment", null, null);
                    }
                });
            } else {
                Go2Util.startDetailActivity(context, sign, "ModUserCenterDefaultMyComment", null, null);
            }
            return true;
        } else if (TextUtils.equals("jifen", outLink)) {
            //积分列表
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                final String usersign = sign;
                LoginUtil.getInstance(context).goLogin(sign, new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context loginContext) {
                        Go2Util.startDetailActivity(context, usersign, "JiFenCenter", null, null);
                    }
                });
            } else {
                Go2Util.startDetailActivity(context, sign, "JiFenCenter", null, null);
            }
            return true;
        } else if (TextUtils.equals("meitu", outLink)) {
            //每日美图
            if (TextUtils.isEmpty(SharedPreferenceService.getInstance(context).get("AD_IMG", ""))) {
                Go2Util.showToast(context, context.getResources().getString(R.string.no_ad));
            } else {
                // The target is built by Go2Util.join from the sign and TodayImg, with an empty
                // link.
                Go2Util.goTo(context, Go2Util.join(sign, "TodayImg", null), "", "", null);
            }
            return true;
        } else if (TextUtils.equals("browseHistory", outLink)) {
            //观看历史
            Go2Util.startDetailActivity(context, sign, "BrowseHistory", null, null);
            return true;
        } else if (TextUtils.equals("mycache", outLink)) {
            //我的缓存
            Go2Util.startDetailActivity(context, sign, "HGVideoCache", null, null);
            return true;
        } else if (TextUtils.equals("collect", outLink)) {
            //收藏
            Go2Util.startDetailActivity(context, sign, "ModUserCenterDefaultFavorite", null, null);
            return true;
        }
        else if(TextUtils.equals("allinPushWallet", outLink)){
            try {
                // TLWalletHelper is reached by reflection, so this class has no compile-time link
                // to it. When the class or method is absent or the call throws, the exception is
                // printed and the keyword still returns true.
                Class clazz = Class.forName("com.zenbefen.android.factory.TLWalletHelper");
                Method method = clazz.getMethod("openTLWallet", Context.class);
                method.invoke(null, context);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        else if(TextUtils.equals("allinPayment", outLink)){
            try {
                Class clazz = Class.forName("com.zenbefen.android.factory.TLWalletHelper");
                // Calls the five-argument overload, passing four empty strings after the context.
                Method method = clazz.getMethod("openTLWallet", Context.class, String.class, String.class, String.class, String.class);
                method.invoke(null, context, "", "", "", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        else if(TextUtils.equals("allinScanCodeWXPayment", outLink)){
            try {
                Class clazz = Class.forName("com.zenbefen.android.factory.TLWalletHelper");
                // The boolean argument is the only thing that differs between the two scan
                // keywords: true here, false for allinScanCodeAliPayment.
                Method method = clazz.getMethod("openQrCode", Context.class, boolean.class);
                method.invoke(null, context, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        else if(TextUtils.equals("allinScanCodeAliPayment", outLink)){
            try {
                Class clazz = Class.forName("com.zenbefen.android.factory.TLWalletHelper");
                Method method = clazz.getMethod("openQrCode", Context.class, boolean.class);
                method.invoke(null, context, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        else if (TextUtils.equals("invitationCode", outLink)) {
            //邀请码
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                final String usersign = sign;
                LoginUtil.getInstance(context).goLogin(sign, new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context loginContext) {
                        Go2Util.startDetailActivity(context, usersign, "InvitePersonNew", null, null);
                    }
                });
            } else {
                Go2Util.startDetailActivity(context, sign, "InvitePersonNew", null, null);
            }
            return true;
        }
        else if (TextUtils.equals("bindHarves", outLink)) {
            //绑定采编
            if (ConfigureUtils.mauthorityList != null && ConfigureUtils.mauthorityList.size() > 0) {
                Go2Util.startDetailActivity(context, sign, "ModUserCenterHarvestValidate", null, extras);
            } else {
                Go2Util.startDetailActivity(context, sign, "ModUserCenterHarvestDialog", null, extras);
            }

            return true;
        }
        else if (outLink.startsWith("xxlive/xxlive?")) {
            // Only the text between the first ? and any second ? is parsed. A link with nothing
            // after ? matches this branch but skips all later ones, ending at the final return
            // false.
            String[] s = outLink.split("\\?");
            if (s.length > 1 && !TextUtils.isEmpty(s[1])) {
                Go2Util.startDetailActivity(context, "xxlive", "ModXingXiuEmptyTrans", Go2Util.parseParams(s[1]), extras);
                return true;
            }
        }
        else if (outLink.equals("goBind")) {
            //绑定
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                final String usersign = sign;
                LoginUtil.getInstance(context).goLogin(sign, new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context context) {
                        Go2Util.goBindActivity(context, usersign);
                    }
                });
            } else {
                Go2Util.goBindActivity(context, sign);
            }

            return true;
        }
        else if (TextUtils.equals("applyadmission", outLink)) {
            //招聘信息  简历投递
            Go2Util.startDetailActivity(context, sign, "ModUserCenterApplyAdmission", null, extras);
            return true;
        }
        return false;
    }

    /**
     * goSign runs the check-in and goShare opens the recommendation share. Any other type, null
     * included, returns false, because each comparison starts from the constant.
     */
    public static boolean actionBarRightAction(Context context, String sign, String actionType) {
        if ("goSign".equals(actionType)) {
            ConfigureUtils.checkInBase(context, sign);
            return true;
        } else if ("goShare".equals(actionType)) {
            goRecommendbyShare(context, sign);
            return true;
        }
        return false;
    }

    /**
     * Builds the recommendation share from the base settings. recommend_words may hold a title and
     * a brief joined by &&, so T&&B gives title T and content B, which overrides the separate
     * brief setting. For T&& the brief setting is kept, because split drops the trailing empty
     * piece.
     */
    public static void goRecommendbyShare(Context context, String sign) {
        String recommend_words = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "baseset/recommend_words", "");
        String recommend_words_brief = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "baseset/recommend_words_brief", "");

        try {
            if (!Util.isEmpty(recommend_words) && recommend_words.contains("&&")) {
                String[] temp = recommend_words.split("&&");
                if (temp.length > 0) {
                    recommend_words = temp[0];
                }
                if (temp.length > 1) {
                    recommend_words_brief = temp[1];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Bundle bundle = new Bundle();
        bundle.putString("title", recommend_words);
        bundle.putString("content", recommend_words_brief);
        bundle.putString("content_url", Variable.SHARE_URL_DEFAULT);
        // The share url always comes from Variable.SHARE_URL_DEFAULT; the module sign is stored
        // alongside the texts.
        bundle.putString("module", sign);

        Go2Util.goShareActivity(context, sign, bundle, JsonUtil.getShareMap(null));

    }

    /**
     * Without a token, this logs in under the literal sign "sign" and calls itself again with the
     * context that login reports. With a token, it requests the configured endpoint with the user
     * id appended as NUSERID and reads url from the JSON response. When that url is non-empty, it
     * opens the style 3, style 2 or style 1 activity, taking the first class that exists in that
     * order.
     */
    public static void goCCBCWeb(final Context mContext) {
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            LoginUtil.getInstance(mContext).goLogin("sign", new ILoginListener() {
                @Override
                public void onLoginSuccess(Context context) {
                    goCCBCWeb(context);
                }
            });
        } else {
            String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/ccb_url_encrypt");
            // The user id is appended with & rather than ?, so the configured url is expected to
            // carry a query string already.
            url += "&NUSERID=" + Variable.SETTING_USER_ID;
            DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String url = JsonUtil.parseJsonBykey(jsonObject, "url");
                        if (!Util.isEmpty(url)) {
                            Class claz = ReflectUtil.getClass("com.zenbefen.android.factory.ModCCBFaceStyle3Activity");// 样式3
                            if (claz == null) {
                                claz = ReflectUtil.getClass("com.zenbefen.android.factory.ModCCBFaceStyle2Activity");// 样式2
                            }
                            if (claz == null) {
                                claz = ReflectUtil.getClass("com.zenbefen.android.factory.CCBFaceActivity");// 样式1
                            }
                            // If none of the three classes exists, a no-module toast is shown and
                            // nothing starts.
                            if (claz == null) {
                                CustomToast.showToast(mContext, Util
                                        .getString(R.string.no_module));
                                return;
                            }

                            Intent intent = new Intent(mContext, claz);
                            Bundle bundle = new Bundle();
                            bundle.putString("sign", "ccbc");
                            bundle.putString("url", url);
                            // sign and url travel in a nested Bundle under the extra key, not as
                            // top-level extras.
                            intent.putExtra("extra", bundle);
                            // A non-Activity context cannot start an activity without NEW_TASK. A
                            // failure to start shows the no-module toast instead of reaching the
                            // outer catch.
                            if (!(mContext instanceof Activity)) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            try {
                                mContext.startActivity(intent);
                                if (mContext instanceof Activity) {
                                    ((Activity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.anim_fade_out);
                                }
                            } catch (Exception e) {
                                CustomToast.showToast(mContext, Util.getString(R.string.no_module));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, null);
        }

    }

    /**
     * Opens one of several optional IBG screens, chosen by the first marker found in outLink in
     * the fixed order below; a link with two markers opens the earlier one. Like goCCBCWeb, it
     * needs a login token and calls itself again after login.
     */
    public static void goIBG(final Context context, final String outLink, final Bundle extras) {
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {

            LoginUtil.getInstance(context).goLogin("sign", new ILoginListener() {
                @Override
                public void onLoginSuccess(Context context) {
                    goIBG(context, outLink, extras);
                }
            });

        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();

            // The user_id sent to every screen is the stored mobile number, not SETTING_USER_ID.
            String ibg_user_id = Variable.SETTING_USER_MOBILE;
            String ibg_user_name = Variable.SETTING_USER_NAME;
            String ibg_video_url = "";
            boolean ibg_is_for_screen = false;
            if (extras != null) {
                // Without extras the video url stays empty and the screen flag false. With extras
                // but no ibg_video_url key, getString gives null.
                ibg_video_url = extras.getString("ibg_video_url");
                ibg_is_for_screen = ConvertUtils.toBoolean(extras.getString("ibg_is_for_screen"));
            }

            LogUtil.d("IBG_GO_USER_ID --> " + ibg_user_id);
            LogUtil.d("IBG_GO_USER_NAME --> " + ibg_user_name);
            LogUtil.d("IBG_GO_VIDEO_URL --> " + ibg_video_url);
            LogUtil.d("IBG_GO_IS_FOR_SCREEN --> " + ibg_is_for_screen);
            LogUtil.d("IBG_GO_OUT_LINK --> " + outLink);

            try {
                Class claz = null;
                if (outLink.contains("IBGScanQRcode")) {
                    claz = ReflectUtil.getClass("com.aibugu.camera.IBGScanQRcodeActivity");
                    intent.putExtra("user_id", ibg_user_id);
                } else if (outLink.contains("IBGMonitorTowns")) {
                    claz = ReflectUtil.getClass("com.aibugu.camera.IBGMonitorTownsActivity");
                    intent.putExtra("user_id", ibg_user_id);
                } else if (outLink.contains("IBGMyHome")) {
                    claz = ReflectUtil.getClass("com.aibugu.camera.IBGMyHomeActivity");
                    intent.putExtra("user_id", ibg_user_id);
                } else if (outLink.contains("IBGCreateConference")) {
                    claz = ReflectUtil.getClass("com.aibugu.video.chat.ui.IBGCreateConferenceActivity");
                    intent.putExtra("user_id", ibg_user_id);
                } else if (outLink.contains("IBGConfereenList")) {
                    claz = ReflectUtil.getClass("com.aibugu.video.chat.ui.IBGConfereenListActivity");
                    // Only IBGConfereenList and IBGFamilyMain read user fields from a nested data
                    // Bundle. The other screens get them as top-level extras.
                    bundle.putString("user_id", ibg_user_id);
                    intent.putExtra("data", bundle);
                } else if (outLink.contains("IBGSetOrg")) {
                    claz = ReflectUtil.getClass("com.aibugu.video.chat.ui.IBGSetOrgActivity");
                    intent.putExtra("node_id", "0");
                    intent.putExtra("user_id", ibg_user_id);
                } else if (outLink.contains("IBGFamilyMain")) {
                    claz = ReflectUtil.getClass("com.aibugu.family_talk.ui.IBGFamilyMainActivity");
                    bundle.putString("user_id", ibg_user_id);
                    bundle.putString("user_name", ibg_user_name);
                    intent.putExtra("data", bundle);
                } else if (outLink.contains("IBGLawersMain")) {
                    claz = ReflectUtil.getClass("com.aibugu.law.IBGLawersMainActivtiy");
                    intent.putExtra("user_id", ibg_user_id);
                    intent.putExtra("user_name", ibg_user_name);
                } else if (outLink.contains("IBGVMenJin")) {
                    claz = ReflectUtil.getClass("com.tyearlin.ibg.menjin.IBGVMenJinActivity");
                    intent.putExtra("user_id", ibg_user_id);
                } else if (outLink.contains("IBGRemoteControl")) {
                    claz = ReflectUtil.getClass("com.tyearlin.ibg.control.IBGRemoteControlActivity");
                    intent.putExtra("user_id", ibg_user_id);
                    intent.putExtra("isLive", false);
                    intent.putExtra("isForScreen", ibg_is_for_screen);
                    intent.putExtra("video_url", ibg_video_url);
                }

                // If no marker matched or the class is absent, the intent has no target and
                // startActivity throws. The inner catch turns that into a no-module toast.
                if (claz != null) {
                    intent.setClass(context, claz);
                }
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                try {
                    context.startActivity(intent);
                    if (context instanceof Activity) {
                        ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.anim_fade_out);
                    }
                } catch (Exception e) {
                    CustomToast.showToast(context, Util.getString(R.string.no_module));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens alipays: and alipay: links directly as a VIEW intent. It returns whether the link used
     * one of those schemes, so a matching link counts as handled even when no app can open it and
     * the exception is only logged. A null context or empty link returns false.
     */
    public static boolean goAlipayMiniProgram(Context context, String outLink) {
        //直接跳转至URL scheme
        if (context == null) {
            return false;
        }
        if (TextUtils.isEmpty(outLink)) {
            return false;
        }
        boolean isAlipayMiniProgram = outLink.startsWith("alipays:") || outLink.startsWith("alipay:");
        if (isAlipayMiniProgram) {
            try{
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(outLink));
                context.startActivity(intent);
            }catch (Exception e){
                LogUtil.w(TAG, "exception occurred when call goAlipayMiniProgram and error msg is " + e.getMessage());
            }
        }
        return isAlipayMiniProgram;
    }
}
