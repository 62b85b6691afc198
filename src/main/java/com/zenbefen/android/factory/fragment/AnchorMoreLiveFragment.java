/*
 * Bottom sheet listing one anchor's live activities in a two-column grid. bindView reads sign and
 * anchorID from the arguments, builds the activityList URL from the module's api config, requests
 * it once and appends the parsed activities to the adapter. Tapping an item opens that activity's
 * detail page and closes the sheet. There is no paging or refresh, and the request gets a null
 * error listener.
 */
package com.zenbefen.android.factory.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.AnchorShow1MoreLiveAdapter;
import com.zenbefen.android.factory.base.BottomFragment;
import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.AnchorShow1GotoUtil;
import com.zenbefen.android.factory.util.AnchorShowJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.util.HGLNet;

/**
 * 主播的更多直播：该主播的直播两列排开，点一个进入它的直播间
 */
public class AnchorMoreLiveFragment extends BottomFragment {

    @Override
    public int getLayoutRes() {
        return R.layout.anchorshow1_more_live_layout;
    }

    @Override
    public void bindView(View view) {
        // The arguments bundle must exist and hold sign and anchorID, because getArguments() is
        // used without a null check here and below.
        final String sign = getArguments().getString("sign");
        RecyclerView list = (RecyclerView) view.findViewById(R.id.anchorshow1_more_live_list);
        list.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        final AnchorShow1MoreLiveAdapter adapter = new AnchorShow1MoreLiveAdapter(getActivity(), sign);
        adapter.setOnItemClick(new AnchorShow1MoreLiveAdapter.OnItemClick() {
            @Override
            public void onItemClick(AnchorShowBean itemBean) {
                AnchorShow1GotoUtil.goToDetail(getActivity(), sign, itemBean.getId());
                // Allowing state loss lets the sheet close even if the host has already saved its
                // state after starting the detail page.
                dismissAllowingStateLoss();
            }
        });
        list.setAdapter(adapter);
        // The configured URL is followed directly by '&anchor_id=', so it must already contain a
        // query part; the id is appended as given.
        String url = ConfigureUtils.getUrl(ConfigureUtils.toMap(ConfigureUtils.getModuleData(sign).get("api")), "activityList")
                + "&anchor_id=" + getArguments().getString("anchorID");
        DataRequestUtil.getInstance(getActivity()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                adapter.appendData(AnchorShowJsonUtil.getAnchorShowHomeData(response).getActivity());
            }
        }, null);
    }
}
