package com.calvatec.one.step.city.distribution.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

/**
 * Reads a file from the app's assets (e.g. "province.json") into a String.
 */
public class GetJsonDataUtil {

    /**
     * Whole UTF-8 content of the asset; what was read before an error (usually "") if it cannot be
     * read.
     */
    public String getJson(Context context, String fileName) {
        StringBuilder builder = new StringBuilder();
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            Reader reader = new InputStreamReader(in, Charset.forName("UTF-8"));
            char[] buffer = new char[4096];
            int n;
            while ((n = reader.read(buffer)) != -1) {
                builder.append(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return builder.toString();
    }
}
