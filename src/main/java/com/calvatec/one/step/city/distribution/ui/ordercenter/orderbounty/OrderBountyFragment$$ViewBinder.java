/*
 * Butter Knife binder that looks up OrderBountyFragment's list and pull-to-refresh views by id
 * when bind runs and clears both fields when unbind runs.
 */
package com.calvatec.one.step.city.distribution.ui.ordercenter.orderbounty;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.calvatec.one.step.city.distribution.R;

public class OrderBountyFragment$$ViewBinder<T extends OrderBountyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails for an id missing from the layout; the field-name string only labels
    // that failure, and castView checks the found view against the field's type.
    target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'"), R.id.recyclerview, "field 'recyclerView'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'"), R.id.swiperefreshlayout, "field 'swipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields releases the view tree, so the fragment must not touch either view after
    // unbind until bind runs again.
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
