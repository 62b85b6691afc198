/*
 * Shows gift messages in two text slots taken in turn, each naming the sender, the gift and the
 * count with the gift icon at the start. Every message hides its slot again after three seconds
 * through a handler on the main looper, so addGift and the hiding both run on the UI thread.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.AnchorShowGiftContentBean;
import com.zenbefen.android.factory.modanchorshowstyle1.R;

/**
 * <p>文件描述：直播间送礼提示: 两条提示位轮流显示 "谁 送出 什么 x 数量", 3 秒后收起</p>
 */
public class AnchorShow1SendGiftAnim {

    private static final long SHOW_TIME = 3000;
    private final Context mContext;
    private final TextView[] giftViews;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Index of the slot used next, cycling 0, 1, 0; e.g. three gifts in a row go to slots a, b, a.
     */
    private int next;

    public AnchorShow1SendGiftAnim(Context context, View animLayout) {
        mContext = context;
        giftViews = new TextView[]{(TextView) animLayout.findViewById(R.id.view_gift_anim_a),
                (TextView) animLayout.findViewById(R.id.view_gift_anim_b)};
    }

    public void addGift(boolean isShow, Drawable giftIcon, AnchorShowGiftContentBean content, int count) {
        // Nothing happens when showing is off or the gift content is null, and the slot index does
        // not advance.
        if (!isShow || content == null) {
            return;
        }
        final TextView view = giftViews[next];
        next = (next + 1) % giftViews.length;
        view.setText(mContext.getString(R.string.anchorshow1_gift_anim, content.getSend_user_name(), content.getGoods_title(), count));
        view.setCompoundDrawablesWithIntrinsicBounds(giftIcon, null, null, null);
        view.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the slot's space, so the other slot does not shift when one hides.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.INVISIBLE);
            }
        }, SHOW_TIME);
    }
}
