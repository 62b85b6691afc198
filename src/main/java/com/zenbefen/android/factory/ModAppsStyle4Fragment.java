/*
 * Shows an app-module screen built on AppsBaseFragment: a pull-to-refresh list whose two headers
 * hold an image slider and a paged grid of module icons, and whose rows are grids of module icons.
 * Slider items and pager modules are each read first from the local fdb cache, then requested over
 * the network, and every successful response is saved and rendered again. AppsStyle2AppAdapter
 * draws one grid per list row, MXUGridAdapter fills each grid cell, and IndexPagerAdapter serves
 * the prebuilt page views to a ViewPager. A pull to refresh reloads the slider, or defers to the
 * base loader, and also reloads the module pages.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.LifeModuleBean;
import com.zenbefen.android.factory.bean.MXUDataBean;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modappsstyle4.R;
import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.util.AppsModuleJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MXUAppUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.factory.views.comp.slider.LoadImageCallback;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * App应用模块样式四
 * 应用模块 新样式
 */
public class ModAppsStyle4Fragment extends AppsBaseFragment {
    /**
     * Starts at 0.306, but getContentView replaces it with the configured slider aspect ratio
     * (default 0.563) before anything is drawn; slider and image heights are the screen width
     * times this value.
     */
    private float cardScale = 0.306f;
    private SliderImageViewBase slideImageView;
    /**
     * Parsed slider items; replaced whole by every cache read or non-empty network response and
     * read lazily by the slider's image callback.
     */
    private List<MXUDataBean> header_items = null;
    private LinearLayout mux_life_pager_layout;
    private View mHeaderView;
    private LayoutInflater mInflater;
    private FrameLayout mxu4_ph_viewpager;
    private LinearLayout mxu4_ph_head_layout;
    private TextView mxu4_pf_tv_point;
    /**
     * Page views for the module ViewPager, rebuilt on every getPagerViews call; chagePoint draws
     * one indicator dot per entry.
     */
    private ArrayList<View> pagerViews;
    private AppsStyle2AppAdapter adapter;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // The super call runs first, which builds mContentView; the return value is read back from
        // that field.
        super.getContentView(inflater);
        // Must be stored before initViews, because both header builders and all adapters inflate
        // through mInflater.
        mInflater = inflater;
        cardScale = Float.valueOf(ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/slider_aspect_ratio", "0.563"));
        // Sets the default column count before initViews, since the row adapter's constructor and
        // the pager grids divide by appLines.
        setAppLinesDefault("3");
        initViews();
        // Paired with the unregister in onDestroy; events arrive in onEventMainThread.
        EventUtil.getInstance().register(this);
        return mContentView;
    }

    private void initViews() {
        // The list gets the menu height as its last argument and reports loads back to this
        // fragment through setListLoadCall, which is how onLoadMore gets called.
        listViewLayout = new ListViewLayout(mContext, null, 0, Util.toDip(menuHight));
        listViewLayout.setListLoadCall(this);
        adapter = new AppsStyle2AppAdapter(items);
        listViewLayout.setAdapter(adapter);
        listViewLayout.setEmptyText(Util.getString(R.string.no_data));
        // Only pull-to-refresh is enabled, so onLoadMore is reached with isRefresh set rather than
        // by paging further down.
        listViewLayout.getListView().setPullLoadEnable(false);
        listViewLayout.getListView().setPullRefreshEnable(true);
        // initHeader runs before initPagerHead, so the slider header is handed to the list before
        // the module pager header.
        initHeader();
        initPagerHead();
        // Index 0 places the list beneath any other children of mContentView.
        mContentView.addView(listViewLayout, 0);
        // Runs last, once mux_life_pager_layout exists, because setSlideData adds the slider into
        // it.
        getSlideDataFromDB();
    }

    private void initHeader() {
        mHeaderView = mInflater.inflate(R.layout.mxu_style4_slide_header, null);
        mux_life_pager_layout = mHeaderView.findViewById(R.id.mux_life_pager_layout);
        listViewLayout.setHeaderView(mHeaderView);
    }

    /**
     * Shows the cached slider data at once if any is stored, then always requests fresh data; both
     * lookups use the same URL as the cache key.
     */
    private void getSlideDataFromDB() {
        String url = ConfigureUtils.getUrl(api_data, "news_top_pic_find");
        DBDetailBean bean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, url);
        // A missing row or empty cached text skips the cached render but still goes on to the
        // network request.
        if (bean != null && !TextUtils.isEmpty(bean.getData())) {
            header_items = AppsModuleJsonUtil.getIndexList(bean.getData());
            setSlideData();
        }
        getSlideData();
    }

    /**
     * Rebuilds the slider header from header_items; with a null or empty list the header is left
     * exactly as it was.
     */
    private void setSlideData() {
        if (header_items != null && header_items.size() > 0) {
            // Clears the container first, so re-adding the reused slider view after a second
            // response does not put it in twice.
            mux_life_pager_layout.removeAllViews();
            int length = header_items.size();
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                titles.add(header_items.get(i).getTitle());
            }
            // The slider view is created once and reused; later calls only reset its size, titles,
            // items and images.
            if (slideImageView == null) {
                slideImageView = CompUtil.getSliderImage(mContext, module_data);
            }
            if (slideImageView != null) {
                // Width is the full screen width and height is width times cardScale; for example
                // 1080 px wide at 0.563 gives 608 px.
                slideImageView.setAttr(mContext, module_data, (int) (Variable.WIDTH - 0 * Variable.DESITY), (int) ((Variable.WIDTH - 0 * Variable.DESITY) * cardScale));
                slideImageView.setPageIndicator(0);
                slideImageView.setTitles(titles);
                slideImageView.setHeadItems(header_items);
                // Images load lazily: the slider calls back per position, and the callback reads
                // header_items at that time.
                slideImageView.setImages(length, new LoadImageCallback() {

                    @Override
                    public void loadImage(int pos, SliderImageViewItem imageItem) {
                        initImageView(header_items, pos, imageItem);
                    }
                });
                slideImageView.show(mContext);
                mux_life_pager_layout.addView(slideImageView);
            }
            Util.setVisibility(mux_life_pager_layout, View.VISIBLE);
        }
    }

    /**
     * Loads one slider image at the same height as the slider and makes a tap open the item's
     * target.
     */
    private void initImageView(final List<MXUDataBean> childs_data, final int pos, SliderImageViewItem imageItem) {
        ImageView imageView = imageItem.getImageView();
        ImageData indexpic = childs_data.get(pos).getIndexpic();
        MXUAppUtils.loadImage(mContext, indexpic, imageView, Variable.WIDTH, (int) ((Variable.WIDTH - 0 * Variable.DESITY) * cardScale), 0);

        imageView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View arg0) {
                // The item is read again at tap time from the list captured for this image.
                MXUDataBean bean = childs_data.get(pos);
                if (bean != null) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("id", bean.getId());
                    map.put("title", bean.getTitle());
                    // The id and title go into the map that Go2Util.join combines with the item's
                    // module id; the item's outlink is passed to goTo separately.
                    String desc = Go2Util.join(bean.getModule_id(), "", map);
                    Go2Util.goTo(mContext, desc, "", bean.getOutlink(), null);
                }
            }
        });
    }

    private void getSlideData() {
        final String url = ConfigureUtils.getUrl(api_data, "news_top_pic_find");
        // Network refresh of the slider, keyed by the same URL that getSlideDataFromDB reads from
        // the cache.
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String s) {
                // The pull-to-refresh spinner is stopped half a second later whatever the body
                // holds, and the refresh time is stamped with the current milliseconds.
                Util.getHandler(mContext).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listViewLayout.getListView().stopRefresh();
                        listViewLayout.setRefreshTime(System.currentTimeMillis() + "");
                    }
                }, 500);
                // Bodies that are empty, "[]", an empty JSON string or null are ignored, so they
                // neither overwrite the cache nor clear a slider already shown.
                if (TextUtils.isEmpty(s) || s.equals("[]") || s.equals("\"\"") || s.equalsIgnoreCase("null")) {
                    return;
                }
                if (!TextUtils.isEmpty(s)) {
                    // Saved under the URL before parsing, so the next getSlideDataFromDB shows
                    // this response straight away.
                    Util.save(fdb, DBDetailBean.class, s, url);
                    header_items = AppsModuleJsonUtil.getIndexList(s);
                    setSlideData();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String s) {
                // On failure only the spinner is stopped; cached slider content stays on screen.
                Util.getHandler(mContext).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listViewLayout.getListView().stopRefresh();
                    }
                }, 500);
            }
        });
    }

    @Override
    public void onLoadMore(DataListView mListView, boolean isRefresh) {
        if (dataIsInView) {
            getSlideData();
        } else {
            super.onLoadMore(mListView, isRefresh);
        }

        // Module pages are reloaded only on a refresh, which also triggers their first load, since
        // initViews never calls getModulePagerData.
        if (isRefresh) {
            getModulePagerData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (slideImageView != null) {
            // Starts the slider when the fragment resumes, pairing with setPageStop in onPause.
            slideImageView.setPageStart(mContext);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (slideImageView != null) {
            slideImageView.setPageStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in getContentView, then releases the slider view if one was
        // ever built.
        EventUtil.getInstance().unregister(this);
        if (slideImageView != null) {
            slideImageView.destoryView();
        }
    }

    /**
     * 初始化添加viewpager
     */
    private void initPagerHead() {
        // The pager header is inflated without a parent and handed to the list, which owns its
        // layout; the container, head layout and dot text are kept for getPagerViews and
        // chagePoint.
        View convertView = mInflater.inflate(R.layout.mxu_style4_pager_header, null);
        mxu4_ph_viewpager = convertView.findViewById(R.id.mxu4_ph_viewpager);
        mxu4_ph_head_layout = convertView.findViewById(R.id.mxu4_ph_head_layout);
        mxu4_pf_tv_point = convertView.findViewById(R.id.mxu4_pf_tv_point);
        listViewLayout.setHeaderView(convertView);
    }

    /**
     * Same cache-then-network pattern as the slider, but each source calls getPagerViews, so with
     * a cache hit the pages are built twice.
     */
    private void getModulePagerData() {
        String url = ConfigureUtils.getUrl(api_data, "app_module_slide");

        DBDetailBean bean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, url);
        if (bean != null && !TextUtils.isEmpty(bean.getData())) {
            List<ModuleBean> pagerDatas = null;
            try {
                JSONObject jsonObject = new JSONObject(bean.getData());
                // Only a "module" key yields pages; without it, or when parsing throws, pagerDatas
                // stays null and the finally block hides the header through getPagerViews(null).
                if (jsonObject.has("module")) {
                    pagerDatas = AppsModuleJsonUtil.getModuleData(JsonUtil.parseJsonBykey(jsonObject, "module"), mContext);
                }
            } catch (Exception e) {
            } finally {
                getPagerViews(pagerDatas);
            }
        }
        // Unlike the slider request, the response here is not written to the cache.
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String s) {
                List<ModuleBean> pagerDatas = null;
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.has("module")) {
                        pagerDatas = AppsModuleJsonUtil.getModuleData(JsonUtil.parseJsonBykey(jsonObject, "module"), mContext);
                    }
                } catch (Exception e) {
                } finally {
                    getPagerViews(pagerDatas);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String s) {
                // A failed request passes null, which hides the whole pager header even if cached
                // pages were shown.
                getPagerViews(null);
            }
        });
    }

    /**
     * Builds one grid page per appLines open modules, places a new ViewPager in the header
     * container and sizes it to one row of icons.
     */
    private void getPagerViews(List<ModuleBean> pagerDatas) {
        // A new list and an emptied container on every call, so earlier pages and the earlier
        // ViewPager are dropped before rebuilding.
        pagerViews = new ArrayList<>();
        mxu4_ph_viewpager.removeAllViews();
        final Map<String, MXUGridAdapter> adapterMap = new HashMap<>();
        if (pagerDatas != null && !pagerDatas.isEmpty()) {
            final List<ModuleBean> subs = new ArrayList<>();
            for (ModuleBean moduleBean : pagerDatas) {
                // Only modules whose is_open equals "1" are paged; if none qualify the header is
                // hidden and nothing is added.
                if (TextUtils.equals("1", moduleBean.getIs_open())) {
                    subs.add(moduleBean);
                }
            }
            if (subs.size() == 0) {
                mxu4_ph_head_layout.setVisibility(View.GONE);
                return;
            }

            // Page count is the ceiling of open modules divided by appLines; for example 7 modules
            // with 3 columns gives 7/3 = 2 with remainder 1, so 3 pages.
            int count = (subs.size() % appLines == 0 ? (subs.size() / appLines) : (subs.size() / appLines + 1));
            // The cell width spreads the screen width, less the 10 + 10 side padding set on the
            // grid below, evenly across appLines columns.
            float width = (Variable.WIDTH - Util.toDip(20)) / appLines;
            for (int i = 0; i < count; i++) {
                View view = mInflater.inflate(R.layout.mxu_style4_list_item, null,
                        false);

                NoScrollGridView mList = view
                        .findViewById(R.id.item_list);
                TextView mName = view.findViewById(R.id.item_name);
                View mLine1 = view.findViewById(R.id.item_list_line1);
                View mLine2 = view.findViewById(R.id.item_list_line2);
                mList.setHorizontalSpacing(Util.toDip(6));
                mList.setVerticalSpacing(Util.toDip(6));
                mList.setPadding(Util.toDip(10), Util.toDip(5),
                        Util.toDip(10), Util.toDip(0));
                mList.setNumColumns(appLines);
                // Square icon size: one column's share of the screen times moduleIconPercent, less
                // 2; for example 1080 px, 3 columns and 0.5 gives 178.
                int imgWidth = (int) ((Variable.WIDTH / appLines) * moduleIconPercent) - 2;
                mLine1.setVisibility(View.GONE);
                mLine2.setVisibility(View.GONE);
                // Pager pages reuse the list row layout, but its title and both divider lines stay
                // hidden.
                mName.setVisibility(View.GONE);
                if (subs.size() > 0) {
                    mList.setVisibility(View.VISIBLE);
                    ArrayList<Map<String, String>> list = new ArrayList<>();
                    Map<String, String> map = null;
                    int size = subs.size();
                    // Page i takes modules i*appLines up to (i+1)*appLines, cut at the list end;
                    // in the 7-module example page 2 holds only index 6.
                    for (int j = i * appLines; j < ((i + 1) * appLines) && j < size; j++) {
                        ModuleBean moduleBean = subs.get(j);
                        map = new HashMap<>();
                        map.put("name", moduleBean.getName());
                        if (hasModuleCustomization) {
                            map.put("img", moduleBean.getIcon2());
                        } else {
                            map.put("img", moduleBean.getIcon());
                        }
                        list.add(map);
                    }
                    if (list.size() > 0) {
                        // adapterMap is created empty on each call and gains entries only in the
                        // branch that needs it non-empty, so each page reaches the final branch
                        // and gets its own new MXUGridAdapter.
                        if (adapterMap.size() > 0) {
                            if (adapterMap.get("" + i) != null) {
                                MXUGridAdapter adapter = adapterMap.get(i);
                                adapter.update(list);
                            } else {
                                MXUGridAdapter adapter = new MXUGridAdapter(list, width, imgWidth);
                                mList.setAdapter(adapter);
                                adapterMap.put("" + i, adapter);
                            }

                        } else {
                            MXUGridAdapter adapter = new MXUGridAdapter(list, width, imgWidth);
                            mList.setAdapter(adapter);
                        }
                    }
                    // The page's first index is captured so a tap at grid position p maps to
                    // subs[pageStart + p]; page 1 at position 1 opens subs[4] with 3 columns.
                    final int pageStart = i * appLines;
                    mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent,
                                                View view, int position, long id) {
                            // Positions past the module list are ignored.
                            if (pageStart + position < subs.size()) {
                                ModuleBean moduleBean = subs.get(pageStart + position);
                                String desc = Go2Util.join(moduleBean.getModule_id(), "", null);
                                Go2Util.goTo(mContext, desc, moduleBean.getOutlink(), "", null);
                            }
                        }
                    });
                    pagerViews.add(view);
                } else {
                    mList.setVisibility(View.GONE);
                }
            }
            ViewPager viewPager = new ViewPager(mContext);
            // Each page change redraws the dot indicator with the new page highlighted.
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    chagePoint(position);
                }

                @Override
                public void onPageScrolled(int p, float offset,
                                           int offsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
            });
            // The ViewPager joins the container only when at least one page was built; otherwise
            // the head layout is hidden.
            if (pagerViews.size() > 0) {
                mxu4_ph_viewpager.addView(viewPager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                mxu4_ph_head_layout.setVisibility(View.VISIBLE);
                // The height adds up one grid cell as MXUGridAdapter lays it out: icon size plus
                // the grid's top padding, the icon top margin, the name margins, and the height of
                // 12sp text from its font metrics.
                float height = Variable.WIDTH / appLines * moduleIconPercent - 2 + Util.toDip(5);
                TextPaint mPaint = new TextPaint();
                mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, mContext.getResources().getDisplayMetrics()));
                Paint.FontMetrics fm = mPaint.getFontMetrics();
                height = Util.dip2px(imageMarginTop) + height + Util.toDip(itemVerticalSpace) + Util.toDip(titleMarginBottom) + fm.bottom - fm.top;
                Log.e("SZH", "height:" + height);
                // The container height is fixed to that value, since the ViewPager is added with
                // wrap-content height.
                mxu4_ph_viewpager.getLayoutParams().height = (int) height;
                chagePoint(0);
            } else {
                mxu4_ph_head_layout.setVisibility(View.GONE);
            }
            // The adapter is set after the pages are built and after the dots are first drawn, and
            // shares the pagerViews list object.
            viewPager.setAdapter(new IndexPagerAdapter(pagerViews));
        } else {
            mxu4_ph_head_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Draws one dot per page in pagerViews, filled in the button color for the selected page and
     * hollow grey for the rest, so pagerViews must be built first.
     */
    private void chagePoint(int position) {
        String cbc = ConfigureUtils.getMultiValue(module_data, "attrs/button_backgroundcolor", "#22ade6");
        // Colors longer than 7 characters keep only their last six hex digits; for example
        // "#ff22ade6" becomes "#22ade6".
        if (cbc.length() > 7) {
            cbc = "#" + cbc.substring(cbc.length() - 6, cbc.length());
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < pagerViews.size(); i++) {
            // For 3 pages with position 1 this produces hollow, filled, hollow, each followed by
            // three non-breaking spaces.
            stringBuilder.append("<font color='" + (position == i ? cbc : "#C8C8C8") + "'>" + (position == i ? "●" : "○") + "&nbsp&nbsp&nbsp</font>");
        }
        mxu4_pf_tv_point.setText(Html.fromHtml(stringBuilder.toString()));
    }

    /**
     * Cached child views of one row in the main list, stored as the row view's tag.
     */
    class ViewHolder {
        NoScrollGridView mList;
        TextView mName;
        View mLine1;
        View mLine2;
    }

    ;

    /**
     * Cached child views of one icon cell, stored as the cell view's tag.
     */
    class GridViewHolder {
        LinearLayout item_ll;
        ImageView item_img;
        TextView item_name;
    }

    ;

    /**
     * Row adapter for the main list: each LifeModuleBean becomes a titled row holding a grid of
     * its modules.
     */
    private class AppsStyle2AppAdapter extends DataListAdapter {
        /**
         * Per-row grid adapters keyed by the row position as a string.
         */
        private Map<String, MXUGridAdapter> adapter_Map = new HashMap<>();
        private List<LifeModuleBean> list;
        private float width;
        private int imgWidth;

        /**
         * Holds the same list object the fragment passes in as items, so appendData and clearData
         * change that list too.
         */
        public AppsStyle2AppAdapter(List<LifeModuleBean> list) {
            super();
            this.list = list;
            // Cell width uses the appLines value at construction time, which is why getContentView
            // sets the default before building this adapter.
            width = (Variable.WIDTH - Util.toDip(20)) / appLines;
        }

        @Override
        public void appendData(ArrayList list) {
            // Appends rather than replaces, so a refresh relies on clearData having run first.
            this.list.addAll((List<LifeModuleBean>) list);
            AppsStyle2AppAdapter.this.notifyDataSetChanged();
        }

        @Override
        public void clearData() {
            list.clear();
            AppsStyle2AppAdapter.this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint({"ViewHolder", "InflateParams"})
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Row views are recycled through the ViewHolder tag; spacing and padding are set only
            // when a view is first inflated, and everything else is reset on every bind.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.mxu_style4_list_item,
                        null, false);

                holder.mList = (NoScrollGridView) convertView
                        .findViewById(R.id.item_list);
                holder.mName = (TextView) convertView.findViewById(R.id.item_name);
                holder.mLine1 = convertView.findViewById(R.id.item_list_line1);
                holder.mLine2 = convertView.findViewById(R.id.item_list_line2);
                holder.mList
                        .setHorizontalSpacing(Util.toDip(6));
                holder.mList
                        .setVerticalSpacing(Util.toDip(6));
                holder.mList.setPadding(Util.toDip(10), Util.toDip(5),
                        Util.toDip(10), Util.toDip(0));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.mList.setNumColumns(appLines);
            // Recomputed on each bind with the same formula as the pager grids, so a changed
            // appLines or moduleIconPercent applies to later rows.
            imgWidth = (int) ((Variable.WIDTH / appLines) * moduleIconPercent) - 2;
            holder.mLine1.setVisibility(View.GONE);
            LifeModuleBean moduleBean = list.get(position);
            // The row title shows only when showModuleSort is "1" and the row has a non-empty
            // name; mLine2 then becomes INVISIBLE, keeping its space, instead of GONE.
            if (!showModuleSort.equals("1")) {
                holder.mLine2.setVisibility(View.GONE);
                holder.mName.setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(moduleBean.getName())) {
                    holder.mLine2.setVisibility(View.GONE);
                    holder.mName.setVisibility(View.GONE);
                } else {
                    holder.mName.setVisibility(View.VISIBLE);
                    holder.mLine2.setVisibility(View.INVISIBLE);
                    holder.mName.setBackgroundColor(ModuleData
                            .getListBgColor(module_data));
                    holder.mName.setText(moduleBean.getName());
                }
            }
            // The last row's lower line is always kept invisible, overriding the GONE set above.
            if (position == list.size() - 1) {
                holder.mLine2.setVisibility(View.INVISIBLE);
            }
            final List<ModuleBean> subs;
            subs = moduleBean.getModules();
            // A row without modules hides its grid and shows at most its title.
            if (subs != null && subs.size() > 0) {
                holder.mList.setVisibility(View.VISIBLE);
                ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();
                for (ModuleBean bean : subs) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("name", bean.getName()); //图标名字
                    // hasModuleCustomization picks the second icon field for every cell.
                    if (hasModuleCustomization) {
                        map.put("img", bean.getIcon2()); //图标
                    } else {
                        map.put("img", bean.getIcon()); //图标
                    }
                    list.add(map);

                }

                if (list.size() > 0) {
                    // adapter_Map starts empty and gains entries only in the branch that needs it
                    // non-empty, so each bind reaches the final branch and gives the grid a new
                    // MXUGridAdapter.
                    if (adapter_Map != null && adapter_Map.size() > 0) {
                        if (adapter_Map.get("" + position) != null) {
                            MXUGridAdapter adapter = adapter_Map.get(position);
                            adapter.update(list);
                        } else {
                            MXUGridAdapter adapter = new MXUGridAdapter(list, width, imgWidth);
                            holder.mList.setAdapter(adapter);
                            adapter_Map.put("" + position, adapter);
                        }

                    } else {
                        MXUGridAdapter adapter = new MXUGridAdapter(list, width, imgWidth);
                        holder.mList.setAdapter(adapter);
                    }
                }
                // The inner position is the cell index within this row's grid, checked against the
                // row's own subs before navigating.
                holder.mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent,
                                            View view, int position, long id) {
                        if (position < subs.size()) {
                            ModuleBean moduleBean = subs.get(position);
                            String desc = Go2Util.join(moduleBean.getModule_id(), "", null);
                            Go2Util.goTo(mContext, desc, moduleBean.getOutlink(), "", null);
                        }
                    }
                });
            } else {
                holder.mList.setVisibility(View.GONE);
            }

            return convertView;
        }

    }

    /**
     * Grid adapter for icon cells; each entry is a map with "name" and "img" keys, shared by the
     * pager pages and the list rows.
     */
    private class MXUGridAdapter extends BaseAdapter {

        private ArrayList<Map<String, String>> data;
        private float width;
        private int imgWidth;

        public MXUGridAdapter(ArrayList<Map<String, String>> data, float width, int imgWidth) {
            super();
            this.data = data;
            this.width = width;
            this.imgWidth = imgWidth;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        /**
         * Adds the new entries after the existing ones instead of replacing them, then redraws.
         */
        public void update(ArrayList<Map<String, String>> list) {
            this.data.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Sizing is applied only when a cell is first inflated: the outer layout gets the
            // column width, the icon becomes an imgWidth square with the configured top margin,
            // and the name gets its vertical margins.
            GridViewHolder holder = null;
            if (convertView == null) {
                holder = new GridViewHolder();
                convertView = mInflater.inflate(R.layout.mxu_style4_sub_list_item, null);
                convertView
                        .setBackgroundDrawable(ThemeUtil
                                .getDrawable(R.drawable.mxu_jichu_sytle2_bg));
                holder.item_ll = (LinearLayout) convertView.findViewById(R.id.item_ll);
                RelativeLayout.LayoutParams s = (RelativeLayout.LayoutParams) holder.item_ll.getLayoutParams();
                s.width = (int) width;
                holder.item_ll.setLayoutParams(s);
                holder.item_img = (ImageView) convertView.findViewById(R.id.item_img);

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.item_img.getLayoutParams();
                layoutParams.width = imgWidth;
                layoutParams.height = imgWidth;
                layoutParams.setMargins(0, Util.dip2px(imageMarginTop), 0, 0);
                holder.item_img.setLayoutParams(layoutParams);

                holder.item_name = (TextView) convertView.findViewById(R.id.item_name);
                layoutParams = (LinearLayout.LayoutParams) holder.item_name.getLayoutParams();
                layoutParams.setMargins(0, Util.dip2px(itemVerticalSpace), 0, Util.dip2px(titleMarginBottom));
                convertView.setTag(holder);
            } else {
                holder = (GridViewHolder) convertView.getTag();
            }
            Map<String, String> map = data.get(position);
            // An entry with neither an image nor a name keeps its cell but hides both views, so
            // the grid layout does not shift.
            if (map == null || (null == map.get("img") && null == map.get("name"))) {
                holder.item_img.setVisibility(View.INVISIBLE);
                holder.item_name.setVisibility(View.INVISIBLE);
            } else {
                holder.item_img.setVisibility(View.VISIBLE);
                holder.item_name.setVisibility(View.VISIBLE);
                // Cells with no image URL show the bundled default logo; the others load the URL
                // at imgWidth by imgWidth.
                if (TextUtils.isEmpty(map.get("img"))) {
                    ThemeUtil.setImageResource(holder.item_img, R.drawable.default_logo_50);
                } else {
                    ImageLoaderUtil.loadingImg(mContext, map.get("img"), holder.item_img, ImageLoaderUtil.loading_50, null, true, true, imgWidth, imgWidth);
                }
                holder.item_name.setText(map.get("name"));
            }
            return convertView;
        }

    }


    /**
     * Serves prebuilt page views; the object returned for each page is the view itself, which is
     * why isViewFromObject compares by identity.
     */
    private class IndexPagerAdapter extends PagerAdapter {
        private List<View> views;

        public IndexPagerAdapter(ArrayList<View> pagerViews) {
            views = pagerViews;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view stored at that position when the position is still in range, and
            // otherwise removes the object that was handed back.
            if (position < views.size())
                container.removeView(views.get(position));
            else
                container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            // A view that already has a parent is returned without being added again, because
            // adding it would throw.
            if (view.getParent() != null)
                Log.e("debug", "v.getParent():" + view.getParent().getClass().getSimpleName());
            else
                container.addView(view, 0);
            return view;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    /**
     * 收到刷新事件且当前可见时，列表滚动回顶部
     */
    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        // Only "sign" events carrying Constants.RefreshData scroll the list back to the top, and
        // only while this fragment is visible to the user.
        if (EventUtil.isEvent(event, "sign", Constants.RefreshData)) {
            if (getUserVisibleHint()) {
                listViewLayout.getListView().smoothScrollToPosition(0);
            }

        }
    }
}
