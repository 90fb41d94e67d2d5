/*
 * Connects GoOfWordFragment's three view fields to the inflated layout: bind looks up each id in
 * source, casts the view to the field's type and stores it, and unbind sets the same fields back
 * to null so the fragment no longer holds the views.
 */
package com.calvatec.one.step.city.distribution.ui.goofword;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvatec.one.step.city.distribution.R;

public class GoOfWordFragment$$ViewBinder<T extends GoOfWordFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails if the id is missing from the layout, so every bound id must exist in
    // fragment_go_of_word.
    target.error_view = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.error_view, "field 'error_view'"), R.id.error_view, "field 'error_view'");
    target.tv_desc = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'"), R.id.tv_desc, "field 'tv_desc'");
    target.tv_detail = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_detail, "field 'tv_detail'"), R.id.tv_detail, "field 'tv_detail'");
  }

  @Override
  public void unbind(T target) {
    target.error_view = null;
    target.tv_desc = null;
    target.tv_detail = null;
  }
}
