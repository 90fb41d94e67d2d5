package com.calvatec.one.step.city.distribution.bean;

import com.calvatec.one.step.city.distribution.bean.json.OrderAnnualFeeData;
import java.util.List;

/**
 * Envelope of paged lists: rows is the page, total the number of rows as text, time the server time as
 * text. Some endpoints put their payload under data instead. The promotion endpoint also sends
 * qrcode_url, share (what a WeChat share shows) and sales_type (its packages). status 0 means success;
 * errorCode defaults to "" because it is handed to BasePresenter.reLogin.
 */
public class BaseRows<T> {

    private int status;
    private String message;
    private String errorCode = "";
    private T rows;
    private T data;
    private String total;
    private String time;
    private String qrcode_url;
    private List<OrderAnnualFeeData> sales_type;
    private Share share;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public T getRows() {
        return rows;
    }

    public T getData() {
        return data;
    }

    public String getTotal() {
        return total;
    }

    public String getTime() {
        return time;
    }

    public String getQrcode_url() {
        return qrcode_url;
    }

    public List<OrderAnnualFeeData> getSales_type() {
        return sales_type;
    }

    public Share getShare() {
        return share;
    }

    @Override
    public String toString() {
        return "BaseRows{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", rows=" + rows +
                ", data=" + data +
                ", total='" + total + '\'' +
                ", time='" + time + '\'' +
                ", qrcode_url='" + qrcode_url + '\'' +
                '}';
    }

    /**
     * What a WeChat share of the promotion page shows: link, title, description and picture URL.
     */
    public static class Share {
        private String url;
        private String title;
        private String desc;
        private String image;

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getImage() {
            return image;
        }
    }
}
