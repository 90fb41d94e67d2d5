package com.calvatec.one.step.city.distribution.bean.json;

import com.calvatec.one.step.city.distribution.bean.EmployeeData;

/**
 * Answer of login, register and token/member/employee: the rider's auth token, his profile (employee)
 * and member data (info). status 0 means success; otherwise message tells why (e.g. "注册未完成").
 * errorCode defaults to "" because it is handed to BasePresenter.reLogin. The auth token is also kept
 * under the preference "AUTH" and copied back with setAuth; Constant.getAuth() reads it from here.
 */
public class LoginResponseData {

    private int status;
    private String message;
    private String errorCode = "";
    private String auth;
    private String isOrder;//"1" when the rider takes orders
    private String order_accept_show_num;
    private String attendance_status_text;
    private EmployeeData employee;
    private Info info;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getIsOrder() {
        return isOrder;
    }

    public void setIsOrder(String isOrder) {
        this.isOrder = isOrder;
    }

    public String getOrder_accept_show_num() {
        return order_accept_show_num;
    }

    public String getAttendance_status_text() {
        return attendance_status_text;
    }

    public EmployeeData getEmployee() {
        return employee;
    }

    public Info getInfo() {
        return info;
    }

    @Override
    public String toString() {
        return "LoginResponseData{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", auth='" + auth + '\'' +
                ", isOrder='" + isOrder + '\'' +
                ", order_accept_show_num='" + order_accept_show_num + '\'' +
                ", attendance_status_text='" + attendance_status_text + '\'' +
                '}';
    }

    /**
     * Member data of the rider: mobile, sex, points (integration) and the courier / dispatching
     * role flags ("0"/"1").
     */
    public static class Info {
        private String mobile;
        private String sex;
        private String integration;
        private String is_courier;
        private String is_dispatching;

        public String getMobile() {
            return mobile;
        }

        public String getSex() {
            return sex;
        }

        public String getIntegration() {
            return integration;
        }

        public String getIs_courier() {
            return is_courier;
        }

        public String getIs_dispatching() {
            return is_dispatching;
        }
    }
}
