/*
 * Plays a PlayBean's address in a frame that stacks video, style layout, audio cover, title,
 * corner buttons, control bar and spinner, drawn in that order. setPlayBean loads the address and
 * starts it. onPrepared then attaches the MediaPlayer for volume and seeks to the saved
 * playPosition. Lifecycle calls save that position and restart playback unless the user paused or
 * the video finished. Orientation methods only change layout params; fixWidth and fixHeight
 * restore the portrait size. Many setters only store values or are empty hooks that style
 * subclasses read or override.
 */
package com.zenbefen.android.factory.player;

import android.content.Context;
import android.graphics.Color;
import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.VideoView;

import com.zenbefen.android.factory.VideoPlayerActivity;
import com.zenbefen.android.factory.bean.LiveBaseBean;
import com.zenbefen.android.factory.compplayerbase.R;
import com.zenbefen.android.factory.danma.DanmakuUtil;
import com.zenbefen.android.factory.listeners.VideoOrientationPortraitFullListener;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.bean.AdBaseBean;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.util.SizeUtils;

import java.util.List;
import java.util.Map;

/**
 * 播放器的基础: 系统 VideoView 播放 PlayBean 的地址, 上面有标题、关闭/返回按钮、加载圈和底部的播放/进度条
 * (点画面显示或隐藏).
 * 横屏全屏、竖屏全屏 (竖视频) 和普通竖屏三种状态, 由宿主在屏幕方向变化时切换.
 * 各样式的播放器 (如 VideoPlayerStandardStyle1) 继承它, getLayoutId 给出自己的界面.
 */
public class VideoPlayerBase extends FrameLayout {

    protected Context mContext;
    protected int type;
    protected boolean showDialog;
    protected String sign;
    protected Map<String, String> module_data;
    protected PlayBean mPlayBean;

    /**
     * init assigns the same HgVideoView to both this field and video_view.
     */
    protected VideoView videoView;
    /** 同一个画面, 带样式播放器要的操作 */
    protected HgVideoView video_view;
    protected TextView titleView;
    protected ImageView closeBtn;
    protected ImageView backBtn;
    protected ImageView audioLogo;
    protected ProgressBar loadingView;

    protected VideoPlayListener videoPlayListener;
    private VideoOrientationPortraitFullListener verticalFullListener;
    private OnCompletionListener onCompletionListener;
    /**
     * The portrait size that onOrientationPortrait restores. A fixWidth of 0 means none, and
     * portrait then leaves the size alone.
     */
    private int fixWidth, fixHeight;
    /**
     * isFull is true only in landscape full screen. canOffline starts out allowed.
     */
    protected boolean isFull, canOffline = true;
    /**
     * muted is the wanted mute state, applied at prepare, by quiet and by setMuteIsTop.
     * forceHideTipBackBtn keeps the back button hidden even when showVideoBackBtn is called.
     */
    private boolean isVerticalFull, muted, showTitle = true, forceHideTipBackBtn;
    /**
     * Milliseconds to seek to when the video prepares. It is set from seekTime, by onPause or by
     * setPlay_position.
     */
    private long playPosition;
    private String isAudio;
    private String[] uploadData;
    private boolean autoRotate, showAdBack, inLayout;
    protected ImageView floatingBtn;

    public VideoPlayerBase(Context context) {
        this(context, 0);
    }

    public VideoPlayerBase(Context context, int type) {
        this(context, type, false);
    }

    /**
     * This path leaves showDialog false and records viewModleType before init runs.
     */
    public VideoPlayerBase(Context context, int type, int viewModleType) {
        super(context);
        this.mContext = context;
        this.type = type;
        this.viewModleType = viewModleType;
        // init calls the overridable getLayoutId from the constructor, before subclass fields are
        // set. An override must therefore return a constant.
        init(context, type);
    }

    public VideoPlayerBase(Context context, int type, boolean showDialog) {
        super(context);
        this.mContext = context;
        this.type = type;
        this.showDialog = showDialog;
        init(context, type);
    }

    /**
     * 样式自己的界面布局, 0 为只用基础界面
     */
    public int getLayoutId() {
        return 0;
    }

    /**
     * 建界面: 视频、标题、按钮和加载圈
     */
    public void init(Context context, int type) {
        setBackgroundColor(Color.BLACK);
        shared = SharedPreferenceService.getInstance(context);
        mAM = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Volume steps of the music stream, which VideoView plays on.
        maxVolume = mAM.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Colour and cache settings are copied once here, so later changes to Variable do not
        // reach an existing player.
        mainColor = Variable.MAIN_COLOR;
        // 开启视频缓存 (attrs/openVideoCache) 时, 更多面板给出离线缓存
        showOfflineBtn = Variable.VIDEOCACHE;
        // Children added later draw above earlier ones, so the video stays at the bottom of every
        // layer.
        videoView = video_view = new HgVideoView(context);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // The style layout goes right above the video, under the base player's own title, buttons,
        // control bar and spinner.
        if (getLayoutId() != 0) {
            LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        }
        audioLogo = new ImageView(context);
        audioLogo.setVisibility(GONE);
        addView(audioLogo, new LayoutParams(SizeUtils.dp2px(80), SizeUtils.dp2px(80), Gravity.CENTER));

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        int pad = SizeUtils.dp2px(10);
        // The 40dp side padding keeps the text clear of the 32dp corner buttons.
        titleView.setPadding(SizeUtils.dp2px(40), pad, SizeUtils.dp2px(40), pad);
        addView(titleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        backBtn = makeButton(context, "‹", Gravity.TOP | Gravity.START);
        closeBtn = makeButton(context, "×", Gravity.TOP | Gravity.END);
        floatingBtn = makeButton(context, "▭", Gravity.BOTTOM | Gravity.END);
        backBtn.setVisibility(GONE);
        closeBtn.setVisibility(GONE);
        floatingBtn.setVisibility(GONE);
        // The back and close buttons share this action. Without a host listener, the player stops
        // and removes itself.
        OnClickListener exit = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoPlayListener != null) {
                    videoPlayListener.back();
                } else {
                    onDestroy();
                }
            }
        };
        backBtn.setOnClickListener(exit);
        closeBtn.setOnClickListener(exit);

        initControlBar(context);
        // This stays null unless the inflated style layout has a view with this id.
        player_visual_angle_layout = findViewById(R.id.player_visual_angle_layout);

        loadingView = new ProgressBar(context);
        loadingView.setVisibility(GONE);
        addView(loadingView, new LayoutParams(SizeUtils.dp2px(36), SizeUtils.dp2px(36), Gravity.CENTER));

        // The spinner shown by setPlayBean is hidden here once the video is ready, or in onError.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // attach must come first, because setting the volume needs the MediaPlayer.
                video_view.attach(mp);
                applyVolume();
                loadingView.setVisibility(GONE);
                // A playPosition above 0 resumes from seekTime, onPause or setPlay_position; 0
                // starts from the beginning.
                if (playPosition > 0) {
                    videoView.seekTo((int) playPosition);
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Marks the video finished so onResume does not restart it.
                isComplete = true;
                if (onCompletionListener != null) {
                    onCompletionListener.onComplement();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                loadingView.setVisibility(GONE);
                // Returning true marks the error as handled, so VideoView shows no error dialog.
                // isComplete stays false.
                return true;
            }
        });
    }

    private ImageView makeButton(Context context, String text, int gravity) {
        ImageView button = new ImageView(context);
        button.setContentDescription(text);
        // 0x66 alpha is 102 of 255, about 40% opaque black. The button has no image; its symbol is
        // only the content description.
        button.setBackgroundColor(0x66000000);
        int size = SizeUtils.dp2px(32);
        addView(button, new LayoutParams(size, size, gravity));
        return button;
    }

    public void setFixSize(int width, int height) {
        this.fixWidth = width;
        this.fixHeight = height;
        // The layout changes now, whatever the current orientation.
        resize(width, height);
    }

    /**
     * @param ratioWidth  宽高比的宽
     * @param ratioHeight 宽高比的高
     * @param width       播放器宽度 (没有设 setFixSize 时按比例定高度)
     */
    public VideoPlayerBase setVideoLayoutBaseData(String sign, Map<String, String> module_data, int ratioWidth, int ratioHeight, int width) {
        this.sign = sign;
        // module_sign keeps the same sign for the style players.
        this.module_sign = sign;
        this.module_data = module_data;
        // An earlier setFixSize takes priority. A ratioWidth of 0 is skipped, which avoids
        // division by zero. For example, width 1080 at 16:9 gives 1080 * 9 / 16 = 607 by integer
        // division. Nothing is resized here; the size applies at the next onOrientationPortrait.
        if (fixWidth == 0 && width > 0 && ratioWidth > 0) {
            fixWidth = width;
            fixHeight = width * ratioHeight / ratioWidth;
        }
        return this;
    }

    public VideoPlayerBase setOnVideoPlayListener(VideoPlayListener listener) {
        this.videoPlayListener = listener;
        return this;
    }

    public VideoPlayerBase setVideoVerticalFullListener(VideoOrientationPortraitFullListener listener) {
        this.verticalFullListener = listener;
        return this;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    /**
     * 开始播放这个视频 (从它的 seekTime 开始)
     */
    public VideoPlayerBase setPlayBean(PlayBean playBean) {
        this.mPlayBean = playBean;
        // A null bean only clears mPlayBean. Any current video keeps playing and every other field
        // stays as it was.
        if (playBean == null) {
            return this;
        }
        isLive = playBean.isLive();
        videoUrl = playBean.getM3u8();
        isComplete = false;
        isPause = false;
        // seekTime is a boxed value; null means start from 0.
        if (playBean.getSeekTime() != null) {
            playPosition = playBean.getSeekTime();
        } else {
            playPosition = 0;
        }
        setVideoTitle(playBean.getTitle());
        // With no address, the title and flags are still reset, but nothing loads and no spinner
        // is shown.
        if (!TextUtils.isEmpty(playBean.getM3u8())) {
            showLoading();
            videoView.setVideoPath(playBean.getM3u8());
            // Starting before prepare is allowed; VideoView begins playing once it is prepared.
            videoView.start();
        }
        return this;
    }

    public String getVideoUrl() {
        // This is empty only when there is no bean; a bean with no address returns whatever
        // getM3u8 gives.
        return mPlayBean == null ? "" : mPlayBean.getM3u8();
    }

    public boolean isPlaying() {
        return videoView != null && videoView.isPlaying();
    }

    public long getCurrentPosition() {
        return videoView == null ? 0 : videoView.getCurrentPosition();
    }

    public void setPlay_position(long position) {
        this.playPosition = position;
    }

    public void setVideoTitle(String title) {
        titleView.setText(title);
        // The title shows only when it is enabled and not empty.
        titleView.setVisibility(showTitle && !TextUtils.isEmpty(title) ? VISIBLE : GONE);
    }

    public void setShowTitle(boolean show) {
        this.showTitle = show;
        titleView.setVisibility(show && !TextUtils.isEmpty(titleView.getText()) ? VISIBLE : GONE);
    }

    public void showLoading() {
        loadingView.setVisibility(VISIBLE);
    }

    public void hideLoadingColor(boolean hide) {
        // Alpha hides the spinner from view while its visibility and layout stay the same.
        loadingView.setAlpha(hide ? 0f : 1f);
    }

    public void hideFullScreenBtn() {
        // 基础界面没有全屏按钮, 全屏只跟着屏幕方向
    }

    public void setCanOffline(boolean canOffline) {
        this.canOffline = canOffline;
    }

    public void setForceHideTipBackBtn(boolean forceHideTipBackBtn) {
        this.forceHideTipBackBtn = forceHideTipBackBtn;
        // Passing false does not bring the button back; the next showVideoBackBtn does.
        if (forceHideTipBackBtn) {
            backBtn.setVisibility(GONE);
        }
    }

    public void setShowQuiet(boolean show) {
        this.isShowQuiet = show;
        // 基础界面没有静音按钮; quiet() 可直接切换
    }

    public void setMuteIsTop(boolean muteIsTop) {
        this.isMuteTop = muteIsTop;
        // This overrides any earlier quiet() toggle.
        this.muted = muteIsTop;
        applyVolume();
    }

    public void setShowDetailBtn(String value) {
        this.goDetailOutlink = value;
        // 基础界面没有进详情的按钮
    }

    /**
     * "1" 为音频: 显示音频封面而不是画面
     */
    public void setIs_audio(String isAudio) {
        this.isAudio = isAudio;
        // Only the exact string "1" shows the cover; null or any other value hides it.
        audioLogo.setVisibility(TextUtils.equals("1", isAudio) ? VISIBLE : GONE);
    }

    public ImageView getAudioLogo() {
        return audioLogo;
    }

    /**
     * 静音/取消静音
     */
    public void quiet() {
        // This applies now if a player is attached, otherwise at the next prepare.
        muted = !muted;
        applyVolume();
    }

    private void applyVolume() {
        video_view.setVolumeMuteMode(muted);
    }

    /**
     * 有广告时先播广告; 基础播放器不带广告, 直接播放视频
     */
    public void initAdData(AdBaseBean adBaseBean, PlayBean playBean) {
        setPlayBean(playBean);
    }

    /**
     * 播放数据上报用的信息 (直播与否、地址、id、标题、栏目)
     */
    public VideoPlayerBase setUploadData(boolean isLive, String url, String id, String title, String columnName) {
        // The order is isLive ("true" or "false"), url, id, title, columnName.
        this.uploadData = new String[]{String.valueOf(isLive), url, id, title, columnName};
        return this;
    }

    public VideoPlayerBase setProgramName(String programName) {
        setVideoTitle(programName);
        return this;
    }

    /** 是否跟随重力感应旋转 */
    public VideoPlayerBase setAutoRoate(boolean autoRotate) {
        this.autoRotate = autoRotate;
        return this;
    }

    /** 广告播放时是否显示返回键 */
    public void setShowAdBack(boolean showAdBack) {
        this.showAdBack = showAdBack;
    }

    /** 是否显示小窗按钮 */
    public void setShowFloating(boolean showFloating) {
        // Tapping does nothing until setFloatingClicker gives the button a listener.
        floatingBtn.setVisibility(showFloating ? VISIBLE : GONE);
    }

    public void setFloatingClicker(OnClickListener listener) {
        floatingBtn.setOnClickListener(listener);
    }

    /** 是否作为正文里的视频 (不占满屏幕) */
    public void setVideoLayout(boolean inLayout) {
        this.inLayout = inLayout;
    }

    public void setVideoSize(int width, int height) {
        setFixSize(width, height);
    }

    public void showVideoCloseBtn() {
        // The close and back buttons are never shown together by these three methods.
        closeBtn.setVisibility(VISIBLE);
        backBtn.setVisibility(GONE);
    }

    public void showVideoBackBtn() {
        backBtn.setVisibility(forceHideTipBackBtn ? GONE : VISIBLE);
        closeBtn.setVisibility(GONE);
    }

    public void hideCloseBackBtn() {
        closeBtn.setVisibility(GONE);
        backBtn.setVisibility(GONE);
    }

    public boolean isFull() {
        return isFull;
    }

    public boolean isVerticalFull() {
        return isVerticalFull;
    }

    /**
     * 横屏全屏
     */
    public void onOrientationLandscape() {
        isFull = true;
        // This clears vertical full screen without calling verticalFullListener.
        isVerticalFull = false;
        resize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * 普通竖屏 (固定大小)
     */
    public void onOrientationPortrait() {
        isFull = false;
        isVerticalFull = false;
        // With no fixed size, the player keeps its last size, for example still MATCH_PARENT after
        // landscape.
        if (fixWidth != 0) {
            resize(fixWidth, fixHeight);
        }
    }

    /**
     * 竖屏全屏 (竖视频)
     */
    public void onOrientationPortraitFull() {
        isFull = false;
        isVerticalFull = true;
        resize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (verticalFullListener != null) {
            verticalFullListener.verticalFull(true);
        }
    }

    /**
     * 退出竖屏全屏
     */
    public void updateOrientationPortraitFull() {
        // This does nothing unless vertical full screen is on, so the listener gets false only
        // after true.
        if (!isVerticalFull) {
            return;
        }
        onOrientationPortrait();
        if (verticalFullListener != null) {
            verticalFullListener.verticalFull(false);
        }
    }

    private void resize(int width, int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Setting the params again requests a new layout, so the new size applies at once.
        if (lp == null) {
            setLayoutParams(new ViewGroup.LayoutParams(width, height));
        } else {
            lp.width = width;
            lp.height = height;
            setLayoutParams(lp);
        }
    }

    public void onResume() {
        isStop = false;
        // Playback restarts only when there is a video that the user has not paused, that has not
        // finished and that is not already playing.
        if (mPlayBean != null && !isPause && !isComplete && !videoView.isPlaying()) {
            videoView.start();
        }
        resumeDanmu();
    }

    public void onPause() {
        // The position is saved only while playing, so a second onPause keeps the earlier value.
        // When the VideoView prepares again, onPrepared seeks back to it.
        if (videoView.isPlaying()) {
            playPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
        pauseDanmu();
    }

    public void onStop() {
        isStop = true;
        // After marking the stop, onStop works exactly like onPause.
        onPause();
    }

    /**
     * 停止播放并从界面上拿掉
     */
    public void onDestroy() {
        try {
            videoView.stopPlayback();
        } catch (Exception e) {
            // 没有开始过
        }
        // A player with no parent is only stopped.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    private DataListAdapter dramaAdapter;
    private List<PlayBean> dramaList;
    private String logoUrl;

    /**
     * 播放这个地址 (没有 PlayBean 的单个视频)
     */
    public VideoPlayerBase setVideoUrl(String url) {
        // This changes the current bean in place, keeping its title and seekTime. The new address
        // therefore starts from the old bean's seekTime.
        PlayBean playBean = mPlayBean == null ? new PlayBean() : mPlayBean;
        playBean.setM3u8(url);
        return setPlayBean(playBean);
    }

    /**
     * 有广告时先播广告; 基础播放器不带广告, 直接播放这个地址
     */
    public void initAdData(AdBaseBean adBaseBean, String url) {
        setVideoUrl(url);
    }

    /** 已播放的时长 (毫秒), 用于时长统计 */
    public long getCurrentDuration() {
        // Same value as getCurrentPosition, in milliseconds.
        return getCurrentPosition();
    }

    /** 剧集列表 (全屏播放页的选集) */
    public void setDramaAdapter(DataListAdapter adapter) {
        this.dramaAdapter = adapter;
    }

    public void setDramaDataList(List<PlayBean> list) {
        this.dramaList = list;
    }

    /** 盖在画面上的图 (音频时显示封面) */
    public ImageView getImageOnVideoView() {
        // Returns the same view as getAudioLogo.
        return audioLogo;
    }

    /** 角标 logo 的地址 */
    public VideoPlayerBase displayLogo(String logoUrl) {
        this.logoUrl = logoUrl;
        return this;
    }

    // ---- 样式播放器 (VideoPlayerStandardStyle1, VideoPlayerProStyle1) 共用的状态和控件 ----

    protected SharedPreferenceService shared;
    protected AudioManager mAM;
    protected int maxVolume;
    protected int mainColor;
    protected int viewModleType;
    protected int videoratio;
    protected long oldPosition = -1;
    protected String module_sign;
    protected String videoUrl;
    protected String goDetailOutlink;
    /**
     * isShow starts true to match the control bar, which is added visible. isPause means the user
     * paused, not the lifecycle. isStop is set in onStop and cleared in onResume.
     */
    protected boolean isLive, isComplete, isPause, isStop, isShow = true;
    protected boolean isListPLay, isOpenAirPlay, isOpenShare, isShowQuiet, isMuteTop, isShowChannelBtn, showOfflineBtn;
    private boolean liveInteractive = true;
    protected List<LiveBaseBean> channel_list;
    protected LinearLayout ll_control_seek_bar;
    protected HgSeekBar seek_bar;
    private ImageView playBtn;
    protected ToggleButton open_danmu, open_danmu_v;
    protected View player_visual_angle_layout;
    protected SendDanMuMessageListener sendDanMuMessageListener;

    /** 不用 websocket 发弹幕时, 由宿主发送 */
    public interface SendDanMuMessageListener {
        void sendDanMuMessage(Button sendBtn, String content);
    }

    /**
     * 底部控制条: 播放/暂停和进度条, 播放时每秒走一次进度
     */
    private void initControlBar(Context context) {
        ll_control_seek_bar = new LinearLayout(context);
        // The id lets style layouts and subclasses find the bar.
        ll_control_seek_bar.setId(R.id.ll_control_seek_bar);
        ll_control_seek_bar.setGravity(Gravity.CENTER_VERTICAL);
        ll_control_seek_bar.setBackgroundColor(0x66000000);
        playBtn = new ImageView(context);
        playBtn.setContentDescription("播放/暂停");
        playBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doPauseOrResume();
            }
        });
        ll_control_seek_bar.addView(playBtn, new LinearLayout.LayoutParams(SizeUtils.dp2px(32), SizeUtils.dp2px(32)));
        seek_bar = new HgSeekBar(context);
        seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // progressTask's setProgress also fires this each second with fromUser false.
                // Without the check, the video would seek to itself every second.
                if (fromUser) {
                    video_view.seek(progress);
                    // This hook lets styles with danmaku jump their comments to the new position.
                    seekTo();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Zero width with weight 1 gives the seek bar all the width left after the 32dp button.
        ll_control_seek_bar.addView(seek_bar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        addView(ll_control_seek_bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(40), Gravity.BOTTOM));
        // A tap on the player toggles the control bar. Buttons with their own click listeners take
        // their own taps.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShow) {
                    hide();
                } else {
                    show(0);
                }
            }
        });
        // This starts the one-second loop; a post made before the view is attached waits until it
        // is.
        post(progressTask);
    }

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // The bar only changes while playing, but the task reschedules itself every second
            // regardless.
            if (videoView.isPlaying()) {
                seek_bar.setMax(videoView.getDuration());
                seek_bar.setProgress(videoView.getCurrentPosition());
                // The buffer percentage is turned into milliseconds; for example, 40% of 120000
                // gives 48000.
                seek_bar.setSecondaryProgress(videoView.getBufferPercentage() * videoView.getDuration() / 100);
            }
            postDelayed(this, 1000);
        }
    };

    public PlayBean getPlayBean() {
        return mPlayBean;
    }

    /** 是否开启互动 (弹幕) */
    public boolean isLiveInteractive() {
        return liveInteractive;
    }

    public VideoPlayerBase setLiveInteractive(boolean liveInteractive) {
        this.liveInteractive = liveInteractive;
        return this;
    }

    /** 显示控制条 */
    public void show(int type) {
        // The type argument is not used here.
        isShow = true;
        ll_control_seek_bar.setVisibility(VISIBLE);
    }

    /** 隐藏控制条 */
    public void hide() {
        isShow = false;
        ll_control_seek_bar.setVisibility(GONE);
    }

    /** 暂停或继续播放 */
    public void doPauseOrResume() {
        if (videoView.isPlaying()) {
            // isPause stops onResume from restarting a video the user paused.
            isPause = true;
            video_view.onpause();
        } else {
            isPause = false;
            video_view.play();
        }
    }

    /** 按比例设画面大小: 0 为 50%, 1 为 75%, 2 为 100%, 3 为铺满 */
    public void setVideoSize(int ratio) {
        // Only 0 and 1 shrink the video. Any other value, 3 included, gives scale 1. Scaling is
        // around the view's pivot, which defaults to its centre.
        float scale = ratio == 0 ? 0.5f : ratio == 1 ? 0.75f : 1f;
        videoView.setScaleX(scale);
        videoView.setScaleY(scale);
    }

    /** 当前亮度 (0..1): 窗口自己设的, 没设时为系统亮度 */
    public float getLightness(Context context) {
        // The context must be an Activity. A negative screenBrightness means the window follows
        // the system setting.
        float lightness = ((Activity) context).getWindow().getAttributes().screenBrightness;
        if (lightness < 0) {
            // The system setting runs from 0 to 255, with 255 when it is missing. For example, 128
            // gives 128 / 255 ≈ 0.50.
            lightness = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255) / 255f;
        }
        return lightness;
    }

    /** 同类频道 (直播的频道切换列表) */
    public VideoPlayerBase setRelateChannleList(String localSign, List<LiveBaseBean> list) {
        // localSign is not used here; only the list is kept.
        this.channel_list = list;
        return this;
    }

    /** 滑屏切换频道; 基础播放器没有频道列表 */
    public void scollChangeChannelPos(boolean isScollUp) {
    }

    /** 更多设置面板; 样式播放器自己实现 */
    public void showMoreLayout() {
    }

    public void hideDialog() {
    }

    /** 离线缓存当前视频: 交给全屏播放页的下载 */
    public void download() {
        // The download happens only when the player is hosted in VideoPlayerActivity, using
        // videoUrl from the last setPlayBean. Elsewhere nothing happens.
        if (mContext instanceof VideoPlayerActivity) {
            ((VideoPlayerActivity) mContext).downloadVideo(videoUrl);
        }
    }

    /** 播放时长的文字, 有的样式才有 */
    public TextView getDuration_time() {
        // Null in the base player; only styles that show a time return a view.
        return null;
    }

    // 弹幕: 只有带弹幕的样式实现
    public void pauseDanmu() {
    }

    public void resumeDanmu() {
    }

    /** 拖动进度后弹幕跟着跳 */
    public void seekTo() {
    }

    public void showSendDanmuLayout() {
    }

    public DanmakuUtil getDanmakuUtil() {
        return null;
    }

    public void setDanMuUseWebSocket(boolean danMuUseWebSocket) {
    }

    public void disconnectWebSocket() {
    }

    public boolean isGiftOpen() {
        return false;
    }
}
