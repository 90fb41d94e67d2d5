/*
 * Pairs a bank name in English with one in Chinese, set through the constructor or the setters;
 * toString prints both.
 */
package com.calvatec.one.step.city.distribution.bean.json;

public class BankNameData {

    private String bankNameEnglist;
    private String bankNameChinese;

    /**
     * Stores both names as given with no null check, so toString prints the text null for a
     * missing name.
     */
    public BankNameData(String bankNameEnglist, String bankNameChinese) {
        this.bankNameEnglist = bankNameEnglist;
        this.bankNameChinese = bankNameChinese;
    }

    public String getBankNameEnglist() {
        return bankNameEnglist;
    }

    public void setBankNameEnglist(String bankNameEnglist) {
        this.bankNameEnglist = bankNameEnglist;
    }

    public String getBankNameChinese() {
        return bankNameChinese;
    }

    public void setBankNameChinese(String bankNameChinese) {
        this.bankNameChinese = bankNameChinese;
    }

    /**
     * For names A and B the output is BankNameData{bankNameEnglist='A', bankNameChinese='B'}.
     */
    @Override
    public String toString() {
        return "BankNameData{" +
                "bankNameEnglist='" + bankNameEnglist + '\'' +
                ", bankNameChinese='" + bankNameChinese + '\'' +
                '}';
    }
}
