/*
 * Inflates a video control bar (play/pause icon, seek bar, time text) and drives an HgAliPlayer
 * handed in through setVideoPlay. The player side pushes position updates into onUpdateProgress
 * and end of playback into onCompletion. A tap on the icon pauses or resumes the player, and
 * releasing the seek bar seeks to its value. The icon's selected state means paused and is kept in
 * step with the paused field. setVideoPlay must be called before any tap or onCompletion, since
 * those call the player directly.
 */
package com.zenbefen.android.factory.detail.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenbefen.android.factory.aliplayer.base.HgAliPlayer;
import com.zenbefen.android.factory.aliplayer.bean.HgAliPlayerInfo;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modanchorshowbase.R;

public class AnchorDetailControlView extends FrameLayout implements SeekBar.OnSeekBarChangeListener {
    protected Context mContext;
    protected View root_view;

    public ImageView detail_video_control;
    private SeekBar detail_video_control_sb;
    private TextView detail_video_times;

    private HgAliPlayer videoPlayer;

    /**
     * Set by the tap handler. onUpdateProgress clears it once a position above zero arrives, then
     * applies it to the icon.
     */
    private boolean paused = false;

    /**
     * Returns this so the call can be chained after construction.
     */
    public AnchorDetailControlView setVideoPlay(HgAliPlayer videoPlay) {
        videoPlayer = videoPlay;
        return this;
    }

    public AnchorDetailControlView(@NonNull Context context) {
        this(context, null);
    }

    public AnchorDetailControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnchorDetailControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    protected void init() {
        // With a null parent, the layout root's own layout_ attributes are dropped, and addView
        // gives it default parameters.
        root_view = LayoutInflater.from(mContext).inflate(R.layout.anchor_detail_layout_video_control, null);
        addView(root_view);
        initView(); //初始化相关UI
    }

    private void initView() {
        detail_video_control = (ImageView) root_view.findViewById(R.id.anchorshow1_detail_video_control);
        detail_video_control_sb = (SeekBar) root_view.findViewById(R.id.anchorshow1_detail_video_control_sb);
        detail_video_times = (TextView) root_view.findViewById(R.id.anchorshow1_detail_video_times);
        detail_video_control.setSelected(false); //默认非暂停状态
        detail_video_control_sb.setOnSeekBarChangeListener(this);
        detail_video_control.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Log.e("UpdateProgress", " pause or start");
                // Selected means paused, so this branch resumes and the else branch pauses.
                if (detail_video_control.isSelected()) { //已暂停
                    paused = false;
                    detail_video_control.setSelected(false); //继续播放
                    videoPlayer.onResumePlay();
                } else { //正在播放
                    paused = true;
                    detail_video_control.setSelected(true);//暂停
                    videoPlayer.onPausePlay();
                }
            }
        });
    }

    public void onUpdateProgress(HgAliPlayerInfo hgAliPlayerInfo) {
        // Integer division truncates: a duration of 125300 gives 125 seconds, which also becomes
        // the seek bar maximum, so bar values are whole seconds.
        int length = hgAliPlayerInfo.getDuration() / 1000;  //进度总长:秒
        int progress = hgAliPlayerInfo.getCurrentPosition() / 1000;  //当前进度:秒
        detail_video_control_sb.setMax(length);
        if (length > 0) {
            // While paused at position 0, the bar and text keep their last values. Any position
            // above zero counts as playing again and clears paused.
            if (!paused || progress > 0) {
                paused = false;
                detail_video_control_sb.setProgress(progress);  //进度
                // For progress 65 and length 125 this shows "01:05/02:05". Minutes are not wrapped
                // into hours, so 3725 seconds shows as "62:05".
                detail_video_times.setText(String.format("%02d:%02d/%02d:%02d", progress / 60, progress % 60, length / 60, length % 60)); //进度时间
            }
            detail_video_control.setSelected(paused);
        } else {
            // A zero or negative duration resets the display and leaves the icon state unchanged.
            detail_video_control_sb.setProgress(0);
            detail_video_times.setText("00:00/00:00"); //进度时间
        }
    }

    public void onCompletion(HgAliPlayerInfo hgAliPlayerInfo) {
        // Marks the icon as paused, so the next tap goes down the resume branch.
        detail_video_control.setSelected(true);
        videoPlayer.onStopPlay();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (videoPlayer != null) {
            // The value passed is in the bar's unit, whole seconds as set by onUpdateProgress.
            // Drags made before setVideoPlay are ignored.
            videoPlayer.seekTo(seekBar.getProgress());
        }
    }

}
