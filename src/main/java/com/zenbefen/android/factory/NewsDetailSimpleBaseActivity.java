/*
 * Base activity for an article or video detail page drawn in a WebView, with native players laid
 * over it. onCreate reads the bundle and configuration, lets the subclass build its views, wires
 * the JS bridge, then asks the presenter for the detail data. showSuccessPage stores the bean and
 * the JSON. loadWebData then either fills the local HTML template or pushes the data into an
 * already rendered page through JavaScript calls. Page script calls NewsDetailJsInterface,
 * registered as "news", to report element positions, and the activity places video or audio views
 * over the WebView there; x, y, ratioWidth and ratioHeight hold the last such rectangle for both
 * players.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;

import com.zenbefen.android.factory.animation.transfer.ActivityTransferUtil;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.AdBaseBean;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.CustomAdBean;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.callbacks.IBaiduSpeechListener;
import com.zenbefen.android.factory.callbacks.ICommonRequestListenter;
import com.zenbefen.android.factory.callbacks.ILikeQuickCommentListener;
import com.zenbefen.android.factory.callbacks.INewsDetailCallBack;
import com.zenbefen.android.factory.callbacks.INewsDetailJSCallback;
import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.constants.NewsDetailModuleData;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.listeners.VideoOrientationPortraitFullListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.player.OnCompletionListener;
import com.zenbefen.android.factory.player.VideoPlayListener;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.player.util.ADJsonUtil;
import com.zenbefen.android.factory.presenter.NewsDetailH5MarkUtil;
import com.zenbefen.android.factory.presenter.NewsDetailPresenter;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.simpleutil.NewsDetailApiUtil;
import com.zenbefen.android.factory.simpleutil.NewsDetailBDReadUtil;
import com.zenbefen.android.factory.simpleutil.NewsDetailBridgeUtil;
import com.zenbefen.android.factory.simpleutil.NewsDetailSimpleUtil;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.util.AudioSharedPreference;
import com.zenbefen.android.factory.util.BrightnessPopWindow;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MixBottomLayoutListener;
import com.zenbefen.android.factory.util.NewsRequestUtil;
import com.zenbefen.android.factory.util.NewsVideoFloatingHelper;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.X5FontPopWindow;
import com.zenbefen.android.factory.util.X5FontPopWindowStyle2;
import com.zenbefen.android.factory.util.credit.CCMemberCreditUtil;
import com.zenbefen.android.factory.util.praise.CommomLocalPraiseUtil;
import com.zenbefen.android.factory.util.praise.DBPraiseBean;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportExtraUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.util.ui.WebViewUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.INewsDetailView;
import com.zenbefen.android.factory.views.NewAudioViewLayout;
import com.zenbefen.android.factory.views.NewAudioViewStyle1Layout;
import com.zenbefen.android.factory.views.NewAudioViewStyle2Layout;
import com.zenbefen.android.factory.views.NewsDetailBottomBaseView;
import com.zenbefen.android.factory.views.ObservableX5WebView;
import com.zenbefen.android.factory.views.jswebview.HogeBridgeWebViewClient;
import com.zenbefen.android.factory.views.jswebview.SimpleBridgeWebView;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ThreadPoolUtil;
import com.tencent.mm.opensdk.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 新闻详情基类，提取了业务代码
 */
public abstract class NewsDetailSimpleBaseActivity extends BaseSimpleActivity implements INewsDetailView, ObservableX5WebView.OnScrollChangedListener {
    /**
     * Load state per image source URL, created in setView and set to true by loadimgSuccess. A
     * missing entry counts as not loaded, so the tap handlers ask for a reload instead of opening
     * the gallery.
     */
    private Map<String, Boolean> isSuccessLoadImageMap;
    /**
     * Base URL for loadDataWithBaseURL and the value put in place of {appDIYSystem}, so relative
     * paths in the template resolve inside the app's newstemplate asset folder.
     */
    protected String LOCAL_PATH = "file:///android_asset/newstemplate";
    /**
     * Finds template placeholders such as {##content##}. Group 1 is the name, made of word
     * characters, slashes or dots, and is matched lazily so two placeholders on one line stay
     * separate. Only newdetail and content are filled by the loop in loadWebData.
     */
    protected Pattern pattern = Pattern.compile("\\{##([\\w/.]+?)##\\}");

    /**
     * Menu ids handed to actionBar.addMenu and matched again in onMenuClick.
     */
    private final static int MENU_READ = 51;
    protected static final int MENU_RIGHT = 11;

    private ArrayList items;
    protected String id_2;  //详情id（二级）
    private NewsDetailJsInterface jsInterface;

    protected SimpleBridgeWebView mWebView; //需要页面自己初始化
    protected NewsDetailBridgeUtil mBridgeUtil;
    private View mContentView;
    protected NewsDetailBottomBaseView detailBottomView;
    protected AbsoluteLayout audioContainer;
    protected AdBaseBean adBaseBean;

    private BrightnessPopWindow BrightPop;
    protected String htmlUrl;
    /**
     * Shared with the font and brightness pop-ups, the favorite check and the store action.
     * setSupport ignores its flag and always runs onSupportActionHandle, which does nothing when
     * the article is already praised locally; changeStyle goes through setChangeNightMode.
     */
    protected INewsDetailCallBack newsDetailCallBack = new INewsDetailCallBack() {
        public void setFontSize(int s) {
            fontSize = s;
            mNewsDetailSimpleUtil.setAdjustFontSize(mWebView, s);
        }

        public void setFavor(boolean favor) {
            onFavorAction(favor);
        }

        public void setSupport(boolean suppored) {
            onSupportActionHandle();
        }

        @Override
        public void changeStyle(boolean needChange, boolean forReadMode) {
            setChangeNightMode(needChange, forReadMode);
        }
    };
    /**
     * Parsed api section of the module named by moduleSignForApi. It stays null when no sign was
     * passed or the module has no data, and getDetailData then falls back to the global publish
     * endpoints.
     */
    protected Map<String, String> detail_api_data;

    protected com.zenbefen.android.factory.bean.NewsDetailBean bean;
    protected ItemBaseBean itemBaseBean;
    private String hgOutlink;
    private String moduleId;
    private String moduleSignForApi;
    protected String statiticsPreAction;
    /**
     * isNet is the flag given to the last showSuccessPage call and picks the path in loadWebData;
     * the other two come from configuration in initModuleData.
     */
    protected boolean isNet, solveNewsErrorCode, hasNewsScreenshot;
    /**
     * Font level 0 to 3, mapped to CSS class names by getFontSize. It is first read from
     * preferences in onCreate and later updated by the callback's setFontSize.
     */
    protected int fontSize;
    /**
     * Pixels per step for runnable below; a positive value scrolls down, a negative value scrolls
     * up.
     */
    private float offset = 0;

    /**
     * Scrolls the WebView by offset but stops at the ends. At the top (scrollY 0) only a positive
     * offset moves it, and when the viewport bottom is within one unit of the content height only
     * a negative offset does. With scrollY 0, offset -5 does nothing and offset 5 calls
     * scrollBy(0, 5). The cast truncates, so an offset between -1 and 1 never moves the page.
     */
    private Runnable runnable = new Runnable() {
        public void run() {
            int y = mWebView.getScrollY();
            float webViewContentH = mWebView.getContentHeight();             // 页面实际高度
            float webViewScrolled = y + mWebView.getHeight();                // 页面已经滚动的距离
            if (y <= 0) {
                // top reached
                if (offset > 0) mWebView.scrollBy(0, (int) offset);     // 向下滚动
            } else if (Math.abs(webViewContentH - webViewScrolled) < 1) {
                // bottom reached
                if (offset < 0) mWebView.scrollBy(0, (int) offset);     //向上滚动
            } else {
                mWebView.scrollBy(0, (int) offset);
            }
        }
    };

    /**
     * Layout resource inflated as the page's content view in onCreate.
     */
    protected abstract int getResId();

    /**
     * Template key handed to getHtmlUrl; the returned HTML is kept in htmlUrl and filled in by
     * loadWebData.
     */
    protected abstract String getTemplate();

    /**
     * Called from onCreate after bundle and config data are read and before the bridge util is
     * built. It must therefore assign mWebView, detailBottomView, and audioContainer if used. The
     * presenter must also exist by the end of onCreate, and setView is where this class creates
     * it.
     */
    protected abstract void initView();

    /**
     * 正文是否在标题栏下方
     */
    protected boolean isBelowBar() {
        return true;
    }

    /**
     * Called by the player when it enters or leaves portrait full screen; ignored while no player
     * exists.
     */
    protected VideoOrientationPortraitFullListener verticalFullListener = new VideoOrientationPortraitFullListener() {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public void verticalFull(boolean isVerticalFull) {
            if (null == mVideoViewLayout) {
                return;
            }
            if (isVerticalFull) {
                updateVericalFull();
            } else {
                updatePortraitVideo();
            }
        }
    };
    /**
     * Read-aloud helper, created in initReadNewsService only when readNewsStyle is not 0; null
     * otherwise.
     */
    protected NewsDetailBDReadUtil mNewsDetailDBReadUtil;
    /**
     * Created at the end of onCreate; the player's floating button and its back handling show or
     * hide the video through it.
     */
    protected NewsVideoFloatingHelper floatingHelper;
    protected boolean newsDetailStyle11HaveFloatWindow;
    /**
     * Audio bar, created lazily by initAudioView. It sits either inside mWebView at the page
     * position or inside audioContainer pinned at the top, and onScrollChanged moves it between
     * the two.
     */
    private NewAudioViewLayout mAudioViewLayout;
    /**
     * Inline video player. It is null until initVideoView, and set back to null when released in
     * back(), in onPause while finishing, or in onDestroy.
     */
    protected VideoPlayerBase mVideoViewLayout;
    protected String platformType;
    protected boolean shareFollowIsComment;
    private boolean isShowFloatingBtn; //是否显示悬浮按钮
    private boolean newsRemoveClickNum; //是否移除前台文章点击次数显示
    /**
     * Read in getBundleData to choose the video or news outlink and module id, so a subclass has
     * to set it before super.onCreate runs.
     */
    protected boolean ofVod;
    private boolean goShare;
    private String sign_draft;
    private String daftKeywordsSearch;
    private String showZan;
    private String daftDigg;
    protected int readNewsStyle;
    public ImageView img;
    protected int newsAudioStyle; //播放器样式 两套主题
    /**
     * Whether the local praise store marks this article as praised; refreshed in
     * setDefaultLikeCount and at the end of setLikeQuickComment.
     */
    protected boolean praiseStatus;

    protected NewsDetailPresenter mNewsDetailPresenter;

    /**
     * Audio metadata stored by openAudioUrl on the bridge thread and read by addAudioView once the
     * page reports the player position.
     */
    private String audio_title,audio_url,audio_state,audio_duration;
    private int audio_progess;
    /**
     * Last player rectangle in WebView content pixels, written by both addVideoView and
     * addAudioView, so whichever ran last defines it. resetVideoView, updatePortraitVideo and
     * onScrollChanged all place views from it.
     */
    private int x, y, ratioWidth, ratioHeight;
    /**
     * WebView scroll offset saved before a full-screen mode and restored by updatePortraitVideo.
     */
    private int mCurrentPoint;
    /**
     * Navigation bar height (when shown) plus status bar height, taken off the long screen side
     * for the landscape player width.
     */
    private int navbarHeight = 0;
    protected Handler handler = new Handler();

    /**
     * Main-thread handler for the REFRESH_AUDIO messages sent by audioCheckRunnable. Returning
     * false lets the Handler's own handleMessage run too, which is empty for a plain Handler.
     */
    private Handler newDetailHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_AUDIO:
                    refreshAudio();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Delay in milliseconds before the audio seek bar appears: 3000 after a tap in the page, 300
     * when a player is restored after the page finishes rendering.
     */
    private long seekbar_show = 0;
    private static final int REFRESH_AUDIO = 1;
    protected NewsDetailSimpleUtil mNewsDetailSimpleUtil;
    /**
     * Gates audioCheckRunnable. It is true while the audio state should be polled, cleared by
     * refreshAudio once the service stops playing, and set again five seconds after each
     * addAudioView.
     */
    private boolean isRefresh = true;
    /**
     * Saved audio position used by the page-finish restore, which only runs when this is not
     * empty.
     */
    private String postion = null;
    protected AudioSharedPreference audioSharedPreference = null;
    protected  String responseData;
    protected boolean isNightStyle;
    /**
     * Praise count as a decimal string, starting at "0"; setDefaultLikeCount seeds it and
     * onSupportActionHandle raises it.
     */
    private String currentSupportNum = "0";
    protected boolean isOnlyReadContent;

    protected List<String> allShowImgList = new ArrayList<>();
    /**
     * True after the comment list was opened and false after the comment box was used; while true,
     * a comment-success event is not reported.
     */
    private boolean isGoCommentList = false;
    /**
     * Epoch seconds at which showSuccessPage stored a bean. Zero means the page never showed, and
     * onDestroy then skips the duration report.
     */
    private long pageShownTime = 0;
    protected ImageView moreImg;

    // 音频播放条滚出可见区域时移到顶部容器中，滚回时放回原位置
    @Override
    public void onScrollChanged(int t, int oldt) {
        if (mAudioViewLayout == null || audioContainer == null) {
            return;
        }
        if (x > 0 && y > 0) {
            // The bar counts as visible when its bottom is not above the top and its top is above
            // the visible bottom less 50 dp and 70 dp. With y 2000, ratioHeight 150,
            // Variable.HEIGHT 1920 and 3 px per dp, this holds for t from 440 to 2150.
            if ((t <= y + ratioHeight) && (y <= (t + Variable.HEIGHT - Util.dip2px(50) - Util.dip2px(70)))) {
                // Acts only while the bar is still in the container, so repeated scroll events
                // inside the visible range don't re-add it.
                if (audioContainer.getChildCount() != 0) {
                    AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) mAudioViewLayout.getLayoutParams();
                    audioContainer.removeAllViews();
                    audioContainer.setVisibility(View.INVISIBLE);
                    // Restores the in-page rectangle from the stored fields, because lp was
                    // changed to the pinned layout when the bar left.
                    lp.x = x;
                    lp.y = y;
                    lp.width = ratioWidth;
                    lp.height = ratioHeight;
                    mAudioViewLayout.resetBg();
                    mWebView.addView(mAudioViewLayout, lp);
                }
            } else {
                // The empty-container check makes the move happen once each time the bar leaves
                // the visible range.
                if (audioContainer.getChildCount() == 0) {
                    AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) mAudioViewLayout.getLayoutParams();
                    lp.y = 0;
                    lp.width = Variable.WIDTH;
                    lp.x = 0;
                    audioContainer.setVisibility(View.VISIBLE);
                    audioContainer.removeAllViews();
                    mWebView.removeView(mAudioViewLayout);
                    // A view can have only one parent and addView throws while it still has one,
                    // so the bar is detached from any leftover parent before it goes into the
                    // container.
                    if(mAudioViewLayout.getParent()!=null) {
                        ((ViewGroup) mAudioViewLayout.getParent()).removeAllViews();
                    }
                    mAudioViewLayout.setBg();
                    audioContainer.addView(mAudioViewLayout, lp);
                }
            }
        }
    }

    /**
     * 给JS提供的接口类
     * JS中调用的方法，必须加注解@JavascriptInterface
     */
    public class NewsDetailJsInterface implements INewsDetailJSCallback {
        /**
         * Page script calls these methods on a WebView background thread, so view work is posted
         * with runOnUiThread. This one asks the page, through generated JavaScript, for the video
         * element's position; the reply comes back through getPosition.
         */
        @JavascriptInterface
        public void openVideoUrl(final String column, final String imgUrl, final String videoUrl) {
            runOnUiThread(new Runnable() {
                public void run() {
                    mWebView.loadUrl(NewsDetailH5MarkUtil.getJSOfVideoPosition(imgUrl, videoUrl, column));
                }
            });
        }

        /**
         * The two-argument form takes the URL first and the position second, the reverse of the
         * script form below. It passes an empty material key, so getPlayBean leaves the
         * orientation unset.
         */
        @Override
        public void getPosition(final String videoUrl, final String position) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    addVideoView(videoUrl, position, "");
                }
            });
        }

        /**
         * Page reply with the element position as an "x,y,width,height" string, plus the material
         * key that getPlayBean uses to look up the video's orientation.
         */
        @JavascriptInterface
        public void getPosition(final String position, final String videoUrl, final String material_key) {
            runOnUiThread(new Runnable() {
                public void run() {
                    addVideoView(videoUrl, position, material_key);
                }
            });
        }

        /**
         * Opens the vote detail module route with the vote id in a bundle.
         */
        @JavascriptInterface
        public void submitVote(String vote_id) {
            Bundle bundle = new Bundle();
            bundle.putString("id", vote_id);
            Go2Util.goTo(mContext, Go2Util.join("vote", "ModVoteStyle1Detail", null), "", "", bundle);
        }

        /**
         * Same route as submitVote, with the id plus isShow false and isActive "0".
         */
        @JavascriptInterface
        public void multivotesubmit(String multivoteID) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isShow", false);
            bundle.putString("isActive", "0");
            bundle.putString("id", multivoteID);
            Go2Util.goTo(mContext, Go2Util.join("vote", "ModVoteStyle1Detail", null), "", "", bundle);
        }

        /**
         * Opens the gallery at position only after the image's native download has succeeded.
         * Otherwise it shows the reload state in the page and starts the download, so a second tap
         * works once loadimgSuccess has marked the URL. With an empty image list the tap does
         * nothing.
         */
        @JavascriptInterface
        public void openImageUrl(final String imgUrl, final int position) {
            runOnUiThread(new Runnable() {
                public void run() {
                    if (isSuccessLoadImageMap.get(imgUrl) == null || !isSuccessLoadImageMap.get(imgUrl)) { // 等待加载
                        mWebView.loadUrl(NewsDetailH5MarkUtil.getJSOfReloadImg(imgUrl));
                        mNewsDetailPresenter.startLoadImg(imgUrl);
                        return;
                    }
                    if(!ListUtils.isEmpty(allShowImgList)){
                        int size = allShowImgList.size();
                        String[] picurls = allShowImgList.toArray(new String[size]);
                        mNewsDetailSimpleUtil.openImageUrl(imgUrl, picurls, position);
                    }
                }
            });
        }

        /**
         * Boolean.TRUE.equals treats a missing entry the same as false. When the image is loaded,
         * the bean's material list JSON is opened for the column, so bean must already be set.
         */
        @JavascriptInterface
        public void openImageUrls(final String url, final String column) {
            runOnUiThread(new Runnable() {
                public void run() {
                    if (Boolean.TRUE.equals(isSuccessLoadImageMap.get(url))) {
                        mNewsDetailSimpleUtil.openImageUrls(bean.getContent_material_list(), column);
                    } else {
                        NewsDetailSimpleBaseActivity.this.mWebView.loadUrl(NewsDetailH5MarkUtil.getJSOfReloadImg(url));
                        mNewsDetailPresenter.startLoadImg(url);
                    }
                }
            });
        }

        /**
         * Stores the metadata for addAudioView and sets the 3000 ms seek bar delay, then asks the
         * page for the audio element position, which arrives through getAudioPosition.
         */
        @JavascriptInterface
        public void openAudioUrl(final String audioUrl, final String imgUrl, final String title, final String duration) {
            seekbar_show = 3000;
            audio_url = audioUrl;
            audio_title = title;
            audio_duration = duration;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl(NewsDetailH5MarkUtil.getJSOfAudioPosition(imgUrl, audioUrl));
                }
            });
        }

        /**
         * Calls with an empty audio URL are dropped. The position is also saved in the audio
         * preferences under the article id, when that id is known.
         */
        @JavascriptInterface
        public void getAudioPosition(final String audioPosition, final String audioUrl) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(audioUrl)) {
                        addAudioView(audioPosition);
                        if (id_2 != null) {
                            audioSharedPreference.putString(id_2, audioPosition);
                        }
                    }
                }
            });
        }

        /**
         * Any non-empty URL is opened through Go2Util. When it equals the custom ad's outlink, the
         * ad click is reported first. bean must be set, since getCustomAd is called on it.
         */
        @JavascriptInterface
        public void goToLink(String url) {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            CustomAdBean ad = bean.getCustomAd();
            if (ad != null && TextUtils.equals(url, ad.getAd_outlink())) { // 在原生中拦截广告日志
                HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getAdContentParams(mContext,
                        ad.getAd_id(),
                        ad.getAd_content_fromid(),
                        ad.getAd_pos_id(),
                        ad.getAd_name(),
                        ad.getAd_publish_time(),
                        ad.getAd_title()));
                NewsDetailSimpleUtil.sendStatisticsEventToYichun(bean, "sw_clickads","");
            }
            Go2Util.goTo(mContext, "", url, "", null);
        }
    }

    /**
     * Swaps the page placeholder for the saved file, then marks the source URL as loaded so the
     * tap handlers open the gallery.
     */
    @Override
    public void loadimgSuccess(final String src, String savePath) {
        mWebView.loadUrl("javascript:showPic('" + savePath + "')");
        isSuccessLoadImageMap.put(src, true);
    }

    /**
     * Tells the page to show the reload image for the file path. The map entry stays unset, so a
     * later tap retries the download.
     */
    @Override
    public void loadimgFailed(String url, String filePath) {
        mWebView.loadUrl("javascript:showReloadPic('" + filePath + "')");
    }

    /**
     * Order matters here. Bundle data comes before module data because initModuleData needs
     * moduleSignForApi, and both come before initView. initView comes before the bridge util,
     * which takes mWebView. The detail request is sent last, after night styling is applied.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContentView = mLayoutInflater.inflate(getResId(), null);
        setContentView(mContentView, isBelowBar());
        // Uses the list background colour from module data, then the global background, then
        // white.
        mContentView.setBackgroundColor(ConfigureUtils.getMultiColorByMain(module_data, ConfigureUtils.config_map,
                "attrs/listBackground", "attrs/globalBackground", "#ffffff"));
        mNewsDetailSimpleUtil = new NewsDetailSimpleUtil(mActivity, sign);
        // Initial font level from preferences, read with no callback so nothing is pushed to the
        // page yet.
        fontSize = mNewsDetailSimpleUtil.getTextSize(mSharedPreferenceService, null);
        Log.i("detailtrace", "进入页面:" + System.currentTimeMillis());
        getBundleData();
        initModuleData();
        initView();
        // Stores the user agent of mWebView, or of a throwaway WebView when the subclass set none.
        // The next line overwrites it with a fresh WebView's default agent, so the stored value
        // ends up as the plain default.
        initWebviewUserAgent(mWebView == null ? new WebView(mContext) : mWebView);
        Variable.webviewDefaultAgent = new WebView(mContext).getSettings().getUserAgentString();
        mBridgeUtil = new NewsDetailBridgeUtil(this, mWebView, sign, fdb, platformType);
        mBridgeUtil.setDetailApi(detail_api_data);
        mBridgeUtil.registerHandler();
        // Needs mBridgeUtil for the speech listener, so it comes after the bridge is built.
        initReadNewsService();
        // A like from the page passes true, so setLikeQuickComment skips the native praise call
        // and the page refresh that a bottom-bar tap triggers.
        mBridgeUtil.setQuickCommentListener(new ILikeQuickCommentListener() {
            @Override
            public void onLike() {
                setLikeQuickComment(true);
                // 统计
                NewsDetailSimpleUtil.sendStatisticsEventToYichun(bean, "sw_like","");
            }

        });
        mBridgeUtil.setiShareCallBack(new NewsDetailSimpleUtil.IShareCallBack() {
            @Override
            public void next() {
                // Marked here and credited once in onResume.
                goShare = true;
            }
        });
        // Registers for onEventMainThread; onDestroy unregisters.
        EventUtil.getInstance().register(this);
        htmlUrl = mNewsDetailSimpleUtil.getHtmlUrl(getTemplate());
        mNewsDetailSimpleUtil.setParams(hgOutlink, moduleId, statiticsPreAction);
        mNewsDetailSimpleUtil.setItemBaseBean(itemBaseBean);
        // Status bar plus navigation bar height, for example 80 px and 130 px give 210; the
        // navigation bar counts only when it is shown.
        navbarHeight = (ScreenUtil.isNavigationBarShow(mActivity) ? ScreenUtil.getNavigationBarHeight(mContext) : 0) + ScreenUtil.getStatusBarHeight(mActivity);
        DBDetailBean db = (DBDetailBean) Util.find(fdb, DBDetailBean.class, "myStyleUrl");
        // Night mode is on when the stored myStyleUrl record holds "1"; the night-mode event
        // writes "1" or "0" there.
        if (db != null && db.getData().equals("1")) {
            isNightStyle = true;
            detailBottomView.changeStyle(isNightStyle);
            actionBar.setBackgroundResource(R.drawable.night_bg_color);
            actionBar.setTitleColor(0xff999999);
            mRequestLayout.setBackgroundResource(R.drawable.night_bg_color);
            mLoadingFailureLayout.setBackgroundResource(R.drawable.night_bg_color);
            ((ViewGroup) mWebView.getParent()).setBackgroundColor(0xff333333);
        }
        Log.i("detailtrace", "开始请求:" + System.currentTimeMillis());
        getDetailData();
        // Created after the request is sent; the floating click set up in initVideoView checks it
        // for null.
        floatingHelper = new NewsVideoFloatingHelper();
    }

    /**
     * Does nothing when readNewsStyle is 0, the value initModuleData leaves, so no read-aloud
     * helper or speech listener is set up.
     */
    protected void initReadNewsService() {
        if (readNewsStyle == 0) return;
        mNewsDetailDBReadUtil = new NewsDetailBDReadUtil(mContext);
        mNewsDetailDBReadUtil.initReadNewsService(sign, readNewsStyle);
        mBridgeUtil.setSpeechListener(new IBaiduSpeechListener() {
            @Override
            public void start() {
                mNewsDetailDBReadUtil.setReadContentWithoutFloat(bean);
            }

            @Override
            public void pause() {
                mNewsDetailDBReadUtil.pause();
            }

            @Override
            public void resume() {
                mNewsDetailDBReadUtil.resume();
            }
        });
    }

    /**
     * 获取通信过来的Bundle数据
     */
    protected void getBundleData() {
        // With a bundle, the draft sign is also written to preferences, so a launch without one
        // can read it back in the else branch.
        if (bundle != null) {
            id_2 = bundle.getString("id");
            items = bundle.getParcelableArrayList("list");
            platformType = bundle.getString("platformType");
            sign_draft = bundle.getString("sign_of_draft");
            mSharedPreferenceService.put("sign_draft", sign_draft);
            moduleSignForApi = bundle.getString("moduleSignForApi");
            statiticsPreAction = bundle.getString("Statitics_Action_Name");
            itemBaseBean = (ItemBaseBean) bundle.getSerializable("itemBaseBean");
        } else {
            id_2 = getIntent().getStringExtra("id");
            sign_draft = mSharedPreferenceService.get("sign_draft", "");
        }
        // Picks the outlink and module id that onCreate passes to setParams.
        if (ofVod) {
            hgOutlink = "vod/VideoDetail";
            moduleId = "video";
        } else {
            hgOutlink = "news/NewsDetail";
            moduleId = "news";
        }
    }

    protected void initModuleData() {
        // detail_api_data stays null without a module sign or when the module lookup returns null.
        if (!TextUtils.isEmpty(moduleSignForApi)) {
            Map<String, String> module_map = ConfigureUtils.getModuleData(moduleSignForApi);
            detail_api_data = module_map != null ? ConfigureUtils.toMap(module_map.get("api")) : null;
        }
        daftKeywordsSearch = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/daftKeywordsSearch", "");
        showZan = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, NewsDetailModuleData.draftPraise, "0");
        daftDigg = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/daftDigg", "0");
        // The config value is parsed but replaced on the next line. As a result, addSpeechMenu
        // adds no button, onEventMainThread skips speechPlayFinish and initReadNewsService returns
        // early.
        readNewsStyle = ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/readNewsStyle", "2"));
        // 朗读功能固定关闭
        readNewsStyle = 0;
        // Only the exact value "1" turns this on. It hides the share menu in addRightMenu and
        // makes the rendered page toggle its share button from isComment.
        shareFollowIsComment = TextUtils.equals("1", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, NewsDetailModuleData.shareFollowIsComment, "0"));
        newsAudioStyle = ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, NewsDetailModuleData.newsAudioStyle, "0"));
        solveNewsErrorCode = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, NewsDetailModuleData.SolveNewsErrorCode, "0"));
        isOnlyReadContent = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, NewsDetailModuleData.isOnlyReadContent, "0"));
        newsDetailStyle11HaveFloatWindow = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, NewsDetailModuleData.newsDetailStyle11HaveFloatWindow, "0"));
        isShowFloatingBtn = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, NewsDetailModuleData.isShowWidgetPlayBtn, "0"));
        newsRemoveClickNum = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, NewsDetailModuleData.newsRemoveClickNum, "0"));
        hasNewsScreenshot = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, NewsDetailModuleData.hasNewsScreenshot, "0"));
    }

    @Override
    protected void initActionBarColor() {
        // Night mode uses the night drawable and a grey title; setChangeNightMode calls this again
        // whenever the mode flips.
        if (isNightStyle) {
            actionBar.setBackgroundResource(R.drawable.night_bg_color);
            actionBar.setTitleColor(0xff999999);
        } else {
            super.initActionBarColor();
        }
    }

    /**
     * 添加右上角菜单
     */
    protected void addRightMenu() {
        // Adds the share menu only when shareFollowIsComment is off; showSuccessPage calls
        // addShareMenu again based on isComment.
        addShareMenu(false);
    }

    protected void addSpeechMenu() {
        // Same condition under which initReadNewsService creates mNewsDetailDBReadUtil, which
        // setReadFlag needs.
        if (readNewsStyle != 0) {
            img = new ImageView(mContext);
            img.setPadding(0, Util.toDip(10), Util.toDip(0), Util.toDip(10));
            mNewsDetailDBReadUtil.setReadFlag(img, id_2);
            LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, Util.toDip(44));
            img.setLayoutParams(vp);
            actionBar.addMenu(MENU_READ, img,false);
        }
    }

    protected void addShareMenu(boolean yes) {
        // Passing yes forces the menu; otherwise it appears only when shareFollowIsComment is off.
        // Each call builds a new moreImg and replaces the field.
        if (yes || !shareFollowIsComment) {
            moreImg = new ImageView(mContext);
            ThemeUtil.setImageResource(mContext, moreImg, R.drawable.content_6_more_2x);
            FrameLayout frameLayout = new FrameLayout(mContext);
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            flp.gravity = Gravity.CENTER;
            frameLayout.addView(moreImg, flp);
            LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(Util.toDip(45), LinearLayout.LayoutParams.MATCH_PARENT);
            vp.rightMargin = Util.toDip(10);
            frameLayout.setLayoutParams(vp);
            actionBar.addMenu(MENU_RIGHT, frameLayout,false);
        }
    }

    @Override
    public void onMenuClick(int menuId, View view) {
        // MENU_READ starts read-aloud for the bean, MENU_RIGHT opens the share flow, and any other
        // id goes to the base class.
        switch (menuId) {
            case MENU_READ: // 朗读
                mNewsDetailDBReadUtil.setReadContent(img, bean, id_2, getFragmentManager());
                break;
            case MENU_RIGHT:
                onRightMenuAction();
                break;
            default:
                super.onMenuClick(menuId, view);
                break;
        }
    }

    /**
     * 右上角更多菜单事件
     */
    protected void onRightMenuAction() {
        // Returns until showSuccessPage has set bean. It reports the more-menu tap, then opens the
        // share page, adding a capture of the visible WebView when hasNewsScreenshot is on.
        if (bean == null) return;
        HGLNewsReport.setExtraDatas(NewsReportExtraUtil.getTRSExtraParams(TextUtils.equals(bean.getModule_id(), "vod") ? "视频详情页" : "普通稿件详情页",
                "点击更多标识", "", "C01"));
        // 点击分享
        CloudStatisticsShareBean statisticsShareBean = mNewsDetailSimpleUtil.getCloudStatiticsBean(bean);
        HGLNewsReport.sendNewsReportByPlat("TRS_statistics", NewsReportDataUtil.getContentDataByCode(mContext, "300027", statisticsShareBean, String.valueOf(StatsEventType.share)));

        if (hasNewsScreenshot) {
            Bitmap bitmap = getBitmapForVisibleRegion(mWebView);
            mNewsDetailSimpleUtil.goShareActivity(sign, bean, id_2, false, getShareBundle(), bitmap);
        } else {
            mNewsDetailSimpleUtil.goShareActivity(sign, bean, id_2, false, getShareBundle());
        }
    }

    /**
     * Reads the WebView's drawing cache while it is enabled and turns the cache off again. Returns
     * null when there is no WebView or no cache.
     */
    public static Bitmap getBitmapForVisibleRegion(WebView webView) {
        Bitmap returnedBitmap = null;
        if (webView != null) {
            webView.setDrawingCacheEnabled(true);
            if (webView.getDrawingCache() != null) {
                returnedBitmap = Bitmap.createBitmap(webView.getDrawingCache());
            }
            webView.setDrawingCacheEnabled(false);
        }
        return returnedBitmap;
    }

    /**
     * Wires the WebView settings, the JS interface, the presenter, the image map and the bottom
     * bar. mNewsDetailPresenter is created here, and getDetailData at the end of onCreate uses it.
     * So this has to run from initView, after mWebView and detailBottomView are set.
     */
    protected void setView() {
        jsInterface = new NewsDetailJsInterface();
        // A zero colour plus zero alpha on the background drawable let the parent's background,
        // which night mode changes, show through.
        mWebView.setBackgroundColor(0);
        mWebView.getBackground().setAlpha(0);
        WebSettings webSettings=mWebView.getSettings();
        // Script is needed by the template and the bridge. File URLs may not read other files or
        // reach other origins.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // Exposes jsInterface to page script as the global object "news".
        mWebView.addJavascriptInterface(jsInterface, "news");
        // Any exception or error while attaching the scroll listener is swallowed so setup
        // continues; the audio bar then never moves to the container.
        try {
            if(mWebView instanceof ObservableX5WebView){
                ((ObservableX5WebView)mWebView).setOnScrollChangedListener(this);
            }
        } catch (Exception | Error e) {
        }
        mNewsDetailPresenter = new NewsDetailPresenter(this, this);
        isSuccessLoadImageMap = new HashMap<>();
        mWebView.setBridgeWebViewClient(new HogeBridgeWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                showContentView(true, mWebView);
                mWebView.setVisibility(View.VISIBLE);
                Log.i("detailtrace", "页面渲染完成:" + System.currentTimeMillis());
                mNewsDetailPresenter.startLoadImg();
                fontSize = mNewsDetailSimpleUtil.getTextSize(mSharedPreferenceService, newsDetailCallBack);
                mNewsDetailSimpleUtil.onStatiticsAction(bean, String.valueOf(StatsEventType.click),"0");
                if (isNightStyle) {
                    mNewsDetailSimpleUtil.setNightStyle(mWebView, isNightStyle);
                    mNewsDetailSimpleUtil.setNightMode(isNightStyle);
                }
                if (shareFollowIsComment) {
                    mWebView.loadUrl("javascript:setShareVisibility(" + bean.getIsComment() + ")");
                }
                onPageFinish();
                // Restores an existing audio bar 500 ms after render. With a saved state of
                // "playing" or "play" it re-adds the bar and reads back the progress; with "pause"
                // it re-adds it paused; any other state leaves it alone.
                if(mAudioViewLayout != null){
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(!TextUtils.isEmpty(postion)){
                                seekbar_show = 300;
                                audio_state = audioSharedPreference.getString(NewAudioViewLayout.AUDIO_STATE,"");
                                if(TextUtils.equals(audio_state, "playing") ||
                                        TextUtils.equals(audio_state, "play")){
                                    audio_progess = audioSharedPreference.getInt(NewAudioViewLayout.AUDIO_PROGRESS,0);
                                    addAudioView(postion);
                                    mAudioViewLayout.setState("playing");
                                } else if(TextUtils.equals(audio_state, "pause")) {
                                    addAudioView(postion);
                                    mAudioViewLayout.setState("pause");
                                }
                            }
                        }
                    },500);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url, boolean islogin) {
                return true;
            }
        });
        detailBottomView.setModuleData(module_data);
        // Bottom bar actions; its share uses getBottomShareBundle, which is null unless a subclass
        // overrides it.
        detailBottomView.setCallBackListener(new MixBottomLayoutListener() {
            @Override
            public void onShareAction() {
                mNewsDetailSimpleUtil.goShareActivity(sign, bean, id_2, false, getBottomShareBundle());
            }

            @Override
            public void onCommentAction() {
                mNewsDetailSimpleUtil.goCommentActivity(sign, bean, id_2, moduleSignForApi, true);
                onCommentClick();
            }

            @Override
            public void goCommentList() {
                mNewsDetailSimpleUtil.goCommentActivity(sign, bean, id_2, moduleSignForApi, false);
                onCommentListClick();
            }

            @Override
            public void onFaverAction() {
                mNewsDetailSimpleUtil.onStoreAction(fdb, bean, id_2, newsDetailCallBack);
            }

            @Override
            public void onSupportAction() {
                // Praise needs login unless attrs/draftPraiseNeedLogin is configured as false.
                // With the default "1" and no user token, the login page opens instead.
                if(ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/draftPraiseNeedLogin", "1")) && TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)){
                    LoginUtil.getInstance(mContext).goLogin(sign,this.getClass().getName(),null);
                } else{
                    onSupportActionHandle();
                }
            }

            @Override
            public void onBackAction() {
                goBack();
            }

            @Override
            public void onLikeQuickCommentAction() {
                if(ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/draftPraiseNeedLogin", "1")) && TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)){
                    LoginUtil.getInstance(mContext).goLogin(sign,this.getClass().getName(),null);
                } else{
                    setLikeQuickComment(false);
                }
            }

            @Override
            public void onDanmuAction(boolean isOpen) {
            }

            @Override
            public void onDownloadPicAction() {

            }
        });
    }

    /**
     * Acts only when the article is not yet praised. It sends the quick comment if the user is
     * logged in and the text is non-empty. For a bottom-bar tap (isByOutClick false) it also
     * praises natively and refreshes the page's praise state. The hook then gets the text and the
     * pre-call status, and praiseStatus is reread from the local store.
     */
    private void setLikeQuickComment(boolean isByOutClick){
        String mQuickCommentContext = mNewsDetailSimpleUtil.getQuickCommentContext();
        if(!praiseStatus){ // 未点赞才使用，使用完毕更新点赞
            // 不为空 发送快捷评论
            if(!Util.isEmpty(Variable.SETTING_USER_TOKEN) && !TextUtils.isEmpty(mQuickCommentContext)){
                mNewsDetailSimpleUtil.goQuickComment(bean,id_2,mQuickCommentContext,platformType);
            }
            if(!isByOutClick){
                mNewsDetailSimpleUtil.goPraise(bean);
                mWebView.loadUrl("javascript:newsZanStatus()");
            }
            onSupport(true,false,"");
        }
        onLikeQuickCommentActn(mQuickCommentContext,praiseStatus);
        praiseStatus = CommomLocalPraiseUtil.isPraise(Util.getFinalDb(), bean.getId(), bean.getModule_id() );
    }

    /**
     * Runs only when the local store has no praise. The new count is one above the larger of the
     * stored count and currentSupportNum, so stored "12" and current "10" give "13"; with no
     * stored count it is current plus one. With a null statistics bean the count stays the same
     * but the praise credit is still requested. bean must be set.
     */
    private void onSupportActionHandle(){
        if (!CommomLocalPraiseUtil.isPraise(Util.getFinalDb(), bean.getId(), bean.getModule_id())) {
            DBPraiseBean checkPraise = CommomLocalPraiseUtil.checkPraise(Util.getFinalDb(), bean.getId(), bean.getModule_id());
            String praise_num = null;
            if (checkPraise != null) {
                praise_num = checkPraise.getPraiseNum();
            }
            CloudStatisticsShareBean statisticsShareBean = new NewsDetailSimpleUtil(this, sign).getCloudStatiticsBean(bean);
            if (statisticsShareBean != null) {
                currentSupportNum = ConvertUtils.toString((!TextUtils.isEmpty(praise_num)
                        ? Math.max(ConvertUtils.toInt(praise_num), ConvertUtils.toInt(currentSupportNum))
                        : ConvertUtils.toInt(currentSupportNum)) + 1);
                statisticsShareBean.setPraise_num(currentSupportNum);
                CommomLocalPraiseUtil.onPraiseAction(mContext, fdb, statisticsShareBean);
                onSupport(true,false,"" + currentSupportNum);
            }
            CCMemberCreditUtil.creditOprationWithParam("praise", id_2, null);
        }
    }

    /**
     * 页面加载完成回调
     */
    protected void onPageFinish() {
    }

    /**
     * Hook for the praise display: supportType is true after a user praise, and isDefaultCount is
     * true for the initial count from setDefaultLikeCount. num may be empty when called from
     * setLikeQuickComment.
     */
    protected void onSupport(Boolean supportType,Boolean isDefaultCount,String num){
    }

    /**
     * Reports a comment-box tap and clears isGoCommentList, so a later comment-success event is
     * reported; skipped until bean is set.
     */
    protected void onCommentClick() {
        if (bean != null) {
            isGoCommentList = false;
            HashMap<String, Object> paramsMap = NewsReportExtraUtil.getTRSExtraParams(TextUtils.equals(bean.getModule_id(), "vod") ? "视频详情页" : "普通稿件详情页",
                    "点击评论框", "", "");
            HGLNewsReport.setExtraDatas(paramsMap);
            CloudStatisticsShareBean statisticsShareBean = mNewsDetailSimpleUtil.getCloudStatiticsBean(bean);
            HGLNewsReport.sendNewsReportByPlat("TRS_statistics",
                    NewsReportDataUtil.getContentDataByCode(mContext, "300028", statisticsShareBean, String.valueOf(StatsEventType.comment)));
        }
    }

    protected void onCommentListClick() {
        // The flag is set even without a bean, which suppresses the comment-success report in
        // onEventMainThread.
        isGoCommentList = true;
        if (bean != null) {
            // 添加静态标识
            HGLNewsReport.setExtraDatas(NewsReportExtraUtil.getTRSExtraParams(TextUtils.equals(bean.getModule_id(), "vod") ? "视频详情页" : "普通稿件详情页",
                    "点击评论标识", "", ""));
            // 点击评论
            CloudStatisticsShareBean statisticsShareBean = mNewsDetailSimpleUtil.getCloudStatiticsBean(bean);
            HGLNewsReport.sendNewsReportByPlat("TRS_statistics",
                    NewsReportDataUtil.getContentDataByCode(mContext, "300013", statisticsShareBean, String.valueOf(StatsEventType.comment)));
        }
    }

    /**
     * Feature flags for the share sheet opened from the top menu and from the player.
     */
    protected Bundle getShareBundle() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("showCopyLink", true); // 复制链接
        bundle.putBoolean("showCollection", true); // 收藏
        bundle.putBoolean("showBrightness", true); // 亮度调节
        bundle.putBoolean("showNightMode", true); // 夜间模式
        bundle.putBoolean("showFont", true);
        bundle.putBoolean("showNewReport", true);
        bundle.putBoolean("showFuncMenu", true);
        return bundle;
    }
    /**
     * Bundle for the bottom-bar share; null here, and subclasses return their own.
     */
    protected Bundle getBottomShareBundle() {
        return null;
    }

    /**
     * No-op when the mode is unchanged. isReadMode true also restyles the page content; false
     * changes only the native views and the util's mode.
     */
    protected void setChangeNightMode(boolean isNightStyle, boolean isReadMode) {
        if (this.isNightStyle == isNightStyle) {
            return;
        }
        this.isNightStyle = isNightStyle;
        if (isReadMode) {
            mNewsDetailSimpleUtil.setNightStyle(mWebView, isNightStyle);
        }
        mNewsDetailSimpleUtil.setNightMode(isNightStyle);
        detailBottomView.changeStyle(isNightStyle);
        initActionBarColor();
        if (isNightStyle) {
            mRequestLayout.setBackgroundResource(R.drawable.night_bg_color);
            mLoadingFailureLayout.setBackgroundResource(R.drawable.night_bg_color);
            ((ViewGroup) mWebView.getParent()).setBackgroundColor(0xff999999);
        } else {
            mRequestLayout.setBackgroundColor(0xfff9f9f9);
            mLoadingFailureLayout.setBackgroundColor(0xfff9f9f9);
            ((ViewGroup) mWebView.getParent()).setBackgroundColor(Color.TRANSPARENT);
        }
    }

    protected void getDetailData() {
        // Endpoint order is the module api data, then the plus endpoint for platformType "plus",
        // then the default. The id is appended as "&id=", so the configured URL must already have
        // a query; "detail?a=1" becomes "detail?a=1&id=42".
        String link = null;
        if (detail_api_data != null) {
            link = ConfigureUtils.getUrl(detail_api_data, "detail_url") + "&id=" + id_2;
        } else if ("plus".equals(platformType)) {
            link = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/detail_url_plus") + "&id=" + id_2;
        } else {
            link = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/detail_url") + "&id=" + id_2;
        }
        mNewsDetailPresenter.getDetailData(link);
    }

    protected void checkComment() {
        // Skipped until bean is set; the count comes back through setCommentCount.
        if(bean==null){
            return;
        }
        String url = NewsDetailApiUtil.getCommentCountUrl(detail_api_data,platformType);
        mNewsDetailPresenter.getCommentCount(url,bean,id_2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        HGLNewsReport.onPageStart("稿件详情页");
        checkComment();
        // The favorite state is checked by itemBaseBean's info id when present, else by the
        // article id.
        String finalId = itemBaseBean != null && !TextUtils.isEmpty(itemBaseBean.getInfoId()) ? itemBaseBean.getInfoId() : id_2;
        mNewsDetailSimpleUtil.checkFavorite(finalId, fdb, newsDetailCallBack);
        if (mVideoViewLayout != null) {
            mVideoViewLayout.onResume();
        }
        if (mBridgeUtil != null && mBridgeUtil.getWebViewLifeCycle() != null) {
            mBridgeUtil.getWebViewLifeCycle().onResume();
        }
        // goShare is set by the share callback or the share_jifen event; the credit is granted
        // once on return and then cleared.
        if(goShare){ // 转分享，加积分
            CCMemberCreditUtil.creditOprationWithParam("share", id_2, null);
            goShare = false;
        }
    }

    /**
     * The parameter bean shadows the field until it is stored below. A null bean throws inside the
     * try, the exception is swallowed, and the null check after it returns.
     */
    @Override
    public void showSuccessPage(JSONObject result, com.zenbefen.android.factory.bean.NewsDetailBean bean, boolean isNet) {
        try {
            this.isNet = isNet;
            if (!"1".equals(daftKeywordsSearch)) {
                result.put("keywords", "");
            }
            // The praise shown is the larger of the server count and the local store. Server 5 and
            // local 8 give 8, which is written to both the JSON and the bean.
            int i = ConvertUtils.toInt(result.optString("praise_num"));
            DBPraiseBean praiseBean = CommomLocalPraiseUtil.checkPraise(Util.getFinalDb(), bean.getId(), bean.getModule_id());
            if (praiseBean != null) {
                i = Math.max(i, ConvertUtils.toInt(praiseBean.getPraiseNum()));
            }
            result.put("praise_num", i);
            bean.setPraiseCount(String.valueOf(i));
            if (newsRemoveClickNum) result.remove("click_num");
            // Snapshot read later by loadWebData, taken after keywords, praise_num and click_num
            // are adjusted.
            responseData = result.toString();
            JSONObject adJSON = result.optJSONObject("ad");
            if (adJSON != null) {
                adBaseBean = ADJsonUtil.getAdBean(adJSON);
            }
        } catch (Exception e) { }
        if (bean == null) return;
        pageShownTime = System.currentTimeMillis() / 1000;
        this.bean = bean;
        addRightMenu();
        checkComment();
        // Comments are on unless isComment is "0". When they are off, the praise and digg display
        // flags are forced to "0" before being handed to the bridge.
        if (!TextUtils.equals("0", bean.getIsComment())) { // 支持评论
            Util.setVisibility(detailBottomView, View.VISIBLE);
            addShareMenu(true);
        } else {    // 不支持评论
            showZan = "0";
            daftDigg = "0";
            addShareMenu(false);
        }
        mBridgeUtil.setCommomParams(bean, id_2, showZan, daftDigg, moduleSignForApi);
        // Reports the click and passes the returned count to the page's setClickNum.
        NewsRequestUtil.onClickAction(bean, new ICommonRequestListenter() {
            @Override
            public void next(String object) {
                mWebView.loadUrl("javascript:setClickNum(" + object + ")");
            }
        });
        setActionTitle(bean);
        mNewsDetailSimpleUtil.recordEvent(bean.getContent_id(), true);
        mNewsDetailSimpleUtil.getQuickCommentList(bean);
        setDefaultLikeCount();
    }

    protected void setDefaultLikeCount() {
        // Seeds currentSupportNum with the larger of the bean count and the user's stored count,
        // or "0" when both are empty. The finally block makes sure the hook gets a count even if
        // parsing throws.
        if (bean == null) return;
        praiseStatus = CommomLocalPraiseUtil.isPraise(Util.getFinalDb(), bean.getId(), bean.getModule_id());
        try {
            String praiseNum = bean.getPraiseCount();
            String praiseNumByUser = null;
            DBPraiseBean checkPraise = CommomLocalPraiseUtil.checkPraise(Util.getFinalDb(), bean.getId(), bean.getModule_id());
            if (checkPraise != null && !TextUtils.isEmpty(checkPraise.getPraiseNum()))
                praiseNumByUser = checkPraise.getPraiseNum();
            if (!TextUtils.isEmpty(praiseNumByUser)) {
                praiseNum = ConvertUtils.toString(Math.max(ConvertUtils.toInt(praiseNumByUser),
                        ConvertUtils.toInt(praiseNum)));
            }
            if (TextUtils.isEmpty(praiseNum))
                currentSupportNum = "0";
            else
                currentSupportNum = String.valueOf(praiseNum);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            onSupport(false, true, currentSupportNum);
        }
        mWebView.loadUrl("javascript:newsZanStatus()");
    }

    protected void onFavorAction(boolean isFavor){

    }

    protected void onLikeQuickCommentActn(String quickComment, boolean hadLike){

    }

    protected void setActionTitle(com.zenbefen.android.factory.bean.NewsDetailBean bean) {
        if (!TextUtils.isEmpty(bean.getColumn_name())) {
            actionBar.setTitle(bean.getColumn_name());
        }
    }

    @Override
    public void showFailurePage() {
        showLoadingFailureContainer(false, mWebView);
    }

    @Override
    public void setCommentCount(int commentCount) {
        // A zero count leaves the bottom bar's number as it was.
        if(commentCount==0){
            return;
        }
        detailBottomView.setCommentNum("" + commentCount);
    }

    @Override
    public void loadWebData(final String content) {
        try {
            // Network results go into the already rendered page through updateNewsdetail and
            // updateContent, which the template defines, so an earlier non-network call must have
            // loaded the template. JSONObject.quote turns the content into a JS string literal,
            // while responseData goes in as an object literal.
            if (isNet) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        String detailContent = "{\"detail\":" + responseData + "}";
                        mWebView.loadUrl("javascript:updateNewsdetail(" + detailContent + ")");
                        mWebView.loadUrl("javascript:updateContent(" + JSONObject.quote(content) + ")");
                        mNewsDetailPresenter.startLoadImg();
                        mNewsDetailSimpleUtil.setAdjustFontSize(mWebView, fontSize);
                    }
                });
            } else {
                // Placeholders are replaced inside htmlUrl itself. After the first run it holds
                // the finished page, and later runs find nothing left to fill.
                htmlUrl = htmlUrl.replace("{appDIYSystem}", LOCAL_PATH);
                // For example, Variable.WIDTH 1080 and DESITY 3 give 1080 / 3 / 750 * 100 = 48.0.
                htmlUrl = htmlUrl.replace("{appFontSize}", String.valueOf(Variable.WIDTH / Variable.DESITY / 750.0F * 100.0F));
                htmlUrl = htmlUrl.replace("{##fontSize##}", getFontSize());
                if (solveNewsErrorCode) {//接口返回值数据里面添加Content
                    try {
                        JSONObject jsonObject;
                        // For an array reply only the first element is kept; a parse failure
                        // leaves responseData as it was.
                        if (responseData.startsWith("[")) {//接口数据有时候会以数组的形式出现，单独处理一下
                            JSONArray jsonArray = new JSONArray(responseData);
                            jsonObject = jsonArray.getJSONObject(0);
                        } else {
                            jsonObject = new JSONObject(responseData);
                        }
                        if (jsonObject.has("content")) {
                            jsonObject.put("content", content);
                        }
                        responseData = jsonObject.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The matcher keeps scanning the original string while htmlUrl is reassigned. Each
                // replace covers every copy of that placeholder, and placeholders with other names
                // are left in place.
                Matcher m = pattern.matcher(htmlUrl);
                while (m.find()) {
                    if (TextUtils.equals("newdetail", m.group(1))) {
                        htmlUrl = htmlUrl.replace("{##newdetail##}", "{\"detail\":" + responseData + "}");
                    } else if (TextUtils.equals("content", m.group(1))) {//替换成正文
                        htmlUrl = htmlUrl.replace("{##content##}", content);
                    }
                }
                if (isNightStyle) {
                    // Only a bare <body> tag matches, so a body tag with attributes keeps the day
                    // style.
                    htmlUrl = htmlUrl.replace("<body>", "<body class=\"nightStyle\">");
                    mNewsDetailSimpleUtil.setNightMode(isNightStyle);
                }
                // 按屏幕宽度适配viewport
                htmlUrl = WebViewUtil.autoAdaptWithViewport(htmlUrl);
                // WebView calls belong on the UI thread, so loading is posted there; the base URL
                // lets relative asset paths in the HTML resolve.
                runOnUiThread(new Runnable() {
                    public void run() {
                        mWebView.loadDataWithBaseURL(LOCAL_PATH, htmlUrl, "text/html", "UTF-8", "");
                    }
                });
                Log.i("detailtrace", "请求完:" + System.currentTimeMillis());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps levels 0 to 3 to CSS class names. Any other level gives an empty string, so the
     * template placeholder is left blank.
     */
    public String getFontSize() {
        String mFont = "";
        switch (fontSize) {
            case 0:
                mFont = "smallfont";
                break;
            case 1:
                mFont = "midfont";
                break;
            case 2:
                mFont = "bigfont";
                break;
            case 3:
                mFont = "mostfont";
                break;

        }
        return mFont;
    }

    @Override
    public void showAllImg(List<String> urs) {
        // An empty or null list keeps the previous images.
        if(!ListUtils.isEmpty(urs)){
            allShowImgList.clear();
            allShowImgList.addAll(urs);
        }
    }

    @Override
    public void onEventMainThread(EventBean message) {
        super.onEventMainThread(message);
        // Collect applies only when the event carries this article's id.
        if (EventUtil.isEvent(message, sign, "share_action_collect") && TextUtils.equals(id_2, (CharSequence) message.object)) {
            mNewsDetailSimpleUtil.onStoreAction(fdb, bean, id_2, newsDetailCallBack);
        } else if (EventUtil.isEvent(message, sign, "share_action_change_font")) {
            X5FontPopWindow fontPopWindow = new X5FontPopWindow(mContext, newsDetailCallBack);
            fontPopWindow.show(fontSize);
        } else if (EventUtil.isEvent(message, sign, "share_action_change_font_style2")) {
            X5FontPopWindowStyle2 fontPopWindowStyle2 = new X5FontPopWindowStyle2(mContext, newsDetailCallBack);
            fontPopWindowStyle2.show(fontSize);
        } else if (EventUtil.isEvent(message, sign, "news_font_size")) {
            // The object must be an Integer. It is stored in preferences and in the local
            // database, then applied to the page.
            int size = (int) message.object;
            mSharedPreferenceService.put("myFontUrl", size);
            Util.save(fdb, DBDetailBean.class, size + "", "myFontUrl");
            mNewsDetailSimpleUtil.setAdjustFontSize(mWebView, size);
        } else if (EventUtil.isEvent(message, sign, "news_change_nightmode")) { //夜间模式
            boolean isNightStyle = (boolean) message.object;
            Util.save(Util.getFinalDb(), DBDetailBean.class, (isNightStyle ? "1" : "0"), "myStyleUrl");
            mSharedPreferenceService.put("myStyleUrl", isNightStyle ? 1 : 0);
            setChangeNightMode(isNightStyle, true);
        } else if (EventUtil.isEvent(message, sign, mContext.toString())) { //亮度调节
            BrightPop = new BrightnessPopWindow(mContext, newsDetailCallBack);
            BrightPop.show();
        } else if (EventUtil.isEvent(message, sign, "comment_action_comment")) { // 发布评论
            // The page always reloads its comments. The report below runs only for "success" or
            // "WAIT_FOR_VERIFYING_COMMENT", and only when the comment list wasn't the entry point.
            mWebView.loadUrl("javascript:getNewComment()");
            if (!(message.object instanceof String)) {
                return;
            }
            String eventTxt = (String) message.object;
            if (TextUtils.isEmpty(eventTxt)) {
                return;
            }
            if (!(TextUtils.equals(eventTxt, "success") || TextUtils.equals(eventTxt, "WAIT_FOR_VERIFYING_COMMENT"))) {
                return;
            }
            if(isGoCommentList) {
                return;
            }
            // 统计
            NewsDetailSimpleUtil.sendStatisticsEventToYichun(bean,"sw_comment","");
            if (bean != null) {
                HashMap<String, Object> paramEvent = NewsReportExtraUtil.getTRSExtraParams(TextUtils.equals(bean.getModule_id(), "vod") ? "视频详情页" : "普通稿件详情页",
                        "发布评论成功",
                        TextUtils.equals(bean.getModule_id(), "vod") ? "视频" : "稿件", "C01");
                HGLNewsReport.setExtraDatas(paramEvent);
                HGLNewsReport.sendNewsReportByPlat("TRS_statistics",
                        NewsReportDataUtil.getContentDataByCode(mContext, "A0023",
                                mNewsDetailSimpleUtil.getCloudStatiticsBean(bean), String.valueOf(StatsEventType.comment)));
            }
        } else {
            // With readNewsStyle left at 0 by initModuleData this is skipped.
            if (readNewsStyle != 0) {
                speechPlayFinish(message);
            }
            if (EventUtil.isEvent(message, "share_jifen", "share_jifen")) {
                goShare = true;
            }
        }
    }

    /**
     * Hands speech events to the read-aloud helper, which exists only when readNewsStyle is not 0.
     */
    protected void speechPlayFinish(EventBean message) {
        mNewsDetailDBReadUtil.onEventMainThreadAction(message,img,id_2);
    }

    protected void initVideoView() {
        // Builds the player once. If the factory returns null, addVideoView's calls on it throw
        // inside its try and are dropped.
        if (mVideoViewLayout != null) return;
        mVideoViewLayout = VideoPlayer.getVideoPlayerStandard(mContext);
        if (mVideoViewLayout == null) return;
        mVideoViewLayout.setOnVideoPlayListener(videoPlayListener);
        mVideoViewLayout.setVideoVerticalFullListener(verticalFullListener);
        mVideoViewLayout.setShowAdBack(false);
        mVideoViewLayout.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onComplement() {
                // With attrs/vodPlayAutoNext set to "1", the player leaves landscape or is hidden,
                // and right2Left runs. Otherwise it only leaves landscape or portrait full screen.
                if (module_data != null && ConfigureUtils.getMultiValue(module_data, "attrs/vodPlayAutoNext", "").equals("1")) {
                    if (mVideoViewLayout.isFull()) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        Util.setVisibility(mVideoViewLayout, View.GONE);
                    }
                    right2Left();
                } else {
                    if (mVideoViewLayout.isFull()) {
                        ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else if (mVideoViewLayout.isVerticalFull()) {
                        mVideoViewLayout.updateOrientationPortraitFull();
                    }
                }
            }
        });
        // Floating button only when configured; a click hands the player to floatingHelper inside
        // the content view.
        if (isShowFloatingBtn) {
            mVideoViewLayout.setShowFloating(true);
            mVideoViewLayout.setFloatingClicker(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    if (floatingHelper != null) {
                        floatingHelper.show((ViewGroup) mContentView, mActivity, mVideoViewLayout);
                    }
                }
            });
        }
    }

    protected VideoPlayListener videoPlayListener = new VideoPlayListener() {
        @Override
        public void loadVideoUrl(String url) {
            // Uses an empty material key, so the orientation is not looked up; a vertical video
            // turns off auto-rotate.
            PlayBean playBean = getPlayBean(url, "");
            mVideoViewLayout.setUploadData(false, url, "", "", "");
            mVideoViewLayout.initAdData(adBaseBean, playBean);
            if (playBean.isVertical()) {
                mVideoViewLayout.setAutoRoate(false);
            }
        }

        @Override
        public void fullScreen() {
            // Re-attaches the player at the stored rectangle, saves the scroll offset, scrolls to
            // the top and asks for landscape; onConfigurationChangedAction then resizes the
            // player.
            resetVideoView();
            mCurrentPoint = mWebView.getScrollY();
            mWebView.setScrollY(0);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        public void share() {
            mNewsDetailSimpleUtil.goShareActivity(sign, bean, id_2, false, getShareBundle());
        }

        @Override
        public void comment() {
            mNewsDetailSimpleUtil.goCommentActivity(sign, bean, id_2, moduleSignForApi, true);
        }

        @Override
        public void finish() {

        }

        @Override
        public void back() {  // 返回
            // A shown floating window is closed first. In landscape the player returns to portrait
            // and keeps its position. In portrait the player is destroyed and every WebView child,
            // an audio bar included, is removed.
            if (floatingHelper != null && floatingHelper.isShown()) {
                floatingHelper.hide();
            } else {
                if (NewsDetailSimpleBaseActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    mVideoViewLayout.setPlay_position(mVideoViewLayout.getCurrentPosition());
                } else {
                    mVideoViewLayout.onDestroy();
                    mWebView.removeAllViews();
                    mVideoViewLayout = null;
                }
            }
        }
    };

    /**
     * Puts the player back at the stored rectangle, one pixel larger each way. If it still has a
     * parent, addView throws and the catch drops it, so this only re-attaches a detached player.
     */
    protected void resetVideoView() {
        if (floatingHelper != null && floatingHelper.isShown()) {
            floatingHelper.hide();
        }
        if (mVideoViewLayout == null) return;
        try {
            AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(ratioWidth + 1, ratioHeight + 1, x, y);
            mWebView.addView(mVideoViewLayout, lp);
        } catch (Exception e) {
        }
    }

    /**
     * option is "x,y,width,height" in page units scaled by Variable.DESITY, and must hold at least
     * four parts because the split runs outside the try. The page gives y relative to the
     * viewport, so the scroll offset is added: "10, 200,340,190" at density 3 and scrollY 600
     * gives x 30, y 1200, width 1020, height 570.
     */
    public void addVideoView(String url, String option, String material_key) {
        resetVideoView();
        initVideoView();
        String s[] = option.split(",");
        x = (int) (ConvertUtils.toFloat(s[0]) * Variable.DESITY);
        y = (int) (ConvertUtils.toFloat(s[1].trim()) * Variable.DESITY + mWebView.getScrollY());
        ratioWidth = (int) (ConvertUtils.toFloat(s[2]) * Variable.DESITY);
        ratioHeight = (int) (ConvertUtils.toFloat(s[3]) * Variable.DESITY);
        LogUtil.e("宽高：" + ratioWidth + " " + ratioHeight);
        try {
            mVideoViewLayout.setVideoLayoutBaseData(sign, module_data, ratioWidth, ratioHeight, ratioWidth)
                    .setProgramName(bean.getTitle())
                    .setAutoRoate(true)
                    .setOnVideoPlayListener(videoPlayListener)
                    .onOrientationPortrait();
            mVideoViewLayout.hideLoadingColor(true);
            AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(ratioWidth + 1, ratioHeight + 1, x, y);
            mVideoViewLayout.setVideoLayout(true);
            mVideoViewLayout.showVideoCloseBtn();
            mVideoViewLayout.setShowAdBack(false);
            // Removed first so re-adding after resetVideoView doesn't break the one-parent rule.
            mWebView.removeView(mVideoViewLayout);
            mWebView.addView(mVideoViewLayout, lp);
            mVideoViewLayout.setUploadData(false, url, "", "", "");
            PlayBean playBean = getPlayBean(url, material_key);
            mVideoViewLayout.initAdData(adBaseBean, playBean);
        } catch (Exception e) {
        }
    }

    /**
     * Records the WebView's current user agent; null input leaves the stored value unchanged.
     */
    private void initWebviewUserAgent(WebView webView) {
        if (webView == null) {
            return;
        }
        Variable.webviewDefaultAgent = webView.getSettings().getUserAgentString();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: it first leaves portrait full screen, and otherwise goBack
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mVideoViewLayout != null && mVideoViewLayout.isVerticalFull()) {
                mVideoViewLayout.updateOrientationPortraitFull();
            } else {
                goBack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fills a play bean from the URL and the field bean, which must be set. With a material key,
     * orientation comes from is_svideo ("1" means vertical). When that is empty, it comes from an
     * aspect "w:h" with numeric parts, vertical when w < h, such as "9:16". Otherwise isVertical
     * keeps its default.
     */
    private PlayBean getPlayBean(String url,String material_key){
        PlayBean bean = new PlayBean();
        bean.setM3u8(url);
        bean.setId(this.bean.getId());
        bean.setColumnName(this.bean.getColumn_name());
        bean.setTitle(this.bean.getTitle());
        if (!TextUtils.isEmpty(material_key)) {
            try{
                JSONObject content_material_list = new JSONObject(this.bean.getContent_material_list());
                JSONObject videoJson = content_material_list.optJSONObject(material_key);
                if(videoJson!=null) {
                    if(!TextUtils.isEmpty(videoJson.optString("is_svideo"))){
                        bean.setVertical(TextUtils.equals("1",videoJson.optString("is_svideo")));
                    }else{
                        String aspect = videoJson.optString("aspect");
                        if (!TextUtils.isEmpty(aspect)) {
                            String[] wh = aspect.split(":");
                            if (wh != null && wh.length >= 2 && Util.isNumeric(wh[0]) && Util.isNumeric(wh[1])) {
                                bean.setVertical(ConvertUtils.toInt(wh[0]) < ConvertUtils.toInt(wh[1]));
                            }
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return bean;
    }

    /**
     * Saves the scroll offset, hides the action and bottom bars, fills the width at the top of the
     * WebView, and turns off auto-rotate while in portrait full screen.
     */
    public void updateVericalFull() { // 竖屏全屏
        mCurrentPoint = mWebView.getScrollY();
        enabledActionBar(false);
        AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(Variable.WIDTH, ViewGroup.LayoutParams.FILL_PARENT, 0, 0);
        mVideoViewLayout.setLayoutParams(lp);
        mWebView.setScrollY(0);
        Util.setVisibility(detailBottomView, View.GONE);
        mVideoViewLayout.onOrientationPortraitFull();
        mVideoViewLayout.showVideoBackBtn();
        mVideoViewLayout.setAutoRoate(false);
    }

    /**
     * Undoes full screen using the stored rectangle and scroll offset. The bottom bar returns only
     * if comments are on, and bean must be set.
     */
    public void updatePortraitVideo() {
        enabledActionBar(true);
        AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams((ratioWidth + 1), (ratioHeight + 1), x, y);
        mVideoViewLayout.setLayoutParams(lp);
        mWebView.setScrollY(mCurrentPoint);
        mVideoViewLayout.showVideoCloseBtn();
        mVideoViewLayout.setShowFloating(isShowFloatingBtn);
        if (!TextUtils.equals("0", bean.getIsComment())) {
            Util.setVisibility(detailBottomView, View.VISIBLE);
        }
        mVideoViewLayout.onOrientationPortrait();
        mVideoViewLayout.setVideoSize(ratioWidth, ratioHeight);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page-end report carries the article id.
        HashMap<String, Object> map = NewsReportExtraUtil.getTRSExtraParams("稿件详情页", "", "", "C01");
        map.put("data_content_id", id_2);
        HGLNewsReport.onPageEnd("稿件详情页",map);
        if (null != mVideoViewLayout) mVideoViewLayout.onPause();
        if (mBridgeUtil != null && mBridgeUtil.getWebViewLifeCycle() != null) {
            mBridgeUtil.getWebViewLifeCycle().onPause();
        }
        // When finishing, the players and the bridge are already released here; onDestroy checks
        // for null, so the players are not destroyed twice.
        if (isFinishing()) {
            if (mAudioViewLayout != null) {
                mAudioViewLayout.unregisterReceiver(false);
                mAudioViewLayout = null;
            }
            if (mBridgeUtil != null && mBridgeUtil.getWebViewLifeCycle() != null) {
                mBridgeUtil.getWebViewLifeCycle().onDestroy();
            }
            if (null != mVideoViewLayout) {
                mVideoViewLayout.onDestroy();
                mVideoViewLayout = null;
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mVideoViewLayout != null){
            mVideoViewLayout.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending audio tasks and stops the repeating audioCheckRunnable before the views
        // are torn down.
        handler.removeCallbacksAndMessages(null);
        if(bean != null){
            mNewsDetailSimpleUtil.recordEvent(bean.getContent_id(),false);
        }
        if (mBridgeUtil != null && mBridgeUtil.getWebViewLifeCycle() != null) {
            mBridgeUtil.getWebViewLifeCycle().onDestroy();
        }
        if (mVideoViewLayout != null) {
            mVideoViewLayout.onDestroy();
            mVideoViewLayout = null;
        }
        if (mAudioViewLayout != null) {
            mAudioViewLayout.unregisterReceiver(false);
            mAudioViewLayout = null;
        }
        // Child views are removed before mWebView.destroy.
        if (mWebView.getChildCount() > 0)
            mWebView.removeAllViews();
        if (mNewsDetailDBReadUtil != null) mNewsDetailDBReadUtil.unbindReadNewsService();
        mWebView.destroy();
        layout_4.removeAllViews();
        EventUtil.getInstance().unregister(this);
        // Time on the page in seconds since showSuccessPage.
        if(pageShownTime > 0) {
            long duration = System.currentTimeMillis() / 1000 - pageShownTime;
            mNewsDetailSimpleUtil.onDurationStatisticByPlatForm("ZTTJ_statistics", bean, duration);
        }
        HGLNewsReport.sendNewsReportByPlat("YiChun_statistics",
                NewsReportExtraUtil.getNewYiChunUserInfoParams("visit",
                        (System.currentTimeMillis() / 1000) + "",
                        Variable.SETTING_USER_ID,
                        Variable.DEVICE_TOKEN,
                        Variable.APP_VERSION_NAME,
                        "leave", "文稿详情", "", "", "", ""));
        // Click report with "1", pairing the "0" sent when the page finished rendering.
        mNewsDetailSimpleUtil.onStatiticsAction(bean, String.valueOf(StatsEventType.click),"1");
    }

    @Override
    public void finish() {
        super.finish();
        ActivityTransferUtil.finishActivity(this, 106);
    }

    /**
     * Builds the audio bar once: style 1 chooses NewAudioViewStyle2Layout and any other value
     * Style1. A failed receiver registration is logged, and progress setup still runs.
     */
    protected void initAudioView() {
        if (mAudioViewLayout != null) return;
        audioSharedPreference = AudioSharedPreference.getInstance(mContext);
        if(newsAudioStyle == 1){
            mAudioViewLayout = new NewAudioViewStyle2Layout(mContext, mSharedPreferenceService, id_2);
        }else{
            mAudioViewLayout = new NewAudioViewStyle1Layout(mContext, mSharedPreferenceService, id_2);
        }
        try {
            mAudioViewLayout.registerReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mAudioViewLayout.initProgress();
    }

    /**
     * Creates the bar if needed, applies the metadata from openAudioUrl and places the bar at the
     * page rectangle, parsed as in addVideoView. All WebView children, the video player included,
     * are removed first. Playback starts on the next loop turn, the seek bar shows after
     * seekbar_show ms, and state polling begins after five seconds.
     */
    protected void addAudioView(String position) {
        if (mAudioViewLayout == null) {
            this.initAudioView();
        }
        mAudioViewLayout.setUrl(audio_url);
        mAudioViewLayout.setName(audio_title);
        mAudioViewLayout.setTime(audio_duration);
        String s[] = position.split(",");
        x = (int) (ConvertUtils.toFloat(s[0]) * Variable.DESITY);
        y = (int) (ConvertUtils.toFloat(s[1].trim()) * Variable.DESITY) + mWebView.getScrollY();
        ratioWidth = (int) (ConvertUtils.toFloat(s[2]) * Variable.DESITY);
        ratioHeight = (int) (ConvertUtils.toFloat(s[3]) * Variable.DESITY);
        if (mWebView.getChildCount() > 0) {
            mWebView.removeAllViews();
        }
        AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(ratioWidth + 1, ratioHeight, x, y);
        mAudioViewLayout.setParams(ratioHeight + 1);
        mAudioViewLayout.setLayoutParams(lp);
        if(mAudioViewLayout.getParent() != null) {
            ((ViewGroup)mAudioViewLayout.getParent()).removeView(mAudioViewLayout);
        }
        mWebView.addView(mAudioViewLayout);
        mAudioViewLayout.invalidate();
        handler.post(new Runnable() {
            @Override
            public void run() {
                mAudioViewLayout.play();
            }
        });
        // 延迟显示音频进度条
        try{
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mAudioViewLayout != null)
                        mAudioViewLayout.showSeekbar();
                }
            }, seekbar_show);
        }catch(Exception e){
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isRefresh = true;
                checkAudioClick();
            }
        }, 5000);
    }

    /**
     * Re-posts itself every second until onDestroy clears the handler. While isRefresh holds, it
     * reads the saved state and sends REFRESH_AUDIO. Once refreshAudio clears the flag, the ticks
     * do nothing until the next addAudioView.
     */
    private final Runnable audioCheckRunnable = new Runnable() {
        @Override
        public void run() {
            if (isRefresh) {
                audio_state = audioSharedPreference.getString(NewAudioViewLayout.AUDIO_STATE, "");
                Message msg = Message.obtain();
                msg.what = REFRESH_AUDIO;
                newDetailHandler.sendMessage(msg);
            }
            handler.postDelayed(this, 1000);
        }
    };

    public void checkAudioClick() {
        // Removing first keeps a single polling chain, even when addAudioView runs several times.
        handler.removeCallbacks(audioCheckRunnable);
        handler.postDelayed(audioCheckRunnable, 1000);
    }

    /**
     * Stops polling once the service is no longer playing and an audio bar exists.
     */
    public void refreshAudio() {
        if (!AudioService.playing && mAudioViewLayout != null) {
            isRefresh = false;
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        onConfigurationChangedAction(newConfig);
    }

    protected void onConfigurationChangedAction(Configuration newConfig) {
        // Returns early when no player exists, so the bridge lifecycle below is not notified
        // either.
        if (null == mVideoViewLayout) return;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            enabledActionBar(false);
            // Portrait dimensions swapped: the width is the long side less navbarHeight (for
            // example 2340 - 210 = 2130) and the height is the short side.
            AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(Variable.HEIGHT - navbarHeight, // 适配全面屏
                    Variable.WIDTH, 0, 0);
            mVideoViewLayout.setLayoutParams(lp);
            // Saves the scroll offset, hides the bottom bar and the floating button, and scrolls
            // to the top after 300 ms.
            mCurrentPoint = mWebView.getScrollY();
            mVideoViewLayout.showVideoBackBtn();
            mVideoViewLayout.setShowFloating(false);
            Util.setVisibility(detailBottomView, View.GONE);
            mVideoViewLayout.onOrientationLandscape();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mWebView.setScrollY(0);
                }
            }, 300);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            updatePortraitVideo();
        }
        if (mBridgeUtil != null && mBridgeUtil.getWebViewLifeCycle() != null) {
            mBridgeUtil.getWebViewLifeCycle().onConfigurationChanged(actionBar, newConfig);
        }
    }

}
