package com.calvatec.one.step.city.distribution.bean;

/**
 * Income totals of the statistics screen (amount of BaseEvaluate), each a number as text.
 */
public class OrderEvaluate {

    private String today;
    private String month;
    private String upMonth;
    private String history;

    public String getToday() {
        return today;
    }

    public String getMonth() {
        return month;
    }

    public String getUpMonth() {
        return upMonth;
    }

    public String getHistory() {
        return history;
    }
}
