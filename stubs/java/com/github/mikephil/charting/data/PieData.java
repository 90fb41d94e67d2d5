// Stand-in for the MPAndroidChart class com.github.mikephil.charting.data.PieData (the library is not served here).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.PercentFormatter;

/** The data of a PieChart: one data set and how its values are written. Text size is in sp. */
public class PieData {
    private final PieDataSet dataSet;
    private PercentFormatter valueFormatter;
    private float valueTextSize = 13f;
    private int valueTextColor = 0xff000000;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    /** Sum of the slice values. */
    public float getYValueSum() {
        float sum = 0f;
        for (PieEntry e : dataSet.getValues()) sum += e.getValue();
        return sum;
    }

    public void setValueFormatter(PercentFormatter formatter) {
        valueFormatter = formatter;
    }

    /** null: values are written with one decimal. */
    public PercentFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueTextSize(float sizeSp) {
        valueTextSize = sizeSp;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }
}
