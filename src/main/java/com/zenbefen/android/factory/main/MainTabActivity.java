/*
 * Builds a bottom tab bar from the first modules of ConfigureUtils.mAppList, up to
 * tabMenuMaxCount, and shows each module's screen as a fragment in main_tab_content. showTab
 * creates a fragment the first time its tab is picked; after that the fragment is only hidden and
 * shown, so it keeps its state. Fragments are tagged with the module id, so a recreated activity
 * finds them again. An intent carrying an extra bundle with a sign switches to the matching tab or
 * opens the module outside the tabs. Back returns to the first tab before leaving.
 */
package com.zenbefen.android.factory.main;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zenbefen.android.factory.base.MainActivity;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部标签式主界面（ui_uniqueid = tabbed）：module_list 的前5个模块作为标签，各自由 ConfigureUtils.getFragment 生成。
 */
public class MainTabActivity extends MainActivity implements HomeEvent {
    private LinearLayout mTabBar;
    private final List<ModuleBean> mTabs = new ArrayList<>();
    private final List<TextView> mTabViews = new ArrayList<>();
    /**
     * Indexed like mTabs; its length equals the cap used when filling mTabs, so every tab index
     * fits.
     */
    private final Fragment[] mFragments = new Fragment[ConfigureUtils.tabMenuMaxCount];
    /**
     * -1 means no tab is shown yet, so the first showTab(0) is not skipped by its same-index
     * guard.
     */
    private int mCurrent = -1;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        mTabBar = findViewById(R.id.main_tab_bar);
        mTabBar.setBackgroundColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/menuBackgroundColor", "#FFFFFF"));
        // Capped copy: with a cap of 5 and 7 modules, subList(0, 5) gives five tabs; with 3
        // modules it gives three.
        mTabs.addAll(ConfigureUtils.mAppList.subList(0, Math.min(ConfigureUtils.mAppList.size(), ConfigureUtils.tabMenuMaxCount)));
        // After recreation the fragment manager has already restored the fragments; looking them
        // up by tag stops showTab from adding duplicates.
        if (arg0 != null) {
            for (int i = 0; i < mTabs.size(); i++) {
                mFragments[i] = getSupportFragmentManager().findFragmentByTag(mTabs.get(i).getModule_id());
            }
        }
        // The selected state set comes first because the first matching set wins; the empty set is
        // the fallback for every other state.
        ColorStateList textColor = new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                new int[]{ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/menuTextPressColor", "#FF0000"),
                        ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/menuTextNormalColor", "#666666")});
        for (int i = 0; i < mTabs.size(); i++) {
            final int index = i;
            TextView tab = new TextView(this);
            tab.setGravity(Gravity.CENTER);
            tab.setText(mTabs.get(i).getName());
            tab.setTextColor(textColor);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
            // Width 0 with weight 1 splits the bar evenly between the tabs.
            mTabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            mTabViews.add(tab);
        }
        if (!mTabs.isEmpty()) {
            showTab(0);
        }
        openExtra(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openExtra(intent);
    }

    /** Go2Util.startModuleByMain 带来的模块 */
    private void openExtra(Intent intent) {
        Bundle extra = intent == null ? null : intent.getBundleExtra("extra");
        if (extra != null && !TextUtils.isEmpty(extra.getString("sign"))) {
            gotoChild(extra);
        }
    }

    private int indexOf(String sign) {
        for (int i = 0; i < mTabs.size(); i++) {
            if (TextUtils.equals(sign, mTabs.get(i).getModule_id())) {
                return i;
            }
        }
        return -1;
    }

    /** 切换到第index个标签，首次显示时创建模块界面 */
    public void showTab(int index) {
        // Ignores the tab already shown and any index outside mTabs.
        if (index == mCurrent || index < 0 || index >= mTabs.size()) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Every other existing fragment is hidden rather than removed, so its views and state
        // survive.
        for (int i = 0; i < mFragments.length; i++) {
            if (i != index && mFragments[i] != null) {
                ft.hide(mFragments[i]);
            }
        }
        if (mFragments[index] == null) {
            ModuleBean bean = mTabs.get(index);
            Bundle bundle = new Bundle();
            bundle.putString("sign", bean.getModule_id());
            bundle.putBoolean("maintab", true);
            mFragments[index] = ConfigureUtils.getFragment(bundle);
            // If getFragment returns null nothing is added, yet the tab is still marked selected
            // and current below.
            if (mFragments[index] != null) {
                ft.add(R.id.main_tab_content, mFragments[index], bean.getModule_id());
            }
        } else {
            ft.show(mFragments[index]);
        }
        // Allowing state loss keeps a switch made after onSaveInstanceState, such as from a new
        // intent, from throwing.
        ft.commitAllowingStateLoss();
        for (int i = 0; i < mTabViews.size(); i++) {
            mTabViews.get(i).setSelected(i == index);
        }
        mCurrent = index;
        // Each switch is reported to the statistics util with the module id.
        ThirdStatisticsUtil.onEventUmeng(this, mTabs.get(index).getModule_id());
    }

    @Override
    public void toHome() {
        showTab(0);
    }

    /**
     * These HomeEvent callbacks do nothing in the tab layout, and isMenuOpen below always reports
     * false.
     */
    @Override
    public void left2Right() {
    }

    @Override
    public void right2Left() {
    }

    @Override
    public void gotoChild(Bundle extras) {
        // A sign matching a tab's module id switches tabs; any other sign is handed to
        // Go2Util.startExtraModule.
        String sign = extras.getString("sign");
        int index = indexOf(sign);
        if (index >= 0) {
            showTab(index);
        } else {
            Go2Util.startExtraModule(this, extras);
        }
    }

    @Override
    public void rightClick() {
    }

    @Override
    public boolean isMenuOpen() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键先回到第一个标签
        if (keyCode == KeyEvent.KEYCODE_BACK && mCurrent > 0) {
            showTab(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
