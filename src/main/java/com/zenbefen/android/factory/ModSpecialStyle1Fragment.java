/*
 * Shows a paged list of specials, with a header row of slide entries taken from the first page's
 * response. getContentView builds the list, its header and its adapter, wires the end-of-list
 * scroll and the empty-text tap to load, and then starts the first load. load requests
 * special_list with an offset and count, parses the reply with SpecialListJsonUtil and appends the
 * items to mSpecials, which the adapter reads directly. mLoading and mHasMore decide whether a
 * further request may start, and taps on a slide or a row go through openSpecial to the detail
 * page.
 */
package com.zenbefen.android.factory;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.SpecialBean;
import com.zenbefen.android.factory.bean.SpecialSlideBean;
import com.zenbefen.android.factory.bean.Summary;
import com.zenbefen.android.factory.modspecial1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpecialListJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 专题模块: 专题列表 (题图、名称、简介), 第一页带轮播的专题放在列表头. 点一个专题打开它的
 * 详情 (链接 sign/ModSpecialStyle1Detail?id=, 专题自带链接时用它的链接). 接口: 模块 api 的 special_list.
 */
public class ModSpecialStyle1Fragment extends BaseSimpleFragment {
    /**
     * Page size sent as count; a page shorter than this ends paging.
     */
    private static final int PAGE_COUNT = 20;

    private ListView mListView;
    private LinearLayout mSlideLayout;
    private TextView mEmptyView;
    /**
     * Backing list for SpecialAdapter; it is cleared only on a successful refresh and grows with
     * each later page.
     */
    private final ArrayList<SpecialBean> mSpecials = new ArrayList<>();
    private SpecialAdapter mAdapter;
    /**
     * True while a request is in flight, so scroll callbacks do not start a second one.
     */
    private boolean mLoading;
    /**
     * Becomes false once the server returns fewer than PAGE_COUNT items; a refresh ignores it.
     */
    private boolean mHasMore = true;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        mContentView = inflater.inflate(R.layout.special_detail_layout, null);
        mListView = (ListView) mContentView.findViewById(R.id.special_list);
        mEmptyView = (TextView) mContentView.findViewById(R.id.special_empty);
        // Inflated against the list only to get its layout params; addHeaderView attaches it as a
        // non-selectable header.
        View header = inflater.inflate(R.layout.special_slide_header, mListView, false);
        mSlideLayout = (LinearLayout) header.findViewById(R.id.special_slide_layout);
        mListView.addHeaderView(header, null, false);
        mAdapter = new SpecialAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The header counts as one item, so a totalItemCount above 1 means at least one
                // special row exists. onScroll also fires on layout, and load's own checks drop
                // the repeat calls.
                if (totalItemCount > 1 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    load(false);
                }
            }
        });
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load(true);
            }
        });
        load(true);
        return mContentView;
    }

    public ListView getListView() {
        return mListView;
    }

    private void load(final boolean refresh) {
        if (mLoading || (!refresh && !mHasMore)) {
            return;
        }
        mLoading = true;
        Util.setVisibility(mEmptyView, View.GONE);
        // A refresh asks from the start; otherwise the offset is the number of rows already held,
        // e.g. 40 after two full pages.
        final int offset = refresh ? 0 : mSpecials.size();
        String url = ConfigureUtils.getUrl(api_data, "special_list") + "&offset=" + offset + "&count=" + PAGE_COUNT;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                mLoading = false;
                SpecialSlideBean bean = null;
                if (ValidateHelper.isValidData(mContext, response)) {
                    try {
                        bean = SpecialListJsonUtil.getSpecialList(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Invalid data and parse errors both end here. showEmpty shows the message only
                // when nothing is listed, so a failed later page leaves the existing rows in
                // place.
                if (bean == null) {
                    showEmpty(R.string.special_load_failure);
                    return;
                }
                // Old rows are cleared only after a good response, so a failed refresh keeps what
                // was shown. Slides are rebuilt only on refresh, since they come with the first
                // page.
                if (refresh) {
                    mSpecials.clear();
                    showSlides(bean.getSlideImgs());
                }
                mSpecials.addAll(bean.getList());
                // For example, 20 items keeps paging on, while 13 stops it.
                mHasMore = bean.getList().size() >= PAGE_COUNT;
                mAdapter.notifyDataSetChanged();
                if (mSpecials.isEmpty()) {
                    showEmpty(R.string.special_empty);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                mLoading = false;
                showEmpty(R.string.special_load_failure);
            }
        });
    }

    /**
     * Shows the given text only while the list is empty.
     */
    private void showEmpty(int text) {
        if (mSpecials.isEmpty()) {
            mEmptyView.setText(text);
            Util.setVisibility(mEmptyView, View.VISIBLE);
        }
    }

    /**
     * 轮播的专题: 横排的题图和名称
     */
    private void showSlides(List<Summary> slides) {
        mSlideLayout.removeAllViews();
        // Hides the slide layout's parent when there are no slides, so an empty row takes no
        // space.
        Util.setVisibility((View) mSlideLayout.getParent(), slides.isEmpty() ? View.GONE : View.VISIBLE);
        for (final Summary slide : slides) {
            View item = LayoutInflater.from(mContext).inflate(R.layout.special_slide_item, mSlideLayout, false);
            ((TextView) item.findViewById(R.id.special_slide_title)).setText(slide.getTitle());
            // The slide's image address comes from getContent.
            ImageLoaderUtil.loadingImg(mContext, slide.getContent(), (ImageView) item.findViewById(R.id.special_slide_img));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSpecial(slide.getId(), slide.getTitle(), slide.getOutLink());
                }
            });
            mSlideLayout.addView(item);
        }
    }

    /**
     * id and title become parameters of the ModSpecialStyle1Detail link under this module's sign;
     * outLink is passed to Go2Util separately.
     */
    private void openSpecial(String id, String title, String outLink) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("title", title);
        Go2Util.goTo(mContext, Go2Util.join(sign, "ModSpecialStyle1Detail", params), outLink, "", null);
    }

    private class SpecialAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mSpecials.size();
        }

        @Override
        public SpecialBean getItem(int position) {
            return mSpecials.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id; rows carry no stable id of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every text, visibility and click listener below is set again
            // on each bind to drop what the row showed before.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.special_list_item, parent, false);
            }
            final SpecialBean bean = getItem(position);
            ((TextView) convertView.findViewById(R.id.special_item_title)).setText(bean.getTitle());
            TextView brief = (TextView) convertView.findViewById(R.id.special_item_brief);
            brief.setText(bean.getBrief());
            // The brief is hidden when empty. The image is likewise hidden, and not loaded, when
            // its address is empty.
            Util.setVisibility(brief, TextUtils.isEmpty(bean.getBrief()) ? View.GONE : View.VISIBLE);
            ImageView img = (ImageView) convertView.findViewById(R.id.special_item_img);
            Util.setVisibility(img, TextUtils.isEmpty(bean.getImgUrl()) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(bean.getImgUrl())) {
                ImageLoaderUtil.loadingImg(mContext, bean.getImgUrl(), img);
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSpecial(bean.getId(), bean.getTitle(), bean.getOutlink());
                }
            });
            return convertView;
        }
    }
}
