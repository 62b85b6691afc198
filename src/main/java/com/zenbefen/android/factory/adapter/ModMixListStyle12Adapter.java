/*
 * Lays out Mix12Bean entries by picking a view type from each bean and building a matching
 * ModMixListStyle12BaseUI holder, or a ModMixListSubscribeView for fuse entries. Data positions in
 * items differ from adapter positions by getStart(), so removal notifications and video callbacks
 * add that offset. Feed ads held in adBeans are inserted into items at their adPos, both when set
 * and after each appendData, once the list is long enough. setParams must run before holders are
 * created, because every holder reads sign and module_data. Marquee holders are collected so that
 * page visibility changes can be forwarded to them.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.interfaces.DoNextListener;
import com.zenbefen.android.factory.interfaces.OnItemRemoveListener;
import com.zenbefen.android.factory.listener.OnWindowVisibilityChangedListener;
import com.zenbefen.android.factory.ui.ModMixListStyle12BaseUI;
import com.zenbefen.android.factory.ui.ModMixListStyle12UI11;
import com.zenbefen.android.factory.ui.ModMixListStyle12UI13;
import com.zenbefen.android.factory.ui.ModMixListStyle12UI19;
import com.zenbefen.android.factory.ui.ModMixListStyle12UI2;
import com.zenbefen.android.factory.ui.ModMixListStyle12UI20;
import com.zenbefen.android.factory.ui.ModMixListStyle12UI4;
import com.zenbefen.android.factory.ui.ModMixListStyle12UI7;
import com.zenbefen.android.factory.ui.ModMixListSubscribeView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 混排列表 (ModMixListStyle12) 的适配器: 每条按自己的样式 (cssid) 用一种 ui 画:
 * 2 左图右文 (默认), 4 大图 (35/36/37 为带直播状态的大图), 7 视频卡片, 11 滚动头条, 13/19/20 16:9 大图;
 * 推荐订阅号一行 (fuse) 用 ModMixListSubscribeView.
 * 信息流广告 (setAdBeans) 按各自的 adPos 插进列表.
 */
public class ModMixListStyle12Adapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    /**
     * The view type values equal the cssid numbers they stand for, which lets the live types pass
     * the type back as a cssid string; TYPE_SUBSCRIBE uses 100, which no cssid here maps to.
     */
    public static final int TYPE_UI2 = 2;
    public static final int TYPE_UI4 = 4;
    public static final int TYPE_UI7 = 7;
    public static final int TYPE_UI11 = 11;
    public static final int TYPE_UI13 = 13;
    public static final int TYPE_UI19 = 19;
    public static final int TYPE_UI20 = 20;
    public static final int TYPE_LIVE_PREVIEW = 35;
    public static final int TYPE_LIVING = 36;
    public static final int TYPE_LIVE_REVIEW = 37;
    public static final int TYPE_SUBSCRIBE = 100;

    /** 刷新后新内容出现时的动画开始回调 */
    public interface OnAnimationStartListener {
        void onAnimationStart();
    }

    protected String sign;
    protected Map<String, String> module_data;
    private MixList12OnVideoClicker videoPlayListener;
    private DoNextListener refreshListener;
    private OnAnimationStartListener onAnimationStartListener;
    private boolean showAnimation;
    /**
     * Ads either still waiting or already placed in items; insertAds reads this list after every
     * append.
     */
    private final ArrayList<Mix12Bean> adBeans = new ArrayList<>();
    /** 滚动头条的 holder, 页面可见性变化时转给它们 */
    private final List<ModMixListStyle12UI11> marqueeHolders = new ArrayList<>();

    /**
     * Forwards each visibility change to every marquee holder this adapter has created.
     */
    private final OnWindowVisibilityChangedListener windowVisibilityListener = new OnWindowVisibilityChangedListener() {
        @Override
        public void setOnWindowVisibilityChangedListener(int visibility) {
            for (ModMixListStyle12UI11 holder : marqueeHolders) {
                holder.getOnWindowVisibilityChangedListener().setOnWindowVisibilityChangedListener(visibility);
            }
        }
    };

    /**
     * Takes a data position; the bound check ignores stale positions, such as a second removal
     * from a row that is already gone.
     */
    private final OnItemRemoveListener removeListener = new OnItemRemoveListener() {
        @Override
        public void removeItem(int position) {
            if (position < 0 || position >= items.size()) {
                return;
            }
            items.remove(position);
            // Example: with start 1 and five items, removing data position 2 notifies a removal at
            // adapter position 3, then a change for the 2 remaining items from 3 on, so rebinding
            // gives them their shifted positions.
            notifyItemRemoved(position + getStart());
            notifyItemRangeChanged(position + getStart(), items.size() - position);
        }
    };

    public ModMixListStyle12Adapter(Context context) {
        super(context);
    }

    /**
     * Must be called before the first holder is created, since onCreateViewHolder hands sign and
     * module_data to every holder and subscribe view.
     */
    public void setParams(String sign) {
        this.sign = sign;
        this.module_data = ConfigureUtils.getModuleData(sign);
    }

    public void setVideoPlayListener(MixList12OnVideoClicker videoPlayListener) {
        this.videoPlayListener = videoPlayListener;
    }

    public void setRefreshListener(DoNextListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setOnAnimationStartListener(OnAnimationStartListener listener) {
        this.onAnimationStartListener = listener;
    }

    public void setShowAnimation(boolean showAnimation) {
        this.showAnimation = showAnimation;
    }

    public OnWindowVisibilityChangedListener getOnWindowVisibilityChangedListener() {
        // Returns null until a marquee holder exists, so the caller can tell there is nothing to
        // forward to.
        return marqueeHolders.isEmpty() ? null : windowVisibilityListener;
    }

    @Override
    @SuppressWarnings("unchecked")
    public ArrayList<Mix12Bean> getItems() {
        return items;
    }

    /**
     * 数据下标处的条目, 越界时为 null
     */
    public Mix12Bean getItemBean(int position) {
        if (position < 0 || position >= items.size()) {
            return null;
        }
        Object item = items.get(position);
        // Entries that are not Mix12Bean also read as null, so they are typed as TYPE_UI2 and bind
        // nothing.
        return item instanceof Mix12Bean ? (Mix12Bean) item : null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void appendData(ArrayList data) {
        // Null or empty data still runs insertAds, so ads waiting for a longer list can be placed
        // by this call.
        if (data != null && data.size() > 0) {
            items.addAll(data);
        }
        insertAds();
        notifyDataSetChanged();
    }

    /**
     * 把 [start, end) 上原来的条目换成 list (刷新时换掉上次插在前面的条目)
     */
    @SuppressWarnings("unchecked")
    public void appendPreData(int start, int end, ArrayList<Mix12Bean> list) {
        // Both bounds are clamped into the list. For example, start 2 and end 10 on 5 items
        // becomes [2, 5), so three entries are removed.
        start = Math.max(0, Math.min(start, items.size()));
        end = Math.max(start, Math.min(end, items.size()));
        for (int i = start; i < end; i++) {
            // Each removal is at start because every removal shifts the remaining entries down.
            items.remove(start);
        }
        if (list != null) {
            items.addAll(start, list);
        }
        // The animation callback fires only when showAnimation is on and a listener is set, and it
        // fires before the list is refreshed.
        if (showAnimation && onAnimationStartListener != null) {
            onAnimationStartListener.onAnimationStart();
        }
        notifyDataSetChanged();
    }

    /**
     * 去掉数据下标处的一条 (刷新时去掉上次的置顶条目)
     */
    public void removeTopData(int position) {
        if (position >= 0 && position < items.size()) {
            items.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * 信息流广告: 按 adPos 插入已有的数据, 之后加载的数据到了对应位置时再插
     */
    public void setAdBeans(ArrayList<Mix12Bean> ads) {
        // Replaces the previous ad set; ads already inserted into items stay there.
        adBeans.clear();
        if (ads != null) {
            adBeans.addAll(ads);
        }
        insertAds();
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    private void insertAds() {
        // Each ad is placed at most once, because an ad already in items (compared with equals) is
        // skipped. Ads are inserted in adBeans order and each insert shifts later entries, so
        // adPos is an index in the list as it stands. Example: with 3 items, an ad at adPos 5
        // waits; once 4 more items arrive (7 in all) it is inserted at index 5. A negative adPos
        // counts as 0, and an empty list takes no ads.
        for (Mix12Bean ad : adBeans) {
            if (items.contains(ad)) {
                continue;
            }
            int pos = Math.max(0, ad.getAdPos());
            if (pos <= items.size() && items.size() > 0) {
                items.add(pos, ad);
            }
        }
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // The checks run in order. A missing bean gives TYPE_UI2, a fuse bean gives
        // TYPE_SUBSCRIBE, and a non-empty marquee list gives TYPE_UI11 whatever its cssid. Only
        // then does the cssid pick the type, and an empty or unlisted cssid, including "2" and
        // "11", gives TYPE_UI2.
        Mix12Bean bean = getItemBean(position);
        if (bean == null) {
            return TYPE_UI2;
        }
        if (bean.isFuse()) {
            return TYPE_SUBSCRIBE;
        }
        if (bean.getMarqueeList() != null && !bean.getMarqueeList().isEmpty()) {
            return TYPE_UI11;
        }
        String cssid = bean.getCssid();
        if (TextUtils.isEmpty(cssid)) {
            return TYPE_UI2;
        }
        switch (cssid) {
            case "4":
                return TYPE_UI4;
            case "7":
                return TYPE_UI7;
            case "13":
                return TYPE_UI13;
            case "19":
                return TYPE_UI19;
            case "20":
                return TYPE_UI20;
            case "35":
                return TYPE_LIVE_PREVIEW;
            case "36":
                return TYPE_LIVING;
            case "37":
                return TYPE_LIVE_REVIEW;
            default:
                return TYPE_UI2;
        }
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // The subscribe row is not a ModMixListStyle12BaseUI; it spans the list width and wraps
        // its own height.
        if (viewType == TYPE_SUBSCRIBE) {
            ModMixListSubscribeView view = new ModMixListSubscribeView(mContext, module_data, sign);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RVBaseViewHolder(view);
        }
        ModMixListStyle12BaseUI ui;
        switch (viewType) {
            case TYPE_UI4:
                ui = new ModMixListStyle12UI4(mContext, parent);
                break;
            case TYPE_LIVE_PREVIEW:
            case TYPE_LIVING:
            case TYPE_LIVE_REVIEW:
                // The three live types share the large-image UI and differ only in the type passed
                // to it as a string.
                ui = new ModMixListStyle12UI4(mContext, parent, String.valueOf(viewType));
                break;
            case TYPE_UI7:
                ui = new ModMixListStyle12UI7(mContext, parent);
                break;
            case TYPE_UI11:
                ModMixListStyle12UI11 marquee = new ModMixListStyle12UI11(mContext, parent);
                // The holder is kept so windowVisibilityListener can reach it; this class adds
                // marquee holders but never removes them.
                marqueeHolders.add(marquee);
                ui = marquee;
                break;
            case TYPE_UI13:
                ui = new ModMixListStyle12UI13(mContext, parent);
                break;
            case TYPE_UI19:
                ui = new ModMixListStyle12UI19(mContext, parent);
                break;
            case TYPE_UI20:
                ui = new ModMixListStyle12UI20(mContext, parent);
                break;
            default:
                ui = new ModMixListStyle12UI2(mContext, parent);
                break;
        }
        // 先读配置, 再取视图 (assignView 用到配置里的颜色), 最后按样式定图片大小
        ui.setParams(sign);
        ui.assignView();
        // The marquee holder is the only one that gets no image size.
        if (viewType != TYPE_UI11) {
            ui.setImageSize();
        }
        return ui;
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        // Nothing is bound for positions without a Mix12Bean, so a recycled holder keeps whatever
        // it showed before.
        Mix12Bean bean = getItemBean(position);
        if (bean == null) {
            return;
        }
        if (holder.itemView instanceof ModMixListSubscribeView) {
            ModMixListSubscribeView view = (ModMixListSubscribeView) holder.itemView;
            // updateData 会在列表末尾加一项"查看更多", 给它一份拷贝
            view.updateData(bean.getSubscribeBeans() == null ? new ArrayList<>() : new ArrayList<>(bean.getSubscribeBeans()));
            return;
        }
        if (!(holder instanceof ModMixListStyle12BaseUI)) {
            return;
        }
        ModMixListStyle12BaseUI ui = (ModMixListStyle12BaseUI) holder;
        // setData receives the data position, while the video listener receives the adapter
        // position (position + getStart()).
        ui.setData(bean, position);
        ui.setSubscribeData(bean);
        ui.setRefreshListener(refreshListener);
        // The shared removeListener lets a row remove itself by its data position.
        ui.setListener(removeListener);
        ui.setVideoListener(videoPlayListener, position + getStart());
    }
}
