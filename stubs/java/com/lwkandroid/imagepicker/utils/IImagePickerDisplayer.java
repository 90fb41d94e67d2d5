/*
 * Stand-in for the image displayer interface of LWK's ImagePicker (com.lwkandroid.imagepicker,
 * not served by any registry): what ImagePicker.Builder.displayer takes.
 */
package com.lwkandroid.imagepicker.utils;

import android.content.Context;
import android.widget.ImageView;

/** Loads an image file into an ImageView, scaled down to at most maxWidth x maxHeight. */
public interface IImagePickerDisplayer {
    void display(Context context, String path, ImageView imageView, int maxWidth, int maxHeight);
}
