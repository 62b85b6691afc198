/*
 * Base type for share-panel entries, whether a third-party platform or a local function. Each
 * subclass supplies a label, an icon looked up in the caller's map, and a send action fed with the
 * share bundle. finishActivity and checkInstalled are shared helpers, and all entries work against
 * the activity given to the constructor.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.zenbefen.android.util.CustomToast;

import java.util.Map;

/**
 * 分享平台 (或分享面板里的功能项): 名称、图标、发送
 */
public abstract class IShare {
    protected Activity mActivity;

    public interface AuthListener {
        void onComplete(Bundle values);

        void onError(String error);
    }

    public IShare(Activity activity) {
        this.mActivity = activity;
    }

    public abstract String getName();

    public abstract int getIcon(Map<String, Integer> icon_list);

    public abstract void send(Bundle bundle);

    /**
     * Does nothing by default, so a caller gets no AuthListener callback unless a subclass
     * overrides it.
     */
    public void auth(AuthListener authListener, boolean is_login) {
    }

    /**
     * 功能项的显示名称, 平台为空 (用 getName)
     */
    public String getFuncName() {
        return null;
    }

    /**
     * 平台标识 (SharePlatform), 功能项为空串
     */
    public String getPlatSign() {
        return "";
    }

    protected void finishActivity() {
        // Guards against an entry built with a null activity.
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    /**
     * 客户端未安装时提示并返回 false
     */
    protected boolean checkInstalled(String packageName, int notInstalledTip) {
        try {
            // Flag 0 asks only for basic package info; the call is made only to see whether
            // NameNotFoundException is thrown.
            mActivity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            CustomToast.showToast(mActivity, mActivity.getString(notInstalledTip), 0);
            return false;
        }
    }
}
