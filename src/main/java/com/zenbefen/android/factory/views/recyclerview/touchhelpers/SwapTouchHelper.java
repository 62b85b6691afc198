/*
 * Wraps a SwapItemTouchHelperCallback in an ItemTouchHelper bound to one RecyclerView.
 */
package com.zenbefen.android.factory.views.recyclerview.touchhelpers;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 把 SwapItemTouchHelperCallback 接到 RecyclerView 上
 */
public class SwapTouchHelper<T> {
    private final RecyclerView recyclerView;
    private final ItemTouchHelper itemTouchHelper;

    public SwapTouchHelper(RecyclerView recyclerView, SwapItemTouchHelperCallback<T> callback) {
        this.recyclerView = recyclerView;
        // The helper holds this callback, so later setDatas calls on the callback take effect for
        // drags.
        this.itemTouchHelper = new ItemTouchHelper(callback);
    }

    /**
     * Construction attaches nothing; dragging becomes possible only once this is called.
     */
    public void attachRecyclerView() {
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }
}
