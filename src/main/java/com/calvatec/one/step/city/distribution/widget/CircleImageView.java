package com.calvatec.one.step.city.distribution.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that draws its image cropped to the largest circle fitting inside its padding; the
 * image is scaled to fill that circle (centre crop) whatever the scale type.
 */
public class CircleImageView extends ImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Matrix shaderMatrix = new Matrix();
    /** Reused canvas target for drawables that are not plain bitmaps. */
    private Bitmap renderBitmap;
    /** The bitmap the paint's shader draws; a new shader is made only when it changes. */
    private Bitmap shaderBitmap;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable == null || width <= 0 || height <= 0) {
            return;
        }
        Bitmap bitmap = toBitmap(drawable, width, height);
        if (bitmap == null) {
            return;
        }
        float diameter = Math.min(width, height);
        float scale = Math.max(diameter / bitmap.getWidth(), diameter / bitmap.getHeight());
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        shaderMatrix.setScale(scale, scale);
        shaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
        if (bitmap != shaderBitmap) {
            shaderBitmap = bitmap;
            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
        paint.getShader().setLocalMatrix(shaderMatrix);
        canvas.drawCircle(cx, cy, diameter / 2f, paint);
    }

    private Bitmap toBitmap(Drawable drawable, int width, int height) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Other drawables are rendered at the bounds ImageView gave them, so their bounds are not
        // touched while drawing.
        Rect bounds = drawable.getBounds();
        int w = bounds.width() > 0 ? bounds.width() : width;
        int h = bounds.height() > 0 ? bounds.height() : height;
        if (renderBitmap == null || renderBitmap.getWidth() != w || renderBitmap.getHeight() != h) {
            renderBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        renderBitmap.eraseColor(0);
        Canvas canvas = new Canvas(renderBitmap);
        canvas.translate(-bounds.left, -bounds.top);
        drawable.draw(canvas);
        return renderBitmap;
    }
}
