package com.calvatec.one.step.city.distribution.bean;

/**
 * A recharge option (annual fee) of the recharge screen, despite the name a plain bean. is_type is
 * sent back to the server; selected is the local mark of the chosen row, not sent by the server.
 */
public class FeeAdapter {

    private String title;
    private String money;
    private int is_type;
    private boolean selected;

    public String getTitle() {
        return title;
    }

    public String getMoney() {
        return money;
    }

    public int getIs_type() {
        return is_type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
