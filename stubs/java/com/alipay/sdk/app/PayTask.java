// Stand-in for com.alipay.sdk.app.PayTask of the Alipay SDK (alipaysdk-android), whose payment needs the Alipay
// app or Alipay's servers, neither of which can be had here. It never pays: every payment ends as one the user
// cancelled.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** resultStatus of a payment the user cancelled ("9000" would be a paid one). */
    public static final String CANCELLED = "6001";

    public PayTask(Activity activity) {
    }

    /**
     * Takes the signed order string and answers the result map PayResult reads (resultStatus, result,
     * memo): always the cancelled payment, with an empty result.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", CANCELLED);
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
