/*
 * Binds the statistics screen's views into the fields of a StatisticsActivity and releases them
 * again. bind looks up each view by its resource id in source, casts it to the field's type and
 * stores it on target. One view, the back container, also gets a click listener that forwards to
 * target.onClick. unbind sets the same fields back to null, so it is meant to run after bind, once
 * the views are no longer in use.
 */
package com.calvatec.one.step.city.distribution.ui.statistics;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvatec.one.step.city.distribution.R;

/**
 * Generic over T so the same binder serves StatisticsActivity and any subclass; it writes the
 * fields directly, so in the activity they must not be private.
 */
public class StatisticsActivity$$ViewBinder<T extends com.calvatec.one.step.city.distribution.ui.statistics.StatisticsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each value is read back right after it is
    // assigned. The ll_back block must attach its listener before view is reassigned by the next
    // lookup.
    View view;
    view = finder.findRequiredView(source, R.id.piechart, "field 'pieChart'");
    target.pieChart = finder.castView(view, R.id.piechart, "field 'pieChart'");
    view = finder.findRequiredView(source, R.id.tv_all_income, "field 'tv_all_income'");
    target.tv_all_income = finder.castView(view, R.id.tv_all_income, "field 'tv_all_income'");
    view = finder.findRequiredView(source, R.id.tv_today_income, "field 'tv_today_income'");
    target.tv_today_income = finder.castView(view, R.id.tv_today_income, "field 'tv_today_income'");
    view = finder.findRequiredView(source, R.id.tv_month_income, "field 'tv_month_income'");
    target.tv_month_income = finder.castView(view, R.id.tv_month_income, "field 'tv_month_income'");
    view = finder.findRequiredView(source, R.id.tv_last_month_income, "field 'tv_last_month_income'");
    target.tv_last_month_income = finder.castView(view, R.id.tv_last_month_income, "field 'tv_last_month_income'");
    view = finder.findRequiredView(source, R.id.tv_order_num1, "field 'tv_oder_num1'");
    target.tv_oder_num1 = finder.castView(view, R.id.tv_order_num1, "field 'tv_oder_num1'");
    view = finder.findRequiredView(source, R.id.tv_order_num2, "field 'tv_oder_num2'");
    target.tv_oder_num2 = finder.castView(view, R.id.tv_order_num2, "field 'tv_oder_num2'");
    view = finder.findRequiredView(source, R.id.tv_order_num3, "field 'tv_oder_num3'");
    target.tv_oder_num3 = finder.castView(view, R.id.tv_order_num3, "field 'tv_oder_num3'");
    view = finder.findRequiredView(source, R.id.tv_order_num4, "field 'tv_oder_num4'");
    target.tv_oder_num4 = finder.castView(view, R.id.tv_order_num4, "field 'tv_oder_num4'");
    view = finder.findRequiredView(source, R.id.tv_order_count1, "field 'tv_order_count1'");
    target.tv_order_count1 = finder.castView(view, R.id.tv_order_count1, "field 'tv_order_count1'");
    view = finder.findRequiredView(source, R.id.tv_order_count2, "field 'tv_order_count2'");
    target.tv_order_count2 = finder.castView(view, R.id.tv_order_count2, "field 'tv_order_count2'");
    view = finder.findRequiredView(source, R.id.tv_order_count3, "field 'tv_order_count3'");
    target.tv_order_count3 = finder.castView(view, R.id.tv_order_count3, "field 'tv_order_count3'");
    view = finder.findRequiredView(source, R.id.tv_order_count4, "field 'tv_order_count4'");
    target.tv_order_count4 = finder.castView(view, R.id.tv_order_count4, "field 'tv_order_count4'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerview, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    target.swipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    // The description names both the field and the onClick method because this one view serves
    // both, so a missing ll_back view fails binding for both at once.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClick'");
    target.ll_back = finder.castView(view, R.id.ll_back, "field 'll_back'");
    // A debouncing listener drops repeat taps that follow the first too quickly, so a fast double
    // tap on back reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          // target is captured as a final parameter, so this listener still calls the activity's
          // onClick after unbind has cleared the fields.
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.img_start1, "field 'img_start1'");
    target.img_start1 = finder.castView(view, R.id.img_start1, "field 'img_start1'");
    view = finder.findRequiredView(source, R.id.img_start2, "field 'img_start2'");
    target.img_start2 = finder.castView(view, R.id.img_start2, "field 'img_start2'");
    view = finder.findRequiredView(source, R.id.img_start3, "field 'img_start3'");
    target.img_start3 = finder.castView(view, R.id.img_start3, "field 'img_start3'");
    view = finder.findRequiredView(source, R.id.img_start4, "field 'img_start4'");
    target.img_start4 = finder.castView(view, R.id.img_start4, "field 'img_start4'");
    view = finder.findRequiredView(source, R.id.img_start5, "field 'img_start5'");
    target.img_start5 = finder.castView(view, R.id.img_start5, "field 'img_start5'");
    view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.tv2, "field 'tv2'");
    target.tv2 = finder.castView(view, R.id.tv2, "field 'tv2'");
    view = finder.findRequiredView(source, R.id.tv3, "field 'tv3'");
    target.tv3 = finder.castView(view, R.id.tv3, "field 'tv3'");
    view = finder.findRequiredView(source, R.id.tv4, "field 'tv4'");
    target.tv4 = finder.castView(view, R.id.tv4, "field 'tv4'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the listener set in bind stays on the ll_back view,
    // and any use of these fields after this point meets null.
    target.pieChart = null;
    target.tv_all_income = null;
    target.tv_today_income = null;
    target.tv_month_income = null;
    target.tv_last_month_income = null;
    target.tv_oder_num1 = null;
    target.tv_oder_num2 = null;
    target.tv_oder_num3 = null;
    target.tv_oder_num4 = null;
    target.tv_order_count1 = null;
    target.tv_order_count2 = null;
    target.tv_order_count3 = null;
    target.tv_order_count4 = null;
    target.recyclerView = null;
    target.swipeToLoadLayout = null;
    target.ll_back = null;
    target.img_start1 = null;
    target.img_start2 = null;
    target.img_start3 = null;
    target.img_start4 = null;
    target.img_start5 = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
  }
}
