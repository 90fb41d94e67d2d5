/*
 * Looks up the fragment's recycler view, swipe refresh layout and zhineng layout by id in the
 * given source, stores them in the fragment's fields, and sends clicks on zhineng to the
 * fragment's onClick; unbind sets the same three fields back to null.
 */
package com.calvatec.one.step.city.distribution.ui.ordertaking;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvatec.one.step.city.distribution.R;

public class OrderTakingFragment$$ViewBinder<T extends OrderTakingFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the source, so the layout must contain
    // all three ids.
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerview, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.zhineng, "field 'zhineng' and method 'onClick'");
    target.zhineng = finder.castView(view, R.id.zhineng, "field 'zhineng'");
    // The listener goes on the looked-up view itself, the same object that is stored in zhineng.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.zhineng = null;
  }
}
