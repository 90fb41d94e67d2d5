/*
 * Receives the payment result that the WeChat SDK hands back, then either shows a success screen
 * or closes on failure or cancel. initView creates the IWXAPI with Constant.APP_ID and passes the
 * launching intent to handleIntent, which calls back onResp. onNewIntent does the same for an
 * intent delivered to a running instance. onResp picks its texts from the Constant flags fx, yj
 * and nf. When none of them is set, it treats the payment as a top-up and adds it to the balance
 * held in App and in Constant.loginResponseData. The two back controls leave the page through
 * onClick.
 */
package com.calvatec.one.step.city.distribution.wxapi;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.calvatec.one.step.city.distribution.App;
import com.calvatec.one.step.city.distribution.Constant;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.base.BaseActivity;
import com.calvatec.one.step.city.distribution.ui.main.MainActivity;
import com.calvatec.one.step.city.distribution.utils.ToastUtils;

import java.text.DecimalFormat;

/**
 * 此类用于处理微信支付后回调
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler, View.OnClickListener {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    /**
     * Created in initView and reused by onNewIntent, so onNewIntent depends on initView having run
     * first.
     */
    private IWXAPI api;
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
    protected void initToolBar() {

    }

    /**
     * 启动此页面用来显示充值/缴纳/购买成功
     */
    @Override
    protected int getLayoutId() {
        return R.layout.withdraw_recharge_state;
    }

    @Override
    protected void initView() {
        api = WXAPIFactory.createWXAPI(this, Constant.APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so the balance_after extra that onResp
        // reads and writes belongs to the latest result.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from the SDK are only logged.
        Log.e("JJJ", "进来了");
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e("JJJ", "进来了");
        // Only pay responses are handled; responses of any other type leave the screen unchanged.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (resp.errCode) {
                // errCode 0 is success, -1 is an error and -2 is a user cancel; any other code
                // matches no case and does nothing.
                case 0:
                    // The first true flag wins, checked in the order fx, yj, nf; if none is set,
                    // the result is shown as a balance top-up.
                    if (Constant.fx){
                        tv_balance.setVisibility(View.GONE);
                        tv_type1.setText("购买成功");
                        tv_type.setText("购买模块");
                        tv_all_money.setVisibility(View.GONE);
                        tv_money.setText(Constant.fx_name);
                    }else if (Constant.yj){
                        tv_balance.setVisibility(View.GONE);
                        tv_type1.setText("押金缴纳成功");
                        // In this branch ll_1 is hidden and no amount text is set.
                        ll_1.setVisibility(View.GONE);
                    }else if (Constant.nf){
                        tv_balance.setVisibility(View.GONE);
                        tv_type1.setText("成功");
                        tv_type.setText("缴纳类型");
                        tv_all_money.setVisibility(View.GONE);
                        tv_money.setText(Constant.nf_name);
                    }else{
                        tv_type.setText("充值金额");
                        tv_type1.setText("充值成功");
                        //将充值金额add到自己的余额中
                        App app = App.getApp();
                        String money = app.getMoney();
                        String addmoney = app.getAddmoney();
                        String balance = getIntent().getStringExtra("balance_after");
                        // balance_after, cached in the intent, keeps the top-up from being counted
                        // twice: if onResp runs again with this intent, the stored total is shown
                        // instead of adding addmoney once more.
                        if (balance == null) {
                        // Example: money "10.50" and addmoney "20" give 30.5, which is formatted
                        // as "30.50". A null or non-numeric value in either string throws here.
                        double v1 = Double.parseDouble(money);
                        double v2 = Double.parseDouble(addmoney);
                        DecimalFormat df = new DecimalFormat("0.00");
                        double v = v1 + v2;
                        app.setMoney(df.format(v));//把总余额设置给全局变量进行保存
                        // Keeps the user object's total in step with the copy in App.
                        Constant.loginResponseData.getEmployee().setTotal_balance(df.format(v));//把更新过的余额设给用户对象
                        balance = df.format(v);
                        getIntent().putExtra("balance_after", balance);
                        }
                        // tv_all_money shows the new total and tv_money shows the amount just
                        // added.
                        tv_all_money.setText(balance + "（元）");
                        tv_money.setText("￥" + addmoney + "（元）");
                    }

                    break;
                case -1:
                    ToastUtils.showSingleToast("支付失败");
                    // finish closes the page after the toast, so failure and cancel never show the
                    // result layout.
                    finish();
                    break;
                case -2:
                    ToastUtils.showSingleToast("用户取消了支付");
                    finish();
                    break;
            }
        }
    }


    @Override
    @OnClick({R.id.ll_back, R.id.bt_back})
    public void onClick(View view) {
        // ll_back closes only this page through finish_Activity, while bt_back opens MainActivity.
        switch (view.getId()) {
            case R.id.ll_back://返回
                finish_Activity(this);
                break;
            case R.id.bt_back://返回首页
                startActivity(MainActivity.class);
                break;
        }
    }
}
