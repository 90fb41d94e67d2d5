// Stand-in for the MPAndroidChart class com.github.mikephil.charting.charts.PieChart (the library is not served
// here). A plain renderer: it keeps the data it is given and draws the slices in the data set's colours, the hole,
// the values (inside the slices, or outside on value lines) and, when enabled, a legend. No touch interaction.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * Unlike MPAndroidChart's PieChart, which inherits from a ViewGroup-based chart class, this stub
 * extends a plain View, so it has no chart child views or base-class chart state.
 */
public class PieChart extends View {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat plainFormat = new DecimalFormat("###,###,##0.0", DecimalFormatSymbols.getInstance(Locale.US));

    private PieData data;
    private boolean usePercentValues;
    /** Extra offsets in dp: left, top, right, bottom. */
    private final float[] extraOffsets = new float[4];
    /** Hole and translucent circle radii in percent of the pie radius. */
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private boolean drawHole = true;
    private float rotationAngle = 270f;
    /** Animation phases: x sweeps the slices round, y grows the radius. */
    private float phaseX = 1f;
    private float phaseY = 1f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /** Values are written as their share of the total, in percent. */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
        invalidate();
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
        invalidate();
    }

    /** Kept for callers; this chart does not spin. */
    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
        invalidate();
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
        invalidate();
    }

    /** There is no center text to draw unless one is given; kept for callers. */
    public void setDrawCenterText(boolean enabled) {
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
        invalidate();
    }

    /** Where the first slice starts, in degrees clockwise from 3 o'clock. */
    public void setRotationAngle(float angle) {
        // The remainder can stay negative here, so -90 stays -90. MPAndroidChart instead
        // normalizes the angle into the 0 to 360 range (-90 becomes 270) and keeps the raw angle
        // apart.
        rotationAngle = angle % 360f;
        invalidate();
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    /** Kept for callers; this chart has no touch interaction. */
    public void setTouchEnabled(boolean enabled) {
    }

    /** Kept for callers; this chart has no touch interaction. */
    public void setRotationEnabled(boolean enabled) {
    }

    /** Sweeps the slices round over xMillis and grows the radius over yMillis. */
    public void animateXY(int xMillis, int yMillis) {
        phaseX = 0f;
        phaseY = 0f;
        ValueAnimator ax = ValueAnimator.ofFloat(0f, 1f);
        ax.setDuration(Math.max(0, xMillis));
        ax.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        ValueAnimator ay = ValueAnimator.ofFloat(0f, 1f);
        ay.setDuration(Math.max(0, yMillis));
        ay.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        ax.start();
        ay.start();
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
    }

    private String valueText(float value, float total) {
        float shown = usePercentValues && total != 0f ? value / total * 100f : value;
        PercentFormatter f = data.getValueFormatter();
        return f != null ? f.getFormattedValue(shown) : plainFormat.format(shown);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With null data, MPAndroidChart writes its no-data text on the chart. This stub draws
        // nothing, and it likewise leaves the view blank for an empty data set or a total of zero
        // or less.
        if (data == null || data.getDataSet() == null || data.getDataSet().getEntryCount() == 0) {
            return;
        }
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getValues();
        float total = data.getYValueSum();
        if (total <= 0f) return;

        textPaint.setTextSize(sp(data.getValueTextSize()));
        textPaint.setColor(data.getValueTextColor());
        float legendHeight = legend.isEnabled() ? textPaint.getFontSpacing() + dp(8) : 0f;

        float left = getPaddingLeft() + dp(extraOffsets[0]);
        float top = getPaddingTop() + dp(extraOffsets[1]);
        float right = getWidth() - getPaddingRight() - dp(extraOffsets[2]);
        float bottom = getHeight() - getPaddingBottom() - dp(extraOffsets[3]) - legendHeight;
        float cx = (left + right) / 2f, cy = (top + bottom) / 2f;
        float halfW = (right - left) / 2f, halfH = (bottom - top) / 2f;
        boolean outside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float radius;
        if (outside) {
            float textW = textPaint.measureText(valueText(total, total));
            float p1 = set.getValueLinePart1Length(), p2 = set.getValueLinePart2Length();
            radius = Math.min((halfW - textW - dp(4)) / (1f + p1 + p2), (halfH - textPaint.getFontSpacing()) / (1f + p1));
        } else {
            radius = Math.min(halfW, halfH);
        }
        if (radius <= 0f) return;
        radius *= phaseY;

        RectF outer = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float hole = drawHole ? radius * holeRadius / 100f : 0f;
        RectF inner = new RectF(cx - hole, cy - hole, cx + hole, cy + hole);
        float gapDegrees = set.getSliceSpace() > 0 && entries.size() > 1
                ? (float) Math.toDegrees(dp(set.getSliceSpace()) / Math.max(1f, radius)) : 0f;

        float angle = rotationAngle;
        slicePaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < entries.size(); i++) {
            float sweep = entries.get(i).getValue() / total * 360f * phaseX;
            float drawn = Math.max(0f, sweep - gapDegrees);
            if (drawn > 0f) {
                slicePaint.setColor(set.getColor(i));
                Path path = new Path();
                float start = angle + (sweep - drawn) / 2f;
                if (drawn >= 359.99f) {
                    path.addCircle(cx, cy, radius, Path.Direction.CW);
                    if (hole > 0f) path.addCircle(cx, cy, hole, Path.Direction.CCW);
                } else if (hole > 0f) {
                    path.arcTo(outer, start, drawn, true);
                    path.arcTo(inner, start + drawn, -drawn, false);
                    path.close();
                } else {
                    path.moveTo(cx, cy);
                    path.arcTo(outer, start, drawn, false);
                    path.close();
                }
                canvas.drawPath(path, slicePaint);
            }
            angle += sweep;
        }

        if (drawHole && transparentCircleRadius > holeRadius) {
            float ring = radius * transparentCircleRadius / 100f;
            Path p = new Path();
            p.addCircle(cx, cy, ring, Path.Direction.CW);
            p.addCircle(cx, cy, hole, Path.Direction.CCW);
            slicePaint.setColor(Color.argb(100, 255, 255, 255));
            canvas.drawPath(p, slicePaint);
        }

        drawValues(canvas, set, entries, total, cx, cy, radius, hole, outside);
        if (legend.isEnabled()) {
            drawLegend(canvas, set, entries, getPaddingLeft() + dp(extraOffsets[0]), bottom + dp(8));
        }
    }

    private void drawValues(Canvas canvas, PieDataSet set, List<PieEntry> entries, float total,
                            float cx, float cy, float radius, float hole, boolean outside) {
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(1f));
        linePaint.setColor(set.getValueLineColor());
        float angle = rotationAngle;
        for (PieEntry e : entries) {
            float sweep = e.getValue() / total * 360f * phaseX;
            double mid = Math.toRadians(angle + sweep / 2f);
            angle += sweep;
            String text = valueText(e.getValue(), total);
            float cos = (float) Math.cos(mid), sin = (float) Math.sin(mid);
            if (outside) {
                float x1 = cx + radius * cos, y1 = cy + radius * sin;
                float r2 = radius * (1f + set.getValueLinePart1Length());
                float x2 = cx + r2 * cos, y2 = cy + r2 * sin;
                boolean rightSide = cos >= 0;
                float x3 = x2 + (rightSide ? 1 : -1) * radius * set.getValueLinePart2Length();
                canvas.drawLine(x1, y1, x2, y2, linePaint);
                canvas.drawLine(x2, y2, x3, y2, linePaint);
                textPaint.setTextAlign(rightSide ? Paint.Align.LEFT : Paint.Align.RIGHT);
                canvas.drawText(text, x3 + (rightSide ? 1 : -1) * dp(2), y2 - (textPaint.ascent() + textPaint.descent()) / 2f, textPaint);
            } else {
                float r = hole + (radius - hole) / 2f;
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(text, cx + r * cos, cy + r * sin - (textPaint.ascent() + textPaint.descent()) / 2f, textPaint);
            }
        }
        textPaint.setTextAlign(Paint.Align.LEFT);
    }

    private void drawLegend(Canvas canvas, PieDataSet set, List<PieEntry> entries, float x, float top) {
        float box = textPaint.getTextSize() * 0.8f;
        float baseline = top - textPaint.ascent();
        for (int i = 0; i < entries.size(); i++) {
            slicePaint.setColor(set.getColor(i));
            canvas.drawRect(x, baseline - box, x + box, baseline, slicePaint);
            x += box + dp(4);
            String label = entries.get(i).getLabel();
            if (label != null && !label.isEmpty()) {
                canvas.drawText(label, x, baseline, textPaint);
                x += textPaint.measureText(label);
            }
            x += dp(8);
        }
    }
}
