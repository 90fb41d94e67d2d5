/*
 * Binds FenxiaoData items to fenxiao_adapter rows: a title, an amount prefixed with "￥ " and a
 * switch background chosen by the selected flag.
 */
package com.calvatec.one.step.city.distribution.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.bean.FenxiaoData;

import java.util.List;

public class FenxiaoAdapter extends BaseQuickAdapter<FenxiaoData,BaseViewHolder> {
    public FenxiaoAdapter(@Nullable List<FenxiaoData> data) {
        super(R.layout.fenxiao_adapter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FenxiaoData item) {
        helper.setText(R.id.cccc,item.getTitle());
        // String concatenation means a null amount shows as "￥ null" and not an empty field.
        helper.setText(R.id.money,"￥ "+item.getAmount());
        // Selected switch background when isSelected() is true, off background otherwise.
        helper.setBackgroundRes(R.id.status_1_im, item.isSelected()? R.drawable.switch_select : R.drawable.switch_select_off);
    }
}
