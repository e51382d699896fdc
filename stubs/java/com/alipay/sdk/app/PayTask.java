package com.alipay.sdk.app;

import android.app.Activity;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK (a billing service, not rebuilt): payV2 answers unpaid (result status
 * "6001", the payer left without paying). Only a test's own call to answerPaidForTest makes it
 * answer paid ("9000"); then, as Alipay does, it first tells the shop of the payment at the
 * notify_url of the order string (out_trade_no, total_amount, trade_status TRADE_SUCCESS).
 */
public class PayTask {
    private static boolean answerPaid;

    /**
     * The activity is ignored here; Alipay's PayTask uses it to show its payment screen.
     */
    public PayTask(Activity activity) {
    }

    public static void answerPaidForTest(boolean paid) {
        answerPaid = paid;
    }

    /**
     * No payment screen appears and showLoading is ignored, unlike the Alipay SDK, which shows its
     * cashier and waits for the payer before returning.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", answerPaid ? "9000" : "6001");
        result.put("result", "");
        result.put("memo", answerPaid ? "" : "unpaid");
        if (answerPaid) {
            notifyShop(orderInfo);
        }
        return result;
    }

    /** Posts the payment's notice to the shop's notify_url, as the shop's server reads a request. */
    private static void notifyShop(String orderInfo) {
        try {
            Map<String, String> fields = new HashMap<String, String>();
            for (String pair : orderInfo == null ? new String[0] : orderInfo.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            if (fields.get("notify_url") == null) {
                return;
            }
            JSONObject notice = new JSONObject().put("out_trade_no", fields.get("out_trade_no"))
                    .put("total_amount", fields.get("total_amount")).put("trade_status", "TRADE_SUCCESS");
            HttpURLConnection connection = (HttpURLConnection) new URL(fields.get("notify_url")).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(notice.toString().getBytes(StandardCharsets.UTF_8));
            }
            connection.getInputStream().close();
            connection.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
