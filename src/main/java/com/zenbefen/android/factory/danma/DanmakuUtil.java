/*
 * Keeps a list of queued comments and a clock worked out as basePosition plus the uptime elapsed
 * since baseTime. A self-rescheduling tick runnable, posted on the layer view, compares that clock
 * with each comment's time every 100 ms to add, move or remove TextViews. start must be called
 * once to begin ticking; pause freezes the clock, resume restarts it, and seekto jumps it and lets
 * all comments play again. Playback never removes items; only clear does, so the list grows with
 * every addDanmaku.
 */
package com.zenbefen.android.factory.danma;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹幕层: 盖在画面上的一层视图. 每条弹幕有出现时间 (毫秒, 跟播放进度对齐), 到时滚动弹幕从右向左飘过,
 * 顶部/底部弹幕停在那里一会儿. 时钟由 start/pause/resume/seekto 控制.
 * 弹幕类型: 1 滚动, 2 顶部, 3 底部; 屏蔽位置 (hideDanmaPositon): 0 不屏蔽, 1 顶部, 2 滚动, 3 底部,
 * 4 顶部+滚动, 5 全部, 6 顶部+底部, 7 滚动+底部.
 */
public class DanmakuUtil {

    public static final int TYPE_SCROLL = 1;
    public static final int TYPE_TOP = 2;
    public static final int TYPE_BOTTOM = 3;
    /**
     * Scrolling comments stay on screen for 6 s and top and bottom ones for 4 s; both are checked
     * on 100 ms ticks.
     */
    private static final long SCROLL_DURATION = 6000;
    private static final long FIX_DURATION = 4000;
    private static final long TICK = 100;
    /**
     * Indexed as BLOCKED[hidePosition][column], with column 0 for top, 1 for scroll and 2 for
     * bottom; for example, row 6 blocks top and bottom but lets scrolling comments through.
     */
    private static final boolean[][] BLOCKED = {
            {false, false, false}, {true, false, false}, {false, true, false}, {false, false, true},
            {true, true, false}, {true, true, true}, {true, false, true}, {false, true, true}};

    private final Context mContext;
    private final FrameLayout danmakuView;
    private final List<Item> items = new ArrayList<>();
    /**
     * Caps the number of child views in the layer. A comment that comes due while the layer is at
     * the cap is marked shown and skipped until the next seekto.
     */
    private int maxVisible = 40;
    private int hidePosition;
    private boolean started, paused;
    /**
     * While running, the clock reads basePosition plus the uptime elapsed since baseTime; start,
     * pause, resume and seekto rebase these values.
     */
    private long basePosition, baseTime;

    private static class Item {
        String text;
        int type, padding, textSize, textColor;
        boolean self, shown;
        long time;
        TextView view;
    }

    public DanmakuUtil(Context context) {
        this.mContext = context;
        this.danmakuView = new FrameLayout(context);
        danmakuView.setClickable(false);
    }

    /** @param hideDanmaPosition 屏蔽的位置  @param maxInScreen 同屏最多几条 */
    public void init(int hideDanmaPosition, int maxInScreen) {
        hideDanmaPositon(hideDanmaPosition);
        setMaxVisiableInScreen(maxInScreen);
    }

    public View getDanmakuView() {
        return danmakuView;
    }

    public void setDanmaAlpha(float alpha) {
        danmakuView.setAlpha(alpha);
    }

    public void setMaxVisiableInScreen(int max) {
        this.maxVisible = max;
    }

    public void hideDanmaPositon(int position) {
        // Out-of-range values fall back to 0 (nothing blocked), which keeps the BLOCKED row lookup
        // in bounds.
        this.hidePosition = position >= 0 && position < BLOCKED.length ? position : 0;
    }

    /**
     * 加一条弹幕
     *
     * @param self     自己发的 (加边框)
     * @param fromLive 直播收到的, 立刻出现
     * @param time     出现的播放位置 (毫秒)
     */
    public void addDanmaku(String text, int type, int padding, boolean self, boolean fromLive, long time, int textSize, int textColor) {
        Item item = new Item();
        item.text = text;
        item.type = type;
        item.padding = padding;
        item.self = self;
        // Live comments are stamped with the current clock, so they come due on the next tick.
        item.time = fromLive ? getCurrentPosition() : time;
        item.textSize = textSize;
        item.textColor = textColor;
        items.add(item);
    }

    /** 当前弹幕时钟 (毫秒) */
    public long getCurrentPosition() {
        // Example: with basePosition 5000, resumed at uptime 100000 and read at 102500, this
        // returns 7500. Before start or while paused it returns basePosition unchanged.
        return started && !paused ? basePosition + SystemClock.uptimeMillis() - baseTime : basePosition;
    }

    public void start() {
        // Only the first call posts tick; nothing resets started, so later calls do nothing.
        if (!started) {
            started = true;
            paused = false;
            // basePosition is left as it is, so a seekto before start sets where the clock begins.
            baseTime = SystemClock.uptimeMillis();
            // 挂在弹幕层上: 层从界面上拿掉后时钟就停了
            danmakuView.removeCallbacks(tick);
            danmakuView.post(tick);
        }
    }

    public void pause() {
        if (started && !paused) {
            // Freezes the clock by folding the elapsed time into basePosition before setting
            // paused, since getCurrentPosition reads paused.
            basePosition = getCurrentPosition();
            paused = true;
        }
    }

    public void resume() {
        if (started && paused) {
            paused = false;
            // Restarting baseTime here keeps the paused interval out of the clock.
            baseTime = SystemClock.uptimeMillis();
        }
    }

    public boolean isPaused() {
        return paused;
    }

    /** 跳到播放位置: 之后的弹幕重新出现 */
    public void seekto(long position) {
        // Works whether the clock is running or paused; when paused, the clock simply holds the
        // new position.
        basePosition = position;
        baseTime = SystemClock.uptimeMillis();
        // Clearing the views and shown flags lets every item whose window covers the new position
        // appear again on the next tick, including ones shown before.
        danmakuView.removeAllViews();
        for (Item item : items) {
            item.view = null;
            item.shown = false;
        }
    }

    /** 清掉所有弹幕 */
    public void clear() {
        // Cleared items are gone for good, and their views are removed at once.
        items.clear();
        danmakuView.removeAllViews();
    }

    public void show() {
        danmakuView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        danmakuView.setVisibility(View.GONE);
    }

    /**
     * Keeps rescheduling itself every TICK ms even while paused, doing nothing but waiting.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            if (!paused) {
                long now = getCurrentPosition();
                for (Item item : items) {
                    long life = item.type == TYPE_SCROLL ? SCROLL_DURATION : FIX_DURATION;
                    // On each tick an item is either due and not yet shown, expired with a view,
                    // or on screen and scrolling. A shown item that was blocked has no view and is
                    // left alone.
                    if (!item.shown && item.time <= now && now < item.time + life) {
                        showItem(item);
                    } else if (item.view != null && now >= item.time + life) {
                        danmakuView.removeView(item.view);
                        item.view = null;
                    } else if (item.view != null && item.type == TYPE_SCROLL) {
                        // Example: with a layer 1000 px wide and a view 200 px wide, 3 s into a 6
                        // s life gives progress 0.5 and translationX 1000 - 0.5*1200 = 400. At
                        // progress 1 the view sits fully off the left edge at -200.
                        float progress = (now - item.time) * 1f / life;
                        item.view.setTranslationX(danmakuView.getWidth() - progress * (danmakuView.getWidth() + item.view.getWidth()));
                    }
                }
            }
            danmakuView.postDelayed(this, TICK);
        }
    };

    private void showItem(Item item) {
        // Any type other than 2 or 3 is treated as scrolling.
        int type = item.type == TYPE_TOP || item.type == TYPE_BOTTOM ? item.type : TYPE_SCROLL;
        boolean blocked = BLOCKED[hidePosition][type == TYPE_TOP ? 0 : type == TYPE_SCROLL ? 1 : 2];
        item.shown = true;
        // shown is set before this check, so a blocked or over-cap comment is dropped rather than
        // retried on later ticks.
        if (blocked || danmakuView.getChildCount() >= maxVisible) {
            return;
        }
        TextView view = new TextView(mContext);
        view.setText(item.text);
        view.setTextColor(item.textColor);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.textSize);
        view.setSingleLine(true);
        view.setPadding(item.padding, 0, item.padding, 0);
        if (item.self) {
            GradientDrawable border = new GradientDrawable();
            // Comments from the user get a 2 px outline in their text color.
            border.setStroke(2, item.textColor);
            view.setBackground(border);
        }
        // The row is the current child count mod 6, so lanes cycle through six slots whatever the
        // type; for example, with 8 children the next comment goes to row 2.
        int row = danmakuView.getChildCount() % 6;
        // Line height is 1.5 times the text size in pixels; for example, 16 sp at scaledDensity 2
        // gives 48 px, so row 2 sits 96 px from its edge.
        int lineHeight = (int) (item.textSize * mContext.getResources().getDisplayMetrics().scaledDensity * 1.5f);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, type == TYPE_BOTTOM ? Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL
                : type == TYPE_TOP ? Gravity.TOP | Gravity.CENTER_HORIZONTAL : Gravity.TOP | Gravity.START);
        if (type == TYPE_BOTTOM) {
            lp.bottomMargin = row * lineHeight;
        } else {
            lp.topMargin = row * lineHeight;
        }
        if (type == TYPE_SCROLL) {
            // Starts just past the right edge, so it is off screen until the next tick moves it
            // in.
            view.setTranslationX(danmakuView.getWidth());
        }
        danmakuView.addView(view, lp);
        item.view = view;
    }
}
