/*
 * Runs the recharge and payment screen in four modes: the nf, fx or yj intent flag, or a plain
 * top-up of a typed amount when none is set. initView adapts the layout and asks the presenter for
 * that mode's configuration, whose callbacks fill a selection list and keep the chosen row in
 * mData or mFeeAdapter. A tap on the Alipay, WeChat or balance row stores payType and sends the
 * mode's order request. rechargeSuccess then either opens the result screen for a balance payment,
 * or sends a pay request with the returned order number. paySuccess passes the reply to the Alipay
 * SDK on a worker thread or to the WeChat SDK, and the Alipay result comes back to mHandler on the
 * main thread.
 */
package com.calvatec.one.step.city.distribution.ui.personal.recharge;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.calvatec.one.step.city.distribution.App;
import com.calvatec.one.step.city.distribution.Constant;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.adapter.FeelAdapter;
import com.calvatec.one.step.city.distribution.adapter.FenxiaoAdapter;
import com.calvatec.one.step.city.distribution.base.BaseActivity;
import com.calvatec.one.step.city.distribution.bean.BaseRows;
import com.calvatec.one.step.city.distribution.bean.FeeAdapter;
import com.calvatec.one.step.city.distribution.bean.FenxiaoData;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;
import com.calvatec.one.step.city.distribution.bean.json.PayData;
import com.calvatec.one.step.city.distribution.bean.json.WXPayData;
import com.calvatec.one.step.city.distribution.ui.personal.WithdrawOrRechargeStateActivity;
import com.calvatec.one.step.city.distribution.ui.personal.recharge.aipay.PayResult;
import com.calvatec.one.step.city.distribution.utils.CheckUtils;
import com.calvatec.one.step.city.distribution.utils.ToastUtils;
import com.calvatec.one.step.city.distribution.widget.WithdrawOrRechargePopuwindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * describe:充值
 */
public class RechargeActivity extends BaseActivity<RechargePresenter> implements View.OnClickListener,
        WithdrawOrRechargePopuwindow.OnActionSheetSelected,DialogInterface.OnCancelListener, RechargeContract.View {
    @Bind(R.id.ll_back)
    LinearLayout ll_back;
    @Bind(R.id.ll_recharge_alipay)
    LinearLayout ll_recharge_alipay;
    @Bind(R.id.ll_recharge_wechat)
    LinearLayout ll_recharge_wechat;
    @Bind(R.id.et_money)
    EditText et_money;
    @Bind(R.id.chongzhi)
    TextView chongzhi;
    @Bind(R.id.chongzi)
    LinearLayout chongzi;
    @Bind(R.id.nianfei)
    LinearLayout nianfei;
    @Bind(R.id.bendi_lin)
    LinearLayout bendi_lin;
    @Bind(R.id.bendi)
    TextView bendi;
    @Bind(R.id.zhifubao_text)
    TextView zhifubao_text;
    @Bind(R.id.weixin_text)
    TextView weixin_text;

    @Bind(R.id.ll_incomplete)
    LinearLayout ll_incomplete;
    @Bind(R.id.et_incomplete_money)
    TextView et_incomplete_money;

    //销售模块
    @Bind(R.id.ll_fx)
    LinearLayout ll_fx;

    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;

    @Bind(R.id.recyclerview_nf)
    RecyclerView recyclerview_nf;

    private IWXAPI api;
    /**
     * Every payment branch sets this before its request goes out, and rechargeSuccess, paySuccess
     * and mHandler branch on it. A second tap before the reply arrives changes how that reply is
     * handled.
     */
    private int payType =1;//1:微信 2:支付宝 3:余额
    /**
     * nf, yj and fx are read once in initView. onClick and rechargeSuccess test them in the order
     * fx, yj, nf, so the first one set decides the request.
     */
    private boolean nf = false;
    private boolean yj = false;
    private boolean fx = false;

    /**
     * The selected fx row. It stays null until getSales_configSuccess delivers at least one row,
     * and the fx payment branches do nothing while it is null.
     */
    private FenxiaoData mData;
    /**
     * The selected row of mFeeAdapters. It stays null until errorFee receives rows, and the nf
     * branches break out while it is null.
     */
    private FeeAdapter mFeeAdapter;

    private List<FenxiaoData> mFenxiaoData = new ArrayList<>();
    private List<FeeAdapter> mFeeAdapters = new ArrayList<>();

    /**
     * The order type of the selected fx row, sent as orderType by getSales_buy. It stays empty
     * until a configuration row exists.
     */
    private String order_tutu ="";
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Only what == 1 is handled, which is the code pay() sends.
            if (msg.what == 1) {
                // msg.obj is the Map<String, String> returned by PayTask.payV2.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                /**
                 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // Builds the same bundle as the balance branch of rechargeSuccess, so the
                    // result screen gets the same keys whichever channel paid.
                    Bundle bundle = new Bundle();
                    bundle.putString("money",et_money.getText().toString());
                    bundle.putString("type","recharge");
                    bundle.putBoolean("yj",yj);
                    bundle.putBoolean("nf",nf);
                    bundle.putBoolean("fx",fx);

                    // fx_name and nf_name are only updated when a row was selected. Otherwise the
                    // previous static value stays.
                    if (mData !=null){
                        Constant.fx_name = mData.getTitle();
                    }
                    if (mFeeAdapter !=null){
                        bundle.putString("name",mFeeAdapter.getTitle());
                        Constant.nf_name = mFeeAdapter.getTitle();
                    }
                    bundle.putInt("payType",payType);
                    startActivity(WithdrawOrRechargeStateActivity.class, bundle);

                } else {
                    // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                  Toast.makeText(RechargeActivity.this,"支付失败",Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.recharge_activity;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initView() {
        // A missing extra yields false, so an intent with no flags gives the plain top-up layout.
        nf = getIntent().getBooleanExtra("nf",false);
        yj = getIntent().getBooleanExtra("yj",false);
        fx = getIntent().getBooleanExtra("fx",false);

        // Static copies of the three flags, set before any request so they hold for this screen's
        // whole run.
        Constant.nf = nf;
        Constant.yj = yj;
        Constant.fx = fx;
        // The blocks run in the order nf, fx, yj, and each one sets chongzhi's text. When more
        // than one flag is set, the later block's text stays: nf plus yj ends with the yj text.
        if (nf){
            zhifubao_text.setText("支付宝支付");
            weixin_text.setText("微信支付");
            bendi_lin.setVisibility(View.VISIBLE);
            nianfei.setVisibility(View.VISIBLE);
            chongzi.setVisibility(View.GONE);
            chongzhi.setText("购买");
            Map<String, RequestBody> args = new HashMap<>();
            // Every request in this class sends the auth token as a multipart/form-data part named
            // auth.
            args.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
            // The reply arrives in errorFee, which fills recyclerview_nf.
            mPresenter.getPayFeed(args);
        }

        if (fx){
            ll_fx.setVisibility(View.VISIBLE);
            chongzi.setVisibility(View.GONE);
            zhifubao_text.setText("支付宝支付");
            weixin_text.setText("微信支付");
            chongzhi.setText("可购买的推广模块");
            bendi_lin.setVisibility(View.VISIBLE);
            Map<String,RequestBody> map = new HashMap<>();
            map.put("auth",RequestBody.create(MediaType.parse("multipart/form-data"),Constant.getAuth()));
            // The reply arrives in getSales_configSuccess, which fills recyclerview.
            mPresenter.getSales_config(map);
        }

        if (yj){
            zhifubao_text.setText("支付宝支付");
            weixin_text.setText("微信支付");
            bendi_lin.setVisibility(View.VISIBLE);
            chongzi.setVisibility(View.GONE);
            chongzhi.setText("缴纳押金");

            Map<String,RequestBody> map = new HashMap<>();
            map.put("auth",RequestBody.create(MediaType.parse("multipart/form-data"),Constant.getAuth()));
            // No list is filled for yj; deposit_config is the display callback for it.
            mPresenter.getPayable(map);
        }
    }

    @OnClick({R.id.ll_back, R.id.ll_recharge_alipay,R.id.ll_recharge_wechat,R.id.bendi_lin})
    @Override
    public void onClick(View v) {
        // Read and trimmed on every click, but only the plain top-up branches use it.
        String money = et_money.getText().toString().trim();
        switch (v.getId()) {
            case R.id.ll_back:
                finish_Activity(this);
                break;
            case R.id.ll_recharge_alipay:

                // Checks fx before yj and nf. This differs from initView's order, so with several
                // flags set the request may not match the layout's text.
                if (fx){
                    // With no configuration row loaded, the switch is left without a request or a
                    // message.
                    if (mData == null) break;
                    payType = 2;
                    Map<String,RequestBody> map = new HashMap<>();
                    map.put("auth",RequestBody.create(MediaType.parse("multipart/form-data"),Constant.getAuth()));
                    map.put("payType",RequestBody.create(MediaType.parse("multipart/form-data"),"2"));
                    map.put("orderType",RequestBody.create(MediaType.parse("multipart/form-data"),order_tutu));
                    mPresenter.getSales_buy(map);
                } else if (yj){
                    payType = 2;
                    Map<String,RequestBody> map = new HashMap<>();
                    map.put("auth",RequestBody.create(MediaType.parse("multipart/form-data"),Constant.getAuth()));
                    map.put("payType",RequestBody.create(MediaType.parse("multipart/form-data"),"2"));
                    mPresenter.hand_deposit(map);

                }else if (nf){
                    if (mFeeAdapter == null) break;
                    payType = 2;
                    Map<String,RequestBody> map = new HashMap<>();
                    map.put("auth",RequestBody.create(MediaType.parse("multipart/form-data"),Constant.getAuth()));
                    map.put("is_type",RequestBody.create(MediaType.parse("multipart/form-data"),String.valueOf(mFeeAdapter.getIs_type())));
                    map.put("payType",RequestBody.create(MediaType.parse("multipart/form-data"),"2"));
                    mPresenter.payMonth(map);
                } else {
                    // Validation chain. "" and exactly "0" give the enter-amount toast. Any other
                    // text, such as " 12 " trimmed to "12" or "0.0", goes to CheckUtils.isMoney,
                    // and a rejected value gives the format toast.
                    if (!"".equals(money)) {
                        if(!"0".equals(money)) {
                            if (CheckUtils.isMoney(money)) {
                                // The amount is stored on the App object before the request is
                                // sent.
                                App.getApp().setAddmoney(money);
                                payType = 2;
                                Map<String, RequestBody> args = new HashMap<>();
                                args.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
                                args.put("amount", RequestBody.create(MediaType.parse("multipart/form-data"), money));
                                args.put("payType", RequestBody.create(MediaType.parse("multipart/form-data"), "2"));
                                // A successful reply comes back through rechargeSuccess with an
                                // order number.
                                mPresenter.recharge(args);
                            } else {
                                ToastUtils.showSingleToast("请输入正确的金额格式");
                            }
                        } else {
                            ToastUtils.showSingleToast("请输入金额");
                        }
                    } else {
                        ToastUtils.showSingleToast("请输入金额");
                    }
                }
                break;
            case R.id.ll_recharge_wechat:

                if (fx){
                    if (mData == null) break;
                    payType = 1;
                    Map<String,RequestBody> map = new HashMap<>();
                    map.put("auth",RequestBody.create(MediaType.parse("multipart/form-data"),Constant.getAuth()));
                    // payType+"" gives "1", the same form as the literal "2" in the Alipay branch.
                    map.put("payType",RequestBody.create(MediaType.parse("multipart/form-data"),payType+""));
                    map.put("orderType",RequestBody.create(MediaType.parse("multipart/form-data"),order_tutu));
                    mPresenter.getSales_buy(map);
                }else if (yj){
                    payType = 1;
                    Map<String,RequestBody> map = new HashMap<>();
                    map.put("auth",RequestBody.create(MediaType.parse("multipart/form-data"),Constant.getAuth()));
                    map.put("payType",RequestBody.create(MediaType.parse("multipart/form-data"),payType+""));
                    mPresenter.hand_deposit(map);
                } else if (nf){
                   if (mFeeAdapter == null) break;
                   payType = 1;
                   Map<String,RequestBody> map = new HashMap<>();
                   map.put("auth",RequestBody.create(MediaType.parse("multipart/form-data"),Constant.getAuth()));
                   map.put("is_type",RequestBody.create(MediaType.parse("multipart/form-data"),String.valueOf(mFeeAdapter.getIs_type())));
                    map.put("payType",RequestBody.create(MediaType.parse("multipart/form-data"),payType+""));
                   mPresenter.payMonth(map);
                } else {
                    if (!"".equals(money)) {
                        if (!"0".equals(money)) {
                            if (CheckUtils.isMoney(money)) {
                                App.getApp().setAddmoney(money);
                                payType = 1;
                                Map<String, RequestBody> args = new HashMap<>();
                                args.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
                                args.put("amount", RequestBody.create(MediaType.parse("multipart/form-data"), money));
                                args.put("payType", RequestBody.create(MediaType.parse("multipart/form-data"), payType+""));
                                mPresenter.recharge(args);
                            } else {
                                ToastUtils.showSingleToast("请输入正确的金额格式");
                            }
                        } else {
                            ToastUtils.showSingleToast("请输入金额");
                        }
                    } else {
                        ToastUtils.showSingleToast("请输入金额");
                    }
                }
                break;
                // The balance row asks for confirmation in each mode. payType becomes 3 only
                // inside the confirm button, so cancelling leaves the earlier value. In plain
                // top-up mode no branch matches and the tap does nothing.
                case R.id.bendi_lin:
                    if (fx){
                        if (mData == null) break;
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage("您确定要使用余额购买该模块么?");
                        builder.setTitle("提示");
                        builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
                            public void onClick(android.content.DialogInterface dialog, int which) {
                                payType = 3;
                                Map<String,RequestBody> map = new HashMap<>();
                                map.put("auth",RequestBody.create(MediaType.parse("multipart/form-data"),Constant.getAuth()));
                                map.put("payType",RequestBody.create(MediaType.parse("multipart/form-data"),payType+""));
                                map.put("orderType",RequestBody.create(MediaType.parse("multipart/form-data"),order_tutu));
                                mPresenter.getSales_buy(map);

                                dialog.dismiss();
                            }
                        });
                        builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                            public void onClick(android.content.DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    }else if (yj){
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage("您确定要使用余额缴纳押金么?");
                        builder.setTitle("提示");
                        builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
                            public void onClick(android.content.DialogInterface dialog, int which) {
                                payType = 3;
                                Map<String,RequestBody> map = new HashMap<>();
                                map.put("auth",RequestBody.create(MediaType.parse("multipart/form-data"),Constant.getAuth()));
                                map.put("payType",RequestBody.create(MediaType.parse("multipart/form-data"),payType+""));
                                mPresenter.hand_deposit(map);

                                dialog.dismiss();
                            }
                        });
                        builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                            public void onClick(android.content.DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    }else if (nf){
                        if (mFeeAdapter == null) break;
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        // The confirmation names the currently selected row's title.
                        builder.setMessage("您确定要购买"+mFeeAdapter.getTitle()+"么?");
                        builder.setTitle("提示");
                        builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
                            public void onClick(android.content.DialogInterface dialog, int which) {
                                payType = 3;
                                Map<String,RequestBody> map = new HashMap<>();
                                map.put("auth",RequestBody.create(MediaType.parse("multipart/form-data"),Constant.getAuth()));
                                // mFeeAdapter is read when confirm is pressed, not when the dialog
                                // opened.
                                map.put("is_type",RequestBody.create(MediaType.parse("multipart/form-data"),String.valueOf(mFeeAdapter.getIs_type())));
                                map.put("payType",RequestBody.create(MediaType.parse("multipart/form-data"),payType+""));
                                mPresenter.payMonth(map);

                                dialog.dismiss();
                            }
                        });
                        builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                            public void onClick(android.content.DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    }
                    break;
            default:
                break;
        }
    }


    @Override
    public void onClick(int which) {
        switch (which) {
            case 1:
                //充值跳转充值状态成功界面
                startActivity(WithdrawOrRechargeStateActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void rechargeSuccess(BaseResult data) {
        // payType 3 means the balance was charged by the first request, so the result screen opens
        // at once. Any other value needs a second request that uses the order number from data.
        if (payType ==3){
            //余额购买成功
            Bundle bundle = new Bundle();
            // et_money holds the typed amount only in plain mode. In the other modes the field is
            // hidden and usually empty.
            bundle.putString("money",et_money.getText().toString());
            bundle.putString("type","recharge");
            bundle.putBoolean("nf",nf);
            bundle.putBoolean("yj",yj);
            bundle.putBoolean("fx",fx);

            if (mData !=null){
                Constant.fx_name = mData.getTitle();
            }
            if (mFeeAdapter !=null){
                bundle.putString("name",mFeeAdapter.getTitle());
                Constant.nf_name = mFeeAdapter.getTitle();
            }
            startActivity(WithdrawOrRechargeStateActivity.class, bundle);
        }else {
            Log.e("TTT",data.getOrderNo());
            Map<String,RequestBody> map = new HashMap<>();
            map.put("auth",RequestBody.create(MediaType.parse("multipart/form-data"),Constant.getAuth()));
            map.put("orderNo",RequestBody.create(MediaType.parse("multipart/form-data"),data.getOrderNo()));
            // isType carries payType, which is 1 or 2 here because 3 takes the branch above.
            map.put("isType",RequestBody.create(MediaType.parse("multipart/form-data"),payType+""));

            // orderType follows the same fx, yj, nf priority as onClick, with "bill" for a plain
            // top-up. For example, yj set gives "deposit".
            if (fx){
                map.put("orderType",RequestBody.create(MediaType.parse("multipart/form-data"),"sales"));
                Constant.fx_name = mData.getTitle();
            }else if (yj){
                map.put("orderType",RequestBody.create(MediaType.parse("multipart/form-data"),"deposit"));
            } else if (nf){
               map.put("orderType",RequestBody.create(MediaType.parse("multipart/form-data"),"truckMonthlyfee"));
               Constant.nf_name = mFeeAdapter.getTitle();
            }else {
                map.put("orderType",RequestBody.create(MediaType.parse("multipart/form-data"),"bill"));
            }

            // The reply arrives in paySuccess or payFail.
            mPresenter.pay(map);
        }
    }

    @Override
    public void paySuccess(PayData<WXPayData> data) {
        // payType 2 uses the top-level sign string as Alipay's order info. Any other value uses
        // the nested WeChat data.
        if (payType==2){
            pay(data.getSign());
        }else {
            wxPay(data.getData());
        }
    }

    @Override
    public void payFail(String data) {
        ToastUtils.showSingleToast(data);
        finish();
    }

    @Override
    public void showLoading() {
        startProgressDialog();
    }

    @Override
    public void hideLoading() {
        stopProgressDialog();
    }

    @Override
    public void rechargeFail(String msg) {
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void errorFee(BaseRows<List<FeeAdapter>> data) {
        mFeeAdapters.addAll(data.getRows());
        if (!mFeeAdapters.isEmpty()) {
            mFeeAdapters.get(0).setSelected(true);
            mFeeAdapter = mFeeAdapters.get(0);
        }
        final FeelAdapter feelAdapter = new FeelAdapter(mFeeAdapters);
        recyclerview_nf.setAdapter(feelAdapter);
        recyclerview_nf.setLayoutManager(new LinearLayoutManager(mContext));
        feelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clearing every flag and setting one keeps exactly one row selected. Tapping
                // position 2 of 3 clears rows 0 and 1, marks row 2, and makes it mFeeAdapter.
                for (int i = 0; i < mFeeAdapters.size(); i++) {
                    mFeeAdapters.get(i).setSelected(false);
                }
                mFeeAdapters.get(position).setSelected(true);
                mFeeAdapter = mFeeAdapters.get(position);

                // The same list is passed again and then notified, so the adapter redraws the
                // changed selection flags.
                feelAdapter.setNewData(mFeeAdapters);
                feelAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void getSales_configSuccess(final BaseRows<List<FenxiaoData>> data) {
        // Same pattern as errorFee. In addition, order_tutu follows the selected row, so the next
        // getSales_buy sends that row's order type.
        mFenxiaoData.addAll(data.getRows());
        if (!mFenxiaoData.isEmpty()) {
            mFenxiaoData.get(0).setSelected(true);
            order_tutu =mFenxiaoData.get(0).getOrder_type();
            mData = mFenxiaoData.get(0);
        }
        final FenxiaoAdapter fenxiaoAdapter = new FenxiaoAdapter(mFenxiaoData);
        recyclerview.setAdapter(fenxiaoAdapter);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        fenxiaoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < mFenxiaoData.size(); i++) {
                    mFenxiaoData.get(i).setSelected(false);
                }
                mFenxiaoData.get(position).setSelected(true);
                mData = mFenxiaoData.get(position);
                order_tutu = mFenxiaoData.get(position).getOrder_type();
                fenxiaoAdapter.setNewData(mFenxiaoData);
                fenxiaoAdapter.notifyDataSetChanged();
            }
        });
        // Redraws once after the adapter is installed, so the preselected first row shows as
        // selected.
        fenxiaoAdapter.notifyDataSetChanged();
    }

    @Override
    public void deposit_config(String data) {
        // Shows the amount with a currency sign prefix: data "200" is shown as "￥ 200".
        ll_incomplete.setVisibility(View.VISIBLE);
        et_incomplete_money.setText("\uffe5 "+data);
    }

    @Override
    public void findAvtivity() {
        finish();
    }

    /**
     * 微信支付
     *
     * @param wxPayData
     */
    private void wxPay(WXPayData wxPayData) {
        // The app id comes from the server reply and is stored statically before the API object is
        // created. The same id is also put into req.appId.
        Constant.APP_ID = wxPayData.getAppid();
        api = WXAPIFactory.createWXAPI(this, Constant.APP_ID);//初始化WXAPIFactory，参数分别为上下文环境，appid源文件
        api.registerApp(Constant.APP_ID);

        // No request is sent when the WeChat app is missing or reports a supported API level below
        // the fixed minimum. Each case shows a toast and returns.
        if(!api.isWXAppInstalled()){
            Toast.makeText(this, "没有安装微信,请先安装微信!", Toast.LENGTH_SHORT).show();
            return;
        } else if(!(api.getWXAppSupportAPI() >= 570425345)){
            // 微信版本过低，不支持支付
            ToastUtils.showSingleToast("您手机安装微信不支持支付！");
            return;
        }

        PayReq req = new PayReq();
        req.appId = wxPayData.getAppid();
        req.partnerId = wxPayData.getPartnerid();
        req.prepayId = wxPayData.getPrepayid();
        req.nonceStr = wxPayData.getNoncestr();
        req.timeStamp = wxPayData.getTimestamp();
        // packageValue is a fixed literal. All other request fields come from the server reply
        // unchanged.
        req.packageValue = "Sign=WXPay";
        req.sign = wxPayData.getSign();
        Log.e("GGG",wxPayData.getAppid()+"--"+wxPayData.getPartnerid()+"--"+wxPayData.getPrepayid()+"--"+wxPayData.getNoncestr()+"--"+wxPayData.getTimestamp()+"--"+wxPayData.getSign());
        // sendReq hands the request to the WeChat app. Its result is not handled in this class.
        api.sendReq(req);
    }

    /**
     * 支付宝支付业务
     *
     * @param orderInfo 支付宝支付接口返回的支付串
     */
    private void pay(final String orderInfo) {
        Log.e("pay",orderInfo);
        // payV2 blocks until the Alipay flow finishes, so it must run off the main thread. Its
        // result goes back through mHandler.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(RechargeActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                // what = 1 is the only code mHandler acts on. The raw result map travels as
                // msg.obj.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }
}
