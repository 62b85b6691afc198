/*
 * Lists one special column's content page by page. onCreate takes the column id from the extras,
 * builds the list with a SpecialDetailAdapter and starts the first load. Reaching the bottom loads
 * more, and tapping the empty text reloads. load requests special_column_content with the column
 * id, offset and count, and appends each parsed page to the adapter, which holds the rows.
 * mLoading and mHasMore decide whether a request may start.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.SpecialDetailAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.SpecialContent;
import com.zenbefen.android.factory.modspecial1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.SpecialListJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

/**
 * 专题里一个栏目的全部内容 (专题详情里栏目标题行的"更多"打开): 按 id (专题栏目 id) 分页加载
 * 模块 api 的 special_column_content, 滑到底加载下一页. 标题为栏目名 (title).
 */
public class SpecialDetailListType2Activity extends BaseSimpleActivity {
    /**
     * Page size sent as count; a shorter page ends paging.
     */
    private static final int PAGE_COUNT = 20;

    /**
     * Taken from the id extra; null when there are no extras.
     */
    private String columnId;
    private ListView mListView;
    private TextView mEmptyView;
    private SpecialDetailAdapter mAdapter;
    /**
     * Set while a request is in flight, so repeated scroll callbacks do not stack requests.
     */
    private boolean mLoading;
    private boolean mHasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        columnId = bundle != null ? bundle.getString("id") : null;
        setContentView(R.layout.special_detail_layout);
        mListView = (ListView) findViewById(R.id.special_list);
        mEmptyView = (TextView) findViewById(R.id.special_empty);
        // 栏目内不再分组, 也没有"更多"
        mAdapter = new SpecialDetailAdapter(this, 0, sign, ConfigureUtils.toMap(module_data != null ? module_data.get("_listStyleSet") : null), fdb,
                bundle != null ? bundle.getString("platformType") : null);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // This list has no header, so any item counts. onScroll also fires on layout, and
                // load's own checks ignore the repeats.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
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
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // Keeps the base title unless a non-empty title extra is given.
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("title"))) {
            actionBar.setTitle(bundle.getString("title"));
        }
    }

    private void load(final boolean refresh) {
        if (mLoading || (!refresh && !mHasMore)) {
            return;
        }
        mLoading = true;
        Util.setVisibility(mEmptyView, View.GONE);
        // The offset is the adapter's current count, e.g. 40 after two full pages; a refresh
        // starts from 0.
        final int offset = refresh ? 0 : mAdapter.getCount();
        String url = ConfigureUtils.getUrl(api_data, "special_column_content") + "&column_id=" + columnId
                + "&offset=" + offset + "&count=" + PAGE_COUNT;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                mLoading = false;
                ArrayList<SpecialContent> page;
                // An invalid or unparsable reply is treated as an empty page. That ends paging
                // and, on a refresh, still clears the list, so the empty text appears.
                try {
                    page = ValidateHelper.isValidData(SpecialDetailListType2Activity.this, response)
                            ? SpecialListJsonUtil.getSpecialContent(response) : new ArrayList<SpecialContent>();
                } catch (Exception e) {
                    page = new ArrayList<>();
                }
                if (refresh) {
                    mAdapter.clearData();
                }
                mAdapter.appendData(page);
                // For example, 20 items keeps paging on, while 7 stops it.
                mHasMore = page.size() >= PAGE_COUNT;
                if (mAdapter.getCount() == 0) {
                    mEmptyView.setText(R.string.special_empty);
                    Util.setVisibility(mEmptyView, View.VISIBLE);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                mLoading = false;
                // A failed request keeps the rows already shown; the failure text appears only on
                // an empty list.
                if (mAdapter.getCount() == 0) {
                    mEmptyView.setText(R.string.special_load_failure);
                    Util.setVisibility(mEmptyView, View.VISIBLE);
                }
            }
        });
    }
}
