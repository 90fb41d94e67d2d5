package com.calvatec.one.step.city.distribution.bean.json;

/**
 * One month of the order-center month list; value is the text shown.
 */
public class OrderTiemData {

    private String value;

    public String getValue() {
        return value;
    }
}
