/*
 * Copies the fragment's three bound view fields from the inflated layout by id, and unbind clears
 * them. Each lookup uses findRequiredView with the field name as its description, so a missing id
 * is reported against that field and the field is not left null.
 */
package com.calvatec.one.step.city.distribution.ui.ordercenter.orderexpress;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.calvatec.one.step.city.distribution.R;

public class OrderExpressFragment$$ViewBinder<T extends OrderExpressFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // castView casts the found view to the field's declared type. The id and field name are
        // passed again so that a type mismatch can also be reported for this field.
        target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'"), R.id.recyclerview, "field 'recyclerView'");
        target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'"), R.id.swiperefreshlayout, "field 'swipeRefreshLayout'");
        target.errorview = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.error_view, "field 'errorview'"), R.id.error_view, "field 'errorview'");
    }

    @Override
    public void unbind(T target) {
        // After unbind the fragment keeps no references to the old view hierarchy.
        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.errorview = null;
    }
}
