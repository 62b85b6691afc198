/*
 * Draws a vertical strip of index labels and reports which label the finger is over. onDraw sizes
 * the strip from the label count at 25 dp per row, and shrinks the rows when they would not fit.
 * dispatchTouchEvent maps the touch height to a row using the same row height. A change of row is
 * sent to OnTouchingLetterChangedListener and shown in the TextView given by setDialog_tv, and
 * lifting the finger hides that TextView and clears the highlight.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;

import java.util.ArrayList;

/**
 * 自定义视图 侧滑索引
 */
public class HelpSlideBar extends View {

    /**
     * Labels drawn from top to bottom; setdefault_letters replaces the whole array.
     */
    private String[] default_letters = {"#"};
    /**
     * Index of the highlighted row, or -1 when none; it is set only while a finger is down.
     */
    private int choose = -1;// 选中
    private Paint paint = new Paint();
    private TextView dialog_tv;
    private OnTouchingLetterChangedListener listener;
    private boolean show_bg = false;
    /**
     * view_height records the height of the first draw and is then kept as the upper limit;
     * singleHeight is recomputed on each draw and also used to map touches.
     */
    private int view_height = 0, singleHeight = Util.toDip(25);
    private RelativeLayout.LayoutParams params;

    public HelpSlideBar(Context context) {
        super(context);
        initView();
    }

    public HelpSlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HelpSlideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();

    }

    public void setSelect_text_color(int select_text_color) {
        this.select_text_color = select_text_color;
    }

    /**
     * Copies the list into a new array; an empty list gives no labels and a bar one row tall.
     */
    public void setdefault_letters(ArrayList<String> name) {
        default_letters = new String[name.size()];
        for (int i = 0; i < name.size(); i++) {
            default_letters[i] = name.get(i);
        }
        postInvalidate();
    }

    public void setDialog_tv(TextView dialog_tv) {
        this.dialog_tv = dialog_tv;
    }

    private void initView() {
        // 30 dp wide and vertically centred at the right edge of a RelativeLayout parent; every
        // draw overwrites the height.
        params = new RelativeLayout.LayoutParams(Util.toDip(30), ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        setLayoutParams(params);
    }

    private int default_background_color = ConfigureUtils.parseColor("#10000000");
    private int default_text_color = ConfigureUtils.parseColor("#999999");
    private int default_select_text_color = ConfigureUtils.parseColor("#f19149");

    private int background_color = default_background_color;
    private int text_color = default_text_color;
    private int select_text_color = default_select_text_color;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int height = getHeight();// slide_view总高度
        int width = getWidth();// slide_view总宽度
        if (view_height == 0) {
            view_height = height;
        }
        singleHeight = Util.toDip(25);
        // For example, with 25 dp = 50 px and view_height 1000, four labels need 200 px, so the
        // bar becomes 250 px tall with one spare row; 26 labels need 1300 px, so the bar takes
        // 1000 px and each row shrinks to 38 px.
        if (singleHeight * default_letters.length < view_height) {
            params.height = singleHeight * default_letters.length + singleHeight;
        } else {
            params.height = view_height;
            singleHeight = view_height / default_letters.length;
        }
        // The layout params are reapplied on each draw, so the bar's height follows changes in the
        // label count.
        setLayoutParams(params);
        // The background tint appears only while a finger is down.
        if (show_bg) {
            canvas.drawColor(background_color);// 填充背景色
        }

        for (int i = 0; i < default_letters.length; i++) {
            paint.setColor(text_color);// 未选中的文字颜色
            paint.setTextSize((float) (singleHeight * 0.55));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            if (i == choose) {
                paint.setColor(select_text_color);// 选中的文字颜色
                paint.setFakeBoldText(true);
            }
            float xPos = width / 2 - paint.measureText(default_letters[i]) / 2;
            // The text baseline sits at the bottom of row i, so the text of row 0 ends at
            // singleHeight.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(default_letters[i], xPos, yPos, paint);
            // Resetting clears the colour and fake bold of the selected label before the next
            // label is drawn.
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        int action = event.getAction();
        float y = event.getY();
        int c_choose = choose;
        // The singleHeight from the last draw maps y to a row, so y = 100 with 38 px rows gives
        // row 2; rows below 0 or past the last label are ignored.
        int c = (int) (y / singleHeight);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                show_bg = true;
                // A notification happens only when the row changes and a listener is set;
                // dialog_tv must have been set beforehand, because it is used without a null
                // check.
                if (c_choose != c && listener != null) {
                    if (c >= 0 && c <= default_letters.length - 1) {
                        listener.onTouchingLetterChanged(default_letters[c]);
                        choose = c;
                        dialog_tv.setText(default_letters[c]);
                        dialog_tv.setVisibility(View.VISIBLE);
                        postInvalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                dialog_tv.setVisibility(View.GONE);
                show_bg = false;
                choose = -1;
                postInvalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (c_choose != c && listener != null) {
                    if (c >= 0 && c <= default_letters.length - 1) {
                        listener.onTouchingLetterChanged(default_letters[c]);
                        choose = c;
                        dialog_tv.setText(default_letters[c]);
                        dialog_tv.setVisibility(View.VISIBLE);
                        postInvalidate();
                    }
                }
                break;
        }
        // Every event is consumed here without calling super, so this view's dispatch never
        // reaches the onTouchEvent below.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return super.onTouchEvent(event);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

}
