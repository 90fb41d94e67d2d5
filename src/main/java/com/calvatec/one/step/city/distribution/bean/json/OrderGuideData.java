package com.calvatec.one.step.city.distribution.bean.json;

import java.util.List;

/**
 * One page of the operation guide: the order type it explains and its picture URLs.
 */
public class OrderGuideData {

    private int order_type;
    private String title;
    private List<String> pics;

    public int getOrder_type() {
        return order_type;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getPics() {
        return pics;
    }
}
