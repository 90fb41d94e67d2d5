package com.calvatec.one.step.city.distribution.bean.json;

/**
 * A place found near a point on the map: its name and address (spelled adress).
 */
public class BaiduPoiData {

    private String name;
    private String adress;

    public String getName() {
        return name;
    }

    public String getAdress() {
        return adress;
    }
}
