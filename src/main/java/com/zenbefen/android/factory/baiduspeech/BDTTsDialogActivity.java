/*
 * Keeps the speech settings dialog's choices in static fields: voice, start mode, speed and sleep
 * timer. It also keeps the on-screen controls in step with them. Each user change updates its
 * field and posts an EventUtil event tagged "BDTTsDialogActivity". Because the fields are static,
 * a later instance or subclass restores the last choices through initViewState. A subclass must
 * set a content view, then call initView before initViewState.
 */
package com.zenbefen.android.factory.baiduspeech;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.library.EventUtil;

/**
 * 弹出框
 */

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class BDTTsDialogActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Static, so it outlives the activity instance and is shared with subclasses; "男" and "女" are
     * the values written.
     */
    protected static String Speech_State = "男";  //默认(男)
    protected static String Start_State = "one_start";

    /**
     * Stored as the seek bar's progress value.
     */
    protected static int Source_State = 5;//语速
    /**
     * One of "close", "15", "30", "60" or "90"; any other value leaves no timer button checked on
     * restore.
     */
    protected static String Timer_State = "close";  //定时关闭. 关闭，15，30，60,90

    protected TextView male_speech_tv;
    protected TextView female_speech_tv;
    protected TextView more_start_tv;
    protected TextView one_start_tv;
    protected TextView close_rb_tv;

    protected RadioGroup time_rg;
    protected RadioButton time_rb_close, time_rb_15, time_rb_30, time_rb_60, time_rb_90;

    protected SeekBar speed_sb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The voice and start views are optional and are skipped when absent. speed_sb, time_rg and
     * close_rb_tv are used directly, so the layout must contain them. The timer buttons are only
     * stored here.
     */
    public void initView() {
        male_speech_tv = (TextView) findViewById(R.id.male_speech_tv);
        if (null != male_speech_tv) male_speech_tv.setOnClickListener(this);

        female_speech_tv = (TextView) findViewById(R.id.female_speech_tv);
        if (null != female_speech_tv) female_speech_tv.setOnClickListener(this);


        speed_sb = (SeekBar) findViewById(R.id.speed_sb);
        speed_sb.setOnSeekBarChangeListener(this);

        one_start_tv = (TextView) findViewById(R.id.one_start_tv);
        if (null != one_start_tv) one_start_tv.setOnClickListener(this);

        more_start_tv = (TextView) findViewById(R.id.more_start_tv);
        if (null != more_start_tv) more_start_tv.setOnClickListener(this);


        time_rg = (RadioGroup) findViewById(R.id.time_rg);
        time_rg.setOnCheckedChangeListener(this);


        close_rb_tv = (TextView) findViewById(R.id.close_rb_tv);
        close_rb_tv.setOnClickListener(this);


        time_rb_close = (RadioButton) findViewById(R.id.time_rb_close);
        time_rb_15 = (RadioButton) findViewById(R.id.time_rb_15);
        time_rb_30 = (RadioButton) findViewById(R.id.time_rb_30);
        time_rb_60 = (RadioButton) findViewById(R.id.time_rb_60);
        time_rb_90 = (RadioButton) findViewById(R.id.time_rb_90);


    }

    /**
     * Listeners are already attached by initView. Checking a timer button that was not checked
     * therefore fires onCheckedChanged and reposts "Timer", and a changed progress fires
     * onProgressChanged.
     */
    public void initViewState() {
        speed_sb.setProgress(Source_State);

        if (Timer_State.equals("close")) {
            time_rb_close.setChecked(true);
        } else if (Timer_State.equals("15")) {
            time_rb_15.setChecked(true);
        } else if (Timer_State.equals("30")) {
            time_rb_30.setChecked(true);
        } else if (Timer_State.equals("60")) {
            time_rb_60.setChecked(true);
        } else if (Timer_State.equals("90")) {
            time_rb_90.setChecked(true);
        }
    }


    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        // Each branch highlights the tapped view, whitens its partner, records the choice and
        // posts it. For example, tapping female sets "女" and posts "speech_female" with no value.
        if (v.getId() == R.id.male_speech_tv) {
            male_speech_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_right_btn_bg));
            female_speech_tv.setBackground(ContextCompat.getDrawable(mContext, R.color.white));
            Speech_State = "男";
            EventUtil.getInstance().post("BDTTsDialogActivity", "speech_man", null);
        } else if (v.getId() == R.id.female_speech_tv) {
            female_speech_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_right_btn_bg));
            male_speech_tv.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            Speech_State = "女";
            EventUtil.getInstance().post("BDTTsDialogActivity", "speech_female", null);
        } else if (v.getId() == R.id.one_start_tv) {
            one_start_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_right_btn_bg));
            more_start_tv.setBackground(ContextCompat.getDrawable(mContext, R.color.white));
            Start_State = "one_start";
            EventUtil.getInstance().post("BDTTsDialogActivity", "one_start", null);

        } else if (v.getId() == R.id.more_start_tv) {
            more_start_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_right_btn_bg));
            one_start_tv.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            Start_State = "more_start";
            EventUtil.getInstance().post("BDTTsDialogActivity", "more_start", null);

        } else if (v.getId() == R.id.close_rb_tv) {
            // Closes without touching the static choices, so they reappear next time.
            finish();
        }

    }


    @SuppressLint("NewApi")
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Posts the chosen string as the value of key "Timer". An unmatched id, such as -1 when
        // the group is cleared, changes nothing.
        if (checkedId == R.id.time_rb_close) {
            Timer_State = "close";
            EventUtil.getInstance().post("BDTTsDialogActivity", "Timer", "close");
        } else if (checkedId == R.id.time_rb_15) {
            Timer_State = "15";
            EventUtil.getInstance().post("BDTTsDialogActivity", "Timer", "15");
        } else if (checkedId == R.id.time_rb_30) {
            Timer_State = "30";
            EventUtil.getInstance().post("BDTTsDialogActivity", "Timer", "30");
        } else if (checkedId == R.id.time_rb_60) {
            Timer_State = "60";
            EventUtil.getInstance().post("BDTTsDialogActivity", "Timer", "60");
        } else if (checkedId == R.id.time_rb_90) {
            Timer_State = "90";
            EventUtil.getInstance().post("BDTTsDialogActivity", "Timer", "90");
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Also runs for programmatic setProgress, since fromUser is not checked. The event goes
        // out before Source_State is updated.
        EventUtil.getInstance().post("BDTTsDialogActivity", "source", progress);
        Source_State = progress;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }


    /**
     * 设置全屏显示
     */
    protected void setFullScreen() {
        // Sizes the window to the default display's full pixel width and height.
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth(); //设置宽度
        p.height = d.getHeight(); //设置高度
        getWindow().setAttributes(p);
    }


}
