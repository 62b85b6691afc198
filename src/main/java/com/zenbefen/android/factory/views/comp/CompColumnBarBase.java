package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.comp.CompColumnBarStyle1OfTabLayout;
import com.zenbefen.android.factory.ui.views.interfaces.OnPageSelectListener;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页视图 (views.tab.SimplePagerView 及其子类) 的栏目条: 默认样式的标签式栏目条, 栏目用 TabData 给出.
 * 使用顺序: setTagsList(tabs).showColunmBar(); 翻页时由分页视图调 updatePosition / move.
 */
public class CompColumnBarBase extends CompColumnBarStyle1OfTabLayout {

    /**
     * 自定义的选中标记 (盖在选中栏目下面, 跟着翻页移动, 宽高同栏目)
     */
    public interface IColumnBarCursor {
        View getCursorView();
    }

    private final ViewPager pager;
    private IColumnBarCursor iColumnBarCursor;
    private boolean barShown;

    public CompColumnBarBase(Context context, ViewPager pager) {
        super(context);
        this.pager = pager;
    }

    /**
     * 栏目标题取 TabData 的 title
     */
    public CompColumnBarBase setTagsList(ArrayList<TabData> tabs) {
        List<TagBean> beans = new ArrayList<>();
        for (int i = 0; tabs != null && i < tabs.size(); i++) {
            // Each tag's id is its position as text ("0", "1", ...). Null tabs give an empty bar.
            beans.add(new TagBean(String.valueOf(i), tabs.get(i).getTitle()));
        }
        setTagBeanList(beans);
        return this;
    }

    /**
     * 按当前栏目建标题 (第一次时接到 ViewPager), 并选中当前页
     */
    public void showColunmBar() {
        // Only the first call attaches the pager. Later calls just rebuild the titles from the
        // current tag list.
        if (barShown) {
            updateViewPager(false);
        } else {
            setCompBar(pager, null);
            barShown = true;
        }
        updatePosition(pager.getCurrentItem(), false);
    }

    /**
     * 点栏目标题时回调
     */
    public void setPageSelectListener(final OnPageSelectListener listener) {
        setPagerSelectedListener(new IPagerSelectedListener() {
            @Override
            public void setOnPagerSelectListener(int position) {
                if (listener != null) {
                    listener.onPageSelect(position);
                }
            }
        });
    }

    @Override
    public int getPosition() {
        // Reports 0 until showColunmBar has built the navigator.
        return commonNavigator == null ? 0 : super.getPosition();
    }

    /**
     * 选中第 position 个栏目
     */
    public void updatePosition(int position, boolean anim) {
        // anim is not used here.
        getTabLayout().onPageSelected(position);
    }

    /**
     * 翻页滑动时选中标记跟着移动
     */
    public void move(int position, float positionOffset) {
        // The pixel offset is passed as 0; only position and positionOffset move the indicator.
        getTabLayout().onPageScrolled(position, positionOffset, 0);
    }

    /**
     * 栏目是否均分宽度, 在 showColunmBar 之前设
     */
    public void setColumnAverage(boolean columnAverage) {
        this.columnAverage = columnAverage;
    }

    /**
     * 换成自定义的选中标记, 在 showColunmBar 之前设
     */
    public void setIColumnBarCursor(IColumnBarCursor iColumnBarCursor) {
        this.iColumnBarCursor = iColumnBarCursor;
    }

    @Override
    protected IPagerIndicator getPagerIndicator() {
        if (iColumnBarCursor == null) {
            return super.getPagerIndicator();
        }
        // Wraps the cursor view in a new indicator each time the navigator asks for one.
        return new CursorIndicator(mContext, iColumnBarCursor.getCursorView());
    }

    /**
     * 把自定义的选中标记放到选中栏目的位置, 滑动时按比例移到下一个栏目
     */
    private static class CursorIndicator extends FrameLayout implements IPagerIndicator {
        private final View cursor;
        private List<PositionData> positions = new ArrayList<>();

        CursorIndicator(Context context, View cursor) {
            super(context);
            this.cursor = cursor;
            // Starts 0 wide. onPageScrolled gives it a width and offset once positions are known.
            addView(cursor, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // With no layout data yet there is nothing to place.
            if (positions.isEmpty()) {
                return;
            }
            // Both indexes are clamped to the tab range. On the last tab, next equals current and
            // the cursor stays put.
            PositionData current = positions.get(Math.min(positions.size() - 1, Math.max(0, position)));
            PositionData next = positions.get(Math.min(positions.size() - 1, Math.max(0, position + 1)));
            // Linear blend between the two tabs. Current 0..100, next 120..260 and offset 0.5 give
            // left 60, right 180, width 120.
            float left = current.mLeft + (next.mLeft - current.mLeft) * positionOffset;
            float right = current.mRight + (next.mRight - current.mRight) * positionOffset;
            cursor.getLayoutParams().width = (int) (right - left);
            cursor.setTranslationX(left);
            cursor.requestLayout();
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPositionDataProvide(List<PositionData> dataList) {
            // Keeps the navigator's list as given; it is read again on every scroll.
            positions = dataList;
        }
    }
}
