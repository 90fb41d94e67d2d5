/*
 * Screen for reporting a problem with an order that is being delivered, or handing it over to
 * another rider. initView reads the current order from App, fills in the type, address, status and
 * number, and shows only the radio options allowed for that order's type and flags. A radio
 * listener turns the chosen option into the code kept in isType, and the confirm button checks it,
 * the reason and the location, then builds multipart parts and sends them through the presenter.
 * The presenter calls back into the success or failure method, and a successful report, or a
 * finished transfer screen, closes this screen with result TOUCH_ENTER.
 */
package com.calvatec.one.step.city.distribution.ui.orderdetails.cancellationoforder;

import android.content.Intent;
import android.support.annotation.IdRes;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.calvatec.one.step.city.distribution.App;
import com.calvatec.one.step.city.distribution.Constant;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.base.BaseActivity;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;
import com.calvatec.one.step.city.distribution.bean.json.OrderData;
import com.calvatec.one.step.city.distribution.rxbus.EventSticky;
import com.calvatec.one.step.city.distribution.rxbus.RxBus;
import com.calvatec.one.step.city.distribution.ui.orderdetails.OrderDetailsActivity;
import com.calvatec.one.step.city.distribution.ui.orderexchange.OrderExchangeActivity;
import com.calvatec.one.step.city.distribution.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CancellationOfOrderActivity extends BaseActivity<CancellationOfOrderPresenter> implements CancellationOfOrderContract.View {

    @Bind(R.id.ll_back)
    LinearLayout ll_back;
    @Bind(R.id.tv_order_id)
    TextView tv_order_id;
    @Bind(R.id.tv_address)
    TextView tv_address;
    @Bind(R.id.tv_order_type)
    TextView tv_order_type;
    @Bind(R.id.tv_order_status)
    TextView tv_order_status;

    @Bind(R.id.radioGroup)
    RadioGroup radioGroup;

    @Bind(R.id.title_address)
    TextView txtAddress;
    @Bind(R.id.btn1)
    RadioButton btn1;
    @Bind(R.id.btn2)
    RadioButton btn2;
    @Bind(R.id.btn3)
    RadioButton btn3;
    @Bind(R.id.btn4)
    RadioButton btn4;
    @Bind(R.id.btn5)
    RadioButton btn5;
    @Bind(R.id.et_content)
    EditText et_content;
    @Bind(R.id.bt_sure)
    Button bt_sure;

    /**
     * Read once in initView; while it is null the transfer option and the submit button only show
     * a retry toast.
     */
    private OrderData orderData;

    /**
     * Problem code sent as the "isType" part; empty means nothing is chosen. It is set by the
     * radio listener or preset for type "5", and read by the submit check and by the success
     * handler.
     */
    private String isType = "";

    /**
     * Result code this screen sets when it closes after a success, and also the code it expects
     * back from the transfer screen.
     */
    public static int TOUCH_ENTER = 3;

    @Override
    public void initToolBar() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.cancellation_of_order_activity;
    }

    @Override
    public void initView() {

        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish_Activity(CancellationOfOrderActivity.this);
            }
        });


        //转单
        btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an order there is no order number to pass, so the transfer screen is not
                // opened.
                if (orderData == null) {
                    ToastUtils.showSingleToast("获取订单信息失败,请重试");
                    return;
                }
                Intent intent = new Intent(CancellationOfOrderActivity.this, OrderExchangeActivity.class);
                intent.putExtra("orderId", orderData.getOrder_no());
                // Request code OrderDetailsActivity.CANCEL lets onActivityResult tell this result
                // apart from others.
                startActivityForResult(intent, OrderDetailsActivity.CANCEL);
            }
        });

        //初始化数据
        orderData = App.getApp().getOrderData();
        // With no order, the labels stay as the layout defines them, but the radio and confirm
        // listeners below are still attached.
        if (orderData != null) {
            //初始化订单类型
            String order_type = orderData.getOrder_type();
            // Sets the type label and the address heading; type "5" hides the heading instead, and
            // an unlisted type leaves both untouched.
            if (order_type.equals("1")) {
                tv_order_type.setText("同城送");
                txtAddress.setText("收货地：");
            } else if (order_type.equals("2")) {
                tv_order_type.setText("帮我买");
                txtAddress.setText("收货地：");
            } else if (order_type.equals("3")) {
                tv_order_type.setText("快递单");
                txtAddress.setText("收货地：");
            } else if (order_type.equals("4")) {
                tv_order_type.setText("生活服务");
                txtAddress.setText("服务地址：");
            } else if (order_type.equals("5")) {
                tv_order_type.setText("悬赏");
                txtAddress.setVisibility(View.GONE);
            } else if (order_type.equals("6")) {
                tv_order_type.setText("叫货车");
                txtAddress.setText("收货地：");
            }

            if (!order_type.equals("5")) {
                //初始地址
                tv_address.setText(orderData.getOrigin_address());
            } else {
                tv_address.setVisibility(View.GONE);
            }

            //订单状态
            if ("4".equals(order_type)) {
                // Flags are tested from the furthest stage back to the earliest, so the first "1"
                // wins; for example is_done "1" with is_accept "1" shows the first label, and no
                // flag set falls through to the last one.
                if ("1".equals(orderData.getIs_done())) {
                    tv_order_status.setText("已施工");
                } else if ("1".equals(orderData.getIs_dispatching())) {
                    tv_order_status.setText("已施工");
                } else if ("1".equals(orderData.getIs_arrival())) {
                    tv_order_status.setText("施工中");
                } else if ("1".equals(orderData.getIs_accept())) {
                    btn1.setVisibility(View.GONE);
                    btn3.setVisibility(View.GONE);
                    tv_order_status.setText("已接单");
                } else {
                    tv_order_status.setText("已下单");
                }
            }else if (orderData.getOrder_type().equals("6")) {
                // This chain has no final else, so a type "6" order with no flag set keeps the
                // status text from the layout.
                if ("1".equals(orderData.getIs_unload())) {
                    tv_order_status.setText("卸车中");
                } else if("1".equals(orderData.getIs_dispatching())){
                    tv_order_status.setText("运送中");
                }else if ("1".equals(orderData.getIs_arrival())) {
                    tv_order_status.setText("装车中");
                } else if ("1".equals(orderData.getIs_accept())) {
                    tv_order_status.setText("已接单");
                }
            }else {
                if ("1".equals(orderData.getIs_done())) {
                    tv_order_status.setText("已完成");
                } else if ("1".equals(orderData.getIs_dispatching())) {
                    tv_order_status.setText("已配送");
                } else if ("1".equals(orderData.getIs_arrival())) {
                    tv_order_status.setText("已取件");
                } else if ("1".equals(orderData.getIs_accept())) {
                    btn1.setVisibility(View.GONE);
                    btn3.setVisibility(View.GONE);
                    tv_order_status.setText("已接单");
                } else {
                    tv_order_status.setText("已下单");
                }
            }

            //初始化订单单号
            tv_order_id.setText(orderData.getOrder_no());

            //初始化单选
            if (orderData.getOrder_type().equals("4")) {
                // Type "4" orders can only use the fifth option.
                btn1.setVisibility(View.GONE);
                btn2.setVisibility(View.GONE);
                btn3.setVisibility(View.GONE);
                btn4.setVisibility(View.GONE);
                btn5.setVisibility(View.VISIBLE);
            } else if (orderData.getOrder_type().equals("5")) {
                // The radio listener is attached only later in this method, so checking btn2 here
                // does not run it; isType is set directly so that submitting works without
                // touching the group.
                btn2.setChecked(true);
                isType = "1";
                btn1.setVisibility(View.GONE);
                btn2.setVisibility(View.VISIBLE);
                btn3.setVisibility(View.GONE);
                btn4.setVisibility(View.GONE);
                btn5.setVisibility(View.GONE);
            } else {
                // For example, type "2" with is_dispatching "1" and doneOrder "0" shows btn1 and
                // btn3 and hides btn2 and btn5; btn4 keeps its layout visibility.
                btn5.setVisibility(View.GONE);
                if (orderData.getIs_dispatching().equals("1")) {
                    if (orderData.getDoneOrder().equals("1")) {
                        btn1.setVisibility(View.GONE);
                    } else {
                        btn1.setVisibility(View.VISIBLE);
                    }
                    btn2.setVisibility(View.GONE);
                    btn3.setVisibility(View.VISIBLE);
                } else {
                    btn1.setVisibility(View.GONE);
                    btn2.setVisibility(View.VISIBLE);
                    btn3.setVisibility(View.GONE);
                }
            }

            //叫货车
            if (orderData.getOrder_type().equals("6")) {
                // Type "6" has already passed through the general branch above; this block runs
                // afterwards and overrides it, hiding everything and then showing btn2 while
                // is_dispatching is "0", or btn5 once both is_dispatching and is_unload are "1".
                btn1.setVisibility(View.GONE);
                btn2.setVisibility(View.GONE);
                btn3.setVisibility(View.GONE);
                btn4.setVisibility(View.GONE);
                btn5.setVisibility(View.GONE);
                if (orderData.getIs_dispatching().equals("0")) {
                    btn2.setVisibility(View.VISIBLE);
                }else if (orderData.getIs_dispatching().equals("1")) {
                    if (orderData.getIs_unload().equals("1")) {
                        //申请补偿
                        btn5.setVisibility(View.VISIBLE);
                    }
                }
            }
        }


        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                // The checked button is read back from the group, and the code is chosen by
                // comparing its trimmed label text.
                checkedId = group.getCheckedRadioButtonId();
                RadioButton rb = findViewById(checkedId);
                String s = rb.getText().toString().trim();
                // Labels map to codes "1" to "4"; the transfer label resets the code to empty, so
                // submitting then asks for a choice, while btn4's own click listener opens the
                // transfer screen. A label not in this list keeps the previous code.
                if (s.equals("丢单")) {
                    isType = "1";
                } else if (s.equals("收货异常")) {
                    isType = "2";
                } else if (s.equals("无法获取验证码")) {
                    isType = "3";
                } else if (s.equals("转单")) {
                    isType = "";
                } else if (s.equals("申请补偿")) {
                    isType = "4";
                }
            }
        });

        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String remark = et_content.getText().toString().trim();
                if ("".equals(isType)) {
                    ToastUtils.showSingleToast("请选择申报类型！");
                    return;
                }

                // Codes "1", "2" and "4" need a reason, while code "3" may be sent with an empty
                // remark.
                if("1".equals(isType) || "2".equals(isType) || "4".equals(isType)){
                    if ("".equals(remark)) {
                        ToastUtils.showSingleToast("请输入理由");
                        return;
                    }
                }

                // 提交服务器
                App app = App.getApp();
                String lat = app.getLatitude();
                String lng = app.getLongitude();
                // Both coordinates must be non-empty; otherwise nothing is sent and only the
                // location-failure toast is shown.
                if (!"".equals(lat) && !"".equals(lng)) {

                    // Each value is wrapped as a multipart/form-data part under the name the
                    // request sends it with; the same variable is reused for every part.
                    Map<String, RequestBody> params = new HashMap<>();
                    RequestBody body4 = RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth());
                    params.put("auth", body4);
                    body4 = RequestBody.create(MediaType.parse("multipart/form-data"), lat);
                    params.put("latitude", body4);
                    body4 = RequestBody.create(MediaType.parse("multipart/form-data"), lng);
                    params.put("longitude", body4);

                    try{
                        // A missing order makes getOrder_no throw here, and the submit stops with
                        // the retry toast before any request is made.
                        String orderNo = orderData.getOrder_no();
                        body4 = RequestBody.create(MediaType.parse("multipart/form-data"), orderNo);
                        params.put("orderNo", body4);
                    }catch (NullPointerException e){
                        ToastUtils.showSingleToast("获取订单信息失败,请重试");
                        return;
                    }

                    body4 = RequestBody.create(MediaType.parse("multipart/form-data"), isType);
                    params.put("isType", body4);
                    body4 = RequestBody.create(MediaType.parse("multipart/form-data"), remark);
                    params.put("remark", body4);
                    // The answer comes back through getOrderAbnormallSuccess or
                    // getOrderAbnormallFail.
                    mPresenter.orderAbnormal(params);
                } else {

                    ToastUtils.showLongToast("定位失败");
                }
            }
        });
    }

    @Override
    public void showLoading() {
        startProgressDialog("正在加载中....");
    }

    @Override
    public void hideLoading() {
        stopProgressDialog();
    }

    /**
     * 订单异常申报 成功
     *
     * @param baseResult
     */
    @Override
    public void getOrderAbnormallSuccess(BaseResult baseResult) {
        // Shows the server's message, then closes with TOUCH_ENTER so the screen that opened this
        // one can react.
        ToastUtils.showSingleLongToast(baseResult.getMessage());

        setResult(TOUCH_ENTER);
        finish_Activity(CancellationOfOrderActivity.this);

        //发送消息
        if(isType.equals("1")){
            RxBus.getDefault().postSticky(new EventSticky("getNewOrder"));
        }
    }

    /**
     * 订单异常申报 错误
     *
     * @param message
     */
    @Override
    public void getOrderAbnormallFail(String message) {

        // The screen stays open with its choice and reason kept, so the user can submit again.
        ToastUtils.showSingleToast(message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("---result---", requestCode + ";" + resultCode + ";" + OrderDetailsActivity.CANCEL + ";" + TOUCH_ENTER);

        // When the transfer screen reports success, the same result code is passed on and this
        // screen closes too, so the caller sees one result for either path.
        if (requestCode == OrderDetailsActivity.CANCEL && resultCode == TOUCH_ENTER) {

            setResult(TOUCH_ENTER);
            finish_Activity(CancellationOfOrderActivity.this);
        }
    }
}
