/*
 * Puts the bank card screen's views into BankCardActivity's fields and sends the submit button's
 * clicks to the activity's onClick. Each lookup is a required-view search, which stops with an
 * error naming the field if the layout lacks that id. It is followed by a cast that fails if the
 * view has a different type. unbind clears the same five fields, so the activity holds no view
 * references afterwards.
 */
package com.calvatec.one.step.city.distribution.ui.personal.bank;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvatec.one.step.city.distribution.R;

public class BankCardActivity$$ViewBinder<T extends  BankCardActivity>implements ButterKnife.ViewBinder<T> {


    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.ll_back = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_back, "field 'll_back'"), R.id.ll_back, "field 'll_back'");
        // This one view serves both the bt_sumit field and the click binding, so it is looked up
        // once and cast separately.
        View bt_sumit = finder.findRequiredView(source, R.id.bt_submit, "field 'bt_sumit' and method 'onClick'");
        target.bt_sumit = (Button) finder.castView(bt_sumit, R.id.bt_submit, "field 'bt_sumit'");
        // ButterKnife's debouncing listener ignores further taps until its reset is posted to the
        // main thread, so a quick double tap reaches onClick once.
        bt_sumit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_bank_card_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_bank_card_name, "field 'tv_bank_card_name'"), R.id.tv_bank_card_name, "field 'tv_bank_card_name'");
        target.tv_bank_card_num_pass = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_bank_card_num_pass, "field 'tv_bank_card_num_pass'"), R.id.tv_bank_card_num_pass, "field 'tv_bank_card_num_pass'");
        target.tv_bank_card_num = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_bank_card_num, "field 'tv_bank_card_num'"), R.id.tv_bank_card_num, "field 'tv_bank_card_num'");
    }

    /**
     * Clears exactly the fields that bind set; the back row's listener is set in initView, not
     * here.
     */
    @Override
    public void unbind(T target) {
        target.ll_back = null;
        target.bt_sumit = null;
        target.tv_bank_card_name = null;
        target.tv_bank_card_num_pass = null;
        target.tv_bank_card_num = null;
    }
}
