/*
 * Stand-in for com.lwkandroid.imagepicker.data.ImagePickType from LWK's ImagePicker
 * (not served by any registry). Written from this app's callers.
 */
package com.lwkandroid.imagepicker.data;

/** How ImagePicker gets images: a photo from the camera, or one / several from the gallery. */
public enum ImagePickType {
    ONLY_CAMERA,
    SINGLE,
    MUTIL
}
