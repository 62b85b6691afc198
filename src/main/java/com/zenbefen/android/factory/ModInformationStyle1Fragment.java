/*
 * Shows a row of modules as swipeable pages, with a tab strip of radio buttons placed in the
 * action bar as its title view. getContentView reads colours and the tab style, then
 * getAppModuleData fetches the "app_head" list. On failure it falls back to the cached copy.
 * adapterModuleData builds one child fragment per module, and setActionBarTab builds one button
 * per module, so list, fragmentList and btn_list share positions. Page selection runs through
 * changeState, which recolours tabs and may open a module elsewhere. For page 1, search and
 * layout-switch buttons appear once the child has reported them through the observer methods.
 */
package com.zenbefen.android.factory;

import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.adapter.InformationPagerAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.interfaces.SearchSwitchCaller;
import com.zenbefen.android.factory.modinformationstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the observer for child fragments that implement SearchSwitchCaller; adapterModuleData
 * registers it with each such child.
 */
public class ModInformationStyle1Fragment extends BaseSimpleFragment implements SearchSwitchCaller.Observer {
    private ViewPager mViewPager;
    private InformationPagerAdapter adapter;
    /**
     * Filled in the same order as list, so position i in fragmentList, list and btn_list all refer
     * to the same module.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<ModuleBean> list;
    /**
     * module_id comes from the "m" argument and chooses the starting page. curModule_id is the
     * module of the last page selected without a redirect, and it is passed to the search screen.
     */
    private String module_id, curModule_id;
    /**
     * The page treated as current: onResume and onPause forward to it, and the delayed runnables
     * move the pager back to it.
     */
    private int index = 0;
    private ArrayList<RadioButton> btn_list = new ArrayList<>();
    /**
     * "1" gives rounded pill tabs that all use getModuleIconSelector; any other value gives
     * segmented tabs, and "0" also adds dividers and a filled frame.
     */
    private String columnFilletStyle;
    /**
     * Both flags start false and are set only by a child calling showMenuSearch or showMenuSwitch,
     * before page 1 is selected.
     */
    private boolean showVodSearch;
    private boolean showListSwitch;

    //~~~~~~~~~  tool menu bar  ~~~~~~~~~
    private ImageView mMenuSwitchIv, mMenuSearchIv;
    /**
     * Taken from "attrs/menuActualHeight", or else "attrs/menuHeight", or else 0. It is used as
     * bottom padding and passed to every child bundle.
     */
    private int menuHeight;
    //~~~~~~~~~   end
    private boolean isDefaultMenuIcon = true;

    //~~~~~~~~~~~~  style2   ~~~~~~~~~~~~
    private int titleUnCheckedColor;
    /**
     * Despite the attribute name navBarBackground, this is the text colour of the selected tab and
     * the fill of unselected segmented tabs.
     */
    private int titleCheckedColor;

    /**
     * Recomputed in setActionBarTab: 15dp when columnFilletStyle is "1", otherwise 4dp.
     */
    private int corner = Util.dip2px(15);
    /**
     * Eight radii as x/y pairs for top-left, top-right, bottom-right and bottom-left.
     * setActionBarTab overwrites it per button before calling getModuleIconSelector2.
     */
    private float[] ALLCorner = {corner, corner, corner, corner, corner, corner, corner, corner};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onEventMainThread receive tab-change events; onDestroy undoes it.
        EventUtil.getInstance().register(this);

    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        mContentView = inflater.inflate(R.layout.info_layout, null);
        module_id = getArguments().getString("m");
        // Both colour lookups must run before the tabs and drawables are built, because every
        // button and background reads these fields.
        titleUnCheckedColor = ConfigureUtils.getMultiColor(module_data, "attrs/navBarTitleColor", "#2f8ddf");
        titleCheckedColor = ConfigureUtils.getMultiColor(module_data, "attrs/navBarBackground", "#f9f9f9");
        columnFilletStyle = ConfigureUtils.getMultiValue(module_data, "attrs/columnFilletStyle", "1");
        // Order matters here: initViews finds mViewPager before setListener attaches to it, and
        // the request runs last because its callbacks use the pager.
        initBaseViews(mContentView);
        initViews();
        setListener();
        getAppModuleData();
        return mContentView;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // The title is cleared because setActionBarTab later replaces the title area with the tab
        // strip.
        actionBar.setTitle("");
    }

    private void initViews() {
        mViewPager = (ViewPager) mContentView.findViewById(R.id.view_pager);
        // Only when ConfigureUtils.isMoreModule(sign) is false is bottom padding of menuHeight
        // reserved. The nested lookup means menuHeight 0 leaves no padding.
        if (!ConfigureUtils.isMoreModule(sign)) {
            menuHeight = ConfigureUtils.getMultiNum(
                    ConfigureUtils.config_map,
                    "attrs/menuActualHeight",
                    ConfigureUtils.getMultiNum(
                            ConfigureUtils.config_map,
                            "attrs/menuHeight",
                            0));
            mContentView.setPadding(0, 0, 0, Util.toDip(menuHeight));
        }

    }

    private void getAppModuleData() {
        final String url = ConfigureUtils.getUrl(api_data, "app_head");
        // The cached copy is read before the request starts, so the error listener can use it
        // without another lookup.
        final DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, url);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                // Only data that passes validation is cached and shown. An invalid successful
                // response leaves the view as it was.
                if (ValidateHelper.isValidData(mContext, json)) {
                    Util.save(fdb, DBListBean.class, json, url);
                    showContentView(false, mContentView);
                    adapterModuleData(json);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorString) {
                // When offline with a cached list, the pages are still built from it; with no
                // cache, the failure container is shown.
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
                // changeState may send the pager back to the previous page. mayShowFuncButton then
                // runs for the page reached here, not the page restored later.
                changeState(position);
                mayShowFuncButton(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 根据显示视频模块的状态，以及页面位置确定是否显示 搜索和列表切换按钮
     *
     * @param position page位置
     */
    private void mayShowFuncButton(int position) {
        // Page 1 is fixed as the video module page; onMenuClick also reads fragmentList.get(1) for
        // the switch action.
        if (position == 1) {
            //~~~~ 搜索按钮
            if (showVodSearch) {
                // Each button is created and added to the action bar once; later selections only
                // change its visibility.
                if (mMenuSearchIv == null) {
                    mMenuSearchIv = new ImageView(mContext);
                    mMenuSearchIv.setPadding(
                            SizeUtils.dp2px(2),
                            SizeUtils.dp2px(2),
                            SizeUtils.dp2px(2),
                            SizeUtils.dp2px(2));

                    RelativeLayout.LayoutParams hideParams =
                            new RelativeLayout.LayoutParams(SizeUtils.dp2px(22), SizeUtils.dp2px(22));
                    hideParams.leftMargin = SizeUtils.dp2px(10);
                    mMenuSearchIv.setLayoutParams(hideParams);
                    ThemeUtil.setImageResource(mMenuSearchIv, R.drawable.mod_info_style1_search);

                    // Id 1007 is routed back to onMenuClick when the icon is tapped.
                    actionBar.addLeftView(
                            1007,
                            mMenuSearchIv
                    );
                }
                mMenuSearchIv.setVisibility(View.VISIBLE);

            }

            //~~~~ 列表切换按钮
            if (showListSwitch) {
                if (mMenuSwitchIv == null) {
                    mMenuSwitchIv = new ImageView(mContext);
                    mMenuSwitchIv.setPadding(
                            SizeUtils.dp2px(2),
                            SizeUtils.dp2px(2),
                            SizeUtils.dp2px(2),
                            SizeUtils.dp2px(2));

                    RelativeLayout.LayoutParams hideParams =
                            new RelativeLayout.LayoutParams(Util.toDip(22), Util.toDip(22));
                    hideParams.rightMargin = SizeUtils.dp2px(10);
                    mMenuSwitchIv.setLayoutParams(hideParams);
                    // If a right action icon is configured, menu 1 is removed so the switch button
                    // replaces it.
                    if (!TextUtils.isEmpty(
                            ConfigureUtils.getMultiValue(module_data, "attrs/navigate_right_action_icon", ""))) {
                        actionBar.removeMenu(1);
                    }

                    ThemeUtil.setImageResource(mMenuSwitchIv, R.drawable.mod_info_style1_switch2);

                    // Removing 1008 first keeps the bar from holding two switch buttons with the
                    // same id.
                    actionBar.removeMenu(1008);
                    actionBar.addMenu(
                            1008,
                            mMenuSwitchIv
                    );
                }
                mMenuSwitchIv.setVisibility(View.VISIBLE);
            }
        } else {
            //~~~~ 不是这模块下，隐藏
            if (mMenuSearchIv != null) mMenuSearchIv.setVisibility(View.GONE);
            if (mMenuSwitchIv != null) mMenuSwitchIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMenuClick(int id, View v) {
        switch (id) {
            case 1007://视频模块搜索
                // curModule_id holds the module of the last page selected without a redirect,
                // normally the video page at this point.
                Go2Util.startDetailActivity(
                        mContext,
                        curModule_id,
                        "ModSearchStyle8",
                        null,
                        null
                );
                break;
            case 1008://视频模块列表切换
                // This button exists only after page 1 was selected, so fragmentList holds at
                // least two entries here.
                Fragment tempFragment = fragmentList.get(1);
                if (tempFragment instanceof SearchSwitchCaller) {
                    ((SearchSwitchCaller) tempFragment).switchLayout();
                }

                if (mContext == null || mMenuSwitchIv == null) return;
                // The icon alternates on each click: the first click shows mod_info_style1_switch,
                // the second goes back to switch2, and so on.
                if (isDefaultMenuIcon) {
                    ThemeUtil.setImageResource(mMenuSwitchIv, R.drawable.mod_info_style1_switch);
                } else {
                    ThemeUtil.setImageResource(mMenuSwitchIv, R.drawable.mod_info_style1_switch2);
                }
                isDefaultMenuIcon = !isDefaultMenuIcon;
                break;
            default:
                super.onMenuClick(id, v);
                break;
        }
    }

    private void changeState(int index) {
        // An index with no matching button is ignored, and nothing else in this method runs for
        // it.
        if (btn_list == null || btn_list.size() <= index) return;
        // setChecked keeps the RadioGroup state in step with the page; the text colour loop below
        // handles the colours, which the radio state does not set.
        btn_list.get(index).setChecked(true);
        for (int i = 0; i < btn_list.size(); i++) {
            if (i == index) {
                btn_list.get(i).setTextColor(titleCheckedColor);
            } else {
                btn_list.get(i).setTextColor(titleUnCheckedColor);
            }
        }

        // Exceptions are caught so that a missing list or bad module data does not stop this.index
        // from being updated below.
        try {
            ModuleBean bean = list.get(index);
            boolean isLevel2 = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(bean.getModule_id()), "attrs/InformationLevel2", "0"));
            if (isLevel2) {
                // A level-2 module opens on its own screen instead of in the pager. For example,
                // swiping from page 0 to a level-2 page 2 opens it, and after 1000 ms the pager
                // returns to page 0. this.index was never set to 2, because the return skips it.
                Go2Util.goTo(mContext, "", bean.getModule_id(), "", null);
                Util.getHandler(mContext).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mViewPager.setCurrentItem(ModInformationStyle1Fragment.this.index);
                    }
                }, 1000);
                return;
            } else {
                curModule_id = bean.getModule_id();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only pages that are not redirects become the current index.
        this.index = index;

    }

    private void adapterModuleData(String json) {

        // An empty or unparsable list returns early, keeping any pages built before.
        list = JsonUtil.parseModule(json);
        if (list == null || list.size() == 0) return;
        fragmentList.clear();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ModuleBean bean = list.get(i);
            Bundle bundle = new Bundle();
            // If no module matches module_id, index keeps its previous value, which is 0 on the
            // first load.
            if (TextUtils.equals(module_id, bean.getModule_id())) {
                index = i;
            }
            // The child hides its own action bar and gets the same menu height, so its content
            // lines up under this tab strip.
            bundle.putString("sign", bean.getModule_id());
            bundle.putString("HIDE_ACTIONBAR", "1");
            bundle.putBoolean("NORMAL_LOAD", true);
            bundle.putString("outLink", bean.getOutlink());
            bundle.putInt(Constants.MENU_HEIGHT, menuHeight);
            Fragment fragment;
            boolean isLevel2 = ConvertUtils.toBoolean(
                    ConfigureUtils.getMultiValue(
                            ConfigureUtils.getModuleData(bean.getModule_id()),
                            "attrs/InformationLevel2",
                            "0"));
            // Level-2 modules get an empty placeholder page, because changeState opens them
            // elsewhere and never stays on them.
            if (isLevel2) {
                fragment = new Fragment();
            } else {
                fragment = ConfigureUtils.getFragment(bundle);
                // A module with no fragment also gets an empty page, so positions stay aligned
                // with the tab buttons.
                if (fragment == null) {
                    fragment = new Fragment();
                    if (Variable.IS_DEBUG) {
                        CustomToast.showToast(mContext, bean.getModule_id() + "改模块未配置");
                    }
                }
            }
            // Observer registration is what lets a child turn on the page-1 search or switch
            // buttons.
            if (fragment instanceof SearchSwitchCaller) {
                ((SearchSwitchCaller) fragment).setObserver(this);
            }
            fragmentList.add(fragment);
        }

        setActionBarTab(list);
        // The adapter is created once with the child fragment manager; later loads only swap the
        // list.
        if (adapter == null) {
            FragmentManager fm = getChildFragmentManager();
            adapter = new InformationPagerAdapter(fm, fragmentList);
            mViewPager.setAdapter(adapter);
        } else {
            adapter.setList(fragmentList);
        }
        // changeState is called directly because setCurrentItem on the page already shown, such as
        // 0 right after setAdapter, does not fire onPageSelected.
        changeState(index);
        mViewPager.setCurrentItem(index);

    }

    /**
     * 视频模块搜索开启状态
     *
     * @param has 开启状态值
     */
    @Override
    public void showMenuSearch(boolean has) {
        // Read in mayShowFuncButton the next time page 1 is selected.
        showVodSearch = has;
    }

    /**
     * 视频模块切换开启状态
     *
     * @param has 开启状态
     */
    @Override
    public void showMenuSwitch(boolean has) {
        showListSwitch = has;
    }

    @Override
    public void showRightMenuSwitch(boolean has,String rightIcon) {

    }

    // style 2
    @RequiresApi(api = 16)
    private void setActionBarTab(List<ModuleBean> list) {
        btn_list.clear();
        View view = LayoutInflater.from(mContext).inflate(R.layout.wx_style_tab2, null);
        RadioGroup group = (RadioGroup) view.findViewById(R.id.tab_radio_group);
        group.setGravity(Gravity.CENTER);
        if ("1".equals(columnFilletStyle)) {
            corner = Util.dip2px(15);
        } else {
            corner = Util.dip2px(4);
        }
        // The group background reads corner, so corner must be set first.
        group.setBackgroundDrawable(geGradientDrawable());
        double width;
        // With more than two tabs, the strip spans the screen width minus 90dp. Otherwise it takes
        // 53% of Variable.WIDTH, for example 1080 × 0.53 = 572.4, cast to 572.
        if (list.size() > 2) {
            width = Variable.WIDTH - Util.toDip(90);
        } else {
            width = Variable.WIDTH * 0.53;
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (width), Util.toDip(30));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        view.setLayoutParams(params);

        // Both -1 values mean MATCH_PARENT. With weight 1, the buttons share the width equally.
        RadioGroup.LayoutParams rgParams = new RadioGroup.LayoutParams(-1, -1);
        rgParams.gravity = Gravity.CENTER;
        rgParams.weight = 1f;

        for (int i = 0; i < list.size(); i++) {
            ModuleBean bean = list.get(i);

            RadioButton button = new RadioButton(mContext);
            button.setGravity(Gravity.CENTER);
            // Removing the radio circle and default background leaves only the text and the
            // selector drawable.
            button.setButtonDrawable(null);
            button.setBackground(null);
            // The tag stores the page position that the click listener reads back.
            button.setTag(i);
            button.setLayoutParams(rgParams);
            button.setText(bean.getName());
            button.setTextSize(16);

            button.setTextColor(titleUnCheckedColor);
            if ("1".equals(columnFilletStyle)) {
                // All pill buttons use whatever ALLCorner holds, which is the field's initial 15dp
                // radii unless a segmented build changed it earlier.
                button.setBackgroundDrawable(getModuleIconSelector());
            } else {
                // Segment rounding for three tabs: the first is rounded on its left corners, the
                // last on its right, and the middle one is square.
                if (i == 0) {
                    ALLCorner = new float[]{corner, corner, 0, 0, 0, 0, corner, corner};

                } else if (list.size() - 1 == i) {
                    ALLCorner = new float[]{0, 0, corner, corner, corner, corner, 0, 0};
                } else {
                    ALLCorner = new float[]{0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f};
                }

                button.setBackgroundDrawable(getModuleIconSelector2());
            }

            bean.getId();

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click only moves the pager; onPageSelected then runs changeState and
                    // mayShowFuncButton.
                    mViewPager.setCurrentItem(ConvertUtils.toInt(v.getTag().toString()));
                }
            });
            group.addView(button);
            View line = new View(mContext);
            ViewGroup.LayoutParams lineParams = new ViewGroup.LayoutParams(
                    Util.dip2px(1),
                    -1);

            line.setBackgroundColor(titleUnCheckedColor);
            line.setLayoutParams(lineParams);
            // In style "0", a divider goes between buttons, so three tabs get two dividers.
            // btn_list holds only buttons, so its positions still match the pages.
            if ("0".equals(columnFilletStyle)) {
                if (i < list.size() - 1) {
                    group.addView(line);
                }
                // The 1dp padding lets the filled group background show around the buttons as a
                // border.
                group.setPadding(Util.dip2px(1), Util.dip2px(1), Util.dip2px(1),
                        Util.dip2px(1));
            }
            btn_list.add(button);
        }

        actionBar.removeTitleViews();
        actionBar.setTitleView(view);

        // After the strip is built, the pager is moved back to index after the configured delay.
        dynamicChangeTab();
    }

    /**
     * Style "0" fills the background with the unselected colour, so the padding and gaps show as
     * frame lines; other styles get only a 1px outline.
     */
    public GradientDrawable geGradientDrawable() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadii(new float[]{corner, corner, corner, corner, corner, corner, corner, corner});
        if ("0".equals(columnFilletStyle)) {
            gradientDrawable.setStroke(Util.dip2px(1), titleUnCheckedColor);
            gradientDrawable.setColor(titleUnCheckedColor);
        } else {
            gradientDrawable.setStroke(1, titleUnCheckedColor);
        }
        return gradientDrawable;
    }

    /**
     * A checked or selected button gets a rounded fill in the unselected colour; other buttons are
     * transparent. The checked text switches to titleCheckedColor, so it contrasts with this fill.
     */
    public StateListDrawable getModuleIconSelector() {
        GradientDrawable defaultDrawable = new GradientDrawable();

        GradientDrawable uncheckDrawable = new GradientDrawable();
        uncheckDrawable.setCornerRadii(ALLCorner);
        uncheckDrawable.setShape(GradientDrawable.RECTANGLE);
        uncheckDrawable.setStroke(Util.toDip(1), titleUnCheckedColor);
        uncheckDrawable.setColor(titleUnCheckedColor);

        StateListDrawable uncheckList = new StateListDrawable();
        uncheckList.addState(new int[]{android.R.attr.state_checked}, uncheckDrawable);
        uncheckList.addState(new int[]{android.R.attr.state_selected}, uncheckDrawable);
        uncheckList.addState(new int[]{}, defaultDrawable);
        return uncheckList;
    }

    /**
     * Segmented tabs: a checked or selected segment is filled with titleUnCheckedColor, and the
     * others with titleCheckedColor, the reverse of their text colours.
     */
    public StateListDrawable getModuleIconSelector2() {
        GradientDrawable checkDrawable = new GradientDrawable();
        checkDrawable.setCornerRadii(ALLCorner);
        checkDrawable.setShape(GradientDrawable.RECTANGLE);
        checkDrawable.setColor(titleCheckedColor);

        GradientDrawable uncheckDrawable = new GradientDrawable();
        uncheckDrawable.setCornerRadii(ALLCorner);
        uncheckDrawable.setShape(GradientDrawable.RECTANGLE);
        uncheckDrawable.setColor(titleUnCheckedColor);

        StateListDrawable uncheckList = new StateListDrawable();
        uncheckList.addState(new int[]{android.R.attr.state_checked}, uncheckDrawable);
        uncheckList.addState(new int[]{android.R.attr.state_selected}, uncheckDrawable);
        uncheckList.addState(new int[]{}, checkDrawable);
        return uncheckList;
    }

    @Override
    protected void dynamicChangeTab() {
        // The delay lets the newly set title view and pager settle before the current page is set
        // again.
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                mViewPager.setCurrentItem(ModInformationStyle1Fragment.this.index);
            }
        }, Variable.DYNAMIC_TAB_DELAY);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the current child is resumed or paused here. The size check guards against index
        // pointing past a shorter reloaded list.
        if (fragmentList != null && fragmentList.size() > 0) {
            if (fragmentList.size() > index && fragmentList.get(index) != null) {
                fragmentList.get(index).onResume();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (fragmentList != null && fragmentList.size() > 0) {
            if (fragmentList.size() > index && fragmentList.get(index) != null) {
                fragmentList.get(index).onPause();
            }
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the action bar and drops the BELOW rule so the content fills the screen.
        // Portrait restores both.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            actionBar.setHide_actionBar(true);
            ResourceUtils.setVisibility(actionBar, View.GONE);
            if (isBelowActionBar()) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mContentView.getLayoutParams();
                params.removeRule(RelativeLayout.BELOW);
                mContentView.setLayoutParams(params);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            actionBar.setHide_actionBar(false);
            ResourceUtils.setVisibility(actionBar, View.VISIBLE);
            if (isBelowActionBar()) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mContentView.getLayoutParams();
                // The content view is placed back below the view with id 1.
                params.addRule(RelativeLayout.BELOW, 1);
                mContentView.setLayoutParams(params);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtil.getInstance().unregister(this);
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        // Acts only on this event when sign is "shiting", and only when the event carries 0. In
        // that case the pager returns to the first page.
        if (EventUtil.isEvent(eventBean, "main_tab_change_sign", "main_tab_change_action") &&
                TextUtils.equals(sign, "shiting")) {
            int index = (int) eventBean.object;
            if (index == 0) {
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(index);
                }
            }
        }
    }
}
