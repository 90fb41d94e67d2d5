/*
 * Binds the views of ProtocolAcitivty to its fields, wires the agree button to the activity's
 * onClick, and sets those fields back to null on unbind. Each lookup uses findRequiredView, so a
 * layout missing any of the five ids fails at bind time with the quoted field description instead
 * of leaving a null field.
 */
package com.calvatec.one.step.city.distribution.ui.login.protocol;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvatec.one.step.city.distribution.R;

public class ProtocolAcitivty$$ViewBinder<T extends ProtocolAcitivty> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.ll_back = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_back, "field 'll_back'"), R.id.ll_back, "field 'll_back'");
        target.webView = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.webview, "field 'webView'"), R.id.webview, "field 'webView'");
        target.error_view = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.error_view, "field 'error_view'"), R.id.error_view, "field 'error_view'");
        target.bt_box = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.bt_box, "field 'bt_box'"), R.id.bt_box, "field 'bt_box'");
        View view;
        // The button's view is kept in a local so the same instance gets both the field assignment
        // and the click listener.
        view = (View) finder.findRequiredView(source, R.id.bt_agree, "field 'bt_agree' and method 'onClick'");
        target.bt_agree = (Button) finder.castView(view, R.id.bt_agree, "field 'bt_agree'");
        // DebouncingOnClickListener drops rapid repeat taps, so a double tap on agree reaches
        // onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T acitivty) {
        acitivty.ll_back = null;
        acitivty.webView = null;
        acitivty.error_view = null;
        acitivty.bt_box = null;
        acitivty.bt_agree = null;
    }
}
