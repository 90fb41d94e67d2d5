/*
 * Binds the order distribution screen's views to the activity's fields and click handler, and
 * releases them again. bind looks up each layout view by id, casts it to the field's declared type
 * and stores it on the target. Seven of the views also route clicks to the target's single
 * onClick, and the recycler and refresh views are bound without a listener. unbind nulls the same
 * ten fields, so the target should not touch them after unbind until bind runs again.
 */
package com.calvatec.one.step.city.distribution.ui.orderDistribution;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvatec.one.step.city.distribution.R;

public class OrderDistributionActivity$$ViewBinder<T extends OrderDistributionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the description string
    // only serves to name the field and method in that failure message.
    view = (View) finder.findRequiredView(source, R.id.tv_money, "field 'tv_money' and method 'onClick'");
    // castView checks that the found view matches the field type and uses the same description
    // when the type does not match.
    target.tv_money = (TextView) finder.castView(view, R.id.tv_money, "field 'tv_money'");
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick, so a double tap
    // opens at most one screen or dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are looked up and cast in one expression, since they need no
    // local reference for attaching a listener.
    target.tititime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tititime, "field 'tititime'"), R.id.tititime, "field 'tititime'");
    view = (View) finder.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClick'");
    target.ll_back = (LinearLayout) finder.castView(view, R.id.ll_back, "field 'll_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.explain_ll, "field 'explain_ll' and method 'onClick'");
    target.explain_ll = (TextView) finder.castView(view, R.id.explain_ll, "field 'explain_ll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tt_01, "field 'tt_01' and method 'onClick'");
    target.tt_01 = (TextView) finder.castView(view, R.id.tt_01, "field 'tt_01'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tt_02, "field 'tt_02' and method 'onClick'");
    target.tt_02 = (TextView) finder.castView(view, R.id.tt_02, "field 'tt_02'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tt_03, "field 'tt_03' and method 'onClick'");
    target.tt_03 = (TextView) finder.castView(view, R.id.tt_03, "field 'tt_03'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'"), R.id.recyclerview, "field 'recyclerView'");
    view = (View) finder.findRequiredView(source, R.id.bt_recharge, "field 'bt_recharge' and method 'onClick'");
    target.bt_recharge = (Button) finder.castView(view, R.id.bt_recharge, "field 'bt_recharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'"), R.id.swiperefreshlayout, "field 'swipeRefreshLayout'");
  }

  /**
   * Only the field references are cleared here; the listeners attached in bind are left on the
   * views themselves.
   */
  @Override
  public void unbind(T target) {
    target.tv_money = null;
    target.tititime = null;
    target.ll_back = null;
    target.explain_ll = null;
    target.tt_01 = null;
    target.tt_02 = null;
    target.tt_03 = null;
    target.recyclerView = null;
    target.bt_recharge = null;
    target.swipeRefreshLayout = null;
  }
}
