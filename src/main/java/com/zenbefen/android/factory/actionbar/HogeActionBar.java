/*
 * Builds a fixed-height bar entirely in code: a left row holding a back slot and extra buttons, a
 * right row of menus, a centred title area and a bottom line. Buttons are kept in two SparseArrays
 * keyed by the caller's id, so adding the same id again replaces the earlier view. Each click goes
 * to the one OnMenuClickListener with that id; the back slot always reports BACK_ID. Every added
 * view is first detached from any old parent and given default layout params when it has none. The
 * progress bar is created lazily and placed by the page; progress calls do nothing before that.
 */
package com.zenbefen.android.factory.actionbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 自定义导航栏：左边返回键和左侧按钮，中间标题（文字或自定义View），右边菜单按钮，底部分割线。
 * 返回键的id固定为 -2，其它按钮用添加时给的id回调 OnMenuClickListener。
 */
public class HogeActionBar extends BaseActionBar {
    /** 返回键的id */
    public static final int BACK_ID = -2;
    /** 标题超过这个长度时截断（setTitleWithLength） */
    private static final int TITLE_MAX_LENGTH = 12;

    /**
     * Receives the caller's id of the tapped button, or BACK_ID for the back slot, together with
     * the tapped view.
     */
    public interface OnMenuClickListener {
        void onMenuClick(int id, View view);
    }

    /**
     * Called on a long press of the back slot with BACK_ID. The press counts as handled only while
     * such a listener is set.
     */
    public interface OnBackLongClickListener {
        void OnBackLongClickListener(int id, View view);
    }

    /**
     * dp(48) in pixels, fixed at construction. It is also the side of square buttons and the width
     * kept free for the title on each side.
     */
    private final int barHeight;
    private LinearLayout leftLayout;
    private FrameLayout backLayout;
    private LinearLayout titleLayout;
    private TextView titleText;
    private LinearLayout menuLayout;
    private View divider;
    private ProgressBar progressBar;

    /** 左侧按钮（不含返回键） */
    private final SparseArray<View> leftViews = new SparseArray<>();
    /** 右侧菜单 */
    private final SparseArray<View> menus = new SparseArray<>();
    /** 自定义标题View，为null时显示标题文字 */
    private View customTitleView;

    private OnMenuClickListener menuClickListener;
    private OnBackLongClickListener backLongClickListener;

    /** 模块要求隐藏导航栏（横屏、全屏视频、子页面等） */
    private boolean hide_actionBar = false;

    public HogeActionBar(Context context) {
        this(context, null);
    }

    public HogeActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        barHeight = dp(48);
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));
        // 背景默认白色；调用者会改颜色和透明度（getBackground().setAlpha）
        setBackground(new ColorDrawable(Color.WHITE));
        // Must run after barHeight is assigned, because initViews uses it for the title margins.
        initViews(context);
    }

    private void initViews(Context context) {
        // 左侧：返回键 + 左侧按钮
        leftLayout = new LinearLayout(context);
        leftLayout.setOrientation(LinearLayout.HORIZONTAL);
        leftLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams leftParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        // Children go in as left row, menu row, title, then divider. Later children draw on top,
        // so the title sits above both rows and the divider above everything.
        addView(leftLayout, leftParams);

        backLayout = new FrameLayout(context);
        // Hidden until setBackView gives it a child, so an empty slot takes no width.
        backLayout.setVisibility(View.GONE);
        backLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuClickListener != null) {
                    menuClickListener.onMenuClick(BACK_ID, v);
                }
            }
        });
        backLayout.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (backLongClickListener != null) {
                    backLongClickListener.OnBackLongClickListener(BACK_ID, v);
                    return true;
                }
                // Returning false leaves the long press unhandled when no listener is set.
                return false;
            }
        });
        leftLayout.addView(backLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // 右侧菜单
        menuLayout = new LinearLayout(context);
        menuLayout.setOrientation(LinearLayout.HORIZONTAL);
        // With RIGHT gravity and new menus inserted at index 0 (see addMenu), the first menu added
        // stays at the right edge.
        menuLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        LayoutParams menuParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        menuParams.addRule(ALIGN_PARENT_RIGHT);
        menuParams.addRule(CENTER_VERTICAL);
        addView(menuLayout, menuParams);

        // 中间标题
        titleLayout = new LinearLayout(context);
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        titleLayout.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titleParams.addRule(CENTER_IN_PARENT);
        // One bar height of margin on each side limits the title to the parent width minus two
        // square buttons. For example, 1080 px at density 3 leaves 1080 - 2*144 = 792 px. Extra
        // buttons on a side get no further room.
        titleParams.leftMargin = barHeight;
        titleParams.rightMargin = barHeight;
        addView(titleLayout, titleParams);

        titleText = new TextView(context);
        titleText.setGravity(Gravity.CENTER);
        titleText.setSingleLine(true);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleText.setTextColor(Color.parseColor("#333333"));
        titleLayout.addView(titleText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // 底部分割线
        divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#333333"));
        // The height is 1 raw pixel, not dp, so the line is one pixel thick on every density.
        LayoutParams dividerParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        dividerParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(divider, dividerParams);
    }

    private int dp(float value) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. At density 1.5, dp(3) is 4.5
        // + 0.5 → 5 px and dp(48) is 72 px.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()) + 0.5f);
    }

    // ------------------------------------------------------------ listeners

    public void setMenuClickListener(OnMenuClickListener listener) {
        this.menuClickListener = listener;
    }

    public void setOnBackLongClickListener(OnBackLongClickListener listener) {
        this.backLongClickListener = listener;
    }

    // ------------------------------------------------------------ hide flag

    public void setHide_actionBar(boolean hide_actionBar) {
        this.hide_actionBar = hide_actionBar;
    }

    /**
     * Only stored and returned. Nothing in this class hides the bar based on it, so whoever reads
     * isHide_actionBar decides.
     */
    public boolean isHide_actionBar() {
        return hide_actionBar;
    }

    // ------------------------------------------------------------ back view

    /**
     * 返回键图标，按导航栏高度显示成方形按钮
     */
    public void setBackView(int resId) {
        setBackView(resId, true);
    }

    /**
     * @param defaultSize true：方形按钮（导航栏高度）；false：按图片原大小显示（如左上角logo）
     */
    public void setBackView(int resId, boolean defaultSize) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(resId);
        // Square case: the icon is scaled down to fit inside barHeight less 12 dp of padding per
        // side, which is about 24 dp at the default 48 dp bar.
        if (defaultSize) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            int padding = dp(12);
            imageView.setPadding(padding, padding, padding, padding);
            imageView.setLayoutParams(new FrameLayout.LayoutParams(barHeight, barHeight, Gravity.CENTER_VERTICAL));
        } else {
            // Free-size case keeps the image's aspect ratio with its height matching the bar, so
            // the width follows the image, as for a wide logo.
            imageView.setAdjustViewBounds(true);
            imageView.setPadding(dp(10), dp(8), dp(4), dp(8));
            imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL));
        }
        setBackView(imageView);
    }

    /**
     * 用自定义View作为返回键（点击仍回调id -2）
     */
    public void setBackView(View view) {
        // Any previous back view is dropped first, so there is at most one child and getBackView
        // can read index 0.
        backLayout.removeAllViews();
        if (view == null) {
            backLayout.setVisibility(View.GONE);
            return;
        }
        detach(view);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        FrameLayout.LayoutParams params;
        // Copying through MarginLayoutParams keeps the caller's margins as well as the size. Plain
        // params keep only width and height, and a view with no params gets WRAP_CONTENT both
        // ways.
        if (lp instanceof MarginLayoutParams) {
            params = new FrameLayout.LayoutParams((MarginLayoutParams) lp);
        } else if (lp != null) {
            params = new FrameLayout.LayoutParams(lp);
        } else {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Gravity is always replaced with CENTER_VERTICAL, even if the caller set another value.
        params.gravity = Gravity.CENTER_VERTICAL;
        backLayout.addView(view, params);
        backLayout.setVisibility(View.VISIBLE);
    }

    public View getBackView() {
        return backLayout.getChildCount() > 0 ? backLayout.getChildAt(0) : null;
    }

    // ------------------------------------------------------------ title

    public void setTitle(String title) {
        // Only the text changes. A custom view set by setTitleView stays in place, so both would
        // show side by side.
        titleText.setText(title);
        titleText.setVisibility(View.VISIBLE);
    }

    /**
     * 网页标题等长文字：超过 TITLE_MAX_LENGTH 个字时截断加 "..."
     */
    public void setTitleWithLength(String title) {
        // Cuts by char count: a 15-character title becomes its first 12 characters plus "...", 15
        // in all. Titles of 12 or fewer pass unchanged, and null reaches setText, which shows
        // empty text.
        if (title != null && title.length() > TITLE_MAX_LENGTH) {
            title = title.substring(0, TITLE_MAX_LENGTH) + "...";
        }
        setTitle(title);
    }

    public String getTitle() {
        // The null check returns "" for missing text, so callers never get null.
        return titleText.getText() == null ? "" : titleText.getText().toString();
    }

    public void setTitleColor(int color) {
        titleText.setTextColor(color);
    }

    public void setTitleTextSize(float size) {
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * 中间放自定义View（搜索框、Tab、logo等），标题文字隐藏
     */
    public void setTitleView(View view) {
        // Clearing first also empties and hides the text title, so passing null leaves the centre
        // blank.
        removeTitleViews();
        if (view == null) {
            return;
        }
        detach(view);
        titleText.setVisibility(View.GONE);
        customTitleView = view;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A view without params gets WRAP_CONTENT by MATCH_PARENT. Existing params are kept, and
        // LinearLayout converts them if they are of another type.
        if (lp == null) {
            titleLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            titleLayout.addView(view);
        }
    }

    /**
     * 去掉自定义标题View，文字标题也清空隐藏
     */
    public void removeTitleViews() {
        // Walks from the last child down so removeViewAt does not shift indexes still to be
        // visited. titleText is the one child kept.
        for (int i = titleLayout.getChildCount() - 1; i >= 0; i--) {
            if (titleLayout.getChildAt(i) != titleText) {
                titleLayout.removeViewAt(i);
            }
        }
        customTitleView = null;
        titleText.setText("");
        titleText.setVisibility(View.GONE);
    }

    /**
     * 当前的标题View：自定义的优先，否则是标题文字
     */
    public View getTitleView() {
        return customTitleView != null ? customTitleView : titleText;
    }

    // ------------------------------------------------------------ right menus

    public View addMenu(int id, int resId) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(resId);
        return addMenu(id, imageView, true);
    }

    public View addMenu(int id, View view) {
        return addMenu(id, view, true);
    }

    /**
     * 添加右侧菜单；先加的在最右边。同一id再次添加时替换原来的。
     * 点击回调 onMenuClick(id, view)（View自己设了点击事件的除外）
     *
     * @param defaultSize View没有布局参数时：true 方形按钮（导航栏高度，图片居中），false 按内容宽度
     */
    public View addMenu(final int id, View view, boolean defaultSize) {
        if (view == null) {
            return null;
        }
        // Removing the old view under this id first turns a repeated id into a replacement,
        // dropping it from both the row and the map.
        removeMenu(id);
        detach(view);
        prepareButton(id, view, defaultSize);
        // Index 0 puts each new menu left of the earlier ones: adding A then B gives B, A, with A
        // at the right edge. A replaced id therefore moves to the leftmost place.
        menuLayout.addView(view, 0);
        menus.put(id, view);
        return view;
    }

    public View getMenu(int id) {
        return menus.get(id);
    }

    public void removeMenu(int id) {
        // Only views registered through addMenu are found. An unknown id does nothing.
        View view = menus.get(id);
        if (view != null) {
            menuLayout.removeView(view);
            menus.remove(id);
        }
    }

    public void removeAllMenu() {
        // Clears the row and the id map together so they stay in step.
        menuLayout.removeAllViews();
        menus.clear();
    }

    // ------------------------------------------------------------ left views

    public View addLeftView(int id, View view) {
        return addLeftView(id, view, true);
    }

    /**
     * 添加到返回键右边的按钮
     */
    public View addLeftView(int id, View view, boolean defaultSize) {
        if (view == null) {
            return null;
        }
        removeLeftView(id);
        detach(view);
        prepareButton(id, view, defaultSize);
        // Appended at the end, so from the left the order is the back slot, then left views in the
        // order added. A replaced id moves to the end.
        leftLayout.addView(view);
        leftViews.put(id, view);
        return view;
    }

    public void removeLeftView(int id) {
        View view = leftViews.get(id);
        if (view != null) {
            leftLayout.removeView(view);
            leftViews.remove(id);
        }
    }

    /**
     * 去掉左侧按钮和返回键
     */
    public void removeAllLeftView() {
        // Removes only the registered views. backLayout, the row's first child, stays in place for
        // later setBackView calls.
        for (int i = 0; i < leftViews.size(); i++) {
            leftLayout.removeView(leftViews.valueAt(i));
        }
        leftViews.clear();
        // Leaves the back slot empty and hidden, the same state as setBackView(null).
        backLayout.removeAllViews();
        backLayout.setVisibility(View.GONE);
    }

    /**
     * 调用者给了布局参数的按原样用（外边距保留）；没给的按 defaultSize 定大小
     */
    private void prepareButton(final int id, final View view, boolean defaultSize) {
        // Default sizing applies only when the view has no params of its own. Any such view
        // becomes a barHeight square; an ImageView also gets CENTER_INSIDE, plus 12 dp padding
        // unless its left or top padding is already set.
        if (defaultSize && view.getLayoutParams() == null) {
            if (view instanceof ImageView) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                if (view.getPaddingLeft() == 0 && view.getPaddingTop() == 0) {
                    int padding = dp(12);
                    view.setPadding(padding, padding, padding, padding);
                }
            }
            view.setLayoutParams(new LinearLayout.LayoutParams(barHeight, barHeight));
        } else if (view.getLayoutParams() == null) {
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // 调用者自己设过点击事件的View（如积分、我的）保持自己的处理
        if (!view.hasOnClickListeners()) {
            // The listener is attached only when none exists. A view added again therefore keeps
            // the callback with the id from its first add, even under a new id.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (menuClickListener != null) {
                        menuClickListener.onMenuClick(id, v);
                    }
                }
            });
        }
    }

    private static void detach(View view) {
        // A view that still has a parent would make addView throw IllegalStateException, so it is
        // removed from that parent first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    // ------------------------------------------------------------ divider

    public void setDividerColor(int color) {
        divider.setBackgroundColor(color);
    }

    public void setDividerVisible(boolean visible) {
        divider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void hideDivider() {
        setDividerVisible(false);
    }

    // ------------------------------------------------------------ progress

    /**
     * 导航栏下面的横向进度条（上传进度等），由页面加到根布局里，位置在导航栏下面
     */
    public ProgressBar initActionBarProgressBar() {
        // Created once and reused. This class never adds it to a parent, so the page must place it
        // under the bar, and setProgress and hideProgress do nothing until this has been called.
        if (progressBar == null) {
            progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setMax(100);
            progressBar.setProgress(0);
            progressBar.setVisibility(View.GONE);
            // The params are RelativeLayout params, which a RelativeLayout parent uses directly.
            // The height is dp(3).
            progressBar.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(3)));
        }
        return progressBar;
    }

    public void setProgress(int progress) {
        if (progressBar == null) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        // Clamps to 0..100, so 150 shows as 100 and -5 as 0. Each call also makes the bar visible
        // again.
        progressBar.setProgress(Math.max(0, Math.min(100, progress)));
    }

    /**
     * 完成：进度走满后隐藏
     */
    public void hideProgress() {
        hideProgress(true);
    }

    /**
     * @param finished true：完成（进度置满）；false：失败或取消，直接隐藏并清零
     */
    public void hideProgress(boolean finished) {
        if (progressBar == null) {
            return;
        }
        // Sets 100 or 0 and hides the bar in the same call. A later setProgress shows it again
        // starting from its own value.
        progressBar.setProgress(finished ? 100 : 0);
        progressBar.setVisibility(View.GONE);
    }
}
