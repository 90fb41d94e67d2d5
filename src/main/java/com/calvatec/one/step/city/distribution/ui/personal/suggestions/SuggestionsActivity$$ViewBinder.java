/*
 * Wires SuggestionsActivity's views from its layout: bind looks up the back row, submit button and
 * content field by id, stores them in the target's fields and routes submit clicks to the target's
 * onClick, and unbind clears those fields. bind must run before the activity touches the fields,
 * since they stay null until then.
 */
package com.calvatec.one.step.city.distribution.ui.personal.suggestions;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvatec.one.step.city.distribution.R;

public class SuggestionsActivity$$ViewBinder<T extends SuggestionsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_back, "field 'll_back'");
        target.ll_back = finder.castView(view, R.id.ll_back, "field 'll_back'");
        view = finder.findRequiredView(source, R.id.bt_submit, "field 'bt_submit' and method 'onClick'");
        target.bt_submit = finder.castView(view, R.id.bt_submit, "field 'bt_submit'");
        // The debouncing listener drops rapid repeat taps before forwarding the click to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
        target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
    }

    @Override
    public void unbind(T target) {
        target.ll_back = null;
        target.bt_submit = null;
        target.et_content = null;
    }
}
