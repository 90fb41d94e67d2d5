/*
 * Binds the personal-data activity's widgets by resource id. bind looks up each required view,
 * casts it into the matching target field and sends bt_next's clicks to the activity's onClick.
 * unbind clears every field again so the activity no longer holds the views. bind must run after
 * the layout is set, because every lookup is required and ButterKnife raises an error naming the
 * field when an id is missing.
 */
package com.calvatec.one.step.city.distribution.ui.login.perfectpersonaldata;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.widget.CircleImageView;

public class PerfectPersonalDataFirstActivity$$ViewBinder<T extends PerfectPersonalDataFirstActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument only describes the field for the error message raised when the view is
    // absent.
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.bt_next, "field 'bt_next' and method 'onClick'");
    target.bt_next = finder.castView(view, R.id.bt_next, "field 'bt_next'");
    // DebouncingOnClickListener drops clicks that arrive right after one another, so a fast double
    // tap on bt_next triggers a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.img_head, "field 'img_head'");
    target.img_head = finder.castView(view, R.id.img_head, "field 'img_head'");
    view = finder.findRequiredView(source, R.id.et_true_name, "field 'et_true_name'");
    target.et_true_name = finder.castView(view, R.id.et_true_name, "field 'et_true_name'");
    view = finder.findRequiredView(source, R.id.et_id_card_num, "field 'et_id_card_num'");
    target.et_id_card_num = finder.castView(view, R.id.et_id_card_num, "field 'et_id_card_num'");
    view = finder.findRequiredView(source, R.id.et_emergency_contact, "field 'et_emergency_contact'");
    target.et_emergency_contact = finder.castView(view, R.id.et_emergency_contact, "field 'et_emergency_contact'");
    view = finder.findRequiredView(source, R.id.et_emergency_contact_phone, "field 'et_emergency_contact_phone'");
    target.et_emergency_contact_phone = finder.castView(view, R.id.et_emergency_contact_phone, "field 'et_emergency_contact_phone'");
    view = finder.findRequiredView(source, R.id.et_promote_code, "field 'et_promote_code'");
    target.et_promote_code = finder.castView(view, R.id.et_promote_code, "field 'et_promote_code'");
  }

  /**
   * Every field assigned in bind is nulled here; a field added to bind needs a matching line.
   */
  @Override public void unbind(T target) {
    target.toolbarTitle = null;
    target.bt_next = null;
    target.img_head = null;
    target.et_true_name = null;
    target.et_id_card_num = null;
    target.et_emergency_contact = null;
    target.et_emergency_contact_phone = null;
    target.et_promote_code = null;
  }
}
