/*
 * Shows a video news detail page in layout style 13, with the article body rendered from a local
 * HTML asset template. Launch extras decide the data source: a "from" value of "youliao" loads the
 * detail through the news-feed util by thirdSecId, and any other launch builds a detail URL from
 * the configured API map and id_2. getBundleData fills rectId and infoId, and initView stamps
 * deltaTime; onPause uses all three for browse tracking once the activity is finishing. Like and
 * favor actions swap bottom-bar images, and a like needs a user token before it plays a frame
 * animation, floats a tip and sends a statistics report.
 */
package com.zenbefen.android.factory;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.compnewsdetailstyle13.R;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.simpleutil.NewsDetailApiUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ContextUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.newsfeed.HogeNewsFeedUtil;
import com.zenbefen.android.factory.util.newsfeed.INewsFeedsCallBack;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportExtraUtil;
import com.zenbefen.android.factory.util.ui.NotchScreenUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.view.NewsDetailBottomStyle13;
import com.zenbefen.android.factory.views.jswebview.SimpleBridgeWebView;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventType;

import org.json.JSONObject;

public class VideoDetailStyle13Activity extends VideoAudioDetailBaseActivity {
    protected TextView mLikeTipsTv;
    private boolean isFromYouliao;
    private String channelTag;
    /**
     * Holds the wall-clock start time from initView until onPause replaces it with elapsed
     * milliseconds and then whole seconds.
     */
    private long deltaTime;
    private String rectId;
    private String infoId;
    private String thirdSecId;


    @Override
    protected void getBundleData() {
        super.getBundleData();
        //友聊
        if (bundle != null) {
            // The match is exact and case-sensitive, and a missing "from" extra gives false.
            isFromYouliao = TextUtils.equals(bundle.getString("from"), "youliao");
            channelTag = bundle.getString("channelTag");
            rectId = bundle.getString("rectId");
            infoId = bundle.getString("infoId");
            thirdSecId = bundle.getString("third_sec_id");

            if (isFromYouliao) {
                // Only youliao launches that lack an explicit rectId fall back to parsing id_2.
                if (TextUtils.isEmpty(rectId)) {
                    if (!TextUtils.isEmpty(id_2)) {
                        // The pipe is escaped because split takes a regex. For example, id_2
                        // "12|34" gives rectId "12" and infoId "34". "12" alone gives one part and
                        // leaves both unset, and any parts after the second are ignored.
                        String[] ids = id_2.split("\\|");
                        if (ids.length > 1) {
                            rectId = ids[0];
                            infoId = ids[1];
                        }
                    }
                }
            }

        }
    }


    @Override
    protected int getResId() {
        return R.layout.vedio_detail_style13;
    }

    @Override
    protected boolean isBelowBar() {
        return false;
    }

    @Override
    protected String getTemplate() {
        return "newstemplate_style11/newspage_11.html";
    }

    @Override
    protected boolean notchAuto() {
        return true;
    }


    @Override
    protected void initView() {
        super.initView();
        // Set after super.initView so this asset folder is in place when the page loads; it
        // matches the folder named in getTemplate.
        LOCAL_PATH = "file:///android_asset/newstemplate_style11";
        initBaseViews();
        video_back = (ImageView) findViewById(R.id.video_back);
        video_more = (ImageView) findViewById(R.id.video_more);
        video_play_img = (ImageView) findViewById(R.id.video_play_img);
        video_img = (ImageView) findViewById(R.id.video_img);
        mWebView = (SimpleBridgeWebView) findViewById(R.id.webView);
        detailBottomView = (NewsDetailBottomStyle13) findViewById(R.id.detail_bottom_layout);
        mLikeTipsTv = (TextView) findViewById(R.id.like_tips_tv);
        setView();
        // Start of the viewing time that onPause measures, stamped once the views are bound.
        deltaTime = System.currentTimeMillis();
        RelativeLayout.LayoutParams paramsBack = (RelativeLayout.LayoutParams) video_back.getLayoutParams();
        RelativeLayout.LayoutParams paramsMore = (RelativeLayout.LayoutParams) video_more.getLayoutParams();
        // On notched screens the back and more icons get no top margin, and otherwise 25 dip
        // converted to pixels. The layout params are changed in place.
        if (NotchScreenUtil.hasNotch(mContext)) {
            paramsBack.topMargin = 0;
            paramsMore.topMargin = 0;
        } else {
            paramsBack.topMargin = Util.toDip(25.0f);
            paramsMore.topMargin = Util.toDip(25.0f);
        }
    }

    @Override
    protected void getDetailData() {
        if (isFromYouliao) {
            // Youliao details are fetched by thirdSecId, not id_2, and the raw result string goes
            // to the presenter for parsing.
            HogeNewsFeedUtil.loadNewsDetails(thirdSecId, new INewsFeedsCallBack() {
                @Override
                public void onResponseSuccess(String result) {
                    mNewsDetailPresenter.getNewsFeedsDetailData(result);
                }

                @Override
                public void onResponseError(String msg) {

                }
            });
        } else {
            String url;
            // The "plus" platform uses its own endpoint key. The id is appended with "&", so the
            // configured URL must already carry a query string.
            if ("plus".equals(platformType)) {
                url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/detail_url_plus") + "&id=" + id_2;
            } else {
                url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/detail_url") + "&id=" + id_2;
            }
            mNewsDetailPresenter.getDetailDataOutDB(url);
        }
    }

    @Override
    protected void checkComment() {
        if (bean == null) {
            return;
        }

        // isFromYouliao can only be true when getBundleData found a non-null bundle, so bundle is
        // safe to read here. The third-party ids are copied onto bean before the base comment
        // check runs.
        if(isFromYouliao) {
            bean.setThird_id(bundle.getString("third_id"));
            bean.setThird_sec_id(bundle.getString("third_sec_id"));
        }
        super.checkComment();
    }


    @Override
    public void showSuccessPage(JSONObject JObject, NewsDetailBean newsDetailBean, boolean isUpdate) {
        super.showSuccessPage(JObject, newsDetailBean, isUpdate);
        if (detailBottomView != null && detailBottomView.getLike() != null) {
            // praiseStatus picks the last frame of the like animation (already liked) or the first
            // frame (not liked).
            detailBottomView.getLike().setImageResource(praiseStatus ? R.drawable.newsdetail13_like_23 : R.drawable.newsdetail13_like_00);
        }

    }

    @Override
    protected void onFavorAction(boolean isAddFavor) {
        super.onFavorAction(isAddFavor);
        if (isAddFavor) {
            ThemeUtil.setImageResource(detailBottomView.getFavor(), R.drawable.newsdetail13_collected);
        } else {
            ThemeUtil.setImageResource(detailBottomView.getFavor(), R.drawable.newsdetail13_uncollect);
        }
    }


    @Override
    protected void onLikeQuickCommentActn(String tip, boolean isHasLike) {
        // With no user token, the login flow starts and the method returns without changing the
        // like image or reporting. The success callback is empty, so the like is not replayed
        // after login.
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            LoginUtil.getInstance(ContextUtils.getApplicationContext())
                    .goLogin(sign, getClass().getName(), new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context context) {

                        }
                    });
            return;
        }
        // An already-liked state only shows the static liked image, with no animation, tip or
        // report.
        if (isHasLike) {
            ThemeUtil.setImageResource(detailBottomView.getLike(), R.drawable.newsdetail13_like_23);
        } else {


            if (detailBottomView != null && detailBottomView.getLike() != null) {
                ThemeUtil.setImageResource(detailBottomView.getLike(), R.drawable.newsdetail13_animation_like);
                ((AnimationDrawable) detailBottomView.getLike().getDrawable()).start();
            }
            if (mLikeTipsTv != null && !TextUtils.isEmpty(tip)) {
                mLikeTipsTv.setText(tip);
                mLikeTipsTv.setVisibility(View.VISIBLE);
                // The tip first slides 0 to -150 px for 1000 ms with a bounce. After that it fades
                // from 1 to 0 over 440 ms while sliding -150 to -250 px at the animator's default
                // duration. It stays VISIBLE but fully transparent afterwards.
                ObjectAnimator tanslation = ObjectAnimator.ofFloat(mLikeTipsTv, "translationX", 0f, -150f);
                ObjectAnimator alpha = ObjectAnimator.ofFloat(mLikeTipsTv, "alpha", 1, 0.0f);
                ObjectAnimator tanslation2 = ObjectAnimator.ofFloat(mLikeTipsTv, "translationX", -150f, -250f);
                tanslation.setInterpolator(new BounceInterpolator());
                tanslation.setDuration(1000);
                alpha.setDuration(440);
                AnimatorSet set = new AnimatorSet();
                set.play(tanslation).before(alpha);
                set.play(alpha).with(tanslation2);
                set.start();
            }

            // The like report is skipped while the detail has not loaded, since the statistics
            // bean is built from bean.
            if (bean != null) {
                HGLNewsReport.setExtraDatas(NewsReportExtraUtil.getTRSExtraParams("视频详情页", "点赞成功", "稿件", "C01"));
                HGLNewsReport.sendNewsReportByPlat("TRS_statistics",
                        NewsReportDataUtil.getContentDataByCode(mContext, "A0021", mNewsDetailSimpleUtil.getCloudStatiticsBean(bean), String.valueOf(StatsEventType.like)));
            }
        }


    }

    @Override
    protected void setListener() {
        super.setListener();
        video_more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping "more" records a share-type statistics event before opening the share
                // screen for the current bean and id_2.
                HGLNewsReport.setExtraDatas(NewsReportExtraUtil.getTRSExtraParams("视频详情页", "点击更多标识", "", "C01"));
                HGLNewsReport.sendNewsReportByPlat("TRS_statistics",
                        NewsReportDataUtil.getContentDataByCode(mContext, "300027", mNewsDetailSimpleUtil.getCloudStatiticsBean(bean), String.valueOf(StatsEventType.share)));

                mNewsDetailSimpleUtil.goShareActivity(sign, bean, id_2, false, getShareBundle());
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Tracking and cleanup run only when the activity is closing, not on a plain pause such as
        // backgrounding.
        if (isFinishing()) {

            // the detail may never have loaded, so bean can still be null here
            if (isFromYouliao && bean != null) {
                // For example, finishing 4500 ms after initView sends 4500 to browse tracking. It
                // then sends 4500 / 1000 = 4 seconds in the behavior request.
                deltaTime = System.currentTimeMillis() - deltaTime;
                HogeNewsFeedUtil.trackNewsBrowse(rectId, infoId, channelTag, bean.getInfoType(), deltaTime, 0.0);
                // Under one second the browse is tracked but the behavior request is not sent.
                // This return also skips the mNewsDetailDBReadUtil call below.
                if (deltaTime < 1000) {
                    return;
                }
                deltaTime = deltaTime / 1000;
                mDataRequestUtil.request(NewsDetailApiUtil.getBehaviorCreateUrl(this, bean, deltaTime), null, null);
            }
            // The DB read helper is released only on finishing, and only if it was created.
            if (mNewsDetailDBReadUtil != null) {
                mNewsDetailDBReadUtil.destory();
            }
        }
    }
}
