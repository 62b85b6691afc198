/*
 * Shared login-screen logic that concrete layouts extend. Subclasses call initView before finding
 * their views and setListener after. They also supply the register, password, forgot-password and
 * mobile-login actions, and build the platform grid when initLoginPlat delivers the list. The base
 * class owns the LoginPresenter and ThirdPlatUtil, and implements the ILoginView callbacks that
 * show progress and finish on success. From onCreate to onDestroy it stays in
 * LoginConstant.login_activities and registered with LoginUtil.
 */
package com.zenbefen.android.factory;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.ThirdBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.bean.UserConfigBean;
import com.zenbefen.android.factory.comploginbase.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.LoginEvent;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.presenter.LoginPresenter;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.LoginConstant;
import com.zenbefen.android.factory.util.ThirdPlatUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.view.ILoginView;
import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.HGLNet;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * 登录页基类（CompLoginStyleN）：帐号密码登录经 LoginPresenter 请求 userInfo/m_login；
 * 合作登录平台列表来自 userInfo/m_plant，平台授权由 ThirdPlatUtil 完成后同样交给 LoginPresenter。
 * 登录成功时 LoginPresenter 保存用户并发出 LoginEvent（LoginUtil 据此回调等待登录的界面），然后关闭本页；
 * 用户返回离开时发出取消事件。
 */
public abstract class LoginBaseActivity extends BaseSimpleActivity implements ILoginView {

    protected NoScrollGridView mGridLayout;
    protected TextView mLoginDecscription;
    protected EditText mNameEt;
    protected EditText mPwdEt;
    protected Button mLoginBtn;
    protected LinearLayout mM2oLayout;
    protected LinearLayout mEditLayout;
    protected LinearLayout mLoginLine;
    protected TextView forgot_psw;
    protected TextView mobile_quick_login;

    /** 输入框提示文字（attrs/loginUserNamePlaceholder、attrs/loginPasswordPlaceholder） */
    protected String loginUserNamePlaceholder;
    protected String loginPasswordPlaceholder;
    /** 平台列表里的手机号登录项（列表显示它时记下） */
    protected UserBean telBean;

    /**
     * Created in onCreate; it receives both password and platform logins and answers through the
     * ILoginView methods below.
     */
    protected LoginPresenter loginPresenter;
    /**
     * Assigned by getPlatUtil on the first platform login and null before that, which is why the
     * event and activity-result hooks check it.
     */
    protected ThirdPlatUtil platUtil;
    /**
     * Non-null only while the progress dialog is showing, so a second one is never stacked.
     */
    private ProgressDialog mDialog;
    /**
     * Set on success so goBack does not post a cancel event when the screen leaves after logging
     * in.
     */
    private boolean loginSucceeded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginPresenter = new LoginPresenter(this, fdb, mDataRequestUtil, mContext);
        // Lookup order is the module's own attrs, then the global config, then the built-in string
        // resource.
        loginUserNamePlaceholder = ConfigureUtils.getMultiValue(module_data, "attrs/loginUserNamePlaceholder",
                ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/loginUserNamePlaceholder",
                        getString(R.string.login_name_hint)));
        loginPasswordPlaceholder = ConfigureUtils.getMultiValue(module_data, "attrs/loginPasswordPlaceholder",
                ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/loginPasswordPlaceholder",
                        getString(R.string.login_pwd_hint)));
        // Kept in the shared list that clearLoginActivities works on after success; onDestroy
        // removes it again.
        LoginConstant.login_activities.add(this);
        // 微信授权码（WXEntryActivity 发出）走 LoginUtil 的事件线
        LoginUtil.getInstance(mContext).register(this);
    }

    /**
     * 注册（右上角菜单或页面上的注册入口）
     */
    abstract void registerAction();

    /**
     * 子类 findViewById 之前调用：先盖上"加载中"，平台列表回来后（initLoginPlat）再显示表单
     */
    protected void initView() {
        initBaseViews();
        // The loading cover stays up until hideRequestLayout, which initLoginPlat calls.
        Util.setVisibility(mRequestLayout, View.VISIBLE);
    }

    /**
     * 子类找到各个 View 之后调用
     */
    protected void setListener() {
        // Pre-fills the name stored under last_login_name, only when one exists and the subclass
        // has a name field.
        String lastName = mSharedPreferenceService.get("last_login_name", "");
        if (mNameEt != null && !TextUtils.isEmpty(lastName)) {
            mNameEt.setText(lastName);
        }
        if (mLoginBtn != null) {
            mLoginBtn.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    Util.hideSoftInput(mLoginBtn);
                    // getText turns a missing field into "", so subclasses without a password box
                    // still get non-null values.
                    loginOfM2o(getText(mNameEt), getText(mPwdEt));
                }
            });
        }
        if (forgot_psw != null) {
            forgot_psw.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    forgetPwdAction();
                }
            });
        }
        if (mobile_quick_login != null) {
            mobile_quick_login.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    mobileLoginQiuck();
                }
            });
        }
    }

    /**
     * Returns the trimmed text, or "" for a null field.
     */
    private static String getText(EditText editText) {
        return editText == null ? "" : editText.getText().toString().trim();
    }

    /**
     * 帐号密码登录
     */
    public abstract void loginOfM2o(String name, String pwd);

    /**
     * 忘记密码
     */
    protected abstract void forgetPwdAction();

    /**
     * 手机号快捷登录
     */
    protected abstract void mobileLoginQiuck();

    /**
     * 取合作登录平台列表；取不到时按没有平台处理（表单照常显示）
     */
    protected void getPlatData() {
        // No loading cover is raised here; initView has already shown it.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_plant");
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // The response can arrive after the user leaves, so a finishing activity skips the
                // UI update.
                if (isFinishing()) {
                    return;
                }
                // Invalid data is passed on as "", the same as a network failure, so the form
                // still appears with no platforms.
                initLoginPlat(ValidateHelper.isHogeValidData(mContext, response, false) ? response : "");
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (isFinishing()) {
                    return;
                }
                // The no-connection toast appears only when the device is offline; other errors
                // stay silent.
                if (!Util.isConnected()) {
                    showToast(R.string.no_connection, 100);
                }
                initLoginPlat("");
            }
        });
    }

    /**
     * 平台列表（接口原文，取不到时为空串）已到：收起"加载中"，子类接着建平台格子
     */
    @Override
    public void initLoginPlat(String result) {
        // Subclasses overriding this should call super so the loading cover comes down.
        hideRequestLayout();
    }

    /**
     * 显示/隐藏第三方登录区域（分隔线、说明文字和平台格子）
     */
    protected void changeThirdPlatState(boolean show) {
        // One visibility value is applied to all three views so they show or hide together.
        int visibility = show ? View.VISIBLE : View.GONE;
        Util.setVisibility(mLoginLine, visibility);
        Util.setVisibility(mLoginDecscription, visibility);
        Util.setVisibility(mGridLayout, visibility);
    }

    /**
     * 平台接口带来的合作登录配置（各平台的 appid 等），有值的覆盖主配置里的
     */
    @Override
    public void handlerPlatConfig(ArrayList<UserConfigBean> userConfigBeans) {
        if (userConfigBeans == null) {
            return;
        }
        for (UserConfigBean bean : userConfigBeans) {
            String value = bean.getValue();
            // Entries with no mark or an empty value are skipped, keeping the values already set.
            if (bean.getMark() == null || TextUtils.isEmpty(value)) {
                continue;
            }
            // Each known mark overwrites a static in Variable for the rest of the process; unknown
            // marks are ignored.
            switch (bean.getMark()) {
                case "weixin_appid":
                    Variable.WEIXIN_APP_ID = value;
                    break;
                case "weixin_secret":
                    Variable.WEIXIN_SECRET = value;
                    break;
                case "qq_appid":
                    Variable.TENCENT_ZONE_APP_ID = value;
                    break;
                case "qq_appkey":
                    Variable.TENCENT_ZONE_APP_KEY = value;
                    break;
                case "sina_appkey":
                    Variable.SINA_SUNSUMER_KEY = value;
                    break;
                case "sina_redirect_url":
                    Variable.SINA_REDIRECT_URL = value;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Fetches ThirdPlatUtil on each platform login with a callback that forwards the login result
     * to loginPresenter.goLogin. It also stores the instance in platUtil for the event and
     * activity-result hooks.
     */
    private ThirdPlatUtil getPlatUtil() {
        platUtil = ThirdPlatUtil.getInstance(mActivity, new ThirdPlatUtil.IThirdPlat() {
            @Override
            public void callBack(String type, String openId, UserBean bean, String next, ThirdBean thirdBean) {
                loginPresenter.goLogin(type, openId, bean, next, thirdBean);
            }

            @Override
            public void callBack(String type, String openId, String session_key, String nickname, ThirdBean thirdBean) {
                // 小程序类平台不在登录页出现
            }
        });
        return platUtil;
    }

    protected void loginOfSina(UserBean bean) {
        // getPlatUtil assigns platUtil in this statement, so the next line can use the field. The
        // UserBean is set before authorization starts.
        getPlatUtil().setUserBean(bean);
        platUtil.getSinaData();
    }

    protected void loginOfQQ(UserBean bean) {
        getPlatUtil().setUserBean(bean);
        platUtil.getQQData(mActivity);
    }

    protected void loginOfWeixin(UserBean bean) {
        getPlatUtil().setUserBean(bean);
        platUtil.bindOfWeixin();
    }

    protected void loginOfShouji(UserBean bean) {
        // Phone login needs no ThirdPlatUtil; it records the list entry in telBean and runs the
        // subclass's mobile login.
        telBean = bean;
        mobileLoginQiuck();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean event) {
        // Base handling runs first; the WeChat branch acts only after a platform login has created
        // platUtil.
        super.onEventMainThread(event);
        // 微信授权码
        if (EventUtil.isEvent(event, "weixin", "weixin_entry_action") && platUtil != null) {
            // The event object is cast to String and handed over as the authorization code.
            platUtil.getCode((String) event.object);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so platform flows that return through onActivityResult reach
        // ThirdPlatUtil; before any platform login this does nothing.
        if (platUtil != null) {
            platUtil.onActivityResultAction(requestCode, resultCode, data);
        }
    }

    // ------------------------------------------------------------ ILoginView

    @Override
    public void showLoginProgress() {
        // Opens no dialog while one is already showing, and none on a finishing activity.
        if (mDialog == null && !isFinishing()) {
            mDialog = MMProgress.showProgressDlg(mContext, null, getString(R.string.logining), false, true, null);
        }
    }

    @Override
    public void hideLoginProgress() {
        if (mDialog != null) {
            mDialog.dismiss();
            // Cleared so the next showLoginProgress can open a new dialog.
            mDialog = null;
        }
    }

    /**
     * 登录成功（用户已保存、事件已发出）：提示并关闭登录流程的界面
     */
    @Override
    public void loginSuccessToView(UserBean userBean) {
        loginSucceeded = true;
        showToast(getString(R.string.login_success), 102);
        // The shared login-screen list is cleared before this activity finishes itself.
        LoginConstant.clearLoginActivities();
        finish();
    }

    @Override
    public void hideRequestLayout() {
        Util.setVisibility(mRequestLayout, View.GONE);
    }

    // ------------------------------------------------------------ 离开

    /**
     * 没登录就离开：告诉等待登录的界面用户取消了
     */
    @Override
    public void goBack() {
        // A cancel is posted only when login did not succeed here, no token exists, and LoginUtil
        // still has a waiting caller. Leaving after a login finished elsewhere sends nothing.
        if (!loginSucceeded && TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)
                && LoginUtil.getInstance(mContext).needCallback()) {
            LoginUtil.getInstance(mContext).post(new LoginEvent(getString(R.string.login_cancel), LoginEvent.LOGIN_STATE.LOGIN_CANCEL));
        }
        // The base goBack runs in every case, after any event.
        super.goBack();
    }

    @Override
    public void onBackPressed() {
        // The back key goes through goBack so the cancel event is sent here too.
        goBack();
    }

    @Override
    protected void onDestroy() {
        // Dismisses any open dialog before the window goes away.
        hideLoginProgress();
        // Undoes the list entry and the LoginUtil registration made in onCreate.
        LoginConstant.login_activities.remove(this);
        LoginUtil.getInstance(mContext).unregister(this);
        super.onDestroy();
    }
}
