// Stand-in for the MPAndroidChart class com.github.mikephil.charting.data.PieDataSet (the library is not served here).
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/** The slices of a pie with their colours and how their values are placed. Lengths are fractions of the radius. */
public class PieDataSet {

    public enum ValuePosition {
        INSIDE_SLICE,
        OUTSIDE_SLICE
    }

    private final List<PieEntry> entries;
    private final String label;
    private final List<Integer> colors = new ArrayList<>();
    private float sliceSpace;
    private float selectionShift = 18f;
    private float valueLinePart1Length = 0.3f;
    private float valueLinePart2Length = 0.4f;
    private ValuePosition yValuePosition = ValuePosition.INSIDE_SLICE;
    private int valueLineColor = 0xff000000;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries == null ? new ArrayList<PieEntry>() : entries;
        this.label = label;
        colors.add(0xff8ceaff);
    }

    public List<PieEntry> getValues() {
        return entries;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public String getLabel() {
        return label;
    }

    /** Colour i goes to slice i; when there are fewer colours than slices they repeat. */
    public void setColors(List<Integer> colors) {
        this.colors.clear();
        if (colors != null) this.colors.addAll(colors);
    }

    public List<Integer> getColors() {
        return colors;
    }

    public int getColor(int index) {
        return colors.isEmpty() ? 0xff8ceaff : colors.get(index % colors.size());
    }

    /** Gap between slices in dp. */
    public void setSliceSpace(float sliceSpace) {
        this.sliceSpace = Math.max(0f, Math.min(20f, sliceSpace));
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    /** How far a highlighted slice moves out, in dp. */
    public void setSelectionShift(float selectionShift) {
        this.selectionShift = selectionShift;
    }

    public float getSelectionShift() {
        return selectionShift;
    }

    public void setValueLinePart1Length(float length) {
        valueLinePart1Length = length;
    }

    public float getValueLinePart1Length() {
        return valueLinePart1Length;
    }

    public void setValueLinePart2Length(float length) {
        valueLinePart2Length = length;
    }

    public float getValueLinePart2Length() {
        return valueLinePart2Length;
    }

    public void setYValuePosition(ValuePosition position) {
        yValuePosition = position;
    }

    public ValuePosition getYValuePosition() {
        return yValuePosition;
    }

    public void setValueLineColor(int color) {
        valueLineColor = color;
    }

    public int getValueLineColor() {
        return valueLineColor;
    }
}
