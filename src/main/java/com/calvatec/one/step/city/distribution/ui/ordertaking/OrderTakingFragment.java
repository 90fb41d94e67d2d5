/*
 * Shows the orders that are open for taking in a paged list, and lets the user take one, view it,
 * route to either end or have the server reorder the list. The presenter makes the requests and
 * calls back into the view methods here. A refresh loads page 1 and sets page to 2, each later
 * page is appended while lock holds a single page request in flight, and maxPageSize from the
 * login data caps both the page size and the list length. A Handler loop sends every listed order
 * number for a status check and asks again 5 seconds after each reply or failure, dropping orders
 * whose status holds a 0. Taking an order passes deposit, advance-payment and car checks before
 * orderTaking, and success removes the row found by removeOrderNo. Sticky events load the next
 * page or add a pushed order, and loading starts once the view exists and the fragment is visible.
 */
package com.calvatec.one.step.city.distribution.ui.ordertaking;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvatec.one.step.city.distribution.App;
import com.calvatec.one.step.city.distribution.Constant;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.adapter.TakingAdapter;
import com.calvatec.one.step.city.distribution.animation.CustomAnimation;
import com.calvatec.one.step.city.distribution.base.BaseFragment;
import com.calvatec.one.step.city.distribution.bean.BaseRows;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;
import com.calvatec.one.step.city.distribution.bean.json.CarData;
import com.calvatec.one.step.city.distribution.bean.json.OrderData;
import com.calvatec.one.step.city.distribution.bean.json.OrderTotal;
import com.calvatec.one.step.city.distribution.dialogfragment.CarDialogFragment;
import com.calvatec.one.step.city.distribution.loadmore.CustomLoadMoreView;
import com.calvatec.one.step.city.distribution.rxbus.EventSticky;
import com.calvatec.one.step.city.distribution.rxbus.RxBus;
import com.calvatec.one.step.city.distribution.ui.amaproute.AMapRouteActivity;
import com.calvatec.one.step.city.distribution.ui.orderdeposit.OrderDepositActivity;
import com.calvatec.one.step.city.distribution.utils.CheckUtils;
import com.calvatec.one.step.city.distribution.utils.RescourseUtils;
import com.calvatec.one.step.city.distribution.utils.ToastUtils;
import com.calvatec.one.step.city.distribution.widget.OrderbyPurchaseDetailsPopupWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Acts as its own click, load-more and refresh listener, and as the view the presenter reports to.
 */
public class OrderTakingFragment extends BaseFragment<OrderTakingPresenter> implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, OrderTakingContract.View {


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_taking;
    }

    /**
     * 列表
     */
    @Bind(R.id.recyclerview)
    RecyclerView recyclerView;
    /**
     * swiperefreshlayout
     */
    @Bind(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Built over dataLists itself, so rows change by editing dataLists and then notifying the
     * adapter.
     */
    private TakingAdapter adapter;
    private List<OrderData> dataLists = new ArrayList<>();
    /**
     * Rebuilt from dataLists for each status poll; orderOns below is rebuilt the same way for each
     * zhineng request.
     */
    private List<String> orderIds = new ArrayList<>();//order 编号
    private List<String> orderOns = new ArrayList<>();//order 编号
    /**
     * The next page to request; a refresh sets it to 2 and each loaded page adds 1.
     */
    private int page = 1;
    /**
     * Page count from the last server total and the current page size, 0 when the total is 0.
     */
    private int totalPages = 1;
    /**
     * True while a page request is in flight. It starts true, so load-more asks for nothing until
     * the first page load or load failure sets it false.
     */
    private boolean lock = true;
    /**
     * 智能分单
     */
    @Bind(R.id.zhineng)
    RelativeLayout zhineng;
    /**
     * popupwind
     */
    private OrderbyPurchaseDetailsPopupWindow popupWindow;
    private int removePosition = 0;
    private String removeOrderNo;
    /**
     * Reset to false at the start of each item child click and set true by orderTakingSuccess. A
     * take that succeeds while an advance dialog is open therefore makes its wallet button do
     * nothing.
     */
    private boolean isRefresh = false;
    /**
     * False only after a poll found the list empty and ended the loop, which swifeOrderSuccess
     * then restarts. It starts true because onViewCreated starts the loop itself.
     */
    private boolean isChecking = true;
    /**
     * Cap taken from the login data in lazyLoad; null, empty or "0" means no cap.
     */
    private String maxPageSize = "0";
    /**
     * Created with no looper, so messages run on the thread that built the fragment. Message 1111
     * is one step of the status poll, and the reply callbacks post it again after 5000 ms.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops any message handled after onDestroyView has set isPrepared to false.
            if (!isPrepared) return;
            switch (msg.what) {
                // Only logs; nothing in this class sends 1110.
                case 1110:
                    Log.e("KJK", "jj");
                    break;
                case 1111:
                    // With an empty list no request goes out and isChecking turns false, which
                    // ends the loop until swifeOrderSuccess posts 1111 again.
                    if (dataLists.size() > 0) {
                        Map<String, RequestBody> map = new HashMap<>();
                        orderIds.clear();
                        for (OrderData orderData : dataLists) {
                            orderIds.add(orderData.getOrder_no());
                        }
                        // Each field is sent as its own multipart form-data part.
                        map.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
                        String strarr = "";
                        for (String name : orderIds) {
                            strarr += name + ",";
                        }
                        //截取掉最后一个,号
                        strarr = strarr.substring(0, strarr.length() - 1);
                        // The list is non-empty here, so the joined string has a trailing comma to
                        // cut: orders A and B give "A,B," and then "A,B".
                        map.put("orderNos", RequestBody.create(MediaType.parse("multipart/form-data"), strarr));
                        // Marks the loop as running; the success or failure callback schedules the
                        // next 1111.
                        isChecking = true;
                        mPresenter.getOrderStatus(map);
                    } else {
                        isChecking = false;
                    }


                    break;
            }
        }
    };

    @Override
    protected void initView() {
        swipeRefreshLayout.setColorSchemeColors(
                RescourseUtils.getColor(R.color.main_color),
                RescourseUtils.getColor(R.color.main_color));
        // The spinner settles 200 pixels down and does not scale in.
        swipeRefreshLayout.setProgressViewEndTarget(false, 200);
        swipeRefreshLayout.setOnRefreshListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        // setHasFixedSize tells the list that changes to its items do not change its own size.
        recyclerView.setHasFixedSize(true);
        // With nested scrolling off, the list does not pass its scrolling to a scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new TakingAdapter(dataLists);
        recyclerView.setAdapter(adapter);
        // Load-more calls onLoadMoreRequested when the list scrolls near its end.
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.openLoadAnimation(new CustomAnimation());
        // Handles taps on child views of a row; position indexes dataLists, which backs the
        // adapter.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                isRefresh = false;
                switch (view.getId()) {
                    // Routes to the order's origin coordinates.
                    case R.id.tv_start_distance:
                        Bundle start = new Bundle();
                        start.putString("lati", dataLists.get(position).getOrigin_latitude());
                        start.putString("logi", dataLists.get(position).getOrigin_longitude());
                        start.putString("dispatching_type", dataLists.get(position).getDispatching_type());
                        startActivity(AMapRouteActivity.class, start);
                        break;
                    case R.id.tv_end_distance:
                        Bundle end = new Bundle();
                        // Each destination coordinate falls back to the origin one when
                        // CheckUtils.isNum rejects it, so a row with no numeric destination routes
                        // to its origin.
                        end.putString("lati", CheckUtils.isNum(dataLists.get(position).getDestination_latitude()) ? dataLists.get(position).getDestination_latitude() : dataLists.get(position).getOrigin_latitude());
                        end.putString("logi", CheckUtils.isNum(dataLists.get(position).getDestination_longitude()) ? dataLists.get(position).getDestination_longitude() : dataLists.get(position).getOrigin_longitude());
                        end.putString("dispatching_type", dataLists.get(position).getDispatching_type());
                        startActivity(AMapRouteActivity.class, end);
                        break;
                    case R.id.tv_order_detail:
                        loadOrderDetialSuccess(dataLists.get(position));
                        break;
                    case R.id.bt_order_taking:
                        // A driver with no deposit paid while deposits are switched on
                        // (hand_deposit 0, is_open_deposit 1) cannot take orders and is offered
                        // the deposit screen instead.
                        if (Constant.loginResponseData.getEmployee().getHand_deposit() == 0 && Constant.loginResponseData.getEmployee().getIs_open_deposit()==1) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage("请先缴纳押金后再接单");
                            builder.setTitle("提示");
                            builder.setPositiveButton("前去缴纳", (dialog, which) -> {
                                Intent intent = new Intent(getActivity(), OrderDepositActivity.class);
                                startActivity(intent);
                                dialog.dismiss();
                            });
                            builder.setNegativeButton("取消", (dialog, which) -> {
                                dialog.dismiss();
                            });
                            builder.create().show();


                        } else {
                            OrderData orderData = dataLists.get(position);
                            // Advance orders (is_advance "1") show the amount and offer a wallet
                            // button, a cash button, both or neither, depending on the two
                            // open_advance_type flags. Wallet sends advanceType "1" and cash sends
                            // "2".
                            if (orderData.getIs_advance() != null && orderData.getIs_advance().equals("1")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setMessage("垫付金额：" + orderData.getAdvance_amount());
                                builder.setTitle("提示");
                                if (dataLists.get(position).getOpen_advance_type_wallet().equals("1")) {
                                    builder.setPositiveButton("余额垫付", (dialog, which) -> {
                                        if (isRefresh) return;
                                        removePosition = position;
                                        removeOrderNo = dataLists.get(position).getOrder_no();
                                        Map<String, RequestBody> map = new HashMap<>();
                                        map.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
                                        map.put("orderNo", RequestBody.create(MediaType.parse("multipart/form-data"), dataLists.get(position).getOrder_no()));
                                        map.put("advanceType", RequestBody.create(MediaType.parse("multipart/form-data"), "1"));
                                        mPresenter.orderTaking(map);
                                        dialog.dismiss();
                                    });
                                }
                                if (dataLists.get(position).getOpen_advance_type_cash().equals("1")) {
                                    builder.setNegativeButton("现金垫付", (dialog, which) -> {
                                        removePosition = position;
                                        removeOrderNo = dataLists.get(position).getOrder_no();
                                        Map<String, RequestBody> map = new HashMap<>();
                                        map.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
                                        map.put("orderNo", RequestBody.create(MediaType.parse("multipart/form-data"), dataLists.get(position).getOrder_no()));
                                        map.put("advanceType", RequestBody.create(MediaType.parse("multipart/form-data"), "2"));
                                        mPresenter.orderTaking(map);
                                        dialog.dismiss();
                                    });
                                }
                                if (!isRefresh) {
                                    AlertDialog dialog = builder.create();
                                    dialog.show();
                                }

                            } else {
                                if (isRefresh) {
                                    return;
                                }
                                // Type "6" orders need a car, so getCarList runs first and
                                // getCarListSuccess sends the take.
                                if (dataLists.get(position).getOrder_type().equals("6")) {
                                    mPresenter.getCarList(dataLists.get(position).getOrder_no(), position, dataLists.get(position).getDispatchingType());
                                    return;
                                }
                                removePosition = position;
                                removeOrderNo = dataLists.get(position).getOrder_no();
                                Map<String, RequestBody> map = new HashMap<>();
                                map.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
                                map.put("orderNo", RequestBody.create(MediaType.parse("multipart/form-data"), dataLists.get(position).getOrder_no()));
                                // A plain take sends only auth and orderNo.
                                mPresenter.orderTaking(map);
                            }
                        }
                        break;
                }
            }
        });

    }

    public OrderTakingFragment() {
        // Required empty public constructor
    }


    @Override
    public void onNewEvent(EventSticky event) {
        super.onNewEvent(event);
        // page always holds the next page to request, so page - 1 >= totalPages means every page
        // is already loaded. For example, with totalPages 3 the last page moves page to 4. Only
        // then is a pushed order added on its own. Otherwise the next page is loaded when no page
        // request is in flight and the cap is not reached, and it may bring the order with it.
        if ((page - 1) >= totalPages) {
            if (event.event.startsWith("newOrder") && !isFull()) {
                // The order number is the text after the first colon, so "newOrder:123" gives
                // "123". With no colon, indexOf returns -1 and the whole string is used.
                String orderNo = event.event.substring(event.event.indexOf(":") + 1, event.event.length());
                Log.w("---newOrder---", orderNo);
                // An order that is already listed is ignored.
                for (OrderData dataList : dataLists) {
                    Log.i("---newOrder---", dataList.getOrder_no());
                    if (dataList.getOrder_no().equals(orderNo)) {
                        return;
                    }
                }
                Log.w("---newOrder---", "reFresh");
                Map<String, String> map = new HashMap<>();
                map.put("auth", Constant.getAuth());
                map.put("orderNo", orderNo);
                // addOrderDetialSuccess appends the fetched order.
                mPresenter.addOrderDetial(map);
                return;
            }
        } else if (!lock && !isFull()) {
            // Locks before loading, so a second event or a load-more does not request the same
            // page again.
            lock = true;
            loadData(false);
        }

    }

    private void loadData(boolean isRefresh) {
        // A refresh asks for page 1 through swifeOrder; otherwise the current page goes through
        // loadOrder. Both ask only for orders with isDone "0" and use the capped size or 10.
        Map<String, String> map = new HashMap<>();
        map.put("auth", Constant.getAuth());
        map.put("size", isLimit() ? maxPageSize : "10");//每页条数
        map.put("isDone", "0");
        if (isRefresh) {
            map.put("page", "1");
            mPresenter.swifeOrder(map);
        } else {
            map.put("page", page + "");
            mPresenter.loadOrder(map);
        }
    }

    private boolean isLimit() {
        return maxPageSize != null && !TextUtils.isEmpty(maxPageSize) && !"0".equals(maxPageSize);
    }

    /** Rows per page as loadData asks for them: maxPageSize when a cap is set, otherwise 10. */
    private int pageSize() {
        // A cap that is not a whole number makes parseInt throw here and in isFull.
        return isLimit() ? Integer.parseInt(maxPageSize) : 10;
    }

    /** True once the list holds as many rows as the display cap allows. */
    private boolean isFull() {
        // With no cap the list is never full; with a cap of 20 it is full once the adapter counts
        // 20 items.
        return isLimit() && adapter.getItemCount() >= Integer.parseInt(maxPageSize);
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh and lazyLoad both land here.
        loadData(true);
    }

    @OnClick(R.id.zhineng)
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.zhineng:
                // Sends every listed order number with the device position to sendOrder_num, whose
                // reply sets the new order in sendOrder_numSuccess. An empty list does nothing,
                // and an empty latitude or longitude shows a toast and sends nothing.
                if (dataLists != null && dataLists.size() > 0) {
                    Map<String, RequestBody> map = new HashMap<>();
                    orderOns.clear();
                    App app = App.getApp();
                    String latitude = app.getLatitude();
                    String longitude = app.getLongitude();
                    if ("".equals(latitude) || "".equals(longitude)) {
                        ToastUtils.showLongToast("定位失败，请打开GPS，提高定位！");
                        return;
                    }
                    for (OrderData orderData : dataLists) {
                        orderOns.add(orderData.getOrder_no());
                    }
                    map.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
                    String strarr = "";
                    for (String name : orderOns) {
                        strarr += name + ",";
                    }
                    //截取掉最后一个,号
                    strarr = strarr.substring(0, strarr.length() - 1);
                    map.put("orderNos", RequestBody.create(MediaType.parse("multipart/form-data"), strarr));
                    map.put("latitude", RequestBody.create(MediaType.parse("multipart/form-data"), latitude));
                    map.put("longitude", RequestBody.create(MediaType.parse("multipart/form-data"), longitude));
                    mPresenter.sendOrder_num(map);

                }
                break;
            default:
                break;

        }
    }

    /**
     * Set to totalPages at each refresh.
     */
    private int oldeOrder_on;

    @Override
    public void loadMoredSuccess(BaseRows<List<OrderData>> data) {
        try {
            // The server time is read as seconds and formatted for the log line in
            // swifeOrderSuccess. A value that does not parse leaves time unchanged and is logged
            // raw.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long lcc = Long.valueOf(data.getTime());
            time = sdf.format(new Date(lcc * 1000l));
        } catch (Exception e) {
            Log.e("UUU", data.getTime());
        }
        // Ceiling division by the page size: with 10, total 25 gives 3 pages, total 30 gives 3, total 0 gives 0.
        int total = Integer.parseInt(data.getTotal());
        int size = pageSize();
        if (total == 0) {
            totalPages = 0;
        } else {
            if (total % size == 0) {
                totalPages = total / size;
            } else if (total % size != 0) {
                totalPages = total / size + 1;
            }
        }

        // Listed rows that come back in this page are removed first and the page is then appended,
        // so a repeated order moves to the end with its new data: list A,B,C plus page B,D gives
        // A,C,B,D.
        for (Iterator<OrderData> iterator = dataLists.iterator(); iterator.hasNext(); ) {
            OrderData orderData = iterator.next();
            for (OrderData orderdata : data.getRows()) {
                if (orderData.getOrder_no().equals(orderdata.getOrder_no())) {
                    iterator.remove();
                    break;
                }
            }
        }

        dataLists.addAll(data.getRows());
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
        // Moves to the next page and frees the lock for the next load-more or event.
        page++;
        lock = false;
    }

    @Override
    public void hideLoading() {
        stopProgressDialog();
    }


    @Override
    public void loadMoreFail(String error) {
        // A NullPointerException in any step is swallowed and skips the steps after it, including
        // freeing the lock.
        try {
            ToastUtils.showSingleToast(error);
            swipeRefreshLayout.setRefreshing(false);
            adapter.loadMoreComplete();
            lock = false;
            adapter.loadMoreFail();
        } catch (NullPointerException e) {
        }
    }

    /**
     * Server time of the last page as formatted in loadMoredSuccess; only logged.
     */
    private String time = "";

    /**
     * 下拉刷新成功
     */
    @Override
    public void swifeOrderSuccess(BaseRows<List<OrderData>> data) {
        Log.e("FEFE", time + "----的--" + data.toString());
        int total = Integer.parseInt(data.getTotal());
        int size = pageSize();
        if (total == 0) {
            totalPages = 0;
        } else {
            if (total % size == 0) {
                totalPages = total / size;
            } else if (total % size != 0) {
                totalPages = total / size + 1;
            }
        }

        swipeRefreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();

        // Page 1 replaces the list. After clear the size is 0, so the rows go into the same list
        // instance the adapter holds.
        dataLists.clear();
        if (dataLists.size() > 0) {
            dataLists = new ArrayList<OrderData>();
            dataLists.addAll(data.getRows());
        } else {
            dataLists.addAll(data.getRows());
        }
        // Restarts the status poll only if it had stopped on an empty list, so a running loop is
        // not doubled.
        if (!isChecking) {
            mHandler.sendEmptyMessage(1111);
        }
        adapter.notifyDataSetChanged();
        lock = false;
        oldeOrder_on = totalPages;
        // Page 1 is loaded, so the next load-more asks for page 2.
        page = 2;
    }

    /**
     * 接单成功
     */
    @Override
    public void orderTakingSuccess(BaseResult data) {
        // isRefresh 防止多次点击按扭
        isRefresh = true;
        // Marks on the shared login data that the driver has taken an order.
        Constant.loginResponseData.setIsOrder("1");
        // Every path that calls orderTaking sets removePosition and removeOrderNo first, and this
        // removes the row holding that order.
        for (int i = 0; i < dataLists.size(); i++) {
            if (dataLists.get(i).getOrder_no().equals(removeOrderNo)) {
                adapter.remove(i);
                break;
            }
        }

        ToastUtils.showSingleToast(data.getMessage());
        try {
            // When counters are cached, a and b each go up by 1 and c is kept, so "4" and "7"
            // become "5" and "8", and two sticky events are posted. A parse failure is caught and
            // logged, which leaves the counters as they were and posts no event.
            if (Constant.orderTotal != null) {
                OrderTotal orderTotal = Constant.orderTotal;
                int a = Integer.parseInt(orderTotal.getA());
                int b = Integer.parseInt(orderTotal.getB());
                String c = orderTotal.getC();
                a = a + 1;
                b = b + 1;
                Constant.orderTotal = new OrderTotal(a + "", b + "", c + "");
                Log.i("---order2---", a + "a" + b + "b" + c + "c");
                RxBus.getDefault().postSticky(new EventSticky("orderToal"));
                RxBus.getDefault().postSticky(new EventSticky("getNewOrder"));
            }
        } catch (Exception e) {
            Log.e("LLL", "cuol");
        }
    }

    @Override
    public void orderTakingFail(String data) {
        ToastUtils.showSingleToast(data);
    }

    @Override
    public void showOrderTakingView() {
        startProgressDialog("正在接单中....");
    }

    @Override
    public void getOrderStatusFail(String error) {
        // A failed status check still schedules the next one, so the poll keeps running.
        mHandler.sendEmptyMessageDelayed(1111, 5000);
    }

    @Override
    public void showLoadDetails() {
        startProgressDialog("正在加载中");
    }


    @Override
    public void loadOrderDetialSuccess(OrderData orderData) {
        //订单详情
        showOrderbyPurchaseDetailsPopupWindow(recyclerView, orderData);
    }

    @Override
    public void loadMoredAddSuccess(BaseRows<List<OrderData>> data) {

    }

    @Override
    public void loadMoredAddFail(String msg) {
        Log.e("FEFE", "--j进来了----");
    }

    @Override
    public void getOrderStatusSuccess(BaseRows<Object> data) {
        // The rows are read through their string form, with spaces removed and the first and last
        // characters dropped, so "{A=1, B=0}" becomes "A=1,B=0". Each key=value pair whose value
        // contains a 0, such as 0 or 10, marks that order for removal.
        String str = data.getRows().toString().replace(" ", "");
        String sub = str.substring(1, str.length() - 1);
        Log.i("---orderstatus---", sub);
        if (sub != null && sub.length() > 0) {
            List<String> de = new ArrayList<>();
            String[] arr2 = sub.split(",");
            Log.i("---arr2---", arr2[0] + ";" + arr2.length);
            if (arr2.length == 1) {
                String[] arr1 = arr2[0].split("=");
                Log.i("---arr1---", arr1[1].contains("1") + ";" + arr1.length);
                if (arr1.length == 2 && arr1[1].contains("0")) {
                    de.add(arr1[0]);
                    Log.i("---remove---", arr1[1]);
                }
            } else {
                for (String arr : arr2) {
                    String[] arr1 = arr.split("=");
                    Log.i("---arr1---", arr2[1].contains("1") + ";");
                    if (arr1.length == 2 && arr1[1].contains("0")) {
                        de.add(arr1[0]);
                        Log.i("---removw---", arr1[1]);
                    }
                }
            }

            if (de.size() > 0) {
                Log.i("---delete---", de.toString());
                // After index i is removed the next row shifts into i, so i is stepped back to
                // check it.
                for (int i = 0; i < dataLists.size(); i++) {
                    Log.i("---delete1---", dataLists.get(i).getOrder_no());
                    if (de.contains(dataLists.get(i).getOrder_no())) {
                        dataLists.remove(i);
                        adapter.notifyDataSetChanged();
                        i--;
                    }
                }
            }
        }
        // Schedules the next poll 5 seconds after each reply.
        mHandler.sendEmptyMessageDelayed(1111, 5000);
    }

    @Override
    public void sendOrder_numSuccess(BaseRows<Object> data) {
        // The reply's rows are taken as the order numbers in their new sequence.
        final List<String> orderList = new ArrayList<>();
        orderList.addAll((ArrayList) data.getRows());
        // Each row sorts by its number's index in the reply, and numbers missing from the reply
        // get -1 and sort first. Collections.sort is stable, so list A,B,C with reply B,A becomes
        // C,B,A.
        Collections.sort(dataLists, new Comparator<OrderData>() {
            @Override
            public int compare(OrderData lhs, OrderData rhs) {
                return orderList.indexOf(lhs.getOrder_no()) - orderList.indexOf(rhs.getOrder_no());
            }
        });
        adapter.notifyDataSetChanged();
        recyclerView.smoothScrollToPosition(0);
    }


    /**
     * Tag that lets showCar find a car dialog already added to the fragment manager.
     */
    private static final String CAR_TAG = "CAR_TAG";

    /**
     * 显示车辆信息
     *
     * @param orderNo  订单号码
     * @param position 列表坐标
     * @param carList  车辆列表
     */
    private void showCar(String orderNo, int position, List<CarData> carList) {
        OrderTakingFragment self = this;
        // Does nothing when the fragment has no fragment manager.
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            CarDialogFragment printerDialogFragment = (CarDialogFragment) fragmentManager.findFragmentByTag(CAR_TAG);
            if (printerDialogFragment == null) {
                CarDialogFragment carDialogFragment = new CarDialogFragment();
                Bundle arguments = new Bundle();
                arguments.putParcelableArrayList("select_printer_content", (ArrayList<CarData>) carList);
                carDialogFragment.setArguments(arguments);
                carDialogFragment.setOnClickListener((dialog, v) -> {
                    // The chosen car travels as the tapped view's tag. Picking one closes the
                    // chooser and asks for confirmation in showTakeOrder.
                    CarData carData = (CarData) v.getTag();
                    dialog.dismiss();
                    self.showTakeOrder(orderNo, position, carData);
                });
                carDialogFragment.show(fragmentManager, CAR_TAG);
            } else {
                // A dialog already under CAR_TAG is shown again as it is, keeping the car list and
                // click handler it was built with.
                Dialog dialog = printerDialogFragment.getDialog();
                if (dialog != null) {
                    dialog.show();
                }
            }
        }
    }

    /**
     * 显示接单信息
     *
     * @param orderNo  订单号码
     * @param position 位置信息
     * @param car      车辆信息
     */
    private void showTakeOrder(String orderNo, int position, CarData car) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(String.format("是否选择%s %s接单？", car.getType_type_text(), car.getPlate_no()));
        builder.setTitle("提示");
        // Confirming stores the order for orderTakingSuccess and sends orderNo with the chosen
        // car_id.
        builder.setPositiveButton("确认", (dialog, which) -> {
            dialog.dismiss();
            removePosition = position;
            removeOrderNo = orderNo;
            Map<String, RequestBody> map = new HashMap<>();
            map.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
            map.put("orderNo", RequestBody.create(MediaType.parse("multipart/form-data"), orderNo));
            map.put("car_id", RequestBody.create(MediaType.parse("multipart/form-data"), car.getId()));
            mPresenter.orderTaking(map);
        });
        builder.setNegativeButton("取消", (dialog, which) -> {
            dialog.dismiss();
        });
        builder.create().show();
    }

    @Override
    public void getCarListSuccess(String orderNo, int position, List<CarData> carList) {
        // More than one car opens the chooser. Exactly one car is sent as car_id at once, and a
        // null or empty list sends the take with no car_id.
        if (carList != null && carList.size() > 1) {
            showCar(orderNo, position, carList);
        } else {
            removePosition = position;
            removeOrderNo = orderNo;
            Map<String, RequestBody> map = new HashMap<>();
            map.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
            map.put("orderNo", RequestBody.create(MediaType.parse("multipart/form-data"), orderNo));
            if (carList != null && !carList.isEmpty()) {
                map.put("car_id", RequestBody.create(MediaType.parse("multipart/form-data"), carList.get(0).getId()));
            }
            mPresenter.orderTaking(map);
        }
    }

    @Override
    public void getCarListFail(String error) {
        ToastUtils.showSingleToast(error);
    }

    @Override
    public void onLoadMoreRequested() {
        // page <= totalPages means pages remain: with totalPages 3, page 3 loads and page 4 ends
        // load-more. The lock stays set whether this call sent the request or one was already
        // pending.
        if (page <= totalPages && !isFull()) {
            if (!lock)
                loadData(false);
            lock = true;
        } else {
            adapter.loadMoreEnd();
        }

    }


    public void showOrderbyPurchaseDetailsPopupWindow(View view, OrderData orderData) {
        // A new popup is built for each detail, and the field keeps the latest one so its button
        // can dismiss it.
        popupWindow = new OrderbyPurchaseDetailsPopupWindow(getActivity(), orderData);
        popupWindow.setOnBtnOnClickListener(() -> {
            popupWindow.dismiss();
        });
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    @Override
    public void addOrderDetialSuccess(OrderData orderData) {
        // Type "5" orders are not added. Otherwise any row with the same number is dropped and the
        // fetched order is appended at the end.
        if (!orderData.getOrder_type().equals("5")) {
            for (Iterator<OrderData> iterator = dataLists.iterator(); iterator.hasNext(); ) {
                OrderData orderData1 = iterator.next();
                Log.e("--dataList--", orderData1.getOrder_no());
                if (orderData1.getOrder_no().equals(orderData.getOrder_no())) {
                    iterator.remove();
                }
            }
            dataLists.add(orderData);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible runs lazyLoad, which waits for the view if this comes before
        // onViewCreated.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d("DISS", "onViewCreated: ");
        // Marks the views as bound, loads if already visible, and starts the status poll.
        isPrepared = true;
        lazyLoad();
        mHandler.sendEmptyMessage(1111);
    }

    @Override
    public void onDestroyView() {
        // isPrepared goes false and pending messages are removed, so the poll stops with the view.
        isPrepared = false;
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    protected void onVisible() {
        lazyLoad();
    }

    protected void lazyLoad() {
        // maxPageSize is refreshed on every call, even when the load itself is skipped; with no
        // login data there is no cap.
        maxPageSize = Constant.loginResponseData == null ? "0" : Constant.loginResponseData.getOrder_accept_show_num();
        if (!isPrepared || !isVisible) {
            return;
        }
        // setRefreshing is posted to the view's queue, and onRefresh is called by hand because
        // setting refreshing from code does not fire the refresh listener.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
        onRefresh();
    }

    /*
    判断fragment是否在viewpager中显示或隐藏
     */
    protected boolean isVisible;

    /**
     * 是否与View建立起映射关系
     */
    private boolean isPrepared;


    private String selfLoadTime = "";
    private boolean onOff = false;

    @Override
    public void showLoading() {
    }

    @Override
    public void swifeOrderFail(String error) {
    }

}
