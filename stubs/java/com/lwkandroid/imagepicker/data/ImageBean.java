/*
 * Stand-in for com.lwkandroid.imagepicker.data.ImageBean from LWK's ImagePicker
 * (not served by any registry). Written from this app's callers.
 */
package com.lwkandroid.imagepicker.data;

import android.os.Parcel;
import android.os.Parcelable;

/** One chosen image: the path of a local file holding it. Returned in the "ImageBeans" extra. */
public class ImageBean implements Parcelable {

    private String imagePath;

    public ImageBean(String imagePath) {
        this.imagePath = imagePath;
    }

    protected ImageBean(Parcel in) {
        this.imagePath = in.readString();
    }

    public String getImagePath() {
        return imagePath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imagePath);
    }

    public static final Creator<ImageBean> CREATOR = new Creator<ImageBean>() {
        @Override
        public ImageBean createFromParcel(Parcel source) {
            return new ImageBean(source);
        }

        @Override
        public ImageBean[] newArray(int size) {
            return new ImageBean[size];
        }
    };

    @Override
    public String toString() {
        return "ImageBean{imagePath='" + imagePath + "'}";
    }
}
