/*
 * Builds a horizontal column (tab) bar that sits above a ViewPager and is driven by a
 * configuration map and a list of TagBean entries. setModuleData reads sizes, colours and flags
 * from the map. setCompBar then creates a CommonNavigator whose adapter turns each TagBean into a
 * coloured, clickable title, optionally wrapped with a badge, that switches the pager page. An
 * optional button at the right opens a column-sort view, shown either as a popup or as an inline
 * container with slide animations; initColumnSortLayout chooses which from the configured order
 * type. The tag list, the config map and the sort views are fields shared by these steps, so
 * setTagBeanList must run before setCompBar, whose width check reads the list's size.
 */
package com.zenbefen.android.factory.comp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.zenbefen.android.factory.actionbar.BaseActionBar;
import com.zenbefen.android.factory.bean.LocationCityBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.compcolumnbarbase.R;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.interfaces.NavigatorListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.NewsLocationTabUtil;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.navigator.NavigatorUtil;
import com.zenbefen.android.factory.util.navigator.bean.NavBean;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.CompColumnBarBaseOfTabLayout;
import com.zenbefen.android.factory.views.tab.TabSortBaseViewNew;
import com.zenbefen.android.factory.views.tab.TabSortStyle1LayoutNew;
import com.zenbefen.android.factory.views.tab.TabSortStyle2LayoutNew;
import com.zenbefen.android.factory.views.tab.TabSortStyle3Layout;
import com.zenbefen.android.factory.views.tab.TabSortStyle3LayoutPop;
import com.zenbefen.android.factory.views.tab.TabSortStyle4Layout;
import com.zenbefen.android.factory.views.tab.TabSortStyle5Layout;
import com.zenbefen.android.factory.views.tab.magicindicator.MagicIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.SizeUtils;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

/**
 * Layout values that subclasses do not override keep the defaults set in the field initialisers
 * until setModuleData replaces them from the config map.
 */
public class CompColumnBarBaseViewOfTabLayout extends CompColumnBarBaseOfTabLayout {
    /**
     * Root of the inflated content layout; initView adds it as a child of this bar.
     */
    protected View view;
    protected BaseActionBar actionBar;
    /**
     * Indicator view from the content layout; getTabLayout exposes it, and setCompBar attaches the
     * navigator to it.
     */
    protected HogeTabLayout mTabLayout;
    /**
     * 有编辑按钮
     **/
    private ImageView mTabSortViewStyle1;
    /**
     * The two sort-button variants from the layout; initColumnSortLayout points mTabSortView at
     * one of them depending on the order type.
     */
    private ImageView mTabSortViewStyle2;
    /**
     * mTabSortView is whichever sort button is active, so it stays null until initTabSortView or
     * initColumnSortLayout assigns it. The fade views are edge overlays toggled by setFadeView.
     */
    protected ImageView mTabSortView, mFadeLeftView, mFadeRightView;
    /**
     * Sort container and header layouts. The container is passed in from outside by
     * initColumnSortLayout, and the headers come from the inflated layout.
     */
    private RelativeLayout mTabSortContainerLayout, mTabSortHeader1, mTabSortHeader2, mTabSortTopLayout;
    private TextView mTabSortSearchCancle;

    /**
     * Slide-in and slide-out animations, used only when the sort view is shown inline rather than
     * in a popup.
     */
    protected Animation animIn, animOut;
    private RelativeLayout.LayoutParams fadeleftpar;
    protected ViewPager mViewPager;
    /**
     * The margin and padding values stay 0 unless a subclass sets them. barHeight stays 0 until
     * initStateBarHeight runs, and it is added to getColumnBarHeight.
     */
    protected int marginLeft, marginTop, paddingLeft, paddingTop, barHeight;
    protected Map<String, String> module_data;
    protected List<TagBean> tagBeanList;
    private List<TagBean> net_list;

    /**
     * openColumnSort == 1 turns on the sort button. It also reserves 50dp of right padding in
     * setCompBar and adds 50dp to the width estimate in getOtherLen.
     */
    protected int columnBottomLineColor = Color.LTGRAY, openColumnSort;
    protected boolean rightDisplayAudioStatus;
    protected String columnBottomLineHeight = "0.5";
    private String columnBarRightOutlink;
    /**
     * Column height in dp. Its value at construction time sizes the fade views, and setModuleData
     * replaces it later.
     */
    protected float columnHeight = 35;
    private int columnSelectColor = Color.LTGRAY, columnDefaultColor = Color.LTGRAY;
    /**
     * Indicator styling values; the defaults apply until setModuleData reads the config.
     */
    protected int cursorBackground = 0, cursorLineColor = 0, cursorLineHeight = Util.dip2px(1.5F), columnLineWidth = 0, columnLineCorner = 0;
    protected int columnBackgroundColor = Color.WHITE, columnBottomLineDistance = 0, columnShowSeparationLine, showLeftNotification;
    private int lastIndex = 0;
    /**
     * 0 shows no badge, 1 wraps each title with a dot badge, and 2 wraps it with a circle badge.
     */
    protected int displayRedPoint = 0;
    protected boolean columnAverage = true;
    /**
     * Horizontal space between tags, in px. setCompBar gives 80% of it to each item, split across
     * both sides.
     */
    protected int tagPading = Util.toDip(12.0F), tagPadingForAndroid = 0;
    protected float columnFontSize = 15, selectedColumnFontSize = 15;
    /**
     * When true, the sort button rotates between 0 and 45 degrees as the inline sort view opens
     * and closes. Order type "2" turns this off.
     */
    private boolean sortBtnChangeAnim = true;
    protected boolean is_match_width = false;
    protected boolean selectedItemIsBold;//字体是否变粗

    /**
     * When non-null, the sort view is shown in this popup instead of the inline container, and
     * openColumnSort toggles the popup.
     */
    private TabSortStyle3LayoutPop sortPop;
    private TabSortBaseViewNew mTabSortBase;
    protected CommonNavigator commonNavigator;
    private CommonNavigatorAdapter commonNavigatorAdapter;
    private IPagerSelectedListener iPagerSelectedListener;
    private TabSortBaseViewNew.ITabSort listener;
    /**
     * Whether the sort view is currently open. The button click passes it to openColumnSort, so
     * each click toggles the view.
     */
    private boolean sortPageVisibility;
    protected Context mContext;
    private FinalDb fdb;
    private String colunnOrderType;
    /**
     * Created on the thread that constructs the view, so runnables posted by setColumnSortParams
     * run on that thread's Looper.
     */
    private Handler handler = new Handler();

    /**
     * initView runs inside the constructor, so subclass overrides of initConfig and
     * getContentLayout are called before the subclass's own field initialisers have run.
     */
    public CompColumnBarBaseViewOfTabLayout(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public CompColumnBarBaseViewOfTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    /**
     * Plain factory that builds the bar with the single-argument constructor.
     */
    public static CompColumnBarBaseViewOfTabLayout getInstance(Context mContext) {
        return new CompColumnBarBaseViewOfTabLayout(mContext);
    }

    /**
     * initConfig runs first so that a subclass can set fields such as columnHeight before the
     * layout is inflated and the fade views are sized.
     */
    private void initView() {
        initConfig();
        // The layout is inflated without a parent, so it gets its layout params from the addView
        // call below.
        view = LayoutInflater.from(mContext).inflate(getContentLayout(), null);
        mTabLayout = view.findViewById(R.id.hoge_tab_layout);
        mTabSortViewStyle1 = view.findViewById(R.id.tab_right_sort_style1);
        mTabSortViewStyle2 = view.findViewById(R.id.tab_right_sort_style2);
        mTabSortTopLayout = view.findViewById(R.id.tab_sort_top_layout);
        mTabSortHeader1 = view.findViewById(R.id.tab_sort_style1_header_layout);
        mTabSortHeader2 = view.findViewById(R.id.tab_sort_style2_header_layout);
        mTabSortSearchCancle = view.findViewById(R.id.tab_sort_search_cancle);
        mFadeRightView = view.findViewById(R.id.fade_view);
        // The content spans the full width, wraps its height and is centred vertically inside this
        // bar.
        RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        llp.addRule(RelativeLayout.CENTER_VERTICAL);
        this.addView(view, llp);
        // Called after the content is added, so the left fade view is added later and drawn above
        // the tabs.
        initFadeView();
    }

    protected void initConfig() {

    }


    /**
     * Adds a full-screen-width strip aligned to the bottom, coloured and sized from the configured
     * bottom-line values. For example, a height of "1" gives a strip dip2px(1) px tall. Each call
     * adds another strip.
     */
    protected void addDivider() {
        View divider = new View(mContext);
        divider.setBackgroundColor(columnBottomLineColor);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(Variable.WIDTH, Util.dip2px(ConvertUtils.toFloat(columnBottomLineHeight)));
        param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        divider.setLayoutParams(param);
        addView(divider);
    }


    /**
     * The left fade is created only once. It is 10dp wide and columnHeight tall, and is pinned to
     * the left edge. The right fade comes from the layout and only has its height set here.
     */
    protected void initFadeView() {
        if (mFadeLeftView == null) {
            mFadeLeftView = new ImageView(mContext);
            mFadeLeftView.setScaleType(ImageView.ScaleType.FIT_XY);
            fadeleftpar = new RelativeLayout.LayoutParams(Util.toDip(10.0F), Util.toDip(columnHeight));
            fadeleftpar.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            addView(mFadeLeftView, fadeleftpar);
        }

        if (mFadeRightView != null) {
            mFadeRightView.setScaleType(ImageView.ScaleType.FIT_XY);
            mFadeRightView.getLayoutParams().height = Util.toDip(columnHeight);
        }
    }

    @Override
    public void setFadeView(boolean left, boolean right) {
        // Each flag independently shows the fade view or removes it from layout with GONE.
        Util.setVisibility(mFadeLeftView, left ? View.VISIBLE : View.GONE);
        Util.setVisibility(mFadeRightView, right ? View.VISIBLE : View.GONE);
    }

    /**
     * When isChanged is true, the bar uses the supplied colour string, which Color.parseColor must
     * be able to read. Otherwise it falls back to the configured background. commonNavigator must
     * already exist, which means setCompBar has to run first.
     */
    @Override
    public void changeCompBarBg(boolean isChanged, String selectedBgColor, int bgheight, int padding) {
        if (isChanged) {
            setBackgroundColor(Color.parseColor(selectedBgColor));
        } else {
            setBackgroundColor(columnBackgroundColor);
        }
        // The title styling is updated using the shared Variable.selectedPosition, not this bar's
        // own current position.
        commonNavigator.updateTitle(isChanged, Variable.selectedPosition, columnDefaultColor, columnSelectColor, padding, bgheight);
    }

    /**
     * Renames the first tag whose link URL contains "localColumn=1" and pushes the new text to the
     * navigator. tagBeanList and commonNavigator must both be set.
     */
    @Override
    public void updateTitleText(String updateText) {
        int length = tagBeanList.size();
        int index = 0;
        for (int i = 0; i < length; i++) {
            if (!TextUtils.isEmpty(tagBeanList.get(i).getLinkUrl()) && tagBeanList.get(i).getLinkUrl().contains("localColumn=1")) {
                tagBeanList.get(i).setName(updateText);
                index = i;
                break;
            }
        }
        // The index of the tag renamed in the loop above is passed, or 0 if none matched.
        commonNavigator.updateTitleText(index, updateText);
    }

    @Override
    public void setModuleData(Map<String, String> module_data) {
        // The map is stored before the reads below, because setColumnBarBg and later calls to
        // getCommonNavigatorAdapter and initColumnSortLayout read it from this field.
        this.module_data = module_data;
        mTabLayout.setModuleData(module_data);
        setColumnBarBg();
        // Each value falls back to the default given in its call when the key is absent. For
        // example, both font sizes become 14 and the column space becomes 30dp.
        columnFontSize = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/columnFontSize", 14);
        selectedColumnFontSize = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/selectedColumnFontSize", 14);
        // The config stores flags as strings, and "0" is the default for false.
        columnAverage = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnAverage", "0"));
        tagPading = Util.dip2px(ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/columnSpace", 30));
        tagPadingForAndroid = Util.dip2px(ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/columnSpaceForAndroid", 30));
        columnBottomLineHeight = ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnBottomLineHeight", "1");
        columnBottomLineColor = ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/columnBottomLineColor", "#cccccc");
        columnHeight = ConfigureUtils.getMultiFloatNum(module_data, "attrs/CompColumnBar/columnHeight", 35);
        columnSelectColor = ConfigureUtils.getButtonColor(module_data);
        columnDefaultColor = ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/columnFontColor", "#999999");
        cursorBackground = ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/columnCheckedBackgroundColor", "#00000000");
        openColumnSort = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/openColumnSort", 0);
        columnBarRightOutlink = ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnBarRightOutlink", "");
        columnBackgroundColor = ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/columnBackgroundColor", "#ffffff");
        // This must come after columnHeight and columnBottomLineHeight are read above, because
        // getColumnBarHeight derives its result from them. The bar must already have layout
        // params, so it must be attached to a parent.
        getLayoutParams().height = getColumnBarHeight();
        mTabLayout.getLayoutParams().height = Util.toDip(columnHeight);
        cursorLineColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#00000000");
        cursorLineHeight = Util.dip2px(ConvertUtils.toFloat(ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnUnderLineHeight", "2")));
        // The underline width is cast to int before conversion, so a fractional dp value is
        // truncated.
        columnLineWidth = Util.toDip((int) ConvertUtils.toFloat(ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnUnderLineWidth", "0")));

        columnLineCorner = Util.toDip(ConvertUtils.toFloat(ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnUnderLineCorner", "0")));
        columnShowSeparationLine = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/columnShowSeparationLine", 0);
        columnBottomLineDistance = Util.dip2px(ConvertUtils.toFloat(ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnBottomLineDistance", "0")));
        displayRedPoint = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/displayRedPoint", 0);
        showLeftNotification = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/showLeftNotification", 0);
        is_match_width = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/is_match_width", "0"));
        selectedItemIsBold = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/selectedItemIsBold", "0"));

        // Runs last, so the divider picks up the bottom-line colour and height that were just
        // read.
        addDivider();
    }


    /**
     * Reads the background colour straight from the map, because the columnBackgroundColor field
     * has not been updated yet when setModuleData calls this. Subclasses can override it.
     */
    protected void setColumnBarBg() {
        setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/columnBackgroundColor", "#ffffff"));
    }

    @Override
    public void setTagBeanList(List<TagBean> beanList) {
        tagBeanList = beanList;
    }

    @Override
    public MagicIndicator getTabLayout() {
        return mTabLayout;
    }

    protected void initStateBarHeight() {
        // mContext must be an Activity; otherwise the cast throws ClassCastException.
        barHeight = ScreenUtil.getStatusBarHeight((Activity) mContext);
    }

    @Override
    public void setActionBar(BaseActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /**
     * 栏目条总高度：栏目高度 + 底部分割线高度 + 状态栏高度
     *
     * @return
     */
    @Override
    public int getColumnBarHeight() {
        // Example: with columnHeight 35, a bottom line of "1" and barHeight 0, the result is
        // toDip(35) + dip2px(1). The status bar adds to this only after initStateBarHeight has
        // run.
        return Util.toDip(columnHeight) + Util.dip2px(ConvertUtils.toFloat(columnBottomLineHeight)) + barHeight;
    }

    @Override
    public void updateViewPager(boolean anim) {
        // Does nothing until setCompBar has created both the navigator and its adapter.
        if (commonNavigator != null && commonNavigatorAdapter != null) {
            commonNavigator.notifyDataSetChanged(anim);
        }
    }


    /**
     * Estimates whether all tags fit across the screen, and returns true when they should be
     * spread evenly. More than 8 tags always scroll, and fewer than 3 are always spread evenly.
     */
    protected boolean checkAvrage() {
        int length = tagBeanList.size();
        //如果超过8个，直接设置为可滚动的模式
        if (length > 8) {
            return false;
        }

        if (tagBeanList.size() < 3) {
            return true;
        }
        // Only non-empty names count towards the character total. For example, tags named "AB",
        // "CD", "" and "EF" give a fontLength of 6.
        final int size = tagBeanList.size();
        int fontLength = 0;
        String name;
        double allWidth;
        for (int i = 0; i < size; i++) {
            name = tagBeanList.get(i).getName();
            if (!TextUtils.isEmpty(name)) {
                fontLength += name.length();//只计算了有效名字的占位
            }
        }

        float tempSpSize = 0;
        // When the selected size is larger, its raw value is added once to the estimate.
        if (selectedColumnFontSize != 0 && selectedColumnFontSize > columnFontSize) {
            tempSpSize = selectedColumnFontSize;
        }
        // Example: 4 tags with 8 characters in total give 8 × sp2px(columnFontSize) + tempSpSize +
        // 4 × tagPading + 8 × marginLeft + getOtherLen(), plus 30dp when Variable.DESITY is 3.0 or
        // lower.
        allWidth = (fontLength) * SizeUtils.sp2px(columnFontSize) + tempSpSize + tagPading * (size) + marginLeft * 2 * size + getOtherLen()
                + ((Variable.DESITY > 3.0f) ? 0 : Util.toDip(30.0F));

        if (displayRedPoint != 0) {
            // Each badge adds 8dp on both sides of its tag, which is 16dp per tag.
            allWidth += Util.toDip(8.0F) * 2 * size;//算上左右边距宽度
        }

        // If the estimate is less than the screen width, the tags are spread evenly; otherwise
        // they scroll.
        return allWidth < Variable.WIDTH ? true : false;
    }

    /**
     * 子类中重写，添加标签中不一致的参数
     */
    protected int getOtherLen() {
        /** 有编辑按钮 */
        return openColumnSort == 1 ? Util.toDip(50.0F) : 0;
    }

    @Override
    public void setCompBar(final ViewPager mViewPager, final ViewPager.OnPageChangeListener listener) {
        this.mViewPager = mViewPager;
        commonNavigator = new CommonNavigator(mContext);
        // checkAvrage runs first and reads tagBeanList.size(), so the list must already be set.
        // Either the estimate or the configured columnAverage flag switches the navigator into
        // equal-width mode.
        if (checkAvrage() || columnAverage) {
            commonNavigator.setAdjustMode(true);//是否均分标签
        }

        if (openColumnSort == 1 || !TextUtils.isEmpty(columnBarRightOutlink)) {
            // The 50dp right padding keeps the last titles from sitting under the sort or outlink
            // button.
            commonNavigator.setPadding(0, 0, Util.toDip(50.0F), 0);
        }

        // Each item gets 40% of tagPading on each side. For example, a tagPading of 60 px gives 24
        // px of left padding and 24 px of right padding.
        commonNavigator.setTabItemPadding((int) ((double) tagPading * 0.8 / 2), paddingTop);
        commonNavigator.setTabItemMargin(marginLeft, marginTop);
        commonNavigator.setAdapter(getCommonNavigatorAdapter());
        mTabLayout.setNavigator(commonNavigator);
    }

    /**
     * The adapter is built once and cached. It reads the tagBeanList field each time it is called,
     * so after a list is replaced, updateViewPager is enough to show the new tags.
     */
    protected CommonNavigatorAdapter getCommonNavigatorAdapter() {
        if (commonNavigatorAdapter != null) {
            return commonNavigatorAdapter;
        }
        commonNavigatorAdapter = new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // A null list is treated as having no tags.
                return tagBeanList == null ? 0 : tagBeanList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each call builds a fresh title view from the overridable getPagerTitleView. It
                // uses the tag's own colours when they parse, and falls back to the configured
                // colours when they are empty or invalid.
                final SimplePagerTitleView pagerTitleView = getPagerTitleView();
                final TagBean tagBean = tagBeanList.get(index);
                //首次默认设置。
                if (!TextUtils.isEmpty(tagBean.getNormal_color())) {
                    try {
                        pagerTitleView.setNormalColor(Color.parseColor(tagBean.getNormal_color()));
                    } catch (Exception e) {
                        pagerTitleView.setNormalColor(columnDefaultColor);
                    }
                } else {
                    pagerTitleView.setNormalColor(columnDefaultColor);
                }
                if (!TextUtils.isEmpty(tagBean.getSelected_color())) {
                    try {
                        pagerTitleView.setSelectedColor(Color.parseColor(tagBean.getSelected_color()));
                    } catch (Exception e) {
                        pagerTitleView.setSelectedColor(columnSelectColor);
                    }
                } else {
                    pagerTitleView.setSelectedColor(columnSelectColor);
                }
                pagerTitleView.setTextSize(columnFontSize);
                // For the local column, the TagBean itself is renamed to a city name, so later
                // reads of the list, such as the setText below, see the new name.
                if (!TextUtils.isEmpty(tagBeanList.get(index).getLinkUrl()) && tagBeanList.get(index).getLinkUrl().contains("localColumn=1")) {
                    pagerTitleView.setTag("localColumn");
                    String cityName = NewsLocationTabUtil.getLocalColumnName(module_data);
                    boolean isShowLocationCity = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/isShowLocationCity", "1"), true);
                    // When showing the located city is turned off, the stored Variable.CITY_NAME
                    // is used instead.
                    if (!isShowLocationCity) {
                        cityName = Variable.CITY_NAME;
                    }
                    boolean isUseCityModel = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/columnCityModel", "0"), false);
                    String result = "";
                    if (!isUseCityModel) {
                        tagBeanList.get(index).setName(cityName);
                    } else {
                        //如果使用切换城市模块
                        result = SharedPreferenceService.getInstance(mContext).get("sp_key_current_selected_location", "");
                        if (!TextUtils.isEmpty(result)) {
                            LocationCityBean locationBean = JSON.parseObject(result, LocationCityBean.class);
                            String name = "";
                            if (locationBean != null) {
                                name = locationBean.getCity();
                            } else {
                                name = cityName;
                            }
                            tagBeanList.get(index).setName(name);
                        } else {//如果切换城市，但没有数据，判断事件来源
                            // With no stored selection, the name changes only when the located
                            // city contains the current city name; otherwise the tag keeps its
                            // existing name.
                            if (!TextUtils.isEmpty(Variable.LOCATION_CITY_NAME) && !TextUtils.isEmpty(Variable.CITY_NAME)) {
                                if (Variable.LOCATION_CITY_NAME.contains(Variable.CITY_NAME)) {
                                    tagBeanList.get(index).setName(cityName);
                                }

                            }
                        }
                    }
                }
                ThemeUtil.setTextFont(mContext, pagerTitleView);
                // The name is read from the list after the possible rename above.
                pagerTitleView.setText(tagBeanList.get(index).getName());
                pagerTitleView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The refresh event is posted before switching pages, and only when
                        // scroll-to-top-on-tap is enabled.
                        if (Variable.ListScroll2TopAction) {
                            EventUtil.getInstance().post("sign", Constants.RefreshData, null);
                        }
                        // Switches pages with a smooth scroll, then tells the optional selection
                        // listener which index was tapped.
                        mViewPager.setCurrentItem(index, true);
                        if (iPagerSelectedListener != null) {
                            iPagerSelectedListener.setOnPagerSelectListener(index);
                        }

                    }
                });

                if (displayRedPoint != 0) {
                    // The title view is wrapped in a badge container. The badge's x position is
                    // 10dp left of the text's left edge; the dot sits 3dp above the vertical
                    // centre, and the circle is aligned to the top.
                    BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                    badgePagerTitleView.setAutoCheckBadge(true);
                    ImageView badgeview = new ImageView(mContext);
                    if (displayRedPoint == 1) {//1.圆点，2.圆圈，
                        ThemeUtil.setImageResource(badgeview, R.drawable.column_red_dot);
                        badgePagerTitleView.setInnerPagerTitleView(pagerTitleView);
                        badgePagerTitleView.setBadgeView(badgeview);
                        badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_LEFT, -Util.dip2px(10.0F)));
                        badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CENTER_Y, -Util.dip2px(3.0F)));

                    } else if (displayRedPoint == 2) {
                        ThemeUtil.setImageResource(badgeview, R.drawable.column_red_point2);
                        badgePagerTitleView.setInnerPagerTitleView(pagerTitleView);
                        badgePagerTitleView.setBadgeView(badgeview);
                        badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_LEFT, -Util.dip2px(10.0F)));
                        badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, 0));
                    }
                    return badgePagerTitleView;
                }
                return pagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Delegates to the overridable getPagerIndicator, so subclasses can change the
                // indicator without rebuilding the adapter.
                return CompColumnBarBaseViewOfTabLayout.this.getPagerIndicator();
            }

        };
        return commonNavigatorAdapter;
    }

    @Override
    public void setPagerSelectedListener(IPagerSelectedListener listener) {
        this.iPagerSelectedListener = listener;
    }

    /**
     * Subclass hook for the title view class; the default fades the text colour between the normal
     * and selected colours.
     */
    protected SimplePagerTitleView getPagerTitleView() {
        return new ColorTransitionPagerTitleView(mContext);
    }

    protected IPagerIndicator getPagerIndicator() {
        return new LinePagerIndicator(mContext);
    }


    /**
     * Subclass hook for the layout. It must contain the ids looked up in initView.
     */
    protected int getContentLayout() {
        return R.layout.default_tablayout;
    }

    @Override
    public int getPosition() {
        // Requires setCompBar to have run; otherwise commonNavigator is null.
        return commonNavigator.getCurrentPosition();
    }


    @Override
    public void refreshSortLogo() {

    }

    @Override
    public boolean isOutLinkTag() {
        return false;
    }

    protected void setListener() {
        // mTabSortView must be assigned before this is called. A click toggles the sort view when
        // sorting is on; otherwise it opens the right-side outlink if one is configured.
        mTabSortView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (openColumnSort == 1) {
                    // Passing the current visibility makes openColumnSort close the view when it
                    // is open and open it when it is closed.
                    openColumnSort(sortPageVisibility, getPosition());
                } else if (!TextUtils.isEmpty(columnBarRightOutlink)) {
                    Go2Util.goTo(mContext, "", columnBarRightOutlink, "", null);
                }
            }
        });
    }

    @Override
    public void initTabSortView() {
        // Shows the style-1 button without building any sort view, and wires the click handler to
        // it.
        mTabSortView = mTabSortViewStyle1;
        mTabSortView.setBackgroundColor(columnBackgroundColor);
        Util.setVisibility(mTabSortView, View.VISIBLE);
        setListener();
    }

    private void initFullLayout() {
        mTabSortBase = TabSortStyle3Layout.getInstance(mContext);
        sortPop = new TabSortStyle3LayoutPop(mContext, mTabSortBase, colunnOrderType);
        mTabSortView = mTabSortViewStyle1;
        mTabSortView.setBackgroundColor(columnBackgroundColor);
        Util.setVisibility(mTabSortView, View.VISIBLE);
    }

    @Override
    public void initColumnSortLayout(RelativeLayout mTabSortContainerLayout) {
        this.mTabSortContainerLayout = mTabSortContainerLayout;
        // The order type below picks the sort view. "3", "4" and "5" use a popup; "2" and any
        // other value use the inline container.
        animIn = AnimationUtils.loadAnimation(mContext, com.zenbefen.android.factory.compbase.R.anim.slide_in_top);
        animOut = AnimationUtils.loadAnimation(mContext, com.zenbefen.android.factory.compbase.R.anim.slide_out_top);
        colunnOrderType = ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnOrderType", "1");
        // modify ui
        if (mTabSortHeader2 != null && mTabSortHeader1 != null) {
            if (TextUtils.equals("3", colunnOrderType)) {
                sortBtnChangeAnim = true;
                mTabSortView = mTabSortViewStyle1;
                mTabSortBase = TabSortStyle3Layout.getInstance(mContext);
                sortPop = new TabSortStyle3LayoutPop(mContext, mTabSortBase, colunnOrderType);
            } else if (TextUtils.equals("4", colunnOrderType)) {
                sortBtnChangeAnim = true;
                mTabSortView = mTabSortViewStyle1;
                mTabSortBase = TabSortStyle4Layout.getInstance(mContext);
                sortPop = new TabSortStyle3LayoutPop(mContext, mTabSortBase, colunnOrderType);
            } else if (TextUtils.equals("2", colunnOrderType)) {
                sortBtnChangeAnim = false;
                mTabSortView = mTabSortViewStyle2;
                mTabSortBase = TabSortStyle2LayoutNew.getInstance(mContext);
                // Order type "2" shows a search header. The container's top padding then clears
                // 5dp, the 68dp action bar when it is shown, and the status bar height.
                mTabSortSearchCancle.setTextColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#ff4c87"));
                Util.setVisibility(mTabSortHeader2, View.VISIBLE);
                mTabSortHeader2.setPadding(Util.toDip(12.0F), Util.toDip(5.0F), Util.toDip(12.0F), Util.toDip(5.0F));
                if (actionBar != null && actionBar.isShown()) {
                    mTabSortContainerLayout.setPadding(0, Util.toDip(5.0F) + Util.toDip(68.0F) + barHeight, 0, 0);
                } else {
                    mTabSortContainerLayout.setPadding(0, Util.toDip(5.0F) + barHeight, 0, 0);
                }
            } else if (TextUtils.equals("5", colunnOrderType)) {
                sortBtnChangeAnim = true;
                mTabSortView = mTabSortViewStyle1;
                mTabSortView.setImageResource(R.drawable.tab_show_all_icon);
                mTabSortBase = TabSortStyle5Layout.getInstance(mContext);
                sortPop = new TabSortStyle3LayoutPop(mContext, mTabSortBase, colunnOrderType);
            } else {
                sortBtnChangeAnim = true;
                mTabSortView = mTabSortViewStyle1;
                mTabSortBase = TabSortStyle1LayoutNew.getInstance(mContext);
                Util.setVisibility(mTabSortHeader1, View.VISIBLE);
            }
            mTabSortBase.setModule_data(module_data);
        }
        // The right fade is pushed 45dp in from the edge so that it ends before the sort button.
        if (mFadeRightView != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mFadeRightView.getLayoutParams();
            params.setMargins(0, 0, Util.toDip(45.0F), 0);
        }
        // Runs after the branch above has chosen mTabSortView, so the click handler goes on the
        // button that will be shown.
        setListener();
        // set params
        mTabSortView.setBackgroundColor(columnBackgroundColor);
        Util.setVisibility(mTabSortView, View.VISIBLE);
        mTabSortBase.initHeaderView(mTabSortTopLayout);
        mTabSortView.getLayoutParams().height = Util.toDip(columnHeight);
        mTabSortTopLayout.getLayoutParams().height = Util.toDip(columnHeight) + Util.toDip(5.0F);
        mTabSortBase.setOnTabItemClickListener(new TabSortBaseViewNew.OnTabItemClickListener() {
            @Override
            public void onTabItemClick(int position) {
                // Tapping a tag inside the sort view closes or opens it using the current
                // visibility, passing along the tapped position.
                openColumnSort(sortPageVisibility, position);
            }
        });
        // Popup modes stop here because the popup already hosts mTabSortBase. Inline modes put it
        // into the container so that it fills the container.
        if (sortPop != null) {
            return;
        }
        // set view
        if (mTabSortContainerLayout != null && mTabSortBase != null) {
            mTabSortContainerLayout.removeAllViews();
            mTabSortContainerLayout.addView(mTabSortBase, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void setColumnSortParams(final List<TagBean> tagBeanList, final List<TagBean> net_list, final int position, final FinalDb fdb) {
        // Replacing the list here also changes what the navigator adapter reads on its next
        // refresh.
        this.tagBeanList = tagBeanList;
        this.net_list = net_list;
        this.fdb = fdb;
        // The sort view is filled later on the handler's thread. "news" is used as the id when the
        // config has no "uniqueid".
        handler.post(new Runnable() {
            @Override
            public void run() {
                mTabSortBase.setTagList(tagBeanList, net_list, fdb, ConfigureUtils.getMultiValue(module_data, "uniqueid", "news"));
            }
        });

    }

    @Override
    public void setTabSortListener(TabSortBaseViewNew.ITabSort listener) {
        this.listener = listener;
    }

    @Override
    public boolean getTabSortVibility() {
        return sortPageVisibility;
    }

    @Override
    public CommonNavigator getCommonNavigator() {
        return commonNavigator;
    }

    @Override
    public CompColumnBarBaseOfTabLayout initNavigatorData(final Context mContext, String uuid, final IColumnNavigatorListener mIColumnNavigatorListener) {
        //通用数据数据导航数据
        NavigatorUtil.getNavigatorData(mContext, module_data, uuid, "/CompColumnBar", new NavigatorListener() {
            @Override
            public void success(final NavBean mNavBean, final String result) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mIColumnNavigatorListener != null) {
                            mIColumnNavigatorListener.success(mNavBean, result);
                        }
                    }
                });
            }

            @Override
            public void error() {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mIColumnNavigatorListener != null) {
                            mIColumnNavigatorListener.error();
                        }
                    }
                });
            }
        });
        // Returns this bar so that the call can be chained.
        return this;
    }

    @Override
    public void closeColumnSort() {
        // In popup mode the popup is dismissed directly and the back key is no longer intercepted.
        if (sortPop != null) {
            Variable.InterceptSystemBackAction = false;
            sortPop.dismiss();
            return;
        }
        // In inline mode, passing true closes the view only if it is open; if the view is already
        // closed, nothing changes.
        openColumnSort(true, getPosition());
    }

    @Override
    public void openColumnSort(boolean isSort, int position) {
        // Does nothing until a sort button has been assigned.
        if (mTabSortView == null) {
            return;
        }
        if (sortPop != null) {
            // The popup toggles on its own showing state and ignores isSort. While it is open, the
            // back key is intercepted.
            if (!sortPop.isShowing()) {
                Variable.InterceptSystemBackAction = true;
                mTabSortBase.setTabSortVisibility(true, position, listener);
                if (TextUtils.equals("5", colunnOrderType)) {
                    // Style "5" drops down with a negative offset equal to the tab layout's
                    // height, so the popup starts over the bar. For example, a height of 120 gives
                    // an offset of -120.
                    int height = -findViewById(R.id.main_tablayout).getHeight();
                    sortPop.showAsDropDown(findViewById(R.id.main_tablayout), 0, height);
                } else {
                    sortPop.showAtLocation(findViewById(R.id.main_tablayout), Gravity.BOTTOM, 0, 0);
                }

            } else {
                Variable.InterceptSystemBackAction = false;
                mTabSortBase.setTabSortVisibility(false, position, listener);
                sortPop.dismiss();
            }
            // Read after show or dismiss, so the flag follows the popup's real state.
            sortPageVisibility = sortPop.isShowing();
            return;
        }
        if (sortBtnChangeAnim) {
            // The button turns to 45 degrees when opening (isSort false) and back to 0 when
            // closing. The rotation starts whether or not the state below changes.
            mTabSortView.startAnimation(isSort == false ? getRotateAnim(0.0f, 45.0f) : getRotateAnim(45.0f, 0.0f));
        }
        // Acts only when isSort matches the current state. isSort true while open closes the view,
        // and false while closed opens it; in every other case the visibility stays as it is.
        if (sortPageVisibility == isSort) {
            if (isSort) {
                Variable.InterceptSystemBackAction = false;
                mTabSortContainerLayout.startAnimation(animOut);
                Util.setVisibility(mTabSortContainerLayout, View.GONE);
                Util.setVisibility(mTabSortTopLayout, View.GONE);
                mTabSortView.setBackgroundColor(columnBackgroundColor);
                mTabSortBase.setTabSortVisibility(!isSort, position, listener);
            } else {
                Variable.InterceptSystemBackAction = true;
                // While the view is open, the button's background is transparent and the back key
                // is intercepted. Closing restores both.
                mTabSortView.setBackgroundColor(Color.TRANSPARENT);
                Util.setVisibility(mTabSortContainerLayout, View.VISIBLE);
                Util.setVisibility(mTabSortTopLayout, View.VISIBLE);
                mTabSortBase.setTabSortVisibility(!isSort, position, listener);
                mTabSortContainerLayout.startAnimation(animIn);
            }
            setFadeView(false, false);
            // Fade views are hidden in both directions, and the stored state flips.
            sortPageVisibility = !isSort;
        }
    }

    /**
     * Rotates about the view's centre over 500 ms. setFillAfter keeps the final angle, so the
     * button stays at 45 degrees while the sort view is open.
     */
    public static RotateAnimation getRotateAnim(Float fromDegrees, Float toDegrees) {
        RotateAnimation rotateAnim = new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        rotateAnim.setDuration(500);
        rotateAnim.setFillAfter(true);
        rotateAnim.setStartOffset(0);
        return rotateAnim;
    }

}
