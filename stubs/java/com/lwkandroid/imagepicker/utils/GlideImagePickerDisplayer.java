/*
 * Stand-in for com.lwkandroid.imagepicker.utils.GlideImagePickerDisplayer from LWK's ImagePicker
 * (not served by any registry), on the app's Glide 3.
 */
package com.lwkandroid.imagepicker.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/** Displays image files with Glide 3. */
public class GlideImagePickerDisplayer implements IImagePickerDisplayer {

    public GlideImagePickerDisplayer() {
    }

    @Override
    public void display(Context context, String path, ImageView imageView, int maxWidth, int maxHeight) {
        Glide.with(context).load(new File(path)).override(maxWidth, maxHeight).centerCrop().into(imageView);
    }
}
