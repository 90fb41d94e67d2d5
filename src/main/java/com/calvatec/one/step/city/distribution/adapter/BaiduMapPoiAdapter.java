/*
 * Binds BaiduPoiData items to rows of the baidu_map_item layout, each row showing the place name
 * and the address.
 */
package com.calvatec.one.step.city.distribution.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.bean.json.BaiduPoiData;

import java.util.List;

public class BaiduMapPoiAdapter extends BaseQuickAdapter<BaiduPoiData,BaseViewHolder> {
    public BaiduMapPoiAdapter(@Nullable List<BaiduPoiData> data) {
        super(R.layout.baidu_map_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaiduPoiData item) {
        // Both fields are set on every bind, so a recycled row never keeps the previous item's
        // text.
        helper.setText(R.id.tv_name,item.getName());
        helper.setText(R.id.tv_addres,item.getAdress());
    }
}
