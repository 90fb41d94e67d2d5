package com.calvatec.one.step.city.distribution.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen size and dp-to-pixel conversion.
 */
public class DisplayUtil {

    /**
     * dp to pixels with the device density, rounded to the nearest pixel.
     */
    public static int dip2px(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
