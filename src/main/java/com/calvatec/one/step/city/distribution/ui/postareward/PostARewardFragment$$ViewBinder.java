/*
 * Fills the fragment's two view fields: bind looks up the RecyclerView and SwipeRefreshLayout by
 * id in the given source and casts each into the target, and unbind nulls both so the fragment
 * keeps no views once its layout is released.
 */
package com.calvatec.one.step.city.distribution.ui.postareward;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.calvatec.one.step.city.distribution.R;

public class PostARewardFragment$$ViewBinder<T extends PostARewardFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, and the quoted field name labels the error if the id is missing
        // from the layout.
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerview, "field 'recyclerView'");

        view = finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'swipeLayout'");
        target.swipeLayout = finder.castView(view, R.id.swiperefreshlayout, "field 'swipeLayout'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
        target.swipeLayout = null;
    }
}
