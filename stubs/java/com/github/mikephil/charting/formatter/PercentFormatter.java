// Stand-in for the MPAndroidChart class com.github.mikephil.charting.formatter.PercentFormatter (the library is not
// served here).
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/** Writes a value with one decimal and a percent sign, e.g. 25 as "25.0 %". */
public class PercentFormatter {
    private final DecimalFormat format = new DecimalFormat("###,###,##0.0", DecimalFormatSymbols.getInstance(Locale.US));

    public String getFormattedValue(float value) {
        return format.format(value) + " %";
    }
}
