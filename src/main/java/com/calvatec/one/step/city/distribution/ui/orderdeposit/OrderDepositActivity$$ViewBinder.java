/*
 * Connects OrderDepositActivity to its layout. bind looks up each required view by id in source,
 * casts it to the field's type and stores it. It also routes clicks on bt_recharge to the
 * activity's onClick through a debouncing listener. unbind clears the same six fields.
 */
package com.calvatec.one.step.city.distribution.ui.orderdeposit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvatec.one.step.city.distribution.R;

public class OrderDepositActivity$$ViewBinder<T extends com.calvatec.one.step.city.distribution.ui.orderdeposit.OrderDepositActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.ll_back = finder.castView(finder.findRequiredView(source, R.id.ll_back, "field 'll_back'"), R.id.ll_back, "field 'll_back'");
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'"), R.id.recyclerview, "field 'recyclerView'");
    target.swipeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'"), R.id.swiperefreshlayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.bt_recharge, "field 'bt_recharge' and method 'onClick'");
    target.bt_recharge = finder.castView(view, R.id.bt_recharge, "field 'bt_recharge'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_money = finder.castView(finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'"), R.id.tv_money, "field 'tv_money'");
    target.title_title = finder.castView(finder.findRequiredView(source, R.id.title_title, "field 'title_title'"), R.id.title_title, "field 'title_title'");
  }

  @Override
  public void unbind(T target) {
    target.ll_back = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.bt_recharge = null;
    target.tv_money = null;
    target.title_title = null;
  }
}
