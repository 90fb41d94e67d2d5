/*
 * Binds the views in ReportDetailsActivity's layout to its fields, then clears them again. bind
 * looks up each of the twenty ids in the source through the ButterKnife Finder, requires each one
 * to exist, casts it to the field's declared type and assigns it to the target. unbind sets the
 * same twenty fields back to null. bind must run after the layout has been inflated, and the
 * fields cannot be used once unbind has run.
 */
package com.calvatec.one.step.city.distribution.ui.report;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvatec.one.step.city.distribution.R;

/**
 * The type bound T lets the same binder serve ReportDetailsActivity and any subclass of it,
 * because all the fields it writes are declared there.
 */
public class ReportDetailsActivity$$ViewBinder<T extends ReportDetailsActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each line runs findRequiredView and then castView. findRequiredView fails if the id is
     * absent from the source, and castView fails if the view's class does not match the field. The
     * "field '…'" text only names the field in those error messages. Any id added to the activity
     * must also be added here, and added again in unbind.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.tv_order_no = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_order_no, "field 'tv_order_no'"), R.id.tv_order_no, "field 'tv_order_no'");
        target.ll_back = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_back, "field 'll_back'"), R.id.ll_back, "field 'll_back'");
        target.tv_is_type = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_is_type, "field 'tv_is_type'"), R.id.tv_is_type, "field 'tv_is_type'");
        target.tv_symbolName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_symbolName, "field 'tv_symbolName'"), R.id.tv_symbolName, "field 'tv_symbolName'");
        target.tv_amount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_amount, "field 'tv_amount'"), R.id.tv_amount, "field 'tv_amount'");
        target.tv_pay_type = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_pay_type, "field 'tv_pay_type'"), R.id.tv_pay_type, "field 'tv_pay_type'");
        target.tv_pay_time = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_pay_time, "field 'tv_pay_time'"), R.id.tv_pay_time, "field 'tv_pay_time'");
        target.tv_remark = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_remark, "field 'tv_remark'"), R.id.tv_remark, "field 'tv_remark'");
        target.beizhu_tx = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.beizhu_tx, "field 'beizhu_tx'"), R.id.beizhu_tx, "field 'beizhu_tx'");
        target.youxiao = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.youxiao, "field 'youxiao'"), R.id.youxiao, "field 'youxiao'");
        target.ll_report = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_report, "field 'll_report'"), R.id.ll_report, "field 'll_report'");
        target.ll_btn_report = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_btn_report, "field 'll_btn_report'"), R.id.ll_btn_report, "field 'll_btn_report'");
        target.btn_report = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_report, "field 'btn_report'"), R.id.btn_report, "field 'btn_report'");
        target.tv_after_cccc = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_after_cccc, "field 'tv_after_cccc'"), R.id.tv_after_cccc, "field 'tv_after_cccc'");
        target.beizhu = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.beizhu, "field 'beizhu'"), R.id.beizhu, "field 'beizhu'");
        target.tv_status = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'"), R.id.tv_status, "field 'tv_status'");
        target.tv_time = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'"), R.id.tv_time, "field 'tv_time'");
        target.tv_reason = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_reason, "field 'tv_reason'"), R.id.tv_reason, "field 'tv_reason'");
        target.tv_des = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_des, "field 'tv_des'"), R.id.tv_des, "field 'tv_des'");
        target.rv_pic = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_pic, "field 'rv_pic'"), R.id.rv_pic, "field 'rv_pic'");
    }

    /**
     * Nulls every field that bind assigned, so the target no longer holds the views after
     * unbinding. The list must stay in step with bind.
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
        target.tv_remark = null;
        target.beizhu_tx = null;
        target.youxiao = null;
        target.ll_report = null;
        target.ll_btn_report = null;
        target.btn_report = null;
        target.tv_after_cccc = null;
        target.beizhu = null;
        target.tv_status = null;
        target.tv_time = null;
        target.tv_reason = null;
        target.tv_des = null;
        target.rv_pic = null;
    }


}
