/*
 * Shows a bottom panel that fetches the module's gift list and adds one tappable row per gift. A
 * tap posts the gift to the module's send API. Only a reply that passes validation announces the
 * gift and closes the panel. bindView sets up the shared fields (mContext, extras, sign and
 * api_data) that sendPresent later reads, so rows can only be tapped after it has run. The panel's
 * arguments must carry the module sign and the origin fields that are sent with each gift.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.zenbefen.android.factory.base.BottomFragment;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.HGLNet;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 赠送礼物面板：列出模块 present_list 的礼物，点选后经 present_send 送出（服务器记下），
 * 再以 sign 的 send_gift_msg 事件告诉直播间，由直播间在聊天室里播报
 */
public class HGPresentFragment extends BottomFragment {

    private Context mContext;
    private String sign;
    private Bundle extras;
    private Map<String, String> api_data;
    private LinearLayout presentList;

    /**
     * The arguments hold "sign" plus the "type", "origin_id" and "origin_user_id" values that
     * sendPresent copies into each send request.
     */
    public static HGPresentFragment newInstance(Bundle extras) {
        HGPresentFragment fragment = new HGPresentFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    public void showDialog(FragmentManager fm, String tag) {
        show(fm, tag);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.hgpresent_layout;
    }

    @Override
    public void bindView(View view) {
        mContext = getActivity();
        // An empty Bundle stands in for missing arguments, so every getString here and in
        // sendPresent returns null rather than throwing.
        extras = getArguments() != null ? getArguments() : new Bundle();
        sign = extras.getString("sign");
        // api_data is the module's "api" configuration, and getUrl looks up the keys
        // "present_list" and "present_send" in it.
        api_data = ConfigureUtils.toMap(ConfigureUtils.getModuleData(sign).get("api"));
        presentList = (LinearLayout) view.findViewById(R.id.hgpresent_list);
        // The list loads asynchronously and rows are appended when the reply arrives. No error
        // listener is given, so a failed load just leaves the panel empty.
        DataRequestUtil.getInstance(mContext).request(ConfigureUtils.getUrl(api_data, "present_list"), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // A null array from unwrapArray adds no rows, because the loop's null check stops
                // it before the first pass.
                JSONArray array = JsonUtil.unwrapArray(response, "list", "data");
                for (int i = 0; array != null && i < array.length(); i++) {
                    addPresent(array.optJSONObject(i));
                }
            }
        }, null);
    }

    private void addPresent(final JSONObject present) {
        TextView item = Util.getNewTextView(mContext);
        // The row reads title, a space, then price, such as "Rose 10". A key that is missing
        // becomes an empty string.
        item.setText(present.optString("title") + " " + present.optString("price"));
        item.setPadding(Util.dip2px(12), Util.dip2px(12), Util.dip2px(12), Util.dip2px(12));
        // Each row's listener captures its own gift object, so a tap sends exactly the gift shown
        // in that row.
        item.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                sendPresent(present);
            }
        });
        presentList.addView(item);
    }

    private void sendPresent(final JSONObject present) {
        // The origin fields come from the panel's arguments and goods_id is the tapped gift's id,
        // so one panel can send several gifts to the same origin.
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", extras.getString("type"));
        params.put("origin_id", extras.getString("origin_id"));
        params.put("origin_user_id", extras.getString("origin_user_id"));
        params.put("goods_id", present.optString("id"));
        DataRequestUtil.getInstance(mContext).post(ConfigureUtils.getUrl(api_data, "present_send"), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // A reply whose body reports an error (such as too small a balance) shows it, and
                // the gift is not announced.
                if (!ValidateHelper.isHogeValidData(mContext, response)) {
                    return;
                }
                Bundle gift = new Bundle();
                gift.putString("goods_name", present.optString("title"));
                gift.putString("goods_icon", present.optString("icon"));
                gift.putString("goods_id", present.optString("id"));
                // The event is posted under the module's sign, so it reaches listeners for that
                // same sign. The bundle carries the gift's name, icon and id for the announcement.
                EventUtil.getInstance().post(sign, "send_gift_msg", gift);
                // The reply may arrive after the host has saved its state, and a plain dismiss()
                // would then throw IllegalStateException.
                dismissAllowingStateLoss();
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // A network failure only shows the error and the panel stays open, so the user can
                // tap again.
                ValidateHelper.showFailureError(mContext, error);
            }
        }, params);
    }
}
