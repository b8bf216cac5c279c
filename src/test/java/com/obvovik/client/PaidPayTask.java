/*
 * A Robolectric shadow that stands in for the payment SDK's task: construction does nothing, and
 * every payV2 call returns the same fixed result map without any network or UI.
 */
package com.obvovik.client;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

/**
 * For tests only: a payment service that answers paid. Use with
 * {@code @Config(shadows = PaidPayTask.class, instrumentedPackages = "com.alipay.sdk")}.
 */
@Implements(PayTask.class)
public class PaidPayTask {
    /**
     * An empty constructor body keeps the real SDK constructor from running.
     */
    @Implementation
    protected void __constructor__(Activity activity) {
    }

    @Implementation
    protected Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "9000");
        result.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\"}}");
        result.put("memo", "");
        return result;
    }
}
