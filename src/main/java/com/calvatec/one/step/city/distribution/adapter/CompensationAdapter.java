/*
 * Binds OrderData items to compensation rows, writing labelled order fields into text views and
 * registering the accept and refuse buttons for child clicks. The is_compensate flag picks between
 * two row states: "1" shows the declaration block with audit state, audit remark and reason and
 * hides the accept/refuse area, while any other value, empty or null, does the reverse.
 */
package com.calvatec.one.step.city.distribution.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.bean.json.OrderData;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class CompensationAdapter extends BaseQuickAdapter<OrderData, BaseViewHolder> {
    private Calendar c = Calendar.getInstance();
    private SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");

    public CompensationAdapter(@Nullable List<OrderData> data) {
        super(R.layout.item_compensation, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderData item) {
        // Taps on these two buttons reach the adapter's child click listener with the button id
        // and row position, so the host can tell accept from refuse.
        helper.addOnClickListener(R.id.bt_accept);
        helper.addOnClickListener(R.id.bt_refuse);
        helper.setText(R.id.txtOrder, "订单编号：" + item.getOrder_no());
        helper.setText(R.id.txtTime, "服务时间：" + item.getAccept_time());
        // A null or empty type name hides the type line; both branches set visibility because a
        // recycled row may arrive with either state.
        if (TextUtils.isEmpty(item.getTypeName())) {
            helper.setVisible(R.id.txtType, false);
        } else {
            helper.setVisible(R.id.txtType, true);
            helper.setText(R.id.txtType, "服务类型：" + item.getTypeName());
        }
        helper.setText(R.id.txtProject, "服务项目：" + item.getCharging());
        helper.setText(R.id.txtAddress, "服务地址：" + item.getServiceAddress());
        helper.setText(R.id.tv_tip_amount, "费用：" + item.getTotal_amount());
        helper.setText(R.id.txtName, "服务用户：" + item.getNickname());
        helper.setText(R.id.tv_appointment_time, item.getGoods_amount());
        // The empty check comes first, so a null flag falls to the else branch instead of throwing
        // on equals.
        if(!TextUtils.isEmpty(item.getIs_compensate()) && item.getIs_compensate().equals("1")) {
            helper.setVisible(R.id.line1, true);
            helper.setVisible(R.id.lyState, true);
            helper.setVisible(R.id.ll_exchange, false);
            helper.setText(R.id.txtState, "申报状态：" + item.getAudit());
            helper.setText(R.id.txtRemark, "审核原因：" + item.getAudit_remark());
            helper.setText(R.id.txtReason, "申报原因：" + item.getReason());
        } else {
            helper.setVisible(R.id.line1, false);
            helper.setVisible(R.id.lyState, false);
            helper.setVisible(R.id.ll_exchange, true);
        }
    }
}
