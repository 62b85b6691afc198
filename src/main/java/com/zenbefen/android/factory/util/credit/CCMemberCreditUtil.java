/*
 * Reports a member-credit action to the credit-rules endpoint with the user's id and token,
 * optionally tied to a content id, and turns the reply into a whole-number credit. A positive
 * credit shows a success toast, using the server's copywriting text when it is given. The
 * listener, if any, gets the credit as a string or an error text. Calls without a context, an
 * operation or a login token, or without a usable endpoint, end at once with onFailed.
 */
package com.zenbefen.android.factory.util.credit;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.constants.UserInfoConstants;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * 会员积分：用户完成点赞、收藏、分享、使用时长等操作后上报积分规则接口（userInfo/m_member_credit_rules_update），
 * 得到积分时提示。未登录时不上报。
 */
public class CCMemberCreditUtil {

    private static final String TAG = "CCMemberCredit";

    /**
     * A null listener is accepted by both report methods; in that case neither callback runs.
     */
    public interface CreditListener {
        /**
         * @param credit 本次得到的积分（没有得分时为 "0"）
         */
        void onSuccess(String credit);

        void onFailed(String error);
    }

    /**
     * 上报积分操作
     *
     * @param operation 操作标识，如 praise、collect、share、use_client_three_minute
     */
    public static void creditOpration(String operation, CreditListener listener) {
        creditOprationWithParam(operation, "", listener);
    }

    /**
     * 上报与某条内容有关的积分操作
     *
     * @param contentId 内容id（同一内容重复操作由服务器去重）
     */
    public static void creditOprationWithParam(String operation, String contentId, final CreditListener listener) {
        final Context context = BaseApplication.getInstance();
        // A missing context, a missing operation and a missing token all report the same "not
        // login" text.
        if (context == null || TextUtils.isEmpty(operation) || TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            if (listener != null) {
                listener.onFailed("not login");
            }
            return;
        }
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, UserInfoConstants.m_member_credit_rules_update);
        // A value that starts with '?' has only a query part and no address, so it counts as no
        // API.
        if (TextUtils.isEmpty(url) || url.startsWith("?")) {
            if (listener != null) {
                listener.onFailed("no api");
            }
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("operation", operation);
        params.put("member_id", Variable.SETTING_USER_ID);
        params.put("access_token", Variable.SETTING_USER_TOKEN);
        // content_id is sent only when given, so actions without content carry no such parameter.
        if (!TextUtils.isEmpty(contentId)) {
            params.put("content_id", contentId);
        }
        DataRequestUtil.getInstance(context).post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (!ValidateHelper.isValidData(context, response, false)) {
                    if (listener != null) {
                        listener.onFailed(ValidateHelper.getErrorText(response));
                    }
                    return;
                }
                // credit is read from the object that JsonUtil.unwrapObject gives for the keys
                // "data" and "result"; "credit1" is the fallback key.
                JSONObject json = JsonUtil.unwrapObject(response, "data", "result");
                String credit = JsonUtil.parseJsonBykey(json, "credit");
                if (TextUtils.isEmpty(credit)) {
                    credit = JsonUtil.parseJsonBykey(json, "credit1");
                }
                String copywriting = JsonUtil.parseJsonBykey(json, "copywriting");
                int value = 0;
                try {
                    // Parsed as a double and then truncated: "2.9" gives 2 and "5" gives 5. An
                    // empty, null or non-numeric value throws and is treated as 0.
                    value = (int) Double.parseDouble(credit);
                } catch (Exception e) {
                    value = 0;
                }
                // Only a positive value shows a toast; a negative value such as -3 still reaches
                // onSuccess as "-3".
                if (value > 0) {
                    CustomToast.showToast(context, TextUtils.isEmpty(copywriting) ? "积分 +" + value : copywriting, CustomToast.TYPE_SUCCESS);
                }
                if (listener != null) {
                    listener.onSuccess(String.valueOf(value));
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                Log.i(TAG, "credit " + error);
                if (listener != null) {
                    listener.onFailed(error);
                }
            }
        }, params);
    }
}
