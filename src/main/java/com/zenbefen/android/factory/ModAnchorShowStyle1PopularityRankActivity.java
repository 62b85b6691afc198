/*
 * Two-tab ranking screen that shares a single RecyclerView. showRank is the only switch point: its
 * flag picks the tab highlight, the adapter class and the endpoint together. Each call builds a
 * fresh adapter and fetches that ranking again, so switching back to a tab reloads it from the
 * server. onCreate opens the popularity tab first.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.AnchorShow1IncomeRankAdapter;
import com.zenbefen.android.factory.adapter.AnchorShow1PopularityRankAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.AnchorShowJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.util.HGLNet;

/**
 * 主播排行榜：人气榜（按粉丝数）与收入榜（按收到礼物的总值）两页
 */
public class ModAnchorShowStyle1PopularityRankActivity extends BaseSimpleActivity {

    private RecyclerView rankList;
    private TextView tabPopularity, tabIncome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.anchorshow1_rank_layout);
        actionBar.setTitle(getString(R.string.anchorshow1_rank_title));
        rankList = (RecyclerView) findViewById(R.id.anchorshow1_rank_list);
        rankList.setLayoutManager(new LinearLayoutManager(mContext));
        tabPopularity = (TextView) findViewById(R.id.anchorshow1_rank_popularity);
        tabIncome = (TextView) findViewById(R.id.anchorshow1_rank_income);
        tabPopularity.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                showRank(false);
            }
        });
        tabIncome.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                showRank(true);
            }
        });
        // The screen opens on the popularity ranking.
        showRank(false);
    }

    private void showRank(boolean income) {
        // Exactly one tab is selected: popularity when income is false, income when it is true.
        tabPopularity.setSelected(!income);
        tabIncome.setSelected(income);
        // A new adapter on every call drops the previous tab's items; both rankings are parsed by
        // the same getTypeList.
        final BaseSimpleSmartRecyclerAdapter adapter = income ? new AnchorShow1IncomeRankAdapter(mContext) : new AnchorShow1PopularityRankAdapter(mContext);
        rankList.setAdapter(adapter);
        String url = ConfigureUtils.getUrl(api_data, income ? "anchor_received_reward_rank_list" : "anchor_popularity_rank_list");
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                adapter.appendData(AnchorShowJsonUtil.getTypeList(response));
            }
        }, null);
    }
}
