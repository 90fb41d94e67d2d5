/*
 * Binds six views of OrderExchangeActivity by resource id and routes clicks on three of them to
 * the activity's onClick. bind looks up each view in source, casts it into the matching target
 * field, and adds listeners where needed. unbind then clears every field that bind set.
 */
package com.calvatec.one.step.city.distribution.ui.orderexchange;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvatec.one.step.city.distribution.R;

public class OrderExchangeActivity$$ViewBinder<T extends com.calvatec.one.step.city.distribution.ui.orderexchange.OrderExchangeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method, and is used in the error raised when no
    // view with this id exists in source.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClick'");
    target.ll_back = finder.castView(view, R.id.ll_back, "field 'll_back'");
    // The debouncing listener filters rapid repeated clicks before forwarding one to
    // target.onClick, the single handler shared by ll_back, tv_search and bt_sure.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // et_search, recycler and tv_no_find are bound as fields only, with no listener attached.
    target.et_search = finder.castView(finder.findRequiredView(source, R.id.et_search, "field 'et_search'"), R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'onClick'");
    target.tv_search = finder.castView(view, R.id.tv_search, "field 'tv_search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_sure, "field 'bt_sure' and method 'onClick'");
    target.bt_sure = finder.castView(view, R.id.bt_sure, "field 'bt_sure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.recycler = finder.castView(finder.findRequiredView(source, R.id.recycler, "field 'recycler'"), R.id.recycler, "field 'recycler'");
    target.tv_no_find = finder.castView(finder.findRequiredView(source, R.id.tv_no_find, "field 'tv_no_find'"), R.id.tv_no_find, "field 'tv_no_find'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field keeps the activity from holding on to its views after unbinding.
    target.ll_back = null;
    target.et_search = null;
    target.tv_search = null;
    target.bt_sure = null;
    target.recycler = null;
    target.tv_no_find = null;
  }
}
