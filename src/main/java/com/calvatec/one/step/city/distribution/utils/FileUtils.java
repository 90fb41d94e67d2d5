package com.calvatec.one.step.city.distribution.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.calvatec.one.step.city.distribution.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saving bitmaps into the app's cache directory.
 */
public class FileUtils {

    /**
     * Writes the bitmap as JPEG (quality 90) under fileName in the app's external cache directory
     * (the internal cache directory when there is no external one), replacing a file of that name.
     */
    public static void saveBitmap(Bitmap bitmap, String fileName) throws IOException {
        if (bitmap == null) {
            throw new IOException("no bitmap to save as " + fileName);
        }
        File dir = cacheDir(App.getAppContext());
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, fileName);
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } finally {
            out.close();
        }
    }

    /** The app's external cache directory, or the internal one when there is no external one. */
    static File cacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        return dir == null ? context.getCacheDir() : dir;
    }
}
