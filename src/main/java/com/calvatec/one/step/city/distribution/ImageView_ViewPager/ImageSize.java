package com.calvatec.one.step.city.distribution.ImageView_ViewPager;

import java.io.Serializable;

/**
 * Width and height, in pixels, of the thumbnail an image pager is opened from; passed in an
 * Intent extra.
 */
public class ImageSize implements Serializable {

    private int width;
    private int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
