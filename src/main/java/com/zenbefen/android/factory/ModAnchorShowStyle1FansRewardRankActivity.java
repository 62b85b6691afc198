/*
 * Shows the gifts sent during one live session in a plain RecyclerView, loaded once in onCreate
 * with no paging or refresh. The title and session id come from the launch bundle, and the
 * response items are parsed into AnchorShowReceivedGiftBean objects and appended to the adapter.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.AnchorShow1FansRewardRankAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.AnchorShowReceivedGiftBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.HGLNet;

/**
 * 一场直播的粉丝打赏榜：送礼用户、所送礼物与总值
 */
public class ModAnchorShowStyle1FansRewardRankActivity extends BaseSimpleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView list = new RecyclerView(mContext);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        final AnchorShow1FansRewardRankAdapter adapter = new AnchorShow1FansRewardRankAdapter(mContext);
        list.setAdapter(adapter);
        setContentView(list);
        actionBar.setTitle(bundle.getString(Constants.Title));
        String url = ConfigureUtils.getUrl(api_data, "received_gift_list_in_live") + "&id=" + bundle.getString("id");
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // The array is taken from the response with the keys list and data, turned back
                // into text by String.valueOf and parsed into gift beans.
                adapter.appendData(JsonUtil.getJsonList(String.valueOf(JsonUtil.unwrapArray(response, "list", "data")), AnchorShowReceivedGiftBean.class));
            }
        }, null);
    }
}
