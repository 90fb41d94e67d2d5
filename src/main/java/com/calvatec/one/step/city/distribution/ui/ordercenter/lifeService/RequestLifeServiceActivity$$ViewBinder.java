/*
 * Connects the views of the service application screen to the fields of its activity and routes
 * their clicks to that activity's single onClick. bind looks up every view by id in the given
 * source, fails through the finder if one is absent, casts it into the matching field and, for
 * clickable views, installs a listener that forwards to target.onClick. unbind clears the same
 * fields. bind must run before the activity touches any bound field, and the fields read null
 * again after unbind.
 */
package com.calvatec.one.step.city.distribution.ui.ordercenter.lifeService;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.widget.CircleImageView;

/**
 * Binder typed on the activity or a subclass, so one binder serves any T that inherits these
 * package-visible fields.
 */
public class RequestLifeServiceActivity$$ViewBinder<T extends RequestLifeServiceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup passes a description that the finder puts into its error when the id is
   * missing from the layout, so a layout lacking any of these views fails here and not later as a
   * null field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    // The description names both the field and the method, since this view feeds a field and a
    // click handler.
    view = finder.findRequiredView(source, R.id.img_license, "field 'img_license' and method 'onClick'");
    target.img_license = finder.castView(view, R.id.img_license, "field 'img_license'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address' and method 'onClick'");
    target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ly_company, "field 'ly_company'");
    target.ly_company = finder.castView(view, R.id.ly_company, "field 'ly_company'");
    view = finder.findRequiredView(source, R.id.ly_skill, "field 'ly_skill'");
    target.ly_skill = finder.castView(view, R.id.ly_skill, "field 'ly_skill'");
    view = finder.findRequiredView(source, R.id.tv_company, "field 'tv_company' and method 'onClick'");
    target.tv_company = finder.castView(view, R.id.tv_company, "field 'tv_company'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_skill, "field 'tv_skill' and method 'onClick'");
    target.tv_skill = finder.castView(view, R.id.tv_skill, "field 'tv_skill'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The layout id putong is stored in the field skill_photo; the id and field names differ, so
    // searching the layout for skill_photo finds nothing.
    view = finder.findRequiredView(source, R.id.putong, "field 'skill_photo'");
    target.skill_photo = finder.castView(view, R.id.putong, "field 'skill_photo'");
    view = finder.findRequiredView(source, R.id.my_told_truck, "field 'my_told_truck'");
    target.my_told_truck = finder.castView(view, R.id.my_told_truck, "field 'my_told_truck'");
    view = finder.findRequiredView(source, R.id.truck_type, "field 'truck_type' and method 'onClick'");
    target.truck_type = finder.castView(view, R.id.truck_type, "field 'truck_type'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.truck_num, "field 'truck_num'");
    target.truck_num = finder.castView(view, R.id.truck_num, "field 'truck_num'");
    view = finder.findRequiredView(source, R.id.driving_licence, "field 'driving_licence' and method 'onClick'");
    target.driving_licence = finder.castView(view, R.id.driving_licence, "field 'driving_licence'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.driving_license, "field 'driving_license' and method 'onClick'");
    target.driving_license = finder.castView(view, R.id.driving_license, "field 'driving_license'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.driving_license_copy, "field 'driving_license_copy' and method 'onClick'");
    target.driving_license_copy = finder.castView(view, R.id.driving_license_copy, "field 'driving_license_copy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.car_pic, "field 'car_pic' and method 'onClick'");
    target.car_pic = finder.castView(view, R.id.car_pic, "field 'car_pic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.close_der, "field 'close_der' and method 'onClick'");
    target.close_der = finder.castView(view, R.id.close_der, "field 'close_der'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ly_ex_office, "field 'ly_ex_office'");
    target.ly_ex_office = finder.castView(view, R.id.ly_ex_office, "field 'ly_ex_office'");
    view = finder.findRequiredView(source, R.id.tv_ex_office_name, "field 'tv_ex_office_name' and method 'onClick'");
    target.tv_ex_office_name = finder.castView(view, R.id.tv_ex_office_name, "field 'tv_ex_office_name'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // bt_next gets only a click listener and no field, so the activity can reach the button only
    // through the View passed to onClick.
    view = finder.findRequiredView(source, R.id.bt_next, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the 18 bound fields so the activity no longer holds its views; listeners already set on
   * the views stay attached to them.
   */
  @Override
  public void unbind(T target) {
    target.toolbarTitle = null;
    target.img_license = null;
    target.tv_address = null;
    target.ly_company = null;
    target.ly_skill = null;
    target.tv_company = null;
    target.tv_skill = null;
    target.skill_photo = null;
    target.my_told_truck = null;
    target.truck_type = null;
    target.truck_num = null;
    target.driving_licence = null;
    target.driving_license = null;
    target.driving_license_copy = null;
    target.car_pic = null;
    target.close_der = null;
    target.ly_ex_office = null;
    target.tv_ex_office_name = null;
  }
}
