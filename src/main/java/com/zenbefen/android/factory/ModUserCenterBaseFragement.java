/*
 * Shared base for user-center screens. It works out the bottom menu height and the version flag
 * from module data, and builds the view once through the subclass's initViews. Whenever the built
 * view becomes visible, it calls refresh. refresh lets the subclass lay out the logged-in or
 * logged-out state, then, if a token is held, shows the stored user and asks the server for fresh
 * data.
 */
package com.zenbefen.android.factory;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.interfaces.LoadUserInfoListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.UserSettingUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;

import java.util.List;

/**
 * 用户中心（我的）各样式的基类：子类在 initViews 里建好 mContentView；
 * 每次显示（onResume、切回本标签）先按登录状态调 setOnResume，已登录时先用数据库里的用户信息，
 * 再从 userInfo/m_member 取最新的，都交给 setUserData。
 */
public abstract class ModUserCenterBaseFragement extends BaseSimpleFragment {

    /** 当前用户信息 */
    protected UserBean dataBean;
    /** 用户中心的公共操作 */
    protected UserSettingUtil settingUtil;
    /** 底部菜单栏高度（dp），作为"更多"模块打开时为 0 */
    protected int menuHight;
    /** 是否显示版本号（attrs/showVersion，默认显示） */
    protected boolean show_Version;

    /**
     * 建立界面，赋给 mContentView
     */
    abstract void initViews(LayoutInflater inflater);

    /**
     * 按登录状态显示（每次界面显示时调用）
     */
    abstract void setOnResume();

    /**
     * 显示用户信息
     */
    abstract void setUserData(UserBean dataBean);

    @Override
    protected void getModuleData() {
        super.getModuleData();
        // A height passed in the arguments wins. A value of 0, or no arguments, falls back to the
        // module menu height, unless this module is opened as a "more" module, where it stays 0.
        menuHight = getArguments() != null ? getArguments().getInt(Constants.MENU_HEIGHT) : 0;
        if (menuHight == 0 && !ConfigureUtils.isMoreModule(sign)) {
            menuHight = ModuleData.getMenuHeight();
        }
        show_Version = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showVersion", "1"), true);
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // A new UserSettingUtil is made on every call, but the views are built only the first
        // time, while mContentView is still null.
        settingUtil = new UserSettingUtil(mContext, fdb, mSharedPreferenceService, sign);
        if (mContentView == null) {
            initViews(inflater);
        }
        return mContentView;
    }

    protected void initView() {
    }

    protected void setListeners() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only a built, visible view. onHiddenChanged covers switching back to this tab,
        // which does not run onResume.
        if (mContentView != null && !isHidden()) {
            refresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && mContentView != null) {
            refresh();
        }
    }

    private void refresh() {
        // The subclass lays out the current login state first, so a logged-out user sees that
        // state without any load.
        setOnResume();
        if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            getUserFromDB();
            getUserInfo();
        }
    }

    /**
     * 数据库里保存的当前用户（登录时写入）
     */
    private void getUserFromDB() {
        try {
            List<UserBean> list = fdb.findAllByWhere(UserBean.class,
                    "access_token='" + Variable.SETTING_USER_TOKEN.replace("'", "''") + "'");
            if (list != null && list.size() > 0 && list.get(0) != null) {
                setUserData(list.get(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 接口的最新用户信息；凭证失效时 Util.getUserInfo 会清掉登录状态，这里再按未登录显示
     */
    private void getUserInfo() {
        Util.getUserInfo(mContext, new LoadUserInfoListener() {
            @Override
            public void success(UserBean userBean) {
                // The callback may arrive after the fragment is detached, so isAdded guards each
                // view update.
                if (isAdded() && userBean != null) {
                    setUserData(userBean);
                }
            }

            @Override
            public void error() {
                // Lays out again only when the token is now empty, meaning the login was dropped
                // during the call.
                if (isAdded() && TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    setOnResume();
                }
            }
        });
    }
}
