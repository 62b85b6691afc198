/*
 * Shows one column of the mixed list: pages of news loaded from the module's content_url into a
 * pull-to-refresh list. A refresh requests offset 0, clears the list, and lets the helper build
 * the header parts from the response. Load more uses the number of items already loaded as the
 * offset. loadedId goes from one parsed page to the next, and a refresh resets it. Rows are built
 * in code, and tapping a row opens the item and saves it to the browse history.
 */
package com.zenbefen.android.factory;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.BrowseHistoryDBUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MXUTimeFormatUtil;
import com.zenbefen.android.factory.util.NewsJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 混排列表样式 1 的一个栏目页: 模块接口 content_url 的一页新闻 (NewsJsonUtil 解析), 第一页的轮播、
 * 宫格模块、滚动标题等由 ModMixListStyle1Helper 放进列表头部. 下拉刷新, 滑到底加载下一页 (offset).
 */
public class ModMixListStyle1SubFragment extends BaseSimpleFragment implements SmartRecyclerDataLoadListener {

    private SmartRecyclerViewLayout listLayout;
    private NewsAdapter adapter;
    private ModMixListStyle1Helper helper;
    private String columnId;
    /**
     * Taken from NewsJsonUtil after each page is parsed and passed into the next parse. It is
     * reset to "" on every refresh.
     */
    private String loadedId = "";

    @Override
    protected View getContentView(LayoutInflater inflater) {
        Bundle args = getArguments();
        // Without arguments, or without a column id, the request is sent without a column_id
        // parameter.
        columnId = args == null ? "" : args.getString("column_id", "");
        listLayout = new SmartRecyclerViewLayout(mContext);
        adapter = new NewsAdapter(mContext);
        listLayout.setAdapter(adapter);
        listLayout.setSmartRecycleDataLoadListener(this);
        helper = new ModMixListStyle1Helper(mContext, module_data, listLayout);
        // Starts the first refresh as soon as the view is built.
        listLayout.startRefresh();
        return listLayout;
    }

    @Override
    public void onLoadMore(final SmartRecyclerListener listener, final boolean isRefresh) {
        // For example, with 20 items loaded, load more requests offset 20. The same offset value
        // is used again when the response is parsed.
        final int offset = isRefresh ? 0 : adapter.getAdapterItemCount();
        Map<String, String> params = new HashMap<>();
        params.put("offset", String.valueOf(offset));
        if (!TextUtils.isEmpty(columnId)) {
            params.put("column_id", columnId);
        }
        String url = ConfigureUtils.getUrl(api_data, "content_url", params);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // The list is cleared before the response is checked. A refresh that returns
                // invalid data therefore leaves the list empty and shows the empty state.
                if (isRefresh) {
                    adapter.clearData();
                    loadedId = "";
                }
                if (!ValidateHelper.isValidData(mContext, response, false)) {
                    if (adapter.getAdapterItemCount() == 0) {
                        listener.showEmpty();
                    } else {
                        // Invalid data after some items are already loaded turns off load more
                        // instead of showing the empty state.
                        listener.setPullLoadEnable(false);
                    }
                    listener.stopRefresh();
                    return;
                }
                if (isRefresh) {
                    // Only first-page responses reach the helper, so header content is built once
                    // per refresh.
                    helper.adapterData(response, null);
                }
                ArrayList<NewsBean> list = NewsJsonUtil.getNewsListWithThird(fdb, response, offset, loadedId);
                loadedId = NewsJsonUtil.getLoadedId();
                adapter.appendData(list);
                // An empty page means there is no more data, so load more is turned off.
                listener.setPullLoadEnable(!list.isEmpty());
                listener.showData(false);
                listener.stopRefresh();
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // A network error shows the failure state only when nothing is loaded; otherwise
                // the rows already shown stay.
                if (adapter.getAdapterItemCount() == 0) {
                    listener.showFailure();
                }
                listener.stopRefresh();
            }
        });
    }

    /**
     * 一条新闻: 左边标题和来源时间, 右边封面 (有图时)
     */
    private class NewsAdapter extends BaseSimpleSmartRecyclerAdapter<NewsBean, RVBaseViewHolder> {
        /**
         * These small ids are set on views built in code. They only need to be unique within one
         * row for retrieveView to find each view.
         */
        private static final int ID_TITLE = 1;
        private static final int ID_INFO = 2;
        private static final int ID_PIC = 3;

        NewsAdapter(android.content.Context context) {
            super(context);
        }

        @Override
        public RVBaseViewHolder getViewHolder(View view) {
            return new RVBaseViewHolder(view);
        }

        @Override
        public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
            // Each row has 15dp padding. The text column takes the width left by its weight of 1,
            // beside a 112x75dp cropped cover with a 10dp left margin.
            int pad = SizeUtils.dp2px(15);
            LinearLayout row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setPadding(pad, pad, pad, pad);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout texts = new LinearLayout(mContext);
            texts.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(mContext);
            title.setId(ID_TITLE);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            title.setTextColor(Color.parseColor("#333333"));
            title.setMaxLines(2);
            texts.addView(title);
            TextView info = new TextView(mContext);
            info.setId(ID_INFO);
            info.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            info.setTextColor(Color.parseColor("#999999"));
            texts.addView(info);
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            ImageView pic = new ImageView(mContext);
            pic.setId(ID_PIC);
            pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams picParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(112), SizeUtils.dp2px(75));
            picParams.leftMargin = SizeUtils.dp2px(10);
            picParams.gravity = Gravity.CENTER_VERTICAL;
            row.addView(pic, picParams);
            return new RVBaseViewHolder(row);
        }

        @Override
        public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
            final NewsBean bean = getItem(position);
            if (bean == null) {
                return;
            }
            holder.setTextView(ID_TITLE, bean.getTitle());
            // The info line is the source plus three spaces, followed by the formatted time. A
            // missing part becomes "", so a source of "X" with no time gives "X   ".
            String time = TextUtils.isEmpty(bean.getPublish_time()) ? "" : MXUTimeFormatUtil.getChangeChengTime(bean.getPublish_time());
            holder.setTextView(ID_INFO, (TextUtils.isEmpty(bean.getSource()) ? "" : bean.getSource() + "   ") + time);
            ImageView pic = holder.retrieveView(ID_PIC);
            // Holders are reused, so the picture is set back to VISIBLE whenever a URL is present.
            if (TextUtils.isEmpty(bean.getImgUrl())) {
                pic.setVisibility(View.GONE);
            } else {
                pic.setVisibility(View.VISIBLE);
                ImageLoaderUtil.loadingImg(mContext, bean.getImgUrl(), pic, ImageLoaderUtil.loading_50, SizeUtils.dp2px(112), SizeUtils.dp2px(75));
            }
            // The tap opens the item through Go2Util, using its module id, a map with title and
            // content_fromid, its outlink and its id. It then saves the item to the browse
            // history.
            holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    Map<String, String> map = new HashMap<>();
                    map.put("title", bean.getTitle());
                    map.put("content_fromid", bean.getContent_fromid());
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getId());
                    Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(), "", map), bean.getOutlink(), "", bundle);
                    BrowseHistoryDBUtil.save(Util.getFinalDb(), bean.getContent_id(), bean.getId(), bean.getContent_fromid(), bean.getImgUrl(),
                            bean.getOutlink(), bean.getModule_id(), bean.getTitle(), bean.getPublish_time(), "");
                }
            });
        }
    }
}
