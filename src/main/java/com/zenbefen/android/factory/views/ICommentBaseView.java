/*
 * Contract for a comment row view: one-time setup through init and setModuleData, then initView,
 * then setData and setListener on each bind; setSize, setZanNumColor and setItemIcons are styling
 * hooks.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;

import com.zenbefen.android.factory.bean.CommentBean;

import java.util.Map;

import net.tsz.afinal.db.FinalDb;

/**
 * 一条评论的条目视图 (CommentBaseView): 先 init、setModuleData, 再 initView, 每次绑定 setData、setListener
 */
public interface ICommentBaseView {

    void init(Context context, String sign, FinalDb db);

    void initView();

    void setData(CommentBean bean, int firstPosition, int lastPosition, int curPosition, boolean isLastInList);

    void setModuleData(Map<String, String> moduleData);

    void setSize();

    void setZanNumColor();

    void setListener(CommentBean bean);

    void setItemIcons();
}
