/*
 * Fans list: the base relationship list, loaded from anchor_fans_list for anchorId, with
 * cared-button mode 1.
 */
package com.zenbefen.android.factory.fragment;

import com.zenbefen.android.factory.util.ConfigureUtils;

/**
 * 粉丝列表：关注了这个主播的用户
 */
public class AnchorShowStyle1FansListFragment extends AnchorShowStyle1RelationShipFragment {

    @Override
    protected int needToShowCaredButton() {
        return 1;
    }

    @Override
    protected String getApiUrl() {
        return ConfigureUtils.getUrl(api_data, "anchor_fans_list") + "&anchor_id=" + anchorId;
    }
}
