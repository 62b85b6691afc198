/*
 * Followed-anchors list: the base relationship list, loaded from anchor_idols_list for user id_2,
 * with cared-button mode 0.
 */
package com.zenbefen.android.factory.fragment;

import com.zenbefen.android.factory.util.ConfigureUtils;

/**
 * 关注列表：用户关注的主播，可以取消关注
 */
public class AnchorShowStyle1CaredListFragment extends AnchorShowStyle1RelationShipFragment {

    @Override
    protected int needToShowCaredButton() {
        return 0;
    }

    @Override
    protected String getApiUrl() {
        return ConfigureUtils.getUrl(api_data, "anchor_idols_list") + "&user_id=" + id_2;
    }
}
