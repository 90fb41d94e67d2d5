/*
 * Typed view binding for the layout_print_bangmai layout, exposing its QR-code ImageView and
 * thirteen TextViews as final fields. Every inflate overload ends in DataBindingUtil.inflate with
 * that layout id and fills in the default DataBindingComponent when none is given. bind wraps a
 * view already inflated from the layout. The fields are set once in the constructor, so callers
 * write text and images directly on them.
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

public abstract class LayoutPrintBangmaiBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final TextView tvBuyDes;

  @NonNull
  public final TextView tvDan;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvFanshi;

  @NonNull
  public final TextView tvFuwu;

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
  public final TextView tvQianzhi;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTotal;

  /**
   * Receives the views already looked up by the concrete binding, in this fixed parameter order.
   * Thirteen of them share the TextView type, so passing them in a different order would silently
   * put the wrong view in a field.
   */
  protected LayoutPrintBangmaiBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView ivQrCode, TextView tvBuyDes, TextView tvDan, TextView tvDes,
      TextView tvFanshi, TextView tvFuwu, TextView tvInfo, TextView tvInfo2, TextView tvKm,
      TextView tvPay, TextView tvPrintNum, TextView tvQianzhi, TextView tvTime, TextView tvTotal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivQrCode = ivQrCode;
    this.tvBuyDes = tvBuyDes;
    this.tvDan = tvDan;
    this.tvDes = tvDes;
    this.tvFanshi = tvFanshi;
    this.tvFuwu = tvFuwu;
    this.tvInfo = tvInfo;
    this.tvInfo2 = tvInfo2;
    this.tvKm = tvKm;
    this.tvPay = tvPay;
    this.tvPrintNum = tvPrintNum;
    this.tvQianzhi = tvQianzhi;
    this.tvTime = tvTime;
    this.tvTotal = tvTotal;
  }

  @NonNull
  public static LayoutPrintBangmaiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Three-argument form that supplies the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutPrintBangmaiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<LayoutPrintBangmaiBinding>inflate(inflater, R.layout.layout_print_bangmai, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutPrintBangmaiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutPrintBangmaiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent, so no container layout params are applied and the view is not
    // attached anywhere.
    return DataBindingUtil.<LayoutPrintBangmaiBinding>inflate(inflater, R.layout.layout_print_bangmai, null, false, component);
  }

  public static LayoutPrintBangmaiBinding bind(@NonNull View view) {
    // The view must be the root of a layout_print_bangmai layout; the result is cast to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutPrintBangmaiBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (LayoutPrintBangmaiBinding)bind(component, view, R.layout.layout_print_bangmai);
  }
}
