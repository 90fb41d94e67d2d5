/*
 * Shows the user's bound bank card and offers to change it. On setup the screen asks the presenter
 * for the card. A success shows the bank name and splits the card number across two text views. If
 * the server reports that no card exists, the screen opens the change screen in bind mode and
 * closes itself. Any other failure is shown as a toast. The submit button opens a confirm popup
 * that shows the bank name and leads to ChangeBankCardActivity.
 */
package com.calvatec.one.step.city.distribution.ui.personal.bank;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.calvatec.one.step.city.distribution.Constant;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.base.BaseActivity;
import com.calvatec.one.step.city.distribution.bean.json.BankData;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;
import com.calvatec.one.step.city.distribution.ui.personal.changebankcard.ChangeBankCardActivity;
import com.calvatec.one.step.city.distribution.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as both the click handler for the submit button and the view that BankCardPresenter reports
 * to.
 */
public class BankCardActivity extends BaseActivity<BankCardPresenter> implements View.OnClickListener, BankCardContract.View {

    @Bind(R.id.ll_back)
    LinearLayout ll_back;
    @Bind(R.id.bt_submit)
    Button bt_sumit;
    @Bind(R.id.tv_bank_card_name)
    TextView tv_bank_card_name;
    @Bind(R.id.tv_bank_card_num_pass)
    TextView tv_bank_card_num_pass;
    @Bind(R.id.tv_bank_card_num)
    TextView tv_bank_card_num;

    private PopupWindow popupWindow;
    private int bank = 0;
    /**
     * Set only by getBankSuccess; the popup reads it, so if it opens before a card has loaded it
     * shows an empty name.
     */
    private String bankName = "";

    @Override
    public int getLayoutId() {
        return R.layout.bank_card_activity;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initView() {
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish_Activity(BankCardActivity.this);
            }
        });
        // The request carries only the auth token; its result comes back through getBankSuccess or
        // getBankFail.
        Map<String, String> map = new HashMap<>();
        map.put("auth", Constant.getAuth());
        mPresenter.getBank(map);
    }

    @Override
    @OnClick({R.id.bt_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_submit:
                showPopuWindow();
                break;
        }
    }

    /**
     * Builds a new popup on every tap. The local popupWindow is captured by the three listeners
     * below, so each one dismisses the popup it belongs to.
     */
    public void showPopuWindow() {
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupwindow_calendar = mLayoutInflater.inflate(R.layout.bank_card_activity_popuwindow,
                null);

        // The content view must be focusable in touch mode to receive key events, which the
        // back-key listener below relies on.
        popupwindow_calendar.setFocusable(true);
        popupwindow_calendar.setFocusableInTouchMode(true);

        //popupWindow弹出框
        final PopupWindow popupWindow = new PopupWindow(popupwindow_calendar, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // A focusable popup takes input focus from the activity, so the back key is delivered to
        // the popup content rather than closing the activity.
        popupWindow.setFocusable(true);
        //点击外部不消失
        popupWindow.setOutsideTouchable(false);

        //点击取消
        TextView tv_cancle = popupwindow_calendar.findViewById(R.id.tv_cancle);
        //点击确定
        TextView tv_sure = popupwindow_calendar.findViewById(R.id.tv_sure);
        //名称

        TextView tv_bank_name = popupwindow_calendar.findViewById(R.id.tv_bank_name);

        //显示数据

        tv_bank_name.setText(bankName);


        //确定，进入更换银行卡页面
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the change screen without a bundle, so that screen keeps its layout's
                // default title.
                startActivity(ChangeBankCardActivity.class);
                popupWindow.dismiss();
            }
        });
        //取消
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        //返回键
        popupwindow_calendar.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consuming only the back key closes the popup and stops the activity from
                // handling it; other keys return false and pass on.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        // bt_sumit only supplies the window to attach to; the popup is centred in that window with
        // no offset.
        popupWindow.showAtLocation(bt_sumit, Gravity.CENTER, 0, 0);
    }

    @Override
    public void getBankSuccess(BaseResult<BankData> baseResult) {
        BankData bankData = baseResult.getInfo();
        bankName = bankData.getBank();
        tv_bank_card_name.setText(bankData.getBank());
        // Splits the card number before its last four characters. For example, 6222020200001234
        // gives 622202020000 and 1234. The number must have at least four characters, or substring
        // throws.
        String str3 = bankData.getNo().substring(0, bankData.getNo().length() - 4);
        String str4 = bankData.getNo().substring(bankData.getNo().length() - 4, bankData.getNo().length());
        tv_bank_card_num_pass.setText(str3);
        tv_bank_card_num.setText(str4);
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
    public void getBankFail(String errorMsg) {
        // Only an exact match of this server message ("bank card does not exist") switches to
        // binding a new card. The bundle makes ChangeBankCardActivity show its bind title, and
        // this screen is then closed.
        if (errorMsg.equals("银行卡不存在")) {
            bank = 1;
            Bundle bundle = new Bundle();
            bundle.putString("NOBANKCARD", "1");
            startActivity(ChangeBankCardActivity.class, bundle);
            finish_Activity(BankCardActivity.this);
        } else {
            ToastUtils.showSingleToast(errorMsg);
        }
    }
}
