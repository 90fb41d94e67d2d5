/*
 * Wires the compensation screen's views into an ApplyCompensationActivity through ButterKnife.
 * bind looks up the back button, swipe-refresh layout and list by resource id, casts each into the
 * activity's fields and sends back-button taps to onClick. unbind clears those fields again.
 */
package com.calvatec.one.step.city.distribution.ui.applycompensation;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvatec.one.step.city.distribution.R;

public class ApplyCompensationActivity$$ViewBinder<T extends com.calvatec.one.step.city.distribution.ui.applycompensation.ApplyCompensationActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description if the id is missing from the layout;
        // the same view then gets a debounced click listener that forwards to the activity.
        view = (View) finder.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClick'");
        target.ll_back = (LinearLayout) finder.castView(view, R.id.ll_back, "field 'll_back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.refreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'refreshLayout'"), R.id.swiperefreshlayout, "field 'refreshLayout'");
        target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'"), R.id.recyclerview, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to its views once unbinding happens.
        target.ll_back = null;
        target.refreshLayout = null;
        target.recyclerView = null;
    }
}
