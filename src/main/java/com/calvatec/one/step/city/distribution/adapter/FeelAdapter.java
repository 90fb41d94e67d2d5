/*
 * Binds FeeAdapter items to fee_adapter rows, showing a title, an amount prefixed with "￥ " and a
 * switch background that follows the item's selected flag.
 */
package com.calvatec.one.step.city.distribution.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.bean.FeeAdapter;

import java.util.List;

public class FeelAdapter extends BaseQuickAdapter<FeeAdapter,BaseViewHolder> {
    public FeelAdapter(@Nullable List<FeeAdapter> data) {
        super(R.layout.fee_adapter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeeAdapter item) {
        helper.setText(R.id.cccc,item.getTitle());
        // The amount is appended to the prefix as is, so a null amount shows as "￥ null".
        helper.setText(R.id.money,"￥ "+item.getMoney());
        // Selected switch background when isSelected() is true, off background otherwise.
        helper.setBackgroundRes(R.id.status_1_im, item.isSelected()? R.drawable.switch_select : R.drawable.switch_select_off);
    }
}
