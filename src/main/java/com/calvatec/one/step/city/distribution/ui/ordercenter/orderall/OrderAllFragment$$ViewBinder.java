/*
 * Binds the fragment's list, pull-to-refresh layout and error view to its fields by resource id,
 * and unbind sets the same three fields back to null.
 */
package com.calvatec.one.step.city.distribution.ui.ordercenter.orderall;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.calvatec.one.step.city.distribution.R;

public class OrderAllFragment$$ViewBinder<T extends OrderAllFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id, and the lookup fails with the quoted field name in its message
   * when the id is absent. The view is then cast to the field's type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerview, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.error_view, "field 'errorview'");
    target.errorview = finder.castView(view, R.id.error_view, "field 'errorview'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.errorview = null;
  }
}
