package com.calvatec.one.step.city.distribution.bean;

/**
 * A promotion (distribution) package of the recharge screen. itititen is the local "selected"
 * mark of the list, not sent by the server.
 */
public class FenxiaoData {

    private String title;
    private String amount;
    private String order_type;
    private boolean itititen;

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }

    public String getOrder_type() {
        return order_type;
    }

    public boolean getItititen() {
        return itititen;
    }

    public void setItititen(boolean itititen) {
        this.itititen = itititen;
    }
}
