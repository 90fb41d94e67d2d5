package com.calvatec.one.step.city.distribution.bean;

/**
 * A promotion (distribution) package of the recharge screen. selected is the local mark of the
 * chosen row, not sent by the server.
 */
public class FenxiaoData {

    private String title;
    private String amount;
    private String order_type;
    private boolean selected;

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }

    public String getOrder_type() {
        return order_type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
