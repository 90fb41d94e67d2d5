/*
 * Binds the about screen's back layout and version text view into the activity's fields, and
 * unbind nulls both. No click listener is set here, because the activity attaches its own back
 * handler.
 */
package com.calvatec.one.step.city.distribution.ui.personal.aboutus;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvatec.one.step.city.distribution.R;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'll_back'");
    target.ll_back = finder.castView(view, R.id.ll_back, "field 'll_back'");
    view = finder.findRequiredView(source, R.id.tv_banben, "field 'tv_banben'");
    target.tv_banben = finder.castView(view, R.id.tv_banben, "field 'tv_banben'");
  }

  @Override public void unbind(T target) {
    target.ll_back = null;
    target.tv_banben = null;
  }
}
