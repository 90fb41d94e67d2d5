/*
 * Holds the WeChat pay parameters read-only, each as text. sign covers the other values, so they
 * must be copied into the PayReq unchanged; timestamp stays a String there too.
 */
package com.calvatec.one.step.city.distribution.bean.json;

/**
 * WeChat pay parameters of a recharge (copied into a PayReq).
 */
public class WXPayData {

    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
