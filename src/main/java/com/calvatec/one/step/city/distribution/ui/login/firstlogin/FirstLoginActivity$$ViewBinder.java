/*
 * Connects the registration screen's views to FirstLoginActivity's fields. bind looks up each view
 * by id in the given source, casts it to the field's type, and sends bt_sure clicks to the
 * activity's onClick. unbind clears the same six fields so the activity stops holding the views;
 * it must be given the target that bind filled.
 */
package com.calvatec.one.step.city.distribution.ui.login.firstlogin;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvatec.one.step.city.distribution.R;

public class FirstLoginActivity$$ViewBinder<T extends FirstLoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView treats a missing id as an error, so the layout must contain all six
        // views. The quoted text names the field in that error.
        target.toolbarTitle = finder.castView(finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'"), R.id.toolbar_title, "field 'toolbarTitle'");
        target.tv_code1 = finder.castView(finder.findRequiredView(source, R.id.tv_code1, "field 'tv_code1'"), R.id.tv_code1, "field 'tv_code1'");
        target.et_tel = finder.castView(finder.findRequiredView(source, R.id.et_tel, "field 'et_tel'"), R.id.et_tel, "field 'et_tel'");
        target.et_code = finder.castView(finder.findRequiredView(source, R.id.et_code, "field 'et_code'"), R.id.et_code, "field 'et_code'");
        target.et_password = finder.castView(finder.findRequiredView(source, R.id.et_password, "field 'et_password'"), R.id.et_password, "field 'et_password'");
        View view = finder.findRequiredView(source, R.id.bt_sure, "field 'bt_sure' and method 'onClick'");
        target.bt_sure = finder.castView(view, R.id.bt_sure, "field 'bt_sure'");
        // ButterKnife's debouncing listener ignores a second click that comes in quick succession
        // before it calls doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.toolbarTitle = null;
        target.tv_code1 = null;
        target.et_tel = null;
        target.et_code = null;
        target.et_password = null;
        target.bt_sure = null;
    }
}
