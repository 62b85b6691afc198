/*
 * Each addHeart call creates a new ImageView at the bottom center, animates it and removes it when
 * the animation ends. Several hearts can therefore float at once, and the frame keeps no state of
 * its own.
 */
package com.zenbefen.android.factory.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.Util;

/**
 * <p>文件描述：点赞飘心: 每个心从底部升起并淡出</p>
 */
public class AnchorShowFavorView extends FrameLayout {

    public AnchorShowFavorView(Context context) {
        super(context);
    }

    public AnchorShowFavorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeart() {
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(R.drawable.anchorshow1_heart);
        // Each heart is a 28dp square pinned to the bottom center of the frame.
        addView(heart, new LayoutParams(Util.dip2px(28), Util.dip2px(28), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // Over 1500 ms the heart moves 200dp up from its start and fades to fully transparent.
        heart.animate().translationY(-Util.dip2px(200)).alpha(0f).setDuration(1500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing each heart when its animation ends keeps finished hearts from piling up
                // as children.
                removeView(heart);
            }
        });
    }
}
