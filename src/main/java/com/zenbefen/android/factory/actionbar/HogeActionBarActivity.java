/*
 * Builds an activity whose root is a RelativeLayout holding a HogeActionBar and the content view
 * supplied by the subclass. onCreate reads the module configuration from the intent's "extra"
 * bundle first, then creates the bar and calls initActionBar, which styles it from module_data and
 * ConfigureUtils.config_map; that order is required because the styling reads module_data. The
 * setContentView overloads place content either below the bar or below an optional black notch
 * spacer, whose height subclasses switch between 0 and the status bar height through notchAuto or
 * resetNotch. onResume reapplies dark or light status bar mode from moduleBatteryBar each time.
 * Menu id -2 finishes the activity, and a long click with id -2 clears the stacked activities and
 * posts an event.
 */
package com.zenbefen.android.factory.actionbar;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.zenbefen.android.factory.base.BaseFragmentActivity;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.ui.views.SystemBarTintManager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.ui.NotchScreenUtil;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ResourceUtils;

import java.util.Map;

/**
 * 带ActionBar 基类
 */
public class HogeActionBarActivity extends BaseFragmentActivity implements HogeActionBar.OnMenuClickListener,
        HogeActionBar.OnBackLongClickListener {
    /**
     * View id of the bar, used as the RelativeLayout.BELOW anchor for the content and the progress
     * bar, so it must stay distinct from NOTCH_AUTO_ID.
     */
    protected final int ACTIONBAR_ID = 0x0001;

    protected HogeActionBar actionBar;

    protected Bundle bundle;
    protected Map<String, String> module_data;
    protected Map<String, String> api_data;

    protected int barHeight;//状态栏高度
    /**
     * True selects StatusBarDarkMode in onResume; the raw value comes from module_data, then
     * config_map, then the string "1".
     */
    protected boolean moduleBatteryBar;//状态栏模式  0-浅色模式   1-深色模式

    protected SystemBarTintManager tintManager = null;
    protected RelativeLayout rootLayout = null;
    public String sign = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootLayout = new RelativeLayout(this);
        // Calls super directly because this class's own setContentView overrides would try to add
        // the view into rootLayout, which does not exist yet.
        super.setContentView(rootLayout);

        //获取模块项目配置文件
        getModuleData();
        // module_data was loaded just above, so initActionBar at the end of onCreate can read the
        // per-module colours.
        actionBar = new HogeActionBar(mContext, null);
        actionBar.setMenuClickListener(this);
        actionBar.setOnBackLongClickListener(this);
        actionBar.setId(ACTIONBAR_ID);
        rootLayout.addView(actionBar);
        //状态栏高度
        barHeight = ScreenUtil.getStatusBarHeight(mActivity);
        initActionBar();
    }

    /**
     * The progress bar is anchored below the action bar and is added only when it already carries
     * layout params, which must be RelativeLayout params for the cast to succeed.
     */
    protected void initActionBarProgressBar() {
        ProgressBar progressBar = actionBar.initActionBarProgressBar();
        LayoutParams lp = (LayoutParams) progressBar.getLayoutParams();
        if (lp != null) {
            lp.addRule(RelativeLayout.BELOW, ACTIONBAR_ID);
            progressBar.setLayoutParams(lp);

            rootLayout.addView(progressBar);
        }
    }

    /**
     * initActionBar
     */
    protected void initActionBar() {
        actionBar.setBackView(R.drawable.nav_back_selector);
        //颜色初始化
        initActionBarColor();
        //设置透明度
        actionBar.getBackground().setAlpha(Variable.ACTIONBAR_ALPHA);
        // A value of 0, the default when the key is absent, keeps the bar's own title size.
        float titleSize = ConfigureUtils.getMultiFloatNum(ConfigureUtils.config_map, "attrs/naviTitleSize", 0);
        if (titleSize != 0) {
            actionBar.setTitleTextSize(titleSize);
        }
        // The returned manager is kept in tintManager for subclasses; rootLayout and actionBar are
        // passed so the helper can adjust them for the status bar.
        tintManager = SystemBarTintUtil.initBarFragmentForLollipop(mActivity, 0, rootLayout, module_data, actionBar);
    }

    /**
     * 颜色初始化
     */
    protected void initActionBarColor() {
        // A configured background image wins over the colour; otherwise the colour is looked up in
        // module_data, then config_map, then "#ffffff".
        Drawable drawable = ThemeUtil.getDrawable(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarBackgroundImage", ""));
        if (drawable != null) {
            actionBar.setBackground(drawable);
        } else
            actionBar.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/navBarBackground", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarBackground", "#ffffff")));

        actionBar.setTitleColor(ConfigureUtils.getMultiColor(module_data, "attrs/navBarTitleColor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff")));
        actionBar.setDividerColor(ConfigureUtils.getMultiColor(module_data, "attrs/navbarDividerColor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navbarDividerColor", "#333333")));
    }

    @Override
    protected void getModuleData() {
        // Without an "extra" bundle the sign is the empty string, and that value is still passed
        // to ConfigureUtils.getModuleData.
        bundle = getIntent().getBundleExtra("extra");
        sign = bundle != null ? bundle.getString("sign") : "";
        module_data = ConfigureUtils.getModuleData(sign);
        // api_data stays null when no module data was found for the sign.
        api_data = (module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null);
        moduleBatteryBar = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/moduleBatteryBar", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/moduleBatteryBar", "1")));

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mActivity != null) {
            if (moduleBatteryBar) {//深色模式
                SystemBarTintUtil.StatusBarDarkMode(mActivity);
            } else {//浅色模式
                SystemBarTintUtil.StatusBarLightMode(mActivity);
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Content placed through the single-argument overloads always sits under the action bar.
        setContentView(layoutResID, true);
    }

    public void setContentView(int layoutResID, boolean isUnderActionbar) {
        View contentView = mLayoutInflater.inflate(layoutResID, null);
        setContentView(contentView, isUnderActionbar);
    }

    @Override
    public void setContentView(View contentView) {
        setContentView(contentView, true);
    }

    /**
     * Fields for the black spacer shown in place of the status bar area on notched screens;
     * notchAutoView stays null on other devices.
     */
    private final int NOTCH_AUTO_ID = 0x0002;
    private View notchAutoView = null;
    private boolean showNotchSpace = false;

    public void setContentView(View contentView, boolean isUnderActionbar) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        if (isUnderActionbar) {
            params.addRule(RelativeLayout.BELOW, ACTIONBAR_ID);
        } else {
            //实现刘海屏应该留空（横屏不留空）的效果
            if (NotchScreenUtil.hasNotch(mContext)) {
                // The spacer starts at height 0, so it takes no space until notchAuto or
                // resetNotch gives it barHeight.
                notchAutoView = new View(mContext);
                notchAutoView.setId(NOTCH_AUTO_ID);
                LayoutParams notchParams = new LayoutParams(
                        LayoutParams.MATCH_PARENT, 0);

                notchAutoView.setLayoutParams(notchParams);
                notchAutoView.setBackgroundColor(ResourceUtils.getColor(R.color.black));
                rootLayout.addView(notchAutoView);
                params.addRule(RelativeLayout.BELOW, NOTCH_AUTO_ID);
            }

            // notchAuto returns false here, so the spacer only grows when a subclass overrides it.
            showNotchSpace = notchAuto();
            if (showNotchSpace && notchAutoView != null && notchAutoView.getLayoutParams() != null) {
                notchAutoView.getLayoutParams().height = barHeight;
            }
        }

        // Inserting at index 0 puts the content first in the child order, so the action bar and
        // spacer draw on top of it.
        rootLayout.addView(contentView, 0, params);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //横竖屏切换时
        if (notchAutoView != null && NotchScreenUtil.hasNotch(mContext)) {
            if (showNotchSpace) {
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    notchAutoView.setVisibility(View.GONE);
                } else {
                    notchAutoView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Does nothing on devices without a notch or before setContentView created the spacer;
     * otherwise sets its height to barHeight or 0.
     */
    protected void resetNotch(boolean showNotchSpace) {
        if (NotchScreenUtil.hasNotch(mContext) && notchAutoView != null) {
            this.showNotchSpace = showNotchSpace;
            if (showNotchSpace) {
                notchAutoView.getLayoutParams().height = barHeight;
            } else {
                notchAutoView.getLayoutParams().height = 0;

            }
        }
    }

    /**
     * No BELOW rule is added, so the content fills the whole root and lies behind the action bar.
     */
    public void setContentViewOfBelowActionBar(View contentView) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        rootLayout.addView(contentView, 0, params);
    }

    /**
     * Hook for subclasses; returning true makes the notch spacer take the status bar height.
     */
    protected boolean notchAuto() {
        return false;
    }

    @Override
    public void onMenuClick(int id, View view) {
        switch (id) {
            case -2:
                finish();
                break;
        }
    }

    /**
     * The hidden flag is only set when disabling; passing true shows the bar again but leaves that
     * flag as it was.
     */
    public void enabledActionBar(boolean enabled) {
        if (!enabled) {
            actionBar.setHide_actionBar(true);
        }
        actionBar.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        actionBar.hideProgress();
    }

    @Override
    public void OnBackLongClickListener(int id, View view) {
        switch (id) {
            case -2:
                // Both activity stacks are cleared before the event is posted, so listeners run
                // after those activities were asked to close.
                Go2Util.clearAllSecondActivity(mContext);
                Go2Util.clearAllModuleActivity(mContext);

                EventUtil.getInstance().post("back_long_click_sign", "back_long_click_action", "");

                break;

            default:
                break;
        }

    }
}
