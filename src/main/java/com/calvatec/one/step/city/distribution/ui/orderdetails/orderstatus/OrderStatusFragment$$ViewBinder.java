/*
 * Binds each view that the fragment needs by looking it up by resource id in the fragment's layout
 * and assigning it to the fragment's package-private field of the same name. unbind clears the
 * same nine fields, so the fragment keeps no view references after teardown.
 */
package com.calvatec.one.step.city.distribution.ui.orderdetails.orderstatus;

import android.view.View;

import butterknife.ButterKnife;

import com.calvatec.one.step.city.distribution.R;

public class OrderStatusFragment$$ViewBinder<T extends OrderStatusFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * findRequiredView fails when an id is absent from the source layout. A layout missing any of
   * these ids therefore fails here at bind time, instead of leaving a null field that breaks
   * later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // From class com.calvatec.one.step.city.distribution.ui.orderdetails.orderstatus.OrderStatusFragment
    View view;
    view = finder.findRequiredView(source, R.id.recycleview, "field 'recyclerView'");
    // castView converts the found view to the field's declared type and uses the id and field
    // description in its error if the cast fails.
    target.recyclerView = finder.castView(view, R.id.recycleview, "field 'recyclerView'");
    // From class com.calvatec.one.step.city.distribution.ui.orderdetails.orderstatus.OrderStatusFragment
    view = finder.findRequiredView(source, R.id.ll_no_done, "field 'll_no_done'");
    target.ll_no_done = finder.castView(view, R.id.ll_no_done, "field 'll_no_done'");
    // From class com.calvatec.one.step.city.distribution.ui.orderdetails.orderstatus.OrderStatusFragment
    view = finder.findRequiredView(source, R.id.ll_action, "field 'll_action'");
    target.ll_action = finder.castView(view, R.id.ll_action, "field 'll_action'");
    // From class com.calvatec.one.step.city.distribution.ui.orderdetails.orderstatus.OrderStatusFragment
    view = finder.findRequiredView(source, R.id.ll_code, "field 'll_code'");
    target.ll_code = finder.castView(view, R.id.ll_code, "field 'll_code'");
    // From class com.calvatec.one.step.city.distribution.ui.orderdetails.orderstatus.OrderStatusFragment
    view = finder.findRequiredView(source, R.id.tv_dispatching_arrival, "field 'tv_dispatching_arrival'");
    target.tv_dispatching_arrival = finder.castView(view, R.id.tv_dispatching_arrival, "field 'tv_dispatching_arrival'");
    // From class com.calvatec.one.step.city.distribution.ui.orderdetails.orderstatus.OrderStatusFragment
    view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
    target.et_code = finder.castView(view, R.id.et_code, "field 'et_code'");
    // From class com.calvatec.one.step.city.distribution.ui.orderdetails.orderstatus.OrderStatusFragment
    view = finder.findRequiredView(source, R.id.tv_complete, "field 'tv_complete'");
    target.tv_complete = finder.castView(view, R.id.tv_complete, "field 'tv_complete'");
    // From class com.calvatec.one.step.city.distribution.ui.orderdetails.orderstatus.OrderStatusFragment
    view = finder.findRequiredView(source, R.id.scrollView_dingdan_status, "field 'scrollView_dingdan_status'");
    target.scrollView_dingdan_status = finder.castView(view, R.id.scrollView_dingdan_status, "field 'scrollView_dingdan_status'");
    // From class com.calvatec.one.step.city.distribution.ui.orderdetails.orderstatus.OrderStatusFragment
    view = finder.findRequiredView(source, R.id.etcode, "field 'etcode'");
    // etcode and et_code are separate views. The fragment uses et_code for the completion or
    // verification code and etcode for the load and unload codes.
    target.etcode = finder.castView(view, R.id.etcode, "field 'etcode'");
  }

  /**
   * Clears exactly the fields that bind filled. The fragment must not touch these views until bind
   * runs again.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.ll_no_done = null;
    target.ll_action = null;
    target.ll_code = null;
    target.tv_dispatching_arrival = null;
    target.et_code = null;
    target.tv_complete = null;
    target.scrollView_dingdan_status = null;
    target.etcode = null;
  }
}
