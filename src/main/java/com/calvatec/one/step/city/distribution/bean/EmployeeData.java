/*
 * Holds the logged-in rider's profile as loaded, with a getter for each field. Only sex, age,
 * description, is_assigned, total_balance and life_status can change later, through setters that
 * store the given value without any check. Every other field keeps its loaded value. String fields
 * read null and int fields read 0 until they are set, so callers must allow for both.
 */
package com.calvatec.one.step.city.distribution.bean;

/**
 * Profile of the logged-in rider (LoginResponseData.employee). The role flags is_truck, is_buy, is_life,
 * is_courier and is_dispatching are "0"/"1" as text; hand_deposit, is_open_deposit, life_status,
 * is_auto_agree_exchang, truck_montly_fee_time_status and truck_type are numbers. Amounts are text.
 */
public class EmployeeData {

    private String userid;
    private String realname;
    private String sex;
    private String age;
    private String description;
    private String head_img;
    private String lv;
    private String district;
    private String is_audit;
    private String is_work;
    private String is_assigned;
    /**
     * Role flags are text, so test them with "1".equals(is_truck) rather than ==, which compares
     * references. Calling equals on the literal also copes with a null flag.
     */
    private String is_truck;
    private String is_buy;
    private String is_life;
    private String is_courier;
    private String is_dispatching;
    /**
     * The three balances are text and must be parsed before any arithmetic. setTotal_balance
     * changes only total_balance, so balance and gift_balance keep their loaded values after it.
     */
    private String balance;
    private String gift_balance;
    private String total_balance;
    /**
     * These numeric fields are ints, so a key missing from the data leaves the default 0, and 0
     * reads the same as missing.
     */
    private int hand_deposit;
    private int is_open_deposit;
    private int life_status;
    private int is_auto_agree_exchang;
    private String distance;
    private String d_distance;
    private String distance_province;
    private String distance_city;
    private String distance_district;
    /**
     * truck_type is the numeric code and truck_type_text is its readable form. Neither has a
     * setter, so the two can only be as consistent as the loaded data.
     */
    private int truck_type;
    private String truck_type_text;
    private String plate_no;
    private String car_pic;
    private String driver_license;
    private String driving_license;
    private String driving_license2;
    /**
     * A numeric status paired with truck_montly_fee_time_text, which holds the text to show.
     * Neither has a setter, so both stay as loaded.
     */
    private int truck_montly_fee_time_status;
    private String truck_montly_fee_time_text;

    public String getUserid() {
        return userid;
    }

    public String getRealname() {
        return realname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getLv() {
        return lv;
    }

    public String getDistrict() {
        return district;
    }

    public String getIs_audit() {
        return is_audit;
    }

    public String getIs_work() {
        return is_work;
    }

    public String getIs_assigned() {
        return is_assigned;
    }

    /**
     * Stores the text as given, with no check; callers must pass the same text form the rest of
     * the code compares against.
     */
    public void setIs_assigned(String is_assigned) {
        this.is_assigned = is_assigned;
    }

    public String getIs_truck() {
        return is_truck;
    }

    public String getIs_buy() {
        return is_buy;
    }

    public String getIs_life() {
        return is_life;
    }

    public String getIs_courier() {
        return is_courier;
    }

    public String getIs_dispatching() {
        return is_dispatching;
    }

    public String getBalance() {
        return balance;
    }

    public String getGift_balance() {
        return gift_balance;
    }

    public String getTotal_balance() {
        return total_balance;
    }

    public void setTotal_balance(String total_balance) {
        this.total_balance = total_balance;
    }

    public int getHand_deposit() {
        return hand_deposit;
    }

    public int getIs_open_deposit() {
        return is_open_deposit;
    }

    public int getLife_status() {
        return life_status;
    }

    /**
     * life_status is an int while is_life is text, so each needs its own form of comparison. This
     * setter changes only life_status and leaves is_life as loaded.
     */
    public void setLife_status(int life_status) {
        this.life_status = life_status;
    }

    public int getIs_auto_agree_exchang() {
        return is_auto_agree_exchang;
    }

    public String getDistance() {
        return distance;
    }

    public String getD_distance() {
        return d_distance;
    }

    public String getDistance_province() {
        return distance_province;
    }

    public String getDistance_city() {
        return distance_city;
    }

    public String getDistance_district() {
        return distance_district;
    }

    public int getTruck_type() {
        return truck_type;
    }

    public String getTruck_type_text() {
        return truck_type_text;
    }

    public String getPlate_no() {
        return plate_no;
    }

    public String getCar_pic() {
        return car_pic;
    }

    public String getDriver_license() {
        return driver_license;
    }

    public String getDriving_license() {
        return driving_license;
    }

    public String getDriving_license2() {
        return driving_license2;
    }

    public int getTruck_montly_fee_time_status() {
        return truck_montly_fee_time_status;
    }

    public String getTruck_montly_fee_time_text() {
        return truck_montly_fee_time_text;
    }
}
