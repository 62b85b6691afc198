package com.zenbefen.android.factory.player;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.zenbefen.android.factory.listeners.VideoOrientationPortraitFullListener;
import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.bean.AdBaseBean;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.util.SizeUtils;

import java.util.List;
import java.util.Map;

/**
 * 播放器的基础: 系统 VideoView 播放 PlayBean 的地址, 上面有标题、关闭/返回按钮和加载圈.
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

    protected VideoView videoView;
    protected TextView titleView;
    protected ImageView closeBtn;
    protected ImageView backBtn;
    protected ImageView audioLogo;
    protected ProgressBar loadingView;

    private VideoPlayListener videoPlayListener;
    private VideoOrientationPortraitFullListener verticalFullListener;
    private OnCompletionListener onCompletionListener;
    private MediaPlayer mediaPlayer;
    private int fixWidth, fixHeight;
    private boolean isFull, isVerticalFull, muted, showTitle = true, canOffline = true, forceHideTipBackBtn;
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
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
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
        titleView.setPadding(SizeUtils.dp2px(40), pad, SizeUtils.dp2px(40), pad);
        addView(titleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        backBtn = makeButton(context, "‹", Gravity.TOP | Gravity.START);
        closeBtn = makeButton(context, "×", Gravity.TOP | Gravity.END);
        floatingBtn = makeButton(context, "▭", Gravity.BOTTOM | Gravity.END);
        backBtn.setVisibility(GONE);
        closeBtn.setVisibility(GONE);
        floatingBtn.setVisibility(GONE);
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

        loadingView = new ProgressBar(context);
        loadingView.setVisibility(GONE);
        addView(loadingView, new LayoutParams(SizeUtils.dp2px(36), SizeUtils.dp2px(36), Gravity.CENTER));

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer = mp;
                applyVolume();
                loadingView.setVisibility(GONE);
                if (playPosition > 0) {
                    videoView.seekTo((int) playPosition);
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (onCompletionListener != null) {
                    onCompletionListener.onComplement();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                loadingView.setVisibility(GONE);
                return true;
            }
        });
    }

    private ImageView makeButton(Context context, String text, int gravity) {
        ImageView button = new ImageView(context);
        button.setContentDescription(text);
        button.setBackgroundColor(0x66000000);
        int size = SizeUtils.dp2px(32);
        addView(button, new LayoutParams(size, size, gravity));
        return button;
    }

    public void setFixSize(int width, int height) {
        this.fixWidth = width;
        this.fixHeight = height;
        setLayoutParams(new ViewGroup.LayoutParams(width, height));
    }

    /**
     * @param ratioWidth  宽高比的宽
     * @param ratioHeight 宽高比的高
     * @param width       播放器宽度 (没有设 setFixSize 时按比例定高度)
     */
    public VideoPlayerBase setVideoLayoutBaseData(String sign, Map<String, String> module_data, int ratioWidth, int ratioHeight, int width) {
        this.sign = sign;
        this.module_data = module_data;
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
        if (playBean == null) {
            return this;
        }
        if (playBean.getSeekTime() != null) {
            playPosition = playBean.getSeekTime();
        }
        setVideoTitle(playBean.getTitle());
        if (!TextUtils.isEmpty(playBean.getM3u8())) {
            showLoading();
            videoView.setVideoPath(playBean.getM3u8());
            videoView.start();
        }
        return this;
    }

    public String getVideoUrl() {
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
        if (forceHideTipBackBtn) {
            backBtn.setVisibility(GONE);
        }
    }

    public void setShowQuiet(boolean show) {
        // 基础界面没有静音按钮; quiet() 可直接切换
    }

    public void setMuteIsTop(boolean muteIsTop) {
        this.muted = muteIsTop;
        applyVolume();
    }

    public void setShowDetailBtn(String value) {
        // 基础界面没有进详情的按钮
    }

    /**
     * "1" 为音频: 显示音频封面而不是画面
     */
    public void setIs_audio(String isAudio) {
        this.isAudio = isAudio;
        audioLogo.setVisibility(TextUtils.equals("1", isAudio) ? VISIBLE : GONE);
    }

    public ImageView getAudioLogo() {
        return audioLogo;
    }

    /**
     * 静音/取消静音
     */
    public void quiet() {
        muted = !muted;
        applyVolume();
    }

    private void applyVolume() {
        if (mediaPlayer != null) {
            try {
                float v = muted ? 0f : 1f;
                mediaPlayer.setVolume(v, v);
            } catch (IllegalStateException e) {
                // 播放器已释放
            }
        }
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
        isVerticalFull = false;
        resize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * 普通竖屏 (固定大小)
     */
    public void onOrientationPortrait() {
        isFull = false;
        isVerticalFull = false;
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
        if (lp == null) {
            setLayoutParams(new ViewGroup.LayoutParams(width, height));
        } else {
            lp.width = width;
            lp.height = height;
            setLayoutParams(lp);
        }
    }

    public void onResume() {
        if (mPlayBean != null && !videoView.isPlaying()) {
            videoView.start();
        }
    }

    public void onPause() {
        if (videoView.isPlaying()) {
            playPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    public void onStop() {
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
        mediaPlayer = null;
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
    public void setVideoUrl(String url) {
        PlayBean playBean = mPlayBean == null ? new PlayBean() : mPlayBean;
        playBean.setM3u8(url);
        setPlayBean(playBean);
    }

    /**
     * 有广告时先播广告; 基础播放器不带广告, 直接播放这个地址
     */
    public void initAdData(AdBaseBean adBaseBean, String url) {
        setVideoUrl(url);
    }

    /** 已播放的时长 (毫秒), 用于时长统计 */
    public long getCurrentDuration() {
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
        return audioLogo;
    }

    /** 角标 logo 的地址 */
    public VideoPlayerBase displayLogo(String logoUrl) {
        this.logoUrl = logoUrl;
        return this;
    }
}
