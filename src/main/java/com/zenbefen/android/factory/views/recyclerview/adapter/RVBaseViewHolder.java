/*
 * Gives list rows a lookup of child views by id that caches each hit in a SparseArray, so repeated
 * binds skip findViewById. Each setter goes through that lookup and does nothing when the id is
 * absent or the view is the wrong widget type. This lets one holder serve layouts that have only
 * some of the ids.
 */
package com.zenbefen.android.factory.views.recyclerview.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

/**
 * 通用 ViewHolder: 按 id 取子 View 并缓存, 附带几个常用的赋值方法.
 */
public class RVBaseViewHolder extends RecyclerView.ViewHolder {

    /** 条目的根 View (子类可重新赋值) */
    public View itemView;

    /**
     * Cache of child views keyed by id. Misses are not stored, so an id that is absent is searched
     * for again on every call.
     */
    private final SparseArray<View> mViews = new SparseArray<>();

    public RVBaseViewHolder(View itemView) {
        super(itemView);
        // The public itemView field hides the base class field, and setting it here keeps
        // retrieveView working. If a subclass reassigns it, later lookups search the new root, but
        // views already cached stay.
        this.itemView = itemView;
    }

    /**
     * 按 id 取子 View, 找不到时返回 null
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T retrieveView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null && itemView != null) {
            view = itemView.findViewById(viewId);
            if (view != null) {
                mViews.put(viewId, view);
            }
        }
        return (T) view;
    }

    public void setTextView(int viewId, CharSequence text) {
        View view = retrieveView(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setText(text == null ? "" : text);
        }
    }

    /**
     * 按给定尺寸加载网络图片
     */
    public void setImageView(int viewId, String url, int width, int height) {
        View view = retrieveView(viewId);
        if (view instanceof ImageView) {
            ImageLoaderUtil.loadingImg(view.getContext(), url, (ImageView) view, width, height);
        }
    }

    public void setImageResource(int viewId, int resId) {
        View view = retrieveView(viewId);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(resId);
        }
    }

    public void setVisibility(int viewId, int visibility) {
        View view = retrieveView(viewId);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public void setVisibility(int viewId, boolean visible) {
        // true maps to VISIBLE and false to GONE, so a hidden view takes no space. Pass INVISIBLE
        // to the int overload to keep the space.
        setVisibility(viewId, visible ? View.VISIBLE : View.GONE);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = retrieveView(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * 设文字颜色 (id 对应的不是 TextView 时不做什么)
     */
    public void setTexColor(int viewId, int color) {
        View view = retrieveView(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        }
    }
}
