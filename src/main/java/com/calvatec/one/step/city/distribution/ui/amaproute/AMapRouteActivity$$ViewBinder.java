/*
 * Looks up the four views that AMapRouteActivity marks with @Bind in the given source, casts each
 * to the type of its field and stores it on the target. unbind sets the same four fields back to
 * null, so the activity no longer holds the views.
 */
package com.calvatec.one.step.city.distribution.ui.amaproute;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvatec.one.step.city.distribution.R;

public class AMapRouteActivity$$ViewBinder<T extends AMapRouteActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, so a layout without any one
    // of these views stops binding here.
    view = finder.findRequiredView(source, R.id.oder_details_bd, "field 'oder_details_bd'");
    target.oder_details_bd = finder.castView(view, R.id.oder_details_bd, "field 'oder_details_bd'");
    view = finder.findRequiredView(source, R.id.ll_back, "field 'll_back'");
    target.ll_back = finder.castView(view, R.id.ll_back, "field 'll_back'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tv_distance'");
    target.tv_distance = finder.castView(view, R.id.tv_distance, "field 'tv_distance'");
  }

  @Override
  public void unbind(T target) {
    target.oder_details_bd = null;
    target.ll_back = null;
    target.tv_time = null;
    target.tv_distance = null;
  }
}
