package com.calvatec.one.step.city.distribution.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinking of picked photos before upload: getBitmap decodes a down-sampled bitmap,
 * saveBitMapToFile writes it as JPEG into the cache directory.
 */
public class ImageFactory {

    /** Longest side, in pixels, that getBitmap aims for. */
    private static final int MAX_SIDE = 1280;
    /** Size, in KB, that saveBitMapToFile compresses towards when asked to compress. */
    private static final int MAX_KB = 300;

    /**
     * Decodes the image with the smallest power-of-two sample size that brings its longest side to
     * at most 1280 px. Null if the path is null or not a decodable image.
     */
    public static Bitmap getBitmap(String path) {
        if (path == null) {
            return null;
        }
        return decodeSampled(path, MAX_SIDE);
    }

    /**
     * Decodes the image with the smallest power-of-two sample size that brings its longest side to
     * at most maxSide px. Null if the file is missing or not a decodable image.
     */
    static Bitmap decodeSampled(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > maxSide) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Writes the bitmap as JPEG to "compress/fileName" in the app's external cache directory (the
     * internal one when there is none) and returns the file's absolute path. With compress true the
     * JPEG quality is lowered in steps of 10 (not below 10) until the file is at most 300 KB;
     * otherwise quality 100 is used. Nothing is written for a null bitmap, but the path is still
     * returned. A file that fails to write is deleted, so uploading the path fails.
     */
    public static String saveBitMapToFile(Context context, String fileName, Bitmap bitmap, boolean compress) {
        File dir = new File(FileUtils.cacheDir(context), "compress");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        if (bitmap == null) {
            return file.getAbsolutePath();
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (compress && bytes.size() / 1024 > MAX_KB && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bytes.writeTo(out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        return file.getAbsolutePath();
    }
}
