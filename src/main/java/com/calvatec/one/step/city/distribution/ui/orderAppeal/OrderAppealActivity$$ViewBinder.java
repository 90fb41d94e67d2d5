/*
 * Binds the appeal screen's twelve views to the activity's fields and clears them again. bind
 * looks up each view by its resource id in the given source and casts it to the field's type, and
 * unbind sets the same twelve fields back to null. Each lookup uses findRequiredView, so a layout
 * that lacks any of these ids makes binding fail, with the quoted field name in the message.
 * Binding must run before the activity touches the fields, and after unbind they are all null.
 */
package com.calvatec.one.step.city.distribution.ui.orderAppeal;

import android.view.View;

import butterknife.ButterKnife;

import com.calvatec.one.step.city.distribution.R;

public class OrderAppealActivity$$ViewBinder<T extends OrderAppealActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local View is reused: each lookup result is cast and stored in its field before the
        // next lookup overwrites it.
        View view;
        view = finder.findRequiredView(source, R.id.ll_back, "field 'll_back'");
        target.ll_back = finder.castView(view, R.id.ll_back, "field 'll_back'");
        view = finder.findRequiredView(source, R.id.tv_order_id, "field 'tv_order_id'");
        target.tv_order_id = finder.castView(view, R.id.tv_order_id, "field 'tv_order_id'");
        view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
        target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
        view = finder.findRequiredView(source, R.id.tv_order_type, "field 'tv_order_type'");
        target.tv_order_type = finder.castView(view, R.id.tv_order_type, "field 'tv_order_type'");
        view = finder.findRequiredView(source, R.id.tv_order_status, "field 'tv_order_status'");
        target.tv_order_status = finder.castView(view, R.id.tv_order_status, "field 'tv_order_status'");
        // The id and the field name differ here: the title_address view goes into txtAddress, and
        // the description string names the field, not the id.
        view = finder.findRequiredView(source, R.id.title_address, "field 'txtAddress'");
        target.txtAddress = finder.castView(view, R.id.title_address, "field 'txtAddress'");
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
        // Nulling each field drops the activity's references to its views; this list must cover
        // the same fields that bind sets.
        target.ll_back = null;
        target.tv_order_id = null;
        target.tv_address = null;
        target.tv_order_type = null;
        target.tv_order_status = null;
        target.txtAddress = null;
        target.et_content = null;
        target.bt_sure = null;
        target.tvTitle = null;
        target.rvPhoto = null;
        target.tvKouFa = null;
        target.rvKouFa = null;
    }
}
