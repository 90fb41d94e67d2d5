/*
 * Shows the result screen after a withdrawal, a recharge, a purchase or a deposit payment,
 * choosing labels and visible rows from the intent extras. initView branches on the "type" extra.
 * For "recharge" it then checks the boolean flags "fx", "yj" and "nf" in that order. For a plain
 * recharge it works out the new balance and writes it to App, to the logged-in employee data and
 * back into the intent. Both back controls open MainActivity.
 */
package com.calvatec.one.step.city.distribution.ui.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.calvatec.one.step.city.distribution.App;
import com.calvatec.one.step.city.distribution.Constant;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.base.BaseActivity;
import com.calvatec.one.step.city.distribution.ui.main.MainActivity;

import java.text.DecimalFormat;

public class WithdrawOrRechargeStateActivity extends BaseActivity implements View.OnClickListener{
    @Bind(R.id.ll_back)
    LinearLayout ll_back;
    @Bind(R.id.bt_back)
    Button bt_back;

    @Bind(R.id.tv_type)
    TextView tv_type;
    @Bind(R.id.tv_money)
    TextView tv_money;

    @Bind(R.id.tv_all_money)
    TextView tv_all_money;
    @Bind(R.id.tv_type1)
    TextView tv_type1;
    @Bind(R.id.tv_balance)
    TextView tv_balance;
    @Bind(R.id.ll_1)
    LinearLayout ll_1;

    @Override
    public int getLayoutId() {
        return R.layout.withdraw_recharge_state;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initView() {
        // When the intent has no extras, nothing is changed and the layout's default texts stay.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String money = bundle.getString("money");
            String type = bundle.getString("type");
            boolean type_ = bundle.getBoolean("nf", false);
            boolean type_sj = bundle.getBoolean("yj", false);
            boolean type_fx = bundle.getBoolean("fx", false);

            // The extras must carry "type", because it is compared without a null check. A value
            // other than "withdraw" or "recharge" leaves the layout untouched.
            if (type.equals("withdraw")) {
                tv_type.setText("提现金额");
                tv_type1.setText("提现成功");
                tv_money.setText("￥" + money+"（元）");
                tv_all_money.setText(Constant.loginResponseData.getEmployee().getTotal_balance()+"（元）");


            }
            if (type.equals("recharge")) {
                // Only the first true flag applies. For example, with both fx and yj set, the
                // purchase layout is shown.
                if(type_fx){  //商品购买
                    tv_balance.setVisibility(View.GONE);
                    tv_type1.setText("购买成功");
                    tv_type.setText("购买模块");
                    tv_all_money.setVisibility(View.GONE);
                    // In a purchase, the amount row shows the module name from Constant.fx_name
                    // instead of a sum.
                    tv_money.setText(Constant.fx_name);
                }else if(type_sj){
                    tv_balance.setVisibility(View.GONE);
                    tv_type1.setText("押金缴纳成功");
                    ll_1.setVisibility(View.GONE);
                }
                //普通缴纳
                else if(type_){
                    tv_balance.setVisibility(View.GONE);
                    tv_type1.setText("成功");
                    tv_type.setText("缴纳类型");
                    tv_all_money.setVisibility(View.GONE);
                    // Shows the "name" extra, or an empty string when it is absent.
                    tv_money.setText(bundle.getString("name",""));
                }
                else {
                    tv_type.setText("充值金额");
                    tv_type1.setText("充值成功");
                    tv_money.setText("￥" + money+"（元）");
                    // An existing balance_after is shown as is, so the balance is computed only
                    // once per intent.
                    String money_4 = bundle.getString("balance_after");
                    // Adds the recharged amount to App's stored money. For example, "12.50" plus
                    // "7.5" gives 20.0, formatted as "20.00". Storing the result as balance_after
                    // keeps a later initView on the same intent from adding the amount again. Both
                    // strings must parse as doubles.
                    if (money_4 == null) {
                    App app = App.getApp();
                    double money_1 = Double.parseDouble(app.getMoney());
                    double money_2 = Double.parseDouble(money);
                    DecimalFormat df = new DecimalFormat("0.00");
                    double money_3 = money_1 + money_2;
                    money_4 = df.format(money_3);
                    App.getApp().setMoney(money_4);
                    Constant.loginResponseData.getEmployee().setTotal_balance(df.format(money_3));
                    getIntent().putExtra("balance_after", money_4);
                    }
                    tv_all_money.setText(money_4+"（元）");

                }
            }


        }

    }

    /**
     * Both ids lead to MainActivity through BaseActivity's startActivity(Class).
     */
    @OnClick({R.id.ll_back, R.id.bt_back})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                startActivity(MainActivity.class);
                break;
            case R.id.ll_back:
                startActivity(MainActivity.class);
                break;
        }
    }
}
