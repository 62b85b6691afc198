/*
 * Lists an anchor's income for each live session in a plain RecyclerView, requested once in
 * onCreate with no paging or refresh. The response array is parsed into
 * AnchorShowReceiveRewardBean items and appended to an adapter that also receives the module sign.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.AnchorShow1MyIncomeRankAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.AnchorShowReceiveRewardBean;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.HGLNet;

/**
 * 主播的收益：每场直播的送礼人数与礼物总值；点一场看它的粉丝打赏榜
 */
public class ModAnchorShowStyle1MyIncomeRankActivity extends BaseSimpleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView list = new RecyclerView(mContext);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        final AnchorShow1MyIncomeRankAdapter adapter = new AnchorShow1MyIncomeRankAdapter(mContext, sign);
        list.setAdapter(adapter);
        setContentView(list);
        actionBar.setTitle(getString(R.string.anchorshow1_my_income_title));
        // The bundle's id is sent as anchor_id, so callers must put the anchor's id there rather
        // than a session id.
        String url = ConfigureUtils.getUrl(api_data, "my_received_reward_rank_per_live") + "&anchor_id=" + bundle.getString("id");
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // The items are read from the response with the keys list and data and turned back
                // into text before parsing.
                adapter.appendData(JsonUtil.getJsonList(String.valueOf(JsonUtil.unwrapArray(response, "list", "data")), AnchorShowReceiveRewardBean.class));
            }
        }, null);
    }
}
