/*
 * Wires MyWalletActivity's annotated fields to views in the inflated layout, and sends clicks on
 * the withdraw, recharge and bank-card views to the activity's single onClick handler. bind looks
 * up each id with findRequiredView, which throws if the id is absent, and with castView, which
 * throws if the view's type does not match the field. So a layout missing or changing any of these
 * nine ids fails during bind instead of later with a null field. unbind clears the same nine
 * fields, so the fields are only usable between the two calls.
 */
package com.calvatec.one.step.city.distribution.ui.personal.mywallet;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvatec.one.step.city.distribution.R;

public class MyWalletActivity$$ViewBinder<T extends com.calvatec.one.step.city.distribution.ui.personal.mywallet.MyWalletActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description only shapes the error message raised when the view is missing or
        // has the wrong type; it has no effect when the lookup succeeds.
        view = finder.findRequiredView(source, R.id.ll_back, "field 'll_back'");
        target.ll_back = finder.castView(view, R.id.ll_back, "field 'll_back'");
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerview, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = finder.castView(view, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.bt_withdraw, "field 'bt_withdraw' and method 'onClick'");
        target.bt_withdraw = finder.castView(view, R.id.bt_withdraw, "field 'bt_withdraw'");
        // The debouncing listener filters rapid repeat taps, so a double tap starts at most one
        // screen. All three listeners forward to the same onClick, which chooses the screen by the
        // clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.bt_recharge, "field 'bt_recharge' and method 'onClick'");
        target.bt_recharge = finder.castView(view, R.id.bt_recharge, "field 'bt_recharge'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_bank_card, "field 'tv_bank_card' and method 'onClick'");
        target.tv_bank_card = finder.castView(view, R.id.tv_bank_card, "field 'tv_bank_card'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
        target.tv_money = finder.castView(view, R.id.tv_money, "field 'tv_money'");
        view = finder.findRequiredView(source, R.id.tv_balance, "field 'tv_balance'");
        target.tv_balance = finder.castView(view, R.id.tv_balance, "field 'tv_balance'");
        view = finder.findRequiredView(source, R.id.tv_gift_balance, "field 'tv_gift_balance'");
        target.tv_gift_balance = finder.castView(view, R.id.tv_gift_balance, "field 'tv_gift_balance'");
    }

    @Override
    public void unbind(T target) {
        // Nulling each reference stops the activity from keeping the views reachable after unbind;
        // the click listeners set in bind stay attached to the views.
        target.ll_back = null;
        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.bt_withdraw = null;
        target.bt_recharge = null;
        target.tv_bank_card = null;
        target.tv_money = null;
        target.tv_balance = null;
        target.tv_gift_balance = null;
    }
}
