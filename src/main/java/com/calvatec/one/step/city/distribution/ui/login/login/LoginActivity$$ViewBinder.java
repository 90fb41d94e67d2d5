/*
 * Connects LoginActivity's annotated fields and its click handler to the views of an inflated
 * layout. bind looks up each required view by resource id, casts it to the field's declared type
 * and stores it on the target. For views that also name a method, bind attaches a debounced click
 * listener that forwards to target.onClick. unbind clears the same fourteen fields, so bind must
 * run after the layout is set and the fields are null again after unbind.
 */
package com.calvatec.one.step.city.distribution.ui.login.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvatec.one.step.city.distribution.R;

public class LoginActivity$$ViewBinder<T extends com.calvatec.one.step.city.distribution.ui.login.login.LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder searches source for each id. The one local view is reused for every lookup, so each
   * cast and listener must be applied before the next lookup overwrites it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting this description string when the id is absent,
    // so every id here must exist in the layout that source holds.
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = (TextView) finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.tv_other_login, "field 'tv_other_login'");
    target.tv_other_login = (TextView) finder.castView(view, R.id.tv_other_login, "field 'tv_other_login'");
    view = finder.findRequiredView(source, R.id.v_fengexian, "field 'v_fengexian'");
    // Stored without castView because the field's declared type is plain View.
    target.v_fengexian = view;
    view = finder.findRequiredView(source, R.id.tv_code, "field 'tv_code' and method 'onClick'");
    target.tv_code = (TextView) finder.castView(view, R.id.tv_code, "field 'tv_code'");
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // runs its re-enable step, so a quick double tap reaches onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // All eight listeners forward to the same target.onClick, which tells the views apart by
          // id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_tel, "field 'et_tel'");
    // castView checks the found view against the field's type and reports this description when
    // the type does not match.
    target.et_tel = (TextView) finder.castView(view, R.id.et_tel, "field 'et_tel'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = (TextView) finder.castView(view, R.id.et_password, "field 'et_password'");
    view = finder.findRequiredView(source, R.id.tv_forgetpassword, "field 'tv_forgetpassword' and method 'onClick'");
    target.tv_forgetpassword = (TextView) finder.castView(view, R.id.tv_forgetpassword, "field 'tv_forgetpassword'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_register, "field 'tv_register' and method 'onClick'");
    target.tv_register = (TextView) finder.castView(view, R.id.tv_register, "field 'tv_register'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_code_password, "field 'tv_code_password' and method 'onClick'");
    target.tv_code_password = (TextView) finder.castView(view, R.id.tv_code_password, "field 'tv_code_password'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = (TextView) finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = finder.findRequiredView(source, R.id.bt_login, "field 'bt_login' and method 'onClick'");
    target.bt_login = (Button) finder.castView(view, R.id.bt_login, "field 'bt_login'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_protocol, "field 'tv_protocol' and method 'onClick'");
    target.tv_protocol = (TextView) finder.castView(view, R.id.tv_protocol, "field 'tv_protocol'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // A CheckBox toggles its own checked state before this listener runs, so target.onClick sees
    // the new state.
    view = finder.findRequiredView(source, R.id.checkBox, "field 'checkBox' and method 'onClick'");
    target.checkBox = (CheckBox) finder.castView(view, R.id.checkBox, "field 'checkBox'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_protocol_box, "field 'tv_protocol_box' and method 'onClick'");
    target.tv_protocol_box = (LinearLayout) finder.castView(view, R.id.tv_protocol_box, "field 'tv_protocol_box'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.toolbarTitle = null;
    target.tv_other_login = null;
    target.v_fengexian = null;
    target.tv_code = null;
    target.et_tel = null;
    target.et_password = null;
    target.tv_forgetpassword = null;
    target.tv_register = null;
    target.tv_code_password = null;
    target.tv_phone = null;
    target.bt_login = null;
    target.tv_protocol = null;
    target.checkBox = null;
    target.tv_protocol_box = null;
  }
}
