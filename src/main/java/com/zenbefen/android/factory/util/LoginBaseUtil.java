/*
 * Manages the end of a user session plus a few login-screen helpers. Logging out clears the stored
 * user and YouZan rows in FinalDb, resets counters in SharedPreferenceService, and signs out of
 * the platform the user came from. It also blanks the static session fields in Variable and may
 * reopen the login page. The other helpers toggle screenshot blocking on a window, report the
 * logged-in user's profile to the statistics library, and grade a password so a progress bar and
 * label can show its strength. Password grading keeps the last drawn level and bar in static
 * fields shared across calls.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.bean.YouZanBean;
import com.zenbefen.android.factory.callback.LoginOutListener;
import com.zenbefen.android.factory.comploginbase.R;
import com.zenbefen.android.factory.fileupload.SingleFileUploadService;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportExtraUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.lib.HGQQLogin;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SharedPreferenceService;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.HashMap;

import net.tsz.afinal.db.FinalDb;

public class LoginBaseUtil {
    /**
     * Grades returned by checkPswLevel; checkPswSecurity turns them into progress 30, 60 or 90 and
     * the labels 弱, 中 and 强.
     */
    private static final int PSW_SECURITY_LEVEL_LOW = 1;
    private static final int PSW_SECURITY_LEVEL_MID = 2;
    private static final int PSW_SECURITY_LEVEL_HIGH = 3;
    /**
     * 退出登录
     */
    public static void loginOut(final Context mContext, boolean isShowToast, LoginOutListener listener) {
        // Pending uploads are stopped before the account data is removed.
        SingleFileUploadService.stopUpload(mContext);
        FinalDb db = Util.getFinalDb();
        db.deleteByWhere(UserBean.class, null);
        SharedPreferenceService spf = SharedPreferenceService.getInstance(mContext);
        // Resets the message count, the read and first-launch flags, and the three user-centre
        // counters to their logged-out values.
        spf.put("MSGNUM", 0);
        spf.put("MSGCHECKED", true);
        spf.put("ISFIRSTIN", true);
        spf.put("READALL", true);
        spf.put("usercenter11_my_comment_num", 0);//我的评论
        spf.put("usercenter11_my_contribute_num", 0);//我的投稿
        spf.put("usercenter11_my_publish_num", 0);//我的发表
        // Both platform checks must run before SETTING_USER_TYPE is blanked further down, or
        // neither the Weibo token nor the QQ session would be cleared.
        if (!TextUtils.isEmpty(Variable.SETTING_USER_TYPE) && "sina".equals(Variable.SETTING_USER_TYPE)) {
            AccessTokenKeeper.clear(mContext);//微博授权信息清零
        }
        if (TextUtils.equals("qq", Variable.SETTING_USER_TYPE)) {
            HGQQLogin.getInstance(mContext).logout(Variable.TENCENT_ZONE_APP_ID);
        }
        // YouZan logout is looked up by reflection and posted to the handler, so it runs after
        // loginOut returns. Any failure, including the SDK class being absent, is swallowed and
        // the rest of logout goes on.
        Util.getHandler(mContext).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Class<?> Yz = Class.forName("com.youzan.sdk.YouzanSDK");
                    Method m = Yz.getMethod("userLogout", Context.class);
                    m.invoke(null, mContext);
                } catch (Exception e) {
                }
            }
        });
        // Drops the stored YouZan rows and the in-memory token and cookie to match.
        db.deleteByWhere(YouZanBean.class, null);

        Variable.YOUZAN_ACCESS_TOKEN = "";
        Variable.YOUZAN_COOKIE_KEY = "";
        Variable.YOUZAN_COOKIE_VALUE = "";

        // Blanks the static user and MOD_XX session fields, setting the login flag to false and
        // the numeric fields to 0.
        Variable.SETTING_USER_NAME = "";
        Variable.SETTING_USER_TOKEN = "";
        Variable.SETTING_USER_ID = "";
        Variable.SETTING_AUTH_ID = "";
        Variable.SETTING_USER_MOBILE = "";
        Variable.SETTING_USER_AVATAR = "";
        Variable.SETTING_USER_TYPE = "";
        Variable.IS_EXIST_PASSWORD = "";
        Variable.MOD_XX_USER_NAME = "";
        Variable.MOD_XX_USER_ID = "";
        Variable.MOD_XX_USER_AVATAR = "";
        Variable.MOD_XX_USER_MOBILE = "";
        Variable.MOD_XX_IM_TOKEN = "";
        Variable.MOD_XX_USER_SEX = 0;
        Variable.MOD_XX_USER_RECEIVE = 0;
        Variable.MOD_XX_IS_LOGIN = false;
        Variable.MOD_XX_SECRET = "";
        Variable.MOD_XX_SALT = "";
        // The floating-entry list is cleared unless the tabBarInteractiveModelStyle setting
        // converts to true, while the authority list is cleared in both cases.
        if (!ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/tabBarInteractiveModelStyle", "0"))) {
            ConfigureUtils.mAppFloatList.clear();
        }
        ConfigureUtils.mauthorityList.clear();
        if (isShowToast) {
            CustomToast.showToast(mContext, ResourceUtils.getString(R.string.user_exit_success));
        }
        // Only a startAppLoginFirst value of exactly "1" reopens the login page after logout.
        String app_start_login = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/startAppLoginFirst", "");
        Variable.user_name = "";
        Variable.pwd = "";
        SubscribeActionUtil.clear();
        EventUtil.getInstance().post("", "AUTHORITY_PRMS_FAIL", "");
        if (TextUtils.equals("1", app_start_login)) {
            goLogin(mContext);
        }
        // The listener hears of success only after local state is cleared, and the common
        // configuration request is added last.
        if (listener != null) {
            listener.loginOutSuccess();
        }
        DataRequestUtil.getInstance(mContext).addCommonConfigers();
    }

    /**
     * 跳转登录页面
     */
    public static void goLogin(Context context) {
        // Opens the login flow with the "sign" entry. On success, a context implementing HomeEvent
        // is sent to its home screen; a cancel does nothing.
        LoginUtil.getInstance(context).goLogin("sign", new ILoginListener() {
            @Override
            public void onLoginSuccess(Context context) {
                if (context instanceof HomeEvent) {
                    ((HomeEvent) context).toHome();
                }
            }

            @Override
            public void onLoginCancel(Context context) {

            }
        });
    }

    /**
     * 设置是否禁止截屏录屏
     */
    public static void setWindowSecure(Window window, boolean apply) {
        // A null window is ignored. Each branch returns early when FLAG_SECURE already matches
        // apply, so window attributes change only on a real toggle.
        if (window == null) {
            return;
        }
        if (apply) {
            // 判断是否已设置
            if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0) {
                return;
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        } else {

            if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) == 0) {
                return;
            }
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    public static void sendStatisticsUserInfoToYichun(UserBean loginBean) {
        if (loginBean == null) {
            return;
        }
        String dateStr = "";
        String createTime = loginBean.getLastLoginTime();
        // The last login time is a seconds string, so it is multiplied by 1000 into milliseconds
        // before formatting; "1" becomes 1000 ms. When it is empty, no date is sent.
        if (!TextUtils.isEmpty(createTime)) {
            dateStr = DataConvertUtil.timestampToString(ConvertUtils.toLong(createTime) * 1000,"yyyy-MM-dd HH:mm:ss");
        }
        HashMap<String, Object> params = NewsReportExtraUtil.getYiChunUserInfoParams(loginBean.getSite_id(),
                loginBean.getId(), Util.getDeviceToken(ContextUtils.getApplicationContext()), loginBean.getSex(),
                loginBean.getBirthday(), loginBean.getIp(), loginBean.getIp(),
                loginBean.getMobile(), "android", "", loginBean.getAddress(),
                dateStr, "", "");
        // Extra user fields are attached only when the builder returned some; the login report is
        // sent either way.
        if (params != null && params.size() > 0) {
            HGLNewsReport.setExtraDatas(params);
        }
        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getLoginParams());
    }

    /**
     * Shared by every caller, so it keeps the level last drawn on any bar. It is used together
     * with lastPswBar, so a different bar is always redrawn.
     */
    private static int lastPswLevel = -1;
    /**
     * Held weakly so this static field does not keep a bar that is no longer shown in memory; it
     * is compared by identity with the bar passed in.
     */
    private static WeakReference<ProgressBar> lastPswBar;
    /**
     * 判断密码等级，显示对应的进度和文字
     */
    public static void checkPswSecurity(Context context, String psw, ProgressBar progressBar, TextView tvLevel) {
        // An empty password leaves the bar and label unchanged.
        if (TextUtils.isEmpty(psw)) {
            return;
        }
        int level = checkPswLevel(psw);
        int progress = 0;
        // These are only defaults: checkPswLevel returns 1 to 3, so the switch replaces them each
        // time.
        int progressColor = ContextCompat.getColor(context, R.color.login_psw_level_low);
        switch (level) {
            case PSW_SECURITY_LEVEL_LOW:
                progress = 30;
                progressColor = ContextCompat.getColor(context, R.color.login_psw_level_low);
                break;
            case PSW_SECURITY_LEVEL_MID:
                progress = 60;
                progressColor = ContextCompat.getColor(context, R.color.login_psw_level_mid);
                break;
            case PSW_SECURITY_LEVEL_HIGH:
                progress = 90;
                progressColor = ContextCompat.getColor(context, R.color.login_psw_level_high);
                break;
        }

        // The drawable is rebuilt only when the level or the bar changes, so typing that keeps the
        // same level does not create new drawables.
        if (progressBar != null && (level != lastPswLevel || lastPswBar == null || lastPswBar.get() != progressBar)) {
            // Builds a rounded track under a clipped fill. The background and progress ids let
            // ProgressBar find the layers, and the ClipDrawable cuts the fill horizontally from
            // the start edge in proportion to the progress.
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(15f);
            background.setColor(ContextCompat.getColor(context,R.color.login_psw_progress_bg));
            Drawable progressDrawable;
            GradientDrawable gdProgress = new GradientDrawable();
            gdProgress.setCornerRadius(15f);
            gdProgress.setColor(progressColor);
            progressDrawable = new ClipDrawable(gdProgress, Gravity.START, ClipDrawable.HORIZONTAL);
            Drawable[] progressLayer = {background, progressDrawable};
            LayerDrawable layerDrawable = new LayerDrawable(progressLayer);
            layerDrawable.setId(0, android.R.id.background);
            layerDrawable.setId(1, android.R.id.progress);
            progressBar.setProgressDrawable(layerDrawable);
            // Progress is set only here, so a repeat call at the same level on the same bar leaves
            // the earlier value in place.
            progressBar.setProgress(progress);
            lastPswLevel = level;
            lastPswBar = new WeakReference<>(progressBar);
        }

        // The label follows the level on each call, even when the bar is not rebuilt.
        if (tvLevel != null) {
            switch (level) {
                case PSW_SECURITY_LEVEL_LOW:
                    tvLevel.setText("弱");
                    break;
                case PSW_SECURITY_LEVEL_MID:
                    tvLevel.setText("中");
                    break;
                case PSW_SECURITY_LEVEL_HIGH:
                    tvLevel.setText("强");
                    break;
            }
        }
    }

    /**
     * 验证密码等级
     */
    public static int checkPswLevel(String psw) {
        // Patterns are tried in order and the first match wins. "123" is LOW, and so is a password
        // of only Chinese characters, since those count as \W. "abc!" is MID through \D*, "12!"
        // MID through [\d\W]*, and "abc1" MID through \w*. "a1!" reaches [\w\W]* for HIGH. psw
        // must not be null.
        if (psw.matches("\\d*")) {                       //仅数字
            return PSW_SECURITY_LEVEL_LOW;
        } else if (psw.matches("[a-zA-Z]+")) {           //仅字母
            return PSW_SECURITY_LEVEL_LOW;
        } else if (psw.matches("\\W+$")) {               //仅特殊字符
            return PSW_SECURITY_LEVEL_LOW;
        } else if (psw.matches("\\D*")) {                //包含特殊符号、字母
            return PSW_SECURITY_LEVEL_MID;
        } else if (psw.matches("[\\d\\W]*")) {           //包含数字、特殊符号
            return PSW_SECURITY_LEVEL_MID;
        } else if (psw.matches("\\w*")) {                //包含数字和字母
            return PSW_SECURITY_LEVEL_MID;
        } else if (psw.matches("[\\w\\W]*")) {           //包含数字、字母、特殊符号
            return PSW_SECURITY_LEVEL_HIGH;
        }
        return PSW_SECURITY_LEVEL_LOW;
    }
}
