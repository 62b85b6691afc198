package com.zenbefen.android.factory.view;

import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.bean.UserConfigBean;

import java.util.ArrayList;

/**
 * 登录界面（登录页、用户中心的合作登录入口）由 LoginPresenter 回调的显示接口
 */
public interface ILoginView {

    /** 登录请求开始：显示进度 */
    void showLoginProgress();

    /** 登录请求结束：关闭进度 */
    void hideLoginProgress();

    /** 登录成功，用户已保存 */
    void loginSuccessToView(UserBean userBean);

    /** 平台列表加载完：隐藏加载视图 */
    void hideRequestLayout();

    /** 合作登录的配置项 */
    void handlerPlatConfig(ArrayList<UserConfigBean> userConfigBeans);

    /** 上次使用的登录方式 */
    void initLoginPlat(String lastLoginType);
}
