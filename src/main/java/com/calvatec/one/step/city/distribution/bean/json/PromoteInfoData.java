package com.calvatec.one.step.city.distribution.bean.json;

/**
 * Answer about a promote code: the message to show.
 */
public class PromoteInfoData {

    private String msg;

    public String getMsg() {
        return msg;
    }
}
