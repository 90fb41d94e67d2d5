package com.calvatec.one.step.city.distribution.bean.json;

/**
 * A rider found when transferring an order or listing promoted members.
 */
public class MenberData {

    private String realname;
    private String mobile;

    public String getRealname() {
        return realname;
    }

    public String getMobile() {
        return mobile;
    }
}
