/*
 * Holds one goods line read-only. A line total needs item_price and item_num parsed first: "12.50"
 * and "2" give 25.00, whereas adding the strings would just join them.
 */
package com.calvatec.one.step.city.distribution.bean.json;

import java.io.Serializable;

/**
 * One goods line of an order (element of OrderData.item); numbers are text.
 */
public class OrderDetailsData implements Serializable {

    /**
     * Only String fields, so it serializes as is.
     */
    private String store_id;
    private String storeName;
    private String item_title;
    private String item_price;
    private String item_num;

    public String getStore_id() {
        return store_id;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getItem_title() {
        return item_title;
    }

    public String getItem_price() {
        return item_price;
    }

    public String getItem_num() {
        return item_num;
    }
}
