package com.calvatec.one.step.city.distribution.bean;

/**
 * One customer evaluation shown in the statistics screen. star is a whole number as text;
 * username is null for anonymous evaluations.
 */
public class EvaluateData {

    private String username;
    private String content;
    private String star;

    public String getUsername() {
        return username;
    }

    public String getContent() {
        return content;
    }

    public String getStar() {
        return star;
    }
}
