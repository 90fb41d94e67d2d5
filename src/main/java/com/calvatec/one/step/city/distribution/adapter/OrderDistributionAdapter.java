/*
 * Binds distribution order records, using the annual-fee data type, to rows of
 * mywallet_activity_item_2. It copies pay time, order type and start-end time strings straight
 * into three text views.
 */
package com.calvatec.one.step.city.distribution.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.bean.json.OrderAnnualFeeData;

import java.util.List;

public class OrderDistributionAdapter extends BaseQuickAdapter<OrderAnnualFeeData,BaseViewHolder> {

    public OrderDistributionAdapter(@Nullable List<OrderAnnualFeeData> data) {
        super(R.layout.mywallet_activity_item_2,data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, OrderAnnualFeeData orderDistributionData) {
        viewHolder.setText(R.id.tv_paytime,orderDistributionData.getPay_time());
        // The raw order type value, not an amount, fills the view with the id tv_paysum.
        viewHolder.setText(R.id.tv_paysum,orderDistributionData.getOrder_type());
        viewHolder.setText(R.id.tv_payway,orderDistributionData.getS_e_time());
    }
}
