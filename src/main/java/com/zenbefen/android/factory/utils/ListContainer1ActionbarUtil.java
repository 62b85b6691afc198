/*
 * Builds the custom views of one action bar for a list-container module: a search box, a points
 * counter, a language popup, a city label and city logo, and "mine" and location menu entries,
 * styled from the module's configuration map. The add methods create the views and keep them in
 * fields. The update methods later change those same views and do nothing if the matching add
 * method has not run yet. City data fetched by loadCityData is stored in cityList and then used by
 * setActionbarCityLogo to find a logo for the default city name, which addChangeCityLogo sets.
 */
package com.zenbefen.android.factory.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.ListLocationCityBean;
import com.zenbefen.android.factory.bean.ListOtherLanguageBean;
import com.zenbefen.android.factory.bean.LocationCityBean;
import com.zenbefen.android.factory.constants.ListContainerApi;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modlistcontainer1.R;
import com.zenbefen.android.factory.ui.util.ReflectResourceUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ModListContainerDataUtil;
import com.zenbefen.android.factory.util.NewsLocationTabUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ActionbarSearchLayout;
import com.zenbefen.android.factory.widget.ModListContainerStyle1PopupWindow;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListContainer1ActionbarUtil {
    private Context mContext;
    /**
     * Filled only by a successful loadCityData response; until then setActionbarCityLogo can use
     * only the cached preference value.
     */
    private ArrayList<ListLocationCityBean> cityList;
    private Map<String, String> module_data;
    private HogeActionBar actionBar;

    /**
     * Stays null until addSearchLayout runs.
     */
    private ActionbarSearchLayout groupbuy_search_ll;

    /**
     * Both points views are set by addJifenLayout and stay null until then, so updateJifen returns
     * early before that call.
     */
    private TextView tvJifenCount;
    private TextView tvJifenTip;	//积分俩字

    private TextView locationView;

    public ListContainer1ActionbarUtil(Context context, HogeActionBar actionBar, Map<String, String> module_data) {
        this.mContext = context;
        this.actionBar = actionBar;
        this.module_data = module_data;
    }

    public ActionbarSearchLayout addSearchLayout(){
        groupbuy_search_ll = new ActionbarSearchLayout(mContext);
        groupbuy_search_ll.setModuleData(module_data);

        // A centered search layout takes the whole title slot and opens its own link when tapped.
        // Otherwise it is added as menu 8, and no click listener is set here.
        if(groupbuy_search_ll.getCentered()) {
            actionBar.setTitleView(groupbuy_search_ll);
            groupbuy_search_ll.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    Go2Util.goTo(mContext, "", groupbuy_search_ll.getLink(), "", groupbuy_search_ll.getParamBundle());
                }
            });
        } else {
            actionBar.addMenu(8, groupbuy_search_ll, false);
        }

        return groupbuy_search_ll;
    }

    /**
     * Builds a points entry from a tip label and a count label in one row, added as menu 2002.
     * When no user token is set, the count reads "登录" instead of the points value, but the tip
     * stays visible until updateJifen hides it.
     */
    public LinearLayout addJifenLayout(String tip,int jifen_font_color,int tip_txtsize,int jifen_font_size){
        LinearLayout jifenLayout = new LinearLayout(mContext);
        jifenLayout.setOrientation(LinearLayout.HORIZONTAL);
        jifenLayout.setGravity(Gravity.CENTER_VERTICAL);
        tvJifenTip = Util.getNewTextView(mContext);
        tvJifenTip.setTextColor(jifen_font_color);
        tvJifenTip.setGravity(Gravity.CENTER_VERTICAL);
        // The small negative right padding pulls the count label closer to the tip.
        tvJifenTip.setPadding(0, 0, Util.dip2px(-2), 0);
        tvJifenTip.setText(tip);
        tvJifenTip.setTextSize(tip_txtsize);
        tvJifenTip.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        tvJifenCount = Util.getNewTextView(mContext);
        tvJifenCount.setTextColor(jifen_font_color);
        tvJifenCount.setGravity(Gravity.CENTER_VERTICAL);
        tvJifenCount.setPadding(SizeUtils.dp2px(4), 0, SizeUtils.dp2px(4), 0);
        if(Util.isEmpty(Variable.SETTING_USER_TOKEN)){
            tvJifenCount.setTextSize(jifen_font_size);
            tvJifenCount.setText("登录");
        }else {
            tvJifenCount.setTextSize(jifen_font_size);
            tvJifenCount.setText(Variable.GOLD_OR_JIFEN);
            tvJifenCount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        jifenLayout.addView(tvJifenTip);
        jifenLayout.addView(tvJifenCount);
        actionBar.addMenu(2002, jifenLayout, false);

        return jifenLayout;
    }

    /**
     * Refreshes the points entry after the login state changes. Logged out, it shows "登录" in
     * normal weight and hides the tip; logged in, it shows the tip again and the points value in
     * bold.
     */
    public void updateJifen(){
        if(tvJifenCount==null||tvJifenTip==null)
            return;
        if(Util.isEmpty(Variable.SETTING_USER_TOKEN)){
            tvJifenCount.setText("登录");
            tvJifenCount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvJifenTip.setVisibility(View.GONE);
        }else {
            tvJifenTip.setVisibility(View.VISIBLE);
            tvJifenCount.setText(Variable.GOLD_OR_JIFEN);
            tvJifenCount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    /**
     * Parses a JSON array of objects with type, name and link into a list and wraps it in a popup.
     * A tapped row opens the link at that position, using sign as the navigation source.
     */
    public ModListContainerStyle1PopupWindow addChangeLanguage(final String sign,Activity context,String mOther_language_data){
        final List<ListOtherLanguageBean> otherLanguageList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(mOther_language_data);
            int count = jsonArray.length();

            for (int i = 0; i < count; i++) {
                JSONObject jsonObj = (JSONObject) jsonArray.get(i);
                ListOtherLanguageBean otherLanguageBean = new ListOtherLanguageBean();
                otherLanguageBean.setType(jsonObj.optString("type"));
                otherLanguageBean.setName(jsonObj.optString("name"));
                otherLanguageBean.setLink(jsonObj.optString("link"));
                otherLanguageList.add(otherLanguageBean);
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
        ModListContainerStyle1PopupWindow popupWindow = new ModListContainerStyle1PopupWindow(context, otherLanguageList, new ModListContainerStyle1PopupWindow.OnItemClick() {
            @Override
            public void OnClick(int position) {
                // Navigation uses the context given to the constructor, not the activity passed to
                // this method.
                Go2Util.goTo(mContext, Go2Util.join(sign, "", null),otherLanguageList.get(position).getLink(),"",null);
            }
        });
        return popupWindow;
    }

    /**切换城市**/
    private int navLeftLocationCityFont;//左边定位城市字体大小
    private TextView navLeftTextView;
    /**
     * Set by addChangeCityLogo. While it is null or empty, setActionbarCityLogo returns at once,
     * so logos from loadCityData need addChangeCityLogo to run first.
     */
    private String defaultCityShow;

    /**
     * Puts a city label with a down arrow where the back button goes. The font size comes from
     * attrs/locationCity_font, default 13, and is used again each time autoSizeCityShow runs.
     */
    public void addChangeCityLogo(){
        navLeftLocationCityFont = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/locationCity_font", "13"),13);
        LinearLayout mCityLayout;
        navLeftTextView = Util.getNewTextView(mContext);
        navLeftTextView.setPadding(Util.dip2px(4), 0, Util.dip2px(1), 0);
        // Color fallback runs in this order: the module's firstTitleColor, then the module's
        // navBarTitleColor, then the app-wide navBarTitleColor, then white.
        navLeftTextView.setTextColor(ConfigureUtils.getMultiColor(module_data, "attrs/firstTitleColor", ConfigureUtils.getMultiValue(module_data, "attrs/navBarTitleColor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff"))));
        navLeftTextView.setGravity(Gravity.CENTER);
        navLeftTextView.setMaxLines(1);
        navLeftTextView.setEllipsize(TextUtils.TruncateAt.END);
        navLeftTextView.setTextSize(navLeftLocationCityFont);
        defaultCityShow = NewsLocationTabUtil.getLocalColumnName(module_data);
        // The text gets 70dp so that, with the 10dp arrow and the paddings, it fits the 80dp
        // layout given to the row below.
        autoSizeCityShow(defaultCityShow, Util.dip2px(70));
        ImageView breakView = new ImageView(mContext);
        ThemeUtil.setImageResource(breakView, R.drawable.nav_left_textview_down_icon);
        ViewGroup.LayoutParams breakParams = new ViewGroup.LayoutParams(
                Util.dip2px(10), Util.dip2px(9));
        breakView.setLayoutParams(breakParams);
        mCityLayout = new LinearLayout(mContext);
        mCityLayout.setOrientation(LinearLayout.HORIZONTAL);
        mCityLayout.setGravity(Gravity.CENTER);

        mCityLayout.addView(navLeftTextView);
        mCityLayout.addView(breakView);
        RelativeLayout.LayoutParams cityLayoutParams = new RelativeLayout.LayoutParams(Util.dip2px(80), ViewGroup.LayoutParams.MATCH_PARENT);
        mCityLayout.setLayoutParams(cityLayoutParams);
        actionBar.setBackView(mCityLayout);
    }
    /**
     * Shows name at the configured size, then makes it 2 px smaller each pass until the drawn
     * width fits maxWidth. For example, 13sp at density 3 is 39 px, and a name 250 px wide against
     * a 210 px limit drops to 37, 35 and so on until it fits.
     */
    public void autoSizeCityShow(String name, int maxWidth) {
        if (navLeftTextView == null) {
            return;
        }
        navLeftTextView.setText(name);
        navLeftTextView.setTextSize(navLeftLocationCityFont);
        // 文字超出最大宽度时逐步缩小字号（像素）
        while (navLeftTextView.getPaint().measureText(navLeftTextView.getText().toString()) > maxWidth) {
            // getTextSize returns pixels, so the smaller size is set in pixels too; setting it in
            // the default sp unit would scale it again.
            int calSize = (int) navLeftTextView.getTextSize();
            calSize -= 2;
            navLeftTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, calSize);
        }
    }
    public void setActionbarCityLogo() {
        setActionbarCityLogo(defaultCityShow);
    }
    /**
     * Picks a title logo for cityName. It tries the cached preference first, then the fetched city
     * list, and then a bundled default drawable. It does nothing if cityName is empty or no
     * picture and no default are found.
     */
    public void setActionbarCityLogo(String cityName) {
        if (TextUtils.isEmpty(cityName)) {
            return;
        }
        String indexPic = "";
        String pic = SharedPreferenceService.getInstance(mContext).get("location_city_logo_url", "");
        if (!TextUtils.isEmpty(pic)) {
            // The cached value is read as "city:picture". It is used only when it splits into
            // exactly two parts and the city matches. For example, "CityA:logo.png" gives
            // "logo.png" for CityA, and a value with two colons is ignored.
            String[] tempArr = pic.split(":");
            if (tempArr.length == 2 && TextUtils.equals(cityName, tempArr[0])) {
                indexPic = tempArr[1];
            }
        }
        if (TextUtils.isEmpty(indexPic) &&cityList!=null) {
            // The scan does not stop at a match, so if a city appears more than once, the last
            // entry's picture wins.
            for (ListLocationCityBean bean : cityList) {
                ArrayList<LocationCityBean> beanList = bean.getChilds_column_data();
                if (beanList != null) {
                    for (LocationCityBean tempBean : beanList) {
                        if (TextUtils.equals(tempBean.getCity(), cityName)) {
                            indexPic = tempBean.getIndexpic();
                        }
                    }
                }
            }
        }

        int defaultRes = 0;
        if (Util.isEmpty(indexPic)) {
            // The bundled drawable is looked up by name only when there is no picture URL. A
            // result of 0 means no such resource exists.
            defaultRes = ReflectResourceUtil.getDrawableId(mContext, "containerstyle1_default_city_logo");
        }
        if (defaultRes == 0 && Util.isEmpty(indexPic)) {
            return;
        }

        View titleView = actionBar.getTitleView();
        if (titleView != null) {
            // A search box in the title slot takes priority, so the logo never replaces it.
            if (titleView instanceof ActionbarSearchLayout) {
                return;
            }
            // The tag marks a logo made by this method, so a repeat call reloads the image in
            // place instead of building a new view. String.valueOf turns a null tag into "null",
            // which does not match.
            if (titleView instanceof ImageView && TextUtils.equals(String.valueOf(titleView.getTag()), "location_logo")) {
                ImageLoaderUtil.loadingImg(mContext, indexPic, (ImageView) titleView, defaultRes);
            } else {
                // Any other title view is cleared first so that the logo is the only title.
                actionBar.removeTitleViews();
                ImageView logo = new ImageView(mContext);
                logo.setTag("location_logo");
                logo.setPadding(0, Util.dip2px(11), 0, Util.dip2px(11));
                ImageLoaderUtil.loadingImg(mContext, indexPic, logo, defaultRes);
                actionBar.setTitleView(logo);
            }
        } else {
            ImageView logo = new ImageView(mContext);
            logo.setTag("location_logo");
            logo.setPadding(0, Util.dip2px(11), 0, Util.dip2px(11));
            ImageLoaderUtil.loadingImg(mContext, indexPic, logo, defaultRes);
            actionBar.setTitleView(logo);
        }
    }
    /**
     * The module_data parameter hides the field here, so the area URL comes from the map passed
     * in. On a valid response, the city list is replaced and the default city's logo is applied.
     * Invalid data, parse exceptions and network errors are all ignored, so the earlier list
     * stays.
     */
    public void loadCityData(Map<String, String> module_data){
        String url = ListContainerApi.getListContainerAreaApi(module_data);
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String json) {
                try {
                    if (!ValidateHelper.isValidData(mContext, json)) {
                        return;
                    }
                    cityList = ModListContainerDataUtil.getNewCityDatas(json);
                    setActionbarCityLogo(defaultCityShow);
                } catch (Exception e) {

                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String arg0) {


            }
        });

    }
    /**积分、我的、位置样式**/
    public void addFJTVStyle(String sign){
        // A left icon is placed only when navigate_left_action is configured; its icon name comes
        // from navigate_left_action_icon.
        if (!TextUtils.isEmpty(ConfigureUtils.getMultiValue(module_data,"attrs/navigate_left_action", ""))){
            addLeftMenu(ConfigureUtils.getMultiValue(module_data, "attrs/navigate_left_action_icon", ""));
        }
        //积分
        int showTheme = Color.parseColor("#FF012740");
        String showJifenModuleSign = ConfigureUtils.getMultiValue(module_data, "attrs/showJifenModuleSign", "");
        // The tip "积\n分" breaks over two lines to sit beside the count. The 12dp left padding is
        // applied to the whole row after it is built.
        LinearLayout jifenLayout = addJifenLayout("积\n分", showTheme, 10, 14);
        jifenLayout.setPadding(SizeUtils.dp2px(12),0,0,0);
        // Without showJifenModuleSign, the points entry gets no click handler. With it, a
        // logged-out user goes to login; otherwise the user goes to that module's jifenLink if it
        // is set, or else to the "jifen" link under this sign.
        if(!TextUtils.isEmpty(showJifenModuleSign)){
            final String finalShowJifenModuleSign = showJifenModuleSign;
            jifenLayout.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    if(Util.isEmpty( Variable.SETTING_USER_TOKEN)){
                        Go2Util.goLoginActivity(mContext, sign);
                        return;
                    }
                    if (!TextUtils.isEmpty(ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(finalShowJifenModuleSign), "attrs/jifenLink", ""))) {
                        Go2Util.goTo(mContext, finalShowJifenModuleSign, ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(finalShowJifenModuleSign), "attrs/jifenLink", ""), "", null);
                    } else {
                        Go2Util.goTo(mContext, Go2Util.join(sign, "", null), "jifen", "", null);
                    }
                }
            });
        }
        //我的
        View myLayout = addMineLayout(showTheme, 16);
        // Tapping "我的" always opens the user center for this sign.
        myLayout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Go2Util.goUserCenterActivity(mContext, sign, true);
            }
        });
        //位置
        addActionbarLocation(showTheme, 15);

    }

    /**
     * A bold "我的" label with a thin divider drawable on its left, sized 1 by 10 dp, added as menu
     * 2003.
     */
    private View addMineLayout(int color,int txt_size){
        TextView mineFontView = Util.getNewTextView(mContext);
        mineFontView.setTextColor(color);
        mineFontView.setGravity(Gravity.CENTER_VERTICAL);
        mineFontView.setPadding(0,0,Util.dip2px(6),0);
        mineFontView.setText("我的");
        mineFontView.setTextSize(txt_size);
        mineFontView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mineFontView.setCompoundDrawablePadding(SizeUtils.dp2px(6));
        ThemeUtil.setDrawableLeft(mContext,mineFontView,R.drawable.list_container1_shape_line);
        Util.setCompoundDrawables(mineFontView,Util.dip2px(1),Util.dip2px(10),0);
        actionBar.addMenu(2003,mineFontView,false);
        return mineFontView;
    }

    /**
     * A bold location label with a pin icon sized 12 by 15 dp, added as menu 2004. It is stored in
     * locationView so that updateLocation can change it, and it starts with the current global
     * city name.
     */
    private View addActionbarLocation(int color,int txt_size){
        locationView = Util.getNewTextView(mContext);
        locationView.setTextColor(color);
        locationView.setGravity(Gravity.CENTER_VERTICAL);
        locationView.setPadding(0,0,Util.dip2px(15),0);
        locationView.setText("位置");
        locationView.setTextSize(txt_size);
        locationView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        locationView.setCompoundDrawablePadding(SizeUtils.dp2px(2));
        ThemeUtil.setDrawableLeft(mContext,locationView,R.drawable.list_container1_nav_location);
        Util.setCompoundDrawables(locationView,Util.dip2px(12),Util.dip2px(15),0);
        actionBar.addMenu(2004,locationView,false);
        updateLocation(Variable.CITY_NAME);
        return locationView;
    }

    /**
     * Shows cityName when it is not empty; otherwise it falls back to the global city name. It
     * does nothing before addActionbarLocation has run.
     */
    public void updateLocation(String cityName){
        if(locationView!=null) {
            if(!TextUtils.isEmpty(cityName))
                locationView.setText(cityName);
            else
                locationView.setText(Variable.CITY_NAME);
        }
    }

    private void addLeftMenu(String showleft_icon) {
        // The icon is looked up by its configured name. If none is found, the app's default left
        // logo is used.
        Drawable drawable = ThemeUtil.getDrawable(showleft_icon);
        if (drawable != null) {
            ImageView imageView = getLeftMenuView();
            imageView.setImageDrawable(drawable);
            actionBar.setBackView(imageView);
        } else {
            actionBar.setBackView(com.zenbefen.android.factory.compbase.R.drawable.app_left_log, false);
        }
    }

    private ImageView getLeftMenuView() {
        // The left margin comes from attrs/navigate_left_action_space in dp, default 0. The icon
        // itself is a fixed 38dp square.
        int leftMenuViewLeftSpace = SizeUtils.dp2px(ConfigureUtils.getMultiNum(module_data, "attrs/navigate_left_action_space", 0));
        RelativeLayout.LayoutParams leftMenuViewParams = new RelativeLayout.LayoutParams(SizeUtils.dp2px(38), SizeUtils.dp2px(38));
        leftMenuViewParams.leftMargin = leftMenuViewLeftSpace;
        ImageView imageView = new ImageView(mContext);
        imageView.setLayoutParams(leftMenuViewParams);

        return imageView;
    }

}
