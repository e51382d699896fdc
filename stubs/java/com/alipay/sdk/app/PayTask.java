package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK (a billing service, not rebuilt): payV2 answers unpaid (result status
 * "6001", the payer left without paying). Only a test's own call to answerPaidForTest makes it
 * answer paid ("9000").
 */
public class PayTask {
    private static boolean answerPaid;

    public PayTask(Activity activity) {
    }

    public static void answerPaidForTest(boolean paid) {
        answerPaid = paid;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", answerPaid ? "9000" : "6001");
        result.put("result", "");
        result.put("memo", answerPaid ? "" : "unpaid");
        return result;
    }
}
