/*
 * Binds layout_print_kuaidi. The static table gives each view with an id a slot number, and
 * mapBindings fills a 14-slot array from the inflated root. The constructor passes slots 1 to 13
 * to the parent's fields and keeps slot 0 as the root. mDirtyFlags records pending work and is
 * accessed only under synchronized(this): invalidateAll sets it, hasPendingBindings tests it and
 * executeBindings clears it.
 */
package com.ixsatix.print.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsatix.print.R;

/**
 * The layout has no binding expressions, so this class only maps the views of layout_print_kuaidi by
 * id; setVariable and onFieldChange act on nothing.
 */
public class LayoutPrintKuaidiBindingImpl extends LayoutPrintKuaidiBinding  {

    /**
     * No included layouts, so this stays null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers in bindings[]: the root is 0 and the id views take 1 to 13, in layout
        // order. The constructor reads these same indices.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_print_num, 1);
        sViewsWithIds.put(R.id.tv_info, 2);
        sViewsWithIds.put(R.id.tv_info2, 3);
        sViewsWithIds.put(R.id.tv_time, 4);
        sViewsWithIds.put(R.id.tv_jituo, 5);
        sViewsWithIds.put(R.id.tv_des, 6);
        sViewsWithIds.put(R.id.tv_kuaidi, 7);
        sViewsWithIds.put(R.id.tv_pay, 8);
        sViewsWithIds.put(R.id.tv_goods_count, 9);
        sViewsWithIds.put(R.id.tv_kg, 10);
        sViewsWithIds.put(R.id.tv_fuwu, 11);
        sViewsWithIds.put(R.id.tv_dan, 12);
        sViewsWithIds.put(R.id.iv_qr_code, 13);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public LayoutPrintKuaidiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the root slot plus 13 id slots. It must be one more than the largest index in
        // sViewsWithIds, or that view would fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private LayoutPrintKuaidiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable local fields. The casts follow the parent's alphabetical parameter order,
        // not slot order. For example, the fifth argument, tvGoodsCount, takes slot 9
        // (tv_goods_count), and the last, tvTime, takes slot 4.
        super(bindingComponent, root, 0
            , (ImageView) bindings[13]
            , (TextView) bindings[12]
            , (TextView) bindings[6]
            , (TextView) bindings[11]
            , (TextView) bindings[9]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[10]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[1]
            , (TextView) bindings[4]
            );
        // Slot 0 is the layout's root ConstraintLayout.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's layout tag once mapBindings has used it, and setRootTag then ties this
        // binding to root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and schedules a rebind straight after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is flag 0, the only flag in the mapping at the end of the class.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work from construction until the first executeBindings resets the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields, no case exists and returning false never triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // No expressions in the layout: only the dirty flags are reset.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
