/*
 * Data holder for an evaluation response: a status, an amount of the generic type T, mostly string
 * fields, a list of floats under order and a nested integer list under point. Values are set and
 * read through plain getters and setters, and toString prints the fields except isControl.
 */
package com.calvatec.one.step.city.distribution.bean;

import java.util.List;

public class BaseEvaluate<T> {

    /**
     * Kept as a string, so comparisons against status values need equals rather than ==.
     */
    private String status;
    /**
     * Typed by the class parameter T, so its shape depends on how the caller parameterises
     * BaseEvaluate.
     */
    private T amount;

    public String getIsControl() {
        return isControl;
    }

    public void setIsControl(String isControl) {
        this.isControl = isControl;
    }

    /**
     * Numeric series held as Float values, unlike the fields below, which are held as strings.
     */
    private List<Float> order;
    /**
     * These values are stored as strings; any arithmetic on them needs parsing first.
     */
    private String orderTotal;
    private String loseOrder;
    private String yzCodeOrder;
    private String pickup_amount_amount;
    private String dispatching_time_amount;
    private String pickup_amount_total;
    private String dispatching_time_total;
    private String star;
    private String isWeather;
    private String isControl;
    /**
     * A list of integer lists; nothing here fixes the length of each inner list.
     */
    private List<List<Integer>> point;
    /**
     * Held as a string, not an int, unlike HttpResult's integer ResultState.
     */
    private String errorCode;


    public String getIsWeather() {
        return isWeather;
    }

    public void setIsWeather(String isWeather) {
        this.isWeather = isWeather;
    }

    public List<List<Integer>> getPoint() {
        return point;
    }

    public void setPoint(List<List<Integer>> point) {
        this.point = point;
    }

    public String getPickup_amount_total() {
        return pickup_amount_total;
    }

    public void setPickup_amount_total(String pickup_amount_total) {
        this.pickup_amount_total = pickup_amount_total;
    }

    public String getDispatching_time_total() {
        return dispatching_time_total;
    }

    public void setDispatching_time_total(String dispatching_time_total) {
        this.dispatching_time_total = dispatching_time_total;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the amount as T; with a raw BaseEvaluate, callers get Object and must cast.
     */
    public T getAmount() {
        return amount;
    }

    public void setAmount(T amount) {
        this.amount = amount;
    }

    public List<Float> getOrder() {
        return order;
    }

    public void setOrder(List<Float> order) {
        this.order = order;
    }

    public String getOrderTotal() {
        return orderTotal;
    }

    public void setOrderTotal(String orderTotal) {
        this.orderTotal = orderTotal;
    }

    public String getLoseOrder() {
        return loseOrder;
    }

    public void setLoseOrder(String loseOrder) {
        this.loseOrder = loseOrder;
    }

    public String getYzCodeOrder() {
        return yzCodeOrder;
    }

    public void setYzCodeOrder(String yzCodeOrder) {
        this.yzCodeOrder = yzCodeOrder;
    }

    public String getPickup_amount_amount() {
        return pickup_amount_amount;
    }

    public void setPickup_amount_amount(String pickup_amount_amount) {
        this.pickup_amount_amount = pickup_amount_amount;
    }

    public String getDispatching_time_amount() {
        return dispatching_time_amount;
    }

    public void setDispatching_time_amount(String dispatching_time_amount) {
        this.dispatching_time_amount = dispatching_time_amount;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "BaseEvaluate{" +
                "status='" + status + '\'' +
                ", amount=" + amount +
                ", order=" + order +
                ", orderTotal='" + orderTotal + '\'' +
                ", loseOrder='" + loseOrder + '\'' +
                ", yzCodeOrder='" + yzCodeOrder + '\'' +
                ", pickup_amount_amount='" + pickup_amount_amount + '\'' +
                ", dispatching_time_amount='" + dispatching_time_amount + '\'' +
                ", pickup_amount_total='" + pickup_amount_total + '\'' +
                ", dispatching_time_total='" + dispatching_time_total + '\'' +
                ", star='" + star + '\'' +
                ", isWeather='" + isWeather + '\'' +
                ", point=" + point +
                ", errorCode='" + errorCode + '\'' +
                '}';
    }
}
