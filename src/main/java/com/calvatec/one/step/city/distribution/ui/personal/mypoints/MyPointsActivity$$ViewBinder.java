/*
 * Binds the points screen's back row, list, points label and empty-state label to
 * MyPointsActivity's fields, and nulls them again in unbind. Each view is required: it is looked
 * up by id and then cast to the field's type, and the quoted description names the field if either
 * step fails. No click listeners are attached here; the activity sets its own on the back row.
 */
package com.calvatec.one.step.city.distribution.ui.personal.mypoints;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvatec.one.step.city.distribution.R;

public class MyPointsActivity$$ViewBinder<T extends com.calvatec.one.step.city.distribution.ui.personal.mypoints.MyPointsActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind (final ButterKnife.Finder finder , final T target , Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.ll_back, "field 'll_back'");
		target.ll_back = finder.castView(view, R.id.ll_back, "field 'll_back'");
		view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'");
		target.recyclerView = finder.castView(view, R.id.recyclerview, "field 'recyclerView'");
		view = finder.findRequiredView(source, R.id.tv_integration, "field 'tv_integration'");
		target.tv_integration = finder.castView(view, R.id.tv_integration, "field 'tv_integration'");
		view = finder.findRequiredView(source, R.id.jifen_null, "field 'jifen_null'");
		target.jifen_null = finder.castView(view, R.id.jifen_null, "field 'jifen_null'");
	}

	@Override
	public void unbind (T target) {
		target.ll_back = null;
		target.recyclerView = null;
		target.tv_integration = null;
		target.jifen_null = null;
	}
}
