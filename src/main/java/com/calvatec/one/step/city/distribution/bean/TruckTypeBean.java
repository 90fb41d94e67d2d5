package com.calvatec.one.step.city.distribution.bean;

/**
 * One truck type of the truck-type picker; id is what the server takes back.
 */
public class TruckTypeBean {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
