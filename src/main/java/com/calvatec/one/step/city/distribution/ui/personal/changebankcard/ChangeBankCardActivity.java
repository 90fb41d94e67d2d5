/*
 * Collects a name, card number and bank name and submits them to add or replace the user's bank
 * card. Submit checks the inputs in a fixed order and stops at the first problem with a toast.
 * Valid input is sent to the presenter as multipart form parts together with the auth token. A
 * success toasts the server message and closes the screen, while a failure only toasts, leaving
 * the input in place for another try.
 */
package com.calvatec.one.step.city.distribution.ui.personal.changebankcard;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.calvatec.one.step.city.distribution.Constant;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.base.BaseActivity;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;
import com.calvatec.one.step.city.distribution.utils.CheckUtils;
import com.calvatec.one.step.city.distribution.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ChangeBankCardActivity extends BaseActivity<ChangebankCardPresenter> implements ChangeBankCardContract.View, View.OnClickListener {
    @Bind(R.id.ll_back)
    LinearLayout ll_back;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_card_num)
    TextView tv_card_num;
    @Bind(R.id.tv_bank)
    TextView tv_bank;
    @Bind(R.id.bt_submit)
    Button bt_submit;
    @Bind(R.id.tv_title)
    TextView tv_title;

    @Override
    public int getLayoutId() {
        return R.layout.change_bank_card_activity;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initView() {
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish_Activity(ChangeBankCardActivity.this);
            }
        });
        // Any extras switch the title to "Bind bank card", and the NOBANKCARD key's value is never
        // read. BankCardActivity's missing-card path passes a bundle, while its confirm path does
        // not.
        if (getIntent().getExtras() != null) {
            tv_title.setText("绑定银行卡");
        }
    }

    /**
     * The success message comes from the server and is shown before the screen closes.
     */
    @Override
    public void addBankSuccess(BaseResult baseResult) {
        ToastUtils.showSingleToast(baseResult.getMessage());
        finish_Activity(ChangeBankCardActivity.this);
    }

    @Override
    public void showLoading() {
        startProgressDialog("正在加载中....");
    }

    @Override
    public void hideLoading() {
        stopProgressDialog();
    }

    @Override
    public void addBankFail(String errorMsg) {
        ToastUtils.showSingleToast(errorMsg);
    }

    @Override
    @OnClick({R.id.bt_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_submit:
                // Values are trimmed first, so input made only of spaces counts as empty. The
                // checks run in order: name, card number present, card number valid per
                // CheckUtils.checkBankCard, then bank. For example, an empty name with an empty
                // number reports only the name.
                String name = tv_name.getText().toString().trim();
                String card_num = tv_card_num.getText().toString().trim();
                String bank = tv_bank.getText().toString().trim();
                if ("".equals(name)) {
                    ToastUtils.showSingleToast("请输入姓名");
                    return;
                }
                if ("".equals(card_num)) {
                    ToastUtils.showSingleToast("请输入银行卡号");
                    return;
                }

                if (!CheckUtils.checkBankCard(card_num)) {
                    ToastUtils.showSingleToast("请输入银行卡号正确的银行卡号");
                    return;
                }

                if ("".equals(bank)) {
                    ToastUtils.showSingleToast("请输入所属银行");
                    return;
                }

                // Each value becomes a text part with a multipart/form-data media type, keyed as
                // the API expects: auth, no, name and bank.
                Map<String, RequestBody> map = new HashMap<>();
                map.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
                map.put("no", RequestBody.create(MediaType.parse("multipart/form-data"), card_num));
                map.put("name", RequestBody.create(MediaType.parse("multipart/form-data"), name));
                map.put("bank", RequestBody.create(MediaType.parse("multipart/form-data"), bank));
                mPresenter.addBank(map);
                break;
        }
    }
}
