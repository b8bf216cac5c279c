/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), a billing service that is not rebuilt here.
 * payV2 answers as the SDK does when the user did not pay: resultStatus "6001", no result, and a memo that
 * the payment service is not available here. It never answers paid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** The SDK's status for a payment the user did not make. */
    private static final String NOT_PAID = "6001";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", NOT_PAID);
        result.put("result", "");
        result.put("memo", "支付服务在此不可用，未支付");
        return result;
    }
}
