package com.calvatec.one.step.city.distribution.rxbus;

/**
 * Plain (non-sticky) bus event carrying the number of unfinished orders; read through the public
 * field.
 */
public class Event {
    public int event;

    public Event(int event) {
        this.event = event;
    }

    @Override
    public String toString() {
        return "Event{event=" + event + '}';
    }
}
