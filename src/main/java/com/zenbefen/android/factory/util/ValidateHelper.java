/*
 * Classifies server responses as empty, error or valid, and shows failure toasts. Each public
 * check first rejects empty-looking text, then calls getErrorObject. That method parses the text
 * as JSON (an object, or the first element of an array) and treats it as an error only when the
 * object carries a code other than empty, "0" or "null". getErrorText and getErrorCode both read
 * from that same object. Both toast paths skip a null context or a finishing Activity. The class
 * keeps no mutable state.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 接口返回数据校验
 * 接口出错时返回 {"ErrorCode":"...","ErrorText":"..."}（也可能包在数组里），ErrorCode 为空或 "0" 表示成功。
 */
public class ValidateHelper {

    /** 登录失效的错误码 */
    private static final String[] TOKEN_ERRORS = {"USER_NOT_LOGIN", "NOTLOGIN", "NO_ACCESS_TOKEN", "TOKEN_INVALID", "TOKEN_EXPIRED", "NO_LOGIN"};

    /**
     * 数据有效（非空且不是错误信息），出错时提示
     */
    public static boolean isValidData(Context context, String data) {
        return isValidData(context, data, true);
    }

    /**
     * @param showTip 出错时是否提示错误信息
     */
    public static boolean isValidData(Context context, String data, boolean showTip) {
        // Empty-looking data (null, blank, "null", "[]", "{}", "false") is invalid but shows no
        // tip, because there is no error text to show.
        if (isEmptyData(data)) {
            return false;
        }
        String error = getErrorText(data);
        // No error object means valid, even when the text is not JSON at all.
        if (error == null) {
            return true;
        }
        if (showTip) {
            showTip(context, error);
        }
        return false;
    }

    public static boolean isHogeValidData(Context context, String data) {
        return isHogeValidData(context, data, true);
    }

    /**
     * 接口数据校验，与 isValidData 规则一致
     */
    public static boolean isHogeValidData(Context context, String data, boolean showTip) {
        return isValidData(context, data, showTip);
    }

    /**
     * 出错时提示指定文字（为空时提示接口返回的错误信息）
     */
    public static boolean isHogeValidData(Context context, String data, String failTip) {
        // Same rules as isValidData, except failTip replaces the server text when it is non-empty,
        // and there is no flag to suppress the tip.
        if (isEmptyData(data)) {
            return false;
        }
        String error = getErrorText(data);
        if (error == null) {
            return true;
        }
        showTip(context, TextUtils.isEmpty(failTip) ? error : failTip);
        return false;
    }

    /**
     * 登录凭证是否有效（返回的错误码不是未登录/凭证失效）
     */
    public static boolean tokenValidate(String response) {
        // Empty responses and responses that are not errors both count as a valid token; only an
        // error code containing one of TOKEN_ERRORS fails.
        if (TextUtils.isEmpty(response)) {
            return true;
        }
        String code = getErrorCode(response);
        // The match is upper-case and by substring: for example, "user_not_login_x" becomes
        // "USER_NOT_LOGIN_X", which contains USER_NOT_LOGIN, so the method returns false.
        String check = TextUtils.isEmpty(code) ? "" : code.toUpperCase();
        for (String e : TOKEN_ERRORS) {
            if (check.contains(e)) {
                return false;
            }
        }
        return true;
    }

    /**
     * XX接口：成功时返回 result/data 部分（没有时返回原数据），出错时返回空串
     */
    public static String getXXValidData(Context context, String data) {
        // Empty and error data both give "" with no tip; context is not read.
        if (isEmptyData(data)) {
            return "";
        }
        if (getErrorText(data) != null) {
            return "";
        }
        try {
            Object value = new JSONTokener(data.trim()).nextValue();
            if (value instanceof JSONObject) {
                JSONObject obj = (JSONObject) value;
                // result is tried before data, and the first one present and non-null is returned
                // via toString, so a nested object or array comes back as its JSON text and a
                // number as its digits.
                for (String key : new String[]{"result", "data"}) {
                    if (obj.has(key) && !obj.isNull(key)) {
                        return obj.get(key).toString();
                    }
                }
            }
        } catch (Exception e) {
            // 非json，原样返回
        }
        // Non-JSON text, arrays, and objects without result/data are returned unchanged.
        return data;
    }

    /**
     * 取数据部分（result/data，没有时为原数据）；数据无效时返回空串，showTip 时提示 failTip（为空时提示接口的错误信息）
     */
    public static String getValidDataStyle3(Context context, String data, String failTip, boolean showTip) {
        if (isEmptyData(data)) {
            return "";
        }
        String error = getErrorText(data);
        if (error != null) {
            if (showTip) {
                showTip(context, TextUtils.isEmpty(failTip) ? error : failTip);
            }
            return "";
        }
        // Emptiness and errors have already been checked here, so getXXValidData only extracts
        // result/data; an extracted value such as "[]" or "null" is then reduced to "".
        String result = getXXValidData(context, data);
        return isEmptyData(result) ? "" : result;
    }

    /**
     * 请求失败提示
     */
    public static void showFailureError(Context context, String msg) {
        if (context == null) {
            return;
        }
        // Showing a toast for a screen that is already closing is skipped.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        String tip;
        // No network takes priority over any message in msg.
        if (!Util.isConnected()) {
            tip = "网络连接不可用，请检查网络设置";
        } else {
            // msg is shown only when it parses as an error object; plain error strings fall back
            // to the generic retry text.
            String error = TextUtils.isEmpty(msg) ? null : getErrorText(msg);
            tip = !TextUtils.isEmpty(error) ? error : "网络请求失败，请稍后重试";
        }
        CustomToast.showToast(context, tip, CustomToast.TYPE_FAIL);
    }

    private static boolean isEmptyData(String data) {
        if (data == null) {
            return true;
        }
        String d = data.trim();
        return d.length() == 0 || "null".equalsIgnoreCase(d) || "[]".equals(d) || "{}".equals(d)
                || "false".equalsIgnoreCase(d);
    }

    /**
     * 错误对象：数据本身或数组的第一项里有非0的 ErrorCode
     */
    private static JSONObject getErrorObject(String data) {
        // A substring pre-check avoids parsing every response: text containing neither key name is
        // never treated as an error.
        if (data == null || (!data.contains(Variable.ERRORCODE) && !data.contains("error_code"))) {
            return null;
        }
        try {
            Object value = new JSONTokener(data.trim()).nextValue();
            JSONObject obj = null;
            if (value instanceof JSONObject) {
                obj = (JSONObject) value;
            } else if (value instanceof JSONArray && ((JSONArray) value).length() > 0) {
                obj = ((JSONArray) value).optJSONObject(0);
            }
            if (obj == null) {
                return null;
            }
            // The Variable.ERRORCODE key takes precedence whenever it exists, even with an empty
            // value; error_code is read only when that key is absent.
            String code = obj.has(Variable.ERRORCODE) ? obj.optString(Variable.ERRORCODE) : obj.optString("error_code");
            if (TextUtils.isEmpty(code) || "0".equals(code) || "null".equals(code)) {
                return null;
            }
            return obj;
        } catch (Exception e) {
            // Any parse failure is treated as "not an error".
            return null;
        }
    }

    private static String getErrorCode(String data) {
        JSONObject obj = getErrorObject(data);
        if (obj == null) {
            return null;
        }
        return obj.has(Variable.ERRORCODE) ? obj.optString(Variable.ERRORCODE) : obj.optString("error_code");
    }

    /**
     * 返回错误信息；数据不是错误时返回 null
     */
    public static String getErrorText(String data) {
        JSONObject obj = getErrorObject(data);
        if (obj == null) {
            return null;
        }
        // When the text is missing or "null", the code is returned instead; getErrorObject
        // guarantees a non-empty code, so an error object always yields a non-empty message.
        String text = obj.has(Variable.ERRORTEXT) ? obj.optString(Variable.ERRORTEXT) : obj.optString("error_message");
        if (TextUtils.isEmpty(text) || "null".equals(text)) {
            text = obj.has(Variable.ERRORCODE) ? obj.optString(Variable.ERRORCODE) : obj.optString("error_code");
        }
        return text;
    }

    private static void showTip(Context context, String tip) {
        if (context == null || TextUtils.isEmpty(tip)) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        CustomToast.showToast(context, tip, CustomToast.TYPE_FAIL);
    }
}
