/*
 * Wires OrderGiveFragment's list, pull-to-refresh container and error panel to the views with
 * those ids when the layout is bound, and clears the three fields on unbind. findRequiredView
 * fails the bind if an id is missing from the layout.
 */
package com.calvatec.one.step.city.distribution.ui.ordercenter.ordergive;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.calvatec.one.step.city.distribution.R;

public class OrderGiveFragment$$ViewBinder<T extends OrderGiveFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'"), R.id.recyclerview, "field 'recyclerView'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'"), R.id.swiperefreshlayout, "field 'swipeRefreshLayout'");
    target.errorview = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.error_view, "field 'errorview'"), R.id.error_view, "field 'errorview'");
  }

  /**
   * Nulling the fields releases the destroyed view tree, so fragment code that reads them
   * afterwards gets null.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.errorview = null;
  }

}
