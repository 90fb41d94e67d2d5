/*
 * Binds the line items of an order to rows of a popup list, showing an optional store name, the
 * title, the quantity and the price. A flag set from outside decides whether the quantity block is
 * shown on every row.
 */
package com.calvatec.one.step.city.distribution.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.bean.json.OrderDetailsData;

import java.util.List;

public class OrderPerchaseDetailsPopuWindowAdapter extends BaseQuickAdapter<OrderDetailsData,BaseViewHolder> {

    /**
     * This defaults to true, so the lyNum block is visible until setShowAll(false) is called.
     */
    private boolean isShowAll = true;

    public OrderPerchaseDetailsPopuWindowAdapter(@Nullable List<OrderDetailsData> data) {
        super(R.layout.orderbypurchasedetails_popuwindow_item,data);

    }

    /**
     * Only rows bound after the call pick up the new value. Rows already on screen keep their
     * state until they are rebound, for example after notifyDataSetChanged.
     */
    public void setShowAll(boolean showAll){
        isShowAll = showAll;
    }


    @Override
    protected void convert(BaseViewHolder viewHolder, OrderDetailsData orderDetailsData) {
        // A null store id or the string "0" hides the store name, and any other id shows it. Both
        // branches set visibility so that recycled rows stay correct.
        if(orderDetailsData.getStore_id() != null && !orderDetailsData.getStore_id().equals("0")) {
            viewHolder.setText(R.id.tv_store_name, orderDetailsData.getStoreName());
            viewHolder.getView(R.id.tv_store_name).setVisibility(View.VISIBLE);
        }else{
            viewHolder.getView(R.id.tv_store_name).setVisibility(View.GONE);
        }
        viewHolder.setText(R.id.tv_item_title,orderDetailsData.getItem_title());
        // The quantity gets an x prefix and the price a yuan sign, so 3 and 9.9 show as x3 and
        // ￥9.9.
        viewHolder.setText(R.id.tv_item_num,"x"+orderDetailsData.getItem_num());
        viewHolder.setText(R.id.tv_item_price,"￥"+orderDetailsData.getItem_price());

        if (isShowAll){
            viewHolder.getView(R.id.lyNum).setVisibility(View.VISIBLE);
        }else{
            viewHolder.getView(R.id.lyNum).setVisibility(View.GONE);
        }
    }
}
