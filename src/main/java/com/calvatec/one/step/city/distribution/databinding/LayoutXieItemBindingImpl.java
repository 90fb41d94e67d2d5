/*
 * Concrete binding built for layout_xie_item when that layout is inflated or bound. The static
 * table gives each of the nine identified views a slot in the array that mapBindings fills by
 * walking the view tree. The private constructor then hands those slots to the parent's fields by
 * position. The layout declares no variables or observable fields, so the dirty-flag cycle still
 * runs (invalidateAll sets a bit, executeBindings clears it) but writes nothing to the views.
 */
package com.calvatec.one.step.city.distribution.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.calvatec.one.step.city.distribution.R;

public class LayoutXieItemBindingImpl extends LayoutXieItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is taken by the root LinearLayout, so the ids use slots 1 to 9, and mapBindings
        // is asked for 10 slots to match.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_item_destination_name, 1);
        sViewsWithIds.put(R.id.tv_item_mobile_title, 2);
        sViewsWithIds.put(R.id.tv_destination_mobile, 3);
        sViewsWithIds.put(R.id.tv_item_address_title, 4);
        sViewsWithIds.put(R.id.tv_item_destination_address, 5);
        sViewsWithIds.put(R.id.ll_action, 6);
        sViewsWithIds.put(R.id.edit_code, 7);
        sViewsWithIds.put(R.id.tv_confirm, 8);
        sViewsWithIds.put(R.id.tv_yun, 9);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public LayoutXieItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LayoutXieItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 0 local fields tells the base class that nothing here is observed; each slot is
        // cast to the view type declared for its id, e.g. slot 7 becomes the EditText editCode.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's tag and then calling setRootTag attaches this binding to the root
        // view, so later lookups of the binding for that view return this object.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 exists (see the flag mapping), so setting 0x1 marks everything dirty;
                // requestRebind then schedules executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables, so any id is accepted and ignored and true is returned.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and reset under the lock so that an invalidateAll running at the
            // same time is not lost; with no bound expressions, the copied flags are not used
            // further.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
