/*
 * Connects OrderGuideActivity's fields and click handling to its inflated layout. bind looks up
 * each required view by id in the source, casts it to the field's type and assigns it, then routes
 * the two clickable views, tiaoguo and wancheng, into target.onClick. unbind clears the same five
 * fields. bind must run before the activity touches any of these fields.
 */
package com.calvatec.one.step.city.distribution.ui.orderguide;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvatec.one.step.city.distribution.R;

public class OrderGuideActivity$$ViewBinder<T extends com.calvatec.one.step.city.distribution.ui.orderguide.OrderGuideActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text names the field in the error ButterKnife raises when the id is absent
        // from the layout, so a layout missing any of these ids fails at bind time rather than
        // later.
        view = finder.findRequiredView(source, R.id.gideviewpager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.gideviewpager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.tiaoguo, "field 'tiaoguo' and method 'onClick'");
        target.tiaoguo = finder.castView(view, R.id.tiaoguo, "field 'tiaoguo'");
        // Clicks pass through ButterKnife's debouncing listener, which drops a click that arrives
        // before the previous one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.white_point, "field 'mWhitePoint'");
        target.mWhitePoint = finder.castView(view, R.id.white_point, "field 'mWhitePoint'");
        view = finder.findRequiredView(source, R.id.point_group, "field 'mPointGroup'");
        target.mPointGroup = finder.castView(view, R.id.point_group, "field 'mPointGroup'");
        view = finder.findRequiredView(source, R.id.wancheng, "field 'wancheng' and method 'onClick'");
        target.wancheng = finder.castView(view, R.id.wancheng, "field 'wancheng'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.viewPager = null;
        target.tiaoguo = null;
        target.mWhitePoint = null;
        target.mPointGroup = null;
        target.wancheng = null;
    }
}
