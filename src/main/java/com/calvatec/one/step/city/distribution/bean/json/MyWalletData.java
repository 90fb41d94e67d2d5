/*
 * Holds one wallet bill read-only: every field has a getter and none has a setter. is_can_appeal
 * is an int while is_appeal is text, so the two are tested differently. Because the class is
 * Serializable, every field must stay serializable for the Bundle trip. The declared List type is
 * not itself Serializable, so the list object actually held must be.
 */
package com.calvatec.one.step.city.distribution.bean.json;

import java.io.Serializable;
import java.util.List;

/**
 * One wallet bill (also a penalty with its appeal state in the report screens). Serializable because
 * it travels in a Bundle under "wallet".
 */
public class MyWalletData implements Serializable {

    private String id;
    private String order_no;
    /**
     * amount and after_amount are text; parse them before comparing or adding.
     */
    private String amount;
    private String symbol;
    private String symbolName;
    private String after_amount;
    private String is_type;
    private String pay_type;
    private String pay_time;
    private String remark;
    private String is_appeal;
    private String is_appeal_text;
    private int is_can_appeal;
    private String appeal_time;
    private String appeal_content;
    /**
     * Null unless loaded. The getter returns this same list, so changes made through it change the
     * bill.
     */
    private List<String> appeal_pics;
    private String appeal_review_remark;

    public String getId() {
        return id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getAmount() {
        return amount;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getSymbolName() {
        return symbolName;
    }

    public String getAfter_amount() {
        return after_amount;
    }

    public String getIs_type() {
        return is_type;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getPay_time() {
        return pay_time;
    }

    public String getRemark() {
        return remark;
    }

    public String getIs_appeal() {
        return is_appeal;
    }

    public String getIs_appeal_text() {
        return is_appeal_text;
    }

    public int getIs_can_appeal() {
        return is_can_appeal;
    }

    public String getAppeal_time() {
        return appeal_time;
    }

    public String getAppeal_content() {
        return appeal_content;
    }

    public List<String> getAppeal_pics() {
        return appeal_pics;
    }

    public String getAppeal_review_remark() {
        return appeal_review_remark;
    }
}
