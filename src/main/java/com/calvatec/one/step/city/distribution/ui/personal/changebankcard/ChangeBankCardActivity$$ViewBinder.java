/*
 * Puts the change-card screen's views into ChangeBankCardActivity's fields and sends the submit
 * button's clicks to the activity's onClick. Each lookup is a required-view search, which stops
 * with an error naming the field if the layout lacks that id. It is followed by a cast that fails
 * on a view of another type. The back row gets no click binding here; initView sets that listener.
 * unbind nulls the six fields bind filled.
 */
package com.calvatec.one.step.city.distribution.ui.personal.changebankcard;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvatec.one.step.city.distribution.R;

public class ChangeBankCardActivity$$ViewBinder<T extends ChangeBankCardActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.ll_back = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_back, "field 'll_back'"), R.id.ll_back, "field 'll_back'");
        target.tv_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'"), R.id.tv_name, "field 'tv_name'");
        target.tv_card_num = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_card_num, "field 'tv_card_num'"), R.id.tv_card_num, "field 'tv_card_num'");
        target.tv_bank = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_bank, "field 'tv_bank'"), R.id.tv_bank, "field 'tv_bank'");
        target.tv_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
        // Looked up once because the same view backs both the bt_submit field and the click
        // binding.
        View bt_submit = finder.findRequiredView(source, R.id.bt_submit, "field 'bt_submit' and method 'onClick'");
        target.bt_submit = (Button) finder.castView(bt_submit, R.id.bt_submit, "field 'bt_submit'");
        // ButterKnife's debouncing listener drops taps until its reset is posted to the main
        // thread, so a fast double tap submits once.
        bt_submit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.ll_back = null;
        target.tv_name = null;
        target.tv_card_num = null;
        target.tv_bank = null;
        target.tv_title = null;
        target.bt_submit = null;
    }
}
