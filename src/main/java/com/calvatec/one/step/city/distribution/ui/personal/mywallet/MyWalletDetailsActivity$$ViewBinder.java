/*
 * Wires the fifteen annotated fields of MyWalletDetailsActivity to views in its inflated layout;
 * it sets no click listeners, as the activity attaches its own back handler in initView. Each
 * lookup goes through findRequiredView, which throws when the id is missing from the layout, and
 * castView, which throws when the view's type does not match the field. So a layout that drops or
 * retypes any of these ids fails during bind. Every id is required, including the rows initView
 * hides for some record types, so hidden rows must stay in the layout.
 */
package com.calvatec.one.step.city.distribution.ui.personal.mywallet;

import android.view.View;

import butterknife.ButterKnife;

import com.calvatec.one.step.city.distribution.R;

public class MyWalletDetailsActivity$$ViewBinder<T extends com.calvatec.one.step.city.distribution.ui.personal.mywallet.MyWalletDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted string names the field in the exception message only; it has no effect when
        // the view is found.
        view = finder.findRequiredView(source, R.id.tv_order_no, "field 'tv_order_no'");
        target.tv_order_no = finder.castView(view, R.id.tv_order_no, "field 'tv_order_no'");
        view = finder.findRequiredView(source, R.id.ll_back, "field 'll_back'");
        target.ll_back = finder.castView(view, R.id.ll_back, "field 'll_back'");
        view = finder.findRequiredView(source, R.id.tv_is_type, "field 'tv_is_type'");
        target.tv_is_type = finder.castView(view, R.id.tv_is_type, "field 'tv_is_type'");
        view = finder.findRequiredView(source, R.id.tv_symbolName, "field 'tv_symbolName'");
        target.tv_symbolName = finder.castView(view, R.id.tv_symbolName, "field 'tv_symbolName'");
        view = finder.findRequiredView(source, R.id.tv_amount, "field 'tv_amount'");
        target.tv_amount = finder.castView(view, R.id.tv_amount, "field 'tv_amount'");
        view = finder.findRequiredView(source, R.id.tv_pay_type, "field 'tv_pay_type'");
        target.tv_pay_type = finder.castView(view, R.id.tv_pay_type, "field 'tv_pay_type'");
        view = finder.findRequiredView(source, R.id.tv_pay_time, "field 'tv_pay_time'");
        target.tv_pay_time = finder.castView(view, R.id.tv_pay_time, "field 'tv_pay_time'");
        view = finder.findRequiredView(source, R.id.tv_after_amount, "field 'tv_after_amount'");
        target.tv_after_amount = finder.castView(view, R.id.tv_after_amount, "field 'tv_after_amount'");
        view = finder.findRequiredView(source, R.id.tv_remark, "field 'tv_remark'");
        target.tv_remark = finder.castView(view, R.id.tv_remark, "field 'tv_remark'");
        view = finder.findRequiredView(source, R.id.beizhu_tx, "field 'beizhu_tx'");
        target.beizhu_tx = finder.castView(view, R.id.beizhu_tx, "field 'beizhu_tx'");
        view = finder.findRequiredView(source, R.id.yue, "field 'yue'");
        target.yue = finder.castView(view, R.id.yue, "field 'yue'");
        view = finder.findRequiredView(source, R.id.youxiao, "field 'youxiao'");
        target.youxiao = finder.castView(view, R.id.youxiao, "field 'youxiao'");
        view = finder.findRequiredView(source, R.id.tv_after_cccc, "field 'tv_after_cccc'");
        target.tv_after_cccc = finder.castView(view, R.id.tv_after_cccc, "field 'tv_after_cccc'");
        view = finder.findRequiredView(source, R.id.beizhu, "field 'beizhu'");
        target.beizhu = finder.castView(view, R.id.beizhu, "field 'beizhu'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    }

    /**
     * Clears all fifteen references so the views are not kept reachable through the activity after
     * unbind; the fields must not be read after this.
     */
    @Override
    public void unbind(T target) {
        target.tv_order_no = null;
        target.ll_back = null;
        target.tv_is_type = null;
        target.tv_symbolName = null;
        target.tv_amount = null;
        target.tv_pay_type = null;
        target.tv_pay_time = null;
        target.tv_after_amount = null;
        target.tv_remark = null;
        target.beizhu_tx = null;
        target.yue = null;
        target.youxiao = null;
        target.tv_after_cccc = null;
        target.beizhu = null;
        target.tv_title = null;
    }
}
