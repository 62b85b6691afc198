package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.SharedPreferenceService;

import net.tsz.afinal.db.FinalDb;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Map;

/**
 * 页面里的子Fragment基类（没有导航栏，子类自己写 onCreateView 并把根View放在 mContentView）。
 * 准备 Context、模块配置、数据库、SharedPreferences、网络请求工具和加载中/失败视图。
 * 模块配置可由构造方法直接给出（module_data 已有时不再按 sign 读取）。
 */
public class BaseFragment extends Fragment {
    protected Context mContext;
    protected Activity mActivity;
    protected LayoutInflater mLayoutInflater;

    protected String sign;
    protected Map<String, String> module_data;
    protected Map<String, String> api_data;

    protected FinalDb fdb;
    protected SharedPreferenceService mSharedPreferenceService;
    protected DataRequestUtil mDataRequestUtil;

    protected View mContentView;

    protected LinearLayout mRequestLayout;
    protected LinearLayout mLoadingFailureLayout;
    protected TextView mFailureRetryText;

    public BaseFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
        mLayoutInflater = LayoutInflater.from(context);
        fdb = Util.getFinalDb();
        mSharedPreferenceService = SharedPreferenceService.getInstance(context);
        mDataRequestUtil = DataRequestUtil.getInstance(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getModuleData();
    }

    /**
     * sign 来自 arguments；构造时没给 module_data 的按 sign 读取
     */
    protected void getModuleData() {
        Bundle args = getArguments();
        if (args != null && args.getString(Constants.SIGN) != null) {
            sign = args.getString(Constants.SIGN);
        }
        if (module_data == null) {
            module_data = ConfigureUtils.getModuleData(sign);
        }
        if (api_data == null && module_data != null) {
            api_data = ConfigureUtils.toMap(module_data.get("api"));
        }
    }

    /**
     * EventUtil 的事件（子类 register 后收到）；子类覆盖时先调 super
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean event) {
    }

    // ------------------------------------------------------------ 加载中/失败

    /**
     * 在 mContentView 里（盖在其它子View上面）加"加载中"和"加载失败"视图，开始时都隐藏
     */
    protected void initBaseViews() {
        if (mRequestLayout != null) {
            return;
        }
        LoadingViews views = new LoadingViews(mContext);
        mRequestLayout = views.requestLayout;
        mLoadingFailureLayout = views.failureLayout;
        mFailureRetryText = views.retryText;
        if (mContentView instanceof ViewGroup) {
            views.attachTo((ViewGroup) mContentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    protected void showProgressView(boolean anim, View contentView) {
        initBaseViews();
        LoadingViews.showProgress(mRequestLayout, mLoadingFailureLayout, contentView, anim);
    }

    protected void showContentView(boolean anim, View contentView) {
        initBaseViews();
        LoadingViews.showContent(mRequestLayout, mLoadingFailureLayout, contentView, anim);
    }

    protected void showLoadingFailureContainer(boolean anim, View contentView) {
        initBaseViews();
        LoadingViews.showFailure(mRequestLayout, mLoadingFailureLayout, contentView, anim);
    }

    // ------------------------------------------------------------ 提示

    protected void showToast(String msg) {
        CustomToast.showToast(mContext, msg);
    }

    protected void showToast(String msg, int type) {
        CustomToast.showToast(mContext, msg, type);
    }

    protected void showToast(int resId, int type) {
        CustomToast.showToast(mContext, resId, type);
    }
}
