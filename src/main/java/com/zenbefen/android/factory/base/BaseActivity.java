/*
 * Base screen without a navigation bar. It fills the database, preference and request-helper
 * fields before the parent onCreate runs. It also offers closing with a slide animation and toast
 * shortcuts that use the inherited mContext. On destroy it drops this screen's entry from
 * DataRequestUtil's per-Context map.
 */
package com.zenbefen.android.factory.base;

import android.os.Bundle;

import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.SharedPreferenceService;

import net.tsz.afinal.db.FinalDb;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 不带导航栏的界面基类（主界面、模块容器、弹出式的编辑页等）：
 * 在 BaseFragmentActivity 的模块数据之外，准备数据库、SharedPreferences 和网络请求工具。
 */
public class BaseActivity extends BaseFragmentActivity {
    protected FinalDb fdb;
    protected SharedPreferenceService mSharedPreferenceService;
    protected DataRequestUtil mDataRequestUtil;

    @Override
    protected void onCreate(Bundle arg0) {
        // 先准备好，父类 onCreate 里调用的可覆盖方法也能用
        fdb = Util.getFinalDb();
        mSharedPreferenceService = SharedPreferenceService.getInstance(this);
        mDataRequestUtil = DataRequestUtil.getInstance(this);
        super.onCreate(arg0);
    }

    /**
     * EventUtil 的事件（子类 register 后收到）；子类覆盖时先调 super
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean event) {
    }

    /**
     * 关闭当前页，从右边滑出
     */
    public void goBack() {
        finish();
        // Must follow finish(): the screen underneath slides in from the left while this one
        // slides out to the right.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    protected void showToast(String msg) {
        CustomToast.showToast(mContext, msg);
    }

    protected void showToast(String msg, int type) {
        CustomToast.showToast(mContext, msg, type);
    }

    protected void showToast(int resId, int type) {
        CustomToast.showToast(mContext, resId, type);
    }

    @Override
    protected void onDestroy() {
        // The map entry is removed after the parent teardown, so the helper is no longer kept for
        // a closed screen.
        super.onDestroy();
        // 每个界面一个请求工具实例（按Context保存），界面关闭后不再保留
        DataRequestUtil.mDataRequestUtilMap.remove(this);
    }
}
