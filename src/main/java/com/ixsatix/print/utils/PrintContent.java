package com.ixsatix.print.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

/**
 * Turns the ticket view into the bitmap sent to the label printer.
 */
public class PrintContent {

    /**
     * Label width in printer dots (69 mm at 8 dots/mm), used for a view that has not been laid out.
     */
    public static final int LABEL_WIDTH = 552;

    /**
     * Draws view into a bitmap of its size on a white background (transparent pixels would print
     * as black). Runs on the print executor: a view already laid out on screen is only drawn; one
     * that never was is measured at its width (LABEL_WIDTH when it has none) and laid out first.
     */
    public static Bitmap createBitmap(View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        if (width <= 0 || height <= 0) {
            int widthSpec = View.MeasureSpec.makeMeasureSpec(width > 0 ? width : LABEL_WIDTH, View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(widthSpec, heightSpec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            width = view.getMeasuredWidth();
            height = view.getMeasuredHeight();
        }
        // A ticket with nothing visible still gives a valid (blank) bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }
}
