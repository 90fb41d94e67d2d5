package com.calvatec.one.step.city.distribution.bean;

/**
 * Express company offered when the courier picks the company he works for.
 */
public class EXcompany {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
