/*
 * Looks up the list, the pull-to-refresh container and the error panel by resource id and stores
 * them in the fragment's fields, then clears those fields on unbind. findRequiredView throws when
 * an id is absent, quoting the field name in its message, and castView converts each view to its
 * field's type.
 */
package com.calvatec.one.step.city.distribution.ui.ordercenter.orderpurchase;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.calvatec.one.step.city.distribution.R;

public class OrderPurchaseFragment$$ViewBinder<T extends OrderPurchaseFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerview, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.error_view, "field 'errorview'");
    target.errorview = finder.castView(view, R.id.error_view, "field 'errorview'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the references lets the old view tree be collected while the fragment object stays
    // alive.
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.errorview = null;
  }
}
