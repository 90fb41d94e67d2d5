/*
 * Looks up the payment result screen's views in the given source and stores each one in the
 * activity's matching field. Clicks on the two back controls go to the activity's onClick through
 * debouncing listeners. bind must run before the activity reads any of these fields, and unbind
 * nulls the same eight fields so the activity no longer holds the views.
 */
package com.calvatec.one.step.city.distribution.ui.personal;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvatec.one.step.city.distribution.R;

public class WithdrawOrRechargeStateActivity$$ViewBinder<T extends WithdrawOrRechargeStateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the description string
    // names the field and method in that error message.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClick'");
    target.ll_back = finder.castView(view, R.id.ll_back, "field 'll_back'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so one tap on a back control leads to
    // a single onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_back, "field 'bt_back' and method 'onClick'");
    target.bt_back = finder.castView(view, R.id.bt_back, "field 'bt_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
    target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = finder.castView(view, R.id.tv_money, "field 'tv_money'");
    view = finder.findRequiredView(source, R.id.tv_all_money, "field 'tv_all_money'");
    target.tv_all_money = finder.castView(view, R.id.tv_all_money, "field 'tv_all_money'");
    view = finder.findRequiredView(source, R.id.tv_type1, "field 'tv_type1'");
    target.tv_type1 = finder.castView(view, R.id.tv_type1, "field 'tv_type1'");
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tv_balance'");
    target.tv_balance = finder.castView(view, R.id.tv_balance, "field 'tv_balance'");
    view = finder.findRequiredView(source, R.id.ll_1, "field 'll_1'");
    target.ll_1 = finder.castView(view, R.id.ll_1, "field 'll_1'");
  }

  /**
   * Clears every field that bind assigned, in the same set, so none of them keeps a view alive
   * after release.
   */
  @Override public void unbind(T target) {
    target.ll_back = null;
    target.bt_back = null;
    target.tv_type = null;
    target.tv_money = null;
    target.tv_all_money = null;
    target.tv_type1 = null;
    target.tv_balance = null;
    target.ll_1 = null;
  }
}
