/*
 * Fills the fields of ActivityPrintBinding from one walk over the inflated views and drives the
 * five included ticket bindings. The public constructor has mapBindings walk the root into an
 * 18-slot array using the two static tables. The private constructor then casts each slot into its
 * field, registers the includes, clears the layout tags and requests a first pass. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings forward to the includes in the order
 * tongcheng, bangmai, kuaidi, fuwu, jiaohuoche. mDirtyFlags, read and written under the object's
 * lock, is the only state of its own.
 */
package com.calvatec.one.step.city.distribution.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.calvatec.one.step.city.distribution.R;

/**
 * Binding for activity_print. The layout declares no variables; besides locating the views it
 * binds the five included ticket layouts found under llPrint (tag binding_1) and keeps them as
 * contained bindings, so they rebind together with this one.
 */
public class ActivityPrintBindingImpl extends ActivityPrintBinding {

    /**
     * Per-slot table of included layouts that mapBindings consults while walking the tree.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot, for views that are found by id alone.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, slot 1 the tagged llPrint, slots 2 to 6 the includes inside llPrint
        // in layout order, and the plain id views take 7 to 17.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        // The three arrays are parallel and read together: the include's tag name, its slot and
        // the layout to bind it with. Reordering one without the others would bind a view with the
        // wrong layout class.
        sIncludes.setIncludes(1,
            new String[] {"layout_print_tongcheng", "layout_print_bangmai", "layout_print_kuaidi", "layout_print_fuwu", "layout_print_jiaohuoche"},
            new int[] {2, 3, 4, 5, 6},
            new int[] {R.layout.layout_print_tongcheng,
                R.layout.layout_print_bangmai,
                R.layout.layout_print_kuaidi,
                R.layout.layout_print_fuwu,
                R.layout.layout_print_jiaohuoche});
        // Eleven ids take slots 7 to 17; changing a slot here also means changing the matching
        // index in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_back, 7);
        sViewsWithIds.put(R.id.tv_select_print, 8);
        sViewsWithIds.put(R.id.tv_change_printer, 9);
        sViewsWithIds.put(R.id.ll_zhuang, 10);
        sViewsWithIds.put(R.id.tv_zhuang, 11);
        sViewsWithIds.put(R.id.tv_zhuang_modify, 12);
        sViewsWithIds.put(R.id.ll_shou, 13);
        sViewsWithIds.put(R.id.tv_shou, 14);
        sViewsWithIds.put(R.id.tv_shou_modify, 15);
        sViewsWithIds.put(R.id.ll_name, 16);
        sViewsWithIds.put(R.id.btn_print, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityPrintBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the array length and must exceed the highest slot, 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityPrintBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads the slot that mapBindings filled, e.g. btnPrint is bindings[17], the
        // slot given to R.id.btn_print. The 0 is the count of observable local fields, and there
        // are none.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[7]
            , (com.ixsatix.print.databinding.LayoutPrintBangmaiBinding) bindings[3]
            , (com.ixsatix.print.databinding.LayoutPrintFuwuBinding) bindings[5]
            , (com.ixsatix.print.databinding.LayoutPrintJiaohuocheBinding) bindings[6]
            , (com.ixsatix.print.databinding.LayoutPrintKuaidiBinding) bindings[4]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[13]
            , (com.ixsatix.print.databinding.LayoutPrintTongchengBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            );
        setContainedBinding(this.llBangmai);
        setContainedBinding(this.llFuwu);
        setContainedBinding(this.llJiaohuoche);
        setContainedBinding(this.llKuaidi);
        // llPrint carried the binding_1 tag only so mapBindings would look for includes in it.
        this.llPrint.setTag(null);
        setContainedBinding(this.llTongcheng);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root, so the bind overloads and DataBindingUtil.getBinding
        // can return it later.
        setRootTag(root);
        // Marks everything dirty and schedules the first pass; without it the includes would not
        // bind until something else invalidated them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed in, because 0x1 is the only flag.
                mDirtyFlags = 0x1L;
        }
        // The includes are invalidated before requestRebind, so the scheduled pass finds them
        // dirty and executeBindingsOn runs them.
        llTongcheng.invalidateAll();
        llBangmai.invalidateAll();
        llKuaidi.invalidateAll();
        llFuwu.invalidateAll();
        llJiaohuoche.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks its own flag first, then each include in turn; the first one with pending
            // work ends the check with true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (llTongcheng.hasPendingBindings()) {
            return true;
        }
        if (llBangmai.hasPendingBindings()) {
            return true;
        }
        if (llKuaidi.hasPendingBindings()) {
            return true;
        }
        if (llFuwu.hasPendingBindings()) {
            return true;
        }
        if (llJiaohuoche.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so every id is reported as set and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        llTongcheng.setLifecycleOwner(lifecycleOwner);
        llBangmai.setLifecycleOwner(lifecycleOwner);
        llKuaidi.setLifecycleOwner(lifecycleOwner);
        llFuwu.setLifecycleOwner(lifecycleOwner);
        llJiaohuoche.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed locals, so no field change can request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the lock means an invalidateAll that arrives during this pass
        // sets the flag again for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Nothing of its own to bind; the included bindings run their pending passes.
        executeBindingsOn(llTongcheng);
        executeBindingsOn(llBangmai);
        executeBindingsOn(llKuaidi);
        executeBindingsOn(llFuwu);
        executeBindingsOn(llJiaohuoche);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
