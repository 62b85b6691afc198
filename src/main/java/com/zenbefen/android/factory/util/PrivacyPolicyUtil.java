/*
 * Runs the startup privacy-agreement gate: it decides whether consent is needed, downloads the
 * agreement text, shows it in a modal dialog, and calls the caller's AgreeListener when startup
 * may continue. The gate is skipped in debug builds, once consent is stored for the current app
 * version name, or after it has been resolved earlier in this process. The agreement URL is built
 * from the bundled android/main.json config. The text is fetched through DataRequestUtil, and the
 * dialog is built on the UI thread. Agreeing stores the version name in shared preferences.
 * Disagreeing either kills the process or, when the exitAgreementAndPrivacy setting is non-empty,
 * counts as agreeing. The dialog, its view and the first-show flag are static, so they are shared
 * by every caller in the process.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zenbefen.android.app4x.BuildConfig;
import com.zenbefen.android.app4x.R;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.PrivacyBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.file.FileHelper;
import com.lzy.okgo.utils.HttpUtils;

import java.util.Map;

public class PrivacyPolicyUtil {

    /**
     * Static state shared across calls. privacyView being non-null marks that a dialog was built
     * and not yet dismissed, which blocks a second one for the same activity.
     */
    private static AlertDialog mPrivacyPolicy;
    private static View privacyView;

    /**
     * Starts true and is set to false once the agreement is accepted, or once the fetched text
     * turns out empty. After that, later calls skip the dialog until the process restarts.
     */
    private static boolean isFirstShowPrivacyPolicyView = true;

    /**
     * listener must not be null: next() is called directly on the skip path and on a fetch error.
     * On success the dialog is shown, and listener.next() runs only after the user agrees.
     */
    public static void showPrivacyPolicy(Activity activity, AgreeListener listener) {

        if (BuildConfig.DEBUG_MODE || !isFirstShowPrivacyPolicyViewForNewVersion(activity)) {
            listener.next();
            return;
        }

        // The config is read from the asset file on every call, and exitAgreementAndPrivacy is
        // captured here for the disagree button.
        Map<String, String> map = getConfigMap(activity);
        String url = getUserAgreementUrl(map);
        String exitAgreementAndPrivacy = ConfigureUtils.getMultiValue(map, "baseset/exitAgreementAndPrivacy", "");

        Util.UserAgreementListen userAgreementListen = new Util.UserAgreementListen() {
            @Override
            public void success(String text, String title) {
                showPrivacyPolicyView(activity, text, exitAgreementAndPrivacy, title, map, listener);
            }

            @Override
            public void error() {
                listener.next();
            }
        };

        getUserAgreement(activity, url, userAgreementListen);
    }

    /**
     * 获取用户协议
     */
    public static void getUserAgreement(Context context, String url, final Util.UserAgreementListen listen) {
        // Fetches the agreement and hands the first PrivacyBean's text and title to listen. The
        // about field is preferred over content. An empty or unparsable response makes get(0) or
        // the parse throw; the exception is caught, which leaves privacyBean null and leads to
        // error().
        DataRequestUtil requestUtil = DataRequestUtil.getInstance(context);
        requestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String object) {
                PrivacyBean privacyBean = null;
                try {
                    privacyBean = (PrivacyBean) JsonUtil.getPrivacyList(object).get(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (privacyBean != null) {
                    if (!TextUtils.isEmpty(privacyBean.getAbout())) {
                        if (listen != null) {
                            listen.success(privacyBean.getAbout(), privacyBean.getTitle());
                        }
                    } else if (!TextUtils.isEmpty(privacyBean.getContent())) {
                        if (listen != null) {
                            listen.success(privacyBean.getContent(), privacyBean.getTitle());
                        }
                    } else {
                        if (listen != null) {
                            listen.error();
                        }
                    }
                } else {
                    if (listen != null) {
                        listen.error();
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (listen != null) {
                    listen.error();
                }
            }
        });
    }

    /**
     * An empty text ends the gate at once and lets startup continue. Otherwise a dialog is built
     * only when none exists, or when the existing view belongs to a different activity. When a
     * view already belongs to this activity, the call does nothing and the listener is not called.
     */
    private static void showPrivacyPolicyView(Activity activity, String text, String exitAgreementAndPrivacy,
                                              String title, Map<String, String> map, AgreeListener listener) {

        if (TextUtils.isEmpty(text)) {
            isFirstShowPrivacyPolicyView = false;
            listener.next();
            return;
        }

        if (privacyView == null || privacyView.getContext() != activity) {
            HttpUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // This check repeats on the UI thread because the outer check ran on the
                    // calling thread before the post. A dialog for this activity may have been
                    // shown in between.
                    if (mPrivacyPolicy != null && mPrivacyPolicy.isShowing()
                            && privacyView != null && privacyView.getContext() == activity) {
                        return;
                    }

                    privacyView = LayoutInflater.from(activity).inflate(R.layout.dialog_privacy_policy, null, false);
                    // Not cancelable and not closable by an outside touch, so the user must pick
                    // one of the two buttons.
                    mPrivacyPolicy = new AlertDialog.Builder(activity)
                            .setCancelable(false)
                            .setView(privacyView)
                            .create();
                    mPrivacyPolicy.setCanceledOnTouchOutside(false);
                    mPrivacyPolicy.show();
                    Window window = mPrivacyPolicy.getWindow();
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    WindowManager.LayoutParams params = window.getAttributes();
                    // The size is set after show() and uses 72% and 55% of the screen. In
                    // landscape the screen height feeds the width and the screen width feeds the
                    // height. For example, a portrait screen of 1080×1920 gives a dialog of
                    // 777×1056.
                    if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        params.width = (int) (ScreenUtil.getScreenHeight(activity) * 0.72);
                        params.height = (int) (ScreenUtil.getScreenWidth(activity) * 0.55);
                    } else {
                        params.height = (int) (ScreenUtil.getScreenHeight(activity) * 0.55);
                        params.width = (int) (ScreenUtil.getScreenWidth(activity) * 0.72);
                    }
                    window.setAttributes(params);

                    //========== 使用webview显示协议 ============================================
                    WebView content_webView = (WebView) privacyView.findViewById(R.id.content);
                    WebSettings webSettings = content_webView.getSettings();
                    webSettings.setSupportMultipleWindows(false);
                    webSettings.setLoadWithOverviewMode(true);
                    webSettings.setDisplayZoomControls(false);
                    webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
                    webSettings.setJavaScriptEnabled(true);
                    webSettings.setSavePassword(false);
                    webSettings.setAllowFileAccessFromFileURLs(false);
                    webSettings.setAllowUniversalAccessFromFileURLs(false);

                    content_webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            if (TextUtils.isEmpty(url)) {
                                return true;
                            } else if (url.contains("privacyProvision") || url.contains("loginRules")) {
                                if (url.contains("http:")) {
                                    String[] httpUrls = url.split("http://");
                                    if (httpUrls != null && httpUrls.length > 1) {
                                        url = httpUrls[1];
                                    }
                                }
                                Go2Util.goTo(activity, null, url, null, null);
                                return true;
                            } else {
                                return super.shouldOverrideUrlLoading(view, url);
                            }
                        }
                    });
                    Util.setUserAgreementData(content_webView, text);

                    TextView agreeAgreement = (TextView) privacyView.findViewById(R.id.txt_i_know);
                    TextView disagreeAgreement = (TextView) privacyView.findViewById(R.id.txt_i_no);

                    TextView privacyTitle = (TextView) privacyView.findViewById(R.id.title);
                    privacyTitle.setText(title);

                    agreeAgreement.setTextColor(getMainColor(map));
                    agreeAgreement.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            agreeAgreementAndPrivacy(activity, listener);
                        }
                    });

                    disagreeAgreement.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An empty exitAgreementAndPrivacy setting makes "disagree" kill the
                            // app process. Any non-empty value makes the button behave exactly
                            // like agree.
                            if (TextUtils.isEmpty(exitAgreementAndPrivacy)) {
                                BaseApplication.getInstance().killProcess(activity);
                                dismiss();
                            } else {
                                agreeAgreementAndPrivacy(activity, listener);
                            }
                        }
                    });
                }
            });

        }
    }

    /**
     * Records consent for the current app version name, so
     * isFirstShowPrivacyPolicyViewForNewVersion returns false on later launches of the same
     * version. It lets the caller continue before the dialog is closed.
     */
    private static void agreeAgreementAndPrivacy(Context context, AgreeListener listener) {
        isFirstShowPrivacyPolicyView = false;
        SharedPreferenceService.getInstance(context).put(Constants.SP_VERSION_FOR_PRIVACY, com.zenbefen.android.factory.variable.Variable.APP_VERSION_NAME);
        listener.next();
        dismiss();
    }

    /**
     * The view and dialog references are cleared only if the dialog is still showing. Otherwise
     * privacyView stays set and later calls to showPrivacyPolicyView for the same activity do nothing.
     */
    private static void dismiss() {
        if (mPrivacyPolicy != null && mPrivacyPolicy.isShowing()) {
            mPrivacyPolicy.dismiss();
            mPrivacyPolicy = null;
            if (privacyView != null) {
                privacyView = null;
            }
        }
    }

    /**
     * A missing or different stored version means consent is still pending, and the in-process
     * flag decides. For example, stored "3.1.0" against current "3.2.0" returns the flag, which is
     * true on the first call. A matching version returns false.
     */
    private static boolean isFirstShowPrivacyPolicyViewForNewVersion(Context context) {
        String version_name = SharedPreferenceService.getInstance(context).get(Constants.SP_VERSION_FOR_PRIVACY, "");

        if (TextUtils.isEmpty(version_name) || !TextUtils.equals(Variable.APP_VERSION_NAME, version_name)) {
            return isFirstShowPrivacyPolicyView;
        }
        return false;
    }

    private static Map<String, String> getConfigMap(Context context) {
        String content = FileHelper.readAssetFile(context, "android/main.json");
        return ConfigureUtils.toMap(ConfigureUtils.decodeJosn(content));
    }

    /**
     * Appends appid and appkey as extra query parameters with "&", so the userAgreement URL from
     * the config must already carry a query string. Returns null when there is no config map.
     */
    private static String getUserAgreementUrl(Map<String, String> map) {
        if (map != null) {
            Map<String, String> apiMap = ConfigureUtils.toMap(map.get("api"));
            String appid = ConfigureUtils.getMultiValue(map, "thirdparty/m2oApiKey/android_appid", "");
            String appkey = ConfigureUtils.getMultiValue(map, "thirdparty/m2oApiKey/android_appkey", "");
            return ConfigureUtils.getUrl(apiMap, "publish/userAgreement") + "&appid=" + appid + "&appkey=" + appkey;
        }
        return null;
    }

    /**
     * Text color for the agree button, taken from the app color scheme, with red as the fallback.
     */
    private static int getMainColor(Map<String, String> map) {
        return ConfigureUtils.getMultiColor(map, "attrs/colorScheme", "#ff0000");
    }

    /**
     * Lets the caller continue startup. next() is called on the debug or already-consented skip,
     * on a fetch error, on empty text and on agree. It is not called when the process is killed.
     */
    public interface AgreeListener {
        void next();
    }

}
