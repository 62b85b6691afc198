/*
 * Holds the resultStatus and result strings picked from the map that a pay call returns; both stay
 * null when the map is null or lacks those keys.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝 PayTask.payV2 的结果: resultStatus (9000 成功, 6001 取消, 其余失败) 和 result
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        // Every other key is ignored; key names are compared with TextUtils.equals.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
