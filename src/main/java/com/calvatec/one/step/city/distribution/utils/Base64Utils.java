package com.calvatec.one.step.city.distribution.utils;

import android.util.Base64;

/**
 * Base64 of the server's encrypted answers.
 */
public class Base64Utils {

    /**
     * Decodes standard Base64 text (line breaks allowed). Throws IllegalArgumentException on bad
     * input.
     */
    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
