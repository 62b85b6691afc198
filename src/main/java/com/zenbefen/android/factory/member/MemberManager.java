package com.zenbefen.android.factory.member;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

/**
 * 当前会员的状态. 用户信息保存在 Variable.SETTING_USER_* 和 FinalDb 的 UserBean 表中
 * (由 Util.saveUserInfo 写入, 启动时 InitUtil 读回).
 */
public class MemberManager {

    /**
     * 是否有已登录的会员 (有 token)
     */
    public static boolean isUserLogin() {
        return !TextUtils.isEmpty(Variable.SETTING_USER_TOKEN);
    }

    /**
     * 登录成功或刷新了用户信息: 保存为当前用户
     */
    public static void onUserLogin(Context context, UserBean bean) {
        // A null bean is ignored, so a failed fetch does not log out the current user.
        if (bean == null) {
            return;
        }
        Util.saveUserInfo(bean);
    }

    /**
     * 用户信息失效: 清除当前用户
     */
    public static void onUserInfoClear() {
        // saveUserInfo with null clears the stored user.
        Util.saveUserInfo(null);
    }
}
