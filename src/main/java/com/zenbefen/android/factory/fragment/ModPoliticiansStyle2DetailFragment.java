/*
 * Fetches one entry by the "id" argument, fills a header image and texts, then builds a two-tab
 * pager under a radio-button tab bar. getContentView inflates only once, and its steps run in a
 * set order: read colours and the navigation flag, read the id, bind views, parse tab config into
 * tagList, send the request, then attach listeners. On a good response, setData2View stores the
 * first brief entry and initView builds one page per known tag. The radio group and the pager keep
 * each other in step through currentIndex and onPageSelected.
 */
package com.zenbefen.android.factory.fragment;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.Politicians2Bean2;
import com.zenbefen.android.factory.bean.Politicians2DetailBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.modpoliticiansstyle2.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.utils.Politicians2JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.tab.FragmentPagerView;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

public class ModPoliticiansStyle2DetailFragment extends BaseSimpleFragment{

    private ImageView detailIndexImg;
    private TextView detailTitle;
    private TextView detailBrief;
    private TextView detailContent;
    private RelativeLayout mainLayout;
    private boolean detailNavigationLocation;
    private RadioGroup tabLayout;
    private RadioButton aboutTv, introTv;
    private FrameLayout pagerLayout;
    private ModPoliticiansStyle2IntroFragment introFragment;
    private ImageView backImg;
    private FragmentPagerView mPagerView;
    private List<Fragment> views;
    private int currentIndex;
    private int checkedColor;
    /**
     * Fill of an unchecked tab, opaque white.
     */
    private int defaultColor = 0xffffffff;
    /**
     * Header image size: width is 20% of Variable.WIDTH and height is 1.35 times that, so a WIDTH
     * of 1080 gives 216 by 291 (291.6 truncated); both sizes are used for the layout and the image
     * load.
     */
    private int width = (int) (Variable.WIDTH * 0.2);
    private int height = (int) (width * 1.35);
    private String id_2;
    private ArrayList<TagBean> tagList = new ArrayList<>();
    private LinearLayout detail_back_layout;
    private int corner = Util.dip2px(2);
    /**
     * GradientDrawable wants eight radii, an x and a y for each of the four corners, so every
     * corner gets the same rounding.
     */
    private float[] allCorner = {corner, corner, corner, corner, corner, corner, corner, corner};
    private Politicians2Bean2 politiciansBean;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // Setup runs once; later calls return the cached view with its state.
        if (mContentView == null) {
            mContentView = mLayoutInflater.inflate(R.layout.politicians2_detail_layout, null);
            // The module's button colour wins; otherwise the app-wide colorScheme, otherwise
            // "#ff4c87". Both tab selectors use it as their checked fill.
            checkedColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor",
                    ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#ff4c87"));
            // Read before assignViews and initActionBar, which both branch on it.
            detailNavigationLocation = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/detailNavigationLocation", "0"));
            id_2 = getArguments().getString("id");
            assignViews(mContentView);
            getColumnName();
            getDetailData();
            initBaseViews(mContentView);
            setListener();
        }
        // A view may have only one parent, so the cached view is detached before the framework
        // adds it again; otherwise adding throws IllegalStateException.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        return mContentView;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // A true flag keeps the action bar; false hides it, pads the content by barHeight and
        // relies on the in-layout back row that assignViews shows.
        if (detailNavigationLocation) {
            actionBar.setVisibility(View.VISIBLE);
        } else {
            actionBar.setHide_actionBar(true);
            actionBar.setVisibility(View.GONE);
            mContentView.setPadding(0, barHeight, 0, 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SystemBarTintUtil.StatusBarLightMode(mActivity);
    }

    /**
     * Parses comma-separated "sign=title" pairs into tagList, and must run after assignViews
     * because it labels the radios: entry 0 goes to aboutTv, every later entry to introTv. With
     * the default value this yields two tags, signed "related" and "Introduction".
     */
    private void getColumnName() {
        String columnName = ConfigureUtils.getMultiValue(module_data, "attrs/columnName", "related=相关新闻,Introduction=履历简介");
        // An empty value leaves tagList empty, so initView later adds no pages.
        if (!Util.isEmpty(columnName)) {
            try {
                String[] columnArray = columnName.split(",");
                for (int i = 0; i < columnArray.length; i++) {
                    String[] message = columnArray[i].split("=");
                    TagBean bean = new TagBean();
                    bean.setSign(message[0]);
                    bean.setTitle(message[1]);
                    Util.setText(i == 0 ? aboutTv : introTv, message[1]);
                    tagList.add(bean);
                }
            } catch (Exception e) {
                tagList = new ArrayList<TagBean>() {
                    {
                        TagBean bean = new TagBean();
                        bean.setSign("related");
                        bean.setTitle("相关新闻");
                        TagBean bean2 = new TagBean();
                        bean2.setSign("Introduction");
                        bean2.setTitle("履历简介");
                        add(bean);
                        add(bean2);
                    }
                };
            }
        }
    }

    private void assignViews(View mView) {
        detailIndexImg = (ImageView) mView.findViewById(R.id.detail_index_img);
        detailTitle = (TextView) mView.findViewById(R.id.detail_title);
        detailBrief = (TextView) mView.findViewById(R.id.detail_brief);
        detailContent = (TextView) mView.findViewById(R.id.detail_content);
        tabLayout = (RadioGroup) mView.findViewById(R.id.tab_layout);
        aboutTv = (RadioButton) mView.findViewById(R.id.about_tv);
        introTv = (RadioButton) mView.findViewById(R.id.intro_tv);
        mainLayout = (RelativeLayout) mView.findViewById(R.id.main_layout);
        pagerLayout = (FrameLayout) mView.findViewById(R.id.pager_layout);
        backImg = (ImageView) mView.findViewById(R.id.detail_back_img);
        detail_back_layout = (LinearLayout) mView.findViewById(R.id.detail_back_layout);
        // The back row shows only when the action bar is hidden.
        Util.setVisibility(detail_back_layout, detailNavigationLocation ? View.GONE : View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pagerLayout.getLayoutParams();
        // Without the action bar the pager keeps a 40dp bottom margin.
        layoutParams.bottomMargin = detailNavigationLocation ? 0 : SizeUtils.dp2px(40);
        // Each button gets its own selector instance so that one button's checked state is not
        // drawn on the other.
        aboutTv.setBackgroundDrawable(getModuleIconSelector());
        introTv.setBackgroundDrawable(getModuleIconSelector());
        // ColorStateList picks the first matching state, so the empty set, which matches
        // everything, must come last: checked text is white, other text dark grey.
        int[] colors = new int[]{Color.WHITE, Color.parseColor("#2f2f2f")};
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_checked};
        states[1] = new int[]{};
        ColorStateList colors_line = new ColorStateList(states, colors);
        aboutTv.setTextColor(colors_line);
        introTv.setTextColor(colors_line);
        detailIndexImg.getLayoutParams().width = width;
        detailIndexImg.getLayoutParams().height = height;
    }

    /**
     * Retrying from the failure layout repeats the request. A tab change moves the pager once it
     * exists; an id matching neither button keeps the previous currentIndex.
     */
    private void setListener() {
        mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDetailData();
            }
        });
        tabLayout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                if (id == aboutTv.getId()) {
                    currentIndex = 0;
                } else if (id == introTv.getId()) {
                    currentIndex = 1;
                }
                // mPagerView stays null until the first successful response.
                if (mPagerView != null) {
                    mPagerView.getViewPager().setCurrentItem(currentIndex, true);
                }
            }
        });
        // The back image closes the whole hosting activity.
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    /**
     * Checked or selected tabs get a solid checkedColor fill; others get a white fill with a light
     * grey stroke. The catch-all state is added last because the first match wins.
     */
    public StateListDrawable getModuleIconSelector() {
        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setShape(GradientDrawable.RECTANGLE);
        normalDrawable.setColor(defaultColor);
        normalDrawable.setStroke(Util.toDip(1), Color.parseColor("#eeeeee"));
        normalDrawable.setCornerRadii(allCorner);
        GradientDrawable selectDrawable = new GradientDrawable();
        selectDrawable.setShape(GradientDrawable.RECTANGLE);
        selectDrawable.setColor(checkedColor);
        selectDrawable.setCornerRadii(allCorner);
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, selectDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, selectDrawable);
        stateListDrawable.addState(new int[]{}, normalDrawable);
        return stateListDrawable;
    }

    /**
     * Stores the bean so initView can pass its id to the intro page; null changes nothing.
     */
    private void setData2View(Politicians2Bean2 politiciansBean) {
        if (politiciansBean != null) {
            this.politiciansBean = politiciansBean;
            ImageLoaderUtil.loadingImg(mContext, politiciansBean.getIndexpic(), detailIndexImg, width, height);
            Util.setText(detailTitle, politiciansBean.getTitle());
            Util.setText(detailBrief, politiciansBean.getBrief());
            Util.setText(detailContent, politiciansBean.getSubtitle());
        }
    }

    /**
     * Adds a page only for tags signed exactly "related" or "Introduction", in tagList order, so
     * pages may be fewer than tags. The radios assume page 0 is about and page 1 is intro.
     */
    private void initView() {
        mPagerView = new FragmentPagerView(mContext, R.layout.default_tag_pager_layout, module_data, null);
        mPagerView.setEnablePager(true);
        mPagerView.enableTabBar(false);
        views = new ArrayList<>();
        for (int i = 0; i < tagList.size(); i++) {
            TagBean bean = tagList.get(i);
            if (TextUtils.equals(bean.getSign(), "related")) {
                ModPoliticiansStyle2AboutNewsFragment aboutNewsFragment = new ModPoliticiansStyle2AboutNewsFragment(module_data, id_2);
                views.add(aboutNewsFragment);
            }
            if (TextUtils.equals(bean.getSign(), "Introduction")) {
                // With no brief entry the intro page gets "", and its loadData then returns
                // without a request.
                introFragment = new ModPoliticiansStyle2IntroFragment(module_data, politiciansBean != null ? politiciansBean.getId() : "");
                views.add(introFragment);
            }
        }
        mPagerView.setViews(views, getChildFragmentManager());
        pagerLayout.addView(mPagerView);
        // Marks the first tab checked to match the pager's first page.
        aboutTv.setChecked(true);
        mPagerView.getViewPager().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Checking a radio fires onCheckedChanged, which asks for the page already shown.
                // Pages past index 1 leave the radios unchanged.
                switch (i) {
                    case 0:
                        aboutTv.setChecked(true);
                        break;
                    case 1:
                        introTv.setChecked(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Nothing is requested, and no content or failure view is set, when the id is empty.
     */
    private void getDetailData() {
        if (Util.isEmpty(id_2)) {
            return;
        }
        // Endpoint is the module's "politics" URL with the id appended as column_id.
        String url = ConfigureUtils.getUrl(api_data, "politics") + "&column_id=" + id_2;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (!Util.isEmpty(response)) {
                    try {
                        Politicians2DetailBean detailBean = Politicians2JsonUtil.getDetailPLBean(response);
                        // An empty response, a null parse result or a parse exception all show the
                        // failure container, whose click listener retries.
                        if (detailBean == null) {
                            showLoadingFailureContainer(false, mainLayout);
                            return;
                        }
                        showContentView(false, mainLayout);
                        ArrayList<Politicians2Bean2> dataBeans = detailBean.getBrief();
                        // The header is filled from the first brief entry only; the pager is still
                        // built when the list is empty.
                        if (dataBeans != null && dataBeans.size() > 0) {
                            setData2View(dataBeans.get(0));
                        }
                        initView();
                    } catch (Exception e) {
                        e.printStackTrace();
                        showLoadingFailureContainer(false, mainLayout);
                    }
                } else {
                    showLoadingFailureContainer(false, mainLayout);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // The toast appears only when offline; the failure container is shown either way.
                if (!Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
                showLoadingFailureContainer(false, mainLayout);
            }
        });

    }
}
