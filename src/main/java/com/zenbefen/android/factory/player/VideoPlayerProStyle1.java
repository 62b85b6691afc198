/*
 * Adds a danmaku (bullet-comment) overlay to the base video player, plus a dialog for sending
 * danmu and a right-side "more" dialog for display and playback settings. init binds the extra
 * views, seeds the on/off toggles and builds the DanmakuUtil overlay. Later, setPlayBean and
 * toggleDanmu feed that overlay: a DanmakuLiveDataUtil socket for live beans, or a DanmakuDataUtil
 * loader for on-demand beans. Each danmaku preference is kept in the base class's shared store
 * under string keys such as danmuopen, danmushowposition, danmumaxnum, danmualpha and danmusend*,
 * and the dialogs read those keys when they open. Both dialogs are inflated on first use and
 * reused afterwards. onStop dismisses them, and onDestroy closes the feeds and the DLNA helper.
 */
package com.zenbefen.android.factory.player;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.andview.refreshview.utils.LogUtils;
import com.zenbefen.android.factory.bean.DanmuBean;
import com.zenbefen.android.factory.compplayerbase.R;
import com.zenbefen.android.factory.danma.DanmakuLiveDataUtil;
import com.zenbefen.android.factory.danma.DanmakuUtil;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.player.util.AirPlayUtil;
import com.zenbefen.android.factory.player.util.DanmakuDataUtil;
import com.zenbefen.android.factory.player.util.VideoPlayerUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DanmuUtil;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.videocache.DownloadDBHelper;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ResourceUtils;

/**
 * The layout variant comes from the base field viewModleType. Value 101 uses the separate
 * open_danmu_control toggle for portrait, and any other value uses open_danmu_v. open_danmu is the
 * full-screen toggle in both variants, and toggleDanmu is told which one changed through its
 * viewType argument.
 */
public class VideoPlayerProStyle1 extends  VideoPlayerBase{
    /**
     * Codes saved under danmushowposition and passed to hideDanmuPosition. 0 means no band toggle
     * is checked. Codes 1 to 7 name the seven non-empty combinations of the top, scroll and bottom
     * toggles, as getDanmuPosition and setHideDanmuPosition map them in both directions.
     */
    private static final int POSITION_NORMAL = 0;
    private static final int POSITION_TOP = 1;
    private static final int POSITION_SCROLL = 2;
    private static final int POSITION_BOTTOM = 3;
    private static final int POSITION_TOP_SCROLL = 4;
    private static final int POSITION_TOP_SCROLL_BOTTOM = 5;
    private static final int POSITION_TOP_BOTTOM = 6;
    private static final int POSITION_SCROLL_BOTTOM = 7;

    private FrameLayout danmu_container;
    private ImageView show_send_danmu_layout;
    private DanmakuUtil danmakuUtil;
    /**
     * Replaced from danmumaxnum when the more dialog is first built, with a default of 20 there;
     * init uses its own default of 40 when it builds the overlay.
     */
    private int danmuMaxNum = 40;
    private int danmuAlpha = 100;
    private ToggleButton danmu_toggle_position_top;
    private ToggleButton danmu_toggle_position_scroll;
    private ToggleButton danmu_toggle_position_bottom;
    private CustomDialog moredialog;
    private CustomDialog danmudialog;
    /**
     * onStop sets this to whether the send dialog was showing when the activity stopped. The
     * dismiss listener reads it to skip restarting video and overlay, then clears it so later
     * normal closes resume playback again.
     */
    private boolean danmuDialogStopped;
    private SeekBar danmu_max_num_seekbar, volumn_seekbar,light_seekbar, danmu_alpha_seekbar;
    /**
     * Refreshed from STREAM_MUSIC every time the more dialog is shown, so the volume bar starts at
     * the device's current level.
     */
    private int currentVolume;//用于记录当前的音量大小
    private LinearLayout airplay_layout, opr_more_layout;
    private LinearLayout video_danmu_more_setting_view;
    private RadioButton rb_danmu_small_text, rb_danmu_big_text, rb_danmu_show_top, rb_danmu_show_scroll, rb_danmu_show_bottom;
    private Button btn_send_danmu;
    private EditText et_edit_danmu;
    private TextView tv_danmu_text_size;
    private RadioGroup rg_danmu_color, rg_danmu_font, rg_danmu_send_position;
    private LinearLayout ll_danmu_style;
    /**
     * Send-position codes used by the send dialog: 1 is scroll, 2 is top, 3 is bottom. The value
     * is saved under danmusendposition, which sendDanmu reads back.
     */
    private int danmusendposition = 1;
    private int danmusendcolor = LIVE_DANMU_COLOR_WHITE;
    private int danmusendfont = LIVE_DANMU_FONT_SMALL;
    private RadioGroup video_screen_size; //视频比例
    //是否允许发弹幕
    private boolean hasDanmu = true;
    /**
     * Cleared only by disconnectWebSocket. While it is false, live beans never create a
     * DanmakuLiveDataUtil, so liveDataUtil stays null and sendDanmu takes its non-socket branch
     * even for live content.
     */
    private boolean connectWebSocket = true;//用于判断是否连接websocket
    /**
     * When false, the send dialog hides its style row on first build, and the send button hands
     * the text to sendDanMuMessageListener instead of calling sendDanmu.
     */
    private boolean danMuUseWebSocket = true;

    //airplay
    private AirPlayUtil airPlayUtil;
    private LinearLayout player_danmu_control_layout;
    protected ToggleButton open_danmu_control;
    protected TextView duration_time;
    private LinearLayout ll_control_seek_bar;
    /**
     * Non-null only while a live socket feed is open. sendDanmu uses its presence to choose the
     * socket path over the HTTP path, so it must be nulled whenever it is disconnected.
     */
    private DanmakuLiveDataUtil liveDataUtil;
    private String danmuUrl;
    private LinearLayout download_layout;
    private LinearLayout share_layout;
    private TextView video_more_setting;
    /**
     * On-demand loader. Any existing instance is cancelled before a replacement is created, and
     * onDestroy cancels the last one.
     */
    private DanmakuDataUtil mDanmakuDataUtil;
    //弹幕打开控制
    private int danmuPositin = 0;
    /**
     * Mirrors the checked state of whichever portrait toggle is active: open_danmu_control for
     * type 101, open_danmu_v otherwise. toggleDanmu(1) reads this field rather than a view, so it
     * must be updated before that call.
     */
    private boolean isOpenDanmu_v;
    //弹幕遮罩
    protected View bottom_bar_shadow;

    /**
     * The constructors only delegate to VideoPlayerBase. The views and helpers used in this class
     * are bound in init, not here.
     */
    public VideoPlayerProStyle1(@NonNull Context context) {
        super(context);
    }

    public VideoPlayerProStyle1(@NonNull Context context, int style) {
        super(context, style);
    }

    public VideoPlayerProStyle1(@NonNull Context context, int style, int modle) {
        super(context, style, modle);
    }

    public VideoPlayerProStyle1(@NonNull Context context, int style, boolean modle) {
        super(context, style, modle);
    }

    //初始化控件
    @Override
    public void init(Context mContext, int resourcesId) {
        // Base setup runs first. The fields shared, seek_bar, mainColor,
        // player_visual_angle_layout and viewModleType, used below, all come from the base class.
        super.init(mContext, resourcesId);
        //添加新增的控件
        open_danmu_v = findViewById(R.id.open_danmu_v);
        danmu_container = findViewById(R.id.danmu_container);
        show_send_danmu_layout = findViewById(R.id.show_send_danmu_layout);
        video_more_setting = findViewById(R.id.video_more_setting);
        open_danmu = findViewById(R.id.open_danmu);
        duration_time = findViewById(R.id.duration_time);
        ll_control_seek_bar = findViewById(R.id.ll_control_seek_bar);
        player_danmu_control_layout=findViewById(R.id.player_danmu_control_layout);
        open_danmu_control=findViewById(R.id.open_danmu_control);
        bottom_bar_shadow=findViewById(R.id.bottom_bar_shadow);
        // With Variable.HASDANMU at 0, both danmaku toggles are hidden and danmuopen is forced to
        // false. Otherwise DANMUDEFAULTSTATE picks the starting value. In every branch danmuopen
        // is rewritten, so each init resets the on/off choice to the configured default.
        if (Variable.HASDANMU == 0) {
            open_danmu_v.setChecked(false);
            open_danmu.setChecked(false);
            Util.setVisibility(open_danmu_v, View.GONE);
            Util.setVisibility(open_danmu, View.GONE);
            shared.put("danmuopen", false);
        } else {
            Util.setVisibility(open_danmu_v, View.VISIBLE);
            Util.setVisibility(open_danmu, View.VISIBLE);
            if (Variable.DANMUDEFAULTSTATE == 0) {
                //默认状态为关闭状态
                open_danmu_v.setChecked(false);
                open_danmu.setChecked(false);
                shared.put("danmuopen", false);
            } else {
                //默认状态打开状态
                open_danmu_v.setChecked(true);
                open_danmu.setChecked(true);
                shared.put("danmuopen", true);
            }
        }
        // Type 101 uses the alternate seek thumb, shows the bottom shadow and the danmaku control
        // row, and hides the visual-angle row. Other types do the reverse.
        if (viewModleType==101){
            seek_bar.setThumb(ThemeUtil.getDrawable(R.drawable.video_player_thumb01));
            Util.setVisibility(bottom_bar_shadow, View.VISIBLE);
            Util.setVisibility(player_danmu_control_layout,View.VISIBLE);
            Util.setVisibility(player_visual_angle_layout,View.GONE);
            // The toggle is seeded from danmuopen before its listener is attached, so this
            // setChecked does not run toggleDanmu.
            open_danmu_control.setChecked(isDanmaOpen());
            isOpenDanmu_v=open_danmu_control.isChecked();
            open_danmu_control.setBackgroundDrawable(getLiveDanmuCornerDrawable(Util.dip2px(10), mainColor));
            open_danmu_control.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // The field is updated first because toggleDanmu(1) reads isOpenDanmu_v, not
                    // the view.
                    isOpenDanmu_v=open_danmu_control.isChecked();
                    toggleDanmu(1);
                }
            });
        } else {
            seek_bar.setThumb(ThemeUtil.getDrawable(R.drawable.video_player_thumb));
            Util.setVisibility(bottom_bar_shadow, View.GONE);
            Util.setVisibility(player_danmu_control_layout,View.GONE);
            Util.setVisibility(player_visual_angle_layout,View.VISIBLE);
            open_danmu_v.setChecked(isDanmaOpen());
            isOpenDanmu_v=open_danmu_v.isChecked();
            // Same seeding order as the type-101 branch: the checked state is set before the
            // listener exists, so no feed starts during init.
            open_danmu_v.setBackgroundDrawable(VideoPlayerUtil.getLiveCornerDrawable(Util.dip2px(10), mainColor));
            open_danmu_v.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    isOpenDanmu_v=open_danmu_v.isChecked();
                    toggleDanmu(1);
                }
            });
        }
        // The send button starts visible only if this player view is currently shown. show, hide,
        // toggleDanmu and the orientation handlers adjust it later.
        Util.setVisibility(show_send_danmu_layout, isShown()?View.VISIBLE:View.GONE);
        // The full-screen toggle is also seeded before its listener is attached. Later, setChecked
        // calls that change its state do trigger toggleDanmu(0).
        open_danmu.setChecked(isDanmaOpen());
        open_danmu.setBackgroundDrawable(VideoPlayerUtil.getCornerDrawable(Util.dip2px(10), mainColor));

        open_danmu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                toggleDanmu(0);
            }
        });

        video_more_setting.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                showMoreLayout();
            }
        });
        // The overlay is built with the saved band code (default POSITION_NORMAL) and maximum
        // on-screen count (default 40). Alpha is stored as a whole percentage and divided by 100,
        // for example 60 gives 0.6f.
        danmakuUtil = new DanmakuUtil(mContext);
        int hideDanmaPosition = shared.get("danmushowposition", POSITION_NORMAL);
        int maxIn = shared.get("danmumaxnum", 40);
        int alpha = shared.get("danmualpha", 100);
        danmakuUtil.init(hideDanmaPosition, maxIn);
        danmakuUtil.setDanmaAlpha(alpha * 1.0f / 100);
        // The overlay view is placed in danmu_container once, here. Later calls only start, stop,
        // show or hide it.
        danmu_container.addView(danmakuUtil.getDanmakuView());


        //发表弹幕
        show_send_danmu_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // An empty user token counts as not logged in. After a successful login, the pause
                // and stop flags are cleared and toggleDanmu(0) reapplies the full-screen toggle's
                // state before the send dialog opens.
                if (Variable.SETTING_USER_TOKEN.equals("")) {
                    LoginUtil.getInstance(mContext).goLogin(module_sign, new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context mContext) {
                            isPause = false;
                            isStop = false;
                            toggleDanmu(0);
                            showSendDanmuLayout();
                        }
                    });
                } else {
                    showSendDanmuLayout();
                }
            }
        });
        // DLNA is set up once per init, and onDestroy tears it down. With canOffline cleared here,
        // the more dialog chooses the download row from showOfflineBtn unless canOffline is set
        // again.
        airPlayUtil = new AirPlayUtil(mContext);
        airPlayUtil.initDLNA();
        canOffline=false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_player_professional;
    }

    @Override
    public VideoPlayerBase setPlayBean(PlayBean mPlayBean) {
        // The base class stores the bean first. A null bean returns at once and leaves the overlay
        // and any open feed as they were.
        super.setPlayBean(mPlayBean);
        if (mPlayBean==null){
            return this;
        }
        // For each new bean, the overlay is rewound and emptied, and any socket from the previous
        // bean is closed before a new one may be opened.
        danmakuUtil.seekto(0L);
        danmakuUtil.clear();
        // Live beans are marked as not allowing danmu; on-demand beans allow it.
        hasDanmu = !mPlayBean.isLive();
        danmuUrl = mPlayBean.getDanmu();
        if (liveDataUtil != null) {
            liveDataUtil.disconnect();
            liveDataUtil = null;
        }
        // Feeds start only when danmuopen is set. Live beans connect to the configured
        // comment_live_barrage value followed by the bean id. On-demand beans load through
        // DanmakuDataUtil only in live-interactive mode, and the overlay is hidden otherwise.
        if ( isDanmaOpen()) {
            if (mPlayBean.isLive()) {
                danmakuUtil.start();
                if (connectWebSocket) {
                    liveDataUtil = new DanmakuLiveDataUtil(mContext, this, shared);
                    String url = ConfigureUtils.getSingleValue(ConfigureUtils.config_map, "baseset/comment_live_barrage", "") + getPlayBean().getId();
                    liveDataUtil.connect(url);
                }
                danmakuUtil.show();
            } else {
                // Dragging the seek bar is enabled for on-demand beans, and only on this
                // danmu-open path.
                seek_bar.setDragEnable(true);
                if(isLiveInteractive()){
                    //点播设置弹幕
                    danmakuUtil.start();
                    if (mDanmakuDataUtil != null) {
                        mDanmakuDataUtil.cancel();
                    }
                    mDanmakuDataUtil = new DanmakuDataUtil(mContext, this,
                            getDanmuUrl());
                    mDanmakuDataUtil.start();
                    danmakuUtil.show();
                }else{
                    danmakuUtil.hide();
                }
            }
        }
        // INVISIBLE rather than GONE keeps the seek row's space in live mode, so the surrounding
        // controls do not shift. isLive is the base class's flag.
        ResourceUtils.setVisibility(ll_control_seek_bar,  isLive ? View.INVISIBLE : View.VISIBLE);
        return this;
    }

    @Override
    public VideoPlayerBase setVideoUrl(String videoUrl) {
        // Switching to a raw URL drops the danmu URL and rewinds and clears the overlay, so
        // comments from the previous source do not stay on screen.
        VideoPlayerBase videoplayerbase= super.setVideoUrl(videoUrl);
        danmuUrl=null;
        danmakuUtil.seekto(0L);
        danmakuUtil.clear();
        return videoplayerbase;
    }

    public String getDanmuUrl() {
        // The fetch URL is built by appending query parameters to the configured
        // comment_get_barrage base. In live mode the channel id is the content id, and channel_id
        // + "_" + id is the source id; for example, channel 7 and id 42 give
        // original_content_id=7&source_id=7_42&source_bundle=live. On-demand uses the bean id and
        // its bundle id. mPlayBean must be non-null.
        String url = "";
        if (isLive) {
            url = ConfigureUtils.getUrl(ConfigureUtils.config_map, "baseset/comment_get_barrage")
                    + "&group_bundle=app&original_content_id=" + mPlayBean.getChannel_id() + "&source_id="
                    + mPlayBean.getChannel_id() + "_" + mPlayBean.getId()+"&source_bundle=live";
        } else {
            url = ConfigureUtils.getUrl(ConfigureUtils.config_map, "baseset/comment_get_barrage")
                    + "&group_bundle=app&original_content_id=" + mPlayBean.getId()+"&source_bundle="+ mPlayBean.getBundle_id();
        }
        return url;
    }

    /**
     * 获取Layout控件的播放的时长文字
     *
     * @return
     */
    @Override
    public TextView getDuration_time() {
        // This getter has side effects: it makes the duration label visible and hides the whole
        // seek-bar row every time it is called.
        Util.setVisibility(duration_time, View.VISIBLE);
        Util.setVisibility(ll_control_seek_bar, View.GONE);
        return duration_time;
    }

    //设置直播互动模式
    @Override
    public VideoPlayerBase setLiveInteractive(boolean liveInteractive) {
        return super.setLiveInteractive(liveInteractive);
    }

    @Override
    public void doPauseOrResume() {
        // isPause is read after the base class has flipped it, so the overlay follows the new
        // state. On resume after playback completed, video and overlay both restart at zero and
        // both seek-bar progress values are reset before isComplete is cleared.
        super.doPauseOrResume();
        if (!isPause) {
            danmakuUtil.resume();
            if (isComplete) {
                oldPosition = -1;
                danmakuUtil.seekto(0L);
                video_view.seek(0);
                video_view.play();
                seek_bar.setProgress(0);
                seek_bar.setSecondaryProgress(0);
                isComplete = false;
            }
        } else {
            danmakuUtil.pause();
        }
    }

    @Override
    public void show(int type) {
        // In full screen, the send button shows only when danmu is on and the view is shown. In
        // portrait it is always hidden, and in live-interactive mode the active portrait toggle is
        // resynced. If that setChecked changes the state, the toggle's listener runs
        // toggleDanmu(1).
        super.show(type);
        if (isFull) {
            open_danmu.setChecked(isDanmaOpen());
            Util.setVisibility(show_send_danmu_layout, isDanmaOpen() ? (isShown() ? View.VISIBLE : View.GONE) : View.GONE);
        } else {
            Util.setVisibility(show_send_danmu_layout, View.GONE);
            if (isLiveInteractive()){
                if (viewModleType==101){
                    open_danmu_control.setChecked(isDanmaOpen());
                    isOpenDanmu_v=open_danmu_control.isChecked();
                }else {
                    open_danmu_v.setChecked(isDanmaOpen());
                    isOpenDanmu_v=open_danmu_v.isChecked();
                }
                 }
        }
    }
    @Override
    public void hide() {
        super.hide();
        // Hiding the controls always hides the send button, whatever the danmu state.
        Util.setVisibility(show_send_danmu_layout, View.GONE);
    }

    @Override
    public DanmakuUtil getDanmakuUtil() {
        return danmakuUtil;
    }

    /**
     * 发送弹幕
     *
     * @param flag 是否点击发送
     */

    public void sendDanmu(boolean flag, String content) {
        // Style comes from the shared store, not from the dialog's fields, and flag is not read.
        // Position defaults to 2 when unset. Each colour code maps to a display colour and a
        // six-digit hex string for the server, and unknown codes stay white. Font code 1 is shown
        // at 14 and code 2 at 16, but the bean stores the code itself, for example "2", not the
        // size.
        int position = shared.get("danmusendposition", POSITION_SCROLL);
        int color_k = shared.get("danmusendcolor", LIVE_DANMU_COLOR_WHITE);
        int font = shared.get("danmusendfont", LIVE_DANMU_FONT_SMALL);
        int color_v = Color.WHITE;//本地显示的颜色
        int font_v = 14;//本地显示的字号
        String color_v_hexadecimal = "FFFFFF";//保存至服务器的颜色值，16进制
        switch (color_k) {
            case LIVE_DANMU_COLOR_WHITE:
                color_v = Color.WHITE;
                color_v_hexadecimal = "FFFFFF";
                break;
            case LIVE_DANMU_COLOR_RED:
                color_v = Color.RED;
                color_v_hexadecimal = "FF0000";
                break;
            case LIVE_DANMU_COLOR_YELLOW:
                color_v = Color.YELLOW;
                color_v_hexadecimal = "FFFF00";
                break;
            case LIVE_DANMU_COLOR_BLUE:
                color_v = Color.BLUE;
                color_v_hexadecimal = "0000FF";
                break;
            case LIVE_DANMU_COLOR_GREEN:
                color_v = Color.GREEN;
                color_v_hexadecimal = "00FF00";
                break;
        }
        switch (font) {
            case LIVE_DANMU_FONT_SMALL:
                font_v = 14;
                break;
            case LIVE_DANMU_FONT_BIG:
                font_v = 16;
                break;
        }
        DanmuBean mDanmuBean = new DanmuBean();
        mDanmuBean.setContent(content);
        mDanmuBean.setColor(color_v_hexadecimal);
        // The creation time is wall-clock milliseconds, while playtime below is the overlay's own
        // clock position. Both are sent as strings.
        mDanmuBean.setCreatetime(System.currentTimeMillis() + "");
        mDanmuBean.setFontsize(font + "");
        mDanmuBean.setModel(position + "");
        // Every bean-derived field falls back to an empty string when no bean is set, so sending
        // still works before setPlayBean.
        mDanmuBean.setBundle_id(mPlayBean == null ? "" : mPlayBean.getBundle_id());
        mDanmuBean.setPlaytime(danmakuUtil.getCurrentPosition() + "");
        mDanmuBean.setOriginal_content_title(mPlayBean == null ? "" : mPlayBean.getTitle());
        mDanmuBean.setProgram_start_time(mPlayBean == null ? "" : mPlayBean.getStart_time());
        mDanmuBean.setProgram_end_time(mPlayBean == null ? "" : mPlayBean.getEnd_time());

        // With a live socket open, the message goes through the socket only. It is not drawn
        // locally here, and the send button is re-enabled at once.
        if (liveDataUtil != null) {
            //直播发送弹幕
            mDanmuBean.setSource_bundle("live");
            mDanmuBean.setSource_title("直播");
            mDanmuBean.setSource_id(mPlayBean == null ? "" : mPlayBean.getChannel_id() + "_" + mPlayBean.getId());
            mDanmuBean.setOriginal_content_id(mPlayBean == null ? "" : mPlayBean.getChannel_id());
            liveDataUtil.sendMessage(mDanmuBean);
            btn_send_danmu.setClickable(true);
        } else {
            //点播发送弹幕
            if (isLive) {
                mDanmuBean.setSource_bundle("live");
                mDanmuBean.setSource_id(mPlayBean == null ? "" : mPlayBean.getChannel_id() + "_" + mPlayBean.getId());
                mDanmuBean.setOriginal_content_id(mPlayBean == null ? "" : mPlayBean.getChannel_id());
            } else {
                mDanmuBean.setSource_bundle(mDanmuBean.getBundle_id());
                mDanmuBean.setOriginal_content_id(mPlayBean == null ? "" : mPlayBean.getId());
            }
            mDanmuBean.setSource_title("点播");
            // The comment is drawn locally first, 200 ahead of the overlay's current position (for
            // example 5000 becomes 5200). It is then posted to comment_barrage_create with
            // DanmuUtil's parameters, and the send button is re-enabled on both success and error.
            danmakuUtil.addDanmaku(content, position, Util.toDip(5), true, false, 200L + danmakuUtil.getCurrentPosition(), font_v, color_v);
            String url = ConfigureUtils.getUrl(ConfigureUtils.config_map, "baseset/comment_barrage_create") + DanmuUtil.getDanmuParams(mDanmuBean);

            DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
                        @Override
                        public void successResponse(String s) {
                            btn_send_danmu.setClickable(true);
                        }
                    },
                    new HGLNet.ErrorResponseListener() {
                        @Override
                        public void errorResponse(String s) {
                            btn_send_danmu.setClickable(true);
                        }
                    });
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void showSendDanmuLayout() {
        // The video and danmu are paused while the dialog is open. onDismiss resumes both, or
        // leaves that to onResume when the activity has stopped, so every dialog close must go
        // through that listener.
        isPause = true;
        video_view.onpause();
        danmakuUtil.pause();
        // Only the first call inflates and wires the dialog. Later calls take the else branch,
        // which reapplies the saved style, clears the text, resets the counter and shows the same
        // dialog again.
        if (danmudialog == null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.video_player_send_danmu_layout, null);
            ll_danmu_style = (LinearLayout) view.findViewById(R.id.ll_danmu_style);
            et_edit_danmu = (EditText) view.findViewById(R.id.et_edit_danmu);
            et_edit_danmu.setTextColor(Color.BLACK);
            tv_danmu_text_size = (TextView) view.findViewById(R.id.tv_danmu_text_size);
            btn_send_danmu = (Button) view.findViewById(R.id.btn_send_danmu);
            // View.setBackground needs API 16, which is why the method carries the JELLY_BEAN
            // target annotation.
            btn_send_danmu.setBackground(VideoPlayerUtil.getShapeDrawable(mainColor, Util.toDip(5)));

            rg_danmu_color = (RadioGroup) view.findViewById(R.id.rg_danmu_color);
            rg_danmu_font = (RadioGroup) view.findViewById(R.id.rg_danmu_font);
            rg_danmu_send_position = (RadioGroup) view.findViewById(R.id.rg_danmu_send_position);

            rb_danmu_small_text = (RadioButton) view.findViewById(R.id.rb_danmu_small_text);
            rb_danmu_big_text = (RadioButton) view.findViewById(R.id.rb_danmu_big_text);
            rb_danmu_show_top = (RadioButton) view.findViewById(R.id.rb_danmu_send_top);
            rb_danmu_show_scroll = (RadioButton) view.findViewById(R.id.rb_danmu_send_scroll);
            rb_danmu_show_bottom = (RadioButton) view.findViewById(R.id.rb_danmu_send_bottom);

            Drawable typetwo_small_font_drawable = VideoPlayerUtil.getDrawable(mContext, R.drawable.video_typetwo_small_font_unselected, mainColor);
            Drawable typetwo_big_font_drawable = VideoPlayerUtil.getDrawable(mContext, R.drawable.video_typetwo_big_font_unselected, mainColor);
            Drawable typetwo_top_drawable = VideoPlayerUtil.getDrawable(mContext, R.drawable.video_typetwo_danmu_top, mainColor);
            Drawable typetwo_scroll_drawable = VideoPlayerUtil.getDrawable(mContext, R.drawable.video_typetwo_danmu_scroll, mainColor);
            Drawable typetwo_bottom_drawable = VideoPlayerUtil.getDrawable(mContext, R.drawable.video_typetwo_danmu_bottom, mainColor);
            rb_danmu_small_text.setBackground(typetwo_small_font_drawable);
            rb_danmu_big_text.setBackground(typetwo_big_font_drawable);
            rb_danmu_show_top.setBackground(typetwo_top_drawable);
            rb_danmu_show_scroll.setBackground(typetwo_scroll_drawable);
            rb_danmu_show_bottom.setBackground(typetwo_bottom_drawable);

            // The colour, font and position row is shown only in websocket mode. Otherwise sending
            // goes through the external listener, which gets only the text.
            if(danMuUseWebSocket){
                ll_danmu_style.setVisibility(View.VISIBLE);
            }else{
                ll_danmu_style.setVisibility(View.GONE);
            }

            et_edit_danmu.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // The counter shows characters left out of 40, for example 12 typed shows 28.
                    // Past 40 the label is not updated and keeps its last value.
                    if (editable.length() <= 40) {
                        tv_danmu_text_size.setText((40 - editable.length()) + "");
                    }
                }
            });
            rg_danmu_color.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    // Each colour choice is saved at once under danmusendcolor, so sendDanmu uses
                    // it even if the user changes colour and sends later. The entry text stays
                    // black for every colour, including white.
                    if (i == R.id.rb_danmu_color_white) {
                        danmusendcolor = LIVE_DANMU_COLOR_WHITE;
                        shared.put("danmusendcolor", danmusendcolor);
                        et_edit_danmu.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                    } else if (i == R.id.rb_danmu_color_red) {
                        danmusendcolor = LIVE_DANMU_COLOR_RED;
                        shared.put("danmusendcolor", danmusendcolor);
                        et_edit_danmu.setTextColor(Color.BLACK);
                    } else if (i == R.id.rb_danmu_color_yellow) {
                        danmusendcolor = LIVE_DANMU_COLOR_YELLOW;
                        shared.put("danmusendcolor", danmusendcolor);
                        et_edit_danmu.setTextColor(Color.BLACK);
                    } else if (i == R.id.rb_danmu_color_blue) {
                        danmusendcolor = LIVE_DANMU_COLOR_BLUE;
                        shared.put("danmusendcolor", danmusendcolor);
                        et_edit_danmu.setTextColor(Color.BLACK);
                    } else if (i == R.id.rb_danmu_color_green) {
                        danmusendcolor = LIVE_DANMU_COLOR_GREEN;
                        shared.put("danmusendcolor", danmusendcolor);
                        et_edit_danmu.setTextColor(Color.BLACK);
                    }
                }
            });

            rg_danmu_font.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    if (i == R.id.rb_danmu_small_text) {
                        danmusendfont = LIVE_DANMU_FONT_SMALL;
                        shared.put("danmusendfont", danmusendfont);
                    } else if (i == R.id.rb_danmu_big_text) {
                        danmusendfont = LIVE_DANMU_FONT_BIG;
                        shared.put("danmusendfont", danmusendfont);
                    }
                }
            });
            rg_danmu_send_position.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    // Top saves 2, scroll saves 1 and bottom saves 3. sendDanmu passes the same
                    // number to addDanmaku and stores it as the bean's model.
                    if (i == R.id.rb_danmu_send_top) {
                        danmusendposition = 2;
                        shared.put("danmusendposition", danmusendposition);
                    } else if (i == R.id.rb_danmu_send_scroll) {
                        danmusendposition = 1;
                        shared.put("danmusendposition", danmusendposition);
                    } else if (i == R.id.rb_danmu_send_bottom) {
                        danmusendposition = 3;
                        shared.put("danmusendposition", danmusendposition);
                    }

                }
            });
            // The saved choices are applied after the listeners are attached, so a check() that
            // changes the selection also runs its listener and writes the same value back. The
            // position default here is 2 (top).
            danmusendposition = shared.get("danmusendposition", 2);
            danmusendcolor = shared.get("danmusendcolor", LIVE_DANMU_COLOR_WHITE);
            danmusendfont = shared.get("danmusendfont", LIVE_DANMU_FONT_SMALL);
            switch (danmusendcolor) {
                case LIVE_DANMU_COLOR_WHITE:
                    rg_danmu_color.check(R.id.rb_danmu_color_white);
                    break;
                case LIVE_DANMU_COLOR_RED:
                    rg_danmu_color.check(R.id.rb_danmu_color_red);
                    break;
                case LIVE_DANMU_COLOR_YELLOW:
                    rg_danmu_color.check(R.id.rb_danmu_color_yellow);
                    break;
                case LIVE_DANMU_COLOR_BLUE:
                    rg_danmu_color.check(R.id.rb_danmu_color_blue);
                    break;
                case LIVE_DANMU_COLOR_GREEN:
                    rg_danmu_color.check(R.id.rb_danmu_color_green);
                    break;
            }
            switch (danmusendfont) {
                case LIVE_DANMU_FONT_SMALL:
                    rg_danmu_font.check(R.id.rb_danmu_small_text);
                    break;
                case LIVE_DANMU_FONT_BIG:
                    rg_danmu_font.check(R.id.rb_danmu_big_text);
                    break;

            }
            switch (danmusendposition) {
                case 2:
                    rg_danmu_send_position.check(R.id.rb_danmu_send_top);
                    break;
                case 1:
                    rg_danmu_send_position.check(R.id.rb_danmu_send_scroll);
                    break;
                case 3:
                    rg_danmu_send_position.check(R.id.rb_danmu_send_bottom);
                    break;

            }

            // setMaxEms bounds the field's width in ems; the number of characters is not limited
            // here.
            et_edit_danmu.setMaxEms(20);
            btn_send_danmu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Empty text is not sent, but the dialog still closes. Non-empty text goes to
                    // sendDanmu in websocket mode, or to sendDanMuMessageListener together with
                    // the button. With no listener set, the button is re-enabled directly. The
                    // dismiss always runs the dismiss listener below.
                    if (!et_edit_danmu.getText().toString().equals("")) {
                        if(danMuUseWebSocket){
                            sendDanmu(true, et_edit_danmu.getText().toString());
                        }else{
                            if(sendDanMuMessageListener!=null){
                                sendDanMuMessageListener.sendDanMuMessage(btn_send_danmu, et_edit_danmu.getText().toString());
                            }else{
                                btn_send_danmu.setClickable(true);
                            }
                        }
                        et_edit_danmu.setText("");
                    }
                    danmudialog.getDialog().dismiss();
                }
            });
            // The dialog is shown before the dismiss listener and keyboard settings are attached.
            // Any close must happen after this block has run for onDismiss to resume playback.
            danmudialog = new CustomDialog(mContext, view, R.style.myDialogTheme);
            danmudialog.showOfPopDialogView();
            danmudialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    isPause = false;
                    if (!danmuDialogStopped) {
                        video_view.play();
                        danmakuUtil.resume();
                    }
                    // The stopped flag is used for one dismissal only; clearing it here lets the
                    // next normal close resume playback.
                    danmuDialogStopped = false;

                    // hideDialog also dismisses the more dialog, so closing the send dialog leaves
                    // neither dialog open.
                    hideDialog();
                }
            });

            //弹出软键盘
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is requested at once, and the dialog window is set to bring it up
            // whenever the window gets focus.
            imm.showSoftInput(et_edit_danmu, 0);
            danmudialog.getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);


        } else {
            // Reopening reapplies stored choices, because sendDanmu and other code may have
            // changed the store since the dialog was last open.
            danmusendposition = shared.get("danmusendposition", 2);
            danmusendcolor = shared.get("danmusendcolor", LIVE_DANMU_COLOR_WHITE);
            danmusendfont = shared.get("danmusendfont", LIVE_DANMU_FONT_SMALL);

            switch (danmusendcolor) {
                case LIVE_DANMU_COLOR_WHITE:
                    rg_danmu_color.check(R.id.rb_danmu_color_white);
                    break;
                case LIVE_DANMU_COLOR_RED:
                    rg_danmu_color.check(R.id.rb_danmu_color_red);
                    break;
                case LIVE_DANMU_COLOR_YELLOW:
                    rg_danmu_color.check(R.id.rb_danmu_color_yellow);
                    break;
                case LIVE_DANMU_COLOR_BLUE:
                    rg_danmu_color.check(R.id.rb_danmu_color_blue);
                    break;
                case LIVE_DANMU_COLOR_GREEN:
                    rg_danmu_color.check(R.id.rb_danmu_color_green);
                    break;
            }
            switch (danmusendfont) {
                case LIVE_DANMU_FONT_SMALL:
                    rg_danmu_font.check(R.id.rb_danmu_small_text);
                    break;
                case LIVE_DANMU_FONT_BIG:
                    rg_danmu_font.check(R.id.rb_danmu_big_text);
                    break;

            }
            switch (danmusendposition) {
                case 2:
                    rg_danmu_send_position.check(R.id.rb_danmu_send_top);
                    break;
                case 1:
                    rg_danmu_send_position.check(R.id.rb_danmu_send_scroll);
                    break;
                case 3:
                    rg_danmu_send_position.check(R.id.rb_danmu_send_bottom);
                    break;
            }


            et_edit_danmu.setText("");
            tv_danmu_text_size.setText("40");
            danmudialog.showOfPopDialogView();
        }
    }

    @Override
    public void showMoreLayout() {
        // Only the first call inflates and wires the side dialog. Later calls refresh just the
        // download row, volume, brightness and band toggles. Max count, alpha and ratio are read
        // from the store only on first build; after that their controls keep their own state.
        if (moredialog == null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.video_typetwo_video_more, null);
            download_layout = (LinearLayout) view.findViewById(R.id.download_layout);
            share_layout = (LinearLayout) view.findViewById(R.id.share_layout);
            airplay_layout = (LinearLayout) view.findViewById(R.id.airplay_layout);
            video_danmu_more_setting_view = (LinearLayout) view.findViewById(R.id.video_danmu_more_setting_view);

            opr_more_layout = (LinearLayout) view.findViewById(R.id.opr_more_layout);
            danmu_max_num_seekbar = (SeekBar) view.findViewById(R.id.danmu_max_num_seekbar);
            volumn_seekbar = (SeekBar) view.findViewById(R.id.volumn_seekbar);
            light_seekbar = (SeekBar) view.findViewById(R.id.light_seekbar);
            danmu_alpha_seekbar = (SeekBar) view.findViewById(R.id.danmu_alpha_seekbar);

            // Danmaku settings appear only if danmaku is enabled and the portrait open_danmu_v
            // toggle is visible at the time the dialog is first built.
            if (Variable.HASDANMU == 0) {
                Util.setVisibility(video_danmu_more_setting_view, View.GONE);
            } else {
                if (open_danmu_v.getVisibility() == View.VISIBLE) {
                    Util.setVisibility(video_danmu_more_setting_view, View.VISIBLE);
                } else {
                    Util.setVisibility(video_danmu_more_setting_view, View.GONE);
                }
            }
            VideoPlayerUtil.setSeekBarColor(danmu_max_num_seekbar, mainColor);
            VideoPlayerUtil.setSeekBarColor(volumn_seekbar, mainColor);
            VideoPlayerUtil.setSeekBarColor(danmu_alpha_seekbar, mainColor);
            VideoPlayerUtil.setSeekBarColor(light_seekbar, mainColor);

            video_screen_size = (RadioGroup) view.findViewById(R.id.video_screen_size);
            // The ratio buttons are taken by child index 0 to 3, so the layout must keep them in
            // the order 50, 75, 100, full.
            RadioButton video_50 = (RadioButton) video_screen_size.getChildAt(0);
            RadioButton video_75 = (RadioButton) video_screen_size.getChildAt(1);
            RadioButton video_100 = (RadioButton) video_screen_size.getChildAt(2);
            RadioButton full_100 = (RadioButton) video_screen_size.getChildAt(3);
            int textColor = getResources().getColor(R.color.video_typetwo_screensize_unchecked);
            video_50.setTextColor(ShapeUtil.getTabTextColor(textColor, mainColor));
            video_75.setTextColor(ShapeUtil.getTabTextColor(textColor, mainColor));
            video_100.setTextColor(ShapeUtil.getTabTextColor(textColor, mainColor));
            full_100.setTextColor(ShapeUtil.getTabTextColor(textColor, mainColor));

            //弹幕位置
            danmu_toggle_position_top = (ToggleButton) view.findViewById(R.id.danmu_toggle_position_top);
            danmu_toggle_position_scroll = (ToggleButton) view.findViewById(R.id.danmu_toggle_position_scroll);
            danmu_toggle_position_bottom = (ToggleButton) view.findViewById(R.id.danmu_toggle_position_bottom);
            Drawable typetwo_top_drawable = VideoPlayerUtil.getDrawable(mContext, R.drawable.video_typetwo_danmu_top, mainColor);
            Drawable typetwo_bottom_drawable = VideoPlayerUtil.getDrawable(mContext, R.drawable.video_typetwo_danmu_bottom, mainColor);
            Drawable typetwo_scroll_drawable = VideoPlayerUtil.getDrawable(mContext, R.drawable.video_typetwo_danmu_scroll, mainColor);
            danmu_toggle_position_top.setBackgroundDrawable(typetwo_top_drawable);
            danmu_toggle_position_scroll.setBackgroundDrawable(typetwo_scroll_drawable);
            danmu_toggle_position_bottom.setBackgroundDrawable(typetwo_bottom_drawable);


            // When caching is allowed, the download row is shown. Otherwise it appears only when
            // showOfflineBtn is set and the bean is not already in the download database, and that
            // lookup needs mPlayBean to be non-null.
            if (canOffline && Variable.VIDEOCACHE) {
                Util.setVisibility(download_layout, View.VISIBLE);
            } else {
                if (showOfflineBtn) {
                    boolean bool = DownloadDBHelper.getInstance(Util.getFinalDb(), mContext)
                            .isHaveDownload(mPlayBean.getId());
                    if (bool) {
                        Util.setVisibility(download_layout, View.GONE);
                    } else {
                        Util.setVisibility(download_layout, View.VISIBLE);
                    }
                } else {
                    Util.setVisibility(download_layout, View.GONE);
                }
            }
            if (isOpenShare) {
                Util.setVisibility(share_layout, View.VISIBLE);
            } else {
                Util.setVisibility(share_layout, View.GONE);
            }

            if (isOpenAirPlay) {
                Util.setVisibility(airplay_layout, View.VISIBLE);
            } else {
                Util.setVisibility(airplay_layout, View.GONE);
            }
            // In list-play mode the extra operations row is hidden.
            Util.setVisibility(opr_more_layout, isListPLay ? View.GONE : View.VISIBLE);


            // The band listeners are attached before setHideDanmuPosition below, so restoring the
            // toggles runs them one at a time, and each run saves a partial code. Restoring 5 from
            // all-off saves 1 after top, then 4 after scroll, then 5 after bottom.
            changeDanmuPosition();
            int danmuPosition = shared.get("danmushowposition", 0);
            // The maximum count defaults to 20 here, and the bar runs from 0 to 40.
            danmuMaxNum = shared.get("danmumaxnum", 20);
            danmuAlpha = shared.get("danmualpha", 100);

            danmu_max_num_seekbar.setMax(40);
            danmu_max_num_seekbar.setProgress(danmuMaxNum);

            danmu_alpha_seekbar.setProgress(danmuAlpha);

            // The saved code is applied to the overlay first, then mirrored on the three toggles.
            hideDanmuPosition(danmuPosition);
            setHideDanmuPosition(danmuPosition);
            if (danmakuUtil != null) {
                danmakuUtil.setDanmaAlpha(danmuAlpha * 1.0f / 100);
                // Alpha and maximum count are pushed to the overlay again so it matches the bars
                // just set.
                danmakuUtil.setMaxVisiableInScreen(danmuMaxNum);
            }

            // maxVolume comes from the base class, so the bar's range equals the music stream's
            // range and progress maps one-to-one to volume steps.
            volumn_seekbar.setMax(maxVolume);
            light_seekbar.setMax(255);
            currentVolume = mAM.getStreamVolume(AudioManager.STREAM_MUSIC);
            volumn_seekbar.setProgress(currentVolume);

            ContentResolver contentResolver = mContext.getContentResolver();
            try {
                // System brightness runs from 0 to 255, matching the bar's maximum. If the setting
                // is missing, the bar keeps its default progress.
                int lightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS);
                light_seekbar.setProgress(lightness);
            } catch (Settings.SettingNotFoundException e) {
            }

            videoratio = shared.get("videoratio", Variable.DEFAULT_VIDEO_RATIO);
            // Ratio codes 0 to 3 select the 50, 75, 100 and full buttons. An unknown code leaves
            // no ratio checked.
            switch (videoratio) {
                case 0:
                    video_screen_size.check(R.id.video_50);
                    break;
                case 1:
                    video_screen_size.check(R.id.video_75);
                    break;
                case 2:
                    video_screen_size.check(R.id.video_100);
                    break;
                case 3:
                    video_screen_size.check(R.id.video_full);
                    break;

            }
            // Any id other than the first three is treated as full (3). Each choice is saved and
            // then applied at once through setVideoSize.
            video_screen_size.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    if (i == R.id.video_50) {
                        shared.put("videoratio", 0);
                        setVideoSize(0);
                    } else if (i == R.id.video_75) {
                        shared.put("videoratio", 1);
                        setVideoSize(1);
                    } else if (i == R.id.video_100) {
                        shared.put("videoratio", 2);
                        setVideoSize(2);
                    } else {
                        shared.put("videoratio", 3);
                        setVideoSize(3);
                    }

                }
            });
            download_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    download();
                    // Download and share close every dialog after acting. AirPlay below leaves the
                    // dialog open.
                    hideDialog();
                }
            });
            share_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    videoPlayListener.share();
                    hideDialog();
                }
            });
            airplay_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Casting uses the current videoUrl from the base class.
                    airPlayUtil.openDLNA(videoUrl);
                }
            });

            danmu_max_num_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // The maximum count is applied only when the drag ends, not on every step.
                    shared.put("danmumaxnum", seekBar.getProgress());
                    if (danmakuUtil != null) {
                        danmakuUtil.setMaxVisiableInScreen(seekBar.getProgress());
                    }
                }
            });
            volumn_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int vol, boolean b) {
                    // Volume follows the bar on every change. Because fromUser is not checked, the
                    // setProgress calls that sync the bar when the dialog opens write the same
                    // volume back.
                    mAM.setStreamVolume(AudioManager.STREAM_MUSIC, vol, 8);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

            light_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only user drags change brightness, and only for this activity's window.
                    // progress / 255 is clamped to the range 0.01 to 1, for example 128 gives
                    // about 0.502 and 0 gives 0.01. This cast needs mContext to be an Activity.
                    if (fromUser) {
                        WindowManager.LayoutParams lp = ((Activity) mContext)
                                .getWindow().getAttributes();
                        int lightness = progress;
                        float f = lightness * 1.0f / 255;
                        if (f >= 1.0f) {
                            lp.screenBrightness = 1.0f;
                        } else if (f < 0.01f) {
                            lp.screenBrightness = 0.01f;
                        } else {
                            lp.screenBrightness = f;
                        }
                        ((Activity) mContext).getWindow().setAttributes(lp);
                    }

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            danmu_alpha_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Like the maximum count, alpha is saved and applied only when the drag ends,
                    // as progress / 100.
                    shared.put("danmualpha", danmu_alpha_seekbar.getProgress());
                    if (danmakuUtil != null) {
                        danmakuUtil.setDanmaAlpha(danmu_alpha_seekbar.getProgress() * 1.0f / 100);
                    }
                }
            });

            // The window is 70% of the screen width at full height and anchored to the right; a
            // 1080-pixel-wide screen gives 756 pixels. The attributes are set before the first
            // show.
            moredialog = new CustomDialog(mContext, view, R.style.myDialogTheme);
            Window win = moredialog.getDialog().getWindow();
            WindowManager.LayoutParams params = win.getAttributes();
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            params.width = (int) (dm.widthPixels * 0.7);
            params.height = dm.heightPixels;
            win.setAttributes(params);
            win.setGravity(Gravity.RIGHT);

            moredialog.showOfTypeTwoView();

        } else {
            // On reopen, the download row is recomputed with the same rules as first build, since
            // the bean or its download record may have changed.
            if (canOffline && Variable.VIDEOCACHE) {
                Util.setVisibility(download_layout, View.VISIBLE);
            } else {
                Util.setVisibility(download_layout, showOfflineBtn && !DownloadDBHelper.getInstance(Util.getFinalDb(), mContext)
                        .isHaveDownload(mPlayBean.getId()) ? View.VISIBLE : View.GONE);
            }
            currentVolume = mAM.getStreamVolume(AudioManager.STREAM_MUSIC);
            volumn_seekbar.setProgress(currentVolume);

            // getLightness is clamped to the range 0.01 to 1 and scaled to 0–255, for example 0.5
            // gives progress 127. Setting the progress in code does not change the window
            // brightness, because that listener acts only on user input.
            float f = getLightness(mContext);
            if (f >= 1.0f) {
                f = 1.0f;
            } else if (f <= 0.01f) {
                f = 0.01f;
            }
            int danmuPosition = shared.get("danmushowposition", 0);
            // Restoring the toggles here also runs the band listeners, which save the code again
            // and reapply it to the overlay.
            setHideDanmuPosition(danmuPosition);
            light_seekbar.setProgress((int) (255 * f));
            moredialog.showOfTypeTwoView();
        }
    }

    //获得弹幕的位置
    public int getDanmuPosition() {
        // Three toggle states are encoded into one code. All unchecked gives 0, and each of the
        // seven other combinations maps to a code from 1 to 7; for example, top and bottom give
        // POSITION_TOP_BOTTOM (6). The toggles must already have been bound by showMoreLayout.
        int dm_position = 0;
        if (danmu_toggle_position_top.isChecked() || danmu_toggle_position_scroll.isChecked() || danmu_toggle_position_bottom.isChecked()) {
            if (danmu_toggle_position_top.isChecked() && !danmu_toggle_position_scroll.isChecked() && !danmu_toggle_position_bottom.isChecked()) {//只显示顶部
                dm_position = POSITION_TOP;
            } else if (!danmu_toggle_position_top.isChecked() && danmu_toggle_position_scroll.isChecked() && !danmu_toggle_position_bottom.isChecked()) {//只显示中部
                dm_position = POSITION_SCROLL;
            } else if (!danmu_toggle_position_top.isChecked() && !danmu_toggle_position_scroll.isChecked() && danmu_toggle_position_bottom.isChecked()) {//只显示底部
                dm_position = POSITION_BOTTOM;
            } else if (danmu_toggle_position_top.isChecked() && danmu_toggle_position_scroll.isChecked() && !danmu_toggle_position_bottom.isChecked()) {//顶部和中部都显示
                dm_position = POSITION_TOP_SCROLL;
            } else if (danmu_toggle_position_top.isChecked() && danmu_toggle_position_scroll.isChecked() && danmu_toggle_position_bottom.isChecked()) {//都显示
                dm_position = POSITION_TOP_SCROLL_BOTTOM;
            } else if (danmu_toggle_position_top.isChecked() && !danmu_toggle_position_scroll.isChecked() && danmu_toggle_position_bottom.isChecked()) {//顶部、底部都显示
                dm_position = POSITION_TOP_BOTTOM;
            } else if (!danmu_toggle_position_top.isChecked() && danmu_toggle_position_scroll.isChecked() && danmu_toggle_position_bottom.isChecked()) {//中部、底部都显示
                dm_position = POSITION_SCROLL_BOTTOM;
            }
        }
        return dm_position;
    }

    public void changeDanmuPosition() {

        // All three toggles share one handler: recompute the code from all three states, save it,
        // and apply it to the overlay. This must run after showMoreLayout has looked up the
        // toggles.
        danmu_toggle_position_top.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                int savePosition = getDanmuPosition();
                shared.put("danmushowposition", savePosition);
                hideDanmuPosition(savePosition);
            }
        });
        danmu_toggle_position_scroll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                int savePosition = getDanmuPosition();
                shared.put("danmushowposition", savePosition);
                hideDanmuPosition(savePosition);
            }
        });
        danmu_toggle_position_bottom.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                int savePosition = getDanmuPosition();
                shared.put("danmushowposition", savePosition);
                hideDanmuPosition(savePosition);
            }
        });
    }

    public void hideDanmuPosition(int danmuPosition) {
        // The null check lets this run before init has created the overlay.
        if (danmakuUtil != null) {
            danmakuUtil.hideDanmaPositon(danmuPosition);
        }
    }

    //设置弹幕显示位置的状态
    public void setHideDanmuPosition(int saveDanmuPosition) {
        // This is the inverse of getDanmuPosition. Codes outside 0 to 7 leave the toggles
        // unchanged. Each setChecked that changes a state runs the band listener.
        switch (saveDanmuPosition) {
            case POSITION_NORMAL:
                danmu_toggle_position_top.setChecked(false);
                danmu_toggle_position_scroll.setChecked(false);
                danmu_toggle_position_bottom.setChecked(false);
                break;
            case POSITION_TOP:
                danmu_toggle_position_top.setChecked(true);
                danmu_toggle_position_scroll.setChecked(false);
                danmu_toggle_position_bottom.setChecked(false);
                break;
            case POSITION_SCROLL:
                danmu_toggle_position_top.setChecked(false);
                danmu_toggle_position_scroll.setChecked(true);
                danmu_toggle_position_bottom.setChecked(false);
                break;
            case POSITION_BOTTOM:
                danmu_toggle_position_top.setChecked(false);
                danmu_toggle_position_scroll.setChecked(false);
                danmu_toggle_position_bottom.setChecked(true);
                break;
            case POSITION_TOP_SCROLL:
                danmu_toggle_position_top.setChecked(true);
                danmu_toggle_position_scroll.setChecked(true);
                danmu_toggle_position_bottom.setChecked(false);
                break;
            case POSITION_TOP_SCROLL_BOTTOM:
                danmu_toggle_position_top.setChecked(true);
                danmu_toggle_position_scroll.setChecked(true);
                danmu_toggle_position_bottom.setChecked(true);
                break;
            case POSITION_TOP_BOTTOM:
                danmu_toggle_position_top.setChecked(true);
                danmu_toggle_position_scroll.setChecked(false);
                danmu_toggle_position_bottom.setChecked(true);
                break;
            case POSITION_SCROLL_BOTTOM:
                danmu_toggle_position_top.setChecked(false);
                danmu_toggle_position_scroll.setChecked(true);
                danmu_toggle_position_bottom.setChecked(true);
                break;
        }
    }

    @Override
    public void onOrientationPortrait() {
        // Portrait shows the overlay only in live-interactive mode with danmuopen set, and always
        // hides the send button. The portrait toggle is resynced only while the controls are
        // showing.
        super.onOrientationPortrait();
        boolean danmuopen = shared.get("danmuopen", false);
        Util.setVisibility(show_send_danmu_layout, View.GONE);
        if (danmuopen && isLiveInteractive()) {
            danmakuUtil.show();
        } else {
            danmakuUtil.hide();
        }
        if (isLiveInteractive() && isShow) {
            if (viewModleType == 101) {
                open_danmu_control.setChecked(isDanmaOpen());
                isOpenDanmu_v=open_danmu_control.isChecked();
            } else {
                open_danmu_v.setChecked(isDanmaOpen());
                isOpenDanmu_v=open_danmu_v.isChecked();
            }
        }
    }

    @Override
    public void onOrientationLandscape() {
        super.onOrientationLandscape();
        boolean danmuopen = shared.get("danmuopen", false);
        // If this setChecked changes the state, it runs toggleDanmu(0) through the listener.
        // Outside live-interactive mode, toggleDanmu(0) is also called below whenever danmu is on,
        // which rebuilds the feed.
        open_danmu.setChecked(danmuopen);
        Util.setVisibility(show_send_danmu_layout, View.GONE);
        if (danmuopen) {
            if (!isLiveInteractive()) {
                toggleDanmu(0);
            }
            danmakuUtil.show();
        } else {
            danmakuUtil.hide();
        }
    }

    public void toggleDanmu(int viewType) {
        // viewType 0 reads the full-screen open_danmu, and 1 reads isOpenDanmu_v. The state is
        // saved as danmuopen first so that isDanmaOpen sees it. The send button shows only when
        // danmu is on, the player is in full screen and the view is shown.
        shared.put("danmuopen", viewType == 0 ? open_danmu.isChecked() : isOpenDanmu_v);
        Util.setVisibility(show_send_danmu_layout, viewType == 0 ? (open_danmu.isChecked() ? ((isFull && isShown()) ? View.VISIBLE : View.GONE) : View.GONE) : (isOpenDanmu_v ? ((isFull && isShown()) ? View.VISIBLE : View.GONE) : View.GONE));
        // Any live socket is closed on every call, including when turning on, so each toggle
        // starts from a new connection.
        if (liveDataUtil != null) {
            liveDataUtil.disconnect();
            liveDataUtil = null;
        }
        if ((viewType == 0 && open_danmu.isChecked()) || (viewType == 1 && isOpenDanmu_v)) {
            danmakuUtil.start();
            // With no bean set, the overlay is started but no feed is opened and it is not shown.
            if (getPlayBean() != null) {
                if (getPlayBean().isLive()) {
                    LogUtils.e("live current " + danmakuUtil.getCurrentPosition());
                    if(danmakuUtil!=null){
                        // For live content the overlay clock restarts at 0 instead of following
                        // the video position.
                        danmakuUtil.seekto(0L);
                    }
                    if (connectWebSocket) {
                        liveDataUtil = new DanmakuLiveDataUtil(mContext, this, shared);
                        String url = ConfigureUtils.getSingleValue(ConfigureUtils.config_map, "baseset/comment_live_barrage", "") + getPlayBean().getId();
                        liveDataUtil.connect(url);
                    }
                    danmakuUtil.show();
                } else {
                    //点播设置弹幕
                    LogUtils.e("not live current " + danmakuUtil.getCurrentPosition());
                    // For on-demand content, the overlay jumps to the video's current position and
                    // is emptied before the full set is loaded again.
                    danmakuUtil.seekto(video_view.getCurrentPos());
                    danmakuUtil.clear();
                    // The previous loader is cancelled before a new one is made, so each line shows once.
                    if (mDanmakuDataUtil != null) {
                        mDanmakuDataUtil.cancel();
                    }
                    mDanmakuDataUtil = new DanmakuDataUtil(mContext, VideoPlayerProStyle1.this,
                            getDanmuUrl());
                    mDanmakuDataUtil.start();
                    danmakuUtil.show();
                    LogUtil.e(danmuUrl);
                }
            }
        } else {
            danmakuUtil.hide();
        }
    }
    @Override
    public void setDanMuUseWebSocket(boolean danMuUseWebSocket) {
        // Read when the send dialog is first built (for the style row) and on every send click.
        this.danMuUseWebSocket = danMuUseWebSocket;
    }
    @Override
    public void disconnectWebSocket() {
        // This only blocks future connections. A socket already open stays up until the next
        // toggle, bean change or onDestroy.
        connectWebSocket = false;
    }

    @Override
    public void pauseDanmu() {
        danmakuUtil.pause();
    }

    @Override
    public void resumeDanmu() {
        // Resumes only if the player is not paused and the overlay really is paused, so it does
        // not start again while the send dialog has set isPause.
        if (!isPause && danmakuUtil.isPaused()) {
            danmakuUtil.resume();
        }
    }

    @Override
    public void seekTo() {
        // Moves the overlay clock to the video's current position, keeping on-demand comments
        // aligned after a seek.
        danmakuUtil.seekto(video_view.getCurrentPos());
    }
    @Override
    public void hideDialog() {
        // Dismissing the send dialog runs its dismiss listener, which restarts playback unless
        // onStop has marked it stopped.
        super.hideDialog();
        if (moredialog != null) {
            moredialog.getDialog().dismiss();
        }
        if (danmudialog != null) {
            danmudialog.getDialog().dismiss();
        }
    }

    //默认为false
    public boolean isDanmaOpen() {
        // Every on/off check reads this single stored key, with false when it is unset.
        return shared.get("danmuopen", false);
    }
    @Override
    public boolean isGiftOpen() {
        return shared.get("giftopen", false);
    }

    @Override
    public void onStop() {
        // Whether the send dialog was showing is recorded before it is dismissed, so its dismiss
        // listener skips resuming while stopped. Reading isShowing after the dismissal would give
        // false.
        super.onStop();
        if (moredialog != null) {
            CustomDialog.dissmissDialog(moredialog.getDialog());
        }
        if (danmudialog != null) {
            danmuDialogStopped = danmudialog.getDialog().isShowing();
            CustomDialog.dissmissDialog(danmudialog.getDialog());
        }
    }

    @Override
    public void onDestroy() {
        // The socket and loader are stopped and DLNA is released. Each is null-checked, since init
        // or a feed may not have created them.
        super.onDestroy();
        if (liveDataUtil != null) {
            liveDataUtil.disconnect();
            liveDataUtil = null;
        }
        if (mDanmakuDataUtil != null) {
            mDanmakuDataUtil.cancel();
        }
        if (airPlayUtil != null) {
            airPlayUtil.destoryDLNA();
        }
    }

    /**
     * Colour codes 1 to 5, saved under danmusendcolor. sendDanmu turns each into a display colour
     * and a hex string, and the send dialog maps each to a radio button.
     */
    private static final int LIVE_DANMU_COLOR_WHITE = 1;
    private static final int LIVE_DANMU_COLOR_RED = 2;
    private static final int LIVE_DANMU_COLOR_YELLOW = 3;
    private static final int LIVE_DANMU_COLOR_BLUE = 4;
    private static final int LIVE_DANMU_COLOR_GREEN = 5;

    /**
     * Font codes saved under danmusendfont. sendDanmu shows 1 at size 14 and 2 at size 16, and
     * stores the code itself in the bean.
     */
    private static final int LIVE_DANMU_FONT_SMALL = 1;
    private static final int LIVE_DANMU_FONT_BIG = 2;

    /**
     * 关闭 打开 弹幕
     */
    public static Drawable getLiveDanmuCornerDrawable(int cornerRadius, int stroke) {
        // Both states share the same fill and corner radius. Only the checked state adds a 1 dp
        // stroke in the given colour, so a checked toggle differs from an unchecked one only by
        // its outline.
        StateListDrawable drawable = new StateListDrawable();//创建一个状态选择器
        Drawable[] drawArray = new Drawable[2];

        //默认状态的drawable
        GradientDrawable drawable0 = new GradientDrawable();
        drawable0.setColor(Color.parseColor("#999999"));
        drawable0.setCornerRadius(cornerRadius);
        drawArray[0] = drawable0;

        //选中时的状态
        GradientDrawable drawable1 = new GradientDrawable();
        drawable1.setColor(Color.parseColor("#999999"));
        drawable1.setStroke(Util.dip2px(1), stroke);
        drawable1.setCornerRadius(cornerRadius);

        drawArray[0] = drawable0;
        drawArray[1] = drawable1;

        // The checked entry must be added before the empty catch-all state, because
        // StateListDrawable uses the first entry that matches; in the other order the stroke would
        // never appear.
        drawable.addState(new int[]{android.R.attr.state_checked}, drawArray[1]);

        drawable.addState(new int[]{}, drawArray[0]);
        return drawable;
    }

}
