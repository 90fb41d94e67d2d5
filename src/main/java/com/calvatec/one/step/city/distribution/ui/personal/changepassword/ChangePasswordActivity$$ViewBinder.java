/*
 * Binds the change-password screen's views to ChangePasswordActivity's fields when the Butter
 * Knife library calls bind, and clears them in unbind. Each view is looked up by id in source and
 * then cast to the field's type, with the quoted text naming the field in the error if either step
 * fails.
 */
package com.calvatec.one.step.city.distribution.ui.personal.changepassword;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvatec.one.step.city.distribution.R;

public class ChangePasswordActivity$$ViewBinder<T extends com.calvatec.one.step.city.distribution.ui.personal.changepassword.ChangePasswordActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind (final ButterKnife.Finder finder , final T target , Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
		target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
		view = finder.findRequiredView(source, R.id.et_newpassword, "field 'et_newpassword'");
		target.et_newpassword = finder.castView(view, R.id.et_newpassword, "field 'et_newpassword'");
		view = finder.findRequiredView(source, R.id.et_oldpassword, "field 'et_oldpassword'");
		target.et_oldpassword = finder.castView(view, R.id.et_oldpassword, "field 'et_oldpassword'");
		view = finder.findRequiredView(source, R.id.et_confirmpassword, "field 'et_confirmpassword'");
		target.et_confirmpassword = finder.castView(view, R.id.et_confirmpassword, "field 'et_confirmpassword'");
		view = finder.findRequiredView(source, R.id.bt_sure, "field 'bt_sure' and method 'onClick'");
		target.bt_sure = finder.castView(view, R.id.bt_sure, "field 'bt_sure'");
		// Only the confirm button gets a listener. The debouncing wrapper drops clicks that come
		// too quickly after one another, and each accepted click goes to the activity's onClick,
		// which validates and submits.
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onClick(p0);
				}
			});
	}

	/**
	 * Setting the same five fields to null lets the views be released once the screen is unbound.
	 */
	@Override
	public void unbind (T target) {
		target.toolbarTitle = null;
		target.et_newpassword = null;
		target.et_oldpassword = null;
		target.et_confirmpassword = null;
		target.bt_sure = null;
	}
}
