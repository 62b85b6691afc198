/*
 * A variant of the speech dialog that turns voice and start mode into two extra RadioGroups. Every
 * radio button is drawn as a segment of a rounded outline in the main color. onCreate inflates the
 * layout, sizes the window and runs the base initView. It then wires the new groups to the shared
 * onCheckedChanged, restores the static choices and styles the controls. Choices go to the same
 * static fields and use the same event keys as the base class.
 */
package com.zenbefen.android.factory.baiduspeech;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class BDTTsDialogStyleTwoActivity extends BDTTsDialogActivity {

    private RadioButton male_tv, fmale_tv, one_start, more_start;

    private RadioGroup speech_layout, start_layout;

    /**
     * Field initializers run in declaration order, so corner exists before the radius arrays below
     * read it.
     */
    private int corner = Util.dip2px(17);

    /**
     * setCornerRadii takes x,y pairs for top-left, top-right, bottom-right and bottom-left. So
     * left rounds only the left corners, right only the right ones, mid none and all every corner.
     */
    private float[] leftCorner = new float[]{corner,corner,0,0,0,0,corner,corner};
    private float[] rightCorner = new float[]{0,0,corner,corner,corner,corner,0,0};
    private float[] midCorner = new float[]{0,0,0,0,0,0,0,0};
    private float[] allCorner = new float[]{corner,corner,corner,corner,corner,corner,corner,corner};

    /**
     * Read once when the activity is constructed; later changes to Variable.MAIN_COLOR do not
     * reach this instance.
     */
    private int defaultColor = Variable.MAIN_COLOR;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_speech_set_layout);
        setFullScreen();

        // Must follow setContentView, since it looks up inflated views, and precede initViewState,
        // which uses speed_sb and the timer buttons.
        initView();

        speech_layout = (RadioGroup) findViewById(R.id.speech_layout);

        male_tv = (RadioButton) findViewById(R.id.male_tv);
        fmale_tv = (RadioButton) findViewById(R.id.fmale_tv);

        start_layout = (RadioGroup) findViewById(R.id.start_layout);
        one_start = (RadioButton) findViewById(R.id.one_start);
        more_start = (RadioButton) findViewById(R.id.more_start);

        speech_layout.setOnCheckedChangeListener(this);
        start_layout.setOnCheckedChangeListener(this);

        // Listeners are attached first, so checking a saved button that was not already checked
        // posts its event again.
        initViewState();

        setWidgetofSolid();
    }

    @Override
    public void initViewState() {
        // Any value other than "男" selects the female button. Any Start_State not ending in
        // "one_start" selects more_start.
        if (Speech_State.equals("男")) {  //男
            male_tv.setChecked(true);
        } else {     //女
            fmale_tv.setChecked(true);
        }

        if (Start_State.endsWith("one_start")) {
            one_start.setChecked(true);
        } else {
            more_start.setChecked(true);
        }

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
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The base handles only timer ids, and the branches below handle only voice and start ids,
        // so each id is acted on once.
        super.onCheckedChanged(group, checkedId);

        if (checkedId == R.id.male_tv) {
            Speech_State = "男";
            EventUtil.getInstance().post("BDTTsDialogActivity", "speech_man", null);
        } else if (checkedId == R.id.fmale_tv) {
            Speech_State = "女";
            EventUtil.getInstance().post("BDTTsDialogActivity", "speech_female", null);
        } else if (checkedId == R.id.one_start) {
            Start_State = "one_start";
            EventUtil.getInstance().post("BDTTsDialogActivity", "one_start", null);

        } else if (checkedId == R.id.more_start) {
            Start_State = "more_start";
            EventUtil.getInstance().post("BDTTsDialogActivity", "more_start", null);
        }
    }

    /**
     * Timer row shape: close is the left end, 15, 30 and 60 are middle segments, and 90 is the
     * right end.
     */
    private void setWidgetofSolid() {

        male_tv.setBackgroundDrawable(getModuleIconSelector(1));
        fmale_tv.setBackgroundDrawable(getModuleIconSelector(3));
        one_start.setBackgroundDrawable(getModuleIconSelector(1));
        more_start.setBackgroundDrawable(getModuleIconSelector(3));


        time_rb_close.setBackgroundDrawable(getModuleIconSelector(1));
        time_rb_15.setBackgroundDrawable(getModuleIconSelector(2));
        time_rb_30.setBackgroundDrawable(getModuleIconSelector(2));
        time_rb_60.setBackgroundDrawable(getModuleIconSelector(2));
        time_rb_90.setBackgroundDrawable(getModuleIconSelector(3));

        time_rg.setBackground(getModuleIconSelector());

        speech_layout.setBackground(getModuleIconSelector());
        start_layout.setBackground(getModuleIconSelector());

        // -1 is opaque white. The first matching state set wins, so the empty set, which matches
        // every state, must come last. Checked text is white on the filled segment, and other text
        // takes the main color.
        int[] colors = new int[]{ -1,defaultColor};
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_checked};
        states[1] = new int[]{};
        ColorStateList colorList = new ColorStateList(states, colors);

        male_tv.setTextColor(colorList);
        fmale_tv.setTextColor(colorList);
        one_start.setTextColor(colorList);
        more_start.setTextColor(colorList);
        time_rb_close.setTextColor(colorList);
        time_rb_15.setTextColor(colorList);
        time_rb_30.setTextColor(colorList);
        time_rb_60.setTextColor(colorList);
        time_rb_90.setTextColor(colorList);
    }

    //1左边的按钮，2中间的按钮,3右边的按钮
    public StateListDrawable getModuleIconSelector(int position) {
        // 默认
        GradientDrawable drawableNormal = new GradientDrawable();
        // A position other than 1, 2 or 3 sets no radii, leaving square corners.
        if (position == 1)
            drawableNormal.setCornerRadii(leftCorner);
        else if (position == 2)
            drawableNormal.setCornerRadii(midCorner);
        else if (position == 3)
            drawableNormal.setCornerRadii(rightCorner);

        drawableNormal.setShape(GradientDrawable.RECTANGLE);
        drawableNormal.setColor(Color.TRANSPARENT);

        // 选中
        GradientDrawable drawableCilick = new GradientDrawable();
        if (position == 1)
            drawableCilick.setCornerRadii(leftCorner);
        else if (position == 2)
            drawableCilick.setCornerRadii(midCorner);
        else if (position == 3)
            drawableCilick.setCornerRadii(rightCorner);
        drawableCilick.setShape(GradientDrawable.RECTANGLE);
        drawableCilick.setColor(defaultColor);
        // Checked or selected shows the filled segment. The empty state list is the fallback and
        // must stay last, or it would shadow the others.
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_checked},
                drawableCilick);
        selector.addState(new int[]{android.R.attr.state_selected},
                drawableCilick);
        selector.addState(new int[]{},
                drawableNormal);

        return selector;
    }

    /**
     * Outline for a whole group: fully rounded, transparent inside and stroked in the main color,
     * so unchecked segments show only this border.
     */
    public GradientDrawable getModuleIconSelector() {
        GradientDrawable drawableNormal = new GradientDrawable();
        drawableNormal.setCornerRadii(allCorner);

        drawableNormal.setShape(GradientDrawable.RECTANGLE);
        drawableNormal.setStroke(Util.toDip(1f), defaultColor);
        drawableNormal.setColor(Color.TRANSPARENT);

        return drawableNormal;
    }

    @Override
    public void onClick(View v) {
        // Only close is handled here. Taps on the base class's voice or start views, if present,
        // do nothing, since those choices arrive through onCheckedChanged.
        if (v.getId()==R.id.close_rb_tv){
            finish();
        }
    }
}
