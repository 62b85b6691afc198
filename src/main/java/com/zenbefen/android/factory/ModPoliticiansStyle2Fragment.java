/*
 * Builds the home screen of the politicians module: a ViewPager with one tab, or two when
 * showLeaderClass is set. The first tab always holds the worker list. The second holds an area
 * list, or an image-style area list when showImageList is set. Settings are read from module_data
 * in initConfig before initView names the tabs, and customActionBar then builds the tab headers
 * from those names. When hide_actionBar is set, a RadioGroup in the layout acts as the tab header;
 * otherwise a MagicIndicator sits in the action bar. A page-change listener keeps the indicator,
 * radio buttons and tab colors in step with the pager.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.adapter.ModPoliticiansStyle2PagerAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.Politicians2Bean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.fragment.ModPoliticiansStyle2Area2Fragment;
import com.zenbefen.android.factory.fragment.ModPoliticiansStyle2AreaFragment;
import com.zenbefen.android.factory.fragment.ModPoliticiansStyle2WorkerFragment;
import com.zenbefen.android.factory.modpoliticiansstyle2.R;
import com.zenbefen.android.factory.ui.views.viewpager.MyViewPager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.tab.magicindicator.MagicIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:议政员首页 包括两侧滑动两个Tab页面
 */
public class ModPoliticiansStyle2Fragment extends BaseSimpleFragment {

    private MyViewPager politicians1ViewPager;
    /**
     * Tab titles, one per page, in the same order as fragmentList. Built in initView and read by
     * the navigator adapter.
     */
    private ArrayList<Politicians2Bean> columnContent;
    private ModPoliticiansStyle2PagerAdapter adapter;
    /**
     * Pages for the pager: the worker fragment first, then the area fragment when two tabs are
     * shown.
     */
    private List<BaseSimpleFragment> fragmentList = new ArrayList<>();
    protected String firstNavbarDividerColor;
    private int navBarBackground;
    private int selectedColor;
    private RadioGroup mTitleContainer;
    private boolean showImageList;
    private boolean showLeaderClass;
    private String navBarTitle;
    private String rightCloumnName;
    private MagicIndicator titleView;
    private RadioButton mTab1;
    private RadioButton mTab2;
    /**
     * Bottom padding in dp, converted with dip2px when the content view is built.
     */
    private int menuHeight = 0;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // With the action bar hidden, the RadioGroup header shows the tabs. Otherwise it is hidden
        // and the MagicIndicator becomes the centered 170x40dp title view of the action bar.
        if (hide_actionBar) {
            Util.setVisibility(mTitleContainer, View.VISIBLE);
        } else {
            Util.setVisibility(mTitleContainer, View.GONE);
            actionBar.setBackgroundColor(navBarBackground);
            actionBar.removeTitleViews();
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Util.dip2px(170), Util.dip2px(40));
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            titleView.setLayoutParams(layoutParams);
            actionBar.setTitleView(titleView);
            // The length check (5 to 9 characters, e.g. "#ffffff" has 7) keeps obviously malformed
            // values away from Color.parseColor, which throws on strings it cannot read.
            if (!TextUtils.isEmpty(firstNavbarDividerColor) && firstNavbarDividerColor.length() > 4 && firstNavbarDividerColor.length() < 10) {
                actionBar.setDividerColor(Color.parseColor(firstNavbarDividerColor));
            }
        }
    }

    @Override
    protected View getContentView(LayoutInflater mInflater) {
        if (getArguments() != null) {
            menuHeight = getArguments().getInt(Constants.MENU_HEIGHT);//menuHeight为菜单高度,用作底部留白
        }
        // If this is not a "more" module, the configured menuActualHeight (falling back to
        // menuHeight, then 0) replaces the value from the arguments.
        if(!ConfigureUtils.isMoreModule(sign)){
            menuHeight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
        }
        // The view and all tabs are built only once. Later calls return the cached view. Order
        // matters: config before initView, and initView before customActionBar, which reads
        // columnContent.
        if (mContentView == null) {
            mContentView = mLayoutInflater.inflate(R.layout.politicians2_fragment_layout, null);
            mContentView.setPadding(0, 0, 0, Util.dip2px(menuHeight));
            initConfig();
            initView();
            initBaseViews(mContentView);
            showProgressView(false, mContentView);
            customActionBar();
            initData();
        }
        return mContentView;
    }

    private void initView() {
        politicians1ViewPager = (MyViewPager) mContentView.findViewById(R.id.politicians1_view_pager);
        mTitleContainer = (RadioGroup) mContentView.findViewById(R.id.title_container);
        mTab1 = (RadioButton) mContentView.findViewById(R.id.title_tab1);
        mTab2 = (RadioButton) mContentView.findViewById(R.id.title_tab2);

        Politicians2Bean bean = new Politicians2Bean();
        // The first tab uses navBarTitle only when it is set and there is a single tab; otherwise
        // it uses the home0 string resource.
        bean.setName(!TextUtils.isEmpty(navBarTitle) && !showLeaderClass ? navBarTitle : mContext.getResources().getString(R.string.politicians2_home0_title));
        columnContent = new ArrayList<>();
        columnContent.add(bean);
        mTab1.setText(bean.getName());
        if (showLeaderClass) {
            Politicians2Bean bean2 = new Politicians2Bean();
            // The second tab uses rightCloumnName only when it is set and showImageList is on.
            // Otherwise it uses the image-list title or the home1 title, depending on
            // showImageList.
            if(!TextUtils.isEmpty(rightCloumnName) && showImageList){
                bean2.setName(rightCloumnName);
            }else{
                bean2.setName(showImageList ? mContext.getResources().getString(R.string.politicians2_imagelist_title) : mContext.getResources().getString(R.string.politicians2_home1_title));
            }
            mTab2.setText(bean2.getName());
            columnContent.add(bean2);
        }
    }

    private void initConfig() {
        // The background is read from firstNavbarBackground, falling back to the navBarBackground
        // value and then to "#ffffff".
        navBarBackground = ConfigureUtils.getMultiColor(module_data, "attrs/firstNavbarBackground", ConfigureUtils.getMultiValue(module_data, "attrs/navBarBackground", "#ffffff"));
        firstNavbarDividerColor = ConfigureUtils.getMultiValue(module_data, "attrs/firstNavbarBackground", "#ffffff");
        selectedColor = mContext.getResources().getColor(R.color.white);
        showImageList = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showImageList", ""));
        showLeaderClass = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showLeaderClass", ""));
        navBarTitle = ConfigureUtils.getMultiValue(module_data, "attrs/navBarTitle", "");
        rightCloumnName = ConfigureUtils.getMultiValue(module_data, "attrs/rightCloumnName", "");
    }

    private void customActionBar() {
        titleView = new MagicIndicator(mContext);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // Adjust mode is on for fewer than five titles; with the one or two entries built in
        // initView this always holds.
        if (columnContent.size() < 5) {
            commonNavigator.setAdjustMode(true);
        }
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // A null list reports zero titles instead of failing.
                return columnContent == null ? 0 : columnContent.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(selectedColor);
                simplePagerTitleView.setNormalAlpha(0.8f);
                simplePagerTitleView.setSelectedColor(selectedColor);
                // Titles are smaller (15) when two tabs share the bar, and 17 for a single tab.
                simplePagerTitleView.setTextSize(showLeaderClass ? 15 : 17);
                simplePagerTitleView.setMaxScale(1.2f);
                simplePagerTitleView.setText((columnContent.get(index)).getName());
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager; the page-change listener then updates
                        // the indicator and tab colors.
                        politicians1ViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(mContext);
                // With two tabs the indicator line uses selectedColor; with one tab it uses the
                // nav bar background color.
                indicator.setColors(showLeaderClass ? selectedColor : navBarBackground);
                indicator.setLineWidth(Util.dip2px(12));
                indicator.setLineHeight(Util.dip2px(3));
                indicator.setRoundRadius(20);
                indicator.setMode(2);
                return indicator;
            }
        });
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        titleView.setMagicLayoutParams(layoutParams);
        titleView.setNavigator(commonNavigator);
        setViewPagerListener();
        mTitleContainer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The tab1 id maps to page 0; any other checked id maps to page 1.
                if (checkedId == R.id.title_tab1) {
                    mTab1.setChecked(true);
                    politicians1ViewPager.setCurrentItem(0);
                } else{
                    mTab2.setChecked(true);
                    politicians1ViewPager.setCurrentItem(1);
                }
            }
        });
        ViewGroup viewGroup = (ViewGroup) mTitleContainer.getParent();
        // With a single tab the RadioGroup is taken out of its parent, so only the pager content
        // remains.
        if (!showLeaderClass && viewGroup != null) {
            viewGroup.removeView(mTitleContainer);
        }
    }

    private void setViewPagerListener() {
        politicians1ViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Scroll progress is forwarded so the indicator line follows a swipe.
                titleView.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                titleView.onPageSelected(position);
                tabChanged(position);
                // Page 0 checks the first radio button; any other page checks the second.
                if (position == 0) {
                    mTab1.setChecked(true);
                } else{
                    mTab2.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                titleView.onPageScrollStateChanged(state);
            }
        });
    }


    private void initData() {
        showContentView(false, mContentView);
        ModPoliticiansStyle2WorkerFragment workFragment = ModPoliticiansStyle2WorkerFragment.newInstance(sign);
        // The second page is the image-style area fragment when showImageList is set, otherwise
        // the plain area fragment. It is added only when showLeaderClass is set.
        BaseSimpleFragment baseSimpleFragment = showImageList ? ModPoliticiansStyle2Area2Fragment.newInstance(sign) : ModPoliticiansStyle2AreaFragment.newInstance(sign);
        if (!showLeaderClass) {
            fragmentList.add(workFragment);
        } else {
            fragmentList.add(workFragment);
            fragmentList.add(baseSimpleFragment);
        }

        FragmentManager fragmentManager = getChildFragmentManager();
        adapter = new ModPoliticiansStyle2PagerAdapter(fragmentManager, fragmentList);
        politicians1ViewPager.setAdapter(adapter);
        politicians1ViewPager.setCanScroll(true);
        // tabChanged is called directly because selecting the page that is already current does
        // not fire onPageSelected, so the tab colors would otherwise stay unset.
        politicians1ViewPager.setCurrentItem(index);
        tabChanged(index);
    }

    @Override
    protected void dynamicChangeTab() {
        // After DYNAMIC_TAB_DELAY milliseconds the pager jumps to index, unless index is 0, the
        // page already shown after initData.
        int delayTime = com.zenbefen.android.factory.variable.Variable.DYNAMIC_TAB_DELAY;
        Util.getHandler(mContext).postDelayed(new Runnable() {
            public void run() {
                if (index != 0) {
                    politicians1ViewPager.setCurrentItem(index);
                }
            }

        }, delayTime);
    }

    /**
     * Page 0 gives tab1 the main color with white text and tab2 grey with dark-grey text; any
     * other page swaps them. The null checks let this run before the buttons are found.
     */
    private void tabChanged(int currentItem) {
        if (currentItem == 0) {
            if (mTab1 != null) {
                mTab1.setBackgroundColor(Variable.MAIN_COLOR);
                mTab1.setTextColor(Color.WHITE);
            }
            if (mTab2 != null) {
                mTab2.setBackgroundColor(0xffeeeeee);
                mTab2.setTextColor(0xff666666);
            }
        } else {
            if (mTab1 != null) {
                mTab1.setBackgroundColor(0xffeeeeee);
                mTab1.setTextColor(0xff666666);
            }
            if (mTab2 != null) {
                mTab2.setBackgroundColor(Variable.MAIN_COLOR);
                mTab2.setTextColor(Color.WHITE);
            }
        }
    }

}
