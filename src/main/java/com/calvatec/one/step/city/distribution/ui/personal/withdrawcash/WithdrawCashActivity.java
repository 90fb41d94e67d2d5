/*
 * Lets a user withdraw balance to a bank card in two round trips. A tap on the withdrawal row
 * validates the amount against the cached login balance and asks the presenter for the bound card.
 * getBankSuccess stores the card id and amount and opens a confirmation sheet, whose button 1
 * sends the withdrawal with those stored values. Success opens a status screen carrying the
 * amount, and a missing card opens the bank card screen instead.
 */
package com.calvatec.one.step.city.distribution.ui.personal.withdrawcash;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.calvatec.one.step.city.distribution.Constant;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.base.BaseActivity;
import com.calvatec.one.step.city.distribution.bean.json.BankData;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;
import com.calvatec.one.step.city.distribution.ui.personal.WithdrawOrRechargeStateActivity;
import com.calvatec.one.step.city.distribution.ui.personal.changebankcard.ChangeBankCardActivity;
import com.calvatec.one.step.city.distribution.utils.CheckUtils;
import com.calvatec.one.step.city.distribution.utils.ToastUtils;
import com.calvatec.one.step.city.distribution.widget.WithdrawOrRechargePopuwindow;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 提现到银行卡
 */

public class WithdrawCashActivity extends BaseActivity<WithdrawCashPresenter> implements View.OnClickListener, WithdrawOrRechargePopuwindow.OnActionSheetSelected, DialogInterface.OnCancelListener, WithdrawCashContract.View {
    @Bind(R.id.ll_back)
    LinearLayout ll_back;
    @Bind(R.id.ll_withdraw_unionpay)
    LinearLayout ll_with_unionpay;

    @Bind(R.id.et_money)
    EditText et_money;
    @Bind(R.id.tv_most_money)
    TextView tv_most_money;

    /**
     * Both are set only in getBankSuccess and read by onClick(int) and withdrawSuccess, so they
     * stay empty until a card has been fetched.
     */
    private String BankCardId = "";
    private String money = "";

    @Override
    public void initView() {
        // Reads the balance from the login data held in Constant, which must be populated before
        // this screen opens.
        tv_most_money.setText("可提现金额" + ":" + Constant.loginResponseData.getEmployee().getBalance() + "元");
    }


    @OnClick({R.id.ll_back, R.id.ll_withdraw_unionpay})
    @Override
    public void onClick(View v) {
        String input = et_money.getText().toString().trim();
        switch (v.getId()) {
            case R.id.ll_back:
                finish_Activity(this);
                break;

            case R.id.ll_withdraw_unionpay:
                // Checks run in order and stop at the first failure, so the float comparison is
                // reached only after the input passes both CheckUtils tests. Example: with balance
                // "100.5", input "120" gives 100.5 < 120 and shows the over-balance toast, while
                // input "80" passes and requests the card.
                if ("".equals(input) || "0".equals(input)) {
                    ToastUtils.showSingleToast("请输入金额");
                } else if (!CheckUtils.isMoney(input)) {
                    ToastUtils.showSingleToast("请输入正确的金额格式");
                } else if (!CheckUtils.isNumber(input)) {
                    ToastUtils.showSingleToast("请输入整数的金额");
                } else if (Float.parseFloat(Constant.loginResponseData.getEmployee().getBalance()) < Float.parseFloat(input)) {
                    ToastUtils.showSingleToast("提现金额不能大于余额,请重新输入");
                } else {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("auth", Constant.getAuth());
                    mPresenter.getBank(params);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }

    @Override
    public void onClick(int whichButton) {
        switch (whichButton) {
            // Only button index 1 submits, and other indices send no request.
            case 1:
                Map<String, RequestBody> params = new HashMap<String, RequestBody>();
                params.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
                params.put("amount", RequestBody.create(MediaType.parse("multipart/form-data"), money));
                params.put("bankId", RequestBody.create(MediaType.parse("multipart/form-data"), BankCardId));
                mPresenter.withdeaw(params);
                break;
        }
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.withdraw_cash_activity;
    }

    @Override
    public void getBankSuccess(BaseResult<BankData> result) {
        BankData info = result.getInfo();
        // Splits the card number before its last four characters, e.g. "6222000012345678" gives
        // "622200001234" and "5678" for the sheet to show separately; a number shorter than four
        // characters makes substring throw.
        String no1 = info.getNo().substring(0, info.getNo().length() - 4);
        String no2 = info.getNo().substring(info.getNo().length() - 4, info.getNo().length());

        String bank = info.getBank();
        BankCardId = info.getId();
        // Captured now so the amount sent on confirmation is the one shown in the sheet, even if
        // the field is edited afterwards.
        money = et_money.getText().toString().trim();

        WithdrawOrRechargePopuwindow.showSheet(this, this, this, "提现到银行卡", bank, no1, no2, "提现", et_money.getText().toString().trim());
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
    public void getBankFail(String msg) {
        // An exact match on this server message opens the bank card screen with NOBANKCARD set to
        // "1", and any other message is only shown as a toast. Withdrawal failures also arrive
        // here from the presenter, so the same rule applies to them.
        if (msg.equals("银行卡不存在")) {
            Bundle bundle = new Bundle();
            bundle.putString("NOBANKCARD", "1");
            startActivity(ChangeBankCardActivity.class, bundle);
        } else {
            ToastUtils.showSingleToast(msg);
        }
    }

    @Override
    public void withdrawSuccess(BaseResult result) {
        Bundle bundle = new Bundle();
        bundle.putString("money", money);
        bundle.putString("type", "withdraw");
        startActivity(WithdrawOrRechargeStateActivity.class, bundle);
    }
}
