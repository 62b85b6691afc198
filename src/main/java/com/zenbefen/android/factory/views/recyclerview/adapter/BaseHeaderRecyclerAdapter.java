/*
 * Places an optional header view before the subclass's data rows. getStart is the single source of
 * the header offset, which getItemCount, getItemViewType and onBindViewHolder use before calling
 * the subclass's data-index methods. The header view belongs to the adapter: it is removed from
 * its old parent both when it is set and when it is wrapped in a ViewHolder, and every change
 * rebinds the whole list. Grid and staggered managers give the header row the full width.
 */
package com.zenbefen.android.factory.views.recyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.List;

/**
 * RecyclerView 适配器的公共部分: 可选的列表头 (位置 0), 数据行的位置 = 适配器位置 - getStart().
 * 子类实现数据条数和数据行的创建/绑定. 加载更多的尾不在适配器里 (XRefreshRecycleView 把它放在列表下面),
 * 所以 getItemCount() 只是列表头加数据条数.
 */
public abstract class BaseHeaderRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * Negative so it cannot clash with subclass row types, which must not be negative.
     */
    public static final int TYPE_HEADER = -3;

    protected Context mContext;
    protected LayoutInflater inflater;

    protected View customHeaderView;

    public BaseHeaderRecyclerAdapter(Context context) {
        this.mContext = context;
        // A null context leaves inflater null, so subclasses that use it need a real context.
        if (context != null) {
            this.inflater = LayoutInflater.from(context);
        }
    }

    /** 用列表头的 View 建 ViewHolder; 子类的 ViewHolder 不是 RVBaseViewHolder 时应重写 */
    @SuppressWarnings("unchecked")
    public VH getViewHolder(View view) {
        return (VH) new RVBaseViewHolder(view);
    }

    /** 建数据行的 ViewHolder */
    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem);

    /** 绑定数据行, position 为数据下标 (已去掉列表头) */
    public void onBindViewHolder(VH holder, int position, boolean isItem) {
    }

    /** 数据条数 (不含头和尾) */
    public abstract int getAdapterItemCount();

    /** 数据行的类型, position 为数据下标; 不可为负 */
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    /** 数据行前面的行数 (有列表头时为 1) */
    public int getStart() {
        return customHeaderView != null ? 1 : 0;
    }

    public boolean isHeader(int position) {
        // Without a header, position 0 is the first data row.
        return customHeaderView != null && position == 0;
    }

    /** 加载更多的尾不占适配器的行 */
    public boolean isFooter(int position) {
        return false;
    }

    public boolean isEmpty() {
        return getAdapterItemCount() == 0;
    }

    public View getHeaderView() {
        return customHeaderView;
    }

    /** 设置列表头 (替换旧的) */
    public void setHeaderView(View headerView) {
        // Setting the same view again is a no-op, which avoids a detach and a full rebind.
        if (headerView == customHeaderView) {
            return;
        }
        // The new view is removed from any parent so RecyclerView can add it; passing null clears
        // the header, just as removeHeaderView does.
        detach(headerView);
        customHeaderView = headerView;
        notifyDataSetChanged();
    }

    /** 去掉给定的列表头 */
    public void removeHeaderView(View headerView) {
        if (headerView != null && headerView == customHeaderView) {
            removeHeaderView();
        }
    }

    public void removeHeaderView() {
        if (customHeaderView != null) {
            customHeaderView = null;
            notifyDataSetChanged();
        }
    }

    private static void detach(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    @Override
    public int getItemCount() {
        // e.g. a header and 10 rows give 11; 10 rows with no header give 10.
        return getStart() + getAdapterItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return TYPE_HEADER;
        }
        // e.g. with a header, position 3 asks the subclass for data index 2.
        return getAdapterItemViewType(position - getStart());
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // If the header has been cleared, TYPE_HEADER goes to the subclass like any other type.
        if (viewType == TYPE_HEADER && customHeaderView != null) {
            // A view that has a parent cannot be added again, and the header may still belong to
            // an earlier row, so it is detached first.
            detach(customHeaderView);
            return getViewHolder(customHeaderView);
        }
        return onCreateViewHolder(parent, viewType, true);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_HEADER) {
            // The header row has nothing to bind.
            return;
        }
        onBindViewHolder(holder, position - getStart(), true);
    }

    @Override
    public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        // Payloads are ignored, so partial updates do a full bind.
        onBindViewHolder(holder, position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager present at attach time gets the lookup; setLayoutManager in
        // RefreshRecyclerLayout re-attaches the adapter so a new manager gets one too.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            // 列表头占满一行
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    // e.g. with 3 spans the header takes 3 and each data row takes 1; this
                    // replaces any lookup the manager already had.
                    return type == TYPE_HEADER ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(VH holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        int type = holder.getItemViewType();
        // Staggered managers have no span lookup, so the header is marked full-span through its
        // layout params each time it attaches.
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams && type == TYPE_HEADER) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }
}
