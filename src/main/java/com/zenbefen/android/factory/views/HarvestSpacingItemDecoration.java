/*
 * Adds horizontal gaps for a two-column list: each item gets the full space on its outer edge and
 * half on its inner edge, so two neighbours are separated by one full space, the same as the
 * screen edges. The column is chosen by the parity of the adapter position.
 */
package com.zenbefen.android.factory.views;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class HarvestSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int mSpace;

    public HarvestSpacingItemDecoration(int space) {
        this.mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = getSpanCount(parent);
        int childCount = parent.getAdapter().getItemCount();
        int position = parent.getChildAdapterPosition(view);

        // Even positions count as the left column; with mSpace 20, a left item gets left 20 and
        // right 10, and a right item gets left 10 and right 20. An item without an adapter
        // position (-1) gives -1 % 2 == -1 and takes the right-column branch.
        if (position % 2 == 0) { //左边
            outRect.right = mSpace / 2;
            outRect.left = mSpace;
        } else {         //右边
            outRect.right = mSpace;
            outRect.left = mSpace / 2;
        }

    }


    /**
     * 返回RecyclerView的列数
     */

    private int getSpanCount(RecyclerView parent) {
        // 列数
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        // Only a GridLayoutManager reports a span count; any other manager leaves the result at
        // -1.
        if (layoutManager instanceof GridLayoutManager) {

            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();

        }

        return spanCount;

    }
}
