/*
 * Holds typed references to the views of activity_print and creates bindings for it. This abstract
 * class only declares the fields and sets each of them once in its constructor;
 * ActivityPrintBindingImpl finds the views and passes them in. Every inflate overload ends in
 * DataBindingUtil.inflate with R.layout.activity_print, and both bind overloads end in
 * ViewDataBinding.bind with the same layout id. Overloads that take no component use the default
 * one. Callers inflate or bind first, then read the final fields.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvatec.one.step.city.distribution.R;
import com.ixsatix.print.databinding.LayoutPrintBangmaiBinding;
import com.ixsatix.print.databinding.LayoutPrintFuwuBinding;
import com.ixsatix.print.databinding.LayoutPrintJiaohuocheBinding;
import com.ixsatix.print.databinding.LayoutPrintKuaidiBinding;
import com.ixsatix.print.databinding.LayoutPrintTongchengBinding;

/**
 * Typed access to the views of activity_print. The five ll* ticket fields are the bindings of the
 * included layout_print_* layouts; their roots sit inside llPrint, the view that gets printed.
 */
public abstract class ActivityPrintBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnPrint;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final LayoutPrintBangmaiBinding llBangmai;

  @NonNull
  public final LayoutPrintFuwuBinding llFuwu;

  @NonNull
  public final LayoutPrintJiaohuocheBinding llJiaohuoche;

  @NonNull
  public final LayoutPrintKuaidiBinding llKuaidi;

  @NonNull
  public final LinearLayout llName;

  /**
   * Slot 1 of the binding array; ActivityPrintBindingImpl clears its tag once the includes inside
   * it are bound.
   */
  @NonNull
  public final LinearLayout llPrint;

  @NonNull
  public final LinearLayout llShou;

  @NonNull
  public final LayoutPrintTongchengBinding llTongcheng;

  @NonNull
  public final LinearLayout llZhuang;

  @NonNull
  public final TextView tvChangePrinter;

  @NonNull
  public final TextView tvSelectPrint;

  @NonNull
  public final TextView tvShou;

  @NonNull
  public final TextView tvShouModify;

  @NonNull
  public final TextView tvZhuang;

  @NonNull
  public final TextView tvZhuangModify;

  /**
   * Parameters follow the field names in alphabetical order, not layout order.
   * ActivityPrintBindingImpl must pass the slots of its bindings array in this same order; many
   * parameters share a type, so a swap would still compile.
   */
  protected ActivityPrintBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView btnPrint, ImageView imageBack,
      LayoutPrintBangmaiBinding llBangmai, LayoutPrintFuwuBinding llFuwu,
      LayoutPrintJiaohuocheBinding llJiaohuoche, LayoutPrintKuaidiBinding llKuaidi,
      LinearLayout llName, LinearLayout llPrint, LinearLayout llShou,
      LayoutPrintTongchengBinding llTongcheng, LinearLayout llZhuang, TextView tvChangePrinter,
      TextView tvSelectPrint, TextView tvShou, TextView tvShouModify, TextView tvZhuang,
      TextView tvZhuangModify) {
    // The base constructor must run first. _localFieldCount tells it how many observable locals to
    // track, and ActivityPrintBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPrint = btnPrint;
    this.imageBack = imageBack;
    this.llBangmai = llBangmai;
    this.llFuwu = llFuwu;
    this.llJiaohuoche = llJiaohuoche;
    this.llKuaidi = llKuaidi;
    this.llName = llName;
    this.llPrint = llPrint;
    this.llShou = llShou;
    this.llTongcheng = llTongcheng;
    this.llZhuang = llZhuang;
    this.tvChangePrinter = tvChangePrinter;
    this.tvSelectPrint = tvSelectPrint;
    this.tvShou = tvShou;
    this.tvShouModify = tvShouModify;
    this.tvZhuang = tvZhuang;
    this.tvZhuangModify = tvZhuangModify;
  }

  /**
   * Uses the default component set through DataBindingUtil, which may be null.
   */
  @NonNull
  public static ActivityPrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The result is cast to this type, so if the layout id yields a different binding this line
    // fails with ClassCastException.
    return (ActivityPrintBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_print, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityPrintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and attachToRoot false, so the caller must attach getRoot() itself,
    // for example through setContentView.
    return (ActivityPrintBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_print, null, false, bindingComponent);
  }

  public static ActivityPrintBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityPrintBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view is expected to be the root of an inflated activity_print; the layout id is passed
    // along to choose the binding class.
    return (ActivityPrintBinding)bind(bindingComponent, view, R.layout.activity_print);
  }
}
