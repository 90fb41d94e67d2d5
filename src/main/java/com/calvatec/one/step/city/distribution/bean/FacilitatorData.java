package com.calvatec.one.step.city.distribution.bean;

/**
 * A service provider (facilitator) the rider can belong to; title is the name shown.
 */
public class FacilitatorData {

    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
