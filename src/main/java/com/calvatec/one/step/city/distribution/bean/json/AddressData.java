/*
 * Parcelable address record holding a name, a phone, address text, coordinates as strings and
 * several flag strings. writeToParcel and the Parcel constructor handle the same nine fields in
 * the same order. CREATOR lets Android rebuild instances from a Parcel when they pass between
 * components.
 */
package com.calvatec.one.step.city.distribution.bean.json;

import android.os.Parcel;
import android.os.Parcelable;

public class AddressData implements Parcelable {
    private String name;
    private String tel;
    private String address;
    private String is_show;
    private String point_key;
    private String address_house;
    /**
     * Longitude and latitude are strings, so callers must parse them before using them as numbers.
     */
    private String longitude;
    private String latitude;

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public String getPoint_key() {
        return point_key;
    }

    public void setPoint_key(String point_key) {
        this.point_key = point_key;
    }

    public String getAddress_house() {
        return address_house;
    }

    public void setAddress_house(String address_house) {
        this.address_house = address_house;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIs_wait_done() {
        return is_wait_done;
    }

    public void setIs_wait_done(String is_wait_done) {
        this.is_wait_done = is_wait_done;
    }

    /**
     * Declared after its accessors but still part of the parcel: it is written last and read last.
     */
    private String is_wait_done;

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor; swapping two lines
        // would put values into the wrong fields on the receiving side.
        dest.writeString(this.name);
        dest.writeString(this.tel);
        dest.writeString(this.address);
        dest.writeString(this.is_show);
        dest.writeString(this.point_key);
        dest.writeString(this.address_house);
        dest.writeString(this.longitude);
        dest.writeString(this.latitude);
        dest.writeString(this.is_wait_done);
    }

    /**
     * Reads the nine strings back in exactly the order writeToParcel wrote them; readString
     * returns null wherever null was written.
     */
    protected AddressData(Parcel in) {
        this.name = in.readString();
        this.tel = in.readString();
        this.address = in.readString();
        this.is_show = in.readString();
        this.point_key = in.readString();
        this.address_house = in.readString();
        this.longitude = in.readString();
        this.latitude = in.readString();
        this.is_wait_done = in.readString();
    }

    /**
     * Used by the framework to unparcel AddressData; newArray only allocates an array of nulls of
     * the given size.
     */
    public static final Parcelable.Creator<AddressData> CREATOR = new Parcelable.Creator<AddressData>() {
        @Override
        public AddressData createFromParcel(Parcel source) {
            return new AddressData(source);
        }

        @Override
        public AddressData[] newArray(int size) {
            return new AddressData[size];
        }
    };
}
