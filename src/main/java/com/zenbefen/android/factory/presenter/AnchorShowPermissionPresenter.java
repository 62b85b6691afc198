/*
 * Decides whether the start-live entry is visible for the current user. start hides it at once
 * when there is no login token; otherwise it requests the verifyAnchor endpoint built from the
 * view's api data, reports anchor_id and user_id to the view, and shows the entry only for an
 * approved anchor. A parse failure, a missing data object or a request error each end in
 * hidePermissionView.
 */
package com.zenbefen.android.factory.presenter;

import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.contract.AnchorShowPermissionContract;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.HGLNet;

import org.json.JSONObject;

/**
 * 向服务器查询当前用户能否开播（verifyAnchor）：是通过审核的主播时显示开播入口，否则隐藏
 */
public class AnchorShowPermissionPresenter implements AnchorShowPermissionContract.IPresenter {
    private final AnchorShowPermissionContract.IView view;

    public AnchorShowPermissionPresenter(AnchorShowPermissionContract.IView view) {
        this.view = view;
        // Registers itself with the view in the constructor, so the view has its presenter as soon
        // as this object exists.
        view.setPresenter(this);
    }

    @Override
    public void start() {
        // 未登录时没有开播权限
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            view.hidePermissionView();
            return;
        }
        String url = ConfigureUtils.getUrl(view.getApiData(), "verifyAnchor");
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                JSONObject data = null;
                try {
                    // A reply that is not a JSON object lands in the catch and leaves data null,
                    // which hides the entry below.
                    data = new JSONObject(response).optJSONObject("data");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (data == null) {
                    view.hidePermissionView();
                    return;
                }
                String anchorId = data.optString("anchor_id");
                // Called before the permission check, so the view gets the ids even for users who
                // are not anchors; optString gives "" for missing keys.
                view.onDataResponse(anchorId, data.optString("user_id"));
                // Both flags must equal 1. optInt returns 0 for missing or non-numeric values, so
                // is_anchor 1 with status 0 still hides the entry.
                if (data.optInt("is_anchor") == 1 && data.optInt("status") == 1) {
                    view.showPermissionView(anchorId);
                } else {
                    view.hidePermissionView();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorInfo) {
                view.hidePermissionView();
            }
        });
    }
}
