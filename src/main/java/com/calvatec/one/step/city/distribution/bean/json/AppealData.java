package com.calvatec.one.step.city.distribution.bean.json;

import java.io.Serializable;

/**
 * One penalty of an order that can be appealed (element of OrderData.appeal_punish_data). check is
 * the local selection state of the appeal list.
 */
public class AppealData implements Serializable {

    private String title;
    private String money;
    private String punish_type;
    private boolean check;

    public String getTitle() {
        return title;
    }

    public String getMoney() {
        return money;
    }

    public String getPunish_type() {
        return punish_type;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
