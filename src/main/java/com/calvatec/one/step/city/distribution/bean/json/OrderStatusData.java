package com.calvatec.one.step.city.distribution.bean.json;

import java.io.Serializable;

/**
 * One entry of an order's log (element of OrderData.log).
 */
public class OrderStatusData implements Serializable {

    private String explain;
    private String add_time;

    public String getExplain() {
        return explain;
    }

    public String getAdd_time() {
        return add_time;
    }
}
