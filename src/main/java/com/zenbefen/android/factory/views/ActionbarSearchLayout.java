/*
 * Builds a configurable action-bar search bar from a module configuration map. setModuleData
 * stores the map, parses the "attrs/navigationSearchLink" string into key/value pairs in
 * navigation_columns, and then builds one of two things: a row of TV, radio and optionally
 * newspaper shortcut images, or (through setView) a rounded search box. In the search box, setView
 * fetches hot-search titles over the network and fills the text or a ViewFlipper through
 * ISearchCallBack. The public getters read navigation_columns, so they return their empty defaults
 * until setModuleData has run; getParamBundle reads the tag of the flipper's current child.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.appdata.MultiAppsConfigureUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.util.SizeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActionbarSearchLayout extends LinearLayout {
    private Context mContext;
    /**
     * Configuration map handed in by setModuleData; values are read with "attrs/..." paths through
     * ConfigureUtils.getMultiValue.
     */
    private Map<String, String> module_data;
    /**
     * Key/value pairs parsed from navigationSearchLink. Only initModuleData writes to it, and
     * HashMap.put means a repeated key keeps its last value.
     */
    private Map<String, String> navigation_columns = new HashMap<>();
    /**
     * Placeholder text from the "searchText" entry; getParamBundle overwrites it with the title
     * shown in the flipper.
     */
    private String searchText;
    private boolean showRadioTV;
    private boolean navWatchTVStyle;

    /**
     * Created only in setView, so it stays null when the TV/radio layout is shown instead of the
     * search box; getViewFlipper then returns null.
     */
    private MyViewFlipper viewFlipper;

    public ActionbarSearchLayout(Context context) {
        super(context);
        this.mContext = context;
    }

    public ActionbarSearchLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public ActionbarSearchLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    /**
     * Each call parses the map again into the same navigation_columns and adds a new set of child
     * views without removing any that already exist.
     */
    public void setModuleData(Map<String, String> module_data) {
        this.module_data = module_data;
        initModuleData();
    }

    private void initModuleData() {
        String navigationSearchLink = ConfigureUtils.getMultiValue(module_data, "attrs/navigationSearchLink", "");
        //显示新闻广播和电视直播
        showRadioTV = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showRadioTV", "0"));
        navWatchTVStyle = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/navWatchTVStyle", "0"));
        if (!TextUtils.isEmpty(navigationSearchLink)) {
            // Pairs are separated by ";" and key from value by the first ":". For example,
            // "scale:0.6;scanLink:a:b" yields scale=0.6 and scanLink=a:b. A piece with no colon,
            // such as "abc", splits into one element and is skipped.
            String[] nav_tmps = navigationSearchLink.split(";");
            if (nav_tmps != null && nav_tmps.length > 0) {
                for (String nav : nav_tmps) {
                    String[] nav_t = nav.split(":");
                    if (nav_t == null) {
                        return;
                    }
                    // A value that itself contains colons splits into three or more parts, so the
                    // value is rebuilt by removing the "key:" prefix from the whole piece. For
                    // "scanLink:a:b" this gives "a:b" instead of just "a".
                    if (nav_t.length > 2)
                        nav_t[1] = nav.replace(nav_t[0] + ":", "");
                    if (nav_t.length > 1) {
                        navigation_columns.put(nav_t[0], nav_t[1]);
                    }
                }
            }
        }
        // When the radio/TV flag is on, the search box is never built. setView does not run, so
        // the flipper stays null and the outlinks in MultiAppsConfigureUtil are not set.
        if (showRadioTV) {
            // The navWatchTVStyle variant adds a third, newspaper button; the other layout has
            // only TV and radio buttons.
            if (navWatchTVStyle) {
                View notify_layout = LayoutInflater.from(mContext).inflate(R.layout.actionbar_search_jlrm2,
                        null);
                ImageView actionbar_search_tv_img = notify_layout.findViewById(R.id.actionbar_search_tv_img);
                ImageView actionbar_search_radio_img = notify_layout.findViewById(R.id.actionbar_search_radio_img);
                ImageView actionbar_search_page_img = notify_layout.findViewById(R.id.actionbar_search_page_img);
                // Links are read once here and captured by the click listeners. When a link is not
                // configured, the empty default is what gets passed to Go2Util.goTo on click.
                String watch_tv = ConfigureUtils.getMultiValue(module_data, "attrs/watch_tv", "");
                String listen_radio = ConfigureUtils.getMultiValue(module_data, "attrs/listen_radio", "");
                String readNewspaper = ConfigureUtils.getMultiValue(module_data, "attrs/readNewspaper", "");
                actionbar_search_tv_img.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        Go2Util.goTo(mContext, "", watch_tv, "", null);
                    }
                });
                actionbar_search_radio_img.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        Go2Util.goTo(mContext, "", listen_radio, "", null);
                    }
                });
                actionbar_search_page_img.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        Go2Util.goTo(mContext, "", readNewspaper, "", null);
                    }
                });
                addView(notify_layout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT));
            } else {
                View notify_layout = LayoutInflater.from(mContext).inflate(R.layout.actionbar_search_jlrm,
                        null);
                ImageView actionbar_search_tv_ll = (ImageView) notify_layout
                        .findViewById(R.id.actionbar_search_tv_ll);
                ImageView actionbar_search_radio_ll = (ImageView) notify_layout.findViewById(R.id.actionbar_search_radio_ll);
                String watch_tv = ConfigureUtils.getMultiValue(module_data, "attrs/watch_tv", "");
                String listen_radio = ConfigureUtils.getMultiValue(module_data, "attrs/listen_radio", "");
                actionbar_search_tv_ll.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        Go2Util.goTo(mContext, "", watch_tv, "", null);
                    }
                });
                actionbar_search_radio_ll.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        Go2Util.goTo(mContext, "", listen_radio, "", null);
                    }
                });
                addView(notify_layout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT));
            }
        } else {
            setView();
        }
    }

    /**
     * Does nothing when navigation_columns is empty. Sizes are given in dp and converted with
     * SizeUtils.dp2px; missing values fall back to 20dp icons, a 15dp corner, a 30dp height, 14sp
     * text and the colour #333333.
     */
    private void setView() {
        if (navigation_columns != null && navigation_columns.size() > 0) {
            String scale = navigation_columns.get("scale");
            String searchHeight = navigation_columns.get("searchHeight");
            String searchTextFont = navigation_columns.get("searchTextFont");
            String searchTextColor = navigation_columns.get("searchTextColor");
            String searchIconSize = navigation_columns.get("searchIconSize");
            String rightIconWidth = navigation_columns.get("rightIconWidth");
            String rightIconHeight = navigation_columns.get("rightIconHeight");
            String searchLocation = navigation_columns.get("searchLocation");
            String searchColor = navigation_columns.get("searchColor");
            String searchCorner = navigation_columns.get("searchCorner");
            searchText = navigation_columns.get("searchText");//占位文字，没有热搜内容时会显示这里的文字
            String isHotSearchScroll = navigation_columns.get("isHotSearchScroll");
            String showScanCode = navigation_columns.get("showScanCode");
            String searchBarImageType = navigation_columns.get("searchBarImageType");

            //  左边的icon size
            int leftIcon = Util.isEmpty(searchIconSize) ? SizeUtils.dp2px(20) :
                    SizeUtils.dp2px(ConvertUtils.toFloat(searchIconSize));
            //  扫码一键语音的icon宽度
            int scanIconWidth = Util.isEmpty(rightIconWidth) ? SizeUtils.dp2px(20) : SizeUtils.dp2px(
                    ConvertUtils.toFloat(rightIconWidth));
            //  扫码一键语音的icon高度
            int scanIconHeight = Util.isEmpty(rightIconHeight) ? SizeUtils.dp2px(20) : SizeUtils.dp2px(
                    ConvertUtils.toFloat(rightIconHeight));
            //  设置按钮的圆角
            int corner = SizeUtils.dp2px(Util.isEmpty(searchCorner) ? 15 : ConvertUtils.toFloat(searchCorner));
            //  设置按钮的宽
            int width;
            // scale is a fraction of Variable.WIDTH: with scale "0.6" and a WIDTH of 1080 the bar
            // is 648 px wide. Without scale the width is a fixed 200dp.
            if (!Util.isEmpty(scale)) {
                width = (int) (Variable.WIDTH * ConvertUtils.toFloat(scale));
            } else {
                width = SizeUtils.dp2px(200);
            }

            //  设置按钮的高度
            int height = SizeUtils.dp2px(Util.isEmpty(searchHeight) ? 30 : ConvertUtils.toFloat(searchHeight));
            //  默认的搜索文字字号
            final float defaultSearchTextSize = Util.isEmpty(searchTextFont) ? 14 :
                    ConvertUtils.toFloat(searchTextFont);
            //  默认的搜索文字颜色
            final int defaultSearchTextColor = Util.isEmpty(searchTextColor) ? ColorUtil.getColor("#333333") :
                    ColorUtil.getColor(searchTextColor);
            setOrientation(LinearLayout.HORIZONTAL);
            // These are RelativeLayout params, so the centering rule below only takes effect when
            // the parent is a RelativeLayout.
            RelativeLayout.LayoutParams parenLp = new RelativeLayout.LayoutParams(width, height);
            if (getCentered()) {
                parenLp.addRule(RelativeLayout.CENTER_IN_PARENT);
            }
            setLayoutParams(parenLp);
            final TextView search_tv = Util.getNewTextView(mContext);
            // A width of 0 with weight 1 lets the text take whatever space remains between the two
            // icons.
            LinearLayout.LayoutParams tv_lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            search_tv.setMaxLines(1);
            search_tv.setEllipsize(TextUtils.TruncateAt.END);
            search_tv.setGravity(Gravity.CENTER_VERTICAL);
            search_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultSearchTextSize);
            search_tv.setTextColor(defaultSearchTextColor);
            if (!Util.isEmpty(searchText)) {
                search_tv.setText(searchText);
            }
            ImageView searchImageView =
                    new ImageView(mContext);
            LinearLayout.LayoutParams iconlp = new LinearLayout.LayoutParams(leftIcon, leftIcon);
            // A searchBarImageType of "1" selects the white variant of the search icon; any other
            // value, including a missing one, uses the standard icon.
            if (TextUtils.equals("1", searchBarImageType)) {
                searchImageView.setBackgroundResource(R.drawable.navbar_center_search_white_2x);
            } else {
                searchImageView.setBackgroundResource(R.drawable.navbar_center_search_2x);
            }

            ImageView scanImageView =
                    new ImageView(mContext);
            LinearLayout.LayoutParams scanLp = new LinearLayout.LayoutParams(scanIconWidth, scanIconHeight);
            scanImageView.setBackgroundResource(R.drawable.navbar_center_search_scan);

            viewFlipper = new MyViewFlipper(mContext);
            viewFlipper.setFlipInterval(3000);
            viewFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.view_flipper_in_animation));
            viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.view_flipper_out_animation));
            // The flipper is narrower than the bar by two corner radii. With the defaults that is
            // 200dp minus 2 × 15dp, so the text stays clear of the rounded ends.
            LinearLayout.LayoutParams flipperlp = new LinearLayout.LayoutParams(width - corner * 2, height);
            // If building the drawable from searchColor throws (for example, the colour is missing
            // or cannot be parsed), the background falls back to white with the same corner
            // radius.
            try {
                this.setBackgroundDrawable(ShapeUtil.getDrawable(corner, ColorUtil.getColor(searchColor)));
            } catch (Exception e) {
                this.setBackgroundDrawable(ShapeUtil.getDrawable(corner, ConfigureUtils.parseColor("#ffffff")));
            }

            // "0" places the search icon on the left, the text in the middle and the scan icon on
            // the right. "1" mirrors that order. "2" adds only the flipper. Any other value, or no
            // value, adds no children, so only the rounded background is shown.
            if (!Util.isEmpty(searchLocation)) {
                switch (searchLocation) {
                    case "0":
                        setGravity(Gravity.CENTER_VERTICAL);
                        iconlp.leftMargin = corner;//左边距与圆角半径一致
                        addView(searchImageView, iconlp);

                        tv_lp.leftMargin = SizeUtils.dp2px(5);
                        tv_lp.rightMargin = SizeUtils.dp2px(5);
                        addView(search_tv, tv_lp);

                        scanLp.rightMargin = corner;
                        addView(scanImageView, scanLp);
                        break;
                    case "1":
                        setGravity(Gravity.CENTER_VERTICAL);
                        scanLp.leftMargin = corner;
                        addView(scanImageView, scanLp);

                        tv_lp.leftMargin = SizeUtils.dp2px(10);
                        tv_lp.rightMargin = SizeUtils.dp2px(5);
                        addView(search_tv, tv_lp);

                        iconlp.rightMargin = corner;
                        addView(searchImageView, iconlp);
                        break;
                    case "2":
                        setGravity(Gravity.CENTER);
                        addView(viewFlipper, flipperlp);
                        break;
                    default:
                        break;
                }
            }

            // Only controls visibility; in layout "2" the scan icon is never added, so this has no
            // visible effect there.
            if (ConvertUtils.toBoolean(showScanCode)) {
                Util.setVisibility(scanImageView, View.VISIBLE);
            } else {
                Util.setVisibility(scanImageView, View.GONE);
            }

            // Clicks are throttled by isFastDoubleClick. The target is read through getScanLink at
            // click time, so it falls back to "qrScanList" when scanLink is not set.
            scanImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isFastDoubleClick()) {
                        return;
                    }
                    Go2Util.goTo(mContext, "", getScanLink(), "", null);
                }
            });
            final String searchLocation0 = searchLocation;
            // getSearchText only ever delivers null or a non-empty list, so list.get(0) further
            // down always has an element. Null means no usable hot-search data; in that case
            // layout "2" shows the placeholder TextView inside the flipper.
            getSearchText(new ISearchCallBack() {
                @Override
                public void onNext(List<NewsBean> list) {
                    if (list == null) {
                        if (TextUtils.equals("2", searchLocation0)) {
                            viewFlipper.addView(search_tv);
                        }

                        if (!Util.isEmpty(searchText)) {
                            search_tv.setText(searchText);
                        }

                        return;
                    }

                    // Scrolling mode applies only to layout "2" with isHotSearchScroll set. Each
                    // title becomes its own flipper child, and flipping every 3000 ms starts only
                    // when there are at least two titles.
                    if (TextUtils.equals("2", searchLocation0) && ConvertUtils.toBoolean(isHotSearchScroll)) {
                        if (list.size() > 1) {
                            viewFlipper.startFlipping();
                        }
                        for (NewsBean newsBean : list) {
                            View layout = LayoutInflater.from(mContext).inflate(
                                    R.layout.actionbar_search_view_flipper_layout, null);
                            // The title is stored as the tag so that getParamBundle can read back
                            // whichever title is currently visible.
                            layout.setTag(newsBean.getTitle());

                            TextView searchTv = (TextView) layout.findViewById(R.id.search_tv);
                            searchTv.setMaxLines(1);
                            searchTv.setGravity(Gravity.CENTER_VERTICAL);
                            searchTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultSearchTextSize);
                            searchTv.setTextColor(defaultSearchTextColor);
                            searchTv.setText(newsBean.getTitle());

                            ImageView iconImageView = (ImageView) layout.findViewById(R.id.search_iv);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(leftIcon, leftIcon);
                            // Flipper items always use the standard search icon, sized like the
                            // left icon, regardless of searchBarImageType.
                            iconImageView.setBackgroundResource(R.drawable.navbar_center_search_2x);
                            iconImageView.setLayoutParams(lp);
                            viewFlipper.addView(layout);
                        }

                    } else {
                        // In non-scrolling mode only the first title is shown. An empty first
                        // title falls back to the configured placeholder; if there is no
                        // placeholder either, the text is left as it is.
                        if (TextUtils.equals("2", searchLocation0)) {
                            viewFlipper.addView(search_tv);
                        }

                        NewsBean newsBean = list.get(0);
                        if (!Util.isEmpty(newsBean.getTitle())) {
                            search_tv.setText(newsBean.getTitle());
                        } else {
                            if (!Util.isEmpty(searchText)) {
                                search_tv.setText(searchText);
                            }
                        }
                    }
                }
            });

            // Publishes the search link and the scan link. This is reached only through setView
            // with a non-empty configuration, so the TV/radio layout never sets them.
            MultiAppsConfigureUtil.setSearchOutlink(getLink());
            MultiAppsConfigureUtil.setVoiceOutlink(getScanLink());
        }
    }


    private long lastClickTime;

    /**
     * Returns true for a click within 1000 ms of the last accepted click, without moving the
     * timestamp forward. For example, an accepted click at 5000 ms blocks a click at 5600 ms
     * (difference 600) but allows one at 6100 ms (difference 1100). lastClickTime starts at 0, so
     * the first click always passes.
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeDiff = time - lastClickTime;
        if (timeDiff < 1000) {
            return true;
        }

        lastClickTime = time;
        return false;
    }

    public MyViewFlipper getViewFlipper() {
        return viewFlipper;
    }

    /**
     * Returns "" only when the map is empty; a non-empty map without a "link" key yields null.
     */
    public String getLink() {
        if (navigation_columns != null && navigation_columns.size() > 0) {
            return navigation_columns.get("link");
        }
        return "";
    }

    /**
     * Centred only when the "centered" entry is exactly "1".
     */
    public boolean getCentered() {
        if (navigation_columns != null && navigation_columns.size() > 0) {
            return TextUtils.equals("1", navigation_columns.get("centered"));
        }
        return false;
    }

    /**
     * leftMarginSize is read as an integer number of dp with 0 passed as the fallback. For
     * example, "8" gives dp2px(8).
     */
    public int getLeftMargin() {
        if (navigation_columns != null && navigation_columns.size() > 0) {
            int leftMargin = ConvertUtils.toInt(navigation_columns.get("leftMarginSize"), 0);
            return SizeUtils.dp2px(leftMargin);
        }
        return 0;
    }

    /**
     * Same as getLeftMargin but reads rightMarginSize.
     */
    public int getRightMargin() {
        if (navigation_columns != null && navigation_columns.size() > 0) {
            int rightMargin = ConvertUtils.toInt(navigation_columns.get("rightMarginSize"), 0);
            return SizeUtils.dp2px(rightMargin);
        }
        return 0;
    }

    /**
     * Produces a bundle only in scrolling layout "2". It copies the tag of the flipper's current
     * child into searchText, so the placeholder is replaced by whatever title is on screen. The
     * title is returned under "searchHint". An exception, such as a flipper with no current child,
     * is caught and the method returns null.
     */
    public Bundle getParamBundle() {
        try {
            String searchLocation = navigation_columns.get("searchLocation");
            String isHotSearchScroll = navigation_columns.get("isHotSearchScroll");

            if (TextUtils.equals("2", searchLocation) && ConvertUtils.toBoolean(isHotSearchScroll)) {
                if (viewFlipper != null) {
                    searchText = (String) viewFlipper.getCurrentView().getTag();
                }

                if (Util.isEmpty(searchText)) {
                    return null;
                }

                Bundle bundle = new Bundle();
                bundle.putString("searchHint", searchText);
                return bundle;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取扫描 link
     */
    public String getScanLink() {
        // When scanLink is not configured, the fixed route name "qrScanList" is returned.
        if (!Util.isEmpty(navigation_columns.get("scanLink"))) {
            return navigation_columns.get("scanLink");
        } else {
            return "qrScanList";
        }
    }

    /**
     * Requests the "hot_search" URL from the base settings. Invalid data, an empty or unparseable
     * list, and a network error all report null, so the listener sees either null or a list with
     * at least one item.
     */
    private void getSearchText(final ISearchCallBack listener) {
        String url = ConfigureUtils.getUrl(ConfigureUtils.baseset_map, "hot_search");
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                if (!ValidateHelper.isHogeValidData(mContext, json, false)) {
                    listener.onNext(null);
                    return;
                }

                List<NewsBean> list = JsonUtil.getSearchTextList(json);
                if (list != null && list.size() > 0) {
                    listener.onNext(list);
                    return;
                }
                listener.onNext(null);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                listener.onNext(null);
            }
        });
    }

    /**
     * Single-method callback for the hot-search result, where null stands for no titles.
     */
    interface ISearchCallBack {
        void onNext(List<NewsBean> list);
    }
}
