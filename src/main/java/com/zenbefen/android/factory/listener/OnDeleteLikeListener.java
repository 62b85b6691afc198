/*
 * Receives the reasons the user checked when confirming the not-interested dialog.
 */
package com.zenbefen.android.factory.listener;

import com.zenbefen.android.factory.bean.ReasonBean;

import java.util.ArrayList;

/**
 * "不感兴趣"弹窗确认后, 回传用户勾选的理由.
 */
public interface OnDeleteLikeListener {

    void setOnDeleteLikeListener(ArrayList<ReasonBean> userReasons);
}
