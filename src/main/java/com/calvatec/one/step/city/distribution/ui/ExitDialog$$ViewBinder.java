/*
 * Binds the required exit_content TextView from the dialog's inflated view into ExitDialog.
 * findRequiredView fails when the id is missing from the layout.
 */
package com.calvatec.one.step.city.distribution.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvatec.one.step.city.distribution.R;

public class ExitDialog$$ViewBinder<T extends ExitDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.exit_content, "field 'exit_content'");
    target.exit_content = finder.castView(view, R.id.exit_content, "field 'exit_content'");
  }

  /**
   * Clears the field so the dialog no longer holds the view after ExitDialog.dismiss unbinds.
   */
  @Override public void unbind(T target) {
    target.exit_content = null;
  }
}
