/*
 * Binds the fragment's RecyclerView and SwipeRefreshLayout by resource id once its views exist,
 * and clears both fields on unbind. findRequiredView fails with the quoted field description if
 * either id is missing from the layout.
 */
package com.calvatec.one.step.city.distribution.ui.unfinishedorder;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.calvatec.one.step.city.distribution.R;

public class UnfinishedOrderFragment$$ViewBinder<T extends UnfinishedOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerview, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'");
  }

  /**
   * Nulls both bound views so the fragment keeps no view references after teardown.
   */
  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
