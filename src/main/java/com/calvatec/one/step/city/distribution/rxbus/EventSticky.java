/*
 * Holds an event name, set at construction, plus a message and an order number that are set
 * afterwards.
 */
package com.calvatec.one.step.city.distribution.rxbus;

public class EventSticky {
    public String event;
    public String message;
    public String orderNo;

    public EventSticky(String event) {
        this.event = event;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNO) {
        orderNo = orderNO;
    }

    public void setMessage(String s) {
        this.message = s;
    }


    @Override
    public String toString() {
        // Only event and message appear in the string; orderNo is left out.
        return "EventSticky{" +
                "event='" + event + '\''+
                "message='" + message + '\'' +
                '}';
    }
}
