package com.calvatec.one.step.city.distribution.bean.json;

/**
 * Order counters of the home screen: a, b (today's orders) and c (unfinished orders), each a whole
 * number as text.
 */
public class OrderTotal {

    private String a;
    private String b;
    private String c;

    public OrderTotal() {
    }

    public OrderTotal(String a, String b, String c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    public String getA() {
        return a;
    }

    public String getB() {
        return b;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    @Override
    public String toString() {
        return "OrderTotal{" +
                "a='" + a + '\'' +
                ", b='" + b + '\'' +
                ", c='" + c + '\'' +
                '}';
    }
}
