/*
 * Parcelable vehicle record of four strings: id, truck type, type text and plate number. It is
 * built either from values through the public constructor or from a Parcel through CREATOR.
 * writeToParcel writes the fields in the order the Parcel constructor reads them.
 */
package com.calvatec.one.step.city.distribution.bean.json;

import android.os.Parcel;
import android.os.Parcelable;

public class CarData implements Parcelable {

    private String id;
    private String truck_type;
    private String type_type_text;
    private String plate_no;

    /**
     * Reads id, truck_type, type_type_text and plate_no in that order; this must match
     * writeToParcel, or the fields receive each other's values.
     */
    protected CarData(Parcel in) {
        this.id = in.readString();
        this.truck_type = in.readString();
        this.type_type_text = in.readString();
        this.plate_no = in.readString();
    }

    /**
     * Framework hook for unparcelling; newArray returns an array of nulls of the requested size.
     */
    public static final Creator<CarData> CREATOR = new Creator<CarData>() {
        @Override
        public CarData createFromParcel(Parcel in) {
            return new CarData(in);
        }

        @Override
        public CarData[] newArray(int size) {
            return new CarData[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTruck_type() {
        return truck_type;
    }

    public void setTruck_type(String truck_type) {
        this.truck_type = truck_type;
    }

    public String getType_type_text() {
        return type_type_text;
    }

    public void setType_type_text(String type_type_text) {
        this.type_type_text = type_type_text;
    }

    public String getPlate_no() {
        return plate_no;
    }

    public void setPlate_no(String plate_no) {
        this.plate_no = plate_no;
    }

    public CarData(String id, String truck_type, String type_type_text, String plate_no) {
        this.id = id;
        this.truck_type = truck_type;
        this.type_type_text = type_type_text;
        this.plate_no = plate_no;
    }


    @Override
    public int describeContents() {
        // Zero, because no file descriptors are parcelled.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.truck_type);
        dest.writeString(this.type_type_text);
        dest.writeString(this.plate_no);
    }
}
