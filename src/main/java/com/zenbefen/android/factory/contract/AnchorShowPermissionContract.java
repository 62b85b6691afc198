/*
 * Pairs two interfaces. The view receives its presenter, exposes API data and shows or hides the
 * permission view. The presenter's only call is start.
 */
package com.zenbefen.android.factory.contract;

import java.util.Map;

/**
 * 视频活动开播权限：页面和查询权限的 presenter
 */
public interface AnchorShowPermissionContract {

    interface IView {
        void setPresenter(IPresenter presenter);

        /**
         * 有开播权限
         *
         * @param anchorId 当前用户的主播 id
         */
        void showPermissionView(String anchorId);

        void hidePermissionView();

        void onDataResponse(String anchorId, String userId);

        Map<String, String> getApiData();
    }

    interface IPresenter {
        void start();
    }
}
