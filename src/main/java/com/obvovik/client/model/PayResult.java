/*
 * Copies the three recognised entries of a payment result map into fields, so callers can read the
 * status and result and log all three at once; any other key in the map is ignored.
 */
package com.obvovik.client.model;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝支付结果：PayTask.payV2 返回的 Map，键为 resultStatus、result、memo。
 * resultStatus 为 "9000" 表示支付成功。
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    /**
     * Walks the map's keys and matches each one with TextUtils.equals, which returns false for a
     * null key instead of throwing; a null map leaves all three fields null.
     */
    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        // Wraps each value in braces, so a missing field prints as {null}, e.g.
        // "resultStatus={9000};memo={null};result={...}".
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
