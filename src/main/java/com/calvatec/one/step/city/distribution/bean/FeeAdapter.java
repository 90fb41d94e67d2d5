package com.calvatec.one.step.city.distribution.bean;

/**
 * A recharge option (annual fee) of the recharge screen, despite the name a plain bean. is_type is
 * sent back to the server; iiitem is the local "selected" mark of the list, not sent by the server.
 */
public class FeeAdapter {

    private String title;
    private String money;
    private int is_type;
    private boolean iiitem;

    public String getTitle() {
        return title;
    }

    public String getMoney() {
        return money;
    }

    public int getIs_type() {
        return is_type;
    }

    public boolean getIiitem() {
        return iiitem;
    }

    public void setIiitem(boolean iiitem) {
        this.iiitem = iiitem;
    }
}
