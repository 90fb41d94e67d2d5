/*
 * Shows an order's status log in a list and drives the courier's next action on that order. load
 * reads the current order from the App singleton, fills the RecyclerView from the order's log, and
 * picks which panels, input hints and action label to show from the done, dispatching, arrival and
 * unload flags and the order type. The action button's current text decides which presenter
 * request is sent. The complete button or the keyboard's done key sends the done or offer-arrival
 * request. Each request carries auth, the order number and the current latitude and longitude. The
 * presenter's success callbacks rewrite the label and the panel visibility to the next step and
 * post a getNewOrder event on the RxBus.
 */
package com.calvatec.one.step.city.distribution.ui.orderdetails.orderstatus;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.lwkandroid.imagepicker.data.ImageBean;
import com.calvatec.one.step.city.distribution.App;
import com.calvatec.one.step.city.distribution.Constant;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.adapter.OrderStatusAdapter;
import com.calvatec.one.step.city.distribution.adapter.UploadPhotoAdapter;
import com.calvatec.one.step.city.distribution.base.BaseFragment;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;
import com.calvatec.one.step.city.distribution.bean.json.OrderData;
import com.calvatec.one.step.city.distribution.bean.json.OrderStatusData;
import com.calvatec.one.step.city.distribution.rxbus.EventSticky;
import com.calvatec.one.step.city.distribution.rxbus.RxBus;
import com.calvatec.one.step.city.distribution.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class OrderStatusFragment extends BaseFragment<OrderStatusPresenter> implements OrderStatusContarct.View {
    @Bind(R.id.recycleview)
    RecyclerView recyclerView;
    @Bind(R.id.ll_no_done)
    LinearLayout ll_no_done;
    @Bind(R.id.ll_action)
    LinearLayout ll_action;
    @Bind(R.id.ll_code)
    LinearLayout ll_code;
    @Bind(R.id.tv_dispatching_arrival)
    TextView tv_dispatching_arrival;
    @Bind(R.id.et_code)
    EditText et_code;
    @Bind(R.id.tv_complete)
    TextView tv_complete;
    @Bind(R.id.scrollView_dingdan_status)
    ScrollView scrollView_dingdan_status;
    private UploadPhotoAdapter mBountyPhotoAdapter;
    private final int REQUEST_CODE = 111;
    /**
     * onActivityResult matches only this result code; results with any other code are ignored.
     */
    private final int RESULT_CODE = 112;
    private String cachePath;
    /**
     * lazyLoad loads only when both isVisible and isPrepared are true.
     */
    protected boolean isVisible;
    private boolean isPrepared;
    private Activity mActivity;
    OrderStatusAdapter adapter;
    /**
     * Starts empty, and setUserVisibleHint treats size 0 as "not loaded yet". load replaces this
     * list with the order's own log list, which the adapter then displays.
     */
    List<OrderStatusData> dataLists = new ArrayList<>();
    private OrderData orderData;
    @Bind(R.id.etcode)
    EditText etcode;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_status;
    }



    /**
     * Loads when the fragment becomes visible and no log is shown yet. Once load has put a
     * non-empty log in dataLists, later visibility changes skip the reload. An order with an empty
     * log reloads on every visibility change.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //当前Fragment是否可见
        if (isVisibleToUser && dataLists.size()==0) {
            load();
            Log.e("TTT","ssf");
        }
    }

    protected void onVisible() {
        lazyLoad();
    }

    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        load();

    }

    private void load() {

        orderData = App.getApp().getOrderData();
        if (orderData != null) {
            dataLists = orderData.getLog();
            LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new OrderStatusAdapter(dataLists);
            recyclerView.setAdapter(adapter);
            scrollView_dingdan_status.smoothScrollTo(0,0);
            // The branches are checked in order: done, then dispatching, then arrival, then
            // not-arrived by type. For example, type "6" with is_dispatching "1" and is_unload "0"
            // hides the code panel and shows the action button labelled "卸车" with an unload-code
            // hint. Type "6" with is_unload set to anything else hides the whole pending panel.
            if (orderData.getIs_done().equals("1")) {//已经完成
                ll_no_done.setVisibility(View.GONE);
            } else if (orderData.getIs_dispatching().equals("1")) {
                ll_no_done.setVisibility(View.VISIBLE);
                ll_action.setVisibility(View.GONE);
                ll_code.setVisibility(View.VISIBLE);
                if (orderData.getOrder_type().equals("6") && !orderData.getIs_unload().equals("0")) {
                    ll_code.setVisibility(View.GONE);
                    ll_no_done.setVisibility(View.GONE);
                } else if (orderData.getOrder_type().equals("6") && orderData.getIs_unload().equals("0")) {
                    ll_code.setVisibility(View.GONE);
                    ll_action.setVisibility(View.VISIBLE);
                    etcode.setVisibility(View.VISIBLE);
                    etcode.setHint("请输入卸车码");
                    tv_dispatching_arrival.setText("卸车");
                }
            } else if (orderData.getIs_arrival().equals("1")) {//已到店
                ll_no_done.setVisibility(View.VISIBLE);
                ll_action.setVisibility(View.VISIBLE);
                ll_code.setVisibility(View.GONE);
                if(orderData.getOrder_type().equals("6")){
                    etcode.setVisibility(View.GONE);
                    tv_dispatching_arrival.setText("运送");
                }else {
                    etcode.setVisibility(View.GONE);
                    tv_dispatching_arrival.setText("收件");
                }
            } else if (orderData.getIs_arrival().equals("0") && !orderData.getOrder_type().equals("5") && !orderData.getOrder_type().equals("6")){
                ll_no_done.setVisibility(View.VISIBLE);
                ll_action.setVisibility(View.VISIBLE);
                ll_code.setVisibility(View.GONE);
                tv_dispatching_arrival.setText("到店");
            } else if (orderData.getOrder_type().equals("5") && orderData.getIs_arrival().equals("0")) {
                ll_no_done.setVisibility(View.VISIBLE);
                ll_action.setVisibility(View.GONE);
                ll_code.setVisibility(View.VISIBLE);
            } else if(orderData.getOrder_type().equals("6") && orderData.getIs_arrival().equals("0")){//等待装车
                ll_no_done.setVisibility(View.VISIBLE);
                ll_action.setVisibility(View.VISIBLE);
                ll_code.setVisibility(View.GONE);
                etcode.setHint("请输装车码");
                etcode.setVisibility(View.VISIBLE);
                tv_dispatching_arrival.setText("装车");
            }
        }
        // This listener is registered even when orderData is null, and each call to load replaces
        // the previous listener.
        tv_dispatching_arrival.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App app = App.getApp();
                String latitude = app.getLatitude();
                String longitude = app.getLongitude();
                // An empty latitude or longitude is treated as having no location fix. In that
                // case no request is sent and a toast asks the user to turn on GPS.
                if (!"".equals(latitude) && !"".equals(longitude)) {
                    // The button label doubles as the order state. Its first two characters select
                    // the request, so any text set elsewhere on this button must keep one of these
                    // prefixes.
                    String status = tv_dispatching_arrival.getText().toString().trim();
                    Map<String, RequestBody> requestBodyMap = new HashMap<>();
                    requestBodyMap.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
                    requestBodyMap.put("latitude", RequestBody.create(MediaType.parse("multipart/form-data"), latitude));
                    requestBodyMap.put("longitude", RequestBody.create(MediaType.parse("multipart/form-data"), longitude));
                    requestBodyMap.put("orderNo", RequestBody.create(MediaType.parse("multipart/form-data"), orderData.getOrder_no()));
                    String yzCode = null;
                    // Arrival and loading share orderArrival. yzCode is read only for type "6",
                    // and it is attached only when non-empty. For other types it stays null,
                    // TextUtils.isEmpty(null) is true, and so the field is left out.
                    if(status.substring(0, 2).equals("到店")||status.substring(0, 2).equals("装车")){
                        if (orderData.getOrder_type().equals("6")) {
                            yzCode = etcode.getText().toString().trim();
                        }
                        if (!TextUtils.isEmpty(yzCode)){
                            requestBodyMap.put("yzCode", RequestBody.create(MediaType.parse("multipart/form-data"), yzCode));
                        }
                        mPresenter.orderArrival(requestBodyMap);
                    }else if (status.substring(0, 2).equals("收件") || status.substring(0, 2).equals("运送")) {
                        mPresenter.orderDispatching(requestBodyMap);
                    }else if(status.substring(0, 2).equals("卸车")){
                        // A label starting with "卸车中" means an unload is already in progress, so
                        // the click is ignored. For the plain two-character label "卸车",
                        // substring(0, 3) throws; the catch swallows that, and the unload request
                        // proceeds.
                        try {
                            String string = status.substring(0, 3);
                            if (string.equals("卸车中")) {
                                return;
                            }
                        } catch (Exception e) {
                        }
                        if (orderData.getOrder_type().equals("6")) {
                            yzCode = etcode.getText().toString().trim();
                        }
                        if (!TextUtils.isEmpty(yzCode)){
                            requestBodyMap.put("yzCode", RequestBody.create(MediaType.parse("multipart/form-data"), yzCode));
                        }
                        mPresenter.unload(requestBodyMap);
                    }
                } else {
                    ToastUtils.showLongToast("定位失败，请打开GPS，提高定位！");
                }
            }
        });
        // The hint wording depends only on whether the order type is "5". A null orderData gets
        // the verification-code hint.
        if (orderData != null && orderData.getOrder_type().equals("5")) {
            et_code.setHint("请输入完成码");
        } else {
            et_code.setHint("请输入验证码");
        }
        tv_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderdone();
            }
        });

        this.et_code.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the IME done action or the Enter key triggers completion, and only when
                // the input is non-empty. Returning false otherwise leaves the event to the
                // default handling.
                if ((actionId == EditorInfo.IME_ACTION_DONE) || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    String string = et_code.getText().toString().trim();
                    if (!string.equals("")) {
                        orderdone();
                        return true;
                    }
                }
                return false;
            }
        });

        // When doneOrder is "1" on a non-type-"5" order, the code input is hidden and the complete
        // button is relabelled "送达". orderdone then skips its empty-code check for that order.
        if (orderData != null && !orderData.getOrder_type().equals("5")) {
            if (orderData.getDoneOrder().equals("1")) {//当前配送不允许填写验证码
                et_code.setVisibility(View.GONE);
                tv_complete.setText("送达");
            }
        }
    }

    /**
     * Requires a code unless doneOrder is "1", and toasts a type-specific prompt otherwise. It
     * builds the same auth, order and location fields as the action button and adds express_no for
     * type "3". Type "5" goes to done_offerArrival and every other type goes to orderDone.
     */
    private void orderdone() {
        String code = et_code.getText().toString().trim();
        if (!orderData.getDoneOrder().equals("1") && code.equals("")) {
            if (orderData.getOrder_type().equals("5")) {
                ToastUtils.showSingleToast("请输入完成码");
            } else {
                ToastUtils.showSingleToast("请输入验证码");
            }
            return;
        }
        App app = App.getApp();
        String latitude = app.getLatitude();
        String longitude = app.getLongitude();
        if (!"".equals(latitude) && !"".equals(longitude)) {
            Map<String, RequestBody> requestBodyMap = new HashMap<>();
            requestBodyMap.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
            requestBodyMap.put("orderNo", RequestBody.create(MediaType.parse("multipart/form-data"), orderData.getOrder_no()));
            if (!TextUtils.isEmpty(code)) {
                // The code is sent here under the lowercase key yzcode, unlike the yzCode key that
                // the action-button requests use.
                requestBodyMap.put("yzcode", RequestBody.create(MediaType.parse("multipart/form-data"), code));
            }
            requestBodyMap.put("latitude", RequestBody.create(MediaType.parse("multipart/form-data"), latitude));
            requestBodyMap.put("longitude", RequestBody.create(MediaType.parse("multipart/form-data"), longitude));
            if (orderData.getOrder_type().equals("3")){
                requestBodyMap.put("express_no", RequestBody.create(MediaType.parse("multipart/form-data"), orderData.getExpress_no()));
            }
            if (orderData.getOrder_type().equals("5")) {
                mPresenter.done_offerArrival(requestBodyMap);
            } else {
                mPresenter.orderDone(requestBodyMap);
            }
        } else {
            ToastUtils.showLongToast("定位失败，请打开GPS，提高定位！");
        }
    }

    /**
     * Takes the first image path from the "ImageBeans" list and passes it to the photo adapter.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CODE) {
            if (data != null) {
                List<ImageBean> imageBeanList = data.getParcelableArrayListExtra("ImageBeans");
                Log.e("当前接收到的数据", imageBeanList.get(0).getImagePath());
                mBountyPhotoAdapter.setData(imageBeanList.get(0).getImagePath());
                mBountyPhotoAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    protected void initView() {
        // Uses the Activity kept by onAttach, so onAttach must run before initView.
        cachePath = mActivity.getExternalCacheDir().getAbsolutePath();
    }

    @Override
    public void showLoading() {
        startProgressDialog("加载中...");
    }

    @Override
    public void hideLoading() {
        stopProgressDialog();
    }

    /**
     * Shows the same progress dialog as showLoading.
     */
    @Override
    public void showOrderDispatchingView() {
        startProgressDialog("加载中...");
    }

    /**
     * Reads the label before changing it. For type "6" with label "运送", the fragment moves to the
     * unload step with an unload-code hint. For type "6" with any other label, all three panels
     * are hidden. For other types, the code panel is shown so the order can be completed.
     */
    @Override
    public void orderDispatchingSuccess(BaseResult result) {
        ToastUtils.showSingleToast(result.getMessage());
        String status = tv_dispatching_arrival.getText().toString().trim();
        if(orderData.getOrder_type().equals("6") && status.substring(0, 2).equals("运送")){
            ll_code.setVisibility(View.GONE);
            ll_action.setVisibility(View.VISIBLE);
            etcode.setVisibility(View.VISIBLE);
            etcode.setHint("请输入卸车码");
            tv_dispatching_arrival.setText("卸车");
        }else if(orderData.getOrder_type().equals("6") && !status.substring(0, 2).equals("运送")){
            ll_no_done.setVisibility(View.GONE);
            ll_action.setVisibility(View.GONE);
            ll_code.setVisibility(View.GONE);
        }else{
            ll_no_done.setVisibility(View.VISIBLE);
            ll_action.setVisibility(View.GONE);
            ll_code.setVisibility(View.VISIBLE);
        }
        // Each success callback posts this same getNewOrder event after updating the view.
        RxBus.getDefault().postSticky(new EventSticky("getNewOrder"));
    }

    @Override
    public void orderDoneSuccess(BaseResult result) {
        ToastUtils.showSingleToast(result.getMessage());
        ll_no_done.setVisibility(View.GONE);
        RxBus.getDefault().postSticky(new EventSticky("getNewOrder"));
    }

    /**
     * For type "6" with label "装车", the load code is hidden and the label advances to "运送".
     * Otherwise the label becomes "收件" and all three panels are hidden.
     */
    @Override
    public void orderArrivalSuccess(BaseResult result) {
        ToastUtils.showSingleToast(result.getMessage());
        String status = tv_dispatching_arrival.getText().toString().trim();
        if(orderData.getOrder_type().equals("6") && status.substring(0, 2).equals("装车")){
            etcode.setVisibility(View.GONE);
            tv_dispatching_arrival.setText("运送");
        }else{
            tv_dispatching_arrival.setText("收件");
            ll_no_done.setVisibility(View.GONE);
            ll_action.setVisibility(View.GONE);
            ll_code.setVisibility(View.GONE);
        }
        RxBus.getDefault().postSticky(new EventSticky("getNewOrder"));
    }

    /**
     * Only shows the message and leaves the label and panels unchanged, so the same action can be
     * tried again.
     */
    @Override
    public void loadOtherFail(String message) {
        ToastUtils.showSingleToast(message);
    }
}
