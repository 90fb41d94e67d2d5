/*
 * Binds the views of the order-setting layout to the matching fields of an OrderSettingActivity,
 * and releases them again. bind looks up each resource id in source as a required view, casts it
 * to the field's widget type and assigns it; the string argument names the field for the library's
 * messages. unbind sets the same eight fields back to null so the activity no longer holds the
 * views. The ids and types here must stay in step with the @Bind annotations on the activity's
 * fields.
 */
package com.calvatec.one.step.city.distribution.ui.personal.ordersetting;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvatec.one.step.city.distribution.R;

public class OrderSettingActivity$$ViewBinder<T extends OrderSettingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.ll_back, "field 'll_back'");
        target.ll_back = (LinearLayout) finder.castView(view, R.id.ll_back, "field 'll_back'");
        view = (View) finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
        target.tv_address = (TextView) finder.castView(view, R.id.tv_address, "field 'tv_address'");
        view = (View) finder.findRequiredView(source, R.id.checkBox, "field 'checkBox'");
        target.checkBox = (CheckBox) finder.castView(view, R.id.checkBox, "field 'checkBox'");
        view = (View) finder.findRequiredView(source, R.id.bt_sure, "field 'bt_sure'");
        target.bt_sure = (Button) finder.castView(view, R.id.bt_sure, "field 'bt_sure'");
        // The layout id is et_d_receive but the field is spelled et_d_recive. Renaming either one
        // means changing both the lookup and the field reference here.
        view = (View) finder.findRequiredView(source, R.id.et_d_receive, "field 'et_d_recive'");
        target.et_d_recive = (EditText) finder.castView(view, R.id.et_d_receive, "field 'et_d_recive'");
        view = (View) finder.findRequiredView(source, R.id.et_d_distance, "field 'et_d_distance'");
        target.et_d_distance = (EditText) finder.castView(view, R.id.et_d_distance, "field 'et_d_distance'");
        view = (View) finder.findRequiredView(source, R.id.is_trcuk, "field 'is_trcuk'");
        target.is_trcuk = (LinearLayout) finder.castView(view, R.id.is_trcuk, "field 'is_trcuk'");
        view = (View) finder.findRequiredView(source, R.id.tv_driver, "field 'tv_driver'");
        target.tv_driver = (TextView) finder.castView(view, R.id.tv_driver, "field 'tv_driver'");
    }

    @Override
    public void unbind(T target) {
        target.ll_back = null;
        target.tv_address = null;
        target.checkBox = null;
        target.bt_sure = null;
        target.et_d_recive = null;
        target.et_d_distance = null;
        target.is_trcuk = null;
        target.tv_driver = null;
    }
}
