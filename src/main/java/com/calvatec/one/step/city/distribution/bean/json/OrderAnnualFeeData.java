/*
 * Holds one annual-fee or promotion payment read-only, each field text with a getter and no
 * setter. All fields are Strings, so Java serialization needs no extra care when the object goes
 * into a Bundle.
 */
package com.calvatec.one.step.city.distribution.bean.json;

import java.io.Serializable;

/**
 * One annual-fee (or promotion) payment record. Serializable because it travels in a Bundle under
 * "wallet".
 */
public class OrderAnnualFeeData implements Serializable {

    private String title;
    private String order_no;
    private String amount;
    /**
     * is_type is text here, unlike the int is_type of FeeAdapter, so compare it as a string.
     * order_type is the code and order_type_text is its label.
     */
    private String is_type;
    private String order_type;
    private String order_type_text;
    private String pay_type;
    private String pay_time;
    private String last_time;
    private String s_e_time;
    private String status_text;

    public String getTitle() {
        return title;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getAmount() {
        return amount;
    }

    public String getIs_type() {
        return is_type;
    }

    public String getOrder_type() {
        return order_type;
    }

    public String getOrder_type_text() {
        return order_type_text;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getPay_time() {
        return pay_time;
    }

    public String getLast_time() {
        return last_time;
    }

    public String getS_e_time() {
        return s_e_time;
    }

    public String getStatus_text() {
        return status_text;
    }
}
