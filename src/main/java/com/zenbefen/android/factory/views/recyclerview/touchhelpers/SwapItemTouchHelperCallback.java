/*
 * Lets users drag rows in any of the four directions to reorder them, with swiping turned off.
 * Each move reorders the backing list first and then tells the adapter, so the list passed in must
 * be the one the adapter reads.
 */
package com.zenbefen.android.factory.views.recyclerview.touchhelpers;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

/**
 * 长按拖动移动列表项：同时移动数据列表里的对应项
 */
public class SwapItemTouchHelperCallback<T> extends ItemTouchHelper.Callback {
    private List<T> datas;
    private final RecyclerView.Adapter adapter;

    public SwapItemTouchHelperCallback(List<T> datas, RecyclerView.Adapter adapter) {
        this.datas = datas;
        this.adapter = adapter;
    }

    public void setDatas(List<T> datas) {
        this.datas = datas;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        int fromPosition = from.getAdapterPosition();
        int toPosition = to.getAdapterPosition();
        // Adapter positions are used directly as list indexes, so both must share one numbering. A
        // position of -1 (no position) or one outside datas ends the move.
        if (datas == null || fromPosition < 0 || toPosition < 0 || fromPosition >= datas.size() || toPosition >= datas.size()) {
            return false;
        }
        // Removing and then adding moves one row: moving from 1 to 3 in [A,B,C,D] gives [A,C,D,B].
        datas.add(toPosition, datas.remove(fromPosition));
        adapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
