package com.calvatec.one.step.city.distribution.bean.json;

/**
 * Answer of the version check: info is the newest version name, url the APK, is_auto "1" for a forced
 * update. errorCode defaults to "" because it is handed to BasePresenter.reLogin.
 */
public class VersionData {

    private String errorCode = "";
    private String info;
    private String is_auto;
    private String url;

    public String getErrorCode() {
        return errorCode;
    }

    public String getInfo() {
        return info;
    }

    public String getIs_auto() {
        return is_auto;
    }

    public String getUrl() {
        return url;
    }
}
