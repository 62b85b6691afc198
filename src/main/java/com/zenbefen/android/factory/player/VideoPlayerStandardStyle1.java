/*
 * A video player view built on VideoPlayerBase that adds a mute toggle, a detail-link button, a
 * share button, a side channel list for landscape, and a "more" dialog with volume, brightness,
 * screen-size, download, share and DLNA controls. init looks up the views, wires their listeners
 * and registers a volume broadcast receiver, which onDestroy unregisters. Channel changes from a
 * list tap or a screen swipe both go through notifyChannelData, which highlights the item and
 * posts an event under module_sign. The mute state is stored under "VOLUME_IS_QUIET", written by
 * clickVolumnAction and read back by quiet(). The "more" dialog is built on the first
 * showMoreLayout call and only refreshed on later calls.
 */
package com.zenbefen.android.factory.player;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.VideoChannelAdapter;
import com.zenbefen.android.factory.bean.LiveBaseBean;
import com.zenbefen.android.factory.compplayerbase.R;
import com.zenbefen.android.factory.danma.DanmakuUtil;
import com.zenbefen.android.factory.interfaces.OnItemClickListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.player.util.AirPlayUtil;
import com.zenbefen.android.factory.player.util.VideoPlayerUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SPUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.List;

/**
 * 标准场景播放器 —— 横竖屏列表切换
 */
public class VideoPlayerStandardStyle1 extends VideoPlayerBase {

    /**
     * The "more" dialog views below are found only when showMoreLayout first builds the dialog, so
     * they stay null until then.
     */
    private LinearLayout download_layout;
    private LinearLayout airplay_layout;
    private LinearLayout share_layout;
    private LinearLayout opr_more_layout;
    private SeekBar volumn_seekbar;
    private SeekBar light_seekbar;
    private RadioGroup video_screen_size;
    private ImageView videoMuteRemind;
    /**
     * Null until the first showMoreLayout call. Once it is set, later calls know the dialog views
     * above were already looked up and wired.
     */
    private CustomDialog moredialog;
    /**
     * volumnTop and videoBottom are two mute buttons with the same handler. isMuteTop decides
     * which one is shown, and at most one is visible at a time.
     */
    protected ImageView volumnTop;
    protected ImageView videoBottom;
    protected TextView video_detail;
    private AirPlayUtil airPlayUtil;
    private BroadcastReceiver volumnChangeReceiver;
    /**
     * Re-read from STREAM_MUSIC each time the "more" dialog is shown, to position the volume bar.
     */
    private int currentVolume;
    /**
     * Music stream volume captured once in init.
     */
    private int oriVolumnValue;
    /**
     * Starts true, so if nothing is stored under "VOLUME_IS_QUIET", quiet() treats the player as
     * muted.
     */
    private boolean isMute = true;

    private VideoChannelAdapter channelAdapter;
    private RecyclerView video_channel_list;
    /**
     * Index into channel_list, set by list taps and moved with wrap-around by swipes.
     */
    protected int curChannelPostion;// ui层保存当前list中的位置
    private TextView video_channel;
    /**
     * Starts true, so the channel list shows in landscape until the channel button is clicked to
     * close it.
     */
    private boolean openChannelbtn = true;
    private ImageView video_volumn_share;// 分享按钮

    public VideoPlayerStandardStyle1(Context context) {
        super(context);
    }

    public VideoPlayerStandardStyle1(Context context, int type) {
        super(context, type);
    }

    public VideoPlayerStandardStyle1(Context context, int type, boolean showDialog) {
        super(context, type, showDialog);
    }

    @Override
    public int getLayoutId() {
        // Layout resource for this player style.
        return R.layout.video_player_standard;
    }

    @Override
    public void init(Context context, int type) {
        // Base setup runs first; everything after it adds this style's own controls.
        super.init(context, type);
        oriVolumnValue = mAM.getStreamVolume(AudioManager.STREAM_MUSIC);
        volumnTop = (ImageView) findViewById(R.id.video_volumn_top);
        videoBottom = (ImageView) findViewById(R.id.video_volumn_bottom);
        video_detail = (TextView) findViewById(R.id.video_detail);
        // Both mute buttons call the same handler, so either one flips the same isMute state.
        volumnTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickVolumnAction();
            }
        });

        videoBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickVolumnAction();
            }
        });

        video_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickDetailAction();
            }
        });
        videoMuteRemind = (ImageView) findViewById(R.id.video_mute_remind);
        video_volumn_share = (ImageView) findViewById(R.id.video_volumn_share);

        // 初始化频道列表
        video_channel_list = (RecyclerView) findViewById(R.id.video_channel_list);
        // Vertical channel list; the decoration below gives every item a 20dp top gap.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        video_channel_list.setLayoutManager(manager);
        channelAdapter = new VideoChannelAdapter(context);
        video_channel_list.setAdapter(channelAdapter);
        video_channel_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = SizeUtils.dp2px(20);
            }
        });
        video_channel_list.setFocusableInTouchMode(false);
        video_channel_list.requestFocus();
        video_channel = (TextView) findViewById(R.id.video_channel);

        // The mute reminder starts hidden, and quiet() shows it for three seconds.
        Util.setVisibility(videoMuteRemind, View.GONE);
        // DLNA is set up here so the airplay item in the "more" dialog can call openDLNA later.
        airPlayUtil = new AirPlayUtil(context);
        airPlayUtil.initDLNA();
        // 注册音量变化广播
        volumnChangeReceiver = new VolumnChangeReceiver();
        // Listens for the platform's volume-change broadcast action; onDestroy unregisters it.
        context.registerReceiver(volumnChangeReceiver, new IntentFilter("android.media.VOLUME_CHANGED_ACTION"));

        // These three buttons start hidden. setShowQuiet, setShowDetailBtn and
        // onOrientationPortrait show them later according to their flags.
        Util.setVisibility(volumnTop, View.GONE);
        Util.setVisibility(videoBottom, View.GONE);
        Util.setVisibility(video_detail, View.GONE);
        video_volumn_share.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The share call is forwarded only when a listener has been set.
                if (videoPlayListener != null) {
                    videoPlayListener.share();
                }
            }
        });
        // isShowChannelBtn is read once here; onOrientationLandscape reads it again on each
        // landscape switch.
        video_channel.setVisibility(isShowChannelBtn ? View.VISIBLE : View.GONE);
        channelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnItemClickListener(int position, Object obj) {
                super.setOnItemClickListener(position, obj);
                // Saving the tapped position means later swipes move on from this channel, and the
                // tap then follows the same route as a swipe.
                curChannelPostion = position;
                notifyChannelData((LiveBaseBean) obj);
            }
        });

        video_channel.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Each click flips the list's visibility and the button background. The flag is
                // kept so that re-entering landscape honours the user's choice.
                openChannelbtn = !openChannelbtn;
                video_channel.setBackgroundResource(openChannelbtn ?
                        R.drawable.video_typetwo_topbar_normal_checked_shape :
                        R.drawable.video_typetwo_topbar_normal_shape);
                video_channel_list.setVisibility(openChannelbtn ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public VideoPlayerBase setPlayBean(PlayBean mPlayBean) {
        super.setPlayBean(mPlayBean);
        // Runs after the base has applied the bean. For live streams the seek row is made
        // INVISIBLE rather than GONE, so it keeps its space in the layout.
        ResourceUtils.setVisibility(ll_control_seek_bar, isLive ? View.INVISIBLE : View.VISIBLE);
        return this;
    }

    @Override
    public VideoPlayerBase setRelateChannleList(String localSign, List<LiveBaseBean> list) {
        // Only a non-empty list replaces the adapter contents. A null or empty list leaves the old
        // channels displayed, but it is still passed on to the base.
        if(list!=null &&list.size()>0){
            channelAdapter.setSign(localSign,module_sign);
            channelAdapter.clearData();
            channelAdapter.appendData(list);
        }
        return super.setRelateChannleList(localSign, list);
    }

    /**
     * 滑动屏幕切换频道
     *
     * @param isScollUp
     */
    @Override
    public void scollChangeChannelPos(boolean isScollUp) {
        // After the base handles the swipe, the position moves one step and wraps at both ends.
        // With 5 channels, scrolling up from 4 gives 0 and scrolling down from 0 gives 4.
        super.scollChangeChannelPos(isScollUp);
        if (channel_list != null && channel_list.size() > 0) {
            if (isScollUp) {// 向上滑 (频道向下移动)
                curChannelPostion = curChannelPostion >= channel_list.size() - 1 ? 0 : curChannelPostion + 1;
            } else {// 向下滑(频道向上移动)
                curChannelPostion = curChannelPostion > 0 ? curChannelPostion - 1 : channel_list.size() - 1;
            }
            LiveBaseBean changeBean = channel_list.get(curChannelPostion);
            notifyChannelData(changeBean);
        }
    }

    /**
     * 通知频道准备切换数据，一般由点击、滑屏切换引起
     *
     * @param obj
     */
    private void notifyChannelData(LiveBaseBean obj) {
        // A null bean is ignored: nothing is highlighted and no event is sent.
        if (obj == null) return;
        // The adapter highlights the channel by id. The "video_change_list_action" event then
        // carries the bean, and whatever handles that event does the actual switching.
        channelAdapter.setIdState(obj.getId());
        EventUtil.getInstance().post(module_sign, "video_change_list_action", obj);
    }

    @Override
    public void quiet() {
        super.quiet();
        // A stored value takes priority; the current isMute is used only as the default when
        // nothing is stored.
        isMute = SPUtils.getInstance().getBoolean("VOLUME_IS_QUIET", isMute);
        ThemeUtil.setImageResource(mContext, volumnTop, isMute ? R.drawable.video_play_volume_close : R.drawable.video_play_volume_open);
        ThemeUtil.setImageResource(mContext, videoBottom, isMute ? R.drawable.video_play_volume_close : R.drawable.video_play_volume_open);
        // Only the muted case does anything here. When the player is not muted, this method leaves
        // the video's mute mode alone.
        if (isMute) {// 静音切换
            video_view.setVolumeMuteMode(isMute);
            Util.setVisibility(videoMuteRemind, View.VISIBLE);
            // The mute reminder is hidden again after 3000 ms.
            Util.getHandler(mContext).postDelayed(new Runnable() {
                @Override
                public void run() {
                    Util.setVisibility(videoMuteRemind, View.GONE);
                }
            }, 3000);
            // Mute is applied a second time after 100 ms. isMute is read when the runnable runs,
            // so a toggle made in between is what gets applied.
            Util.getHandler(mContext).postDelayed(new Runnable() {
                @Override
                public void run() {
                    video_view.setVolumeMuteMode(isMute);
                }
            }, 100);
        }
    }

    @Override
    public void setShowDetailBtn(String value) {
        super.setShowDetailBtn(value);
        // Visibility follows goDetailOutlink as it stands after the base call: the button shows
        // for a non-empty link and hides for a null or empty one.
        if (!TextUtils.isEmpty(goDetailOutlink)) {
            Util.setVisibility(video_detail, View.VISIBLE);
        } else {
            Util.setVisibility(video_detail, View.GONE);
        }
    }

    @Override
    public void setShowQuiet(boolean show) {
        super.setShowQuiet(show);
        // isMuteTop picks which of the two mute buttons appears. If isShowQuiet is false, both are
        // hidden.
        if (isShowQuiet) {
            if (isMuteTop) {
                Util.setVisibility(volumnTop, View.VISIBLE);
                Util.setVisibility(videoBottom, View.GONE);
            } else {
                Util.setVisibility(volumnTop, View.GONE);
                Util.setVisibility(videoBottom, View.VISIBLE);
            }
        } else {
            Util.setVisibility(volumnTop, View.GONE);
            Util.setVisibility(videoBottom, View.GONE);
        }

        if (isOpenShare) {
            Util.setVisibility(video_volumn_share, View.VISIBLE);
        } else {
            Util.setVisibility(video_volumn_share, View.GONE);
        }
    }

    private void clickVolumnAction() {
        // Flips the state, applies it to the video, swaps both icons and stores it, so the next
        // quiet() call reads the same value back.
        isMute = !isMute;
        video_view.setVolumeMuteMode(isMute);
        ThemeUtil.setImageResource(mContext, volumnTop, isMute ? R.drawable.video_play_volume_close : R.drawable.video_play_volume_open);
        ThemeUtil.setImageResource(mContext, videoBottom, isMute ? R.drawable.video_play_volume_close : R.drawable.video_play_volume_open);
        SPUtils.getInstance().put("VOLUME_IS_QUIET", isMute);
    }

    private void clickDetailAction() {
        // Needs both a detail link and a non-empty bean id, and mPlayBean must already be set. The
        // id is passed to the target in a bundle under "id".
        if (!TextUtils.isEmpty(goDetailOutlink) && !TextUtils.isEmpty(mPlayBean.getId())) {
            Bundle bundle = new Bundle();
            bundle.putString("id", mPlayBean.getId());
            Go2Util.goTo(mContext, goDetailOutlink, "", "", bundle);
        }
    }

    @Override
    public void onOrientationLandscape() {
        super.onOrientationLandscape();
        // Landscape hides the portrait-only buttons. The channel list is shown only if the user
        // has not closed it; otherwise its current visibility is left unchanged.
        Util.setVisibility(volumnTop, View.GONE);
        Util.setVisibility(videoBottom, View.GONE);
        Util.setVisibility(video_detail, View.GONE);
        Util.setVisibility(video_volumn_share, View.GONE);
        if (openChannelbtn) {
            Util.setVisibility(video_channel_list, View.VISIBLE);
        }
        Util.setVisibility(video_channel, isShowChannelBtn ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onOrientationPortrait() {
        super.onOrientationPortrait();
        // Portrait uses the same flags as setShowQuiet but only turns things on. If isShowQuiet or
        // isOpenShare is false, those buttons keep their current visibility. The channel list and
        // its button are always hidden in portrait.
        if (isShowQuiet) {
            if (isMuteTop) {
                Util.setVisibility(volumnTop, View.VISIBLE);
                Util.setVisibility(videoBottom, View.GONE);
            } else {
                Util.setVisibility(videoBottom, View.VISIBLE);
                Util.setVisibility(volumnTop, View.GONE);
            }
        }
        if (isOpenShare) {
            Util.setVisibility(video_volumn_share, View.VISIBLE);
        }
        Util.setVisibility(video_channel_list, View.GONE);
        Util.setVisibility(video_channel, View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws if the receiver is not registered, so the call is wrapped.
        // Nulling the field makes a second onDestroy skip it.
        try {
            if (volumnChangeReceiver != null) {
                mContext.unregisterReceiver(volumnChangeReceiver);
                volumnChangeReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showMoreLayout() {
        // The first call inflates and wires the dialog. The else branch only refreshes download
        // visibility, volume and brightness before showing it again.
        if (moredialog == null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.video_player_standard_more, null);
            download_layout = (LinearLayout) view.findViewById(R.id.download_layout);
            opr_more_layout = (LinearLayout) view.findViewById(R.id.opr_more_layout);
            share_layout = (LinearLayout) view.findViewById(R.id.share_layout);
            airplay_layout = (LinearLayout) view.findViewById(R.id.airplay_layout);
            volumn_seekbar = (SeekBar) view.findViewById(R.id.volumn_seekbar);
            light_seekbar = (SeekBar) view.findViewById(R.id.light_seekbar);
            video_screen_size = (RadioGroup) view.findViewById(R.id.video_screen_size);
            VideoPlayerUtil.setSeekBarColor(volumn_seekbar, mainColor);
            VideoPlayerUtil.setSeekBarColor(light_seekbar, mainColor);
            // Assumes the radio group's first four children are the 50%, 75%, 100% and full
            // options, in that order.
            RadioButton video50 = (RadioButton) video_screen_size.getChildAt(0);
            RadioButton video75 = (RadioButton) video_screen_size.getChildAt(1);
            RadioButton video100 = (RadioButton) video_screen_size.getChildAt(2);
            RadioButton videoFull = (RadioButton) video_screen_size.getChildAt(3);
            int defaulColor = getResources().getColor(R.color.video_typetwo_screensize_unchecked);
            video50.setTextColor(ShapeUtil.getTabTextColor(defaulColor, mainColor));
            video75.setTextColor(ShapeUtil.getTabTextColor(defaulColor, mainColor));
            video100.setTextColor(ShapeUtil.getTabTextColor(defaulColor, mainColor));
            videoFull.setTextColor(ShapeUtil.getTabTextColor(defaulColor, mainColor));
            // Download is offered only when this video allows offline use and the global
            // VIDEOCACHE flag is on.
            if (canOffline && Variable.VIDEOCACHE) {
                Util.setVisibility(download_layout, View.VISIBLE);
            } else {
                Util.setVisibility(download_layout, View.GONE);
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
            // The extra operations row is hidden during list play.
            Util.setVisibility(opr_more_layout, isListPLay ? View.GONE : View.VISIBLE);

            // 初始化的时候值
            volumn_seekbar.setMax(maxVolume);
            light_seekbar.setMax(255);
            currentVolume = mAM.getStreamVolume(AudioManager.STREAM_MUSIC);
            volumn_seekbar.setProgress(currentVolume);
            ContentResolver cr = mContext.getContentResolver();
            try {
                // If the brightness setting is missing, the exception is swallowed and the bar
                // keeps its default progress.
                light_seekbar.setProgress(Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS));
            } catch (Settings.SettingNotFoundException localSettingNotFoundException) {
            }
            // The saved ratio is an index from 0 to 3. Any other value leaves no option checked.
            videoratio = shared.get("videoratio", Variable.DEFAULT_VIDEO_RATIO);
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
                default:
                    break;
            }

            // The listener is attached after the initial check call, so restoring the saved ratio
            // does not write it again or resize the video.
            video_screen_size.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(RadioGroup group, int id) {
                    if (id == R.id.video_50) {
                        shared.put("videoratio", 0);
                        setVideoSize(0);
                    } else if (id == R.id.video_75) {
                        shared.put("videoratio", 1);
                        setVideoSize(1);
                    } else if (id == R.id.video_100) {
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
                public void onClick(View v) {
                    download();
                    hideDialog();
                }

            });

            share_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    hideDialog();
                    videoPlayListener.share();
                }

            });

            airplay_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Sends the current videoUrl to DLNA; the dialog stays open.
                    airPlayUtil.openDLNA(videoUrl);
                }
            });

            volumn_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onProgressChanged(SeekBar seekbar, int i, boolean changed) {
                    // This is not limited to user drags. The setProgress calls in showMoreLayout
                    // also reach it and write back the volume that was just read.
                    mAM.setStreamVolume(AudioManager.STREAM_MUSIC, i, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                }
            });

            light_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onProgressChanged(SeekBar seekbar, int i, boolean changed) {
                    // Only user drags change the window brightness, so setting the bar in code
                    // never changes it.
                    if (changed) {
                        // mContext must be an Activity here, because the brightness is applied to
                        // its window.
                        WindowManager.LayoutParams lay = ((Activity)mContext).getWindow().getAttributes();
                        // Progress is scaled to a 0.01..1 fraction. 128 gives about 0.502, 1 gives
                        // about 0.0039 which is raised to 0.01, and 255 gives 1.
                        float f = i / 255.0F;
                        if (f >= 1) {
                            lay.screenBrightness = 1;
                        } else if (f < (float) 0.01) {
                            lay.screenBrightness = (float) 0.01;
                        } else {
                            lay.screenBrightness = f;
                        }
                        ((Activity)mContext).getWindow().setAttributes(lay);
                    }

                }
            });
            moredialog = new CustomDialog(mContext, view, R.style.myDialogTheme);
            // 自定义设置dialog层大小
            Window window = moredialog.getDialog().getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            layoutParams.width = (int) (dm.widthPixels * 0.7);
            layoutParams.height = dm.heightPixels;
            window.setAttributes(layoutParams);
            window.setGravity(Gravity.RIGHT);
            moredialog.showOfTypeTwoView();
        } else {
            // On later shows only download visibility is recomputed. Share, airplay and the extra
            // operations row keep the values set when the dialog was first built.
            if (canOffline && Variable.VIDEOCACHE) {
                Util.setVisibility(download_layout, View.VISIBLE);
            } else {
                Util.setVisibility(download_layout, View.GONE);
            }
            currentVolume = mAM.getStreamVolume(AudioManager.STREAM_MUSIC);
            volumn_seekbar.setProgress(currentVolume);
            // The value from getLightness is clamped into 0.01..1 and scaled to the bar's 0..255
            // range, so 0.5 gives 127.
            float f = getLightness(mContext);
            if (f >= 1) {
                f = 1;
            } else if (f <= (float) 0.01) {
                f = (float) 0.01;
            }
            light_seekbar.setProgress((int) (255 * f));
            moredialog.showOfTypeTwoView();
        }

    }

    @Override
    public void hideDialog() {
        super.hideDialog();
        // The dialog may never have been built, in which case only the base hide runs.
        if (moredialog != null) {
            moredialog.getDialog().dismiss();
        }
    }

    @Override
    public void doPauseOrResume() {
        super.doPauseOrResume();
        // After playback completes, pause/resume restarts from the beginning: the tracked position
        // is reset to -1, the video seeks to 0, both seek-bar progresses are cleared and the
        // completion flag is dropped.
        if (isComplete) {
            oldPosition = -1;
            video_view.seek(0);
            seek_bar.setProgress(0);
            seek_bar.setSecondaryProgress(0);
            isComplete = false;
        }
    }

    /**
     * This style has no danmaku: these overrides do nothing and getDanmakuUtil returns null, so
     * callers must handle null.
     */
    @Override
    public void pauseDanmu() {
    }

    @Override
    public void resumeDanmu() {
    }

    @Override
    public void seekTo() {
    }

    @Override
    public void showSendDanmuLayout() {
    }

    @Override
    public DanmakuUtil getDanmakuUtil() {
        return null;
    }

    /**
     * The receiver registered in init for volume changes; its onReceive has an empty body.
     */
    private class VolumnChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
        }

    }

}
