/*
 * Shows one record in detail and picks one of four ways to fill the screen from boolean flags in
 * the launching intent's extras. "fx" and "nf" read the record as OrderAnnualFeeData and "yj"
 * reads it as OrderDepositData. With no flag set, the record is read as a MyWalletData row, which
 * is how MyWalletActivity opens this screen. The record always sits under the "wallet" key, so the
 * caller's flags must match the object's type or the cast fails. Each branch fills the shared text
 * views and hides the rows its record type lacks.
 */
package com.calvatec.one.step.city.distribution.ui.personal.mywallet;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.base.BaseActivity;
import com.calvatec.one.step.city.distribution.bean.json.MyWalletData;
import com.calvatec.one.step.city.distribution.bean.json.OrderAnnualFeeData;
import com.calvatec.one.step.city.distribution.bean.json.OrderDepositData;

import java.text.SimpleDateFormat;

public class MyWalletDetailsActivity extends BaseActivity {
    @Bind(R.id.tv_order_no)
    TextView tv_order_no;//流水号

    @Bind(R.id.ll_back)
    LinearLayout ll_back;//返回

    @Bind(R.id.tv_is_type)
    TextView tv_is_type;//来源类型

    @Bind(R.id.tv_symbolName)
    TextView tv_symbolName;//来源描述

    @Bind(R.id.tv_amount)
    TextView tv_amount;//金额

    @Bind(R.id.tv_pay_type)
    TextView tv_pay_type;//支付方式

    @Bind(R.id.tv_pay_time)
    TextView tv_pay_time;//交易时间

    @Bind(R.id.tv_after_amount)
    TextView tv_after_amount;//交易后余额

    @Bind(R.id.tv_remark)
    TextView tv_remark;//备注

    @Bind(R.id.beizhu_tx)
    TextView beizhu_tx;

    @Bind(R.id.yue)
    LinearLayout yue;

    @Bind(R.id.youxiao)
    LinearLayout youxiao;

    @Bind(R.id.tv_after_cccc)
    TextView tv_after_cccc;

    @Bind(R.id.beizhu)
    LinearLayout beizhu;

    @Bind(R.id.tv_title)
    TextView tv_title;

    @Override
    protected int getLayoutId() {
        return R.layout.mywallet_details_activity;
    }

    @Override
    protected void initToolBar() {

    }

    @Override
    protected void initView() {
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish_Activity(MyWalletDetailsActivity.this);
            }
        });
        // A flag that is absent reads as false, so a caller that sets none lands in the last
        // branch.
        Bundle bundle = getIntent().getExtras();
        boolean isYj = bundle.getBoolean("yj", false);
        boolean isFx = bundle.getBoolean("fx", false);
        boolean isNf = bundle.getBoolean("nf", false);
        // The flags are checked in this order, so if several are set, fx wins over yj and yj wins
        // over nf.
        if (isFx) {
            OrderAnnualFeeData orderAnnualFeeData = (OrderAnnualFeeData) bundle.getSerializable("wallet");
            tv_title.setText("购买模块详情");
            tv_pay_time.setText(orderAnnualFeeData.getPay_time());
            tv_order_no.setText(orderAnnualFeeData.getOrder_no());
            tv_is_type.setText(orderAnnualFeeData.getOrder_type());
            tv_amount.setText(orderAnnualFeeData.getAmount() + "元");
            tv_pay_type.setText(orderAnnualFeeData.getPay_type());
            // Order records have no balance-after value, so that row is hidden, and the row
            // holding tv_after_cccc is shown instead, filled from getS_e_time.
            yue.setVisibility(View.GONE);
            youxiao.setVisibility(View.VISIBLE);
            tv_after_cccc.setText(orderAnnualFeeData.getS_e_time());
            beizhu.setVisibility(View.GONE);
        } else if (isYj) {
            OrderDepositData bonusData = (OrderDepositData) bundle.getSerializable("wallet");
            tv_title.setText("押金详情");
            tv_order_no.setText(bonusData.getOrder_no());
            tv_is_type.setText("押金");
            tv_pay_type.setText(bonusData.getPay_type());
            tv_pay_time.setText(bonusData.getPay_time());
            // An is_refund of 0 hides the remark row. Any other value puts the refund time into
            // the formatted remark in red and relabels the row with beizhu_tx.
            if (bonusData.getIs_refund() == 0) {
                tv_remark.setText("");
                beizhu.setVisibility(View.GONE);
            } else {
                tv_remark.setText(String.format("于%1$s退回钱包", bonusData.getRefund_time()));
                tv_remark.setTextColor(Color.RED);
                beizhu_tx.setText("退回");
            }
            // Unlike the other branches, this amount is shown without the "元" suffix.
            tv_amount.setText(bonusData.getAmount());
            yue.setVisibility(View.GONE);
        } else if (isNf) {
            OrderAnnualFeeData orderAnnualFeeData = (OrderAnnualFeeData) bundle.getSerializable("wallet");
            tv_title.setText("支付详情");
            tv_pay_time.setText(orderAnnualFeeData.getPay_time());
            tv_order_no.setText(orderAnnualFeeData.getOrder_no());
            tv_is_type.setText(orderAnnualFeeData.getIs_type());
            tv_amount.setText(orderAnnualFeeData.getAmount() + "元");
            tv_pay_type.setText(orderAnnualFeeData.getPay_type());
            tv_remark.setVisibility(View.GONE);
            yue.setVisibility(View.GONE);
            youxiao.setVisibility(View.VISIBLE);
            tv_after_cccc.setText(orderAnnualFeeData.getS_e_time());
            beizhu.setVisibility(View.GONE);
        } else {
            MyWalletData walletData = (MyWalletData) bundle.getSerializable("wallet");
            // The formatter uses the device's default time zone and locale.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // pay_time is a string count of seconds, scaled to milliseconds for the formatter,
            // e.g. "60" becomes 60000; a non-numeric value makes Long.valueOf throw here.
            long time = Long.valueOf(walletData.getPay_time()) * 1000;
            tv_pay_time.setText(simpleDateFormat.format(time));
            tv_order_no.setText(walletData.getOrder_no());
            tv_is_type.setText(walletData.getIs_type());
            tv_after_amount.setText(walletData.getAfter_amount());
            tv_amount.setText(walletData.getAmount() + "元");
            tv_symbolName.setText(walletData.getSymbolName());
            tv_pay_type.setText(walletData.getPay_type());
            tv_remark.setText(walletData.getRemark());
        }
    }
}
