/*
 * Stand-in for com.bigkoo.pickerview.model.IPickerViewData from Android-PickerView 3.2.x
 * (com.bigkoo.pickerview, not served by any registry). Written from this app's callers.
 */
package com.bigkoo.pickerview.model;

/** An option that gives its own label in the picker; other options show String.valueOf(option). */
public interface IPickerViewData {
    String getPickerViewText();
}
