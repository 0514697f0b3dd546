/*
 * Stand-in for the Alipay SDK's PayTask (billing can't be had here; see README, stubs/). No payment
 * is ever made: payV2 answers unpaid ("6001", cancelled) unless a test's own call to
 * setResultStatusForTest says otherwise.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile String testResultStatus;

    public PayTask(Activity activity) {
    }

    /**
     * For tests only: the status the next payments answer with; null goes back to unpaid.
     */
    public static void setResultStatusForTest(String status) {
        testResultStatus = status;
    }

    /**
     * Ignores both arguments and opens no checkout, unlike Alipay's, which shows its payment
     * screen.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        String status = testResultStatus;
        result.put("resultStatus", status != null ? status : "6001");
        result.put("memo", status != null ? "" : "支付未完成");
        result.put("result", "");
        return result;
    }
}
