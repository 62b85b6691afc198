/*
 * Shows one video or audio item by id beside an HTML article rendered in a WebView, and handles
 * playback, favourites, sharing, comments, paid playback and ad slots around it. onCreate reads
 * the bundle and configuration, builds the views and the player, and reads an HTML template from
 * assets. It then calls loadData, either after 200 ms or from the reflective ad callback. loadData
 * fetches the detail JSON from the network or a local DB cache and hands it to showDataToView,
 * which fills bean, obj and playBean and then calls inflateData through the handelHtmlThread
 * callback. inflateData replaces the {##key##} placeholders in htmlUrl and loads the page;
 * onPageFinished then pushes data and ads into it with JavaScript, and the page calls back through
 * the "news" bridge.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.AdBaseBean;
import com.zenbefen.android.factory.bean.AdHubResponseBean;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.bean.ShareBean;
import com.zenbefen.android.factory.cacheserver.VideoServer;
import com.zenbefen.android.factory.callbacks.ICommonRequestListenter;
import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.NewsDetailModuleData;
import com.zenbefen.android.factory.listeners.VideoOrientationPortraitFullListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.player.OnCompletionListener;
import com.zenbefen.android.factory.player.VideoPlayListener;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.player.impl.VideoPayListener;
import com.zenbefen.android.factory.player.util.ADJsonUtil;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.simpleutil.NewsDetailBDReadUtil;
import com.zenbefen.android.factory.simpleutil.NewsDetailJSCallback;
import com.zenbefen.android.factory.smartrefresh.util.DensityUtil;
import com.zenbefen.android.factory.util.AdCDSPUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DetailJsonUtil;
import com.zenbefen.android.factory.util.FavoriteUtil;
import com.zenbefen.android.factory.util.FontPopWindow;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MixBottomLayoutListener;
import com.zenbefen.android.factory.util.NewDetailsPreference;
import com.zenbefen.android.factory.util.NewsDetailUtil;
import com.zenbefen.android.factory.util.NewsRequestUtil;
import com.zenbefen.android.factory.util.ThirdStatisticsReflectUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.VideoDetailAudioLayoutListener;
import com.zenbefen.android.factory.util.VideoDownloadIcon;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.praise.CommomLocalPraiseUtil;
import com.zenbefen.android.factory.util.praise.DBPraiseBean;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.util.ui.WebViewUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.factory.utils.share.QQ;
import com.zenbefen.android.factory.utils.share.QQZone;
import com.zenbefen.android.factory.utils.share.SinaWeibo;
import com.zenbefen.android.factory.utils.share.WeiXin;
import com.zenbefen.android.factory.utils.share.WeiXinMoments;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.videocache.DataChanger;
import com.zenbefen.android.factory.videocache.DownloadInfo;
import com.zenbefen.android.factory.videocache.Watcher;
import com.zenbefen.android.factory.videocache.util.VideoCacheUtil;
import com.zenbefen.android.factory.views.NewsDetailBottomBaseView;
import com.zenbefen.android.factory.views.NewsDetailCommentDanmuView;
import com.zenbefen.android.factory.views.VideoDetailAudioLayout2;
import com.zenbefen.android.factory.views.comp.CompGoogleAdBase;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SizeUtils;
import com.zenbefen.android.util.rom.PermissionUtil;
import com.zenbefen.android.util.security.EncodeUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.sina.weibo.sdk.share.WbShareHandler;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频拆分基类
 */

public abstract class VideoDetailBaseActivity extends BaseSimpleActivity implements VideoPlayListener {
    /**
     * Base URL for loadDataWithBaseURL, so relative paths in the template resolve against the
     * app's assets folder.
     */
    private String LOCAL_PATH = "file:///android_asset/";

    /**
     * Created with the activity, so its delayed runnables run on the main thread; onDestroy
     * removes all of its pending callbacks and messages.
     */
    private Handler handler = new Handler();
    /**
     * Height of the portrait player as a fraction of Variable.WIDTH, read from
     * attrs/heightWidthRatio. For example, a width of 1080 and a ratio of 0.75 give a player 810
     * pixels high.
     */
    private float heightWidthRatio;
    private View convertView;
    protected ImageView video_back;
    protected ImageView video_play_img;
    protected ImageView video_more;
    protected ImageView news_wabao_img;
    protected ImageView video_img;
    protected WebView mWebView;
    protected VideoDownloadIcon video_download;
    private RelativeLayout video_container;
    protected VideoPlayerBase mVideoViewLayout;
    protected RelativeLayout video_layout;
    protected NewsDetailBottomBaseView detailBottomView;
    protected View mEmptySpace;
    private String moduleSignForApi;
    private String daftDigg;
    /**
     * True when attrs/newsDetailVideoCache is 1. It shows the download icon and turns on
     * download-state lookups and the watcher updates.
     */
    private boolean needVideoDownload;
    protected NewsDetailUtil mNewsDetailUtil;
    protected int readNewsStyle;
    protected String id_2;
    private String sign_draft, platformType;
    protected String item_php_host;
    protected String buttom_comment_style2;
    protected String currentVideoUrl;
    private String isCloudCollection;
    /**
     * The player calls this when it enters or leaves portrait full screen. Entering stretches
     * video_layout to the whole screen; leaving restores the footer and the ratio-based height.
     */
    protected VideoOrientationPortraitFullListener verticalFullListener = new VideoOrientationPortraitFullListener() {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public void verticalFull(boolean verticalFull) {
            // mVideoViewLayout is set to null once initAudioView replaces the player, so this
            // returns without doing anything for audio items.
            if (mVideoViewLayout == null) return;
            if (verticalFull) {
                updateVericalFull();
            } else {
                showFooter();
                mVideoViewLayout.onOrientationPortrait();
                updatePortraitVideo();
            }
        }
    };
    private String daftKeywordsSearch;
    protected boolean isFavor = false;
    private NewsDetailCommentDanmuView danmakuView;
    /**
     * Last comments from loadCommentList. danmuAction reuses them when the danmaku is turned back
     * on, and they stay null until the first load.
     */
    private ArrayList<CommentBean> comment_list = null;
    /**
     * The neighbouring items passed in the bundle. Each entry is cast to NewsBean, and
     * currentIndex points at the one shown, which left2Right and right2Left use to move between
     * items.
     */
    private ArrayList items;
    private int size;
    private int currentIndex = 0;
    /**
     * Saved WebView scroll offset for this id, as returned by NewDetailsPreference; -1 means
     * nothing is stored and the page is not scrolled.
     */
    private int mCurrentPoint;
    private boolean isFirst;
    private boolean isNight;
    private AdHubResponseBean adHubResponseBean;
    protected NewsDetailBDReadUtil mNewsDetailDBReadUtil;
    private FontPopWindow fontPop;
    /**
     * Current text size level: 0 is small, 1 is medium, 2 is big. The page reads it through
     * getTextSize.
     */
    private int fontSize = 2;
    private boolean isPlayed;
    /**
     * First JSON object of the detail response. getMatchData reads placeholder values from it, and
     * onPageFinished passes it whole to getContentData.
     */
    private JSONObject obj;
    private AdBaseBean adBaseBean;
    /**
     * "1" starts playback from onPageFinished; "0" shows the poster image and play button instead.
     */
    private String isAutoPlay;
    String url;
    private int commentCountStyle;
    /**
     * Holds the template's HTML text, not a URL. getHtmlUrl, replaceInTemplate, martch and
     * autoAdaptWithViewport rewrite it step by step before it is loaded.
     */
    private String htmlUrl = "";
    protected boolean draftPraise;
    private PlayBean playBean;
    private String hgOutlink = "vod/VideoDetail";
    /**
     * Ad unit ids parsed from a ";"-separated config value. The presence of each key decides
     * whether the matching banner slot is added.
     */
    protected Map<String, String> GoogleAdUnidMap;
    private CompGoogleAdBase mBottomCompGoogleAd;

    /**
     * Cache lifetime in seconds for a stored detail response. 0 means the network is always used.
     */
    private int textDetailsDatabaseCacheTime = 0;
    protected NewsDetailBean bean;
    /**
     * Order matters here. Bundle data must be read before initModuleData, which uses
     * moduleSignForApi. initView creates mNewsDetailUtil and the player, which getHtmlUrl and
     * initVideoView then use. Data is loaded last, either by the delayed runnable or by the ad
     * callback.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        {
            getBundleData();
            actionBar.setHide_actionBar(true);
            actionBar.setVisibility(View.GONE);
            convertView = getLayoutInflater().inflate(getResId(), null);
            setContentView(convertView, false);
            initModuleData();
            initReadNewsService();
            initView();
            getHtmlUrl();
            getAdhubData();
            initVideoView();
            setTopRightLayout();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Mirrors the guard in getAdhubData. When the ad path is active, its proxy
                    // listener calls loadData instead, so exactly one of the two starts the load.
                    if (!Variable.IS_OPEN_ADHUB || !Variable.ADHUB_SHOW_CONTENT || TextUtils.isEmpty(Variable.ADHUB_AD_ID_SETS)) {
                        loadData(id_2);
                    }
                }
            }, 200);
        }
        // Keeps the download icon in step with download progress; onDestroy removes the observer
        // again.
        DataChanger.getInstance().addObserver(watcher);
        EventUtil.getInstance().register(this);
    }
    private String preIndexPic;
    /**
     * If several list entries share the id, the last match wins; with no match currentIndex stays
     * 0. size stays 0 when no list was passed, which right2Left checks.
     */
    private void getBundleData() {
        id_2 = bundle.getString("id");
        items = bundle.getParcelableArrayList("list");
        sign_draft = bundle.getString("sign_of_draft");
        moduleSignForApi = bundle.getString("moduleSignForApi");
        platformType = bundle.getString("platformType");
        item_php_host = bundle.getString(Constants.ITEM_PHP_HOST, "");
        if (items != null && items.size() > 0) {
            size = items.size();
            for (int i = 0; i < size; i++) {
                if (((NewsBean) items.get(i)).getId().equals(id_2)) currentIndex = i;
            }
        }
        // Optional poster URL from the list; setView shows it at once so the screen is not blank
        // while the detail loads.
        preIndexPic = bundle.getString("indexpic");
    }
    private Map<String, String> detail_api_data;
    /**
     * Reads the module's own api map, used by loadData in preference to the global endpoints, and
     * the flags and styles used later. All values come from ConfigureUtils with the defaults
     * written inline.
     */
    protected void initModuleData() {
        if (!TextUtils.isEmpty(moduleSignForApi)) {
            Map<String, String> api_data = ConfigureUtils.getModuleData(moduleSignForApi);
            if (api_data != null) {
                detail_api_data = ConfigureUtils.toMap(api_data.get("api"));
            }
        }

        commentCountStyle = ConfigureUtils.getMultiNum(ConfigureUtils.config_map,"comment_count_style",0);
        textDetailsDatabaseCacheTime = ConfigureUtils.getMultiNum(ConfigureUtils.config_map,"textDetailsDatabaseCacheTime",0);
        draftPraise = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, NewsDetailModuleData.draftPraise, "0"));
        isAutoPlay = ConfigureUtils.getMultiValue(module_data, "attrs/newsVodAutoPlay", "0");
        isCloudCollection = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/cloudCollection", "0");
        // A missing or unparseable ratio falls back to 0.75; for example "abc" throws
        // NumberFormatException and gives 0.75.
        String temp = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/heightWidthRatio", "0.75");
        if (!TextUtils.isEmpty(temp)) {
            try {
                heightWidthRatio = Float.parseFloat(temp);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                heightWidthRatio = 0.75f;
            }
        } else {
            heightWidthRatio = 0.75f;
        }
        needVideoDownload = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/newsDetailVideoCache", 0) == 1;
        daftKeywordsSearch = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/daftKeywordsSearch", "0");
        daftDigg = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/daftDigg", "0");
        buttom_comment_style2 = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, NewsDetailModuleData.buttom_comment_style2, "0");
        // The top-right share button is shown unless vodDetailTopRightIsShare is set to something
        // other than 1.
        showRightButton = ConfigureUtils.getMultiNum(ConfigureUtils.config_map,NewsDetailModuleData.vodDetailTopRightIsShare, 1)==1;
        // Defaults to 2. A value of 0 skips initReadNewsService and leaves mNewsDetailDBReadUtil
        // null.
        readNewsStyle = ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map,"attrs/readNewsStyle","2"));
        GoogleAdUnidMap = Util.getSplitMap(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, NewsDetailModuleData.GoogleAdUnid,""),";");
    }
    /**
     * With style 0 the read-aloud helper is never created, so readNewsContent and onDestroy check
     * it for null.
     */
    protected void initReadNewsService() {
        if (readNewsStyle == 0) return;
        mNewsDetailDBReadUtil = new NewsDetailBDReadUtil(mContext);
        mNewsDetailDBReadUtil.initReadNewsService(sign, readNewsStyle);
    }
    @Override
    protected void initActionBarColor() {
        // Night colours come from mNewsDetailUtil, so this branch relies on setView having created
        // it; isNight only becomes true after that.
        if (isNight) {
            actionBar.setBackgroundColor(mNewsDetailUtil.night_bg_color);
            actionBar.setDividerColor(mNewsDetailUtil.night_line_color);
        } else {
            super.initActionBarColor();
        }
    }
    /**
     * initSingleView is the subclass hook that must assign the protected views such as mWebView,
     * video_img, video_layout and detailBottomView before setView dereferences them.
     */
    private void initView() {
        initBaseViews();
        initSingleView();
        setView();
    }

    protected void setView() {
        // When the list supplied a poster, the loading layout is hidden and the poster and play
        // button are shown straight away.
        if (!TextUtils.isEmpty(preIndexPic)) {
            mRequestLayout.setVisibility(View.GONE);
            Util.setVisibility(video_img, View.VISIBLE);
            Util.setVisibility(video_play_img, View.VISIBLE);
            ImageLoaderUtil.loadingImg(mContext, preIndexPic, video_img, ImageLoaderUtil.loading_400);
        }
        initDanmaku();
        // Transition names exist from API 21; this lets the poster take part in a shared-element
        // transition named "index_pic".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            video_img.setTransitionName("index_pic");
        }
        detailBottomView.setCallBackListener(footerListener);
        // Every later step uses this helper, so it must exist before getHtmlUrl, loadData and the
        // WebView callbacks run.
        mNewsDetailUtil = new NewsDetailUtil(mContext, mWebView, handler, needVideoDownload);
        mNewsDetailUtil.setApiData(moduleSignForApi, detail_api_data);
        // Reads the stored day/night style. The listener may also be called back through
        // changeStyle and setFontSize.
        isNight = mNewsDetailUtil.getStyle(fdb, false, listener);
        detailBottomView.setStyle(isNight);
        WebSettings settings = mWebView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        // JavaScript is needed for the "news" bridge and for the many javascript: calls made after
        // the page loads. File-URL cross access is switched off below.
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSavePassword(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        mWebView.addJavascriptInterface(new MyJavaScriptInterface(), "news");
        // The video area is full width with height width × heightWidthRatio; the player gets the
        // same size just below.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Variable.WIDTH, (int) (Variable.WIDTH * heightWidthRatio));
        video_layout.setLayoutParams(lp);
        video_container = (RelativeLayout) findViewById(R.id.video_container);
        mVideoViewLayout = VideoPlayer.createVideoPlayer(mContext, false);
        mVideoViewLayout.setVideoLayoutBaseData(sign, module_data, Variable.WIDTH, (int) (Variable.WIDTH * heightWidthRatio), Variable.WIDTH)
                .setHasFixedActionBar(true).setAutoRoate(true);
        mVideoViewLayout.onOrientationPortrait();
        video_container.addView(mVideoViewLayout);
        if (needVideoDownload) {
            Util.setVisibility(video_download, View.VISIBLE);
        }
        // Moves the back and more buttons down by the status bar height. A layout-params cast
        // failure is caught and the margins are left as they were.
        try {
            RelativeLayout.LayoutParams video_backLP = (RelativeLayout.LayoutParams) video_back.getLayoutParams();
            video_backLP.topMargin = barHeight;
            RelativeLayout.LayoutParams video_moreLP = (RelativeLayout.LayoutParams) video_more.getLayoutParams();
            video_moreLP.topMargin = barHeight;
        } catch (Exception e) {
        }
        setListeners();
    }

    /**
     * Portrait full screen: the video area takes Variable.WIDTH × Variable.HEIGHT and the footer
     * is hidden until verticalFull(false) calls showFooter.
     */
    public void updateVericalFull() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) video_layout.getLayoutParams();
        lp.width = Variable.WIDTH;
        lp.height = Variable.HEIGHT;
        video_layout.setLayoutParams(lp);
        hideFooter();
        mVideoViewLayout.showVideoBackBtn();
        mVideoViewLayout.onOrientationPortraitFull(false, true);
    }

    /**
     * Falls back to a standard player if setView did not create one. It registers this activity as
     * the play listener, which routes fullScreen, share, back and loadVideoUrl here.
     */
    private void initVideoView() {
        if (mVideoViewLayout == null)  mVideoViewLayout = VideoPlayer.getVideoPlayerStandard(mContext);
        mVideoViewLayout.setOnVideoPlayListener(this);
        mVideoViewLayout.setVideoVerticalFullListener(verticalFullListener);
        mVideoViewLayout.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onComplement() {
                // Autoplay of the next item runs only when attrs/vodPlayAutoNext is "1". Full
                // screen or vertical full screen is left first, otherwise the player is hidden;
                // then right2Left opens the next item unless this is the last one.
                if (module_data != null && ConfigureUtils.getMultiValue(module_data, "attrs/vodPlayAutoNext", "").equals("1")) {
                    if (mVideoViewLayout.isFull()) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else if (mVideoViewLayout.isVerticalFull()) {
                        mVideoViewLayout.updateOrientationPortraitFull();
                    } else {
                        Util.setVisibility(mVideoViewLayout, View.GONE);
                    }
                    if (currentIndex != size - 1) right2Left();
                }
            }
        });
    }

    protected boolean showRightButton;
    /**
     * showRightButton comes from vodDetailTopRightIsShare; onConfigurationChanged calls this again
     * when returning to portrait.
     */
    protected void setTopRightLayout() {
        Util.setVisibility(video_more, showRightButton ? View.VISIBLE : View.GONE);
    }

    private void setListeners() {
        video_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // In vertical full screen, back only leaves that mode; otherwise it leaves the
                // screen.
                if (mVideoViewLayout != null && mVideoViewLayout.isVerticalFull()) {
                    mVideoViewLayout.updateOrientationPortraitFull();
                } else {
                    goBack();
                }
            }
        });
        video_more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mNewsDetailUtil.goShareActivity(sign, bean, id_2, hgOutlink, isFavor);
            }
        });
        // Tapping the failure layout retries the same id and shows the progress view over the
        // WebView.
        mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(id_2);
                showProgressView(true, mWebView);
            }
        });

        if (news_wabao_img != null) {
            news_wabao_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fetches the treasure data for this item's treasure id. The icon is hidden
                    // and isShowWabao cleared so the delayed show in inflateData does not bring it
                    // back.
                    String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/get_treasure") + "&id=" + bean.getTreasure_id();
                    mNewsDetailUtil.getWabaoData(url);
                    isShowWabao = false;
                    Util.setVisibility(news_wabao_img, View.GONE);
                }
            });
        }
        // The page's JavaScript functions only exist after the load finishes, so every javascript:
        // call and data push for the page starts from onPageFinished.
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String s) {
                // In night mode the loading layout stays over the page for 300 ms after the page's
                // night styling is applied; in day mode it is hidden at once.
                if (isNight) {
                    mNewsDetailUtil.changeNight();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Util.setVisibility(mRequestLayout, View.GONE);
                        }
                    }, 300);
                } else {
                    Util.setVisibility(mRequestLayout, View.GONE);
                }
                mNewsDetailUtil.onNewsStatiticsAction(bean, String.valueOf(StatsEventType.click));
                fontSize = mNewsDetailUtil.getTextSize(fdb, listener);

                // The click count from the request is written into the page through setClickNum.
                NewsRequestUtil.onClickAction(bean, new ICommonRequestListenter() {
                    @Override
                    public void next(String click) {
                        mWebView.loadUrl("javascript:setClickNum(" + click + ")");
                    }
                });
                if (TextUtils.equals(Variable.APP_LANGUAGE, "Korean"))
                    mWebView.loadUrl("javascript:hideListenNews()");
                mNewsDetailUtil.startLoadImage();
                // Related items go to the handlerAboutNews hook. The in-article bottom banner is
                // added only after this list arrives, because it is placed relative to an element
                // in the page.
                mNewsDetailUtil.getAboutNews(bean, platformType, new NewsDetailUtil.AboutNewsCallBack() {

                    @Override
                    public void aboutNews(String json) {
                        ArrayList<NewsDetailBean> result = new ArrayList<>();
                        result.addAll(JsonUtil.getJsonList(json, NewsDetailBean.class));
                        handlerAboutNews(result);
                        if (GoogleAdUnidMap != null && !TextUtils.isEmpty(GoogleAdUnidMap.get(Constants.indexArticleBottomUnitId)))
                            addGoogleBottomAdView2();
                    }
                });
                // 评论数据
                if (TextUtils.equals("1", bean.getIsComment())) {
                    mNewsDetailUtil.getHotCommentList(id_2, bean, platformType);
                    //获取点赞信息
                    mNewsDetailUtil.loadPariseInfo(bean);
                }
                // JSONObject.quote turns the whole detail object into one JavaScript string
                // literal, so the page receives it as a single text argument.
                mWebView.evaluateJavascript("getContentData(" + JSONObject.quote(obj.toString()) + ")", null);
                if (TextUtils.equals("1", isAutoPlay)) {
                    playVideo();
                }
                if ("1".equals(daftDigg)) {
                    mNewsDetailUtil.loadDiggInfo(id_2, bean, null);
                }
                mNewsDetailUtil.setKeyWords(bean.getKeywords(), daftKeywordsSearch);

                // The user's own praise state is fetched only when comments are on and the
                // draftPraise config is enabled.
                if (TextUtils.equals("1", bean.getIsComment()) && draftPraise) {
                    mNewsDetailUtil.getMyPraise(bean);
                }
                // The top banner is placed by the page element's offsetTop, so it also waits for
                // the page to finish loading.
                if (GoogleAdUnidMap != null && !TextUtils.isEmpty(GoogleAdUnidMap.get(Constants.indexArticleTopUnitId)))
                    addGoogleTopAdView();
            }
        });

        video_play_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                playVideo();
            }
        });

        // Storage permission is requested first (request code 7). The file goes to the app's video
        // cache path plus the MD5 of the video URL plus "/", so each URL gets its own folder.
        video_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermission(7, PermissionUtil.getStoragePermission(), new PermissionUtil.IPermissionCallBack() {

                    @Override
                    public void permissionsGranted() {
                        String filePath = VideoCacheUtil.getPath(mContext, Variable.PACKAGE_NAME) + EncodeUtils.md5(bean.getVideo_url()) + "/";
                        DownloadInfo downloadInfo = new DownloadInfo();
                        downloadInfo.setDownloadUrl(bean.getVideo_url());
                        downloadInfo.setAutoRename(true);
                        downloadInfo.setAutoResume(true);
                        downloadInfo.setFileName(bean.getTitle());
                        downloadInfo.setFileSavePath(filePath);
                        // Integer.parseInt requires id_2 to be a number; a non-numeric id throws
                        // NumberFormatException here.
                        downloadInfo.setVideo_id(Integer.parseInt(id_2));
                        downloadInfo.setIndexpic(bean.getIndexpic());
                        downloadInfo.setIs_audio(bean.getIs_audio());
                        downloadInfo.setCreate_time(System.currentTimeMillis() + "");
                        // A duration that is not a whole number of type long is logged and left
                        // unset on the download record.
                        try {
                            downloadInfo.setDuration(Long.parseLong(bean.getDuration()));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        mNewsDetailUtil.downloadVideo(downloadInfo);
                    }

                    @Override
                    public void permissionsDenied() {

                    }
                });

            }
        });
    }

    /**
     * Callbacks from the bottom bar. Comment opens the comment screen with input enabled, while
     * goCommentList opens it without.
     */
    MixBottomLayoutListener footerListener = new MixBottomLayoutListener() {
        @Override
        public void onShareAction() {
            mNewsDetailUtil.goShareActivity(sign, bean, id_2, hgOutlink, isFavor);
        }

        @Override
        public void onCommentAction() {
            mNewsDetailUtil.goCommentActivity(sign, bean, id_2, true, platformType);
        }

        @Override
        public void onFaverAction() {
            faver();
        }

        @Override
        public void onDanmuAction(boolean isOpen) {
            danmuAction(isOpen);
        }

        @Override
        public void onDownloadPicAction() {

        }

        @Override
        public void goCommentList() {
            mNewsDetailUtil.goCommentActivity(sign, bean, id_2, false, platformType);
        }

    };

    /**
     * Hook for subclasses to redraw their favourite button. It is called after every favourite
     * state change and is a no-op here.
     */
    protected void handlerFavoriteAction(boolean isFavor) {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mCurrentPoint = NewDetailsPreference.getNewDetailPos(id_2);
        if (mCurrentPoint != -1) {
            mWebView.setScrollY(mCurrentPoint);
        }
    }

    /**
     * Runs on every return to the screen. It refreshes the favourite state (cloud or local store),
     * the comment count, the player, the style if a related link was opened, and the danmaku
     * comments.
     */
    protected void onResume() {
        super.onResume();
        mCurrentPoint = NewDetailsPreference.getNewDetailPos(id_2);
        if (!Util.isEmpty(isCloudCollection) && isCloudCollection.equals("1")) checkFavor();
        else
            FavoriteUtil.isFavor(new FavoriteUtil.IsFavor() {

                @Override
                public void isFavorite() {
                    if (FavoriteUtil.isFavor(fdb, id_2, "video")) {
                        isFavor = true;
                    } else {
                        isFavor = false;
                    }
                    handlerFavoriteAction(isFavor);
                }
            });
        mNewsDetailUtil.getCommentCount(bean, id_2, platformType, new NewsDetailUtil.ICommentCountListener() {
            @Override
            public void onNext(int commentCounts) {
                // A count of 0 is ignored, so the number set by showDataToView stays on screen.
                if (commentCounts == 0) return;
                detailBottomView.setCommentNum(commentCounts + "");
            }
        });
        if (mVideoViewLayout != null) mVideoViewLayout.onResume();
        // Set by the bridge's getLink. The style is re-read with operate = true so the page
        // matches any night-mode change made on the other screen.
        if (isGoAboutNews) {
            mNewsDetailUtil.getStyle(fdb, true, listener);
            isGoAboutNews = false;
        }
        getCommentList();
        SystemBarTintUtil.StatusBarDarkMode(mActivity);
    }
    /**
     * Any result string containing "1" counts as favourited. On error isFavor keeps its previous
     * value.
     */
    private void checkFavor() {
        FavorBean favorBean = new FavorBean();
        favorBean.setContent_id(id_2);
        favorBean.setMod_uniqueid("video");
        FavoriteUtil.queryNetFavor(mContext, sign, favorBean, new FavoriteUtil.FavorListener() {

            @Override
            public void success(String result) {
                if (!TextUtils.isEmpty(result) && result.contains("1")) {
                    isFavor = true;
                } else {
                    isFavor = false;
                }
                handlerFavoriteAction(isFavor);
            }

            @Override
            public void error() {

            }
        });
    }

    /**
     * When finishing with an audio item, AudioService is told to pause and the audio layout is
     * destroyed. The scroll position is then stored under id_2 for the next visit.
     */
    protected void onPause() {
        super.onPause();
        if (mVideoViewLayout != null) mVideoViewLayout.onPause();
        if (mActivity.isFinishing() && mAudioLayout != null) {
            Intent intent = new Intent(mContext, AudioService.class);
            intent.putExtra("state", "pause");
            mContext.startService(intent);
            mAudioLayout.destory();
        }
        mCurrentPoint = mWebView.getScrollY();
        NewDetailsPreference.addNewsDetailPos(id_2, mCurrentPoint);
    }

    protected void onStop() {
        super.onStop();
        if (mVideoViewLayout != null) mVideoViewLayout.onStop();
    }
    private VideoServer server;
    /**
     * Releases in turn the statistics record, the player, the local video server, the read-aloud
     * service, the event bus, pending handler work and the download observer.
     */
    protected void onDestroy() {
        super.onDestroy();
        finishStatics();
        if (mVideoViewLayout != null) mVideoViewLayout.onDestroy();
        if (server != null) server.stop();
        if (mNewsDetailDBReadUtil != null) {
            mNewsDetailDBReadUtil.destory();
            mNewsDetailDBReadUtil.unbindReadNewsService();
        }
        LogUtil.log("video_cache", "onDestroy");
        mNewsDetailUtil.clearVariable();
        EventUtil.getInstance().unregister(this);
        if (handler != null) handler.removeCallbacksAndMessages(null);
        if (watcher != null) DataChanger.getInstance().deleteObserver(watcher);
    }

    /**
     * Closes the statistics record opened by recordEvent(..., true) in showDataToView; nothing is
     * recorded if no detail ever loaded.
     */
    protected void finishStatics() {
        if (bean != null) mNewsDetailUtil.recordEvent(bean.getContent_id(), false);
    }

    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        if (EventUtil.isEvent(event, sign, "share_action_collect") && TextUtils.equals(id_2, (CharSequence) event.object)) {
            faver();
        } else if (EventUtil.isEvent(event, sign, "share_action_change_font")) {
            fontPop = new FontPopWindow(mContext, fdb, listener);
            fontPop.show(fontSize);
        } else if (EventUtil.isEvent(event, sign, "news_font_size")) {
            setAdjustFontSize((Integer) event.object);
        } else if (EventUtil.isEvent(event, sign, "news_change_nightmode")) {
            boolean isNight = (Boolean) event.object;
            Util.save(Util.getFinalDb(), DBDetailBean.class, isNight ? "1" : "0", "myStyleUrl");
            setChangeNightMode(isNight, true);
        }
        // For paid items, a login success event reloads the detail, so checkVodFee runs again with
        // the new token.
        if (bean != null && !Util.isEmpty(bean.getIs_fee())) {
            switch (event.action) {
                case "AUTHORITY_LOGIN_SUCCESS":
                case "1":
                    loadData(id_2);
                    break;
            }
        }
    }

    @Override
    public void onMenuClick(int menuId, View view) {
        switch (menuId) {
            case -2:
                finish();
                break;
            default:
                break;
        }
    }

    protected abstract int getResId();

    @Override
    protected void left2Right() {
        if (!(ConfigureUtils.getMultiValue(module_data, "attrs/moduleDetailSlide", "0").equals("1")))
            return;
        if (currentIndex == 0) return;
        NewsBean bean = (NewsBean) items.get(--currentIndex);
        Map<String, String> parseParams = new HashMap<>();
        parseParams.put("id", bean.getId());
        parseParams.put("title", bean.getTitle());
        parseParams.put("outLink", bean.getOutlink());
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("list", items);
        Go2Util.goTo(this, Go2Util.join(bean.getModule_id(), "", parseParams), bean.getOutlink(), null, bundle);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }

    @Override
    protected void right2Left() {
        if (!(ConfigureUtils.getMultiValue(module_data, "attrs/moduleDetailSlide", "0").equals("1")))
            return;
        if (size == 0 || currentIndex == size - 1) return;
        NewsBean bean = (NewsBean) items.get(++currentIndex);
        Map<String, String> parseParams = new HashMap<>();
        parseParams.put("id", bean.getId());
        parseParams.put("title", bean.getTitle());
        parseParams.put("outLink", bean.getOutlink());
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("list", items);
        Go2Util.goTo(this, Go2Util.join(bean.getModule_id(), "", parseParams), bean.getOutlink(), null, bundle);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }

    private void initDanmaku() {
        danmakuView = (NewsDetailCommentDanmuView) findViewById(R.id.news_xcdanmu_layout);
    }

    private void getCommentList() {
        // Comments are loaded only when the bottom bar's danmaku option is on and the detail is
        // loaded.
        if (!detailBottomView.getDaftBullet() || bean == null) return;
        mNewsDetailUtil.loadCommentList(bean, platformType, id_2, new NewsDetailUtil.ICommentListListener() {
            @Override
            public void onNext(ArrayList<CommentBean> result) {
                comment_list = result;
                createDanmaku(result);
            }
        });
    }

    private void createDanmaku(ArrayList<CommentBean> result) {
        danmakuView.setData(result);
    }

    /**
     * When opened, shows the last loaded comments again without a new request.
     */
    private void danmuAction(boolean isOpen) {
        if (isOpen) {
            Util.setVisibility(danmakuView, View.VISIBLE);
            createDanmaku(comment_list);
        } else {
            danmakuView.hideDanmaku();
            Util.setVisibility(danmakuView, View.GONE);
        }
    }

    /**
     * The endpoint comes first from the module's own api map, then the "plus" platform endpoint,
     * then the default one; the id is appended as "&id=".
     */
    private void loadData(final String id) {
        if (detail_api_data != null) {
            url = ConfigureUtils.getUrl(detail_api_data, "detail_url") + "&" + "id" +"=" + id;
        } else if ("plus".equals(platformType)) {
            url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/detail_url_plus") + "&" + "id" +"=" + id;
        } else {
            url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/detail_url") + "&" + "id" +"=" + id;
        }

        if (!TextUtils.isEmpty(item_php_host)) {
            Pattern pattern = Pattern.compile("\\?");
            Matcher matcher = pattern.matcher(url);
            if (matcher.find()){
                String keyString = url.substring(matcher.start());
                url = item_php_host + keyString;
                LogUtil.e("替换后的URL = " + url);
            }
        }

        // The update time is keyed by id, the cached body by the full URL. The network is used
        // when there is no cached row, when caching is off (0), or when the last update is older
        // than the limit; for example, a limit of 60 and an update 90 s ago gives 90000 > 60000.
        long netUpdateTime = NewDetailsPreference.getUpdateTime(id);
        DBDetailBean detailBean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, url);
        if (detailBean == null || (System.currentTimeMillis() - netUpdateTime) > textDetailsDatabaseCacheTime * 1000 || textDetailsDatabaseCacheTime == 0) {
            mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

                @Override
                public void successResponse(String json) {
                    // A response that fails validation closes the screen.
                    if (!ValidateHelper.isValidData(mActivity, json)) {
                        finish();
                        return;
                    }
                    // Returns without showing or caching the data when the helper's image map is
                    // null.
                    if(mNewsDetailUtil.getIsSuccessLoadImageMap()==null)return;
                    NewDetailsPreference.setUpdateTime(id, System.currentTimeMillis());
                    showDataToView(json);
                    Util.save(fdb, DBDetailBean.class, json, url);
                }
            }, new HGLNet.ErrorResponseListener() {

                @Override
                public void errorResponse(String error) {
                    // No toast is shown once the screen is finishing. Otherwise the message
                    // depends on connectivity, and the failure layout, which retries on click, is
                    // shown.
                    if (isFinishing()) {
                        return;
                    }
                    if (!Util.isConnected()) {
                        CustomToast.showToast(mActivity, R.string.no_connection, 100);
                    } else {
                        CustomToast.showToast(mActivity, R.string.error_connection, 100);
                    }
                    showLoadingFailureContainer(true, mWebView);
                }
            });
        } else {
            if (detailBean != null) {
                showDataToView(detailBean.getData());
            }
        }
    }

    /**
     * Accepts either an array, using its first object, or a single object. A missing or malformed
     * "ad" entry only leaves adBaseBean unset. A null bean returns after obj has already been
     * replaced.
     */
    protected void showDataToView(String json) {
        try {
            if (json.startsWith("[")) {
                obj = new JSONArray(json).getJSONObject(0);
            } else {
                obj = new JSONObject(json);
            }
            bean = DetailJsonUtil.getNewsDetailContent(json);
            try {
                adBaseBean = ADJsonUtil.getAdBean(obj.getJSONObject("ad"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (null == bean) {
                return;
            }
            mNewsDetailUtil.recordEvent(bean.getContent_id(), true);
            // Paid item: a guest gets the free-preview limits straight away, while a logged-in
            // user gets them only if checkVodFee finds the item is not paid for.
            if (!Util.isEmpty(bean.getIs_fee()) && "1".equals(bean.getIs_fee())) {
                //需要付费观看
                if(Util.isEmpty(Variable.SETTING_USER_TOKEN)){
                    setFreePlayData(bean.getPay_member_free());
                }else{
                    checkVodFee();
                }
            }
            getCommentList();

            // The treasure icon's image is loaded now, but the icon itself is shown only by
            // inflateData after the page loads.
            if (!TextUtils.isEmpty(bean.getTreasure_img())) {
                isShowWabao = true;
                ImageLoaderUtil.loadingImg(mContext, bean.getTreasure_img(), news_wabao_img, Util.toDip(32), Util.toDip(32));
            }

            if (needVideoDownload) {
                // Reflects an earlier download of this URL on the icon: a failed or cancelled
                // download shows its progress, and a finished one shows the done state.
                mNewsDetailUtil.getDownloadState(bean.getVideo_url(), new NewsDetailUtil.IVideoDownloadCallBack() {
                    @Override
                    public void doNext(DownloadInfo downloadInfo) {
                        if (downloadInfo == null) return;
                        int stateTem = downloadInfo.getState_int();
                        int progress = downloadInfo.getProgress();
                        switch (HttpHandler.State.valueOf(stateTem)) {
                            case STARTED:
                            case WAITING:
                                break;
                            case LOADING:
                                break;
                            case CANCELLED:
                            case FAILURE:
                                video_download.setProgress(progress);
                                break;
                            case SUCCESS:
                                video_download.downloadSuccess();
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
            // playBean carries the remote URL; playVideo may later replace it with a URL that has
            // a token. Is_svideo "1" marks a vertical video.
            currentVideoUrl = bean.getVideo_url();
            playBean = new PlayBean();
            playBean.setM3u8(bean.getVideo_url());
            playBean.setId(bean.getId());
            playBean.setVertical(TextUtils.equals("1", bean.getIs_svideo()));
            if (!TextUtils.isEmpty(bean.getColumn_name())) {
                actionBar.setTitle(bean.getColumn_name());
            }
            // Any value other than "0" shows the comment footer; with comments off, digg is also
            // turned off for the helper and for onPageFinished.
            if (!TextUtils.equals("0", bean.getIsComment())) {
                Util.setVisibility(detailBottomView, View.VISIBLE);
                Util.setVisibility(mEmptySpace, View.VISIBLE);
                initGoogleAdView();
            } else {
                daftDigg = "0";
            }
            mNewsDetailUtil.setDraftDigg(daftDigg);
            htmlUrl = mNewsDetailUtil.replaceInTemplate(htmlUrl);
            mNewsDetailUtil.getCommentCount(bean, id_2, platformType, new NewsDetailUtil.ICommentCountListener() {
                @Override
                public void onNext(int commentCounts) {
                    detailBottomView.setCommentNum(commentCounts + "");
                }
            });

            video_layout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(bean.getTitle()))
                mVideoViewLayout.setProgramName(bean.getTitle());
            // Without autoplay the item's own poster is loaded at the player's size, replacing any
            // list poster shown by setView.
            if (TextUtils.equals("0", isAutoPlay)) {
                ImageLoaderUtil.loadingImg(mContext, bean.getIndexpic(), video_img, R.drawable.transparent_pic, Variable.WIDTH, (int) (Variable.WIDTH * heightWidthRatio));
                Util.setVisibility(video_img, View.VISIBLE);
                Util.setVisibility(video_play_img, View.VISIBLE);
            }
            // Audio items replace the player with the audio layout and start playing at once.
            if (TextUtils.equals("1", bean.getIs_audio())) {
                initAudioView();
                playAudio();
            }
            // inflateData runs only from this callback, so the page is built after the helper has
            // processed the item's HTML.
            mNewsDetailUtil.handelHtmlThread(bean,new NewsDetailUtil.HandelHtmlListener() {
                @Override
                public void doNext() {
                    inflateData();
                }

                @Override
                public void Audio(String Url) {
                }
            });
            // Restores the scroll position read in onResume; -1 leaves the page at the top.
            if (mCurrentPoint != -1) {
                mWebView.setScrollY(mCurrentPoint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Hides the video controls, makes sure the audio layout exists, starts the stream and locks
     * the screen to portrait.
     */
    private void playAudio() {
        showVideoLayout(false);
        if (mAudioLayout == null) {
            initAudioView();
        }
        mAudioLayout.startPlay(bean.getVideo_url(), bean.getTitle());
        mAudioLayout.setIndexPic(bean.getIndexpic());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    private VideoDetailAudioLayout2 mAudioLayout;
    /**
     * Runs once. It removes the video player from the container and sets mVideoViewLayout to null,
     * so the playVideo and free-play paths do nothing afterwards. The area becomes 291 dp plus the
     * status bar height.
     */
    protected void initAudioView() {
        if (mAudioLayout != null) return;
        showVideoLayout(false);
        video_container.removeAllViews();
        mVideoViewLayout = null;
        SystemBarTintUtil.StatusBarLightMode(mActivity);
        mAudioLayout = new VideoDetailAudioLayout2(mContext);
        mAudioLayout.setVideoDetailAudioLayoutListener(new VideoDetailAudioLayoutListener() {
            @Override
            public void audioBack() {
                goBack();
            }

            @Override
            public void audioShare() {
                mNewsDetailUtil.goShareActivity(sign, bean, id_2, "", false);
            }
        });
        video_container.addView(mAudioLayout);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Variable.WIDTH,
                SizeUtils.dp2px(291) + barHeight);
        video_layout.setLayoutParams(lp);
    }

    /**
     * Toggles poster, play button, back and more together; the audio layout brings its own
     * controls.
     */
    private void showVideoLayout(boolean isShow) {
        if (isShow) {
            Util.setVisibility(video_img, View.VISIBLE);
            Util.setVisibility(video_play_img, View.VISIBLE);
            Util.setVisibility(video_back, View.VISIBLE);
            Util.setVisibility(video_more, View.VISIBLE);
        } else {
            Util.setVisibility(video_img, View.GONE);
            Util.setVisibility(video_play_img, View.GONE);
            Util.setVisibility(video_back, View.GONE);
            Util.setVisibility(video_more, View.GONE);
        }
    }

    /**
     * Lifts the bottom banner above the comment footer by the footer's measured height, or 50 dp
     * when there is no footer. It does nothing until addGoogleBottomAdView has created the banner.
     */
    protected void initGoogleAdView() {
        if (mBottomCompGoogleAd != null) {
            int height = Util.dip2px(50);
            if (detailBottomView != null) {
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                detailBottomView.measure(w, h);
                height = detailBottomView.getMeasuredHeight();
            }
            ((RelativeLayout.LayoutParams) mBottomCompGoogleAd.getLayoutParams()).setMargins(0, 0, 0, height);
        }
    }

    /**
     * martch fills the placeholders, then the viewport is adapted and the HTML is loaded with the
     * assets base URL. The treasure icon appears 200 ms later if a treasure image was set.
     */
    private void inflateData() {
        try {
            martch();
            htmlUrl = WebViewUtil.autoAdaptWithViewport(htmlUrl);
            mWebView.loadDataWithBaseURL(LOCAL_PATH, htmlUrl, "text/html", "UTF-8", "");
            Util.setVisibility(mWebView, View.VISIBLE);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isShowWabao) {
                        Util.setVisibility(news_wabao_img, View.VISIBLE);
                    }

                }
            }, 200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole template with one read sized by available(). It relies on mNewsDetailUtil
     * from setView. If reading fails, htmlUrl stays "", and the Chinese text in the template is
     * replaced before any data arrives.
     */
    private void getHtmlUrl() {
        InputStream is = null;
        try {
            is = getResources().getAssets().open(getTemplate());
            byte[] b = new byte[is.available()];
            is.read(b);
            htmlUrl = new String(b, "UTF-8");
            htmlUrl = mNewsDetailUtil.replaceChineseInTemplate(htmlUrl);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asset file name of the HTML template, chosen by the subclass.
     */
    protected abstract String getTemplate();

    /**
     * Finds {##key##} placeholders whose keys hold word characters, "/" and "."; "{##title##}"
     * gives the key "title". The matcher scans the text as it was when the loop began, so
     * replacements do not change what is found. content and adinfo come from the helper, and the
     * four ad keys are skipped while the ad flag is on so getMatchAdData can fill them.
     */
    private void martch() {
        Pattern pattern = Pattern.compile("\\{##([\\w/.]+?)##\\}");
        Matcher matcher = pattern.matcher(htmlUrl);
        while (matcher.find()) {
            String group = matcher.group(0);
            String key = matcher.group(1);
            if (TextUtils.equals("content", key)) {
                htmlUrl = htmlUrl.replace("{##content##}", mNewsDetailUtil.getBody(bean, 1));
                continue;
            }
            if (TextUtils.equals("adinfo", key)) {
                htmlUrl = htmlUrl.replace("{##adinfo##}", mNewsDetailUtil.getSpecialData(bean));
                continue;
            }
            if ((TextUtils.equals(key, "ad.news_detail.1.material") && Variable.IS_OPEN_ADHUB)
                    || (TextUtils.equals(key, "ad.news_detail.1.link") && Variable.IS_OPEN_ADHUB)
                    || (TextUtils.equals(key, "ad.news_detail.1.param.card_mark") && Variable.IS_OPEN_ADHUB)
                    || (TextUtils.equals(key, "ad.news_detail.1.param.card_mark_color") && Variable.IS_OPEN_ADHUB)) {

            } else {
                getMatchData(group, key);
            }

        }
        getMatchAdData();
    }

    //从json中取数据替换占位符
    private void getMatchData(String replacestr, String str) {
        try {
            String[] strArry;
            strArry = str.split("\\.");
            DetailJsonUtil.initJsonString();
            DetailJsonUtil.parseJson(obj, strArry, 0);
            String data = DetailJsonUtil.getJsonString();
            htmlUrl = htmlUrl.replace(replacestr, data);
            if (TextUtils.isEmpty(data)) {
                Pattern pattern = Pattern.compile("class=\"" + str + "(.*)\"");
                Matcher matcher1 = pattern.matcher(htmlUrl);
                if (matcher1.find()) {
                    htmlUrl = htmlUrl.replace(matcher1.group(), matcher1.group().substring(0, matcher1.group().length() - 1) + " hide\"");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the partly filled HTML, so only placeholders still left are found. It fills the ad
     * image, the click URL, the fixed label text and the label colour, each only while the ad flag
     * is on.
     */
    private void getMatchAdData() {
        Pattern pattern = Pattern.compile("\\{##([\\w/.]+?)##\\}");
        Matcher matcher = pattern.matcher(htmlUrl);
        while (matcher.find()) {
            String group = matcher.group(0);
            String key = matcher.group(1);
            //替换AdHub广告
            if (TextUtils.equals(key, "ad.news_detail.1.material") && Variable.IS_OPEN_ADHUB) {
                String materialUrl = "";
                if (adHubResponseBean != null && adHubResponseBean.getImageUrl() != null) {
                    materialUrl = adHubResponseBean.getImageUrl();
                }
                Log.e("AdHub", materialUrl);
                adReplace(group, materialUrl, key);
            }
            if (TextUtils.equals(key, "ad.news_detail.1.link") && Variable.IS_OPEN_ADHUB) {
                String landPageUrl = "";
                if (adHubResponseBean != null) {
                    landPageUrl = adHubResponseBean.getClickUrl();
                }
                Log.e("AdHub", landPageUrl);
                adReplace(group, landPageUrl, key);
            }
            if (TextUtils.equals(key, "ad.news_detail.1.param.card_mark") && Variable.IS_OPEN_ADHUB) {
                String card_mark = "广告";
                //替换AdTag内容
                adReplace(group, card_mark, key);
            }
            if (TextUtils.equals(key, "ad.news_detail.1.param.card_mark_color") && Variable.IS_OPEN_ADHUB) {
                // Keeps the last six characters as an RGB colour; for example "#FFDC3C38" becomes
                // "#DC3C38", and a value of six or fewer characters is used as it is.
                String card_mark_color = ConfigureUtils.getMultiValue(module_data, "attrs/button_backgroundcolor", "#DC3C38");
                if (card_mark_color.length() > 6)
                    card_mark_color = "#" + card_mark_color.substring(card_mark_color.length() - 6);
                //替换AdTag颜色
                adReplace(group, card_mark_color, key);
            }
        }
    }


    /**
     * Same hiding rule as getMatchData: an empty ad value adds " hide" to the first class
     * attribute starting with the key.
     */
    private void adReplace(String group, String ad, String key) {
        htmlUrl = htmlUrl.replace(group, ad);
        if (TextUtils.isEmpty(ad)) {
            Pattern pattern = Pattern.compile("class=\"" + key + "(.*)\"");
            Matcher matcher1 = pattern.matcher(htmlUrl);
            if (matcher1.find()) {
                htmlUrl = htmlUrl.replace(matcher1.group(), matcher1.group().substring(0, matcher1.group().length() - 1) + " hide\"");
            }
        }
    }

    /**
     * Does nothing for audio items, whose player is null. It hides the poster and the free-play
     * tip, then passes the ad data and playBean to the player, which starts the ad and then the
     * video.
     */
    protected void playVideo() {
        if (mVideoViewLayout == null) return;
        Util.setVisibility(mVideoViewLayout, View.VISIBLE);
        Util.setVisibility(video_img, View.GONE);
        Util.setVisibility(video_play_img, View.GONE);
        Util.setVisibility(mVideoViewLayout.getVideo_player_free_play_tip_layout(),View.GONE);
        if (playBean != null) {
            // Only paid items get an access_token query: the user's token when logged in,
            // otherwise a fixed value. Other items play the plain URL.
            String m3u8 = !Util.isEmpty(bean.getIs_fee())?(Util.isEmpty(Variable.SETTING_USER_TOKEN)?bean.getVideo_url()+"?access_token=d4703f297aedf447c7dd85db46a3d075":bean.getVideo_url()+"?access_token="+Variable.SETTING_USER_TOKEN):bean.getVideo_url();
            playBean.setM3u8(m3u8);
            mVideoViewLayout.initAdData(adBaseBean, playBean);
        }
    }

    /**
     * b true opens the membership page without an id, false opens purchase for this item. A guest
     * is sent to login instead, and nothing continues after login.
     */
    public void go2Vip(boolean b){
        Bundle bundle = new Bundle();
        if(!b){
            bundle.putString("id", id_2);
        }
        if(Util.isEmpty(Variable.SETTING_USER_TOKEN)){
            LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                @Override
                public void onLoginSuccess(Context context) {

                }
            });
        }else{
            Go2Util.startDetailActivity(mContext,sign,"TollVodStyle1Vip",null,bundle);
        }
    }
    //检测是否付费
    public void checkVodFee(){
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map,"publish/checkVodFee")+"&id="+bean.getContent_fromid();
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                if(!ValidateHelper.isHogeValidData(mContext,json,false)){
                    setFreePlayData(bean.getPay_member_free());
                }else{
                    try {
                        JSONArray array = new JSONArray(json);
                        if(array.length()>0){
                            JSONObject object= array.optJSONObject(0);
                            if("0".equals(object.optString("status"))){
                                setFreePlayData(bean.getPay_member_free());
                            }else{
                                mVideoViewLayout.resetFreePlayData();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                setFreePlayData(bean.getPay_member_free());
            }
        });

    }

    /**
     * Does nothing without a player or without a value. "0" hides the membership button and shows
     * only buy; any other value shows both. Free time is in minutes, so "1.5" becomes 90000 ms.
     */
    private void setFreePlayData(String free){
        if(mVideoViewLayout!=null&&!Util.isEmpty(free)){
            if("0".equals(free)){
                mVideoViewLayout.setVip_visible(false);
                mVideoViewLayout.setBuy_visible(true);
            }else{
                mVideoViewLayout.setVip_visible(true);
                mVideoViewLayout.setBuy_visible(true);
            }
            mVideoViewLayout.setFee(bean.getFee());
            mVideoViewLayout.setFreePlayData((int) (ConvertUtils.toFloat(bean.getFree_time()) * 60000.0F),new VideoPayListener() {
                @Override
                public void vipOnClick() {
                    go2Vip(true);
                }

                @Override
                public void movieOnClick() {
                    go2Vip(false);

                }

                @Override
                public void goLoginOnClick() {
                    LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context context) {

                        }
                    });
                }

                @Override
                public void replayClick() {
                    //刷新界面
                    playVideo();
                }
            });
        }
    }

    /**
     * Does nothing when the style is unchanged. operate decides whether the page is restyled
     * through JavaScript; the helper, action bar and loading layouts always follow.
     */
    private void setChangeNightMode(boolean style, boolean operate) {
        if (style == isNight) return;
        isNight = style;
        if (operate) {
            if (isNight) {
                mNewsDetailUtil.changeNight();
            } else {
                mNewsDetailUtil.changeDay();
            }
        }

        mNewsDetailUtil.setNightMode(isNight);
        initActionBarColor();
        if (isNight) {
            mRequestLayout.setBackgroundResource(R.color.night_bg_color);
            mLoadingFailureLayout.setBackgroundResource(R.color.night_bg_color);
        } else {
            mRequestLayout.setBackgroundColor(0xFFF9F9F9);
            mLoadingFailureLayout.setBackgroundColor(0xFFF9F9F9);
        }
    }

    /**
     * Levels 0 and 2 map to small and big; any other value, including 3, becomes medium (1).
     */
    private void setAdjustFontSize(int fontType) {
        switch (fontType) {
            case 0:
                fontSize = 0;
                mWebView.loadUrl("javascript:showSmallSize()");
                break;
            case 2:
                fontSize = 2;
                mWebView.loadUrl("javascript:showBigSize()");
                break;
            default:
                fontSize = 1;
                mWebView.loadUrl("javascript:showMidSize()");
                break;
        }
    }

    /**
     * The cloud path sends isFavor to handlerNetFavor, which calls the first listener for an add
     * and the second for a removal. In multi-app mode the last detail URL is stored as mark1. The
     * local path needs a loaded bean with a title; otherwise it only shows the failure toast.
     */
    protected void faver() {
        if (!Util.isEmpty(isCloudCollection) && isCloudCollection.equals("1")) {
            FavorBean favorBean = new FavorBean();
            favorBean.setApp_uniqueid("video");
            favorBean.setMod_uniqueid("video");
            favorBean.setContent_id(id_2);
            favorBean.setTitle(bean.getTitle());
            favorBean.setIndexpic(bean.getIndexpicBean());
            favorBean.setModule_id(bean.getModule_id());
            favorBean.setBrief(bean.getBrief());
            favorBean.setContent_url(bean.getContent_url());
            favorBean.setComment_num(TextUtils.isEmpty(bean.getComm_num()) ? "0" : bean.getComm_num());
            if (ConfigureUtils.isMultiAppModle()) favorBean.setMark1(url);
            FavoriteUtil.handlerNetFavor(isFavor, mContext, sign, favorBean, new FavoriteUtil.FavorListener() {
                @Override
                public void success(String result) {
                    ThirdStatisticsReflectUtil.onEventMAgent(mContext, "shoucang", sign);
                    mNewsDetailUtil.onNewsStatiticsAction(bean, String.valueOf(StatsEventType.collect));
                    isFavor = true;
                    CustomToast.showToast(mActivity, R.string.add_favor_success, 0);
                    handlerFavoriteAction(isFavor);
                }

                @Override
                public void error() {
                    CustomToast.showToast(mActivity, R.string.add_favor_fail, 0);
                }
            }, new FavoriteUtil.FavorListener() {

                @Override
                public void success(String result) {
                    isFavor = false;
                    handlerFavoriteAction(isFavor);
                    CustomToast.showToast(mActivity, R.string.remove_favor_success, 0);
                }

                @Override
                public void error() {
                    CustomToast.showToast(mActivity, R.string.remove_favor_fail, 0);
                }
            });
        } else {
            Map<String, String> options = new HashMap<String, String>();
            options.put("id", id_2);
            options.put("module_id", "video");
            if (bean != null && !TextUtils.isEmpty(bean.getTitle())) {
                options.put("title", bean.getTitle());
                options.put("pic1", bean.getIndexpic());
                options.put("comment_count", TextUtils.isEmpty(bean.getComm_num()) ? "0" : bean.getComm_num());
                FavoriteUtil.handlerFavor(isFavor, fdb, options, new FavoriteUtil.HandleFavor() {
                    @Override
                    public void removeFavorite() {
                        isFavor = false;
                        CustomToast.showToast(mActivity, R.string.remove_favor_success, 0);
                        handlerFavoriteAction(isFavor);
                    }

                    @Override
                    public void addFavorite() {
                        ThirdStatisticsReflectUtil.onEventMAgent(mContext, "shoucang", sign);
                        mNewsDetailUtil.onNewsStatiticsAction(bean, String.valueOf(StatsEventType.collect));
                        isFavor = true;
                        CustomToast.showToast(mActivity, R.string.add_favor_success, 0);
                        handlerFavoriteAction(isFavor);
                    }
                });
            } else {
                CustomToast.showToast(mActivity, R.string.add_favor_fail, 0);
            }
        }
    }

    @Override
    public void fullScreen() {
        mCurrentPoint = mWebView.getScrollY();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void share() {
        mNewsDetailUtil.goShareActivity(sign, bean, id_2, hgOutlink, "1", isFavor);
    }

    @Override
    public void comment() {
        mNewsDetailUtil.goCommentActivity(sign, bean, id_2, true, platformType);
    }

    @Override
    public void back() {
        if (mVideoViewLayout != null && mVideoViewLayout.isVerticalFull()) {
            mVideoViewLayout.updateOrientationPortraitFull();
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mVideoViewLayout.setPlay_position(mVideoViewLayout.getCurrentPosition());
        }
    }

    /**
     * Swaps WIDTH and HEIGHT so the player fills the screen after rotating to landscape.
     */
    private void updateLandScapeVideo() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) video_layout.getLayoutParams();
        lp.width = Variable.HEIGHT;
        lp.height = Variable.WIDTH;
        video_layout.setLayoutParams(lp);
    }

    /**
     * Restores width × heightWidthRatio; for example, 1080 × 0.75 = 810.
     */
    private void updatePortraitVideo() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) video_layout.getLayoutParams();
        lp.width = Variable.WIDTH;
        lp.height = (int) (Variable.WIDTH * heightWidthRatio);
        video_layout.setLayoutParams(lp);
    }

    @Override
    public void loadVideoUrl(final String url) {
        DownloadInfo downloadInfo = mNewsDetailUtil.getDownloadInfo();
        if (downloadInfo != null && HttpHandler.State.valueOf(downloadInfo.getState_int()) == HttpHandler.State.SUCCESS) {
            try {
                if (server == null) {
                    server = new VideoServer();
                    server.start();
                }
                if (downloadInfo.getDuration() != 0)
                    mVideoViewLayout.setmDuration(downloadInfo.getDuration());
                String watch_time = downloadInfo.getWatched_time() + "";
                // Drops any fraction from the watched time, so "12345.0" becomes "12345" before
                // Long.parseLong.
                if (!TextUtils.isEmpty(watch_time) && watch_time.contains("."))
                    watch_time = watch_time.substring(0, watch_time.indexOf("."));
                mVideoViewLayout.setPlay_position(Long.parseLong(watch_time));
                mVideoViewLayout.setUploadData(false, mNewsDetailUtil.getmCurrentVideoId(), "", "", "").setVideoUrl("http://localhost:12345" + downloadInfo.getFileSavePath() + "m3u8File.m3u8");
            } catch (Exception e) {
                e.printStackTrace();
                mVideoViewLayout.setUploadData(false, mNewsDetailUtil.getmCurrentVideoId(), "", "", "").setVideoUrl(url);
            }
        } else {
            mVideoViewLayout.setUploadData(false, mNewsDetailUtil.getmCurrentVideoId(), "", "", "").setVideoUrl(url);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            hideFooter();
            updateLandScapeVideo();
            Util.setVisibility(video_back, View.GONE);
            Util.setVisibility(video_more, View.GONE);
            Util.setVisibility(mWebView, View.GONE);
            Util.setVisibility(mVideoViewLayout.getImageOnVideoView(), View.GONE);
            mVideoViewLayout.onOrientationLandscape();
            mNewsDetailUtil.updateDownloadIcon(video_download, View.GONE);

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            updatePortraitVideo();
            showFooter();
            Util.setVisibility(video_back, View.VISIBLE);
            setTopRightLayout();
            Util.setVisibility(mWebView, View.VISIBLE);
            mVideoViewLayout.onOrientationPortrait();
            mNewsDetailUtil.updateDownloadIcon(video_download, View.VISIBLE);
        }
    }

    /**
     * The footer returns only for a loaded item whose comments are on, and the bottom banner is
     * lifted above it again.
     */
    private void showFooter() {
        if (bean != null && !TextUtils.equals("0", bean.getIsComment())) {
            Util.setVisibility(detailBottomView, View.VISIBLE);
            Util.setVisibility(mEmptySpace, View.VISIBLE);
            initGoogleAdView();
        }
    }

    private void hideFooter() {
        Util.setVisibility(detailBottomView, View.GONE);
        Util.setVisibility(mEmptySpace, View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mVideoViewLayout != null && mVideoViewLayout.isVerticalFull()) {
                mVideoViewLayout.updateOrientationPortraitFull();
            } else {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    mVideoViewLayout.setPlay_position(mVideoViewLayout.getCurrentPosition());
                } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    finish();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hook that receives the related-items list from onPageFinished; it does nothing here.
     */
    protected void handlerAboutNews(ArrayList<NewsDetailBean> aboutList) {
    }

    /**
     * Must assign the protected views used by setView; it is called before setView.
     */
    protected abstract void initSingleView();

    /**
     * isGoAboutNews marks that a related link was opened, so onResume restyles. isShowWabao marks
     * that a treasure icon should appear after the page loads.
     */
    private boolean isGoAboutNews,isShowWabao;

    /**
     * Callbacks through which NewsDetailUtil returns the stored font size, the favourite state and
     * style changes.
     */
    NewsDetailUtil.INewsDetailCallBack listener = new NewsDetailUtil.INewsDetailCallBack() {

        @Override
        public void setFontSize(int fontSize) {
            setAdjustFontSize(fontSize);
        }

        @Override
        public void setFavor(boolean isFavor) {
            VideoDetailBaseActivity.this.isFavor = isFavor;
        }

        @Override
        public void changeStyle(boolean style, boolean operate) {
            setChangeNightMode(style, operate);
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        WbShareHandler shareHandler = SinaWeibo.getShareHandler();
        if (shareHandler != null && iShare != null && iShare instanceof SinaWeibo) {
            shareHandler.doResultIntent(intent, (SinaWeibo) iShare);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Variable.REQUEST_MEDIA_PROJECTION && resultCode == Activity.RESULT_OK && Variable.CAPTUREINTENT == null) {
            Variable.CAPTUREINTENT = data;
            Variable.CAPTURERESULT = resultCode;
            mSharedPreferenceService.put("screenpermission", true);
        }
    }

    public class MyJavaScriptInterface implements NewsDetailJSCallback {

        boolean isInstalled;

        /**
         * Lets the page read the current text size level on load.
         */
        @JavascriptInterface
        public int getTextSize() {
            return fontSize;
        }

        /**
         * submitVote and multivotesubmit both open the vote detail with the page's value as "id";
         * the multi version also sends isShow = false.
         */
        @JavascriptInterface
        public void submitVote(String json) {
            Bundle bundle = new Bundle();
            bundle.putString("id", json);
            Go2Util.goTo(mContext, Go2Util.join("vote", "VoteDetail", null), "", "", bundle);
        }

        @JavascriptInterface
        public void multivotesubmit(String json) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isShow", false);
            bundle.putString("id", json);
            Go2Util.goTo(mContext, Go2Util.join("vote", "VoteDetail", null), "", "", bundle);
        }

        /**
         * Reports an ad click first when the ad flag is on and an ad was loaded, then opens the
         * link.
         */
        @JavascriptInterface
        public void goToLink(String link) {
            if (Variable.IS_OPEN_ADHUB && adHubResponseBean != null) {
                Util.AdHubClickEvent(adHubResponseBean);
            }
            Go2Util.goTo(mContext, "", link, "", null);
        }
        @JavascriptInterface
        public void goPraise() {
            try {
                int praiseNum = ConvertUtils.toInt(bean.getPraiseCount());
                DBPraiseBean praiseBean = CommomLocalPraiseUtil.checkPraise(Util.getFinalDb(), bean.getId(), bean.getModule_id());
                if (praiseBean != null) {
                    praiseNum = Math.max(praiseNum, ConvertUtils.toInt(praiseBean.getPraiseNum()));
                }
                bean.setPraiseCount(praiseNum + 1 + "");
            } catch (Exception ignored) {
            }
            CloudStatisticsShareBean shareBean= mNewsDetailUtil.getCloudShareBean(bean);
            CommomLocalPraiseUtil.onPraiseAction(mContext, fdb,shareBean);
        }
        @JavascriptInterface
        public void setFontSize(final String fontSize) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    int fontSizeChange = ConvertUtils.toInt(fontSize);
                    Util.save(fdb, DBDetailBean.class, fontSizeChange + "", "myFontUrl");
                    if (fontSizeChange == 0) {
                        mWebView.loadUrl("javascript:showSmallSize()");
                    } else if (fontSizeChange == 2) {
                        mWebView.loadUrl("javascript:showBigSize()");
                    } else if (fontSizeChange == 3) {
                        mWebView.loadUrl("javascript:showSuperBigSize()");
                    } else {
                        mWebView.loadUrl("javascript:showMidSize()");
                    }
                    mNewsDetailUtil.loadDownloadPosition(mWebView);
                    mNewsDetailUtil.setFontSize(fontSizeChange);
                }
            });
        }

        @Override
        @JavascriptInterface
        public void readNewsContent(String state) {
            if (mNewsDetailDBReadUtil != null) {
                if (TextUtils.equals("1", state)) {
                    if (isPlayed) {
                        mNewsDetailDBReadUtil.resume();
                    } else {
                        isPlayed = true;
                        mNewsDetailDBReadUtil.setReadContentWithoutFloat(bean);
                    }
                } else {
                    mNewsDetailDBReadUtil.pause();
                }
            }
        }

        @Override
        @JavascriptInterface
        public void goToShare(final String plat_name) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (TextUtils.equals(plat_name, "more")) {
                        mNewsDetailUtil.goShareActivity(sign, bean, id_2, hgOutlink, isFavor);
                    } else {
                        iShare = null;
                        if (TextUtils.equals("weiXinFriend", plat_name)) {
                            iShare = new WeiXin(mActivity);
                        } else if (TextUtils.equals("weiXinTimeline", plat_name)) {
                            iShare = new WeiXinMoments(mActivity);
                        } else if (TextUtils.equals("sina", plat_name)) {
                            iShare = new SinaWeibo(mActivity);
                        } else if (TextUtils.equals("qq", plat_name)) {
                            iShare = new QQ(mActivity);
                        } else if (TextUtils.equals("qzone", plat_name)) {
                            iShare = new QQZone(mActivity);
                        }
                        if (iShare != null && bean != null) {
                            mNewsDetailUtil.onNewsStatiticsShareAction(bean, plat_name);
                            String url = "";

                            ShareBean shareBean = bean.getShareBean();

                            if (shareBean != null && !Util.isEmpty(shareBean.getSmallprogram_pic())) {
                                url = shareBean.getSmallprogram_pic();
                            } else {
                                url = Util.getImageUrlByWidthHeight(bean.getIndexpic(), Util.toDip(640), Util.toDip(480));
                            }
                            if (!TextUtils.isEmpty(url)) {
                                ShareUtils.displayImg(mActivity, url, new ShareUtils.IDisplayImgListener() {

                                    @Override
                                    public void displayListener(Bitmap bitmap) {
                                        Bundle bundle = mNewsDetailUtil.getShareBundle(bean, id_2, hgOutlink);
                                        if (bitmap != null) {
                                            ByteArrayOutputStream output = new ByteArrayOutputStream();
                                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
                                            bundle.putByteArray("bitmap", output.toByteArray());
                                        }
                                        ShareUtils.startShare(mActivity, sign, iShare, bundle, null, false);
                                    }
                                });
                            } else {
                                ShareUtils.startShare(mActivity, sign, iShare, mNewsDetailUtil.getShareBundle(bean, id_2, hgOutlink), null, false);
                            }
                        }
                    }
                }
            });
        }

        @Override
        @JavascriptInterface
        public void goToCommentList() {
            mNewsDetailUtil.goCommentActivity(sign, bean, id_2, false, platformType);
        }

        @JavascriptInterface
        public void getLink(String link, String moduleName, String newsId, String contentId) {
            isGoAboutNews = true;
            if (!TextUtils.isEmpty(link) && !TextUtils.equals("undefined", link)) {
                Go2Util.goTo(mContext, "", link, "", null);
            } else if (TextUtils.equals("news", moduleName) || TextUtils.equals("vod", moduleName) || TextUtils.equals("tuji", moduleName)) {
                Map<String, String> options = new HashMap<String, String>();
                options.put("id", newsId);
                Go2Util.goTo(mContext, Go2Util.join(moduleName, "", options), "", "", null);
            } else {
                Map<String, String> options = new HashMap<String, String>();
                options.put("id", contentId);
                Go2Util.goTo(mContext, Go2Util.join(moduleName, "", options), "", "", null);
            }
        }

        @Override
        @JavascriptInterface
        public void openVideoUrl(String url) {
            mNewsDetailUtil.openVideoUrl(url, null);
        }

        @Override
        @JavascriptInterface
        public void openImageUrl(String url) {
            mNewsDetailUtil.openImageUrl(url, sign, bean);
        }

        @Override
        @JavascriptInterface
        public void openImageUrls(String url) {
            mNewsDetailUtil.openImageUrls(url, sign);
        }

        @Override
        public void openAudioUrl(String url) {
        }

        @JavascriptInterface
        public void getPosition(String position) {
        }

        @Override
        public boolean openApp(final String packageName, final String activityName, final String params) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    isInstalled = Util.getAppState(packageName, mContext);
                    if (isInstalled) {
                        if (TextUtils.isEmpty(packageName)) {
                            showToast(R.string.news_detail_open_fail, 100);
                        } else {
                            Util.openApp(mContext, packageName, activityName, params);
                        }
                    }
                }
            });
            return isInstalled;
        }

        @Override
        @JavascriptInterface
        public void goToMoreNews() {
            String sign_draft_more = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/draftMore", sign_draft);
            if (TextUtils.isEmpty(sign_draft_more)) {
                sign_draft_more = sign;
            }
            if (TextUtils.equals("1", sign_draft_more)) {
                finish();
            } else {
                goToLink(sign_draft_more);
                finish();
            }
        }

        @JavascriptInterface
        public void newsPraise() {
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                isFirst = true;
                LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context context) {
                        if (isFirst) {
                            isFirst = false;
                            mNewsDetailUtil.praiseAction(bean, new NewsDetailBaseActivity.NotifyDataListener() {
                                @Override
                                public void notifyData() {
                                    mNewsDetailUtil.loadPariseInfo(bean);
                                }
                            });
                        }
                    }
                });
            } else {
                mNewsDetailUtil.praiseAction(bean, new NewsDetailBaseActivity.NotifyDataListener() {
                    @Override
                    public void notifyData() {
                        mNewsDetailUtil.loadPariseInfo(bean);
                    }
                });
            }
        }

        @Override
        @JavascriptInterface
        public void digg(String opt) {
            mNewsDetailUtil.diggOfLogin(opt, bean, id_2);
        }

        @Override
        @JavascriptInterface
        public void getNewsDetailCDSPAd() {
            try {
                AdCDSPUtil.requestNewsData(mContext, new AdCDSPUtil.AdCDSPResponseListener() {
                    @Override
                    public void newsDetailData(Bundle bundle) {
                        super.newsDetailData(bundle);
                        if(bundle != null){
                            Map<String, String> map = new HashMap<>();
                            map.put("title",bundle.getString("title"));
                            map.put("materialUrl",bundle.getString("materialUrl"));
                            map.put("landPageUrl",bundle.getString("landPageUrl"));
                            mWebView.evaluateJavascript("getNewsDetailCDSPAd(" + JSONObject.quote(JsonUtil.map2json(map)) + ")", null);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void adHubClick() {
            if (Variable.IS_OPEN_ADHUB && adHubResponseBean != null)
                Util.AdHubClickEvent(adHubResponseBean.getResponse());
        }

        @JavascriptInterface
        public void praise(String data) {
            JSONObject json = null;
            try {
                json = new JSONObject(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (json == null) {
                showToast("点赞失败");
                return;
            }
            CommentBean comment = new CommentBean();
            comment.setApp_uniqueid(JsonUtil.parseJsonBykey(json, "bundle_id"));
            comment.setMod_uniqueid(JsonUtil.parseJsonBykey(json, "module_id"));
            comment.setContentID(JsonUtil.parseJsonBykey(json, "content_id"));
            comment.setId(JsonUtil.parseJsonBykey(json, "id"));
            comment.setCmid(JsonUtil.parseJsonBykey(json, "cmid"));
            comment.setUseful(JsonUtil.parseJsonBykey(json, "useful"));
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context context) {
                        mNewsDetailUtil.praiseAction(platformType, sign, fdb, comment, new NewsDetailBaseActivity.NotifyDataListener() {
                            @Override
                            public void notifyData() {
                                mNewsDetailUtil.getHotCommentList(id_2, bean, platformType);
                            }
                        });
                    }
                });
            } else {
                mNewsDetailUtil.praiseAction(platformType, sign, fdb, comment, new NewsDetailBaseActivity.NotifyDataListener() {
                    @Override
                    public void notifyData() {
                        mNewsDetailUtil.getHotCommentList(id_2, bean, platformType);
                    }
                });
            }
        }

        @JavascriptInterface
        public void reply(String data) {
            JSONObject json = null;
            try {
                json = new JSONObject(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (json == null) {
                showToast("评论失败");
                return;
            }
            final Bundle commentBundle = new Bundle();
            commentBundle.putString("app_uniqueid", JsonUtil.parseJsonBykey(json, "bundle_id"));
            commentBundle.putString("mod_uniqueid", JsonUtil.parseJsonBykey(json, "module_id"));
            commentBundle.putString("cmid", JsonUtil.parseJsonBykey(json, "cmid"));
            commentBundle.putString("content_id", JsonUtil.parseJsonBykey(json, "content_id"));
            commentBundle.putString("fid", JsonUtil.parseJsonBykey(json, "id"));
            commentBundle.putInt("is_reply", 1);
            commentBundle.putString("content_title", JsonUtil.parseJsonBykey(json, "content_title"));
            isNight = commentBundle.getBoolean("is_night_mode");
            ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/isExistReport", 0);
            commentBundle.putString("column_id", JsonUtil.parseJsonBykey(json, "column_id"));
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context context) {
                        commentBundle.putString("uid_reply", Variable.SETTING_USER_ID);
                        Go2Util.goToComment(context, sign, true, commentBundle);
                    }
                });
            } else {
                commentBundle.putString("uid_reply", Variable.SETTING_USER_ID);
                Go2Util.goToComment(mContext, sign, true, commentBundle);
            }
        }
    }

    /**
     * Last share target chosen in goToShare, kept so onNewIntent can pass a share result back to
     * it.
     */
    private IShare iShare = null;

    /**
     * Called when download data changes. It refreshes the icon for this item's video URL once the
     * detail has loaded.
     */
    private Watcher watcher = new Watcher() {
        @Override
        public void ontifyDownloadDataChange() {
            if (needVideoDownload && mNewsDetailUtil != null && bean != null) {
                mNewsDetailUtil.notifyDownloadDataChange(video_download, bean.getVideo_url());
            }
        }
    };

    /**
     * Loads the ad helper classes by name and passes them a proxy listener, using only the last id
     * of the comma list ("a,b,c" uses "c"). Any listener call on the proxy triggers loadData, and
     * onAdLoaded also stores the response and reports an exposure. If reflection fails, loadData
     * is posted instead, so the detail still loads.
     */
    private void getAdhubData() {
        if (Variable.IS_OPEN_ADHUB && Variable.ADHUB_SHOW_CONTENT) {
            if (!TextUtils.isEmpty(Variable.ADHUB_AD_ID_SETS)) {

                String[] adIdSets = Variable.ADHUB_AD_ID_SETS.split(",");
                try {
                    Class adHubUtilsClass = Class.forName("com.zenbefen.android.factory.AdHubUtils");
                    Class adHubListenerClass = Class.forName("com.zenbefen.android.factory.AdHubResponseListener");
                    Method method = adHubUtilsClass.getMethod("loadAdHubData", Context.class, String.class, adHubListenerClass);
                    Object adHubListener = Proxy.newProxyInstance(
                            VideoDetailBaseActivity.class.getClassLoader(),
                            new Class<?>[]{adHubListenerClass},
                            new InvocationHandler() {
                                @Override
                                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                                    Log.e("AdHub", method.getName());
                                    if (TextUtils.equals(method.getName(), "onAdLoaded")) {
                                        adHubResponseBean = (AdHubResponseBean) args[0];
                                        //上报事件-通知广告引擎-广告已曝光
                                        Util.AdHubTrankEvent(adHubResponseBean.getResponse());
                                    }
                                    loadData(id_2);

                                    return null;

                                }
                            });
                    method.invoke(null, mContext, adIdSets[adIdSets.length - 1], adHubListener);
                } catch (Exception e) {
                    Log.e("AdHub", "loadAdHubData:" + e.getMessage());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadData(id_2);
                        }
                    });
                }
            }
        }
    }

    /**
     * Measures the loaded banner and waits 4 s for the page layout. The page returns the rectangle
     * of google_bottom_ad2 as a JSON string like "\"0,500,360,50\"". The second field (top plus
     * body scroll) × density + WebView scroll gives the offset; for example 500 × 3 + 0 = 1500.
     * The element's height is then set to the banner height in dp so the page leaves room, and the
     * next bottom banner is chained.
     */
    private void addGoogleBottomAdView2(){
        final CompGoogleAdBase googleAdBase = CompUtil.getCompGoogleAd(mContext, GoogleAdUnidMap.get(Constants.indexArticleBottomUnitId), Constants.CompGoogleAdBannerStyle);
        if (googleAdBase != null) {
            googleAdBase.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            googleAdBase.initAdListener(new CompGoogleAdBase.IAdListener() {
                @Override
                public void onAdLoaded() {
                    int w1 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    int h1 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    googleAdBase.measure(w1, h1);
                    final int height = googleAdBase.getMeasuredHeight();

                    Util.getHandler(mContext).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mWebView != null) {

                                        mWebView.evaluateJavascript("javaScript: function getGoogleTopAdPosition() {\n" +
                                                        "        var google_bottom_ad = document.getElementById(\"google_bottom_ad2\");\n" +
                                                        "var retVal = []; var r = google_bottom_ad.getBoundingClientRect(); retVal.push(''+r.left+','+(r.top+document.body.scrollTop)+','+r.width+','+r.height+'');" +
                                                        "         return retVal.join(';');\n" +
                                                        "    };getGoogleTopAdPosition()",
                                                new ValueCallback<String>() {
                                                    @Override
                                                    public void onReceiveValue(String value) {
                                                        if (!Util.isEmpty(value)) {
                                                            String[] location = value.split(",");
                                                            int y = (int) (ConvertUtils.toFloat(location[1].trim()) * Variable.DESITY) + mWebView.getScrollY();
                                                            googleAdBase.setTranslationY(y);
                                                            mWebView.addView(googleAdBase);
                                                            mWebView.loadUrl("javaScript: function setGoogleBottomAdHeight(height) {\n" +
                                                                    "        var google_bottom_ad = document.getElementById(\"google_bottom_ad2\");\n" +
                                                                    "        google_bottom_ad.style.height=height+\"px\";\n" +
                                                                    "    };javaScript:setGoogleBottomAdHeight(" + DensityUtil.px2dp(height) + ");");
                                                            if (GoogleAdUnidMap != null && !TextUtils.isEmpty(GoogleAdUnidMap.get(Constants.indexBottomUnitId)))
                                                                addGoogleBottomAdView();
                                                        }
                                                    }
                                                });
                                    }
                                }
                            });
                        }
                    }, 4000);
                }

                @Override
                public void onAdClosed() {

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {

                }
            });
        }
    }

    /**
     * Places the banner at the offsetTop of google_top_ad, converted from dp; for example 120 at
     * density 3 gives 360 pixels. The element is then given the banner's height so the article
     * text flows below it.
     */
    private void addGoogleTopAdView(){
        final CompGoogleAdBase googleAdBase = CompUtil.getCompGoogleAd(mContext, GoogleAdUnidMap.get(Constants.indexArticleTopUnitId), Constants.CompGoogleAdBannerStyle);
        if(googleAdBase != null){
            googleAdBase.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            googleAdBase.initAdListener(new CompGoogleAdBase.IAdListener() {
                @Override
                public void onAdLoaded() {
                    int w1 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    int h1 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    googleAdBase.measure(w1, h1);
                    final int height = googleAdBase.getMeasuredHeight();
                    if (mWebView != null) {
                        mWebView.evaluateJavascript("javaScript: function getGoogleTopAdPosition() {\n" +
                                        "        var google_top_ad = document.getElementById(\"google_top_ad\");\n" +
                                        "        return google_top_ad.offsetTop;\n" +
                                        "    };getGoogleTopAdPosition()",
                                new ValueCallback<String>(){
                                    @Override
                                    public void onReceiveValue(String value) {
                                        if (!Util.isEmpty(value)) {
                                            googleAdBase.setTranslationY(DensityUtil.dp2px(Float.parseFloat(value)));
                                            mWebView.addView(googleAdBase);


                                            mWebView.loadUrl("javaScript: function setGoogleTopAdHeight(height) {\n" +
                                                    "        var google_top_ad = document.getElementById(\"google_top_ad\");\n" +
                                                    "        google_top_ad.style.height=height+\"px\";\n" +
                                                    "    };javaScript:setGoogleTopAdHeight("+DensityUtil.px2dp(height)+");");
                                        }
                                    }
                                });
                    }

                }

                @Override
                public void onAdClosed() {

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {

                }
            });
        }
    }

    /**
     * Same placement as the in-article banner, but for google_bottom_ad after 2 s. The view is
     * kept in mBottomCompGoogleAd so initGoogleAdView can lift it above the footer.
     */
    private void addGoogleBottomAdView(){
        mBottomCompGoogleAd = CompUtil.getCompGoogleAd(mContext, GoogleAdUnidMap.get(Constants.indexBottomUnitId), Constants.CompGoogleAdBannerStyle);
        if (mBottomCompGoogleAd != null) {
            mBottomCompGoogleAd.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mBottomCompGoogleAd.initAdListener(new CompGoogleAdBase.IAdListener() {
                @Override
                public void onAdLoaded() {
                    int w1 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    int h1 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    mBottomCompGoogleAd.measure(w1, h1);
                    final int height = mBottomCompGoogleAd.getMeasuredHeight();

                    Util.getHandler(mContext).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mWebView != null) {

                                        mWebView.evaluateJavascript("javaScript: function getGoogleTopAdPosition() {\n" +
                                                        "        var google_bottom_ad = document.getElementById(\"google_bottom_ad\");\n" +
                                                        "var retVal = []; var r = google_bottom_ad.getBoundingClientRect(); retVal.push(''+r.left+','+(r.top+document.body.scrollTop)+','+r.width+','+r.height+'');" +
                                                        "         return retVal.join(';');\n" +
                                                        "    };getGoogleTopAdPosition()",
                                                new ValueCallback<String>() {
                                                    @Override
                                                    public void onReceiveValue(String value) {
                                                        if (!Util.isEmpty(value)) {
                                                            String[] location = value.split(",");
                                                            int y = (int) (ConvertUtils.toFloat(location[1].trim()) * Variable.DESITY) + mWebView.getScrollY();
                                                            mBottomCompGoogleAd.setTranslationY(y);
                                                            mWebView.addView(mBottomCompGoogleAd);
                                                            mWebView.loadUrl("javaScript: function setGoogleBottomAdHeight(height) {\n" +
                                                                    "        var google_bottom_ad = document.getElementById(\"google_bottom_ad\");\n" +
                                                                    "        google_bottom_ad.style.height=height+\"px\";\n" +
                                                                    "    };javaScript:setGoogleBottomAdHeight(" + DensityUtil.px2dp(height) + ");");

                                                        }
                                                    }
                                                });
                                    }
                                }
                            });
                        }
                    }, 2000);
                }

                @Override
                public void onAdClosed() {

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {

                }
            });
        }
    }

}
