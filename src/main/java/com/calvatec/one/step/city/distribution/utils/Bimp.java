package com.calvatec.one.step.city.distribution.utils;

import android.graphics.Bitmap;

import java.io.IOException;

/**
 * Down-scaling of a photo file.
 */
public class Bimp {

    private static final int MAX_SIDE = 1000;

    /**
     * Decodes the image at path with the smallest power-of-two sample size that brings both sides
     * to at most 1000 px. Null if the file is missing or not a decodable image.
     */
    public static Bitmap revitionImageSize(String path) throws IOException {
        return ImageFactory.decodeSampled(path, MAX_SIDE);
    }
}
