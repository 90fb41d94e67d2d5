package com.calvatec.one.step.city.distribution.ui.personal.recharge.aipay;

import java.util.Map;

/**
 * Result of an Alipay payment as returned by PayTask.payV2: the map entries "resultStatus"
 * ("9000" means paid), "result" and "memo". Missing entries read as null.
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
