/*
 * Stand-in for com.lwkandroid.imagepicker.data.ImagePickerCropParams from LWK's ImagePicker
 * (not served by any registry). Written from this app's callers.
 */
package com.lwkandroid.imagepicker.data;

import java.io.Serializable;

/** Crop of a chosen image: the aspect ratio aspectX:aspectY, scaled to outputX x outputY pixels. */
public class ImagePickerCropParams implements Serializable {

    private final int aspectX;
    private final int aspectY;
    private final int outputX;
    private final int outputY;

    public ImagePickerCropParams(int aspectX, int aspectY, int outputX, int outputY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        this.outputX = outputX;
        this.outputY = outputY;
    }

    public int getAspectX() {
        return aspectX;
    }

    public int getAspectY() {
        return aspectY;
    }

    public int getOutputX() {
        return outputX;
    }

    public int getOutputY() {
        return outputY;
    }
}
