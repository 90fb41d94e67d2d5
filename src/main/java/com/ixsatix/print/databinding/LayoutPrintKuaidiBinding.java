/*
 * Abstract binding for layout_print_kuaidi. It holds the layout's thirteen views that have ids as
 * public final fields, set once in the constructor, and provides static inflate and bind
 * factories. Overloads without a component pass DataBindingUtil.getDefaultComponent() to the
 * overload that takes one. Every path reaches DataBindingUtil with this layout's resource id, and
 * the result is cast to this type.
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
 * Data-binding class for layout_print_kuaidi (express waybill). Each field is the view with the
 * matching id, filled by the generated subclass. The layout declares no variables.
 */
public abstract class LayoutPrintKuaidiBinding extends ViewDataBinding {
  /**
   * Set from the layout's iv_qr_code view; every other field is a TextView.
   */
  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final TextView tvDan;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvFuwu;

  @NonNull
  public final TextView tvGoodsCount;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvInfo2;

  @NonNull
  public final TextView tvJituo;

  @NonNull
  public final TextView tvKg;

  @NonNull
  public final TextView tvKuaidi;

  @NonNull
  public final TextView tvPay;

  @NonNull
  public final TextView tvPrintNum;

  @NonNull
  public final TextView tvTime;

  /**
   * Parameters come in alphabetical field order, and a subclass must pass its slot casts in this
   * same order. Two TextViews passed in swapped order still compile but bind the wrong views.
   */
  protected LayoutPrintKuaidiBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView ivQrCode, TextView tvDan, TextView tvDes, TextView tvFuwu,
      TextView tvGoodsCount, TextView tvInfo, TextView tvInfo2, TextView tvJituo, TextView tvKg,
      TextView tvKuaidi, TextView tvPay, TextView tvPrintNum, TextView tvTime) {
    // ViewDataBinding keeps the component and root and prepares tracking for _localFieldCount
    // observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivQrCode = ivQrCode;
    this.tvDan = tvDan;
    this.tvDes = tvDes;
    this.tvFuwu = tvFuwu;
    this.tvGoodsCount = tvGoodsCount;
    this.tvInfo = tvInfo;
    this.tvInfo2 = tvInfo2;
    this.tvJituo = tvJituo;
    this.tvKg = tvKg;
    this.tvKuaidi = tvKuaidi;
    this.tvPay = tvPay;
    this.tvPrintNum = tvPrintNum;
    this.tvTime = tvTime;
  }

  @NonNull
  public static LayoutPrintKuaidiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. A null root with attachToRoot false returns a view with no
    // parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutPrintKuaidiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // A non-null root with attachToRoot false only supplies layout params for the new view;
    // attachToRoot true also adds the view to root.
    return DataBindingUtil.<LayoutPrintKuaidiBinding>inflate(inflater, R.layout.layout_print_kuaidi, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutPrintKuaidiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout_ attributes on the layout's root have nothing to apply to
    // until the view is added somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutPrintKuaidiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Equivalent to calling the four-argument overload with a null root and attachToRoot false.
    return DataBindingUtil.<LayoutPrintKuaidiBinding>inflate(inflater, R.layout.layout_print_kuaidi, null, false, component);
  }

  public static LayoutPrintKuaidiBinding bind(@NonNull View view) {
    // Binds an already inflated tree using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutPrintKuaidiBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // view must be the root of a tree inflated from layout_print_kuaidi.
    return (LayoutPrintKuaidiBinding)bind(component, view, R.layout.layout_print_kuaidi);
  }
}
