/*
 * Binds the activity's view fields to the views with matching ids and sends their clicks to the
 * activity's single onClick handler. bind looks up each required id through the finder, casts the
 * view to the field's type and assigns it to the target. For clickable ids it also attaches a
 * debouncing listener that forwards the tapped view to target.onClick, which switches on the id.
 * unbind sets the same fields back to null. bind has to run after the layout is in place and
 * before any bound field is read, and the ids that get a listener are the ones listed in the
 * activity's @OnClick annotation.
 */
package com.calvatec.one.step.city.distribution.ui.login.perfectpersonaldata;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.widget.CircleImageView;


/**
 * Generic over T so one binder serves the activity and any subclass of it. The fields carry no
 * access modifier, so the binder must stay in the activity's package to assign them directly.
 */
public class PerfectPersonalDataMidActivity$$ViewBinder<T extends PerfectPersonalDataMidActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.toolbarTitle =
                (TextView) finder.castView((View) finder.findRequiredView(source, R.id.toolbar_title,
                        "field 'toolbarTitle'"), R.id.toolbar_title, "field 'toolbarTitle'");
        // A single lookup serves both the field and the click listener, so the view is held in a
        // local and then cast for the field.
        View view = (View) finder.findRequiredView(source, R.id.img_license,
                "field 'img_license' and method 'onClick'");
        target.img_license =
                (CircleImageView) finder.castView(view, R.id.img_license, "field 'img_license'");
        // DebouncingOnClickListener drops a click that arrives before it has re-enabled itself
        // after the previous one, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener forwards to the same handler, which tells the sources apart by
                // view id, so a new clickable id needs a case there as well.
                target.onClick(p0);
            }
        });
        View view1 = (View) finder.findRequiredView(source, R.id.tv_address,
                "field 'tv_address' and method 'onClick'");
        target.tv_address = (TextView) finder.castView(view1, R.id.tv_address, "field 'tv_address'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view2 = (View) finder.findRequiredView(source, R.id.tv_role, "field 'tv_role' and method 'onClick'");
        target.tv_role = (TextView) finder.castView(view2, R.id.tv_role, "field 'tv_role'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ly_company =
                (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ly_company,
                        "field 'ly_company'"), R.id.ly_company, "field 'ly_company'");
        target.ly_skill =
                (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ly_skill,
                        "field 'ly_skill'"), R.id.ly_skill, "field 'ly_skill'");
        View view3 = (View) finder.findRequiredView(source, R.id.tv_company,
                "field 'tv_company' and method 'onClick'");
        target.tv_company = (TextView) finder.castView(view3, R.id.tv_company, "field 'tv_company'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view4 = (View) finder.findRequiredView(source, R.id.tv_skill,
                "field 'tv_skill' and method 'onClick'");
        target.tv_skill = (TextView) finder.castView(view4, R.id.tv_skill, "field 'tv_skill'");
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Field tv_bio is bound to id et_bio; the names differ, so look for et_bio when tracing
        // this view in the layout.
        target.tv_bio = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_bio,
                "field 'tv_bio'"), R.id.et_bio, "field 'tv_bio'");
        target.skill_photo =
                (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.skill_photo
                        , "field 'skill_photo'"), R.id.skill_photo, "field 'skill_photo'");
        target.my_told_truck =
                (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.my_told_truck, "field 'my_told_truck'"), R.id.my_told_truck, "field 'my_told_truck'");
        View view5 = (View) finder.findRequiredView(source, R.id.truck_type, "field 'truck_type' and method 'onClick'");
        target.truck_type = (TextView) finder.castView(view5, R.id.truck_type, "field 'truck_type'");
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.truck_num = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.truck_num, "field 'truck_num'"), R.id.truck_num, "field 'truck_num'");
        View view6 = (View) finder.findRequiredView(source, R.id.driving_licence, "field 'driving_licence' and method 'onClick'");
        target.driving_licence = (CircleImageView) finder.castView(view6, R.id.driving_licence, "field 'driving_licence'");
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view7 = (View) finder.findRequiredView(source, R.id.driving_license, "field 'driving_license' and method 'onClick'");
        target.driving_license = (CircleImageView) finder.castView(view7, R.id.driving_license, "field 'driving_license'");
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view8 = (View) finder.findRequiredView(source, R.id.driving_license_copy, "field 'driving_license_copy' and method 'onClick'");
        target.driving_license_copy = (CircleImageView) finder.castView(view8, R.id.driving_license_copy, "field 'driving_license_copy'");
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ly_express = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ly_express, "field 'ly_express'"), R.id.ly_express, "field 'ly_express'");
        target.ll_ex_01 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_ex_01, "field 'll_ex_01'"), R.id.ll_ex_01, "field 'll_ex_01'");
        target.ll_ex_02 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_ex_02, "field 'll_ex_02'"), R.id.ll_ex_02, "field 'll_ex_02'");
        View view9 = (View) finder.findRequiredView(source, R.id.tv_ex_company, "field 'tv_ex_company' and method 'onClick'");
        target.tv_ex_company = (TextView) finder.castView(view9, R.id.tv_ex_company, "field 'tv_ex_company'");
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view10 =
                (View) finder.findRequiredView(source, R.id.tv_ex_dot, "field 'tv_ex_dot' and method 'onClick'");
        target.tv_ex_dot = (TextView) finder.castView(view10, R.id.tv_ex_dot, "field 'tv_ex_dot'");
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view11 = (View) finder.findRequiredView(source, R.id.car_pic, "field" +
                " 'car_pic' and method 'onClick'");
        target.car_pic = (CircleImageView) finder.castView(view11, R.id.car_pic, "field 'car_pic'");
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // bt_next gets a listener but no field, so the activity has no reference to this button
        // and cannot change it, for example to disable it.
        View view12 = (View) finder.findRequiredView(source, R.id.bt_next,
                "method 'onClick'");
        view12.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }


    @Override
    public void unbind(T target) {
        target.toolbarTitle = null;
        target.img_license = null;
        target.tv_address = null;
        target.tv_role = null;
        target.ly_company = null;
        target.ly_skill = null;
        target.tv_company = null;
        target.tv_skill = null;
        target.tv_bio = null;
        target.skill_photo = null;
        target.my_told_truck = null;
        target.truck_type = null;
        target.truck_num = null;
        target.driving_licence = null;
        target.driving_license = null;
        target.driving_license_copy = null;
        target.ly_express = null;
        target.ll_ex_01 = null;
        target.ll_ex_02 = null;
        target.tv_ex_company = null;
        target.tv_ex_dot = null;
        target.car_pic = null;
    }
}
