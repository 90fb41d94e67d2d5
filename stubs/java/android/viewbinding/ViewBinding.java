/*
 * Stand-in for android.viewbinding.ViewBinding from com.android.databinding:viewbinding (not served
 * by any registry). android.databinding.ViewDataBinding (databinding library 9.5.0) implements it.
 */
package android.viewbinding;

import android.view.View;

/** A binding of a layout: its root view. */
public interface ViewBinding {
    View getRoot();
}
