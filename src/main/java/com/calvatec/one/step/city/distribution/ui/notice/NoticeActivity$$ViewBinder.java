/*
 * Binds NoticeActivity's three view fields from the layout by id and sends clicks on the back
 * button to the activity's onClick through a DebouncingOnClickListener. bind must run before the
 * activity uses ll_back, recyclerView or swipeRefreshLayout, and unbind sets all three back to
 * null.
 */
package com.calvatec.one.step.city.distribution.ui.notice;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvatec.one.step.city.distribution.R;

public class NoticeActivity$$ViewBinder<T extends NoticeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is absent, so the layout
        // must contain ll_back, recyclerview and swiperefreshlayout. The same view reference then
        // gets the click listener, so the listener is on exactly the view stored in ll_back.
        view = finder.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClick'");
        target.ll_back = finder.castView(view, R.id.ll_back, "field 'll_back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerview, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = finder.castView(view, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'");
    }

    @Override
    public void unbind(T target) {
        target.ll_back = null;
        target.recyclerView = null;
        target.swipeRefreshLayout = null;
    }
}
