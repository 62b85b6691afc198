/*
 * Viewer menu popup with two buttons that report through one listener: share sends code 11 and
 * clear-screen sends 12. click builds one listener per code, and setClearScreen shows the current
 * clear-screen state through the button's selected state.
 */
package com.zenbefen.android.factory.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbefen.android.factory.modanchorshowstyle1.R;

/**
 * <p>文件描述：观众的直播间菜单 (11 分享, 12 清屏)</p>
 */
public class AnchorShow1LiveMenuPop extends PopupWindow {

    private final TextView tvClear;
    private AnchorShow1LiveMenuPopListener listener;

    public AnchorShow1LiveMenuPop(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.anchorshow1_live_menu_pop_layout, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        tvClear = (TextView) getContentView().findViewById(R.id.anchorshow1_menu_clear);
        getContentView().findViewById(R.id.anchorshow1_menu_share).setOnClickListener(click(11));
        tvClear.setOnClickListener(click(12));
    }

    /**
     * The listener field is read at click time, so setting it after construction still takes
     * effect.
     */
    private View.OnClickListener click(final int function) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFunctionClick(function);
                }
            }
        };
    }

    public void setAnchorShow1LiveMenuPopListener(AnchorShow1LiveMenuPopListener listener) {
        this.listener = listener;
    }

    public void setClearScreen(boolean clearScreen) {
        // Only the selected state changes, for a state-aware background or text colour to show;
        // the click still sends 12 either way.
        tvClear.setSelected(clearScreen);
    }

    /** 显示 (showAtLocation 之后调用) */
    public void show() {
        getContentView().setVisibility(View.VISIBLE);
    }

    public interface AnchorShow1LiveMenuPopListener {
        void onFunctionClick(int function);
    }
}
