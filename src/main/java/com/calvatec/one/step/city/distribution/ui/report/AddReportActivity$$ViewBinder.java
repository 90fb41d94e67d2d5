/*
 * Connects AddReportActivity's @Bind fields to the views in its layout. bind looks up each id in
 * source through the finder, requires the view to be present, and casts it into the matching field
 * of the target. unbind clears the same seven fields. The quoted descriptions name each field so
 * that a missing view can be reported by field name.
 */
package com.calvatec.one.step.city.distribution.ui.report;

import android.view.View;

import butterknife.ButterKnife;

import com.calvatec.one.step.city.distribution.R;

public class AddReportActivity$$ViewBinder<T extends com.calvatec.one.step.city.distribution.ui.report.AddReportActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent; the description string identifies the
        // field in that failure.
        view = finder.findRequiredView(source, R.id.ll_back, "field 'll_back'");
        target.ll_back = finder.castView(view, R.id.ll_back, "field 'll_back'");
        view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
        target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
        view = finder.findRequiredView(source, R.id.bt_sure, "field 'bt_sure'");
        target.bt_sure = finder.castView(view, R.id.bt_sure, "field 'bt_sure'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.rv_photo, "field 'rvPhoto'");
        target.rvPhoto = finder.castView(view, R.id.rv_photo, "field 'rvPhoto'");
        view = finder.findRequiredView(source, R.id.tv_koufa, "field 'tvKouFa'");
        target.tvKouFa = finder.castView(view, R.id.tv_koufa, "field 'tvKouFa'");
        view = finder.findRequiredView(source, R.id.rv_koufa, "field 'rvKouFa'");
        target.rvKouFa = finder.castView(view, R.id.rv_koufa, "field 'rvKouFa'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the references lets the views be released once the activity is unbound.
        target.ll_back = null;
        target.et_content = null;
        target.bt_sure = null;
        target.tvTitle = null;
        target.rvPhoto = null;
        target.tvKouFa = null;
        target.rvKouFa = null;
    }
}
