/*
 * Insets each cell of a RecyclerView by the same amount on every side, using the one spacing value
 * passed to the constructor.
 */
package com.zenbefen.android.factory;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 投稿分类格子的间距：每格四周各留一半，两格之间正好一个间距
 */
public class ContributeItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public ContributeItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer division applies here: a space of 5 gives 2 per side, so adjacent cells end up 4
        // apart and the outer edges get 2.
        outRect.set(space / 2, space / 2, space / 2, space / 2);
    }
}
