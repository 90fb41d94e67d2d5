/*
 * Binds ReportListActivity's back row, list and pull-to-refresh container to its fields and nulls
 * them on unbind. Each lookup requires the view to exist and to match the field's type.
 */
package com.calvatec.one.step.city.distribution.ui.report;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.calvatec.one.step.city.distribution.R;

/**
 * The recyclerView and swipeRefreshLayout fields map to the all-lowercase ids recyclerview and
 * swiperefreshlayout.
 */
public class ReportListActivity$$ViewBinder<T extends ReportListActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Fails fast if any of the three ids is missing or has the wrong view class.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.ll_back = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_back, "field 'll_back'"), R.id.ll_back, "field 'll_back'");
        target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'"), R.id.recyclerview, "field 'recyclerView'");
        target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'"), R.id.swiperefreshlayout, "field 'swipeRefreshLayout'");
    }

    /**
     * Clears the three fields that bind set.
     */
    @Override
    public void unbind(T target) {
        target.ll_back = null;
        target.recyclerView = null;
        target.swipeRefreshLayout = null;
    }


}
