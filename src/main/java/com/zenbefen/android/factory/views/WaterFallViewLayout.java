package com.zenbefen.android.factory.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.adapter.DataListAdapter;

/**
 * 瀑布流列表: 与 ListViewLayout 一样下拉刷新、上拉加载更多, 但把适配器的条目分成两列,
 * 每条放进当前较短的一列. 两列作为列表的一行显示, getAdapter 仍返回条目适配器.
 */
public class WaterFallViewLayout extends ListViewLayout {
    private static final int COLUMNS = 2;

    private DataListAdapter itemAdapter;
    private LinearLayout columnsLayout;
    private final BaseAdapter rowAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            // The whole grid is one list row. With no adapter, or no items, there are zero rows
            // and the list shows as empty.
            return itemAdapter == null || itemAdapter.getCount() == 0 ? 0 : 1;
        }

        @Override
        public Object getItem(int position) {
            return columnsLayout;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Always the same columnsLayout, ignoring convertView, because every item lives inside
            // it.
            return columnsLayout;
        }
    };

    public WaterFallViewLayout(Context context, AttributeSet attrs, int listTopMargin, int listBottomMargin) {
        super(context, attrs, listTopMargin, listBottomMargin);
        columnsLayout = new LinearLayout(context);
        columnsLayout.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < COLUMNS; i++) {
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            // Width 0 with weight 1 gives each column an equal share of the row.
            columnsLayout.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        getListView().setDividerHeight(0);
    }

    @Override
    public void setAdapter(DataListAdapter adapter) {
        super.setAdapter(adapter);
        itemAdapter = adapter;
        // Any data change redistributes every item from scratch, not just the new ones.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                fillColumns();
            }
        });
        // Set after super.setAdapter, so the list view is left showing the single two-column row.
        // adapter must not be null.
        getListView().setAdapter(rowAdapter);
        fillColumns();
    }

    /**
     * 重新把全部条目分到两列: 每条先按列宽量出高度, 再放到较短的一列
     */
    private void fillColumns() {
        int[] heights = new int[COLUMNS];
        // Assumes the grid spans the screen: a screen 1080 px wide gives 540 px per column.
        int width = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        for (int i = 0; i < COLUMNS; i++) {
            ((ViewGroup) columnsLayout.getChildAt(i)).removeAllViews();
        }
        for (int i = 0; i < itemAdapter.getCount(); i++) {
            // Ties go to the left column. Item heights 300, 200 and 250 go left, right, then right
            // again, leaving the columns at 300 and 450.
            int shortest = heights[0] <= heights[1] ? 0 : 1;
            ViewGroup column = (ViewGroup) columnsLayout.getChildAt(shortest);
            View item = itemAdapter.getView(i, null, column);
            column.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Measured at the column width with unbounded height, so each item's natural height
            // drives the balance.
            item.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heights[shortest] += item.getMeasuredHeight();
        }
        rowAdapter.notifyDataSetChanged();
    }
}
