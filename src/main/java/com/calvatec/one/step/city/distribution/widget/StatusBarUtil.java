package com.calvatec.one.step.city.distribution.widget;

import android.app.Activity;
import android.graphics.Color;

/**
 * Status bar colouring with a darkening overlay.
 */
public class StatusBarUtil {

    /**
     * Colours the status bar with color darkened by statusBarAlpha (0 = the colour as given,
     * 255 = black), through StatusBarCompat.
     */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        StatusBarCompat.setStatusBarColor(activity, darken(color, statusBarAlpha));
    }

    private static int darken(int color, int alpha) {
        if (alpha <= 0) {
            return color;
        }
        float keep = 1 - Math.min(alpha, 255) / 255f;
        int red = (int) (Color.red(color) * keep + 0.5f);
        int green = (int) (Color.green(color) * keep + 0.5f);
        int blue = (int) (Color.blue(color) * keep + 0.5f);
        return Color.argb(255, red, green, blue);
    }
}
