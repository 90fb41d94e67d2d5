/*
 * Wires WithdrawCashActivity's views from its layout: bind looks up the back row, the bank
 * withdrawal row, the amount field and the balance label by id, stores each in the target's
 * fields, and forwards clicks on both rows to the target's onClick(View). unbind nulls all four
 * fields. The activity reads these fields in initView and onClick, so bind must have run first.
 */
package com.calvatec.one.step.city.distribution.ui.personal.withdrawcash;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvatec.one.step.city.distribution.R;

public class WithdrawCashActivity$$ViewBinder<T extends WithdrawCashActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClick'");
        target.ll_back = finder.castView(view, R.id.ll_back, "field 'll_back'");
        // Both clickable rows share one onClick, which tells them apart by view id, and the
        // debouncing listener drops rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The id and the field name differ here, and the description string names the field for
        // findRequiredView to report if the view is absent.
        view = finder.findRequiredView(source, R.id.ll_withdraw_unionpay, "field 'll_with_unionpay' and method 'onClick'");
        target.ll_with_unionpay = finder.castView(view, R.id.ll_withdraw_unionpay, "field 'll_with_unionpay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_money, "field 'et_money'");
        target.et_money = finder.castView(view, R.id.et_money, "field 'et_money'");
        view = finder.findRequiredView(source, R.id.tv_most_money, "field 'tv_most_money'");
        target.tv_most_money = finder.castView(view, R.id.tv_most_money, "field 'tv_most_money'");
    }

    @Override
    public void unbind(T target) {
        target.ll_back = null;
        target.ll_with_unionpay = null;
        target.et_money = null;
        target.tv_most_money = null;
    }
}
