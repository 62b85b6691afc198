/*
 * Checks the offsets AppStyle2SpacingItemDecoration gives to grid cells. grid builds a laid-out
 * RecyclerView with a GridLayoutManager and fixed 40 by 40 rows inside a 400 by 800 frame, so the
 * positions under test have views. offsetsOf then asks the decoration for one position's offsets,
 * using a fresh state. With the arguments 4, 20 and 12, the expected rects show the horizontal gap
 * split between neighbours, no offset on the outer edges, and 12 below every cell.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStyle2SpacingItemDecorationTest {

    private static Rect offsetsOf(RecyclerView list, RecyclerView.ItemDecoration decoration, int position) {
        Rect out = new Rect();
        // findViewByPosition gives null for positions that aren't laid out; eight 40-pixel cells
        // in four columns take two rows and fit the frame, so every position used here has a view.
        View child = list.getLayoutManager().findViewByPosition(position);
        decoration.getItemOffsets(out, child, list, new RecyclerView.State());
        return out;
    }

    private static RecyclerView grid(int spanCount, int items) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new GridLayoutManager(activity, spanCount));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View v = new View(parent.getContext());
                v.setLayoutParams(new RecyclerView.LayoutParams(40, 40));
                return new RecyclerView.ViewHolder(v) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return items;
            }
        });
        activity.setContentView(list);
        // Measure and layout are done by hand so the layout manager places its children without
        // waiting for a frame.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 800);
        return list;
    }

    @Test
    public void gridColumnsMeetWithOneGapAndOuterEdgesStayFlush() {
        RecyclerView list = grid(4, 8);
        AppStyle2SpacingItemDecoration decoration = new AppStyle2SpacingItemDecoration(4, 20, 12);

        // Worked case: the first column gets 0 left and 10 right, inner columns 10 on each side,
        // the last column 10 left and 0 right, so neighbours meet with 10 + 10 = 20 between them;
        // position 4 starts the second row and repeats the first column.
        assertEquals(new Rect(0, 0, 10, 12), offsetsOf(list, decoration, 0));
        assertEquals(new Rect(10, 0, 10, 12), offsetsOf(list, decoration, 1));
        assertEquals(new Rect(10, 0, 0, 12), offsetsOf(list, decoration, 3));
        assertEquals(new Rect(0, 0, 10, 12), offsetsOf(list, decoration, 4));
    }
}
