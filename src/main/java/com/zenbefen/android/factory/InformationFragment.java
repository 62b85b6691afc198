/*
 * Shows a row of tab buttons in the action bar over a ViewPager that holds one child fragment per
 * module returned by the "app_head" API. getContentView reads the colours, sets up the pager and
 * its listener, then requests the data. A good response, or the cached copy if the request fails,
 * goes to adapterModuleData. That method builds the child fragments, rebuilds the buttons through
 * setActionBarTab and selects the tab whose module id matches argument "m". Tapping a button moves
 * the pager, and each page selection runs changeState, so btn_list and lastPosition must be
 * rebuilt before changeState uses them.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.adapter.InformationPagerAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.constants.MainUI;
import com.zenbefen.android.factory.modinformationbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ShapeUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.List;

/**
 * 仿微信Tab导航效果
 */
public class InformationFragment extends BaseSimpleFragment {

    private ViewPager mViewPager;
    private InformationPagerAdapter adapter;
    private List<Fragment> fragmentList = new ArrayList<>();
    private String module_id;
    private int index = 0;
    private int titleColor, navBarBackground;
    /**
     * The value -1 means no button is selected yet, so changeState has no previous button to
     * uncheck.
     */
    private int lastPosition = -1; //记录切换前的位置
    private ArrayList<RadioButton> btn_list;

    @Override
    protected View getContentView(LayoutInflater layoutInflater) {
        mContentView = layoutInflater.inflate(R.layout.info_layout, null);
        // This is the module id of the tab to open first; adapterModuleData compares it with each
        // module's id.
        module_id = getArguments().getString("m");

        // The lookup falls back from module_data to the global config, then to "#ffffff". This
        // colour is the checked text colour and the first colour passed to ShapeUtil.
        navBarBackground = ConfigureUtils.getMultiColor(module_data,"attrs/navBarBackground",
        ConfigureUtils.getMultiValue(ConfigureUtils.config_map,"attrs/navBarBackground","#ffffff"));
        titleColor = ConfigureUtils.getMultiColor(
                ConfigureUtils.config_map,"attrs/navBarTitleColor","#ffffff");

        // initViews must run before setListener because it assigns mViewPager. The request goes
        // last because its callbacks use the pager and the views.
        initBaseViews(mContentView);
        initViews();
        setListener();
        getAppModuleData();
        return mContentView;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();

        actionBar.setTitle("");
    }

    private void initViews() {
        mViewPager = (ViewPager) mContentView.findViewById(R.id.view_pager);
        // Bottom padding is added only in the tabbed main UI for a module not under "more".
        // menuActualHeight wins over menuHeight, and a result of 0 adds no padding.
        if (ConfigureUtils.getMainUI() == MainUI.tabbed &&!ConfigureUtils.isMoreModule(sign)) {
            int menuHeight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight",
                    ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
            if (menuHeight != 0) {
                mViewPager.setPadding(0, 0, 0, Util.toDip(menuHeight));
            }
        }
    }

    private void getAppModuleData() {
        final String url = ConfigureUtils.getUrl(api_data, "app_head");

        // The cached copy is read before the request so the error callback can fall back to the
        // last saved response.
        final DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, url);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // Only a response that passes validation is saved and shown; otherwise the view is
                // left as it was.
                if (ValidateHelper.isValidData(mContext, response)) {
                    Util.save(fdb, DBListBean.class, response, url);
                    showContentView(false, mContentView);
                    adapterModuleData(response);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String message) {
                // With no cached copy, the loading-failure container is shown instead of content.
                if (bean != null) {
                    adapterModuleData(bean.getData());
                    showContentView(false, mContentView);
                } else {
                    showLoadingFailureContainer(false, mContentView);
                }
            }
        });
    }

    private void setListener() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swipes go through here as well as taps, so the buttons follow the visible page.
                changeState(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void changeState(int current) {
        // Selecting the same position again changes nothing.
        if (lastPosition != current) {
            btn_list.get(current).setChecked(true);
            btn_list.get(current).setTextColor(navBarBackground);
            // When another tab is chosen, tab 0 gets back the same 5,5,0,0 drawable that
            // setActionBarTab gave it.
            if (current == 0) {
                btn_list.get(current).setBackgroundDrawable(
                        ShapeUtil.getDrawable(navBarBackground, titleColor));
            } else {
                btn_list.get(0).setBackgroundDrawable(ShapeUtil.getDrawable(
                        navBarBackground, titleColor, 5, 5, 0, 0));
            }
            // The previous button goes back to titleColor. This is skipped after setActionBarTab
            // resets lastPosition to -1.
            if (lastPosition != -1) {
                btn_list.get(lastPosition).setChecked(false);
                btn_list.get(lastPosition).setTextColor(titleColor);
            }
        }
        lastPosition = current;
    }

    private void adapterModuleData(String response) {
        List<ModuleBean> beans = JsonUtil.parseModule(response);
        // A null or empty parse keeps the old pages and tabs.
        if (beans == null || beans.size() == 0) {
            return;
        }
        fragmentList.clear();
        int liSize = beans.size();
        for (int i = 0; i < liSize; i++){
            ModuleBean bean = beans.get(i);
            Bundle bundle = new Bundle();
            // The last match wins, and with no match index keeps its old value. For example, if
            // "m" equals the third module's id, index becomes 2.
            if (TextUtils.equals(module_id, bean.getModule_id())){
                index = i;
            }
            bundle.putString("sign", bean.getModule_id());
            // Each child gets its module id as "sign" and the flag "1" under HIDE_ACTIONBAR.
            bundle.putString("HIDE_ACTIONBAR", "1");
            bundle.putString("outLink", bean.getOutlink());
            fragmentList.add(ConfigureUtils.getFragment(bundle));
        }
        // The tabs must exist before changeState, which indexes btn_list by page position.
        setActionBarTab(beans);
        // The adapter is built once, or again if the pager has lost it. Later loads only swap the
        // list.
        if (adapter == null || mViewPager.getAdapter() == null) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            adapter = new InformationPagerAdapter(fragmentManager, fragmentList);
            mViewPager.setAdapter(adapter);
        } else {
            adapter.setList(fragmentList);
        }
        //在每次更新fragment后要重置当前选中状态
        changeState(index);
        // changeState is called just before this, so the buttons are right even if index is
        // already the current item.
        mViewPager.setCurrentItem(index);
    }

    public void setActionBarTab(List<ModuleBean> module_beans) {
        btn_list = new ArrayList<>();
        lastPosition = -1;
        View actionbarTabView = LayoutInflater.from(mContext).
                inflate(R.layout.wx_style_tab, null);
        // The -1 values mean MATCH_PARENT in both directions.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        actionbarTabView.setLayoutParams(layoutParams);
        RadioGroup tabRadioGroup = (RadioGroup) actionbarTabView.
                findViewById(R.id.tab_radio_group);
        tabRadioGroup.setGravity(Gravity.CENTER);
        for (int i = 0; i < module_beans.size(); i++) {
            RadioButton resId = (RadioButton) LayoutInflater.from(mContext).
                    inflate(R.layout.wx_style_radiobtn, null);
            resId.setText(module_beans.get(i).getName());
            resId.setTextColor(titleColor);
            // The position is stored as a string tag, and the click listener parses it back to
            // pick the page.
            resId.setTag("" + i);
            RadioGroup.LayoutParams radioParams = new RadioGroup.LayoutParams(-1, -1);
            if (i != 0) {
                // Each button after the first is pulled 1dip left onto its neighbour, with 7dip
                // above and below.
                radioParams.setMargins(Util.toDip(-1.0F),Util.toDip(7.0F),0,Util.toDip(7.0F));
            } else {
                radioParams.setMargins(0,Util.toDip(7.0F),0,Util.toDip(7.0F));
            }
            radioParams.gravity = Gravity.CENTER;
            radioParams.weight = 1;
            resId.setLayoutParams(radioParams);
            // First, last and middle buttons get different corner arguments. A single-module list
            // takes only the first branch.
            if (i == 0) {
                resId.setBackgroundDrawable(ShapeUtil.getDrawable(
                        navBarBackground, titleColor, 5, 5, 0, 0));
            } else if (i == module_beans.size() - 1) {
                resId.setBackgroundDrawable(ShapeUtil.getDrawable(
                        navBarBackground, titleColor, 0, 0, 5, 5));
            } else {
                resId.setBackgroundDrawable(ShapeUtil.getDrawable(
                        navBarBackground, titleColor, 0, 0, 0, 0));
            }
            resId.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(ConvertUtils.toInt(v.getTag().toString()));
                }
            });
            tabRadioGroup.addView(resId);
            btn_list.add(resId);
        }
        // Each rebuild replaces the action bar's title view with the new button group.
        actionBar.setTitleView(actionbarTabView);
    }

    @Override
    public void left2Right() {

    }

}
