/*
 * Runs an Android service that reads news text aloud through a speech synthesizer and shows a
 * floating ball with a playback menu. Text comes either from readContent or from a detail request
 * in getNewsDetailsDatas. That request builds a string from the title, time, source, brief and
 * body, splits it into synthesize bags and hands them to mBdtTsUtils for batch speaking. A
 * per-column playlist kept in the local database, decoded by getAudioList, lets the back and go
 * buttons and the continuous-play handler step mCurrentPostion through items. Synthesizer
 * callbacks, handler messages, event-bus events and phone-call changes all share the static bag
 * list and the utterance id fields.
 */
package com.zenbefen.android.factory.baiduspeech.services;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.TypeReference;
import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizeBag;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.zenbefen.android.factory.baiduspeech.R;
import com.zenbefen.android.factory.baiduspeech.beans.NewsHistoryBean;
import com.zenbefen.android.factory.baiduspeech.beans.NewsMp3AsyncTask;
import com.zenbefen.android.factory.baiduspeech.utils.BDTTsUtils;
import com.zenbefen.android.factory.baiduspeech.utils.DetailJsonUtil;
import com.zenbefen.android.factory.baiduspeech.utils.SpareStringUtils;
import com.zenbefen.android.factory.baiduspeech.views.FloatWindows;
import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.floatwindow.util.FloatViewUtil;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLImageLoader;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.json.CoreJsonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The service is its own click listener for the floating menu buttons, and a bound caller reaches
 * it through ReadNewsBinder.getService.
 */
public class ReadNewsService extends Service implements View.OnClickListener {
    private Context mContext;
    private TelephonyManager mTelephonyManager;
    /**
     * Static, so it outlives a single text and is visible outside the service; the code treats
     * each utterance id from the synthesizer ("0", "1", ...) as an index into this list.
     */
    public static List<SpeechSynthesizeBag> mSpeechSynthesizeBagList;
    //--------语音朗读开关--
    protected static boolean mIsMan_Speech = true;
    /**
     * When true, finishing the last bag of an item moves on to the next playlist item;
     * "more_start" and "one_start" events switch it.
     */
    protected static boolean mMore_Start = false;
    //--------------------

    private String mFilePath = Environment.getExternalStorageDirectory().toString();
    private String mFileName = "NewsDetailMp3";

    /**
     * Cid of the item on screen; sent with the "refrashitem" and "state_start" events and cleared
     * by closeFloatView.
     */
    protected String mCurrentId;
    /**
     * Audio id of the current item; set back to "000" whenever reading finishes or the floating
     * view closes.
     */
    public static String mCid = "000";
    /**
     * Index into mNewsHistoryBeenList; the back, go and continuous-play paths wrap it around both
     * ends.
     */
    protected int mCurrentPostion = 0;
    /**
     * Id of the last bag that started speaking; the voice and speed tasks resume from this index.
     */
    protected String mLastUtteranceId = "0";
    /**
     * Empty after new text is loaded; set to the final bag's id once the end is reached, which
     * arms the continuous-play check in onSpeechProgressChanged.
     */
    protected String mEndUtteranceId = "";
    /**
     * Detail URL prefix ending in "&id=", so an item id can be appended directly.
     */
    protected String mUrl;
    protected String sign;
    protected String mColumnId = "";
    /**
     * Number of bags in the text being read.
     */
    private int mSpeechMaxList;
    /**
     * Playlist size, used as the wrap bound for mCurrentPostion.
     */
    private int mListMaxPos;
    /**
     * Read from config "attrs/readNewsStyle" (default 0); the value 1 picks the new_float_read_*
     * icons and any other value picks the float_view_* ones.
     */
    protected int ServiceStyle;

    protected FloatWindows mFloatWindows;
    //--类似播客的绘制
    protected LinearLayout llSpreadFloatView;
    protected ImageView close_spread_iv;//悬浮球关闭按钮
    protected View mFloatView;
    protected CircleImageView float_view_cv;
    protected ImageView menu_news_iv;
    protected TextView menu_news_title_tv;
    protected ImageView menu_back_iv;
    protected ImageView menu_resume_iv;
    protected ImageView menu_go_iv;
    protected ImageView menu_download_iv;
    protected ImageView menu_dismiss_iv;
    protected ImageView menu_setting_iv;
    protected BDTTsUtils mBdtTsUtils;
    protected View mSpreadView;
    private NewsDetailBean mNewsDetailBean;
    private ArrayList<NewsHistoryBean> mNewsHistoryBeenList;
    /**
     * showFloat, showTimeSource and isOnlyReadContent can be overridden by extras on each bind.
     */
    protected boolean showFloat = true;
    protected boolean showTimeSource = true;
    protected boolean isOnlyReadContent = false;
    private NewsHistoryBean mNewsHistoryBean;
    /**
     * Download state of the current detail: 1 while downloading, 2 after a renamed file is saved,
     * 0 after an error.
     */
    private int mLoadState;
    /**
     * Module sign from initDataByIdView; when set, it picks the module's own detail_url.
     */
    private String moduleSignForApi;

    private CountDownTimer mCountDownTimer;
    /**
     * Only the speech start, progress and finish callbacks act; the synthesize and error callbacks
     * are empty.
     */
    protected SpeechSynthesizerListener mSpeechSynthesizerListener = new SpeechSynthesizerListener() {
        @Override
        public void onSynthesizeStart(String s) {
        }

        @Override
        public void onSynthesizeDataArrived(String s, byte[] bytes, int i, int i1) {
        }

        @Override
        public void onSynthesizeFinish(String s) {
        }

        @Override
        public void onSpeechStart(String s) {
            // Saved so a later voice or speed change can restart from this bag.
            mLastUtteranceId = s;
            // For single-bag text, finish is signalled when bag "0" starts. onSpeechFinish looks
            // for mSpeechMaxList - 2, which is -1 here and never matches.
            if (mSpeechMaxList == 1 && s.equals("0")) {
                mEndUtteranceId = s;
                mCid = "000";
                EventUtil.getInstance().post("ReadNewsService", "finsh_state",null);
            }
        }

        @Override
        public void onSpeechProgressChanged(String s, int i) {
            // Example with 5 bags: finishing bag "3" sets mEndUtteranceId to "4". When progress
            // for bag 4 equals its text length and mMore_Start is true, playback steps to the next
            // item.
            if (mEndUtteranceId.equals(String.valueOf(mSpeechMaxList - 1)) && (mSpeechSynthesizeBagList.get(Integer.valueOf(s).intValue()).getText().length() == i) && mMore_Start) {
                mCurrentPostion = mCurrentPostion + 1;
                // Wraps past the last playlist item back to the first.
                if (mCurrentPostion > mListMaxPos - 1) {//播客置顶部分多条连播最后一条到第一条继续
                    mCurrentPostion = 0;
                }
                // The new position travels in message.what; the handler then calls initDataView on
                // the thread that owns the handler, not inside the synthesizer callback.
                Message message = new Message();
                message.what = mCurrentPostion;
                mHandler.removeCallbacks(null);
                mHandler.sendMessage(message);

            }

        }

        @Override
        public void onSpeechFinish(String s) {
            // Fires when the next-to-last bag finishes, leaving one bag to speak. For example, 5
            // bags gives "3", so the end id becomes "4" and "finsh_state" is posted.
            if (s.equals(String.valueOf(mSpeechMaxList - 2))) {
                mEndUtteranceId = String.valueOf(Integer.valueOf(s).intValue() + 1);
                mCid = "000";
                EventUtil.getInstance().post("ReadNewsService", "finsh_state",null);
            }
        }

        @Override
        public void onError(String s, SpeechError speechError) {
        }
    };

    /**
     * Receives continuous-play steps from onSpeechProgressChanged and reloads the item at
     * message.what in the current column.
     */
    protected Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            int what = message.what;
            initDataView(what, mColumnId);

            return false;
        }
    });

    @Override
    public void onCreate() {
        super.onCreate();
        // The synthesizer is set up on a background task, so mBdtTsUtils can still be null right
        // after onCreate; pause, resume, stop and isPlaying guard against that.
        new InitAsyncTask().execute();

        mContext = this;
        initFloatView();
        ServiceStyle = ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/readNewsStyle", "0"));
        // Registers onEventMainThread; onUnbind undoes this.
        EventUtil.getInstance().register(this);
        // Default detail URL from the API config; initDataByIdView may replace it with a
        // module-specific one.
        mUrl = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/detail_url") + "&id=";

        // 没有电话权限时不监听通话状态,避免报错
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            // The listener pauses reading during calls and is removed again in onDestroy.
            mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    /**
     * Background task whose only job is to build and initialise the synthesizer wrapper.
     */
    public class InitAsyncTask extends AsyncTask<Integer, Integer, Integer> {
        @Override
        protected Integer doInBackground(Integer... integers) {
            initBDTTS();
            return null;
        }
    }

    /**
     * Builds the wrapper with the shared listener so all synthesizer events reach the callbacks
     * above.
     */
    protected void initBDTTS() {
        if (mSpeechSynthesizerListener != null) {
            mBdtTsUtils = new BDTTsUtils(this, mSpeechSynthesizerListener);
            mBdtTsUtils.initialTts();
        }
    }

    public void pause() {
        if (mBdtTsUtils != null)
            mBdtTsUtils.pause();

    }

    /**
     * Resuming speech also pauses a running AudioService, so the two never play at once.
     */
    public void resume() {
        if (mBdtTsUtils != null) {
            mBdtTsUtils.resume();
        }
        stopAudioService();//如果正在播放音频,暂停
    }

    public void stop() {
        if (mBdtTsUtils != null)
            mBdtTsUtils.stop();

    }

    /**
     * Reports false until the background setup has created mBdtTsUtils.
     */
    protected boolean isPlaying() {
        if (mBdtTsUtils != null)
            return mBdtTsUtils.isPlaying();

        return false;
    }

    /**
     * 百度云朗读消息体group,若发生打断,所有消息体重新输入
     *
     * @param readData
     */
    public void readContent(String readData) {

        // Replaces the bag list with the split text and restarts the engine from the first bag;
        // any exception is swallowed, so a failure leaves playback unchanged.
        try {
            mSpeechSynthesizeBagList = SpareStringUtils.getSpeechSynthesizeBagList(readData);
            mSpeechMaxList = mSpeechSynthesizeBagList.size();
            mEndUtteranceId = "";
            if (null != mSpeechSynthesizeBagList) {
                // Stop, release and re-initialise come before batchSpeak so no bags from earlier
                // text stay queued.
                mBdtTsUtils.stop();
                mBdtTsUtils.releaseSource();
                mBdtTsUtils.initialTts();
                mBdtTsUtils.batchSpeak(mSpeechSynthesizeBagList);
            }
            stopAudioService();//如果正在播放音频,暂停
        } catch (Exception e) {

        }

    }

    /**
     * Sends AudioService a "pause" intent with its current outLink and continue_play false, but
     * only when that service is running; errors are ignored.
     */
    public void stopAudioService() {
        try {
            if (Util.isServiceRunning(mContext, "com.zenbefen.android.factory.service.AudioService")) {
                Intent it = new Intent(mContext, AudioService.class);
                it.putExtra("state", "pause");
                it.putExtra("outLink", AudioService.outLink);
                it.putExtra("continue_play", false);
                mContext.startService(it);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 绑定时带上列表或详情的朗读设置 (ReflectServices.BindSercice)
     */
    @Override
    public IBinder onBind(Intent arg0) {
        // Each extra defaults to the current value, so a bind without it keeps the previous
        // setting.
        showFloat = arg0.getBooleanExtra("showFloat", showFloat);
        showTimeSource = arg0.getBooleanExtra("showTimeSource", showTimeSource);
        isOnlyReadContent = arg0.getBooleanExtra("isOnlyReadContent", isOnlyReadContent);
        return new ReadNewsBinder();
    }

    public class ReadNewsBinder extends Binder {
        public ReadNewsService getService() {
            return ReadNewsService.this;
        }
    }

    /**
     * -------------------悬浮球初始化-------------------------------
     */
    protected void initFloatView() {
        // Inflates the ball and its spread menu once; the views below are looked up in this
        // layout.
        mFloatView = LayoutInflater.from(this).inflate(R.layout.layout_float, null);
        float_view_cv = (CircleImageView) mFloatView.findViewById(R.id.float_view_cv);
        // 悬浮球旁展开的菜单
        llSpreadFloatView = (LinearLayout) mFloatView.findViewById(R.id.ll_spread_float_view);
        menu_news_title_tv = (TextView) mFloatView.findViewById(R.id.menu_news_title_tv);
        menu_news_iv = (ImageView) mFloatView.findViewById(R.id.menu_news_iv);
        menu_back_iv = (ImageView) mFloatView.findViewById(R.id.menu_back_iv);
        menu_resume_iv = (ImageView) mFloatView.findViewById(R.id.menu_resume_iv);
        menu_go_iv = (ImageView) mFloatView.findViewById(R.id.menu_go_iv);
        menu_download_iv = (ImageView) mFloatView.findViewById(R.id.menu_download_iv);
        menu_dismiss_iv = (ImageView) mFloatView.findViewById(R.id.menu_dismiss_iv);
        close_spread_iv = (ImageView) mFloatView.findViewById(R.id.close_spread_iv);
        // Seven menu views share onClick, which branches on the view id.
        for (View view : new View[]{menu_news_iv, menu_back_iv, menu_resume_iv, menu_go_iv, menu_download_iv, menu_dismiss_iv, close_spread_iv}) {
            view.setOnClickListener(this);
        }
        // FloatWindows receives the whole layout plus the ball and spread panel, and owns showing
        // and hiding them.
        mFloatWindows = new FloatWindows(this, mFloatView, float_view_cv, llSpreadFloatView);
    }

    /**
     * 数据请求加载前置页面底部View,该View存放音频轮播专用
     */
    public void initDataView(int currentPostion, String columnId) {
        // isFromNewsDetail starts true, so this does nothing until initDataByIdView has found the
        // audio id in the column's playlist.
        if (isFromNewsDetail) {
            return;
        }
        mNewsHistoryBeenList = getAudioList(columnId);
        mListMaxPos = mNewsHistoryBeenList.size();
        mColumnId = columnId;
        mCurrentPostion = currentPostion;
        mNewsHistoryBean = getSavedBean(columnId);
        // Stops before indexing when the position is past the end, for example with an empty
        // playlist of size 0.
        if (currentPostion>=mNewsHistoryBeenList.size()){
            return;
        }
        loadNewsHistoryView(mNewsHistoryBeenList.get(currentPostion));

    }

    /**
     * H5网页播放时候的类型
     */
    public void initDataByIdView(String audioId, String columnId) {
        initDataByIdView(audioId, columnId, "");
    }

    /**
     * True while the single-detail path is active; it blocks playlist stepping in initDataView and
     * in the back and go buttons.
     */
    public boolean isFromNewsDetail = true;

    /**
     * H5网页播放时候的类型，该参数存放音频ID,用于定位数据
     */
    public void initDataByIdView(String audioId, String columnId, String sign) {
        moduleSignForApi = sign;
        isFromNewsDetail = true;
        mNewsHistoryBeenList = getAudioList(columnId);
        mListMaxPos = mNewsHistoryBeenList.size();
        mColumnId = columnId;
        // Finds the item whose audio id matches. A match sets the position, switches to list mode,
        // loads the item and posts its cid. The loop does not break, so each matching entry is
        // loaded in turn.
        for (int i = 0; i < mNewsHistoryBeenList.size(); i++) {
            if (TextUtils.equals(mNewsHistoryBeenList.get(i).getAudioid(), audioId)) {
                mCurrentPostion = i;
                NewsHistoryBean newsHistoryBean = mNewsHistoryBeenList.get(i);
                if (newsHistoryBean == null) {
                    return;
                } else {
                    isFromNewsDetail = false;
                    loadNewsHistoryView(newsHistoryBean);
                    EventPostPosition();
                }
            }
        }
        // No playlist entry matched. The URL comes from the module's "detail_url" when a sign
        // resolves to API config; the single detail is fetched and "init_single_item" is posted.
        if (isFromNewsDetail) {
            if (!TextUtils.isEmpty(moduleSignForApi)){
                Map<String,String> moduleData = ConfigureUtils.getModuleData(moduleSignForApi);
                Map<String,String> api = null;
                if (moduleData!=null){
                    api = ConfigureUtils.toMap(moduleData.get("api"));
                }
                if (api!=null){
                    mUrl = ConfigureUtils.getUrl(api, "detail_url") + "&id=";
                }
            }
            getNewsDetailsDatas(mUrl + audioId);
            EventUtil.getInstance().post("ReadNewsService", "init_single_item",audioId);
        }
    }

    /**
     * 加载WebView页面的悬浮窗显示
     */
    public void loadH5NewsView(String title) {

        // Web pages have no playlist, so the back and go buttons are hidden and only play state
        // and title are shown.
        FloatViewUtil.closeFloatViewAndSerivce(this);
        Util.setVisibility(menu_go_iv, View.GONE);
        Util.setVisibility(menu_back_iv, View.GONE);
        ThemeUtil.setImageResource(this, menu_resume_iv, ServiceStyle == 1 ? R.drawable.new_float_read_play : R.drawable.float_view_resum);
        ThemeUtil.setImageResource(float_view_cv, R.drawable.new_float_read_header_bg2);
        if (menu_news_title_tv != null) {
            menu_news_title_tv.setText(title);
        }
    }

    /**
     * 获取当前播放条目数据
     */
    protected void loadNewsHistoryView(NewsHistoryBean newsHistoryBean) {
        // In list mode this also fetches the item's detail, which starts reading it.
        if (newsHistoryBean == null) {
            return;
        }
        // With showFloat false the menu is left untouched, but the detail is still fetched below.
        if (showFloat) {
            mCurrentId = newsHistoryBean.getCid();
            mCid = newsHistoryBean.getAudioid();

            ThemeUtil.setImageResource(this, menu_resume_iv, ServiceStyle == 1 ? R.drawable.new_float_read_play : R.drawable.float_view_resum);

            // Download icon: "open" when <title>.mp3 exists, "loading" while mLoadState is 1,
            // otherwise "download".
            if (isExistFile(newsHistoryBean)) {
                if (menu_download_iv != null) {
                    ThemeUtil.setImageResource(this, menu_download_iv, R.drawable.news_float_read_open);
                }
            } else {
                if (menu_download_iv != null) {
                    ThemeUtil.setImageResource(this, menu_download_iv, mLoadState == 1 ? R.drawable.news_float_read_loading : R.drawable.news_float_read_download);
                }
            }
            ThemeUtil.setImageResource(float_view_cv, R.drawable.news_float_read);
            if (menu_news_iv != null) {
                // The thumbnail is loaded at 60dp square and set once the bitmap is ready; a
                // failure keeps the old image.
                HGLImageLoader.loadingImg(this, newsHistoryBean.getUrl(), new LoadingImageListener() {
                    @Override
                    public void onLoadFailed() {

                    }

                    @Override
                    public <T> void onResourceReady(T resource) {
                        menu_news_iv.setImageBitmap((Bitmap) resource);
                    }
                }, Util.dip2px(60), Util.dip2px(60));
            }
            menu_news_title_tv.setText(newsHistoryBean.getTitle());
        }
        // Detail mode skips this because the call comes from getNewsDetailsDatas' own response;
        // fetching again here would loop.
        if (!isFromNewsDetail) {
            getNewsDetailsDatas(mUrl + newsHistoryBean.getAudioid());
        }
    }


    /**
     * 展示悬浮窗
     */
    public void show() {
        if (mFloatWindows != null) {
            mFloatWindows.show();
        }
    }

    /**
     * 悬浮窗消失
     */
    public void dismiss() {
        if (mFloatWindows != null) {
            mFloatWindows.dismiss();
        }
    }

    /**
     * Fetches a news detail, updates the menu and speaks the assembled text. Errors in the
     * response or parsing are only logged, and a failed request does nothing.
     */
    public void getNewsDetailsDatas(String httpurl) {
        FloatViewUtil.closeFloatViewAndSerivce(this);
        DataRequestUtil.getInstance(mContext).request(httpurl, 0, Util.getRequestHeader(mContext), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    mNewsDetailBean = DetailJsonUtil.getNewsDetailContent(response);
                    if (mNewsDetailBean != null) {
                        // The download button is shown only when the detail has a voice_read URL.
                        if (Util.isEmpty(mNewsDetailBean.getVoice_read())) {
                            if (menu_download_iv != null)
                                menu_download_iv.setVisibility(View.GONE);
                        } else {
                            if (menu_download_iv != null)
                                menu_download_iv.setVisibility(View.VISIBLE);
                        }

                        // In detail mode there is no stored playlist entry, so one is built from
                        // the detail to drive the menu.
                        if (isFromNewsDetail) {
                            NewsHistoryBean newsHistoryBean = new NewsHistoryBean();
                            newsHistoryBean.setAudioid(mNewsDetailBean.getId());
                            newsHistoryBean.setCid(mNewsDetailBean.getId());
                            newsHistoryBean.setTitle(mNewsDetailBean.getTitle());
                            newsHistoryBean.setMp3url(mNewsDetailBean.getVoice_read());
                            newsHistoryBean.setIndexPic(mNewsDetailBean.getIndexpic());
                            loadNewsHistoryView(newsHistoryBean);
                        }
                        StringBuilder builder = new StringBuilder();

                        // Text is either content_read alone or title + time + source + brief +
                        // body. For example, a title "A", source "B" and brief "C" give "A" + time
                        // + source label + "B" + "C" + content_read.
                        if (isOnlyReadContent) {
                            builder.append(mNewsDetailBean.getContent_read());
                        } else {
                            builder.append(mNewsDetailBean.getTitle());
                            if (showTimeSource) {
                                // Empty or "0" publish times are skipped, and a time that fails to
                                // parse is dropped without stopping the rest.
                                if (!TextUtils.isEmpty(mNewsDetailBean.getPublish_time()) && !"0".equals(mNewsDetailBean.getPublish_time())) {
                                    try {
                                        builder.append(DataConvertUtil.timestampToString(DataConvertUtil.timestampToLong(mNewsDetailBean.getPublish_time()), "yyyy-MM-dd HH:mm:ss"));
                                    } catch (Exception e) {

                                    }
                                }
                                if (!TextUtils.isEmpty(mNewsDetailBean.getSource())) {
                                    builder.append(getString(R.string.source_str));
                                    builder.append(mNewsDetailBean.getSource());
                                }
                            }

                            if (!TextUtils.isEmpty(mNewsDetailBean.getBrief())) {
                                builder.append(mNewsDetailBean.getBrief());
                            }
                            // When Variable.CUSTOMER_ID is "267", the body is read only if
                            // showTimeSource is on; otherwise it is always appended.
                            if (TextUtils.equals("267", Variable.CUSTOMER_ID)) {
                                if (showTimeSource) {
                                    builder.append(mNewsDetailBean.getContent_read());
                                }
                            } else {
                                builder.append(mNewsDetailBean.getContent_read());
                            }
                        }
                        mSpeechSynthesizeBagList = SpareStringUtils.getSpeechSynthesizeBagList(builder.toString());
                        if (null != mSpeechSynthesizeBagList) {
                            mSpeechMaxList = mSpeechSynthesizeBagList.size();
                            mEndUtteranceId = "";
                        }
                        // Same full engine reset as in readContent, so the new detail starts from
                        // its first bag.
                        if (null != mSpeechSynthesizeBagList) {
                            mBdtTsUtils.stop();
                            mBdtTsUtils.releaseSource();
                            mBdtTsUtils.initialTts();
                            mBdtTsUtils.batchSpeak(mSpeechSynthesizeBagList);
                        }
                        //如果正在播放音频,暂停
                            stopAudioService();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String responseCode) {

            }
        });

    }

    /**
     * Returns the first stored row whose columnname matches, or null when none does. A null name
     * builds the literal condition columnname='null'.
     */
    public NewsHistoryBean getSavedBean(String savedColumnName) {
        // 转义单引号,避免拼接的查询条件被篡改
        String safeColumnName = savedColumnName == null ? null : savedColumnName.replace("'", "''");
        List<NewsHistoryBean> findTrfficList = Util.getFinalDb().findAllByWhere(NewsHistoryBean.class, "columnname='" + safeColumnName + "'");
        if (null != findTrfficList && findTrfficList.size() > 0) {
            return findTrfficList.get(0);
        }
        return null;
    }

    /**
     * 获取播放列表
     *
     * @param savedColumnName
     * @return
     */
    protected ArrayList<NewsHistoryBean> getAudioList(String savedColumnName) {
        // audio_list holds JSON objects separated by ";", each decoded into a bean; "{..};{..}"
        // gives two entries. It returns an empty list when there is no row or the field is empty.
        ArrayList<NewsHistoryBean> newsHistoryBeen = new ArrayList<NewsHistoryBean>();
        NewsHistoryBean newsHistoryBean = getSavedBean(savedColumnName);
        if (newsHistoryBean != null && !TextUtils.isEmpty(newsHistoryBean.getAudio_list())) {
            String[] audios = getSavedBean(savedColumnName).getAudio_list().split(";");
            for (String audio_list : audios) {
                newsHistoryBeen.add(CoreJsonUtil.getJsonByTypeReference(audio_list, new TypeReference<NewsHistoryBean>() {

                }));
            }
        }
        return newsHistoryBeen;
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close_spread_iv) {
            mFloatWindows.closeSpreadView();

        } else if(v.getId() == R.id.menu_back_iv){
            if (isFromNewsDetail){
                return;
            }
            // Back wraps from the first item to the last, for example position 0 of 4 becomes 3.
            mCurrentPostion = mCurrentPostion - 1;
            if (mCurrentPostion < 0) {
                mCurrentPostion = mListMaxPos - 1;
            }
            initDataView(mCurrentPostion, mColumnId);
            EventUtil.getInstance().post("ReadNewsService", "refrash_icon", null);
            ThemeUtil.setImageResource(this, menu_resume_iv, ServiceStyle == 1 ? R.drawable.new_float_read_play : R.drawable.float_view_resum);


        } else if (v.getId() == R.id.menu_resume_iv) {
            // "state_start" is posted with the current cid before the toggle, whichever way it
            // goes.
            EventUtil.getInstance().post("ReadNewsService", "state_start", mCurrentId);
            // Pause shows the pause or start icon, and resume shows the play or resume icon,
            // matching synchPlayIcon.
            if (isPlaying()) {
                mBdtTsUtils.pause();
                ThemeUtil.setImageResource(this, menu_resume_iv, ServiceStyle == 1 ? R.drawable.new_float_read_pause : R.drawable.float_view_start);

            } else {
                mBdtTsUtils.resume();
                ThemeUtil.setImageResource(this, menu_resume_iv, ServiceStyle == 1 ? R.drawable.new_float_read_play : R.drawable.float_view_resum);
            }

        } else if (v.getId() == R.id.menu_go_iv) {
            if (isFromNewsDetail){
                return;
            }
            // Go wraps from the last item to the first, for example position 3 of 4 becomes 0.
            mCurrentPostion = mCurrentPostion + 1;
            if (mCurrentPostion > mListMaxPos - 1) {
                mCurrentPostion = 0;
            }
            initDataView(mCurrentPostion, mColumnId);
            EventUtil.getInstance().post("ReadNewsService", "refrash_icon", null);
            ThemeUtil.setImageResource(this, menu_resume_iv, ServiceStyle == 1 ? R.drawable.new_float_read_play : R.drawable.float_view_resum);

        } else if (v.getId() == R.id.menu_download_iv) {
            // 下载按钮在此不做处理

        } else if (v.getId() == R.id.menu_dismiss_iv) {
            closeFloatView();


        } else if (v.getId() == R.id.menu_news_iv) {
            mFloatWindows.closeSpreadView();
        }
    }
    /**
     * Throws if called before initFloatView has created mFloatWindows.
     */
    public boolean isShowFloating() {
        return mFloatWindows.isShowing();
    }

    //----------------------------------------------------------------------------------
    public void synchPlayIcon() {
        // Sets the resume button to match the engine: play or resume icon while speaking, pause or
        // start icon otherwise.
        if (isPlaying()) {
            ThemeUtil.setImageResource(this, menu_resume_iv, ServiceStyle == 1 ? R.drawable.new_float_read_play : R.drawable.float_view_resum);

        } else {
            ThemeUtil.setImageResource(this, menu_resume_iv, ServiceStyle == 1 ? R.drawable.new_float_read_pause : R.drawable.float_view_start);

        }
    }

    /**
     * Tells listeners reading finished, releases the engine, clears the ids, hides the window and
     * posts the now-empty cid.
     */
    public void closeFloatView() {
        EventUtil.getInstance().post("ReadNewsService", "finsh_state",null);
        mBdtTsUtils.releaseSource();
        mCurrentId = "";
        mCid = "000";
        dismiss();
        EventPostPosition();
    }

    /**
     * 设置音调 男声 女声
     *
     * @param event
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean event) {
        // Event-bus handler on the main thread for settings from the speech dialog: voice, speed,
        // one or more play, and sleep timer.
        if (EventUtil.isEvent(event, "BDTTsDialogActivity", "speech_man")) {
            new SpeechAsyncTask("男声").execute();
            ThemeUtil.setImageResource(this, menu_resume_iv, ServiceStyle == 1 ? R.drawable.new_float_read_play : R.drawable.float_view_resum);
        } else if (EventUtil.isEvent(event, "BDTTsDialogActivity", "speech_female")) {
            new SpeechAsyncTask("女声").execute();
            ThemeUtil.setImageResource(this, menu_resume_iv, ServiceStyle == 1 ? R.drawable.new_float_read_play : R.drawable.float_view_resum);
        } else if (EventUtil.isEvent(event, "BDTTsDialogActivity", "source")) {
            // event.object is the chosen speed index, passed on as its decimal string.
            int posititon = (int) event.object;
            new SpeechSpeedTask(posititon + "").execute();

        } else if (EventUtil.isEvent(event, "BDTTsDialogActivity", "one_start")) {
            mMore_Start = false;
        } else if (EventUtil.isEvent(event, "BDTTsDialogActivity", "more_start")) {
            mMore_Start = true;
        } else if (EventUtil.isEvent(event, "BDTTsDialogActivity", "Timer")) {
            String timer = (String) event.object;
            if (timer.equals("close")) {
                RelearuseCountDownTimer();

            } else if (timer.equals("15")) {
                // Minutes become milliseconds: 3*5*60*1000 = 900,000 ms = 15 minutes; likewise 30
                // gives 1,800,000, 60 gives 3,600,000 and 90 gives 5,400,000.
                CountDownTimer(3 * 5 * 60 * 1000);
            } else if (timer.equals("30")) {
                CountDownTimer(3 * 10 * 60 * 1000);
            } else if (timer.equals("60")) {
                CountDownTimer(3 * 20 * 60 * 1000);
            } else if (timer.equals("90")) {
                CountDownTimer(3 * 30 * 60 * 1000);
            }
        }

    }

    /**
     * 音频速速改变内部类
     */
    public class SpeechSpeedTask extends AsyncTask<Integer, Integer, Integer> {
        /**
         * Applies a new speed by rebuilding the engine, then re-queues the remaining bags off the
         * main thread.
         */
        public String mValue;

        public SpeechSpeedTask(String value) {
            mValue = value;
        }

        @Override
        protected Integer doInBackground(Integer... params) {
            if (null != mSpeechSynthesizeBagList) {
                mBdtTsUtils.stop();
                mBdtTsUtils.releaseSource();
                mBdtTsUtils.initialTts();
                mBdtTsUtils.setChangeSpeech(mValue);
                // Resumes from the last started bag. For example, mLastUtteranceId "2" with 5 bags
                // re-speaks subList(2, 5), which is bags 2 to 4.
                mBdtTsUtils.batchSpeak(mSpeechSynthesizeBagList.subList(Integer.valueOf(mLastUtteranceId), mSpeechSynthesizeBagList.size()));
            }
            return null;
        }
    }

    //----------
    public class SpeechAsyncTask extends AsyncTask<Integer, Integer, Integer> {
        /**
         * Changes between male and female voice, then re-speaks from the last started bag like
         * SpeechSpeedTask.
         */
        public String mValue;

        public SpeechAsyncTask(String value) {

            mValue = value;
        }

        @Override
        protected Integer doInBackground(Integer... params) {
            if (null != mSpeechSynthesizeBagList) {

                //----男女声音调改变-
                mBdtTsUtils.setSpeekModel_cn(mValue);
                mBdtTsUtils.releaseSource();
                mBdtTsUtils.initialTts();
                mBdtTsUtils.batchSpeak(mSpeechSynthesizeBagList.subList(Integer.valueOf(mLastUtteranceId), mSpeechSynthesizeBagList.size()));

            }
            return null;
        }
    }


    /**
     * 判断文件是否存在
     *
     */
    private boolean isExistFile(NewsHistoryBean mNewsBean) {
        // Creates the download folder as a side effect, then checks only for <title>.mp3 in it.
        File file = new File(mFilePath, mFileName);
        if (!file.exists()) {
            file.mkdirs();
        }
        File targetfile = new File(file.getPath() + File.separator + mNewsBean.getTitle() + ".mp3");
        if (targetfile.exists()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 下载mp3 文件保存到本地
     */
    public void DownLoadNewsFile() {
        // Needs a loaded detail with a voice_read URL, and returns quietly otherwise.
        if (mNewsDetailBean == null) {
            return;
        }
        String mp3Url = mNewsDetailBean.getVoice_read();
        if (mp3Url == null) {
            return;
        }
        File file = new File(mFilePath, mFileName);
        if (!file.exists()) {
            file.mkdirs();
        }
        final String path = file.getPath();

        final File targetfile = new File(file.getPath() + File.separator  + mNewsDetailBean.getTitle() + ".mp3");
        // An existing file is not downloaded again; the audio cache page opens instead.
        if (targetfile.exists()) {
            Go2Util.goTo(this, Go2Util.join(sign,"ModUserCenterAudioCache",null), "", "", null);
            return;
        }
        // A download already running (state 1) blocks a second one.
        if (mLoadState == 1) {
            return;
        }
        mLoadState = 1;
        if (menu_download_iv != null) {
            ThemeUtil.setImageResource(this, menu_download_iv, R.drawable.news_float_read_loading);
        }
        final String id = mNewsDetailBean.getId();
        final String title = mNewsDetailBean.getTitle();
        final String indexpic = mNewsDetailBean.getIndexpic();

        // The file is saved under path with the title as name, then renamed to <title>.mp3 when
        // done.
        DataRequestUtil.getInstance(mContext).downLoad(mp3Url, path, title, new HGLNet.FileResponseListener() {
            @Override
            public void successResponse(File response) {
                boolean isRename = response.renameTo(targetfile);// 重命名
                // Only a successful rename marks the state done, updates the icon and records the
                // track in the local song library.
                if (isRename) {
                    mLoadState = 2;
                    ToastDownLoad();
                    //本地歌曲库
                    new NewsMp3AsyncTask(id, indexpic, title, path).execute();
                }

            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorCode) {
                // Resetting to 0 lets the user start the download again.
                mLoadState = 0;
            }
        }, new HGLNet.ProgressResponseListener() {
            @Override
            public void progressResponse(int persent) {

            }
        });


    }

    /**
     * Shows the "open" icon when the menu exists, or a success toast when it does not.
     */
    public void ToastDownLoad() {
        if (menu_download_iv != null) {
            ThemeUtil.setImageResource(this, menu_download_iv, R.drawable.news_float_read_open);
        } else {
            Toast.makeText(this, R.string.download_success, Toast.LENGTH_SHORT).show();//下载成功
        }
    }

    //-----设置定时器

    protected void CountDownTimer(long MillisTime) {
        // Any running timer is cancelled first, so only one sleep timer is active.
        RelearuseCountDownTimer();
        mCountDownTimer = new CountDownTimer(MillisTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // When time is up, the engine stops and is released. A click on the resume button
                // then runs the usual onClick handling, including the "state_start" event.
                mBdtTsUtils.stop();
                mBdtTsUtils.releaseSource();
                mCountDownTimer.cancel();
                if (menu_resume_iv!=null) {
                    menu_resume_iv.performClick();//关闭自动暂停播放
                }
            }
        }.start();
    }

    /**
     * Cancels and drops the timer; safe to call when none is set.
     */
    protected void RelearuseCountDownTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * 通过事件传出当前点位
     */

    protected void EventPostPosition() {
        // Posts the current cid so lists can refresh the highlighted item.
        EventUtil.getInstance().post("ReadNewsService", "refrashitem", mCurrentId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Stops event-bus delivery once clients unbind, matching the register call in onCreate.
        EventUtil.getInstance().unregister(this);
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        // Cancels the timer, releases the engine, drops the handler and clears the static bag list
        // so nothing from this service stays queued.
        super.onDestroy();
        RelearuseCountDownTimer();
        if (null != mBdtTsUtils) {
            mBdtTsUtils.releaseSource();

        }
        if (mHandler != null) {
            mHandler.removeCallbacks(null);
            mHandler = null;
        }
        if (mSpeechSynthesizeBagList != null) {
            mSpeechSynthesizeBagList.clear();
            mSpeechSynthesizeBagList = null;
        }
        if (mTelephonyManager != null && mPhoneStateListener!=null) {
            mTelephonyManager.listen(mPhoneStateListener,PhoneStateListener.LISTEN_NONE);
        }
    }

    private PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Pauses only when a call rings or is active while speech is playing, and shows the
            // paused icon; it does not resume when the call ends.
            if (state != TelephonyManager.CALL_STATE_IDLE && isPlaying() && mBdtTsUtils != null) {
                mBdtTsUtils.pause();
                ThemeUtil.setImageResource(mContext, menu_resume_iv, ServiceStyle == 1 ? R.drawable.new_float_read_pause : R.drawable.float_view_start);
            }
        }
    };
}
