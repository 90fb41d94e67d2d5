/*
 * Abstract binding for layout_print_tongcheng. It holds the layout's seventeen views that have ids
 * as public final fields, assigned once in the constructor, and offers static inflate and bind
 * factories. Overloads without a component pass DataBindingUtil.getDefaultComponent() to the
 * overload that takes one. All paths reach DataBindingUtil with this layout's resource id, and the
 * result is cast to this type.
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
 * Data-binding class for layout_print_tongcheng (same-city delivery waybill). Each field is the
 * view with the matching id, filled by the generated subclass. The layout declares no variables.
 */
public abstract class LayoutPrintTongchengBinding extends ViewDataBinding {
  /**
   * Set from the layout's iv_qr_code view; all the other fields are TextViews.
   */
  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final TextView tvDan;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvDianPay;

  @NonNull
  public final TextView tvFuwu;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvInfo2;

  @NonNull
  public final TextView tvKg;

  @NonNull
  public final TextView tvKm;

  @NonNull
  public final TextView tvLeixing;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvOrderDes;

  @NonNull
  public final TextView tvPay;

  @NonNull
  public final TextView tvPeisong;

  @NonNull
  public final TextView tvPrintNum;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTotal;

  /**
   * Parameters come in alphabetical field order, from ivQrCode through tvTotal, and a subclass
   * must pass its slot casts in this same order. With seventeen arguments, two swapped TextViews
   * still compile but bind the wrong views.
   */
  protected LayoutPrintTongchengBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView ivQrCode, TextView tvDan, TextView tvDes, TextView tvDianPay,
      TextView tvFuwu, TextView tvInfo, TextView tvInfo2, TextView tvKg, TextView tvKm,
      TextView tvLeixing, TextView tvMoney, TextView tvOrderDes, TextView tvPay, TextView tvPeisong,
      TextView tvPrintNum, TextView tvTime, TextView tvTotal) {
    // ViewDataBinding keeps the component and root and prepares tracking for _localFieldCount
    // observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivQrCode = ivQrCode;
    this.tvDan = tvDan;
    this.tvDes = tvDes;
    this.tvDianPay = tvDianPay;
    this.tvFuwu = tvFuwu;
    this.tvInfo = tvInfo;
    this.tvInfo2 = tvInfo2;
    this.tvKg = tvKg;
    this.tvKm = tvKm;
    this.tvLeixing = tvLeixing;
    this.tvMoney = tvMoney;
    this.tvOrderDes = tvOrderDes;
    this.tvPay = tvPay;
    this.tvPeisong = tvPeisong;
    this.tvPrintNum = tvPrintNum;
    this.tvTime = tvTime;
    this.tvTotal = tvTotal;
  }

  @NonNull
  public static LayoutPrintTongchengBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. A null root with attachToRoot false returns a view with no
    // parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutPrintTongchengBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // A non-null root with attachToRoot false only supplies layout params for the new view;
    // attachToRoot true also adds the view to root.
    return DataBindingUtil.<LayoutPrintTongchengBinding>inflate(inflater, R.layout.layout_print_tongcheng, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutPrintTongchengBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout_ attributes on the layout's root have nothing to apply to
    // until the caller adds the view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutPrintTongchengBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Equivalent to calling the four-argument overload with a null root and attachToRoot false.
    return DataBindingUtil.<LayoutPrintTongchengBinding>inflate(inflater, R.layout.layout_print_tongcheng, null, false, component);
  }

  public static LayoutPrintTongchengBinding bind(@NonNull View view) {
    // Binds an already inflated tree using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutPrintTongchengBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // view must be the root of a tree inflated from layout_print_tongcheng.
    return (LayoutPrintTongchengBinding)bind(component, view, R.layout.layout_print_tongcheng);
  }
}
