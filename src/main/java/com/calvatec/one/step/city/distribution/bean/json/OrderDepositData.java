package com.calvatec.one.step.city.distribution.bean.json;

import java.io.Serializable;

/**
 * One deposit payment. is_refund is 1 once refunded. Serializable because it travels in a Bundle
 * under "wallet".
 */
public class OrderDepositData implements Serializable {

    private String order_no;
    private String amount;
    private String pay_type;
    private String pay_time;
    private int is_refund;
    private String refund_time;

    public String getOrder_no() {
        return order_no;
    }

    public String getAmount() {
        return amount;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getPay_time() {
        return pay_time;
    }

    public int getIs_refund() {
        return is_refund;
    }

    public String getRefund_time() {
        return refund_time;
    }
}
