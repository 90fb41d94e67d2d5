/*
 * Holds one points-history line read-only; score and add_time are text, so parse score before
 * summing.
 */
package com.calvatec.one.step.city.distribution.bean.json;

/**
 * One line of the points history.
 */
public class MyPointsData {

    private String score;
    private String remark;
    private String add_time;

    public String getScore() {
        return score;
    }

    public String getRemark() {
        return remark;
    }

    public String getAdd_time() {
        return add_time;
    }
}
