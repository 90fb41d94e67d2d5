/*
 * Stand-in for com.lwkandroid.imagepicker.widget.crop.CropUtil from LWK's ImagePicker
 * (not served by any registry). Written from this app's callers.
 */
package com.lwkandroid.imagepicker.widget.crop;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** File names and saving for cropped images. */
public class CropUtil {

    private static final String TAG = "CropUtil";

    private CropUtil() {
    }

    /** A new file name for a cropped image, from the current time, e.g. IMG_CROP_20240101_120000_123.jpg. */
    public static String createCropName() {
        return "IMG_CROP_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".jpg";
    }

    /**
     * Saves the bitmap as a JPEG named fileName in the folder dirPath (made when missing).
     * Returns the file's path, or null when it could not be written.
     */
    public static String saveBmp(Bitmap bitmap, String dirPath, String fileName) {
        File dir = new File(dirPath);
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, "cannot create " + dir);
            return null;
        }
        File file = new File(dir, fileName);
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e(TAG, "cannot write " + file, e);
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // nothing more to do
                }
            }
        }
    }
}
