/*
 * Bottom sheet listing the gift senders of one activity. bindView takes sign and the serialized
 * activityInfo bean from the arguments and requests getRewardRecord for that activity's id once.
 * It parses each array element into a sender bean and appends them to the adapter in the order the
 * server returns them.
 */
package com.zenbefen.android.factory.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.AnchorShow1GiftTrendAdapter;
import com.zenbefen.android.factory.base.BottomFragment;
import com.zenbefen.android.factory.bean.Anchor1GiftTrendBean;
import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.HGLNet;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * 直播间的礼物走势：本场直播的送礼用户，按送出礼物的总值排名（getRewardRecord）
 */
public class GiftTrendFragment extends BottomFragment {

    @Override
    public int getLayoutRes() {
        return R.layout.anchorshow1_gift_trend_layout;
    }

    @Override
    public void bindView(View view) {
        String sign = getArguments().getString("sign");
        // activityInfo must be present, because activity.getId() is read below without a null
        // check.
        AnchorShowBean activity = (AnchorShowBean) getArguments().getSerializable("activityInfo");
        RecyclerView list = (RecyclerView) view.findViewById(R.id.anchorshow1_gift_trend_list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        final AnchorShow1GiftTrendAdapter adapter = new AnchorShow1GiftTrendAdapter(getActivity(), sign);
        list.setAdapter(adapter);
        String url = ConfigureUtils.getUrl(ConfigureUtils.toMap(ConfigureUtils.getModuleData(sign).get("api")), "getRewardRecord")
                + "&activity_id=" + activity.getId();
        DataRequestUtil.getInstance(getActivity()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                JSONArray array = JsonUtil.unwrapArray(response, "list", "data");
                ArrayList<Anchor1GiftTrendBean> senders = new ArrayList<>();
                // The null check is part of the loop condition, so a missing array yields an empty
                // list, which is still appended.
                for (int i = 0; array != null && i < array.length(); i++) {
                    // optJSONObject returns null for an element that is not an object, and that
                    // null is passed to parse as is.
                    senders.add(Anchor1GiftTrendBean.parse(array.optJSONObject(i)));
                }
                adapter.appendData(senders);
            }
        }, null);
    }
}
