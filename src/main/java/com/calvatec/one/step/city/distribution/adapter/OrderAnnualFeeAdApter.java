/*
 * Binds annual-fee order records to rows of activity_order_annual_fee_item. It copies the type
 * text, pay time, amount and start-end time strings straight into text views with no formatting or
 * null handling.
 */
package com.calvatec.one.step.city.distribution.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.bean.json.OrderAnnualFeeData;

import java.util.List;

public class OrderAnnualFeeAdApter extends BaseQuickAdapter<OrderAnnualFeeData,BaseViewHolder> {

    public OrderAnnualFeeAdApter(@Nullable List<OrderAnnualFeeData> data) {
        super(R.layout.activity_order_annual_fee_item,data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, OrderAnnualFeeData orderAnnualFeeData) {

        viewHolder.setText(R.id.tv_ordertype,orderAnnualFeeData.getOrder_type_text());
        viewHolder.setText(R.id.tv_paytime,orderAnnualFeeData.getPay_time());
        viewHolder.setText(R.id.tv_paysum,orderAnnualFeeData.getAmount());
        // The start-end period text goes into the view with the id tv_payway.
        viewHolder.setText(R.id.tv_payway,orderAnnualFeeData.getS_e_time());
    }


}
