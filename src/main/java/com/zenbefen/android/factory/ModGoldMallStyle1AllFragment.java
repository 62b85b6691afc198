/*
 * Builds and fills the points-mall home screen: a list with a header of up to three recommended
 * goods, an image slider, and a footer strip of exchanging items. getContentView creates the
 * ListViewLayout first, then attaches the header and footer to it, sets the adapter and registers
 * this fragment as the list's load callback. onLoadMore fetches the home JSON into jsonHomeBean,
 * appends its list to the adapter, and then redraws the header and the footer from that same bean.
 * The slider data comes from a separate request that can finish before or after the list data and
 * only touches the slider container. The header click listeners read recommendations when they are
 * clicked, so they follow whichever load ran last.
 */
package com.zenbefen.android.factory;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.adapter.ModGoldMallStyle1HomeAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.ExchangingBean;
import com.zenbefen.android.factory.bean.GoldMallHomeBean;
import com.zenbefen.android.factory.bean.GoldMallSlideBean;
import com.zenbefen.android.factory.bean.GoodsInfoBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.ModGoldMallModuleData;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modgoldmallstyle1.R;
import com.zenbefen.android.factory.ui.views.imageview.RoundImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ModGoldMallDataUtil;
import com.zenbefen.android.factory.util.ModGoldMallUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.view.countdownview.CountdownView;
import com.zenbefen.android.factory.view.countdownview.MyCountdownView;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.factory.views.comp.slider.LoadImageCallback;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 积分商城Style1 主页
 */
public class ModGoldMallStyle1AllFragment extends BaseSimpleFragment implements DataLoadListener {
    /**
     * Header views looked up once in initHomeHeader; names ending in 01, 02 and 03 belong to
     * recommendation slots 0, 1 and 2.
     */
    private LinearLayout mGoldmall_header_vp, mGoldmall_header_goods_gold01_price_ll, mGoldmall_header_goods_gold02_price_ll, mGoldmall_header_goods_gold03_price_ll, mGoldmall_footer_view_ll;
    private RoundImageView mTimelimited_goods01_img, mGoldmall_header_goods_gold02_img, mGoldmall_header_goods_gold03_img;
    private ImageView mGoldmall_header_iv01, mGoldmall_header_iv02;
    private RelativeLayout mGoldmall_header_mymall, mGoldmall_header_mygold, mGoldmall_header_goods02, mGoldmall_header_goods03;
    private LinearLayout mGoldmall_header, mGoldmall_header_goods01;
    private TextView mGoldmall_header_goods_gold02_word, mGoldmall_header_goods_gold03_word, mGoldmall_header_goods_gold01_word, mGoldmall_header_goods01tv, mGoldmall_header_goods02tv, mGoldmall_header_goods03tv,
            mGoldmall_header_goods_gold01_num, mGoldmall_header_goods_gold02_num, mGoldmall_header_goods_gold03_num, mGoldmall_header_goods_gold01_price, mGoldmall_header_goods_gold02_price,
            mGoldmall_header_goods_gold03_price, mGoldmall_header_mymalltv01, mGoldmall_header_mymalltv02, goldmall_header_goods_former_money01, goldmall_header_goods_former_money02,
            goldmall_header_goods_former_money03, mGoldmall_header_goods01_limit_time, mGoldmall_header_goods01_type, mGoldmall_header_goods02_type, mGoldmall_header_goods03_type;
    //积分/金币单位
    private String goldMallCurrencyUnit;
    /**
     * Countdown shown only on the first slot, and only for type 2 items; onResume restarts it.
     */
    private MyCountdownView mGoldmall_header_goods01_countdownview;
    private LinearLayout goldmall_header_goods01_limit_layout;
    /**
     * Slider height divided by width, read from config with default 0.46; for example a width of
     * 1080 px gives a height of about 496 px.
     */
    private float cardScale;
    private View headerview, footerview;
    private SliderImageViewBase slideImageView;
    /**
     * Replaced on every load by setDataHomeHeader; the slot click listeners index into it when
     * clicked, so they open the items from the latest load.
     */
    private ArrayList<GoodsInfoBean> recommendations;

    /**
     * Last parsed home response; setDataHomeHeader and setDataHomeHFooter read it and are only
     * called after a non-null parse.
     */
    private GoldMallHomeBean jsonHomeBean;

    private ListViewLayout listViewLayout;
    private ModGoldMallStyle1HomeAdapter modGoldMallStyle1HomeAdapter;

    private ArrayList<ExchangingBean> exchangingList;//滚动兑换
    private LinearLayout mGoldmall_footer_view;

    /**
     * Bottom padding source in dp; set from the arguments or from the module default in
     * initListView.
     */
    private int menuHeight;
    /**
     * Set by the slide request's success callback and read later by setSlideData and by each
     * slider image's load callback.
     */
    private ArrayList<GoldMallSlideBean> jsonSlideBeanList;//轮播图

    /**
     * Builds the view in a fixed order: config values, list, header, footer, adapter, callbacks,
     * data requests, login listener registration.
     */
    @Override
    protected View getContentView(LayoutInflater mLayoutInflater) {
        super.getContentView(mLayoutInflater);
        goldMallCurrencyUnit = ModGoldMallModuleData.getGoldMallCurrencyUnit(module_data);
        // A missing config value falls back to "0.46", so cardScale is never left unset.
        cardScale = ConvertUtils.toFloat(ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/slider_aspect_ratio", "0.46"));
        // Must run before initHomeHeader and initHomeHFooter, because both attach their views to
        // listViewLayout.
        initListView();
        initHomeHeader();
        initHomeHFooter();
        // The default "0" converts to false; the flag is only handed to the adapter.
        boolean showAllContent = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showAllContent", "0"), false);
        modGoldMallStyle1HomeAdapter = new ModGoldMallStyle1HomeAdapter(mContext, sign, showAllContent);
        listViewLayout.setAdapter(modGoldMallStyle1HomeAdapter);
        // From here the list calls this fragment's onLoadMore to load data.
        listViewLayout.setListLoadCall(this);

        // Pull-up loading is switched off and the list's own footer is removed, so the exchanging
        // strip is the only footer that can show.
        listViewLayout.setPullLoadEnable(false);
        listViewLayout.getListView().removeFooterView(listViewLayout.getListView().mFooterView.getView());
        // The slider request runs on its own; its result goes only to the slider container, so it
        // does not depend on the list load.
        getSlideData();

        // Starts the first load after the adapter and the load callback are set, so incoming data
        // has somewhere to go.
        listViewLayout.firstLoad();
        // Paired with the unregister call in onDestroy.
        LoginUtil.getInstance(mContext).register(this);
        return listViewLayout;
    }

    @Override
    public void left2Right() {
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // Hidden both through the action bar's own flag and through view visibility.
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The countdown view exists by now because getContentView runs before the fragment is
        // resumed.
        mGoldmall_header_goods01_countdownview.restart();
    }

    /**
     * Adds one tile per exchanging item to the horizontal footer container; onLoadMore calls it
     * only when that list is non-empty.
     */
    private void setDataHomeHFooter() {
        // 刷新时先清掉上次添加的兑换条目
        mGoldmall_footer_view.removeAllViews();
        if (jsonHomeBean.getExchanging().size() > 0) {
            int size = jsonHomeBean.getExchanging().size();
            for (int i = 0; i < size; i++) {
                final ExchangingBean exchangingBean = jsonHomeBean.getExchanging().get(i);
                // Each tile is inflated without a parent; its size comes from the LayoutParams
                // passed to addView below.
                View mView = LayoutInflater.from(mContext).inflate(R.layout.goldmall_exchange_item, null);
                RoundImageView exchangeIV = (RoundImageView) mView.findViewById(R.id.goldmall_exchange_goods_iv);
                TextView exchangeTV = (TextView) mView.findViewById(R.id.goldmall_exchange_goods_name);
                TextView exchangePerson = (TextView) mView.findViewById(R.id.goldmall_exchange_goods_username);
                TextView exchangeTime = (TextView) mView.findViewById(R.id.goldmall_exchange_goods_time);
                exchangeIV.setScaleType(ImageView.ScaleType.FIT_XY);
                // Square image at 32% of screen width; for example 1080 px gives 345 px.
                int width = (int) (Variable.WIDTH * 0.32);
                exchangeIV.setLayoutParams(new LinearLayout.LayoutParams(width, width));
                ModGoldMallUtil.loadImage(mContext, exchangingBean.getIndexpic() == null ? null : exchangingBean.getIndexpic().getPicData(), exchangeIV, width, width, 0);
                exchangeTV.setText(exchangingBean.getTitle());
                exchangePerson.setText(exchangingBean.getUserName());
                exchangeTime.setText(exchangingBean.getExchangeTimeText());
                // The bean is stored on the tile so the click listener reads the item from the
                // clicked view.
                mView.setTag(exchangingBean);
                mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ExchangingBean bean = (ExchangingBean) v.getTag();
                        Bundle bundle = new Bundle();
                        bundle.putString("id", bean.getId());
                        // Opens the detail page of this module with the item id in the bundle.
                        Go2Util.goTo(mContext, Go2Util.join(sign, "ModGoldMallStyle1Detail", null), "", "", bundle);
                    }
                });
                // The tile is the image width plus 22 converted by Util.toDip, and its height is
                // 1.41 times that; for example 345 + 66 = 411 gives a height of 579.
                int width2 = (int) (Variable.WIDTH * 0.32 + Util.toDip(22));
                mGoldmall_footer_view.addView(mView, new LinearLayout.LayoutParams(width2, (int) (width2 * 1.41)));
            }
        }
    }

    /**
     * Fills up to three header slots from recommendations in order; a slot is shown only if its
     * index exists and is non-null, and the whole header is hidden when the list is null or empty.
     */
    private void setDataHomeHeader() {
        recommendations = jsonHomeBean.getRecommendations();
        if (recommendations != null && recommendations.size() > 0) {
            mGoldmall_header.setVisibility(View.VISIBLE);
            if (recommendations.size() > 0 && recommendations.get(0) != null) {
                mGoldmall_header_goods01.setVisibility(View.VISIBLE);
                // Type 1, 2 and 3 pick the label text; any other value leaves the label as the
                // previous load left it.
                switch (Integer.valueOf(recommendations.get(0).getType())) {
                    case 1:
                        mGoldmall_header_goods01_type.setText(Util.getString(R.string.mymallhome_left_exchange));
                        break;
                    case 2:
                        // Only type 2 opens the time-limit row with its countdown.
                        Util.setVisibility(goldmall_header_goods01_limit_layout, View.VISIBLE);

                        long now = System.currentTimeMillis();
                        // The start and end times arrive as seconds, and appending "000" turns
                        // them into milliseconds; for example "5" becomes 5000.
                        long startTime = Long.parseLong(recommendations.get(0).getStart_time() + "000");
                        long endTime = Long.parseLong(recommendations.get(0).getEnd_time() + "000");

                        // There are three states: before the start it counts down to the start,
                        // during the sale it counts down to the end, and after the end it shows
                        // the ended text with no countdown.
                        if (now <= startTime) {
                            mGoldmall_header_goods01_limit_time.setText(Util.getString(R.string.starttimedis));
                            mGoldmall_header_goods01_countdownview.setVisibility(View.VISIBLE);
                            mGoldmall_header_goods01_countdownview.start(startTime - now);
                            mGoldmall_header_goods01_countdownview.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                                @Override
                                public void onEnd(CountdownView cv) {
                                    //开始时间已到，刷新数据
                                    onLoadMore(listViewLayout, true);
                                }
                            });
                        } else if (now <= endTime) {
                            mGoldmall_header_goods01_limit_time.setText(Util.getString(R.string.endtimedis));
                            mGoldmall_header_goods01_countdownview.setVisibility(View.VISIBLE);
                            mGoldmall_header_goods01_countdownview.start(endTime - now);
                            mGoldmall_header_goods01_countdownview.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                                @Override
                                public void onEnd(CountdownView cv) {
                                    // When the sale ends in place the text switches without a
                                    // reload, and the countdown view is hidden.
                                    mGoldmall_header_goods01_limit_time.setText(Util.getString(R.string.timeended));
                                    mGoldmall_header_goods01_countdownview.setVisibility(View.GONE);
                                }
                            });
                        } else {
                            mGoldmall_header_goods01_limit_time.setText(Util.getString(R.string.timeended));
                            mGoldmall_header_goods01_countdownview.setVisibility(View.GONE);
                        }
                        mGoldmall_header_goods01_type.setText(Util.getString(R.string.mymallhome_left_purchase));
                        break;
                    case 3:
                        mGoldmall_header_goods01_type.setText(Util.getString(R.string.mymallhome_left_lottery));
                        break;
                }
                mGoldmall_header_goods01tv.setText(recommendations.get(0).getTitle());
                mGoldmall_header_goods_gold01_num.setText(recommendations.get(0).getCost());
                // The price row is hidden first and shown again only when a price is present, so a
                // price from an earlier load does not stay on screen.
                mGoldmall_header_goods_gold01_price_ll.setVisibility(View.GONE);
                if (!ModGoldMallUtil.isEmpty(recommendations.get(0).getPrice())) {
                    mGoldmall_header_goods_gold01_price_ll.setVisibility(View.VISIBLE);
                    mGoldmall_header_goods_gold01_price.setText(recommendations.get(0).getPrice());
                }
                // Only a non-empty market price is written and struck through.
                if (!TextUtils.isEmpty(recommendations.get(0).getMarket_price())) {
                    goldmall_header_goods_former_money01.setText("￥" + recommendations.get(0).getMarket_price());
                    goldmall_header_goods_former_money01.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                }
                // A market price that converts to 0 hides the struck-through field.
                if (ConvertUtils.toDouble(recommendations.get(0).getMarket_price()) == 0)
                    goldmall_header_goods_former_money01.setVisibility(View.GONE);
                // A ratio of 0, which is also the default, means the image height falls back to
                // 0.363 times its width.
                float limitPicRatio = ConvertUtils.toFloat(ConfigureUtils.getMultiValue(module_data, "attrs/goodsExchangeLeftPicRatio", "0"));
                // For example, with a width of 1080 px and 18 converted to 54 px, the image is 486
                // px wide and (int)(486 * 0.363) = 176 px tall.
                int limitWidth = Variable.WIDTH / 2 - Util.toDip(18);//左边图片的宽度 = 屏幕宽度一半 - 两边margin
                int limitHeight;
                if (limitPicRatio == 0)
                    limitHeight = (int) (limitWidth * 0.363);
                else
                    limitHeight = (int) (limitWidth * limitPicRatio);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(limitWidth, limitHeight);
                // These margin values are in raw pixels, not converted.
                lp.setMargins(0, 7, 0, 0);
                // FIT_XY stretches the image to exactly the width and height computed above.
                mTimelimited_goods01_img.setScaleType(ImageView.ScaleType.FIT_XY);
                mTimelimited_goods01_img.setBorderRadius(2);
                mTimelimited_goods01_img.setType(1);
                mTimelimited_goods01_img.setLayoutParams(lp);
                ModGoldMallUtil.loadImage(mContext, recommendations.get(0).getIndexpic() == null ? null : recommendations.get(0).getIndexpic().getPicData(), mTimelimited_goods01_img, limitWidth, limitHeight, 0);
            } else {
                mGoldmall_header_goods01.setVisibility(View.GONE);
            }

            // Slot 1 uses the right-side label strings for the same three type codes and has no
            // countdown.
            if (recommendations.size() > 1 && recommendations.get(1) != null) {
                mGoldmall_header_goods02.setVisibility(View.VISIBLE);
                switch (Integer.valueOf(recommendations.get(1).getType())) {
                    case 1:
                        mGoldmall_header_goods02_type.setText(Util.getString(R.string.mymallhome_right_exchange));
                        break;
                    case 2:
                        mGoldmall_header_goods02_type.setText(Util.getString(R.string.mymallhome_right_purchase));
                        break;
                    case 3:
                        mGoldmall_header_goods02_type.setText(Util.getString(R.string.mymallhome_right_lottery));
                        break;
                }
                mGoldmall_header_goods02tv.setText(recommendations.get(1).getTitle());
                mGoldmall_header_goods_gold02_num.setText(recommendations.get(1).getCost());
                mGoldmall_header_goods_gold02_price_ll.setVisibility(View.GONE);
                if (!ModGoldMallUtil.isEmpty(recommendations.get(1).getPrice())) {
                    mGoldmall_header_goods_gold02_price_ll.setVisibility(View.VISIBLE);
                    mGoldmall_header_goods_gold02_price.setText(recommendations.get(1).getPrice());
                }
                // An empty market price is written as 0, and the next check hides the field when
                // the value converts to 0.
                goldmall_header_goods_former_money02.setText("￥" + (Util.isEmpty(recommendations.get(1).getMarket_price()) ? 0 : recommendations.get(1).getMarket_price()));
                goldmall_header_goods_former_money02.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                if (ConvertUtils.toDouble(recommendations.get(1).getMarket_price()) == 0)
                    goldmall_header_goods_former_money02.setVisibility(View.GONE);
                // Square thumbnail at 11% of screen width; for example 1080 px gives 118 px.
                int width = (int) (Variable.WIDTH * 0.11);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, width);
                lp.setMargins(0, 4, 0, 0);
                // Pins the thumbnail to the right edge, directly under the slot's type label.
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                lp.addRule(RelativeLayout.BELOW, mGoldmall_header_goods02_type.getId());
                mGoldmall_header_goods_gold02_img.setScaleType(ImageView.ScaleType.FIT_XY);
                mGoldmall_header_goods_gold02_img.setBorderRadius(2);
                mGoldmall_header_goods_gold02_img.setType(1);
                mGoldmall_header_goods_gold02_img.setLayoutParams(lp);
                ModGoldMallUtil.loadImage(mContext, recommendations.get(1).getIndexpic() == null ? null : recommendations.get(1).getIndexpic().getPicData(), mGoldmall_header_goods_gold02_img, width, width, 0);
            } else {
                mGoldmall_header_goods02.setVisibility(View.GONE);
            }
            // Slot 2 repeats the slot 1 logic with its own views and recommendations.get(2).
            if (recommendations.size() > 2 && recommendations.get(2) != null) {
                mGoldmall_header_goods03.setVisibility(View.VISIBLE);
                switch (Integer.valueOf(recommendations.get(2).getType())) {
                    case 1:
                        mGoldmall_header_goods03_type.setText(Util.getString(R.string.mymallhome_right_exchange));
                        break;
                    case 2:
                        mGoldmall_header_goods03_type.setText(Util.getString(R.string.mymallhome_right_purchase));
                        break;
                    case 3:
                        mGoldmall_header_goods03_type.setText(Util.getString(R.string.mymallhome_right_lottery));
                        break;
                }
                mGoldmall_header_goods03tv.setText(recommendations.get(2).getTitle());
                mGoldmall_header_goods_gold03_num.setText(recommendations.get(2).getCost());
                // The market price text is set before the price row is reset here, which differs
                // from slot 1, but each view ends up in the same state.
                goldmall_header_goods_former_money03.setText("￥" + (Util.isEmpty(recommendations.get(2).getMarket_price()) ? 0 : recommendations.get(2).getMarket_price()));
                mGoldmall_header_goods_gold03_price_ll.setVisibility(View.GONE);
                if (!ModGoldMallUtil.isEmpty(recommendations.get(2).getPrice())) {
                    mGoldmall_header_goods_gold03_price_ll.setVisibility(View.VISIBLE);
                    mGoldmall_header_goods_gold03_price.setText(recommendations.get(2).getPrice());
                }
                goldmall_header_goods_former_money03.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                if (ConvertUtils.toDouble(recommendations.get(2).getMarket_price()) == 0)
                    goldmall_header_goods_former_money03.setVisibility(View.GONE);
                int width = (int) (Variable.WIDTH * 0.11);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, width);
                lp.setMargins(0, 4, 0, 0);
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                lp.addRule(RelativeLayout.BELOW, mGoldmall_header_goods03_type.getId());
                mGoldmall_header_goods_gold03_img.setScaleType(ImageView.ScaleType.FIT_XY);
                mGoldmall_header_goods_gold03_img.setBorderRadius(2);
                mGoldmall_header_goods_gold03_img.setType(1);
                mGoldmall_header_goods_gold03_img.setLayoutParams(lp);
                ModGoldMallUtil.loadImage(mContext, recommendations.get(2).getIndexpic() == null ? null : recommendations.get(2).getIndexpic().getPicData(), mGoldmall_header_goods_gold03_img, width, width, 0);
            } else {
                mGoldmall_header_goods03.setVisibility(View.GONE);
            }
        } else {
            mGoldmall_header.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化页面底部
     */
    private void initHomeHFooter() {
        // The footer is inflated once and attached at once, with its container hidden; onLoadMore
        // later removes or re-adds it depending on the exchanging data.
        footerview = mLayoutInflater.inflate(R.layout.goldmall_list_home_footer, null);
        mGoldmall_footer_view_ll = (LinearLayout) footerview.findViewById(R.id.goldmall_footer_view_ll);
        mGoldmall_footer_view = (LinearLayout) footerview.findViewById(R.id.goldmall_footer_view);
        listViewLayout.getListView().addFooterView(footerview);
        mGoldmall_footer_view_ll.setVisibility(View.GONE);
    }

    /**
     * Creates the list container and sets its bottom padding from the menu height.
     */
    private void initListView() {
        listViewLayout = new ListViewLayout(mContext, null, 0, 0);
        listViewLayout.setBackgroundColor(0xF5F5F5F5);
        // A menu height of 0 from the arguments falls back to the module's menu height, except
        // when isMoreModule is true for this sign.
        menuHeight = getArguments().getInt(Constants.MENU_HEIGHT);
        if (menuHeight == 0 && !ConfigureUtils.isMoreModule(sign)) {
            menuHeight = ModuleData.getMenuHeight();
        }
        if (listViewLayout != null) {
            // The padding is menuHeight passed through Util.toDip; 0 adds no padding.
            listViewLayout.setPadding(0, 0, 0, Util.toDip(menuHeight));
        }
    }

    /**
     * 初始化页面头部
     */
    private void initHomeHeader() {
        // Inflates the header, looks up every header view, hides all three slots until data
        // arrives, and wires the header's click targets.
        headerview = mLayoutInflater.inflate(R.layout.goldmall_list_home_header, null);
        mGoldmall_header = (LinearLayout) headerview.findViewById(R.id.goldmall_header);
        mGoldmall_header_vp = (LinearLayout) headerview.findViewById(R.id.goldmall_header_vp);
        mGoldmall_header_goods_gold01_price_ll = (LinearLayout) headerview.findViewById(R.id.goldmall_header_goods_gold01_price_ll);
        mGoldmall_header_goods_gold02_price_ll = (LinearLayout) headerview.findViewById(R.id.goldmall_header_goods_gold02_price_ll);
        mGoldmall_header_goods_gold03_price_ll = (LinearLayout) headerview.findViewById(R.id.goldmall_header_goods_gold03_price_ll);
        mGoldmall_header_mymall = (RelativeLayout) headerview.findViewById(R.id.goldmall_header_mymall);
        mGoldmall_header_goods01_type = (TextView) headerview.findViewById(R.id.goldmall_header_goods01_type);
        mGoldmall_header_goods02_type = (TextView) headerview.findViewById(R.id.goldmall_header_goods02_type);
        mGoldmall_header_goods03_type = (TextView) headerview.findViewById(R.id.goldmall_header_goods03_type);
        mGoldmall_header_goods01_limit_time = (TextView) headerview.findViewById(R.id.goldmall_header_goods01_limit_time);
        goldmall_header_goods01_limit_layout = (LinearLayout) headerview.findViewById(R.id.goldmall_header_goods01_limit_layout);
        mGoldmall_header_iv01 = (ImageView) headerview.findViewById(R.id.goldmall_header_iv01);
        mGoldmall_header_mymalltv01 = (TextView) headerview.findViewById(R.id.goldmall_header_mymalltv01);
        mGoldmall_header_mygold = (RelativeLayout) headerview.findViewById(R.id.goldmall_header_mygold);
        mGoldmall_header_iv02 = (ImageView) headerview.findViewById(R.id.goldmall_header_iv02);
        mGoldmall_header_mymalltv02 = (TextView) headerview.findViewById(R.id.goldmall_header_mymalltv02);
        // The label and each "word" view below end with the configured currency unit.
        mGoldmall_header_mymalltv02.setText(ResourceUtils.getString(R.string.goldmall_header_mymalltv02) + goldMallCurrencyUnit);
        mGoldmall_header_goods01 = (LinearLayout) headerview.findViewById(R.id.goldmall_header_goods01);
        mTimelimited_goods01_img = (RoundImageView) headerview.findViewById(R.id.timelimited_goods01_img);
        mGoldmall_header_goods01tv = (TextView) headerview.findViewById(R.id.goldmall_header_goods01tv);
        mGoldmall_header_goods_gold01_num = (TextView) headerview.findViewById(R.id.goldmall_header_goods_gold01_num);
        mGoldmall_header_goods_gold01_word = (TextView) headerview.findViewById(R.id.goldmall_header_goods_gold01_word);
        mGoldmall_header_goods_gold01_word.setText(goldMallCurrencyUnit);
        goldmall_header_goods_former_money01 = (TextView) headerview.findViewById(R.id.goldmall_header_goods_former_money01);

        mGoldmall_header_goods_gold01_price = (TextView) headerview.findViewById(R.id.goldmall_header_goods_gold01_price);
        mGoldmall_header_goods_gold02_price = (TextView) headerview.findViewById(R.id.goldmall_header_goods_gold02_price);
        mGoldmall_header_goods_gold03_price = (TextView) headerview.findViewById(R.id.goldmall_header_goods_gold03_price);
        mGoldmall_header_goods03 = (RelativeLayout) headerview.findViewById(R.id.goldmall_header_goods03);
        mGoldmall_header_goods02tv = (TextView) headerview.findViewById(R.id.goldmall_header_goods02tv);
        mGoldmall_header_goods_gold02_num = (TextView) headerview.findViewById(R.id.goldmall_header_goods_gold02_num);
        mGoldmall_header_goods_gold02_word = (TextView) headerview.findViewById(R.id.goldmall_header_goods_gold02_word);
        mGoldmall_header_goods_gold02_word.setText(goldMallCurrencyUnit);
        goldmall_header_goods_former_money02 = (TextView) headerview.findViewById(R.id.goldmall_header_goods_former_money02);

        mGoldmall_header_goods_gold02_img = (RoundImageView) headerview.findViewById(R.id.goldmall_header_goods_gold02_img);
        mGoldmall_header_goods02 = (RelativeLayout) headerview.findViewById(R.id.goldmall_header_goods02);
        mGoldmall_header_goods03tv = (TextView) headerview.findViewById(R.id.goldmall_header_goods03tv);
        mGoldmall_header_goods_gold03_num = (TextView) headerview.findViewById(R.id.goldmall_header_goods_gold03_num);
        mGoldmall_header_goods_gold03_word = (TextView) headerview.findViewById(R.id.goldmall_header_goods_gold03_word);
        mGoldmall_header_goods_gold03_word.setText(goldMallCurrencyUnit);
        goldmall_header_goods_former_money03 = (TextView) headerview.findViewById(R.id.goldmall_header_goods_former_money03);
        mGoldmall_header_goods_gold03_img = (RoundImageView) headerview.findViewById(R.id.goldmall_header_goods_gold03_img);
        mGoldmall_header_goods01_countdownview = (MyCountdownView) headerview.findViewById(R.id.goldmall_header_goods01_countdownview);
        // The click lookups below go through listViewLayout.getChildAt(0) rather than headerview,
        // so they rely on the header being reachable from that first child.
        listViewLayout.setHeaderView(headerview);
        // Slots stay hidden until setDataHomeHeader shows the ones that have data.
        mGoldmall_header_goods01.setVisibility(View.GONE);
        mGoldmall_header_goods02.setVisibility(View.GONE);
        mGoldmall_header_goods03.setVisibility(View.GONE);
        listViewLayout.getChildAt(0).findViewById(R.id.goldmall_header_mymall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Routes through ModGoldMallUtil.onSubmitAction with the target page name; the
                // gold-detail entry below does the same.
                ModGoldMallUtil.onSubmitAction(mContext, sign, "ModGoldMallStyle1MyMall", null);
            }
        });
        listViewLayout.getChildAt(0).findViewById(R.id.goldmall_header_mygold).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModGoldMallUtil.onSubmitAction(mContext, sign, "ModGoldMallStyle1GoldDetail", null);
            }
        });

        /**
         * 点击第一个商品，进入详情
         */
        mGoldmall_header_goods01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Reads recommendations when clicked; a slot is only visible when its index was
                // filled by the last load.
                bundle.putString("id", recommendations.get(0).getId());
                Go2Util.goTo(mContext, Go2Util.join(sign, "ModGoldMallStyle1Detail", null), "", "", bundle);
            }
        });
        listViewLayout.getChildAt(0).findViewById(R.id.goldmall_header_goods02).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", recommendations.get(1).getId());
                Go2Util.goTo(mContext, Go2Util.join(sign, "ModGoldMallStyle1Detail", null), "", "", bundle);
            }
        });
        listViewLayout.getChildAt(0).findViewById(R.id.goldmall_header_goods03).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", recommendations.get(2).getId());
                Go2Util.goTo(mContext, Go2Util.join(sign, "ModGoldMallStyle1Detail", null), "", "", bundle);
            }
        });
    }

    //  轮播图
    private void getSlideData() {
        // Fetches the slide list from the "jfmall_index_slide" API entry.
        String slideUrl = ConfigureUtils.getUrl(api_data, "jfmall_index_slide");
        ModGoldMallDataUtil.getDataFromNet(mContext, slideUrl, new ModGoldMallDataUtil.GoldMallListener() {
            @Override
            public void success(String slideData) {
                // Parses the response into a bean list and builds the slider from it.
                jsonSlideBeanList = (ArrayList<GoldMallSlideBean>) JsonUtil.getJsonList(slideData, GoldMallSlideBean.class);
                setSlideData();
            }

            @Override
            public void error() {
            }
        });
    }

    /**
     * Returns early on a null or empty list, leaving the container untouched; otherwise it clears
     * the container and shows the slider with one page per bean.
     */
    private void setSlideData() {
        if (jsonSlideBeanList == null || jsonSlideBeanList.size() <= 0) {
            return;
        }
        mGoldmall_header_vp.removeAllViews();

        int length = jsonSlideBeanList.size();
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < length; i++) {
            titles.add(jsonSlideBeanList.get(i).getTitle());
        }
        // The slider is created once and reused on later calls, and is added back after
        // removeAllViews.
        if (slideImageView == null) {
            slideImageView = CompUtil.getSliderImage(mContext, module_data);
        }
        if (slideImageView != null) {
            // The width works out to Variable.WIDTH because DESITY is multiplied by 0, and the
            // height is that width times cardScale.
            slideImageView.setAttr(mContext, module_data, (int) (Variable.WIDTH - Variable.DESITY * 0f), (int) ((Variable.WIDTH - Variable.DESITY * 0f) * cardScale));
            slideImageView.setPageIndicator(0);
            slideImageView.setTitles(titles);
            slideImageView.setHeadItems(jsonSlideBeanList);

            // The slider asks for each page's image by position through this callback.
            slideImageView.setImages(length, new LoadImageCallback() {
                @Override
                public void loadImage(int pos, SliderImageViewItem view) {
                    initImageView(jsonSlideBeanList, pos, view);
                }
            });
            slideImageView.show(mContext);
            mGoldmall_header_vp.addView(slideImageView);
        }
        Util.setVisibility(mGoldmall_header_vp, View.VISIBLE);

    }

    /**
     * Loads one slide image and sets its click target; a null list leaves the item empty.
     */
    private void initImageView(final ArrayList<GoldMallSlideBean> imgData, final int pos, SliderImageViewItem view) {
        if (imgData == null) {
            return;
        }

        ImageView imageView = view.getImageView();

        ImageData headData = new ImageData();
        // A slide with no index picture gets an empty URL instead of a null ImageData.
        if (imgData.get(pos).getIndexpic() != null) {
            headData.setUrl(imgData.get(pos).getIndexpic().getPicDir());
        } else {
            headData.setUrl("");
        }
        ModGoldMallUtil.loadImage(mContext, headData, imageView, Variable.WIDTH, (int) ((Variable.WIDTH - Variable.DESITY * 0f) * cardScale), 0);

        imageView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                GoldMallSlideBean tempSldeBean = imgData.get(pos);
                if (tempSldeBean != null) {
                    Map<String, String> mMap = new HashMap<String, String>();
                    // With no outlink the id is added to the map; with an outlink that link is
                    // passed to goTo as well.
                    if (TextUtils.isEmpty(tempSldeBean.getOutlink())) {
                        mMap.put("id", tempSldeBean.getId());
                    }
                    mMap.put("title", tempSldeBean.getTitle());
                    mMap.put("content_fromid", tempSldeBean.getContent_fromid());
                    Go2Util.goTo(mContext, Go2Util.join(tempSldeBean.getModule_id(), "", mMap), "", tempSldeBean.getOutlink(), null);
                }

            }
        });
    }

    /**
     * Loads the home data; when isRefresh is true the adapter is cleared before new rows are
     * appended, otherwise rows are added to the end.
     */
    @Override
    public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
        final DataListAdapter adapter = xListLayout.getAdapter();
        String url = ConfigureUtils.getUrl(api_data, "jfmallsc_apijfmall_activity_show");
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                try {
                    // Invalid data on a refresh hides the whole list and shows a no-data toast; on
                    // a non-refresh load it is ignored.
                    if (ValidateHelper.isValidData(mActivity, json)) {
                        jsonHomeBean = JsonUtil.getJsonBean(json, GoldMallHomeBean.class);
                        if (jsonHomeBean != null) {
                            // A null list gives a toast only on non-refresh loads, but the header
                            // and footer are still redrawn from the bean.
                            if (jsonHomeBean.getList() == null) {
                                if (!isRefresh) {
                                    CustomToast.showToast(mContext, Util.getString(R.string.no_data), 0);
                                }
                            } else {
                                if (isRefresh) {
                                    // Clearing happens only when there is a new list to replace
                                    // the old rows.
                                    adapter.clearData();
                                    xListLayout.updateRefreshTime();
                                }
                                adapter.appendData(jsonHomeBean.getList());
                            }
                            setDataHomeHeader();
                            // The footer is removed and then added again, so it stays attached
                            // once and ends up last; with no exchanging items it is only removed.
                            if (jsonHomeBean.getExchanging() != null && jsonHomeBean.getExchanging().size() > 0) {
                                if (footerview != null) {
                                    listViewLayout.getListView().removeFooterView(footerview);
                                }
                                listViewLayout.getListView().addFooterView(footerview);
                                mGoldmall_footer_view_ll.setVisibility(View.VISIBLE);
                                setDataHomeHFooter();
                            } else {
                                if (footerview != null) {
                                    listViewLayout.getListView().removeFooterView(footerview);
                                }
                            }
                        }
                    } else if (isRefresh) {
                        listViewLayout.setVisibility(View.GONE);
                        CustomToast.showToast(mContext, Util.getString(R.string.no_data), 0);
                    }
                } catch (Exception e) {
                    xListLayout.showFailure();
                    if (Util.isConnected()) {
                        showToast(R.string.error_connection, 100);
                    }
                } finally {
                    // Runs after both the success path and the exception path.
                    xListLayout.showData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                // A network error shows the failure state with the same connection check before
                // the toast; showData is not called on this path.
                xListLayout.showFailure();
                if (Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
            }
        });
    }

    /**
     * Releases the slider if it was ever created and drops the login registration made in
     * getContentView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (slideImageView != null) {
            slideImageView.destoryView();
        }
        LoginUtil.getInstance(mContext).unregister(this);
    }
}
