/*
 * Binds MyPointsData entries to rows of the wallet item layout, reusing its views: add time in the
 * pay-time view, score in the pay-sum view and remark in the pay-way view.
 */
package com.calvatec.one.step.city.distribution.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.bean.json.MyPointsData;

import java.util.List;

public class MyPointsAdapter extends BaseQuickAdapter<MyPointsData,BaseViewHolder> {
    public MyPointsAdapter( @Nullable List<MyPointsData> data) {
        super(R.layout.mywallet_activity_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyPointsData item) {
        helper.setText(R.id.tv_paytime,item.getAdd_time());
        helper.setText(R.id.tv_paysum,item.getScore());
        helper.setText(R.id.tv_payway,item.getRemark());
    }
}
