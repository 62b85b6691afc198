/*
 * Shows a full-size, non-cancelable dialog whose back and more buttons forward taps to an
 * OnDialogClickListener. It also holds a "more" popup whose position-1 item deletes a live
 * activity through a POST request. showMorePop stores the activity id, host activity and API map
 * that delete reads, then shows the popup below the more button, so a delete can only follow a
 * showMorePop call. On a "0" error code it shows a success toast and sends the activity back. Any
 * other code or a network error shows a failure toast.
 */
package com.zenbefen.android.factory.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.popupwindow.AnchorShow1VideoMorePop;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AnchorShow1TipDialog extends Dialog {
    private Context mContext;
    private ImageView tvBack, tvMore;
    private OnDialogClickListener clickListener;
    private BaseSimpleActivity mActivity;
    private Map<String, String> api_data;

    public interface OnDialogClickListener {
        void onBackClick();

        void onMoreClick();
    }

    public AnchorShow1TipDialog(@NonNull Context context) {
        // Uses the module's dialog style when no theme is given.
        this(context, R.style.MyDialogStyle);
    }

    public AnchorShow1TipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // Runs before mContext is assigned, so initView works from its parameter instead.
        initView(context);
        mContext = context;
    }

    private void initView(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.anchorshow1_transcode_layout, null);
        // The content takes the size held in Variable.WIDTH and Variable.HEIGHT rather than
        // wrapping its layout.
        setContentView(root, new ViewGroup.LayoutParams(Variable.WIDTH, Variable.HEIGHT));
        // The back key and outside touches do not close it; only listener code can dismiss it.
        setCancelable(false);

        tvBack = (ImageView) root.findViewById(R.id.anchorshow1_detail_back);
        tvMore = (ImageView) root.findViewById(R.id.anchorshow1_detail_more);
        tvBack.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Taps do nothing until setOnDialogBtnClick supplies a listener.
                if (clickListener != null)
                    clickListener.onBackClick();
            }
        });

        tvMore.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (clickListener != null)
                    clickListener.onMoreClick();
            }
        });
        morePop = new AnchorShow1VideoMorePop(context);
        // The start-push entry is hidden in this popup.
        morePop.setStartPushVisibility(View.GONE);
        morePop.setOnAnchorShow1MoreListener(new AnchorShow1VideoMorePop.OnAnchorShow1MoreListener() {
            @Override
            public void OnFunction(View view, int position) {
                // Only position 1 does anything here; every other popup entry is ignored.
                if (position == 1) { //删除
                    delete();
                }
            }
        });
    }

    private String currentActivity;

    /**
     * 删除直播
     */
    private void delete() {
        // The endpoint comes from the "deleteActivity" entry of the map stored by showMorePop.
        String url = ConfigureUtils.getUrl(api_data, "deleteActivity");
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity_id", currentActivity);
        DataRequestUtil.getInstance(mContext).post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String errCode = JsonUtil.parseJsonBykey(jsonObject, "ErrorCode");
                    // Anything other than the exact string "0", including an absent code, is
                    // treated as failure.
                    if (!TextUtils.equals(errCode, "0")) {
                        String errText = JsonUtil.parseJsonBykey(jsonObject, "ErrorText");
                        // Shows the server's error text when present, otherwise the local failure
                        // string.
                        if (!Util.isEmpty(errText))
                            CustomToast.showToast(mContext, errText, 0, 0);
                        else
                            CustomToast.showToast(mContext, ResourceUtils.getString(R.string.anchorshow1_delete_failure), 0, 0);
                        return;
                    }
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.anchorshow1_delete_success), 0, 0);
                    mActivity.goBack();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String s) {
                CustomToast.showToast(mContext, ResourceUtils.getString(R.string.anchorshow1_delete_failure), 0, 0);
            }
        }, params);
    }

    private AnchorShow1VideoMorePop morePop;

    public void showMorePop(String currentActivity, BaseSimpleActivity mActivity, Map<String, String> api_data) {
        this.mActivity = mActivity;
        this.api_data = api_data;
        this.currentActivity = currentActivity;
        // The popup is anchored to the more button.
        morePop.show(tvMore);
    }

    public void setMoreVisible(boolean visible) {
        // GONE also frees the button's space in the layout.
        tvMore.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOnDialogBtnClick(OnDialogClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
