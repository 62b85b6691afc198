/*
 * A small popup menu with two text items, start push and delete, that opens below an anchor view.
 * The constructor inflates the layout, sets up the window and wires both clicks. Each click closes
 * the popup, then calls the registered listener with the tapped view and an index. The listener is
 * called without a null check, so it has to be set before either item can be tapped.
 */
package com.zenbefen.android.factory.popupwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.AnchorShowUtil;
import com.zenbefen.android.factory.util.Util;

public class AnchorShow1VideoMorePop extends PopupWindow {
    protected Context mContext;
    protected View root_view;
    private TextView anchorshow1_start_push;
    private TextView anchorshow1_video_delete;
    private OnAnchorShow1MoreListener anchorShow1MoreListener;

    public AnchorShow1VideoMorePop(Context context) {
        super(context);
        mContext = context;
        // Because the layout is inflated with a null parent, its root layout params are not
        // applied, and the popup's size comes from the width and height set in initView.
        root_view = LayoutInflater.from(context).inflate(R.layout.anchorshow1_video_more_layout, null);
        setContentView(root_view);
        initView();
        initListener();
    }

    private void initView() {
        // An empty background drawable, together with setOutsideTouchable, lets the popup close on
        // outside touches on platform versions that require a background for that.
        setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setTouchable(true);
        // Focusable lets the popup receive key events, so the back key closes it.
        setFocusable(true);
        setOutsideTouchable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        anchorshow1_start_push = (TextView) root_view.findViewById(R.id.anchorshow1_start_push);
        anchorshow1_video_delete = (TextView) root_view.findViewById(R.id.anchorshow1_video_delete);
    }

    private void initListener() {
        anchorshow1_start_push.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The popup is dismissed first, so the menu is already closed when the listener
                // runs.
                dismiss();
                anchorShow1MoreListener.OnFunction(anchorshow1_start_push, 0);
            }
        });

        anchorshow1_video_delete.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                dismiss();
                anchorShow1MoreListener.OnFunction(anchorshow1_video_delete, 1);
            }
        });
    }

    /**
     * Hands the visibility to Util.setVisibility; for example, View.GONE hides the start push
     * item.
     */
    public void setStartPushVisibility(int visibility) {
        Util.setVisibility(anchorshow1_start_push, visibility);
    }

    /**
     * A null anchor shows nothing. The offsets are converted from dp to pixels, placing the popup
     * 45 dp left of the anchor's left edge and 8 dp below its bottom.
     */
    public void show(View v) {
        if (v != null) {
            showAsDropDown(v, -Util.dip2px(45), Util.dip2px(8));
            root_view.setAnimation(AnchorShowUtil.getShowAlphaAnimation(100));
        }
    }

    public void setOnAnchorShow1MoreListener(OnAnchorShow1MoreListener anchorShow1MoreListener) {
        this.anchorShow1MoreListener = anchorShow1MoreListener;
    }

    /**
     * Receives menu taps: index 0 is start push and 1 is delete.
     */
    public interface OnAnchorShow1MoreListener {
        void OnFunction(View v, int index);
    }
}
