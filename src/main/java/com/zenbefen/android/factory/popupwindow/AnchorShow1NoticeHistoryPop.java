/*
 * Popup of past notices, 300 dip wide, with a close button. setApiUrl must be called before show.
 * show requests that url, parses the reply with AnchorShowJsonUtil.getNoticeList, and rebuilds the
 * list with one inflated text row per notice.
 */
package com.zenbefen.android.factory.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.AnchorShowNotice;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.AnchorShowJsonUtil;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

/**
 * <p>文件描述：直播间历史公告弹窗, 显示时从 apiUrl 取公告列表</p>
 */
public class AnchorShow1NoticeHistoryPop extends PopupWindow {

    private final Context mContext;
    private final LinearLayout listLayout;
    /**
     * Null until setApiUrl runs; show uses whatever value is set when it is called.
     */
    private String apiUrl;

    public AnchorShow1NoticeHistoryPop(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.anchorshow1_notice_history_layout, null),
                Util.dip2px(300), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mContext = context;
        listLayout = (LinearLayout) getContentView().findViewById(R.id.anchorshow1_notice_history_list);
        getContentView().findViewById(R.id.anchorshow1_notice_history_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    /** 显示 (showAtLocation 之后调用) 并加载公告 */
    public void show() {
        // A new request is made on every show with no error listener, so a failed request leaves
        // the previous rows on screen.
        DataRequestUtil.getInstance(mContext).request(apiUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                ArrayList<AnchorShowNotice> notices = AnchorShowJsonUtil.getNoticeList(result);
                // Old rows are removed only when a reply arrives, so repeated shows do not stack
                // duplicates.
                listLayout.removeAllViews();
                for (AnchorShowNotice notice : notices) {
                    // Inflated with listLayout as parent but attachToRoot false, so the row gets
                    // the list's layout params and is added on the next line. The item layout's
                    // root must be a TextView or the cast fails.
                    TextView item = (TextView) LayoutInflater.from(mContext).inflate(R.layout.anchorshow1_notice_history_item, listLayout, false);
                    item.setText(notice.getContent());
                    listLayout.addView(item);
                }
            }
        }, null);
    }
}
