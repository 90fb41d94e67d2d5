/*
 * Serializable holder for a status string and a list of Data entries. Each Data carries content, a
 * bounty amount, counts and a time, mostly as strings, with two int fields. All fields are public
 * and also have getters and setters, so they can be read either way.
 */
package com.calvatec.one.step.city.distribution.bean.json;

import java.io.Serializable;
import java.util.List;

/**
 * 赏金实体类
 */

public class BountyEnity implements Serializable {
    public String status;
    public List<Data> data;

    /**
     * A non-static inner class, so each Data keeps a reference to an enclosing BountyEnity and
     * needs an outer instance to be built (outer.new Data()). Java serialization of a Data also
     * writes that outer object, which must therefore be Serializable too.
     */
    public class Data implements Serializable {

        public String content;
        public String bounty;
        /**
         * The two int fields default to 0 when never set; the other counts are strings and need
         * parsing before arithmetic.
         */
        public int ltype_num;
        public String received_orders_num;

        public int getIs_received_orders() {
            return is_received_orders;
        }

        public void setIs_received_orders(int is_received_orders) {
            this.is_received_orders = is_received_orders;
        }

        public int is_received_orders;
        public String completed_num;
        public String performable_num;
        public String time;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getBounty() {
            return bounty;
        }

        public void setBounty(String bounty) {
            this.bounty = bounty;
        }

        public int getLtype_num() {
            return ltype_num;
        }

        public void setLtype_num(int ltype_num) {
            this.ltype_num = ltype_num;
        }

        public String getCompleted_num() {
            return completed_num;
        }

        public void setCompleted_num(String completed_num) {
            this.completed_num = completed_num;
        }

        public String getPerformable_num() {
            return performable_num;
        }

        public void setPerformable_num(String performable_num) {
            this.performable_num = performable_num;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getReceived_orders_num() {
            return received_orders_num;
        }

        public void setReceived_orders_num(String received_orders_num) {
            this.received_orders_num = received_orders_num;
        }

    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
