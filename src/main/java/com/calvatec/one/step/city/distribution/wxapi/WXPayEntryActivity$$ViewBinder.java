/*
 * Binds the eight views of a WXPayEntryActivity to its fields by resource id and routes clicks on
 * two of them to the activity's onClick. bind finds each id with findRequiredView, casts the view
 * to the field's type with castView and assigns it. unbind clears the same eight fields, so the
 * activity stops holding the views. bind must run once the layout is in place and before any of
 * these fields is read.
 */
package com.calvatec.one.step.city.distribution.wxapi;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvatec.one.step.city.distribution.R;

public class WXPayEntryActivity$$ViewBinder<T extends WXPayEntryActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the layout, and the text names the
        // field and method in that error, so a missing view is reported at bind time rather than
        // showing up later as a null field.
        view = (View) finder.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClick'");
        target.ll_back = (LinearLayout) finder.castView(view, R.id.ll_back, "field 'll_back'");
        // A DebouncingOnClickListener drops further clicks until the current one has been
        // dispatched, so a quick double tap on back calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.bt_back, "field 'bt_back' and method 'onClick'");
        target.bt_back = (Button) finder.castView(view, R.id.bt_back, "field 'bt_back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
        target.tv_type = (TextView) finder.castView(view, R.id.tv_type, "field 'tv_type'");
        view = (View) finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
        target.tv_money = (TextView) finder.castView(view, R.id.tv_money, "field 'tv_money'");
        view = (View) finder.findRequiredView(source, R.id.tv_all_money, "field 'tv_all_money'");
        target.tv_all_money = (TextView) finder.castView(view, R.id.tv_all_money, "field 'tv_all_money'");
        view = (View) finder.findRequiredView(source, R.id.tv_type1, "field 'tv_type1'");
        target.tv_type1 = (TextView) finder.castView(view, R.id.tv_type1, "field 'tv_type1'");
        view = (View) finder.findRequiredView(source, R.id.tv_balance, "field 'tv_balance'");
        target.tv_balance = (TextView) finder.castView(view, R.id.tv_balance, "field 'tv_balance'");
        view = (View) finder.findRequiredView(source, R.id.ll_1, "field 'll_1'");
        target.ll_1 = (LinearLayout) finder.castView(view, R.id.ll_1, "field 'll_1'");
    }

    @Override
    public void unbind(T target) {
        // Any code that touches these fields after unbind sees null.
        target.ll_back = null;
        target.bt_back = null;
        target.tv_type = null;
        target.tv_money = null;
        target.tv_all_money = null;
        target.tv_type1 = null;
        target.tv_balance = null;
        target.ll_1 = null;
    }
}
