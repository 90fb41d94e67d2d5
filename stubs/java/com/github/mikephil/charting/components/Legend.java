// Stand-in for the MPAndroidChart class com.github.mikephil.charting.components.Legend (the library is not served
// here).
package com.github.mikephil.charting.components;

/** The chart's legend: one colour box and label per slice, drawn under the pie when enabled. */
public class Legend {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
