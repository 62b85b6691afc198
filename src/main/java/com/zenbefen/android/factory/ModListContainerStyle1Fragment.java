/*
 * Builds a list-container screen whose body is a ModListContainerPagerView with one page per
 * column tag, and decorates its action bar from module configuration. getModuleData reads the
 * configuration flags. getContentView creates the pager, adds the floating views and starts the
 * column load. initActionBar adds the search, city, points and language controls. Column data
 * flows from initLocalNavigator through initNavigator into setTagsToView, which stores tag_list,
 * hands it to the pager and then swaps the progress view for the content. Content-update
 * notifications can show a floating bottom button or a dialog, and event-bus messages toggle
 * full-screen video mode, switch tabs, refresh city names or post refresh requests.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.ContentNotifyBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modlistcontainer1.R;
import com.zenbefen.android.factory.pop.ColumnSubscribePop;
import com.zenbefen.android.factory.ui.util.ReflectResourceUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.NewsLocationTabUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.appdata.MultiAppsConfigureUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.navigator.bean.NavBean;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportExtraUtil;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.utils.ListContainer1ActionbarUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ActionbarSearchLayout;
import com.zenbefen.android.factory.views.comp.CompColumnBarBaseOfTabLayout;
import com.zenbefen.android.factory.views.tab.ColumnSortUtil;
import com.zenbefen.android.factory.views.tab.IColumnSortUtil;
import com.zenbefen.android.factory.views.tab.TabSortBaseViewNew;
import com.zenbefen.android.factory.widget.GuideDialog;
import com.zenbefen.android.factory.widget.ModListContainerStyle1PopupWindow;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ModListContainerStyle1Fragment extends BaseSimpleFragment {
    /**
     * The pager that owns the column bar and the pages. It is created in getContentView, so
     * callbacks that can run earlier check it for null, as onHiddenChanged, onResume and onPause
     * do.
     */
    private ModListContainerPagerView dataView;
    private boolean navLeftIsShowChangeCity;
    protected String otherLanguage;
    private String showJifenModuleSign;
    private ColumnSubscribePop subscribePop;
    /**
     * Column tags in display order after sorting. Each navigator load and each ITabSort callback
     * replaces the list, and setDynamicBundle reads it to map a column id to a page index.
     */
    private ArrayList<TagBean> tag_list;
    private ModListContainerStyle1PopupWindow languageSwitchMenu;
    /**
     * Sign of a parent container, read from the arguments; when it is non-empty,
     * setUserVisibleHint forwards visibility hints to the pager.
     */
    String lastFromContainerSign;

    /**
     * "1" makes each page selection request a notification that is delivered to cb; any other
     * value makes onResume request notifications without a callback instead.
     */
    private String suspendValue;
    private String suspensionButtonOutLink;
    /**
     * Together with tabRefreshIndex, decides whether selecting the main tab at that index posts a
     * refresh event; the index defaults to -1, so no tab matches unless one is configured.
     */
    private boolean isClickTabRefresh;
    private int tabRefreshIndex;
    private boolean isShowFJTV;

    /**
     * Tag of the page last selected in the column bar; cb compares notification column ids against
     * its id.
     */
    private TagBean currentBean;

    private ImageView button;
    private View buttonClose;
    private View buttonLayout;
    /**
     * Cleared once the user taps or closes the bottom button, so later notifications no longer
     * bring the button back; content2IsFrist plays the same role for the notification dialog.
     */
    private boolean contentIsFrist = true;
    private boolean content2IsFrist = true;
    private boolean showQuickEntry = false;
    /**
     * Sort mode passed to the sort utility; when it is 0 and only one tag exists, setTagsToView
     * disables the tab bar.
     */
    private int openColumnSort;

    private ListContainer1ActionbarUtil actionbarUtil;

    /**
     * Pending pager index that setTagsToView applies once and then resets; -1 means nothing is
     * pending.
     */
    private int currentIndex = -1;
    private ActionbarSearchLayout groupbuy_search_ll;
    /**
     * Bottom menu height in dp, used as the content view's bottom padding; 0 means no height came
     * in the arguments.
     */
    int menuHight;


    private IColumnSortUtil sortUtil;
    private String subscribeSign;

    /**
     * The bundle becomes the fragment arguments, from which getContentView reads the parent
     * container sign and the menu height.
     */
    public static ModListContainerStyle1Fragment newInstance(Bundle bundle) {
        ModListContainerStyle1Fragment fragment = new ModListContainerStyle1Fragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // Inflated without a parent. The root is cast to ViewGroup so views can be added, and its
        // child with id root is looked up as a RelativeLayout further down.
        mContentView = inflater.inflate(R.layout.list_container1_layout, null);
        initBaseViews(mContentView);
        if (hide_actionBar) {
            Util.setVisibility(actionBar, View.GONE);
        }

        // In the main module the pager gets the main action bar; otherwise it gets the multi-app
        // action bar, so the column bar always works with the bar that is actually shown.
        dataView = new ModListContainerPagerView(mActivity, module_data, MultiAppsConfigureUtil.IS_MAIN_MODULE ? actionBar : multiAppsActionBar, getChildFragmentManager(), fdb);
        if (getArguments() != null) {
            lastFromContainerSign = getArguments().getString("sign_of_listcontainer");
        }
        dataView.setLastFromContainerSign(lastFromContainerSign);
        // listener is the ITabSort callback declared below; after the user reorders tabs, it
        // replaces tag_list and redisplays the pager.
        dataView.setTabListener(listener);
        dataView.setDynamicChangeTabIndex(index);
        ((ViewGroup) mContentView).addView(dataView);
        // If the arguments carry no menu height and this is not the more module, the configured
        // actual menu height is used. It falls back to the plain menu height and then to 0.
        menuHight = getArguments().getInt(Constants.MENU_HEIGHT);
        if (menuHight == 0 && !ConfigureUtils.isMoreModule(sign)) {
            menuHight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
        }
        offscreenPageLimit = ConfigureUtils.getMultiValue(module_data, "attrs/offscreenPageLimit", "");
        // Only a non-empty, non-zero value changes the ViewPager. For example, "3" keeps three
        // pages on each side alive, while "" or "0" leaves the ViewPager default in place.
        if (!Util.isEmpty(offscreenPageLimit) && ConvertUtils.toInt(offscreenPageLimit) != 0) {
            dataView.getViewPager().setOffscreenPageLimit(ConvertUtils.toInt(offscreenPageLimit));
        }

        suspensionButtonOutLink = ConfigureUtils.getMultiValue(module_data, "attrs/suspensionButtonOutLink", "");
        // Bottom padding keeps the pages clear of the bottom menu; with menuHight 0 the content
        // reaches the bottom edge.
        mContentView.setPadding(0, 0, 0, Util.toDip(menuHight));
        sortUtil = new ColumnSortUtil(fdb, sign);
        // The floating location button is added only when an outlink is configured and the app is
        // not in multi-app mode.
        if (!TextUtils.isEmpty(suspensionButtonOutLink) && !ConfigureUtils.isMultiAppModle()) {
            addLocationbtn();
        }
        setlistener();
        // The progress view covers dataView until initNavigator's callback shows the content or
        // the failure view.
        showProgressView(false, dataView);
        initLocalNavigator();
        checkDensity();
        // The delayed task runs after this method returns. It loads city data when isShowCityLogo
        // (set in initActionBar) is true, and fetches the bottom button when quick entry is on.
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShowCityLogo) {
                    actionbarUtil.loadCityData(api_data);
                }
                // With quick entry on, the bottom button comes from this one-off content notify
                // request rather than from per-column notifications.
                if (showQuickEntry) {
                    loadMenuContent();
                }
            }
        }, 300);

        // let the component factory attach its launch content to the root layout
        RelativeLayout contentLayout = (RelativeLayout) mContentView.findViewById(R.id.root);
        // The factory class is looked up by name at run time through reflection. It receives the
        // context, this sign, an empty string, "launch" and the root layout to attach content to.
        ReflectUtil.invokeByStaticMethod("com.zenbefen.android.factory.comp.factory.ActivityPutFactory", "request", new Class[]{Context.class, String.class, String.class, String.class, RelativeLayout.class}, new Object[]{mContext, sign, "", "launch", contentLayout});
        // The timestamp is sent in whole seconds through integer division; for example, 5999 ms
        // becomes "5".
        HGLNewsReport.sendNewsReportByPlat("YiChun_statistics", NewsReportExtraUtil.getNewYiChunUserInfoParams("login", "" + System.currentTimeMillis() / 1000L, Variable.SETTING_USER_ID, Variable.DEVICE_TOKEN, Variable.APP_VERSION_NAME, "", "", "", "", "", ""));
        return mContentView;
    }

    @Override
    protected void getModuleData() {
        // The base call loads module_data first, and every module lookup below reads from it.
        super.getModuleData();
        // The subscribe sign and the tab-refresh settings come from the global config_map rather
        // than module_data, so every module sees the same values.
        subscribeSign = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/subscribeSign", "");
        openColumnSort = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/openColumnSort", 0);
        suspendValue = ConfigureUtils.getMultiValue(module_data, "attrs/isSuspendUpdate", "0");
        showJifenModuleSign = ConfigureUtils.getMultiValue(module_data, "attrs/showJifenModuleSign", "");

        clickTabbarToColumn0 = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/clickTabbarToColumn0", ""));
        showQuickEntry = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showQuickEntry", "0"));
        navLeftIsShowChangeCity = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isShowChangeCity", "0"), false);
        otherLanguage = ConfigureUtils.getMultiValue(module_data, "attrs/other_language", "");
        isClickTabRefresh = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/isClickTabToRefresh", "0"));
        tabRefreshIndex = ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/refreshTabIndex", "-1"));
        isShowFJTV = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isShowFJTV", "0"));
    }

    private void checkDensity() {
        // The guide is considered only when moduleGuideFirstShow is on; GuideDialog.checkNeedGuide
        // then decides whether to show it.
        if (module_data == null || !ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/moduleGuideFirstShow", "0"))) {
            return;
        }
        // The height/width ratio picks the image variant. A 1080x2340 screen gives about 2.17,
        // which is above 16/9 (about 1.78), so the 2160 image is used; 1080x1920 gives exactly
        // 16/9, which is not above it, so the 1920 image is used.
        float ratio = Variable.HEIGHT * 1.0f / Variable.WIDTH;
        // If a module-specific 1920 image exists, module-specific names are used for both ratios;
        // otherwise the shared style images are used.
        int guide_default_id = ReflectResourceUtil.getDrawableId(mContext, sign + "_guide_1080_1920");
        if (guide_default_id != 0) {
            if (ratio > 16f / 9) {
                GuideDialog.checkNeedGuide(sign, module_data, mContext, sign + "_guide_1080_2160");
            } else {
                GuideDialog.checkNeedGuide(sign, module_data, mContext, sign + "_guide_1080_1920");
            }
            return;
        }
        if (ratio > 16f / 9) {
            GuideDialog.checkNeedGuide(sign, module_data, mContext, "guide_1080_2160_mixlistcontainer_style1");
        } else {
            GuideDialog.checkNeedGuide(sign, module_data, mContext, "guide_1080_1920_mixlistcontainer_style1");
        }
    }

    private RelativeLayout locationLayout;

    private void addLocationbtn() {
        // A 40dp circle pinned to the bottom-right corner with margins of 15dp right and 20dp
        // bottom, holding a centred 30dp icon; a click opens suspensionButtonOutLink.
        locationLayout = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Util.dip2px(40), Util.dip2px(40));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.rightMargin = Util.dip2px(15);
        layoutParams.bottomMargin = Util.dip2px(20);

        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(Util.dip2px(30), Util.dip2px(30));
        imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        ImageView image = new ImageView(mContext);
        image.setLayoutParams(imageParams);
        ThemeUtil.setImageResource(image, R.drawable.mixcontrain_icon_location);
        locationLayout.addView(image);
        // locationLayout must be assigned before this call, because creatShapePress sets its
        // background.
        creatShapePress();
        ((ViewGroup) mContentView).addView(locationLayout, layoutParams);
        locationLayout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Go2Util.goTo(mContext, "", suspensionButtonOutLink, "", null);
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hiddenChanged) {
        // dataView stays null until getContentView has run, so the hidden state is forwarded only
        // after that.
        super.onHiddenChanged(hiddenChanged);
        if (dataView != null) {
            dataView.notifyOnHiddenChanged(hiddenChanged);
        }
    }

    private void creatShapePress() {
        // Both the oval fill and the 1px stroke use the main theme color, so the button appears as
        // a solid circle.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(Variable.MAIN_COLOR);
        drawable.setStroke(1, Variable.MAIN_COLOR);
        locationLayout.setBackground(drawable);
    }

    @Override
    protected void initActionBar() {
        // The search layout is added before any branch. FJTV mode adds its own style and returns,
        // skipping the base action bar and every control below.
        actionbarUtil = new ListContainer1ActionbarUtil(mContext, actionBar, module_data);
        groupbuy_search_ll = actionbarUtil.addSearchLayout();
        if (isShowFJTV) {
            actionbarUtil.addFJTVStyle(sign);
            return;
        }
        super.initActionBar();
        // A centred search layout returns here, so the margins, city, points and language controls
        // are all skipped.
        if (groupbuy_search_ll != null && groupbuy_search_ll.getCentered()) {
            return;
        }
        if (groupbuy_search_ll != null && groupbuy_search_ll.getChildCount() > 0) {
            // Copies the search layout's own margin values into its params; the cast expects the
            // layout's parent to be a LinearLayout.
            LinearLayout.LayoutParams linearParmand = (LinearLayout.LayoutParams) groupbuy_search_ll.getLayoutParams();
            linearParmand.rightMargin = groupbuy_search_ll.getRightMargin();
            linearParmand.leftMargin = groupbuy_search_ll.getLeftMargin();
            groupbuy_search_ll.setLayoutParams(linearParmand);
        }
        if (navLeftIsShowChangeCity) {
            actionbarUtil.addChangeCityLogo();
        }
        // Points button: without a user token it opens login and returns. Otherwise it opens the
        // points module's jifenLink if one is set, or else the "jifen" route joined to this sign.
        // The menu report is sent only after a logged-in tap.
        if (!Util.isEmpty(showJifenModuleSign)) {
            View jifenLayout = actionbarUtil.addJifenLayout("积\n分", Color.parseColor("#ffffff"), 9, 18);
            if (jifenLayout != null) {
                jifenLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
                            Go2Util.goLoginActivity(mContext, sign);
                            return;
                        } else if (!TextUtils.isEmpty(ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(showJifenModuleSign), "attrs/jifenLink", ""))) {
                            Go2Util.goTo(mContext, showJifenModuleSign, ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(showJifenModuleSign), "attrs/jifenLink", ""), "", null);
                        } else {
                            Go2Util.goTo(mContext, Go2Util.join(sign, "", null), "jifen", "", null);
                        }
                        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getMenuActionParams(mContext, "我的", "积分"));
                    }
                });
            }
        }
        if (!TextUtils.isEmpty(otherLanguage)) {
            // Kept so that onNavRightAction can open the language popup.
            languageSwitchMenu = actionbarUtil.addChangeLanguage(sign, mActivity, otherLanguage);
        }
        // Read here and again by the delayed task in getContentView, which loads city data when
        // the flag is true.
        isShowCityLogo = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isShowCityLogo", "0"));

        if (navLeftIsShowChangeCity && isShowCityLogo) {
            actionbarUtil.setActionbarCityLogo();
        }
    }

    @Override
    protected void onNavRightAction(String rightId) {
        // With other_language configured and the popup built, the right nav button opens the
        // language popup anchored to action bar menu 1; otherwise the base class handles the
        // action.
        if (!TextUtils.isEmpty(otherLanguage) && languageSwitchMenu != null) {
            languageSwitchMenu.showPopupWindow(actionBar.getMenu(1));
        } else {
            super.onNavRightAction(rightId);
        }
    }

    @Override
    public void onMenuClick(int id, View view) {
        // super.onMenuClick runs here for every id except -2, whose fallback below calls it.
        if (id != -2) {
            super.onMenuClick(id, view);
        }
        switch (id) {
            // Opens the search layout's link together with its parameter bundle.
            case 8:
                if (groupbuy_search_ll != null) {
                    Go2Util.goTo(mContext, "", groupbuy_search_ll.getLink(), "", groupbuy_search_ll.getParamBundle());
                }
                break;
            case -2:
                String navigate_left_action = ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign), "attrs/navigate_left_action", "");
                // The left button toggles the column subscription popup only when
                // navigate_left_action is non-numeric, contains "/" and names
                // ModColumnSubscribeStyle. Any other value falls back to super.
                if (!TextUtils.isEmpty(navigate_left_action) && !Util.isNumeric(navigate_left_action) && navigate_left_action.contains("/") && navigate_left_action.contains("ModColumnSubscribeStyle")) {
                    // A second tap while the popup is showing dismisses it and drops the
                    // reference, so the next tap builds a fresh popup.
                    if ((subscribePop != null) && (subscribePop.isShowing())) {
                        subscribePop.dismiss();
                        subscribePop = null;
                    } else {
                        // The text before the first "/" is passed to init; for example,
                        // "abc/ModColumnSubscribeStyle1" gives "abc".
                        String css = navigate_left_action.substring(0, navigate_left_action.indexOf("/"));
                        subscribePop = null;
                        subscribePop = ColumnSubscribePop.getColumnSubscribePop(mContext);
                        if (subscribePop != null) {
                            subscribePop.init(css);
                            subscribePop.showPop(actionBar, true);
                        }
                    }
                } else {
                    super.onMenuClick(id, view);
                }
                break;
            default:
                break;
        }
    }


    private void setlistener() {
        // Retry shows the progress view again and repeats the whole location and navigator load.
        if (mFailureRetryText != null) {
            mFailureRetryText.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    showProgressView(false, dataView);
                    initLocalNavigator();
                }
            });
        }
        dataView.setOnColumnBarPageSelectedListener(new ModListContainerPagerView.OnColumnBarPageSelectedListener() {
            @Override
            public void columnBarPageSelected(TagBean tagBean) {
                // Each page selection records its tag for cb. In per-column mode without quick
                // entry, it also requests a notification whose result is delivered to cb.
                currentBean = tagBean;
                if (!showQuickEntry && TextUtils.equals("1", suspendValue)) {
                    dataView.getCompColumnBarBase().requestNotification(cb);
                }
            }
        });
    }

    @Override
    protected boolean isBelowActionBar() {
        // The content sits below the action bar only in multi-app mode, and only for modules other
        // than the main module.
        return ConfigureUtils.isMultiAppModle() && !TextUtils.equals(sign, Variable.MainModuleSign);
    }

    private void initLocalNavigator() {
        // The optional location tag is resolved first; doNext then loads the column list, and a
        // null localTag means no location tab is appended.
        NewsLocationTabUtil.loadLocateTab(mContext, module_data, api_data, new NewsLocationTabUtil.IDoNextListener() {
            @Override
            public void doNext(TagBean localTag) {
                initNavigator(localTag);
            }
        });
    }

    private ArrayList<TagBean> net_list;

    private void initNavigator(final TagBean localTag) {
        // Without a column bar, no columns are requested.
        if (dataView.getCompColumnBarBase() == null) {
            return;
        }
        dataView.getCompColumnBarBase().initNavigatorData(mContext, "column_url", new CompColumnBarBaseOfTabLayout.IColumnNavigatorListener() {
            @Override
            public void success(NavBean navData, String result) {
                // tag_list and net_list are parsed separately so that sorting tag_list does not
                // reorder the list given to setNetList. The local tag is cloned into net_list for
                // the same reason. On error the failure view offers a retry.
                if (navData == null) {
                    tag_list = JsonUtil.getTagBeanList(result);
                    net_list = JsonUtil.getTagBeanList(result);
                } else {
                    tag_list = JsonUtil.convertNavList2TagList(navData);
                    net_list = JsonUtil.convertNavList2TagList(navData);
                }
                if (localTag != null) {
                    tag_list.add(localTag);
                    net_list.add(localTag.clone());
                }

                // The pager receives the unsorted net_list. tag_list is then ordered by
                // openColumnSort and the subscribe sign before it is displayed.
                dataView.setNetList(net_list);
                tag_list = (ArrayList<TagBean>) sortUtil.getComparedList2(tag_list, openColumnSort, null, subscribeSign);

                setTagsToView();
                showInPagerView(false, false);
            }

            @Override
            public void error() {
                // The failure view's retry text is wired in setlistener and restarts the load.
                showLoadingFailureContainer(false, dataView);
            }
        });
    }

    private void setTagsToView() {
        // Guarantees a list, so a failed or empty parse still produces one page below.
        if (tag_list == null) {
            tag_list = new ArrayList<TagBean>();
        }
        // With no tags, a single tag is built from the module's name and column_id so the pager
        // still shows one page. The tab bar is disabled, and openColumn is forced to 0 both in the
        // field and in module_data.
        if (tag_list.size() == 0) {
            openColumn = 0;
            TagBean bean = new TagBean();
            bean.setName(module_data.get("name"));
            bean.setId(ConfigureUtils.getMultiValue(module_data, "column_id", ""));
            module_data.put("attrs/CompColumnBar/openColumn", "0");
            dataView.enableTabBar(false);
            tag_list.add(bean);
        }
        // A single tag with sorting off also disables the tab bar; with openColumnSort non-zero
        // the bar is left enabled.
        if (tag_list.size() == 1 && openColumnSort == 0) {
            openColumn = 0;
            module_data.put("attrs/CompColumnBar/openColumn", "0");
            dataView.enableTabBar(false);
        }
        if (currentIndex != -1) {
            dataView.setIndex(currentIndex);
            currentIndex = -1;
        }
        // Marks the data as shown, so setUserVisibleHint stops reloading the navigator.
        dataIsInView = true;
        dataView.setTabList(tag_list);

        // Runs only after setTabList, so any dynamic tab change applies to the new tabs.
        dynamicChangeTab();

        // localPosition becomes the index of the first tag whose link contains "localColumn=1"; if
        // that is the third tag, it becomes 2. If no tag matches, the previous value (initially 0)
        // is kept.
        for (int i = 0; i < tag_list.size(); i++) {
            if (!Util.isEmpty(tag_list.get(i).getLinkUrl()) && tag_list.get(i).getLinkUrl().contains("localColumn=1")) {
                localPosition = i;
                break;
            }
        }
    }

    private void loadMenuContent() {
        // A single request: valid data with a content outlink shows the bottom button, and a
        // missing bean, missing content or network error hides it. A JSON failure only prints the
        // trace and leaves the button unchanged.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/content_update_notify");
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (ValidateHelper.isHogeValidData(mContext, result)) {
                    try {
                        ContentNotifyBean notifyBean = ContentNotifyBean.parse(JsonUtil.parseJsonBykey(new JSONObject(result), "data"));
                        if (notifyBean != null) {
                            ContentNotifyBean.ContentBean contentBean = notifyBean.getContent();
                            if (contentBean != null && !Util.isEmpty(contentBean.getOutlink())) {
                                showBottomButton(contentBean);
                            } else {
                                Util.setVisibility(buttonLayout, View.GONE);
                            }
                        } else {
                            Util.setVisibility(buttonLayout, View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                Util.setVisibility(buttonLayout, View.GONE);
            }
        });

    }

    /**
     * Receives the column bar's notification result. content drives the bottom button only if its
     * column_id, turned into a string (12 becomes "12"), equals the selected tag's id and the user
     * has not dismissed the button; otherwise the button is hidden.
     */
    CompColumnBarBaseOfTabLayout.ShowButtonCallback cb = new CompColumnBarBaseOfTabLayout.ShowButtonCallback() {
        @Override
        public void show(ContentNotifyBean bean) {
            ContentNotifyBean.ContentBean content = bean.getContent();
            if (content != null && !Util.isEmpty(content.getOutlink()) && TextUtils.equals(currentBean.getId(), content.getColumn_id() + "") && contentIsFrist) {
                showBottomButton(content);
            } else {
                Util.setVisibility(buttonLayout, View.GONE);
            }

            ContentNotifyBean.ContentBean content2 = bean.getContent2();
            // content2 opens the dialog under the same column and first-time checks, but when they
            // fail nothing is hidden.
            if (content2 != null && !Util.isEmpty(content2.getOutlink()) && TextUtils.equals(currentBean.getId(), content2.getColumn_id() + "") && content2IsFrist) {
                showNotifyView(content2);
            }
        }
    };

    private void showNotifyView(final ContentNotifyBean.ContentBean content2) {
        // Either a tap or a cancel clears content2IsFrist, so cb does not show the dialog again
        // afterwards.
        DialogUtil.showNotifyDialog(mContext, content2.getIndex_pic(), new DialogUtil.OnDialogClickListener() {
            @Override
            public void onClick() {
                content2IsFrist = false;
                Go2Util.goTo(mContext, "", content2.getOutlink(), "", null);
            }
        }, new DialogUtil.OnDialogCancleListener() {
            @Override
            public void cancel() {
                content2IsFrist = false;
            }
        });
    }

    private void showBottomButton(final ContentNotifyBean.ContentBean content) {
        // The button layout is inflated and attached once, 80dp above the bottom-right corner;
        // later calls reuse it.
        if (buttonLayout == null) {
            buttonLayout = LayoutInflater.from(mContext).inflate(R.layout.list_container_button_layout, null);
            button = (ImageView) buttonLayout.findViewById(R.id.list_container_button);
            buttonClose = buttonLayout.findViewById(R.id.list_container_button_close);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.bottomMargin = Util.dip2px(80);
            ((ViewGroup) mContentView).addView(buttonLayout, layoutParams);
        }
        Util.setVisibility(buttonLayout, View.VISIBLE);
        // The listeners are replaced on every call, so a tap always opens the latest content's
        // outlink.
        button.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                contentIsFrist = false;
                Go2Util.goTo(mContext, "", content.getOutlink(), "", null);

            }
        });
        // The close control follows the content's showClose value, with true passed as the
        // fallback; closing hides the button and clears contentIsFrist.
        if (ConvertUtils.toBoolean(content.getShowClose(), true)) {
            Util.setVisibility(buttonClose, View.VISIBLE);
            buttonClose.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    contentIsFrist = false;
                    Util.setVisibility(buttonLayout, View.GONE);
                }
            });
        } else {
            Util.setVisibility(buttonClose, View.GONE);
        }

        // The image is loaded at 60dp by 60dp on every call, so the picture always matches the
        // latest content.
        ImageLoaderUtil.loadingImg(mContext, content.getIndex_pic(), button, Util.dip2px(60), Util.dip2px(60));
    }

    private void showInPagerView(boolean needChangeIndex, boolean withAnim) {
        // needChangeIndex and withAnim are passed straight through; initNavigator passes false for
        // both, while the tab-sort callback passes true and isOneTag.
        dataView.show(needChangeIndex, withAnim);
        // Posted to the handler, so the switch to the content view happens on a later pass of the
        // message loop, after show returns.
        handler.post(new Runnable() {
            @Override
            public void run() {
                showContentView(false, dataView);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (dataView != null) {
            dataView.onResume();
        }
        // Refreshes the sort icon. Outside per-column mode and without quick entry, it also
        // requests notifications here, without a callback.
        if (dataView != null && dataView.getCompColumnBarBase() != null) {
            dataView.getCompColumnBarBase().refreshSortLogo();
            if (!showQuickEntry && !TextUtils.equals("1", suspendValue)) {
                dataView.getCompColumnBarBase().requestNotification();
            }
        }
        if (subscribePop != null) {
            subscribePop.onResume();
        }
        // The points value is refreshed in FJTV mode or whenever a points module is configured.
        if (isShowFJTV || !Util.isEmpty(showJifenModuleSign)) {
            actionbarUtil.updateJifen();
        }
    }

    @Override
    public void setDynamicBundle(Bundle bundle) {
        super.setDynamicBundle(bundle);
        // change_position takes priority and is parsed as an integer page index.
        if (!TextUtils.isEmpty(bundle.getString("change_position", ""))) {
            String position = bundle.getString("change_position", "");
            dataView.setCurrentIndex(Integer.parseInt(position));
        } else {
            // Otherwise the first tag whose id equals column_id is selected; for example, an id
            // matching the fourth tag selects index 3. No match, or no tags yet, leaves the
            // selection unchanged.
            String colimn_Id = bundle.getString("column_id");
            if (!TextUtils.isEmpty(colimn_Id) && tag_list != null) {
                int size = tag_list.size();
                for (int i = 0; i < size; i++) {
                    if (TextUtils.equals(colimn_Id, tag_list.get(i).getId())) {
                        dataView.setCurrentIndex(i);
                        break;
                    }
                }
            }
        }
    }

    @Override
    protected void dynamicChangeTabWithBundle(Bundle bundle) {
        super.dynamicChangeTabWithBundle(bundle);
        if (dataView != null) {
            // -1 is the default meaning that no selectedPosition was sent.
            int index = bundle.getInt("selectedPosition", -1);
            if (index != -1) {
                dataView.setCurrentIndex(index);
            }
        }
    }

    @Override
    public void goBack() {
        // Back reaches the base class only from the first page; on any other page this method does
        // nothing.
        if (dataView.getCurrentIndex() == 0) {
            super.goBack();
        }
    }



    @Override
    public void onPause() {
        super.onPause();
        if (dataView != null) {
            dataView.onPause();
        }
        if (subscribePop != null) {
            subscribePop.onPause();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A fragment that becomes visible before any tags are shown starts the column load again.
        if (isVisibleToUser && dataView != null && !dataIsInView) {
            initLocalNavigator();
        }
        //当前组件存在父组件
        if (dataView != null && !TextUtils.isEmpty(lastFromContainerSign)) {
            dataView.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(null);
        }
        // Pairs with the registration in onCreate.
        EventUtil.getInstance().unregister(this);
        // Clearing both flags stops cb from showing the button or the dialog after destruction.
        contentIsFrist = false;
        content2IsFrist = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration enables onEventMainThread until onDestroy unregisters it.
        EventUtil.getInstance().register(this);
    }

    /**
     * 1 means the tab bar is used and 0 means setTagsToView collapsed it; video mode toggles
     * enableTabBar or enableOpenColmn based on this value.
     */
    private int openColumn = 1;
    private boolean dataIsInView = false;
    private boolean clickTabbarToColumn0;
    private boolean isShowCityLogo = false;
    /**
     * Created when the fragment is constructed and used by showInPagerView to post the switch to
     * the content view.
     */
    private Handler handler = new Handler();
    protected final int READNEWS_COLUMN = 6;
    protected final int DOWNLOAD_COLUMN = 7;
    private String offscreenPageLimit;
    protected int localPosition = 0;


    /**
     * An empty or null list is ignored, so the current tabs stay. Otherwise the index is set
     * before setTagsToView, and the pager is redisplayed with a changed index, animating according
     * to isOneTag.
     */
    TabSortBaseViewNew.ITabSort listener = new TabSortBaseViewNew.ITabSort() {
        @Override
        public void callBack(ArrayList<TagBean> tabList, int currentIndex, boolean isOneTag) {
            if (tabList == null || tabList.isEmpty()) {
                return;
            }
            tag_list = tabList;
            dataView.setIndex(currentIndex);
            setTagsToView();
            showInPagerView(true, isOneTag);
        }

    };


    @Override
    public void onEventMainThread(EventBean event) {
        // Reacts to both the global video sign and this module's sign. An object value of 2 enters
        // full screen: padding and the action bar are removed, tabs are disabled and paging is
        // locked. Any other value restores them.
        if (EventUtil.isEvent(event, "video_play_sign", "video_play_action") || EventUtil.isEvent(event, sign, "video_play_action")) {
            if ((Integer) event.object == 2) {
                mContentView.setPadding(0, 0, 0, 0);
                actionBar.setHide_actionBar(true);
                Util.setVisibility(actionBar, View.GONE);
                if (openColumn == 1) {
                    dataView.enableTabBar(false);
                } else {
                    dataView.enableOpenColmn(false);
                }
                dataView.setCanScroll(false);
            } else {
                mContentView.setPadding(0, 0, 0, SizeUtils.dp2px(menuHight));
                // The action bar returns only if the column bar reports it as visible and the
                // module did not hide it; otherwise it stays gone.
                if (dataView.getCompColumnBarBase() != null && dataView.getCompColumnBarBase().getActionBarVisibility() && !hide_actionBar) {
                    Util.setVisibility(actionBar, View.VISIBLE);
                } else {
                    actionBar.setHide_actionBar(false);
                    Util.setVisibility(actionBar, View.GONE);
                }
                if (openColumn == 1) {
                    dataView.enableTabBar(true);
                } else {
                    dataView.enableOpenColmn(true);
                }
                dataView.setCanScroll(true);
            }
        } else if (EventUtil.isEvent(event, Variable.InterceptSystemBackSign, "system_exit_action")) {
            // A system-exit event closes the column sort panel.
            dataView.getCompColumnBarBase().closeColumnSort();
        } else if (EventUtil.isEvent(event, "fresh_column_name_sign", "fresh_column_name")) {
            // A new city name resizes the city view when change-city is shown, updates the logo
            // and the column bar title, and sets a global flag so city data lists reload.
            String cityName = (String) event.object;
            if (navLeftIsShowChangeCity) {
                actionbarUtil.autoSizeCityShow(cityName, Util.dip2px(70));
            }
            actionbarUtil.setActionbarCityLogo(cityName);
            if (dataView.getCompColumnBarBase() != null) {
                dataView.getCompColumnBarBase().updateTitleText(cityName);
            }
            Variable.Mix12NeedRefreshCityDataList = true;
        } else if (EventUtil.isEvent(event, "", "changetabTolocal")) {
            dataView.setCurrentIndex(localPosition);
        } else if (EventUtil.isEvent(event, "", "changeTabTo0")) {
            if (clickTabbarToColumn0) {
                dataView.setCurrentIndex(0);
            }
        } else if (EventUtil.isEvent(event, "main_tab_change_sign", "main_tab_change_action")) {
            int selectPosition = (int) event.object;
            // Posts RefreshData with the current page index only when tap-to-refresh is on and the
            // selected main tab equals refreshTabIndex.
            if (isClickTabRefresh && tabRefreshIndex == selectPosition && dataView != null) {
                int currentIndex = dataView.getCurrentIndex();
                EventUtil.getInstance().post("sign", Constants.RefreshData, currentIndex);
            }

        } else if (TextUtils.equals("ACTION_UPDATE_POPWINDOW_CONTENT", event.action)) {
            // Updates only a popup that is currently showing.
            if (subscribePop != null && subscribePop.isShowing()) {
                subscribePop.updateContent();
            }
        }
    }


}
