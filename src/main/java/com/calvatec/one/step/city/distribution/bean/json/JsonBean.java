package com.calvatec.one.step.city.distribution.bean.json;

import com.bigkoo.pickerview.model.IPickerViewData;
import java.util.List;

/**
 * One province of assets/province.json: {"name": ..., "cityList": [{"name": ..., "area": [...]}]}.
 * The province picker shows name.
 */
public class JsonBean implements IPickerViewData {

    private String name;
    private List<CityBean> cityList;

    public List<CityBean> getCityList() {
        return cityList;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    /**
     * One city of a province with the names of its districts (area).
     */
    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
