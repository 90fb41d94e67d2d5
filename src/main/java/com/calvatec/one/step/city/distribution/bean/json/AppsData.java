/*
 * Response holder with an integer status, a message and a list of strings. Each setter returns
 * this so calls can be chained, for example new AppsData().setStatus(1).setMessage(m).
 */
package com.calvatec.one.step.city.distribution.bean.json;

import java.util.List;

public class AppsData {

    private int status;
    private String message;
    private List<String> data;

    public int getStatus() {
        return status;
    }

    public AppsData setStatus(int status) {
        this.status = status;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public AppsData setMessage(String message) {
        this.message = message;
        return this;
    }

    public List<String> getData() {
        return data;
    }

    public AppsData setData(List<String> data) {
        this.data = data;
        return this;
    }
}
