/*
 * Shows one wallet or bill record passed in by the list screen, together with the state of any
 * appeal on it. initView reads the MyWalletData from the "wallet" extra and fills the text fields.
 * It shows the appeal block only when the appeal flag parses to a positive number, and shows the
 * appeal button only when getIs_can_appeal() is 1. Both report controls open AddReportActivity
 * with the record id. A RESULT_OK coming back is passed on to the caller, and this screen then
 * closes.
 */
package com.calvatec.one.step.city.distribution.ui.report;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.adapter.ImgAdapter;
import com.calvatec.one.step.city.distribution.base.BaseActivity;
import com.calvatec.one.step.city.distribution.bean.json.MyWalletData;
import com.calvatec.one.step.city.distribution.widget.RecyclerItemDecoration;

import java.text.SimpleDateFormat;

/**
 * The fields are filled by ReportDetailsActivity$$ViewBinder, so each type and id here must match
 * that binder.
 */
public class ReportDetailsActivity extends BaseActivity {


    @Bind(R.id.tv_order_no)
    TextView tv_order_no;
    @Bind(R.id.ll_back)
    LinearLayout ll_back;
    @Bind(R.id.tv_is_type)
    TextView tv_is_type;
    @Bind(R.id.tv_symbolName)
    TextView tv_symbolName;
    @Bind(R.id.tv_amount)
    TextView tv_amount;
    @Bind(R.id.tv_pay_type)
    TextView tv_pay_type;
    @Bind(R.id.tv_pay_time)
    TextView tv_pay_time;
    @Bind(R.id.tv_remark)
    TextView tv_remark;
    @Bind(R.id.beizhu_tx)
    TextView beizhu_tx;
    @Bind(R.id.youxiao)
    LinearLayout youxiao;
    @Bind(R.id.ll_report)
    LinearLayout ll_report;
    @Bind(R.id.ll_btn_report)
    LinearLayout ll_btn_report;
    @Bind(R.id.btn_report)
    Button btn_report;
    @Bind(R.id.tv_after_cccc)
    TextView tv_after_cccc;
    @Bind(R.id.beizhu)
    LinearLayout beizhu;
    //上诉结果
    @Bind(R.id.tv_status)
    TextView tv_status;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.tv_reason)
    TextView tv_reason;
    @Bind(R.id.tv_des)
    TextView tv_des;
    @Bind(R.id.rv_pic)
    RecyclerView rv_pic;

    /**
     * BaseActivity inflates this layout; every id bound below must exist in it.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_detail;
    }

    @Override
    protected void initToolBar() {

    }

    /**
     * Runs once the views are bound. Each field below relies on the "wallet" extra that
     * ReportListActivity puts into the intent.
     */
    @Override
    protected void initView() {

        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish_Activity(ReportDetailsActivity.this);
            }
        });
        // The record arrives as a Serializable, so MyWalletData must implement Serializable for
        // this cast to succeed.
        Bundle bundle = this.getIntent().getExtras();
        final MyWalletData myWallet = (MyWalletData) bundle.getSerializable("wallet");
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // pay_time is a count of seconds as a string and is multiplied by 1000 to get the
        // milliseconds that SimpleDateFormat expects; for example "100" becomes 100000 ms. This
        // parse has no catch around it.
        tv_pay_time.setText(sf.format(Long.valueOf(Long.valueOf(myWallet.getPay_time())*1000)));
        tv_order_no.setText(myWallet.getOrder_no());
        tv_is_type.setText(myWallet.getIs_type());
        tv_amount.setText(myWallet.getAmount()+"元");
        tv_symbolName.setText(myWallet.getSymbolName());
        tv_pay_type.setText(myWallet.getPay_type());
        tv_remark.setText(myWallet.getRemark());


        // The flag defaults to 0, so a missing or non-numeric is_appeal is treated as "no appeal"
        // and the appeal block is hidden.
        int is_appeal = 0;
        try {
            is_appeal = Integer.parseInt(myWallet.getIs_appeal());
        }catch (Exception e){

        }
        tv_status.setText(myWallet.getIs_appeal_text());
        // Any positive value counts as an appeal. Zero or a negative value hides the block, so its
        // reason, review remark and time are not filled in.
        if (is_appeal > 0){
            ll_report.setVisibility(View.VISIBLE);
            // The appeal time is formatted only when present. If it is not numeric, the catch
            // below shows the raw string instead of a formatted date.
            if (!TextUtils.isEmpty(myWallet.getAppeal_time())){
                try {
                    // Converted from seconds to milliseconds in the same way as pay_time.
                    tv_time.setText(sf.format(Long.valueOf(Long.valueOf(myWallet.getAppeal_time())*1000)));
                }catch (Exception e){
                    tv_time.setText(myWallet.getAppeal_time());
                }

            }
            tv_reason.setText(myWallet.getAppeal_content());
            tv_des.setText(myWallet.getAppeal_review_remark());
        }else{
            ll_report.setVisibility(View.GONE);
        }

        // Lays the appeal photos out in a grid three columns wide. They are loaded whether or not
        // the appeal block is visible.
        ImgAdapter imgAdapter = new ImgAdapter(this);
        rv_pic.setLayoutManager(new GridLayoutManager(this,3));
        rv_pic.addItemDecoration(new RecyclerItemDecoration(15,5,15,5));
        rv_pic.setAdapter(imgAdapter);
        imgAdapter.setPhoto(myWallet.getAppeal_pics());

        // Only the exact value 1 shows the appeal button row; any other value hides it.
        ll_btn_report.setVisibility(myWallet.getIs_can_appeal()==1?View.VISIBLE:View.GONE);
        // The row and the button inside it both start AddReportActivity with the record id under
        // "bill_id" and request code 999.
        ll_btn_report.setOnClickListener(v->{
            Intent intent = new Intent(this,AddReportActivity.class);
            intent.putExtra("bill_id",myWallet.getId());
            this.startActivityForResult(intent,999);
        });
        findViewById(R.id.btn_report).setOnClickListener(v->{
            Intent intent = new Intent(this,AddReportActivity.class);
            intent.putExtra("bill_id",myWallet.getId());
            this.startActivityForResult(intent,999);
        });
    }

    /**
     * Any child returning RESULT_OK passes RESULT_OK back to this screen's caller and closes the
     * screen; the request code is not checked. The list screen reloads when it receives that
     * result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==RESULT_OK){
                setResult(RESULT_OK);
            finish();
        }
    }

}
