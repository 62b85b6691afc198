/*
 * A bottom bar that maps each tappable child to a fixed integer code and passes it to a single
 * OnBottomViewListener. Visibility of the gift, host-menu and more-menu buttons comes from two
 * flags, isAnchor and isAllowReward. Each setter stores its flag and then reruns refresh, so the
 * setters can be called in any order and the result depends only on the latest values.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.modanchorshowstyle1.R;

/**
 * <p>文件描述：视频活动详情页底部栏. 点击回调的编号: 0 评论, 1 清屏, 2 分享, 3 刷新, 4 主播功能, 5 礼物, 6 菜单</p>
 */
public class AnchorShow1DetailBottomView extends FrameLayout {

    private final View comment;
    private final View gift;
    private final View hostMenu;
    private final View menuMore;
    private final TextView heartNum;
    private OnBottomViewListener listener;
    /**
     * Both flags start false, and refresh runs only from the two setters, so until one is called
     * the layout's own visibility stays in effect.
     */
    private boolean isAllowReward;
    private boolean isAnchor;

    public AnchorShow1DetailBottomView(Context context) {
        this(context, null);
    }

    public AnchorShow1DetailBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View root = LayoutInflater.from(context).inflate(R.layout.anchorshow1_detail_bottom_layout, this, true);
        comment = root.findViewById(R.id.anchorshow1_bottom_comment);
        gift = root.findViewById(R.id.anchorshow1_bottom_gift);
        hostMenu = root.findViewById(R.id.anchorshow1_bottom_host_menu);
        menuMore = root.findViewById(R.id.anchorshow1_bottom_menu_more);
        heartNum = (TextView) root.findViewById(R.id.anchorshow1_bottom_heart_num);
        click(comment, 0);
        click(root.findViewById(R.id.anchorshow1_bottom_clear), 1);
        click(root.findViewById(R.id.anchorshow1_bottom_share), 2);
        click(root.findViewById(R.id.anchorshow1_bottom_refresh), 3);
        click(hostMenu, 4);
        click(gift, 5);
        click(menuMore, 6);
    }

    /**
     * The listener field is read at tap time, not at binding time, so setOnBottomViewListener may
     * be called after construction; with no listener set, taps are ignored.
     */
    private void click(View view, final int code) {
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBottomView(code);
                }
            }
        });
    }

    private void refresh() {
        // Example: isAnchor false and isAllowReward true show the gift and the more menu and hide
        // the host menu; isAnchor true shows only the host menu of the three, whatever
        // isAllowReward is.
        gift.setVisibility(isAllowReward && !isAnchor ? VISIBLE : GONE);
        hostMenu.setVisibility(isAnchor ? VISIBLE : GONE);
        menuMore.setVisibility(isAnchor ? GONE : VISIBLE);
    }

    public void setOnBottomViewListener(OnBottomViewListener listener) {
        this.listener = listener;
    }

    /** 预告、直播和回看的底部栏相同 */
    public AnchorShow1DetailBottomView setTimeStatus(int timeStatus) {
        return this;
    }

    /**
     * Returns this so calls can be chained.
     */
    public AnchorShow1DetailBottomView setIsAnchor(boolean isAnchor) {
        this.isAnchor = isAnchor;
        refresh();
        return this;
    }

    public void setIsAllowReward(boolean isAllowReward) {
        this.isAllowReward = isAllowReward;
        refresh();
    }

    /** 新版直播带货: 底部栏不变 */
    public void setNewLiveDelivery(boolean newLiveDelivery) {
    }

    /**
     * The raw count is shown unformatted; 12345 appears as "12345".
     */
    public void setHeartNum(int num) {
        heartNum.setText(String.valueOf(num));
    }

    /** 清屏时只留清屏按钮 */
    public void showOrHideChatView(boolean clearScreen) {
        // INVISIBLE rather than GONE keeps the comment button's space, so the other buttons do not
        // shift when the screen is cleared.
        comment.setVisibility(clearScreen ? INVISIBLE : VISIBLE);
    }

    /**
     * Returns the same view whose visibility refresh controls.
     */
    public View getHostMenu() {
        return hostMenu;
    }

    public View getMenuMore() {
        return menuMore;
    }

    public interface OnBottomViewListener {
        void onBottomView(int view);
    }
}
