/*
 * Stand-in for com.lwkandroid.imagepicker.ImagePicker from LWK's ImagePicker (not served by any
 * registry). Written from this app's callers. The camera and the gallery are the device's own:
 * start() opens ImagePickerActivity (declared in the app's manifest), which asks the system.
 */
package com.lwkandroid.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.lwkandroid.imagepicker.data.ImagePickType;
import com.lwkandroid.imagepicker.data.ImagePickerCropParams;
import com.lwkandroid.imagepicker.utils.IImagePickerDisplayer;

/**
 * Gets images for the caller. The caller's onActivityResult receives the requestCode it passed to
 * start() and, when images were chosen, the resultCode it passed too, with an ArrayList of
 * ImageBean under the extra "ImageBeans". Cancelling gives Activity.RESULT_CANCELED and no data.
 */
public class ImagePicker {

    private final Builder options;

    private ImagePicker(Builder options) {
        this.options = options;
    }

    public void start(Activity activity, int requestCode, int resultCode) {
        activity.startActivityForResult(intent(activity, resultCode), requestCode);
    }

    public void start(Fragment fragment, int requestCode, int resultCode) {
        fragment.startActivityForResult(intent(fragment.getActivity(), resultCode), requestCode);
    }

    private Intent intent(Context context, int resultCode) {
        Intent intent = new Intent(context, ImagePickerActivity.class);
        intent.putExtra(ImagePickerActivity.EXTRA_PICK_TYPE, options.pickType);
        intent.putExtra(ImagePickerActivity.EXTRA_MAX_NUM, options.maxNum);
        intent.putExtra(ImagePickerActivity.EXTRA_NEED_CAMERA, options.needCamera);
        intent.putExtra(ImagePickerActivity.EXTRA_CACHE_PATH, options.cachePath);
        intent.putExtra(ImagePickerActivity.EXTRA_CROP, options.cropParams);
        intent.putExtra(ImagePickerActivity.EXTRA_RESULT_CODE, resultCode);
        return intent;
    }

    public static class Builder {
        private ImagePickType pickType = ImagePickType.SINGLE;
        private int maxNum = 1;
        private boolean needCamera = true;
        private String cachePath;
        private ImagePickerCropParams cropParams;

        public Builder() {
        }

        public Builder pickType(ImagePickType pickType) {
            this.pickType = pickType == null ? ImagePickType.SINGLE : pickType;
            return this;
        }

        /** The most images MUTIL returns. */
        public Builder maxNum(int maxNum) {
            this.maxNum = maxNum;
            return this;
        }

        /** For SINGLE and MUTIL: also offer taking a photo. */
        public Builder needCamera(boolean needCamera) {
            this.needCamera = needCamera;
            return this;
        }

        /** The folder for photos taken and images copied; the app's cache folder when not set. */
        public Builder cachePath(String cachePath) {
            this.cachePath = cachePath;
            return this;
        }

        /** Crops each image to aspectX:aspectY (centred) and scales it to outputX x outputY. */
        public Builder doCrop(int aspectX, int aspectY, int outputX, int outputY) {
            this.cropParams = new ImagePickerCropParams(aspectX, aspectY, outputX, outputY);
            return this;
        }

        /** null: no crop. */
        public Builder doCrop(ImagePickerCropParams cropParams) {
            this.cropParams = cropParams;
            return this;
        }

        public Builder displayer(IImagePickerDisplayer displayer) {
            return this;
        }

        public ImagePicker build() {
            return new ImagePicker(this);
        }
    }
}
