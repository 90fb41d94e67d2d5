/*
 * Binds OrderAnnualFeeData items to the wallet item layout, reusing its views: title in the
 * pay-time view, last time in the pay-sum view and status text in the pay-way view.
 */
package com.calvatec.one.step.city.distribution.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.bean.json.OrderAnnualFeeData;

import java.util.List;

public class FenxiaoSonAdapter  extends BaseQuickAdapter<OrderAnnualFeeData,BaseViewHolder> {
    public FenxiaoSonAdapter(@Nullable List<OrderAnnualFeeData> data) {
        super(R.layout.mywallet_activity_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderAnnualFeeData item) {
        helper.setText(R.id.tv_paytime,item.getTitle());
        helper.setText(R.id.tv_paysum,item.getLast_time());
        helper.setText(R.id.tv_payway,item.getStatus_text());
    }
}
