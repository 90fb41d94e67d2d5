// Stand-in for the MPAndroidChart class com.github.mikephil.charting.components.Description (the library is not
// served here).
package com.github.mikephil.charting.components;

/** The chart's description text; it has no text unless given one, so it draws nothing here. */
public class Description {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
