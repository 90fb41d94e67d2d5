/*
 * Binds the fragment's list and pull-to-refresh views by resource id, and clears them again. bind
 * looks up each view as required and casts it into the target's field, and unbind sets the same
 * two fields to null.
 */
package com.calvatec.one.step.city.distribution.ui.ordercenter.ordertoldtruck;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.calvatec.one.step.city.distribution.R;

public class OrderToldTruckFragment$$ViewBinder<T extends com.calvatec.one.step.city.distribution.ui.ordercenter.ordertoldtruck.OrderToldTruckFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the
    // layout, so a layout without either id breaks binding.
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerview, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
