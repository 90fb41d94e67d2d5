/*
 * Holds one waybill's print data read-only: every field has a getter and none has a setter. The
 * layout code order_type and all amounts, counts, weight and distance are text. Choosing a layout
 * therefore compares strings, and any sum must parse the values first. The three list getters
 * return the very objects held, so a caller that changes a list changes the waybill. Each list
 * reads null unless loaded.
 */
package com.calvatec.one.step.city.distribution.bean.json;

import java.util.ArrayList;
import java.util.List;

/**
 * A waybill to print. order_type "1".."5" picks the layout; qrcode_str is the QR content. The
 * address lists hold the extra loading/unloading points of truck orders; tip_arr the tips to print.
 */
public class WaybillData {

    /**
     * Compare as text, e.g. "3".equals(order_type). An == test compares references, and with
     * equals called on the literal a null order_type simply matches no layout.
     */
    private String order_type;
    private String qrcode_str;
    private String print_time;
    private String add_time;
    private String accept_username;
    private String company_name;
    private String facilitator_type;
    private String payType;
    private String buy_way;
    private String plate_no;
    /**
     * Origin and destination each have a name, mobile and address here; the lists below hold only
     * the extra points, so the main points are read from these fields.
     */
    private String origin_name;
    private String origin_mobile;
    private String origin_address;
    private String destination_name;
    private String destination_mobile;
    private String destination_address;
    private String message;
    private String items_text;
    private String item_type;
    private String item_num;
    private String item_weight;
    private String distance;
    /**
     * total_amount, goods_amount and advance_amount are separate texts. Nothing here checks that
     * they agree, and each getter returns its value as received.
     */
    private String total_amount;
    private String goods_amount;
    private String advance_amount;
    /**
     * Null unless loaded, so check for null before iterating.
     */
    private ArrayList<AddressData> origin_address_list;
    private ArrayList<AddressData> destination_address_list;
    /**
     * Tips as lines of text; like the address lists, this reads null when not loaded.
     */
    private ArrayList<String> tip_arr;

    public String getOrder_type() {
        return order_type;
    }

    public String getQrcode_str() {
        return qrcode_str;
    }

    public String getPrint_time() {
        return print_time;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getAccept_username() {
        return accept_username;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getFacilitator_type() {
        return facilitator_type;
    }

    public String getPayType() {
        return payType;
    }

    public String getBuy_way() {
        return buy_way;
    }

    public String getPlate_no() {
        return plate_no;
    }

    public String getOrigin_name() {
        return origin_name;
    }

    public String getOrigin_mobile() {
        return origin_mobile;
    }

    public String getOrigin_address() {
        return origin_address;
    }

    public String getDestination_name() {
        return destination_name;
    }

    public String getDestination_mobile() {
        return destination_mobile;
    }

    public String getDestination_address() {
        return destination_address;
    }

    public String getMessage() {
        return message;
    }

    public String getItems_text() {
        return items_text;
    }

    public String getItem_type() {
        return item_type;
    }

    public String getItem_num() {
        return item_num;
    }

    public String getItem_weight() {
        return item_weight;
    }

    public String getDistance() {
        return distance;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public String getGoods_amount() {
        return goods_amount;
    }

    public String getAdvance_amount() {
        return advance_amount;
    }

    public ArrayList<AddressData> getOrigin_address_list() {
        return origin_address_list;
    }

    public ArrayList<AddressData> getDestination_address_list() {
        return destination_address_list;
    }

    public ArrayList<String> getTip_arr() {
        return tip_arr;
    }
}
