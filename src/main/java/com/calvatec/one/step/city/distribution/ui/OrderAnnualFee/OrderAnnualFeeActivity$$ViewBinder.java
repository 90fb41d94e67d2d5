/*
 * Binds the annual-fee screen's views into OrderAnnualFeeActivity and wires both the withdraw and
 * recharge buttons to the activity's onClick. Every view is looked up as required, so a layout
 * missing any id fails at bind time. The click listeners are ButterKnife's debouncing ones, which
 * ignore further clicks until a re-enable posted to the main thread runs, so a fast double tap
 * starts only one screen.
 */
package com.calvatec.one.step.city.distribution.ui.OrderAnnualFee;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvatec.one.step.city.distribution.R;

public class OrderAnnualFeeActivity$$ViewBinder<T extends OrderAnnualFeeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'll_back'");
    target.ll_back = finder.castView(view, R.id.ll_back, "field 'll_back'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerview, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.bt_withdraw, "field 'bt_withdraw' and method 'onClick'");
    target.bt_withdraw = finder.castView(view, R.id.bt_withdraw, "field 'bt_withdraw'");
    // Both buttons share target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_recharge, "field 'bt_recharge' and method 'onClick'");
    target.bt_recharge = finder.castView(view, R.id.bt_recharge, "field 'bt_recharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = finder.castView(view, R.id.tv_money, "field 'tv_money'");
    view = finder.findRequiredView(source, R.id.tititime, "field 'tititime'");
    target.tititime = finder.castView(view, R.id.tititime, "field 'tititime'");
  }

  /**
   * Clears every bound view so the activity keeps no references after unbinding; the click
   * listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.ll_back = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.bt_withdraw = null;
    target.bt_recharge = null;
    target.tv_money = null;
    target.tititime = null;
  }
}
