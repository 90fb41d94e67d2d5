/*
 * Connects OrderDetailsFragment's view fields to its layout. bind looks up each id in source
 * through the ButterKnife Finder and assigns the cast view to the field of the same purpose, and
 * unbind sets the same fields back to null. ButterKnife finds this class by the target's class
 * name plus the $$ViewBinder suffix, so the class name and the field names here must match the
 * fragment exactly. Every lookup is required, so a layout that lacks any of these ids makes the
 * bind fail at that point, and no later field is assigned.
 */
package com.calvatec.one.step.city.distribution.ui.orderdetails;

import android.view.View;

import butterknife.ButterKnife;

import com.calvatec.one.step.city.distribution.R;

/**
 * T is bounded by OrderDetailsFragment so the assignments compile against that fragment's
 * package-private fields, which this class can reach because it sits in the same package; a
 * subclass of the fragment binds through the same code.
 */
public class OrderDetailsFragment$$ViewBinder<T extends OrderDetailsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are searched in, and finder decides how to search it. One local
   * view variable is reused for every pair of lines: findRequiredView returns the view or throws,
   * then castView converts it to the type of the field it is assigned to. The quoted text names
   * the field in any error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // For example, this first pair finds R.id.tv_order_no and stores it in tv_order_no as a
    // TextView; if that id is missing, the error names field 'tv_order_no' and none of the fields
    // below it are set.
    view = finder.findRequiredView(source, R.id.tv_order_no, "field 'tv_order_no'");
    target.tv_order_no = finder.castView(view, R.id.tv_order_no, "field 'tv_order_no'");
    view = finder.findRequiredView(source, R.id.tv_origin_name, "field 'tv_origin_name'");
    target.tv_origin_name = finder.castView(view, R.id.tv_origin_name, "field 'tv_origin_name'");
    view = finder.findRequiredView(source, R.id.tv_origin_mobile, "field 'tv_origin_mobile'");
    target.tv_origin_mobile = finder.castView(view, R.id.tv_origin_mobile, "field 'tv_origin_mobile'");
    // img_location_start is an ImageView field, and castView takes its result type from the field
    // being assigned, so this line works for any field type; the view in the layout must still be
    // of that type, or the bind fails with a cast error.
    view = finder.findRequiredView(source, R.id.img_location_start, "field 'img_location_start'");
    target.img_location_start = finder.castView(view, R.id.img_location_start, "field 'img_location_start'");
    view = finder.findRequiredView(source, R.id.tv_origin_address1, "field 'tv_origin_address1'");
    target.tv_origin_address1 = finder.castView(view, R.id.tv_origin_address1, "field 'tv_origin_address1'");
    view = finder.findRequiredView(source, R.id.tv_destination_name, "field 'tv_destination_name'");
    target.tv_destination_name = finder.castView(view, R.id.tv_destination_name, "field 'tv_destination_name'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tv_distance'");
    target.tv_distance = finder.castView(view, R.id.tv_distance, "field 'tv_distance'");
    view = finder.findRequiredView(source, R.id.tv_destination_mobile, "field 'tv_destination_mobile'");
    target.tv_destination_mobile = finder.castView(view, R.id.tv_destination_mobile, "field 'tv_destination_mobile'");
    view = finder.findRequiredView(source, R.id.img_location_end, "field 'img_location_end'");
    target.img_location_end = finder.castView(view, R.id.img_location_end, "field 'img_location_end'");
    view = finder.findRequiredView(source, R.id.tv_destination_address, "field 'tv_destination_address'");
    target.tv_destination_address = finder.castView(view, R.id.tv_destination_address, "field 'tv_destination_address'");
    view = finder.findRequiredView(source, R.id.tv_dispatching_amount, "field 'tv_dispatching_amount'");
    target.tv_dispatching_amount = finder.castView(view, R.id.tv_dispatching_amount, "field 'tv_dispatching_amount'");
    view = finder.findRequiredView(source, R.id.tv_complete_time, "field 'tv_complete_time'");
    target.tv_complete_time = finder.castView(view, R.id.tv_complete_time, "field 'tv_complete_time'");
    view = finder.findRequiredView(source, R.id.tv_appointment_time, "field 'tv_appointment_time'");
    target.tv_appointment_time = finder.castView(view, R.id.tv_appointment_time, "field 'tv_appointment_time'");
    view = finder.findRequiredView(source, R.id.tv_goods_amount, "field 'tv_goods_amount'");
    target.tv_goods_amount = finder.castView(view, R.id.tv_goods_amount, "field 'tv_goods_amount'");
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tv_message'");
    target.tv_message = finder.castView(view, R.id.tv_message, "field 'tv_message'");
    view = finder.findRequiredView(source, R.id.tv_num_or_weight1, "field 'tv_num_or_weight1'");
    target.tv_num_or_weight1 = finder.castView(view, R.id.tv_num_or_weight1, "field 'tv_num_or_weight1'");
    view = finder.findRequiredView(source, R.id.tv_num_or_weight, "field 'tv_num_or_weight'");
    target.tv_num_or_weight = finder.castView(view, R.id.tv_num_or_weight, "field 'tv_num_or_weight'");
    view = finder.findRequiredView(source, R.id.tv_order_type, "field 'tv_order_type'");
    target.tv_order_type = finder.castView(view, R.id.tv_order_type, "field 'tv_order_type'");
    // ll_oder_pay, ll_pay_plus and the other LinearLayout fields are whole sections that the
    // fragment shows or hides. Binding them here is what lets those visibility calls reach the
    // rows in the inflated layout.
    view = finder.findRequiredView(source, R.id.ll_oder_pay, "field 'll_oder_pay'");
    target.ll_oder_pay = finder.castView(view, R.id.ll_oder_pay, "field 'll_oder_pay'");
    view = finder.findRequiredView(source, R.id.ll_pay_plus, "field 'll_pay_plus'");
    target.ll_pay_plus = finder.castView(view, R.id.ll_pay_plus, "field 'll_pay_plus'");
    view = finder.findRequiredView(source, R.id.tv_pay_plus, "field 'tv_pay_plus'");
    target.tv_pay_plus = finder.castView(view, R.id.tv_pay_plus, "field 'tv_pay_plus'");
    view = finder.findRequiredView(source, R.id.tv_oder_class, "field 'tv_oder_class'");
    target.tv_oder_class = finder.castView(view, R.id.tv_oder_class, "field 'tv_oder_class'");
    view = finder.findRequiredView(source, R.id.tv_oder_way, "field 'tv_oder_way'");
    target.tv_oder_way = finder.castView(view, R.id.tv_oder_way, "field 'tv_oder_way'");
    view = finder.findRequiredView(source, R.id.tv_oder_weight, "field 'tv_oder_weight'");
    target.tv_oder_weight = finder.castView(view, R.id.tv_oder_weight, "field 'tv_oder_weight'");
    view = finder.findRequiredView(source, R.id.tv_order_amount, "field 'tv_order_amount'");
    target.tv_order_amount = finder.castView(view, R.id.tv_order_amount, "field 'tv_order_amount'");
    view = finder.findRequiredView(source, R.id.tv_profits_amount, "field 'tv_profits_amount'");
    target.tv_profits_amount = finder.castView(view, R.id.tv_profits_amount, "field 'tv_profits_amount'");
    view = finder.findRequiredView(source, R.id.ll_mai, "field 'll_mai'");
    target.ll_mai = finder.castView(view, R.id.ll_mai, "field 'll_mai'");
    view = finder.findRequiredView(source, R.id.ll_details, "field 'll_details'");
    target.ll_details = finder.castView(view, R.id.ll_details, "field 'll_details'");
    view = finder.findRequiredView(source, R.id.ll_print, "field 'll_print'");
    target.ll_print = finder.castView(view, R.id.ll_print, "field 'll_print'");
    view = finder.findRequiredView(source, R.id.weight_lin, "field 'weight_lin'");
    target.weight_lin = finder.castView(view, R.id.weight_lin, "field 'weight_lin'");
    view = finder.findRequiredView(source, R.id.cost_lin, "field 'cost_lin'");
    target.cost_lin = finder.castView(view, R.id.cost_lin, "field 'cost_lin'");
    // img_index_head goes into a CircleImageView field, so the view with this id in the layout
    // must be that widget or a subclass of it.
    view = finder.findRequiredView(source, R.id.img_index_head, "field 'img_index_head'");
    target.img_index_head = finder.castView(view, R.id.img_index_head, "field 'img_index_head'");
    view = finder.findRequiredView(source, R.id.item_1, "field 'item_1'");
    target.item_1 = finder.castView(view, R.id.item_1, "field 'item_1'");
    view = finder.findRequiredView(source, R.id.item_2, "field 'item_2'");
    target.item_2 = finder.castView(view, R.id.item_2, "field 'item_2'");
    view = finder.findRequiredView(source, R.id.item_3, "field 'item_3'");
    target.item_3 = finder.castView(view, R.id.item_3, "field 'item_3'");
    view = finder.findRequiredView(source, R.id.bounty_explain, "field 'bounty_explain'");
    target.bounty_explain = finder.castView(view, R.id.bounty_explain, "field 'bounty_explain'");
    view = finder.findRequiredView(source, R.id.name_seitch, "field 'name_seitch'");
    target.name_seitch = finder.castView(view, R.id.name_seitch, "field 'name_seitch'");
    view = finder.findRequiredView(source, R.id.bounty_money, "field 'bounty_money'");
    target.bounty_money = finder.castView(view, R.id.bounty_money, "field 'bounty_money'");
    view = finder.findRequiredView(source, R.id.bounty_region, "field 'bounty_region'");
    target.bounty_region = finder.castView(view, R.id.bounty_region, "field 'bounty_region'");
    view = finder.findRequiredView(source, R.id.bounty_receipt_title, "field 'bounty_receipt_title'");
    target.bounty_receipt_title = finder.castView(view, R.id.bounty_receipt_title, "field 'bounty_receipt_title'");
    view = finder.findRequiredView(source, R.id.bounty_receipt_num, "field 'bounty_receipt_num'");
    target.bounty_receipt_num = finder.castView(view, R.id.bounty_receipt_num, "field 'bounty_receipt_num'");
    view = finder.findRequiredView(source, R.id.remarks_lin, "field 'remarks_lin'");
    target.remarks_lin = finder.castView(view, R.id.remarks_lin, "field 'remarks_lin'");
    view = finder.findRequiredView(source, R.id.bounty_complete_title, "field 'bounty_complete_title'");
    target.bounty_complete_title = finder.castView(view, R.id.bounty_complete_title, "field 'bounty_complete_title'");
    view = finder.findRequiredView(source, R.id.bounty_complete_num, "field 'bounty_complete_num'");
    target.bounty_complete_num = finder.castView(view, R.id.bounty_complete_num, "field 'bounty_complete_num'");
    // bounty_photo and later finish_photo are GridViews. The fragment attaches adapters to them
    // only after order data arrives, so right after bind they have no adapter.
    view = finder.findRequiredView(source, R.id.bounty_photo, "field 'bounty_photo'");
    target.bounty_photo = finder.castView(view, R.id.bounty_photo, "field 'bounty_photo'");
    // The scroll view is bound so the fragment can scroll it back to the top after it fills the
    // photo grids.
    view = finder.findRequiredView(source, R.id.scrollView_xiangqing_content, "field 'scrollView_xiangqing_content'");
    target.scrollView_xiangqing_content = finder.castView(view, R.id.scrollView_xiangqing_content, "field 'scrollView_xiangqing_content'");
    view = finder.findRequiredView(source, R.id.tv_code, "field 'tv_code'");
    target.tv_code = finder.castView(view, R.id.tv_code, "field 'tv_code'");
    view = finder.findRequiredView(source, R.id.finush_ll, "field 'finush_ll'");
    target.finush_ll = finder.castView(view, R.id.finush_ll, "field 'finush_ll'");
    // This is the only pair whose field name differs from its id: the view R.id.bt_dingwei goes
    // into btnDingwei. The message text names the field, not the id, so a failure here reports
    // 'btnDingwei'.
    view = finder.findRequiredView(source, R.id.bt_dingwei, "field 'btnDingwei'");
    target.btnDingwei = finder.castView(view, R.id.bt_dingwei, "field 'btnDingwei'");
    view = finder.findRequiredView(source, R.id.ll_more_origin, "field 'll_more_origin'");
    target.ll_more_origin = finder.castView(view, R.id.ll_more_origin, "field 'll_more_origin'");
    view = finder.findRequiredView(source, R.id.ll_more_destination, "field 'll_more_destination'");
    target.ll_more_destination = finder.castView(view, R.id.ll_more_destination, "field 'll_more_destination'");
    // finish_photo is the second GridView, kept separate from bounty_photo so finish pictures have
    // their own grid.
    view = finder.findRequiredView(source, R.id.finish_photo, "field 'finish_photo'");
    target.finish_photo = finder.castView(view, R.id.finish_photo, "field 'finish_photo'");
    view = finder.findRequiredView(source, R.id.tv_finish, "field 'tv_finish'");
    // After this line every field that unbind clears holds a view. Both lists cover the same 53
    // fields in the same order.
    target.tv_finish = finder.castView(view, R.id.tv_finish, "field 'tv_finish'");
  }

  /**
   * Clears every view reference on the target so the fragment no longer holds those views. It
   * leaves all other fragment state untouched, such as adapters, dialogs and the loaded order.
   */
  @Override public void unbind(T target) {
    // From here on, any fragment code that reads one of these fields before the next bind gets
    // null.
    target.tv_order_no = null;
    target.tv_origin_name = null;
    target.tv_origin_mobile = null;
    target.img_location_start = null;
    target.tv_origin_address1 = null;
    target.tv_destination_name = null;
    target.tv_distance = null;
    target.tv_destination_mobile = null;
    target.img_location_end = null;
    target.tv_destination_address = null;
    target.tv_dispatching_amount = null;
    target.tv_complete_time = null;
    target.tv_appointment_time = null;
    target.tv_goods_amount = null;
    target.tv_message = null;
    target.tv_num_or_weight1 = null;
    target.tv_num_or_weight = null;
    target.tv_order_type = null;
    target.ll_oder_pay = null;
    target.ll_pay_plus = null;
    target.tv_pay_plus = null;
    target.tv_oder_class = null;
    target.tv_oder_way = null;
    target.tv_oder_weight = null;
    target.tv_order_amount = null;
    target.tv_profits_amount = null;
    target.ll_mai = null;
    target.ll_details = null;
    target.ll_print = null;
    target.weight_lin = null;
    target.cost_lin = null;
    target.img_index_head = null;
    target.item_1 = null;
    target.item_2 = null;
    target.item_3 = null;
    target.bounty_explain = null;
    target.name_seitch = null;
    target.bounty_money = null;
    target.bounty_region = null;
    target.bounty_receipt_title = null;
    target.bounty_receipt_num = null;
    target.remarks_lin = null;
    target.bounty_complete_title = null;
    target.bounty_complete_num = null;
    target.bounty_photo = null;
    target.scrollView_xiangqing_content = null;
    target.tv_code = null;
    target.finush_ll = null;
    target.btnDingwei = null;
    target.ll_more_origin = null;
    target.ll_more_destination = null;
    target.finish_photo = null;
    target.tv_finish = null;
  }
}
