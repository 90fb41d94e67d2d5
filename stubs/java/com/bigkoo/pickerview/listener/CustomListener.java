/*
 * Stand-in for com.bigkoo.pickerview.listener.CustomListener from Android-PickerView 3.2.x
 * (com.bigkoo.pickerview, not served by any registry). Written from this app's callers.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Receives the view inflated from the layout given to OptionsPickerView.Builder.setLayoutRes. */
public interface CustomListener {
    void customLayout(View v);
}
