/*
 * Typed binding for the layout_xie_item layout. It holds final references to nine views of that
 * layout and offers static factories that either inflate the layout or bind a view that is already
 * inflated. Each factory calls DataBindingUtil or the base bind with R.layout.layout_xie_item and
 * casts the result to this abstract type, so the object returned is the concrete subclass that the
 * data binding library builds for that layout. The view fields are assigned once, in the
 * constructor, after the subclass has located the views.
 */
package com.calvatec.one.step.city.distribution.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvatec.one.step.city.distribution.R;

public abstract class LayoutXieItemBinding extends ViewDataBinding {
  @NonNull
  public final EditText editCode;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDestinationMobile;

  @NonNull
  public final TextView tvItemAddressTitle;

  @NonNull
  public final TextView tvItemDestinationAddress;

  @NonNull
  public final TextView tvItemDestinationName;

  @NonNull
  public final TextView tvItemMobileTitle;

  @NonNull
  public final TextView tvYun;

  /**
   * Stores the views the subclass has already located; _localFieldCount tells the base class how
   * many observable fields it must track.
   */
  protected LayoutXieItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, EditText editCode, LinearLayout llAction, TextView tvConfirm,
      TextView tvDestinationMobile, TextView tvItemAddressTitle, TextView tvItemDestinationAddress,
      TextView tvItemDestinationName, TextView tvItemMobileTitle, TextView tvYun) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editCode = editCode;
    this.llAction = llAction;
    this.tvConfirm = tvConfirm;
    this.tvDestinationMobile = tvDestinationMobile;
    this.tvItemAddressTitle = tvItemAddressTitle;
    this.tvItemDestinationAddress = tvItemDestinationAddress;
    this.tvItemDestinationName = tvItemDestinationName;
    this.tvItemMobileTitle = tvItemMobileTitle;
    this.tvYun = tvYun;
  }

  /**
   * Uses the app-wide default binding component; when attachToRoot is false, root only supplies
   * layout parameters for the new view.
   */
  @NonNull
  public static LayoutXieItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutXieItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (LayoutXieItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.layout_xie_item, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates without a parent, so the new view is not attached and gets no layout parameters from
   * a parent.
   */
  @NonNull
  public static LayoutXieItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutXieItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (LayoutXieItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.layout_xie_item, null, false, bindingComponent);
  }

  /**
   * The view must come from layout_xie_item, because the layout id passed on decides which binding
   * class is built for it.
   */
  public static LayoutXieItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutXieItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (LayoutXieItemBinding)bind(bindingComponent, view, R.layout.layout_xie_item);
  }
}
