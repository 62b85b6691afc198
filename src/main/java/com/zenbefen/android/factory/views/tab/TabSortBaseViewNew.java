/*
 * Builds a scrollable column editor with two working lists, "mine" and "more", and draws them as
 * rows of text cells after every change. Opening the panel rebuilds both lists from the shown
 * columns and the network columns, and records which tab was selected. Taps then move cells
 * between the lists, or record a clicked position. Closing runs commit, which saves the new order
 * only when the id sequence differs from the shown list. It calls back only when the order changed
 * or a column was tapped. The constructor already calls the subclass hooks getColumnCount and
 * canEdit, so an override must not depend on subclass fields.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

import net.tsz.afinal.db.FinalDb;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 栏目排序面板: 上面"我的栏目", 下面"更多栏目".
 * 点"我的栏目"里的栏目: 平时是进入这个栏目, 编辑状态下是把它移到"更多栏目";
 * 点"更多栏目"里的栏目把它加到"我的栏目"最后. 面板关闭时保存顺序 (ColumnSortUtil) 并回调新的栏目列表.
 * 子类 (样式) 决定每行几个、能否编辑、头部怎么放.
 */
public abstract class TabSortBaseViewNew extends FrameLayout {

    /**
     * 面板关闭后的新栏目: tabList 新的栏目列表, currentIndex 要选中的位置, isOneTag 是否是点了某个栏目关闭的
     */
    public interface ITabSort {
        /**
         * Receives a new ArrayList copied from mineList, so later edits in the panel do not change
         * it; the only caller skips the call when mineList is empty.
         */
        void callBack(ArrayList<TagBean> tabList, int currentIndex, boolean isOneTag);
    }

    /**
     * When this is set, discardAndClose calls it instead of closeSort, so the implementation has
     * to close the panel itself.
     */
    public interface OnTabItemClickListener {
        void onTabItemClick(int position);
    }

    protected Context mContext;
    protected Map<String, String> module_data;
    /**
     * Starts from Variable.MAIN_COLOR and is replaced by setModule_data; it colours the edit
     * button and the highlighted current cell.
     */
    protected int mainColor = Variable.MAIN_COLOR;

    /** 打开面板时显示着的栏目 */
    private List<TagBean> shownList = new ArrayList<>();
    /** 接口返回的全部栏目 */
    private List<TagBean> netList = new ArrayList<>();
    /**
     * Read only by commit, together with sign, to build the object that saves the order.
     */
    private FinalDb fdb;
    private String sign;

    /** 面板里正在编辑的两组栏目 */
    protected final ArrayList<TagBean> mineList = new ArrayList<>();
    protected final ArrayList<TagBean> moreList = new ArrayList<>();

    /**
     * Guards the close path so that repeated closes, such as a popup dismiss after an earlier
     * close, save and call back at most once.
     */
    private boolean showing;
    /**
     * Can be true only when canEdit() is; it switches the cell labels and what a tap on a mine
     * cell does.
     */
    private boolean editMode;
    /**
     * Index into shownList of the tab selected when the panel opened; used for the highlight and
     * to map that tab to its new index on commit.
     */
    private int openPosition;
    /**
     * -1 means no tap; otherwise it holds an index into mineList. It is cleared on open, on
     * discard and after commit.
     */
    private int clickedPosition = -1;
    /**
     * Stored at open; commit falls back to it when the close call passes null.
     */
    private ITabSort tabSortListener;
    private OnTabItemClickListener onTabItemClickListener;

    /**
     * Vertical containers holding one horizontal row per getColumnCount() cells; fillGrid empties
     * and refills them on every refresh.
     */
    protected LinearLayout mineGrid, moreGrid;
    protected TextView editButton, moreTitle;

    public TabSortBaseViewNew(Context context) {
        super(context);
        mContext = context;
        setBackgroundColor(Color.WHITE);
        initViews();
    }

    /**
     * 每行栏目个数
     */
    protected int getColumnCount() {
        return 4;
    }

    /**
     * 能否编辑 (移除/添加栏目)
     */
    protected boolean canEdit() {
        return true;
    }

    /**
     * Stacks, inside a ScrollView with 12dp padding, a header (title on the left, edit button on
     * the right), the mine grid, the more title and the more grid. The grids start empty until
     * refreshGrids runs. When canEdit() is false, the edit button, the more title and the more
     * grid are all hidden.
     */
    private void initViews() {
        ScrollView scrollView = new ScrollView(mContext);
        LinearLayout content = new LinearLayout(mContext);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = Util.dip2px(12);
        content.setPadding(padding, padding, padding, padding);
        scrollView.addView(content, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(scrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        RelativeLayout mineHeader = new RelativeLayout(mContext);
        TextView mineTitle = newText("我的栏目", 15, Color.parseColor("#333333"));
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mineHeader.addView(mineTitle, titleParams);
        editButton = newText("编辑", 13, mainColor);
        editButton.setPadding(Util.dip2px(10), Util.dip2px(3), Util.dip2px(10), Util.dip2px(3));
        editButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // setEditMode also redraws the grids, so the labels switch between "name" and
                // "name ×".
                setEditMode(!editMode);
            }
        });
        RelativeLayout.LayoutParams editParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        editParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        editParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mineHeader.addView(editButton, editParams);
        Util.setVisibility(editButton, canEdit() ? View.VISIBLE : View.GONE);
        content.addView(mineHeader, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dip2px(36)));

        mineGrid = new LinearLayout(mContext);
        mineGrid.setOrientation(LinearLayout.VERTICAL);
        content.addView(mineGrid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        moreTitle = newText("更多栏目  点击添加", 15, Color.parseColor("#333333"));
        moreTitle.setGravity(Gravity.CENTER_VERTICAL);
        content.addView(moreTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dip2px(36)));
        moreGrid = new LinearLayout(mContext);
        moreGrid.setOrientation(LinearLayout.VERTICAL);
        content.addView(moreGrid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Util.setVisibility(moreTitle, canEdit() ? View.VISIBLE : View.GONE);
        Util.setVisibility(moreGrid, canEdit() ? View.VISIBLE : View.GONE);
    }

    private TextView newText(String text, int sp, int color) {
        TextView tv = new TextView(mContext);
        tv.setText(text);
        tv.setTextSize(sp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    public void setModule_data(Map<String, String> module_data) {
        this.module_data = module_data;
        // Cells already drawn keep their old colour until the next refreshGrids.
        mainColor = ConfigureUtils.getButtonColor(module_data);
        if (editButton != null) {
            editButton.setTextColor(mainColor);
        }
    }

    /**
     * 面板打开时盖在栏目条上的头部 (样式 1 显示"我的栏目"提示, 样式 2 带取消按钮); 弹窗样式不用
     */
    public void initHeaderView(RelativeLayout topLayout) {
    }

    public void setOnTabItemClickListener(OnTabItemClickListener listener) {
        this.onTabItemClickListener = listener;
    }

    /**
     * @param tagBeanList 当前显示的栏目
     * @param net_list    接口返回的全部栏目
     * @param sign        模块标识, 排序按它保存
     */
    public void setTagList(List<TagBean> tagBeanList, List<TagBean> net_list, FinalDb fdb, String sign) {
        // Null inputs become empty lists, so the later loops need no null checks; a non-null list
        // is kept by reference, so caller changes to it show up here.
        this.shownList = tagBeanList == null ? new ArrayList<TagBean>() : tagBeanList;
        this.netList = net_list == null ? new ArrayList<TagBean>() : net_list;
        this.fdb = fdb;
        this.sign = sign;
        // Resets and redraws right away, so the grids show the new data even before the panel
        // opens.
        resetLists();
        refreshGrids();
    }

    /**
     * 打开 (visible) 时从当前栏目开始编辑; 关闭时保存并回调 listener. 关闭只在打开过时生效.
     *
     * @param position 打开时是当前选中的栏目; 关闭时是点中的栏目 (点栏目关闭) 或当前栏目
     */
    public void setTabSortVisibility(boolean visible, int position, ITabSort listener) {
        if (visible) {
            showing = true;
            openPosition = position;
            // Clearing the tap, leaving edit mode and resetting the lists throws away anything
            // left from an earlier session that was not committed.
            clickedPosition = -1;
            tabSortListener = listener;
            setEditMode(false);
            resetLists();
            refreshGrids();
        } else {
            // Closing a panel that is not open returns without commit, so nothing is saved and no
            // callback is made.
            if (!showing) {
                return;
            }
            showing = false;
            // A listener passed at close takes priority; null falls back to the one stored at
            // open.
            commit(listener != null ? listener : tabSortListener);
        }
    }

    /**
     * 面板被外部关掉 (弹窗消失) 时按当前状态关闭
     */
    public void closeSort() {
        // The close branch does not read position; commit works out the index from openPosition
        // and clickedPosition.
        setTabSortVisibility(false, openPosition, tabSortListener);
    }

    /**
     * 放弃这次编辑, 回到打开时的栏目并关闭
     */
    protected void discardAndClose() {
        // Restoring the lists from shownList makes commit see the same ids, and clearing the tap
        // makes it see no tap. So if closeSort runs, it neither saves nor calls back. With a
        // listener set, the host instead receives openPosition, the tab that was already selected.
        resetLists();
        clickedPosition = -1;
        if (onTabItemClickListener != null && openPosition >= 0) {
            onTabItemClickListener.onTabItemClick(openPosition);
        } else {
            closeSort();
        }
    }

    /**
     * Leaving edit mode first redraws the cells with plain labels before anything is reported.
     */
    private void commit(ITabSort listener) {
        if (editMode) {
            setEditMode(false);
        }
        boolean tapped = clickedPosition >= 0;
        // Compares ids by position, so a reorder, an addition or a removal all count; for example,
        // shown [a,b,c] against mine [a,c,b] is changed.
        boolean changed = !sameIds(mineList, shownList);
        if (changed) {
            new ColumnSortUtil(fdb, sign).saveColumnSort(mineList, allColumns());
        }
        int index;
        // A tap reports the tapped index in mineList directly.
        if (tapped) {
            index = clickedPosition;
        } else {
            // Without a tap, it finds the previously selected tab in the new list. For example,
            // with shown [a,b,c], openPosition 1 (b) and a removed, mine is [b,c] and the index is
            // 0. If b itself was removed, indexOf gives -1 and the index falls back to 0.
            index = 0;
            if (openPosition >= 0 && openPosition < shownList.size()) {
                int i = indexOf(mineList, shownList.get(openPosition).getId());
                index = i < 0 ? 0 : i;
            }
        }
        clickedPosition = -1;
        // Closing with no change and no tap reports nothing, and an empty mine list is never
        // reported.
        if ((changed || tapped) && listener != null && !mineList.isEmpty()) {
            listener.callBack(new ArrayList<>(mineList), index, tapped);
        }
    }

    /** 当前显示的和接口的栏目合在一起 (关键词订阅栏目只在前者里) */
    private List<TagBean> allColumns() {
        // Keeps shownList order first, then appends each network column whose id is not yet
        // present; null network entries and repeated ids are skipped. For example, shown [a,b] and
        // net [b,c,null,c] give [a,b,c].
        List<TagBean> all = new ArrayList<>(shownList);
        for (TagBean bean : netList) {
            if (bean != null && indexOf(all, bean.getId()) < 0) {
                all.add(bean);
            }
        }
        return all;
    }

    /**
     * Mine becomes a copy of shownList, and more becomes every other column in allColumns order.
     * For example, shown [a,b] and net [a,b,c,d] give mine [a,b] and more [c,d].
     */
    private void resetLists() {
        mineList.clear();
        moreList.clear();
        mineList.addAll(shownList);
        for (TagBean bean : allColumns()) {
            if (bean != null && indexOf(mineList, bean.getId()) < 0) {
                moreList.add(bean);
            }
        }
    }

    protected void setEditMode(boolean edit) {
        // Forced to false when the style cannot edit, whatever is requested.
        editMode = edit && canEdit();
        if (editButton != null) {
            editButton.setText(editMode ? "完成" : "编辑");
        }
        refreshGrids();
    }

    protected void onMineItemClick(int index) {
        // Indices are captured when a cell is drawn, so the range check ignores taps that no
        // longer match the list.
        if (index < 0 || index >= mineList.size()) {
            return;
        }
        if (editMode) {
            // 至少留一个栏目
            if (mineList.size() > 1) {
                // The removed cell goes to the head of moreList, so it shows first under the more
                // title.
                moreList.add(0, mineList.remove(index));
                refreshGrids();
            }
            return;
        }
        // Does not close the panel here; commit reads this index when the panel is closed later.
        clickedPosition = index;
        if (onTabItemClickListener != null) {
            onTabItemClickListener.onTabItemClick(index);
        }
    }

    protected void onMoreItemClick(int index) {
        if (index < 0 || index >= moreList.size()) {
            return;
        }
        // There is no edit-mode check, so a more cell can be added at any time. It is appended to
        // the end of mineList.
        mineList.add(moreList.remove(index));
        refreshGrids();
    }

    protected void refreshGrids() {
        fillGrid(mineGrid, mineList, true);
        fillGrid(moreGrid, moreList, false);
    }

    /**
     * Clears the grid and starts a new weighted row every `columns` cells. For example, 10 items
     * with 4 columns give rows of 4, 4 and 2. Setting weightSum to columns keeps each of the last
     * two cells at a quarter of the row width rather than stretching them.
     */
    private void fillGrid(LinearLayout grid, List<TagBean> list, final boolean mine) {
        if (grid == null) {
            return;
        }
        grid.removeAllViews();
        // Clamping to 1 avoids a modulo by zero when a subclass returns 0 or less.
        int columns = Math.max(1, getColumnCount());
        LinearLayout row = null;
        for (int i = 0; i < list.size(); i++) {
            if (i % columns == 0) {
                row = new LinearLayout(mContext);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setWeightSum(columns);
                grid.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dip2px(44)));
            }
            final int index = i;
            TagBean bean = list.get(i);
            // Falls back to the title when the name is empty.
            String name = TextUtils.isEmpty(bean.getName()) ? bean.getTitle() : bean.getName();
            // Only a mine cell outside edit mode is highlighted, and only when its id matches the
            // tab at openPosition; the bounds check keeps a stale openPosition from throwing.
            boolean current = mine && !editMode && openPosition < shownList.size() && openPosition >= 0
                    && TextUtils.equals(bean.getId(), shownList.get(openPosition).getId());
            // Labels read "name ×" for a mine cell in edit mode, "name" for a mine cell otherwise,
            // and "+ name" for a more cell.
            TextView item = newText(mine ? (editMode ? name + " ×" : name) : "+ " + name, 14,
                    current ? mainColor : Color.parseColor("#333333"));
            item.setSingleLine();
            item.setEllipsize(TextUtils.TruncateAt.END);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.parseColor("#F5F5F5"));
            bg.setCornerRadius(Util.dip2px(4));
            item.setBackground(bg);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mine) {
                        onMineItemClick(index);
                    } else {
                        onMoreItemClick(index);
                    }
                }
            });
            // Width 0 with weight 1 gives every cell an equal share of the row.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            lp.setMargins(Util.dip2px(4), Util.dip2px(4), Util.dip2px(4), Util.dip2px(4));
            row.addView(item, lp);
        }
    }

    /**
     * True only for equal size and equal ids at every index, so order matters; two null ids count
     * as equal through TextUtils.equals.
     */
    private static boolean sameIds(List<TagBean> a, List<TagBean> b) {
        if (a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            if (!TextUtils.equals(a.get(i).getId(), b.get(i).getId())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the first index whose bean has the id, or -1; null entries are skipped, and a null
     * id matches a bean whose id is null.
     */
    private static int indexOf(List<TagBean> list, String id) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null && TextUtils.equals(list.get(i).getId(), id)) {
                return i;
            }
        }
        return -1;
    }
}
