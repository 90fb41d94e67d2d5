/*
 * Binds each view field of CancellationOfOrderActivity to its layout view and clears the fields
 * again. bind looks up each view by resource id in the given source, casts it to the field's
 * declared type and assigns it, so the activity can use its fields only after bind has run. unbind
 * sets every field back to null, so after unbind the activity no longer refers to the views.
 */
package com.calvatec.one.step.city.distribution.ui.orderdetails.cancellationoforder;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvatec.one.step.city.distribution.R;

public class CancellationOfOrderActivity$$ViewBinder<T extends com.calvatec.one.step.city.distribution.ui.orderdetails.cancellationoforder.CancellationOfOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup; findRequiredView fails for a missing id, and the quoted
    // description names the field in that error, so a layout without any of these ids stops
    // binding at that entry.
    View view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'll_back'");
    target.ll_back = finder.castView(view, R.id.ll_back, "field 'll_back'");
    view = finder.findRequiredView(source, R.id.tv_order_id, "field 'tv_order_id'");
    target.tv_order_id = finder.castView(view, R.id.tv_order_id, "field 'tv_order_id'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
    view = finder.findRequiredView(source, R.id.tv_order_type, "field 'tv_order_type'");
    target.tv_order_type = finder.castView(view, R.id.tv_order_type, "field 'tv_order_type'");
    view = finder.findRequiredView(source, R.id.tv_order_status, "field 'tv_order_status'");
    target.tv_order_status = finder.castView(view, R.id.tv_order_status, "field 'tv_order_status'");
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
    // The id is title_address but the field is txtAddress, so renaming either side means changing
    // both the lookup and the cast here.
    view = finder.findRequiredView(source, R.id.title_address, "field 'txtAddress'");
    target.txtAddress = finder.castView(view, R.id.title_address, "field 'txtAddress'");
    view = finder.findRequiredView(source, R.id.btn1, "field 'btn1'");
    target.btn1 = finder.castView(view, R.id.btn1, "field 'btn1'");
    view = finder.findRequiredView(source, R.id.btn2, "field 'btn2'");
    target.btn2 = finder.castView(view, R.id.btn2, "field 'btn2'");
    view = finder.findRequiredView(source, R.id.btn3, "field 'btn3'");
    target.btn3 = finder.castView(view, R.id.btn3, "field 'btn3'");
    view = finder.findRequiredView(source, R.id.btn4, "field 'btn4'");
    target.btn4 = finder.castView(view, R.id.btn4, "field 'btn4'");
    view = finder.findRequiredView(source, R.id.btn5, "field 'btn5'");
    target.btn5 = finder.castView(view, R.id.btn5, "field 'btn5'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
    view = finder.findRequiredView(source, R.id.bt_sure, "field 'bt_sure'");
    target.bt_sure = finder.castView(view, R.id.bt_sure, "field 'bt_sure'");
  }

  /**
   * Nulls the same fourteen fields that bind assigns; a field added to bind needs a matching line
   * here.
   */
  @Override
  public void unbind(T target) {
    target.ll_back = null;
    target.tv_order_id = null;
    target.tv_address = null;
    target.tv_order_type = null;
    target.tv_order_status = null;
    target.radioGroup = null;
    target.txtAddress = null;
    target.btn1 = null;
    target.btn2 = null;
    target.btn3 = null;
    target.btn4 = null;
    target.btn5 = null;
    target.et_content = null;
    target.bt_sure = null;
  }
}
