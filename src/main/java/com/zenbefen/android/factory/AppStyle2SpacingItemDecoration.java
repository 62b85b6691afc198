/*
 * Sets item spacing in a grid RecyclerView: the horizontal gap is split between neighbouring
 * columns according to each item's column, and a fixed bottom gap goes under every item.
 */
package com.zenbefen.android.factory;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AppStyle2SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int mSpace;
    private int verticalSpacing;
    /**
     * With appLines at most 1 no horizontal offsets are set; otherwise appLines - 1 is the column
     * index treated as the last one.
     */
    private int appLines;


    public AppStyle2SpacingItemDecoration(int appLines, int mSpace, int verticalSpacing) {
        this.appLines = appLines;
        this.mSpace = mSpace;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = getSpanCount(parent);
        int itemCount = parent.getAdapter().getItemCount();
        int itemPosition = parent.getChildAdapterPosition(view);
        int remainder = itemCount % spanCount;
        if (appLines > 1) {
            // E.g. with 3 columns, appLines 3 and mSpace 20: column 0 gets right 10, column 2 left
            // 10 and column 1 both, so inner gaps are 20 and the outer edges 0.
            if (itemPosition % spanCount == 0) {
                outRect.right = mSpace / 2;
                outRect.left = 0;
            } else if (appLines - 1 == itemPosition % spanCount) {
                outRect.right = 0;
                outRect.left = mSpace / 2;
            } else {
                outRect.right = mSpace / 2;
                outRect.left = mSpace / 2;
            }
        }

        outRect.bottom = verticalSpacing;
    }

    /**
     * Returns -1 when the layout manager is not a GridLayoutManager.
     */
    private int getSpanCount(RecyclerView parent) {
        // 列数
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }
}
