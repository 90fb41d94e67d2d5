/*
 * Binds deposit records to rows of mywallet_activity_item_3, showing amount and pay time. A refund
 * line appears only for refunded deposits.
 */
package com.calvatec.one.step.city.distribution.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.bean.json.OrderDepositData;

import java.util.List;

public class OrderDepositAdapter extends BaseQuickAdapter<OrderDepositData,BaseViewHolder> {

    public OrderDepositAdapter(@Nullable List<OrderDepositData> data) {
        super(R.layout.mywallet_activity_item_3,data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, OrderDepositData orderDepositData) {
        viewHolder.setText(R.id.tv_paysum,orderDepositData.getAmount());
        viewHolder.setText(R.id.tv_payway,orderDepositData.getPay_time());

        // is_refund is compared as a number. 0 hides the refund line, and any other value shows it
        // with text, so a recycled row never keeps a stale state.
        if(orderDepositData.getIs_refund()==0){

           viewHolder.setVisible(R.id.tv_refund,false);
        }else{
            viewHolder.setVisible(R.id.tv_refund,true);
            // The refund time string fills the %1$s slot of the Chinese template as it comes, with
            // no date formatting.
            viewHolder.setText(R.id.tv_refund,String.format("于%1$s退回钱包",orderDepositData.getRefund_time()));
        }
    }
}
