/*
 * Connects LifeDetailFragment's view fields to the views of its inflated layout, and releases them
 * again. bind looks up each id under source through the ButterKnife Finder, casts the view it
 * finds to the field's declared type and assigns it on target. unbind sets the same fields back to
 * null. bind has to run after the layout exists, and the field list in both methods must match the
 * @Bind fields of the fragment.
 */
package com.calvatec.one.step.city.distribution.ui.lifedetails.lifedetail;

import android.view.View;

import butterknife.ButterKnife;

import com.calvatec.one.step.city.distribution.R;

/**
 * Generic over T, so the binder also serves subclasses of LifeDetailFragment. It lives in the
 * fragment's package because it assigns the fragment's package-private fields directly.
 */
public class LifeDetailFragment$$ViewBinder<T extends LifeDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each following pair of lines first finds a view and
    // then stores it cast to the field's type.
    View view;
    // findRequiredView fails with an exception when the id is absent under source, and the quoted
    // text names the field in that error. A layout missing any of these ids therefore stops
    // binding at that line, and the fields after it stay unset.
    view = finder.findRequiredView(source, R.id.tv_order_no, "field 'tv_order_no'");
    // castView converts the view to the field's declared type, for example TextView for
    // tv_order_no. It raises an error naming the field when the view in the layout has another
    // class, so changing a view's class in the layout also means changing the field's type.
    target.tv_order_no = finder.castView(view, R.id.tv_order_no, "field 'tv_order_no'");
    view = finder.findRequiredView(source, R.id.tv_origin_name, "field 'tv_origin_name'");
    target.tv_origin_name = finder.castView(view, R.id.tv_origin_name, "field 'tv_origin_name'");
    view = finder.findRequiredView(source, R.id.tv_origin_mobile, "field 'tv_origin_mobile'");
    target.tv_origin_mobile = finder.castView(view, R.id.tv_origin_mobile, "field 'tv_origin_mobile'");
    view = finder.findRequiredView(source, R.id.img_location_start, "field 'img_location_start'");
    target.img_location_start = finder.castView(view, R.id.img_location_start, "field 'img_location_start'");
    view = finder.findRequiredView(source, R.id.tv_origin_address1, "field 'tv_origin_address1'");
    target.tv_origin_address1 = finder.castView(view, R.id.tv_origin_address1, "field 'tv_origin_address1'");
    view = finder.findRequiredView(source, R.id.tv_dispatching_amount, "field 'tv_dispatching_amount'");
    target.tv_dispatching_amount = finder.castView(view, R.id.tv_dispatching_amount, "field 'tv_dispatching_amount'");
    view = finder.findRequiredView(source, R.id.tv_complete_time, "field 'tv_complete_time'");
    target.tv_complete_time = finder.castView(view, R.id.tv_complete_time, "field 'tv_complete_time'");
    view = finder.findRequiredView(source, R.id.tv_appointment_time, "field 'tv_appointment_time'");
    target.tv_appointment_time = finder.castView(view, R.id.tv_appointment_time, "field 'tv_appointment_time'");
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tv_message'");
    target.tv_message = finder.castView(view, R.id.tv_message, "field 'tv_message'");
    view = finder.findRequiredView(source, R.id.tv_order_type, "field 'tv_order_type'");
    target.tv_order_type = finder.castView(view, R.id.tv_order_type, "field 'tv_order_type'");
    view = finder.findRequiredView(source, R.id.tv_life_type, "field 'tv_life_type'");
    target.tv_life_type = finder.castView(view, R.id.tv_life_type, "field 'tv_life_type'");
    view = finder.findRequiredView(source, R.id.tv_life_project, "field 'tv_life_project'");
    target.tv_life_project = finder.castView(view, R.id.tv_life_project, "field 'tv_life_project'");
    // Layout containers such as ll_oder_pay are bound the same way; only the target type differs,
    // here LinearLayout.
    view = finder.findRequiredView(source, R.id.ll_oder_pay, "field 'll_oder_pay'");
    target.ll_oder_pay = finder.castView(view, R.id.ll_oder_pay, "field 'll_oder_pay'");
    view = finder.findRequiredView(source, R.id.ll_pay_plus, "field 'll_pay_plus'");
    target.ll_pay_plus = finder.castView(view, R.id.ll_pay_plus, "field 'll_pay_plus'");
    view = finder.findRequiredView(source, R.id.tv_pay_plus, "field 'tv_pay_plus'");
    target.tv_pay_plus = finder.castView(view, R.id.tv_pay_plus, "field 'tv_pay_plus'");
    view = finder.findRequiredView(source, R.id.tv_order_amount, "field 'tv_order_amount'");
    target.tv_order_amount = finder.castView(view, R.id.tv_order_amount, "field 'tv_order_amount'");
    view = finder.findRequiredView(source, R.id.tv_profits_amount, "field 'tv_profits_amount'");
    target.tv_profits_amount = finder.castView(view, R.id.tv_profits_amount, "field 'tv_profits_amount'");
    view = finder.findRequiredView(source, R.id.tv_sj_amount, "field 'tv_sj_amount'");
    target.tv_sj_amount = finder.castView(view, R.id.tv_sj_amount, "field 'tv_sj_amount'");
    view = finder.findRequiredView(source, R.id.tv_tip_amount, "field 'tv_tip_amount'");
    target.tv_tip_amount = finder.castView(view, R.id.tv_tip_amount, "field 'tv_tip_amount'");
    view = finder.findRequiredView(source, R.id.ll_mai, "field 'll_mai'");
    target.ll_mai = finder.castView(view, R.id.ll_mai, "field 'll_mai'");
    view = finder.findRequiredView(source, R.id.ll_details, "field 'll_details'");
    target.ll_details = finder.castView(view, R.id.ll_details, "field 'll_details'");
    view = finder.findRequiredView(source, R.id.ll_compensate, "field 'll_compensate'");
    target.ll_compensate = finder.castView(view, R.id.ll_compensate, "field 'll_compensate'");
    view = finder.findRequiredView(source, R.id.tv_audit, "field 'tv_audit'");
    target.tv_audit = finder.castView(view, R.id.tv_audit, "field 'tv_audit'");
    view = finder.findRequiredView(source, R.id.tv_reason, "field 'tv_reason'");
    target.tv_reason = finder.castView(view, R.id.tv_reason, "field 'tv_reason'");
    view = finder.findRequiredView(source, R.id.tv_audit_state, "field 'tv_audit_state'");
    target.tv_audit_state = finder.castView(view, R.id.tv_audit_state, "field 'tv_audit_state'");
    view = finder.findRequiredView(source, R.id.tv_code, "field 'tv_code'");
    target.tv_code = finder.castView(view, R.id.tv_code, "field 'tv_code'");
    view = finder.findRequiredView(source, R.id.finush_ll, "field 'finush_ll'");
    target.finush_ll = finder.castView(view, R.id.finush_ll, "field 'finush_ll'");
    view = finder.findRequiredView(source, R.id.finish_photo, "field 'finish_photo'");
    target.finish_photo = finder.castView(view, R.id.finish_photo, "field 'finish_photo'");
    // bounty_photo is a GridView that the fragment gives an adapter once an order with photos has
    // loaded.
    view = finder.findRequiredView(source, R.id.bounty_photo, "field 'bounty_photo'");
    target.bounty_photo = finder.castView(view, R.id.bounty_photo, "field 'bounty_photo'");
    view = finder.findRequiredView(source, R.id.tv_finish, "field 'tv_finish'");
    target.tv_finish = finder.castView(view, R.id.tv_finish, "field 'tv_finish'");
    // Last binding. The fragment scrolls this view back to the top after it fills the bounty grid.
    view = finder.findRequiredView(source, R.id.scrollView_xiangqing_content, "field 'scrollView_xiangqing_content'");
    target.scrollView_xiangqing_content = finder.castView(view, R.id.scrollView_xiangqing_content, "field 'scrollView_xiangqing_content'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field bound above, in the same order, so the fragment keeps no reference to
    // views of a destroyed layout. A field added to bind needs a matching line here, or it keeps
    // pointing at its old view.
    target.tv_order_no = null;
    target.tv_origin_name = null;
    target.tv_origin_mobile = null;
    target.img_location_start = null;
    target.tv_origin_address1 = null;
    target.tv_dispatching_amount = null;
    target.tv_complete_time = null;
    target.tv_appointment_time = null;
    target.tv_message = null;
    target.tv_order_type = null;
    target.tv_life_type = null;
    target.tv_life_project = null;
    target.ll_oder_pay = null;
    target.ll_pay_plus = null;
    target.tv_pay_plus = null;
    target.tv_order_amount = null;
    target.tv_profits_amount = null;
    target.tv_sj_amount = null;
    target.tv_tip_amount = null;
    target.ll_mai = null;
    target.ll_details = null;
    target.ll_compensate = null;
    target.tv_audit = null;
    target.tv_reason = null;
    target.tv_audit_state = null;
    target.tv_code = null;
    target.finush_ll = null;
    target.finish_photo = null;
    target.bounty_photo = null;
    target.tv_finish = null;
    target.scrollView_xiangqing_content = null;
  }
}
