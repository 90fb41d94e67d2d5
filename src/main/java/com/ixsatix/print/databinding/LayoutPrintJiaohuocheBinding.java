/*
 * Abstract binding for layout_print_jiaohuoche. It exposes the layout's twelve views that have ids
 * as public final fields, set once in the constructor, and offers static inflate and bind
 * factories. Overloads without a component pass DataBindingUtil.getDefaultComponent() to the
 * overload that takes one. Every path ends in DataBindingUtil with this layout's resource id, and
 * the resulting binding is cast to this type.
 */
package com.ixsatix.print.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsatix.print.R;

/**
 * Data-binding class for layout_print_jiaohuoche (truck waybill). Each field is the view with the
 * matching id, filled by the generated subclass. The layout declares no variables.
 */
public abstract class LayoutPrintJiaohuocheBinding extends ViewDataBinding {
  /**
   * Set from the layout's iv_qr_code view; all other fields are TextViews.
   */
  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final TextView tvChePai;

  @NonNull
  public final TextView tvDan;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvInfo2;

  @NonNull
  public final TextView tvKm;

  @NonNull
  public final TextView tvPay;

  @NonNull
  public final TextView tvPrintNum;

  @NonNull
  public final TextView tvShiji;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTotal;

  /**
   * Parameters come in alphabetical field order, and a subclass must pass its slot casts in
   * exactly this order. Swapping two TextView arguments still compiles but binds the wrong views.
   */
  protected LayoutPrintJiaohuocheBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView ivQrCode, TextView tvChePai, TextView tvDan, TextView tvDes,
      TextView tvInfo, TextView tvInfo2, TextView tvKm, TextView tvPay, TextView tvPrintNum,
      TextView tvShiji, TextView tvTime, TextView tvTotal) {
    // ViewDataBinding keeps the component and root and prepares tracking for _localFieldCount
    // observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivQrCode = ivQrCode;
    this.tvChePai = tvChePai;
    this.tvDan = tvDan;
    this.tvDes = tvDes;
    this.tvInfo = tvInfo;
    this.tvInfo2 = tvInfo2;
    this.tvKm = tvKm;
    this.tvPay = tvPay;
    this.tvPrintNum = tvPrintNum;
    this.tvShiji = tvShiji;
    this.tvTime = tvTime;
    this.tvTotal = tvTotal;
  }

  @NonNull
  public static LayoutPrintJiaohuocheBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. A null root with attachToRoot false returns a view with no
    // parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutPrintJiaohuocheBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // A non-null root with attachToRoot false only supplies layout params for the new view;
    // attachToRoot true also adds the view to root.
    return DataBindingUtil.<LayoutPrintJiaohuocheBinding>inflate(inflater, R.layout.layout_print_jiaohuoche, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutPrintJiaohuocheBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout_ attributes on the layout's root have nothing to apply to
    // until the caller adds the view somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutPrintJiaohuocheBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Same as passing a null root and attachToRoot false to the four-argument overload.
    return DataBindingUtil.<LayoutPrintJiaohuocheBinding>inflate(inflater, R.layout.layout_print_jiaohuoche, null, false, component);
  }

  public static LayoutPrintJiaohuocheBinding bind(@NonNull View view) {
    // Binds an already inflated tree using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutPrintJiaohuocheBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // view must be the root of a tree inflated from layout_print_jiaohuoche.
    return (LayoutPrintJiaohuocheBinding)bind(component, view, R.layout.layout_print_jiaohuoche);
  }
}
