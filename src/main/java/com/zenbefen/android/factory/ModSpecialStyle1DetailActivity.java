/*
 * Shows a special topic's detail screen: a header with image, title, brief and summaries, and a
 * list of the topic's contents grouped under column header rows. loadSpecial requests
 * special_detail, fills the header from the first entry, and only then calls loadContents for
 * special_content; a failure at any step shows the empty view. Tapping the empty view runs the
 * whole chain again. showEmpty does nothing while the list has rows, so a failed reload never
 * covers loaded content.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.SpecialDetailAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.SpecialBean;
import com.zenbefen.android.factory.bean.SpecialContent;
import com.zenbefen.android.factory.bean.SpecialSlideBean;
import com.zenbefen.android.factory.bean.Summary;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.modspecial1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.SpecialDataUtil;
import com.zenbefen.android.factory.util.SpecialListJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

/**
 * 专题详情 (内链 sign/ModSpecialStyle1Detail?id=专题id): 头部是专题的题图、名称、简介和摘要,
 * 下面是专题的内容, 按专题栏目分组, 每组前有栏目标题行 (内容多于列出的条数时有"更多").
 * 接口: 模块 api 的 special_detail (专题) 和 special_content (内容), 都带 &id=.
 */
public class ModSpecialStyle1DetailActivity extends BaseSimpleActivity {
    private String id;
    private ListView mListView;
    private View mHeaderView;
    private TextView mEmptyView;
    private SpecialDetailAdapter mAdapter;
    private SpecialBean mSpecial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The topic id comes from the launch bundle and is added to both request URLs.
        id = bundle != null ? bundle.getString("id") : null;
        setContentView(R.layout.special_detail_layout);
        mListView = (ListView) findViewById(R.id.special_list);
        mEmptyView = (TextView) findViewById(R.id.special_empty);
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.special_detail_header, mListView, false);
        // The header is added before setAdapter and can't be selected. Its rows are not counted by
        // mAdapter.getCount.
        mListView.addHeaderView(mHeaderView, null, false);
        // 专题栏目的"更多"在限制每栏条数 (1 或 2) 时出现
        int limitColumnNum = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, ModuleData.SpecialColumnLimitNum, "1"));
        // This static setting is applied before the first request, so every parse on this screen
        // uses it.
        SpecialListJsonUtil.setShowColumn(ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showDefaultColumn", "0")));
        // The list style settings come from module_data's _listStyleSet entry turned into a map,
        // with null passed when module_data is null.
        mAdapter = new SpecialDetailAdapter(this, limitColumnNum, sign, ConfigureUtils.toMap(module_data != null ? module_data.get("_listStyleSet") : null), fdb,
                bundle != null ? bundle.getString("platformType") : null);
        mListView.setAdapter(mAdapter);
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadSpecial();
            }
        });
        loadSpecial();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // The title from the bundle is shown until showHeader replaces it with the topic's own
        // non-empty title.
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("title"))) {
            actionBar.setTitle(bundle.getString("title"));
        }
    }

    private void loadSpecial() {
        // Each attempt hides the empty view first, so a retry clears the old message.
        Util.setVisibility(mEmptyView, View.GONE);
        String url = ConfigureUtils.getUrl(api_data, "special_detail") + "&id=" + id;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (!ValidateHelper.isValidData(ModSpecialStyle1DetailActivity.this, response)) {
                    showEmpty(getString(R.string.special_load_failure));
                    return;
                }
                try {
                    SpecialSlideBean bean = SpecialListJsonUtil.getSpecialDetail(response);
                    // Only the first entry fills the header. An empty list leaves the header
                    // unchanged, and the contents are still loaded.
                    if (!bean.getList().isEmpty()) {
                        mSpecial = bean.getList().get(0);
                        showHeader(mSpecial);
                    }
                } catch (Exception e) {
                    // A parse error stops the chain here, so the contents are not requested.
                    showEmpty(getString(R.string.special_load_failure));
                    return;
                }
                // The contents are requested only after the detail call succeeds, which means the
                // header is filled before the list.
                loadContents();
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                showEmpty(getString(R.string.special_load_failure));
                ValidateHelper.showFailureError(ModSpecialStyle1DetailActivity.this, error);
            }
        });
    }

    private void loadContents() {
        String url = ConfigureUtils.getUrl(api_data, "special_content") + "&id=" + id;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                ArrayList<SpecialContent> contents;
                try {
                    contents = SpecialListJsonUtil.getSpecialContent(response);
                } catch (Exception e) {
                    showEmpty(getString(R.string.special_load_failure));
                    return;
                }
                // Each load replaces the rows completely, with the column header rows built from
                // the parsed contents.
                mAdapter.clearData();
                mAdapter.appendData(SpecialDataUtil.addColumnHeaders(contents));
                // The empty message only appears when the adapter has no rows, because showEmpty
                // checks the adapter count.
                if (contents.isEmpty()) {
                    showEmpty(getString(R.string.special_empty));
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                showEmpty(getString(R.string.special_load_failure));
            }
        });
    }

    private void showHeader(SpecialBean special) {
        if (!TextUtils.isEmpty(special.getTitle())) {
            actionBar.setTitle(special.getTitle());
        }
        ImageView img = (ImageView) mHeaderView.findViewById(R.id.special_header_img);
        if (TextUtils.isEmpty(special.getImgUrl())) {
            Util.setVisibility(img, View.GONE);
        } else {
            Util.setVisibility(img, View.VISIBLE);
            ImageLoaderUtil.loadingImg(this, special.getImgUrl(), img);
        }
        ((TextView) mHeaderView.findViewById(R.id.special_header_title)).setText(special.getTitle());
        TextView brief = (TextView) mHeaderView.findViewById(R.id.special_header_brief);
        // The brief is shown only when SpecialShowAbstract is on (default "1") and the brief is
        // non-empty.
        boolean showBrief = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, ModuleData.SpecialShowAbstract, "1"));
        brief.setText(special.getBrief());
        Util.setVisibility(brief, showBrief && !TextUtils.isEmpty(special.getBrief()) ? View.VISIBLE : View.GONE);
        // 专题摘要: 小标题和正文
        LinearLayout summaries = (LinearLayout) mHeaderView.findViewById(R.id.special_header_summary);
        // The old summary views are removed first, so a reload doesn't add them a second time.
        summaries.removeAllViews();
        if (special.getSummary() != null) {
            for (Summary summary : special.getSummary()) {
                View item = LayoutInflater.from(this).inflate(R.layout.special_summary_item, summaries, false);
                ((TextView) item.findViewById(R.id.special_summary_title)).setText(summary.getTitle());
                ((TextView) item.findViewById(R.id.special_summary_content)).setText(summary.getContent());
                summaries.addView(item);
            }
        }
    }

    private void showEmpty(String text) {
        // If rows are already shown, the call returns without changing the empty view.
        if (mAdapter.getCount() > 0) {
            return;
        }
        mEmptyView.setText(text);
        Util.setVisibility(mEmptyView, View.VISIBLE);
    }
}
