/*
 * Turns each order status entry into a timeline row with the date, the time to the minute, and the
 * explanation text.
 */
package com.calvatec.one.step.city.distribution.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.bean.json.OrderStatusData;

import java.util.List;

public class OrderStatusAdapter extends BaseQuickAdapter<OrderStatusData,BaseViewHolder> {

    public OrderStatusAdapter(@Nullable List<OrderStatusData> data) {
        super(R.layout.order_details_status_item,data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, OrderStatusData orderStatusData) {

        String add_time = orderStatusData.getAdd_time();
        // add_time must hold a date, one space, then hours:minutes:seconds. For example, "D
        // 08:30:15" gives "D" and "08:30", and the seconds are dropped. A value with no space or
        // no colon throws ArrayIndexOutOfBoundsException.
        String[] split_data = add_time.split(" ");
        String data = split_data[0];
        String[] split_time = split_data[1].split(":");
        viewHolder.setText(R.id.tv_data,data);
        viewHolder.setText(R.id.tv_time,split_time[0]+":"+split_time[1]);
        viewHolder.setText(R.id.tv_express,orderStatusData.getExplain());
    }
}
