/*
 * Loads an HTML body for one id and shows it in a WebView, inflating the layout once. Each valid
 * response is saved to the local database under its request URL. On a network error the saved copy
 * is shown instead, or the failure view if none exists.
 */
package com.zenbefen.android.factory.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.zenbefen.android.factory.base.BaseFragment;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.modpoliticiansstyle2.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ModPoliticiansStyle2IntroFragment extends BaseFragment {

    /**
     * Stays null when the no-arg constructor is used, and loadData then does nothing.
     */
    private String id_2;
    private WebView mWebView;
    private boolean isChange;

    public ModPoliticiansStyle2IntroFragment() {

    }

    public ModPoliticiansStyle2IntroFragment(Map<String, String> module_data, String id_2) {
        this.module_data = module_data;
        this.id_2 = id_2;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mContentView == null) {
            mContentView = (RelativeLayout) inflater.inflate(R.layout.politicians2_intro_webview_layout, null);
            mWebView = mContentView.findViewById(R.id.web_view);
            initBaseViews();
            loadData();
        }
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        return mContentView;
    }

    private void loadData() {
        if (Util.isEmpty(id_2)) {
            return;
        }
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/detail_url") + "&id=" + id_2;
        // Looked up before the request so the error listener can fall back to it.
        final DBDetailBean bean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, url);
        showProgressView(false, mWebView);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // Invalid data shows the failure view and is neither rendered nor saved, so the
                // cache only ever holds responses that passed this check.
                if (!ValidateHelper.isHogeValidData(mActivity, response)) {
                    showLoadingFailureContainer(true, mWebView);
                    return;
                }
                showContentView(false, mWebView);
                showDataToView(response);
                Util.save(fdb, DBDetailBean.class, response, url);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // The toast tells offline apart from other failures.
                if (!Util.isConnected()) {
                    CustomToast.showToast(mActivity, R.string.no_connection, 100);
                } else {
                    CustomToast.showToast(mActivity, R.string.error_connection, 100);
                }
                // With no cached copy, failure is shown; otherwise the last saved response is
                // rendered.
                if (bean == null) {
                    showLoadingFailureContainer(true, mWebView);
                } else {
                    showContentView(false, mWebView);
                    showDataToView(bean.getData());
                }
            }
        });
    }

    private void showDataToView(String response) {
        try {
            JSONObject object;
            // Newlines are stripped before parsing. For an array only the first object is used,
            // and an empty array throws, is caught, and leaves the WebView unchanged.
            response = response.replaceAll("\n", "");
            if (response.startsWith("[")) {
                JSONArray array = new JSONArray(response);
                object = array.getJSONObject(0);
            } else {
                object = new JSONObject(response);
            }
            // Only a non-empty "content" field replaces what the WebView shows.
            if (object != null && !TextUtils.isEmpty( JsonUtil.parseJsonBykey(object,"content"))) {
                isChange = false;
                Util.setWebViewData(mWebView, JsonUtil.parseJsonBykey(object,"content"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
