package com.calvatec.one.step.city.distribution.bean.json;

/**
 * The bank card bound to the account: bank name and card number.
 */
public class BankData {

    private String id;
    private String bank;
    private String no;

    public String getId() {
        return id;
    }

    public String getBank() {
        return bank;
    }

    public String getNo() {
        return no;
    }
}
