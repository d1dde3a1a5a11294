// A small billing stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), written from this app's calls.
// It answers UNPAID ("6001") unless a test's own call sets it paid through setPaidForTest(true).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean paid = false;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /*仅供测试调用：应用和启动命令不得调用*/
    public static void setPaidForTest(boolean paid) {
        PayTask.paid = paid;
    }

    /**
     * Ignores orderInfo and the loading flag and opens no payment screen, unlike Alipay's payV2.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (paid) {
            result.put("resultStatus", "9000");
            result.put("memo", "支付成功");
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "用户取消");
        }
        return result;
    }
}
