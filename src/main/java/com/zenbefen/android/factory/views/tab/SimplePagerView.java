/*
 * Hosts a ViewPager with a column bar above it and keeps the two in step. Scrolling moves the bar,
 * selecting a page updates it, and a change of page goes to the overridable onPageSelected, where
 * subclasses load that page. The layout is inflated into this frame and must contain the pager and
 * bar container ids. setViews replaces the pages and selects the current one again, so its content
 * is reloaded.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.comp.adapter.SliderImageViewPager;
import com.zenbefen.android.factory.views.comp.CompColumnBarBase;

import java.util.List;
import java.util.Map;

/**
 * 分页视图: 每个栏目一页 (页是普通视图, 如 ListViewLayout), 顶上的 tabLayout 放栏目条.
 * 子类 (模块的分页列表) 建好每页后 setViews; 选中一页时 onPageSelected, 子类在这里加载那一页.
 * 布局 (默认 default_tag_pager_layout) 里要有 id 为 viewpager 的 ViewPager 和 tag_layout 的栏目条容器.
 */
public class SimplePagerView extends FrameLayout {
    protected Context mContext;
    protected Map<String, String> module_data;
    protected HogeActionBar actionBar;
    // 是否显示栏目条
    protected boolean isShowColumn;
    // 每页列表的上边距 (栏目条盖在页上时留出它的高度)
    protected int listTopMargin;
    // 栏目条的容器
    protected View tabLayout;
    // 栏目条 (放在 tabLayout 里)
    protected CompColumnBarBase mCompColumnBarBase;
    // 每页的视图
    protected List<View> views;
    protected Handler handler = new Handler(Looper.getMainLooper());

    private ViewPager mViewPager;
    // 最近一次 onPageSelected 的页, 滑到别的页时才再回调
    private int selectedPosition = -1;

    public SimplePagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, R.layout.default_tag_pager_layout);
    }

    public SimplePagerView(Context context, int layoutId, Map<String, String> module_data, HogeActionBar actionBar) {
        super(context);
        this.module_data = module_data;
        this.actionBar = actionBar;
        init(context, layoutId);
    }

    private void init(Context context, int layoutId) {
        mContext = context;
        LayoutInflater.from(context).inflate(layoutId, this, true);
        tabLayout = findViewById(R.id.tag_layout);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mCompColumnBarBase = new CompColumnBarBase(context, mViewPager);
        ((ViewGroup) tabLayout).addView(mCompColumnBarBase, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // 栏目条读配置时要用到自己的 LayoutParams, 所以先放进来再设配置
        mCompColumnBarBase.setModuleData(module_data);
        mCompColumnBarBase.setActionBar(actionBar);
        // 用可替换的单个监听: 模块页可以换成自己的翻页处理
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The bar is updated on every selection, even when the same page is selected
                // again.
                mCompColumnBarBase.updatePosition(position, true);
                // A direct onPageSelected(2) sets selectedPosition to 2 before calling
                // setCurrentItem. The pager's event for page 2 is then skipped, so the subclass
                // loads that page only once.
                if (position != selectedPosition) {
                    SimplePagerView.this.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Passes the fractional scroll to the bar: position 1 with offset 0.5 means
                // halfway from page 1 to page 2.
                mCompColumnBarBase.move(position, positionOffset);
            }
        });
    }

    public CompColumnBarBase getCompColumnBarBase() {
        return mCompColumnBarBase;
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    /**
     * 换上新的各页, 并重新选中原来的页 (子类在 onPageSelected 里加载它)
     */
    public void setViews(List<View> views) {
        this.views = views;
        // The current item is read before the adapter is swapped, so the same index is selected
        // again on the new pages.
        int current = mViewPager.getCurrentItem();
        mViewPager.setAdapter(new SliderImageViewPager(views));
        // Skipped for a null list or when the old index is beyond the new list; in that case
        // nothing is selected again here.
        if (views != null && current < views.size()) {
            onPageSelected(current);
        }
    }

    /**
     * 选中第 position 页 (点栏目条或左右滑); 子类先调 super 再加载这一页
     */
    public void onPageSelected(int position) {
        // Recorded first, so the pager event caused by the next line is recognised as a repeat.
        selectedPosition = position;
        // The pager moves only when needed. When it is already on that page no pager event
        // follows, so the subclass override does the only load.
        if (mViewPager.getCurrentItem() != position) {
            mViewPager.setCurrentItem(position, false);
        }
    }
}
