/*
 * Caches a view's children in a SparseArray stored as that view's tag, so repeated lookups by id
 * skip findViewById.
 */
package com.calvatec.one.step.city.distribution.widget;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {
    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        SparseArray<View> viewHolder = (SparseArray) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        // A null lookup result is not treated as cached, so the next call searches again.
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
