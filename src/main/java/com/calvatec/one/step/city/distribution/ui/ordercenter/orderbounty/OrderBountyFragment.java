/*
 * Shows orders of type 5 with isDone 1 in three calendar-month groups (the current month and the
 * two before it), fetching each month's list page by page through OrderBountyPresenter. When the
 * fragment is both laid out and visible, it asks once for per-month counts. The reply builds three
 * month rows above the list and two mirror rows below it. Tapping a month row sets the
 * startTime/endTime window and refreshes page 1. Presenter replies arrive through the
 * Contract.View callbacks, which update page, totalPages and the lock/loadingMore/dropLoadMore
 * flags so that load-more requests go out one at a time. Row buttons send arrival, pickup and
 * completion requests with the device location, and the success callbacks patch the visible row in
 * place.
 */
package com.calvatec.one.step.city.distribution.ui.ordercenter.orderbounty;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvatec.one.step.city.distribution.App;
import com.calvatec.one.step.city.distribution.Constant;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.adapter.UnfinishedAdapter;
import com.calvatec.one.step.city.distribution.adapter.UnfinishedOrderAdapter;
import com.calvatec.one.step.city.distribution.animation.CustomAnimation;
import com.calvatec.one.step.city.distribution.base.BaseFragment;
import com.calvatec.one.step.city.distribution.bean.BaseRows;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;
import com.calvatec.one.step.city.distribution.bean.json.OrderData;
import com.calvatec.one.step.city.distribution.bean.json.OrderTiemData;
import com.calvatec.one.step.city.distribution.loadmore.CustomLoadMoreView;
import com.calvatec.one.step.city.distribution.rxbus.Event;
import com.calvatec.one.step.city.distribution.rxbus.RxBus;
import com.calvatec.one.step.city.distribution.ui.amaproute.AMapRouteActivity;
import com.calvatec.one.step.city.distribution.ui.orderdetails.OrderDetailsActivity;
import com.calvatec.one.step.city.distribution.utils.RescourseUtils;
import com.calvatec.one.step.city.distribution.utils.SoftKeyBoardListener;
import com.calvatec.one.step.city.distribution.utils.ToastUtils;
import com.calvatec.one.step.city.distribution.widget.OrderbyPurchaseDetailsPopupWindow;
import com.calvatec.one.step.city.distribution.widget.PhonePopuwindow;

import java.io.File;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class OrderBountyFragment extends BaseFragment<OrderBountyPresenter> implements View.OnClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, OrderBountyContract.View {
    /**
     * Filled by the ViewBinder's bind and cleared by its unbind; initView and every callback here
     * assume bind has already run.
     */
    @Bind(R.id.recyclerview)
    RecyclerView recyclerView;
    @Bind(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Built over the same dataLists instance, so every change to dataLists must be followed by a
     * notify call before the list shows it.
     */
    private UnfinishedAdapter adapter;
    boolean endThread = false;
    /**
     * Set and cleared by the keyboard listener registered at the end of initView.
     */
    boolean isShowSoft = false;
    /**
     * Runs on the thread that constructed the fragment; a message with what == 1 redraws every
     * list row from dataLists.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                adapter.notifyDataSetChanged();
            }
            super.handleMessage(msg);
        }
    };

    private PhonePopuwindow phonePopuwindow;
    private OrderbyPurchaseDetailsPopupWindow popupWindow;
    /**
     * strDate1..strDate3 are midnight on the first day of the month two back, the previous month
     * and the current month; strDate4 is the moment initView ran. Consecutive pairs bound the
     * three month windows.
     */
    private String strDate1;
    private String strDate2;
    private String strDate3;
    private String strDate4;
    /**
     * The order rows currently shown; refresh replies replace its contents and load-more replies
     * append to it.
     */
    private List<OrderData> dataLists = new ArrayList<>();
    /**
     * Next page number for load-more: set to 2 after a refresh reply, since page 1 has just
     * arrived, and raised by one per load-more reply. totalPages assumes 10 rows per page.
     */
    private int page = 1;
    private int totalPages = 1;
    /**
     * Starts true, so no load-more request goes out before a refresh reply or a month tap clears
     * it.
     */
    private boolean lock = true;
    // Set while a load-more request is in flight; lock alone also starts true with none in flight
    private boolean loadingMore = false;
    // Set when a refresh starts while a load-more is in flight, so that load-more reply is dropped
    private boolean dropLoadMore = false;
    /**
     * Data index of the last bt_detail tap; the arrival and pickup success callbacks read it to
     * find the row they update.
     */
    private int dispatingPostion = 0;
    /**
     * Holds the value the last completion path set. In the tv_complete path that is the row's
     * adapter position, which orderDoneSuccess uses for its view lookups.
     */
    private int donePosition = 0;
    /**
     * Which of the five month rows (1-5) was expanded last. firstView is 1 while a month is
     * expanded and 0 after it collapses; together they decide whether a tap expands or collapses.
     */
    private int viewPosition = 0;
    private int firstView = 0;
    /**
     * Per-month counts from the orderTime reply. Indexes 0, 1 and 2 feed the current month and the
     * two before it, so the reply must hold at least three rows.
     */
    private List<OrderTiemData> data;
    /**
     * Set only when the orderTime reply succeeds, so lazyLoad fetches the counts once; after a
     * failure the next visibility change tries again.
     */
    private boolean isLoad = false;
    private View view1;
    private View view2;
    private View view3;
    private View view4;
    private View view5;
    /**
     * Time window sent with every list request. It stays null until a month row is tapped, which
     * is the only point where swipe refresh and load-more are switched on.
     */
    private String startTime;
    private String endTime;
    ImageView img_arrow1, img_arrow2, img_arrow3, img_arrow4, img_arrow5;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_buonty_order;
    }


    //判断是否是Fragment是否可见

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
        }
    }

    protected boolean isVisible;
    private boolean isPrepared;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isPrepared = true;
        lazyLoad();
    }


    protected void onVisible() {
        lazyLoad();
    }

    /**
     * Starts the count request only when the view exists, the fragment is visible and the counts
     * are not loaded yet; the dialog opened here is closed through hideLoading.
     */
    protected void lazyLoad() {
        if (!isPrepared || !isVisible || isLoad) {
            return;
        }
        startProgressDialog("正在加载中....");
        getTimeOrder();
    }


    @Override
    protected void initView() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM");
        Date date = new Date();
        Date lastMonth = getLastDate(date, 1);
        Date twoMonth = getLastDate(date, 2);
        strDate4 = simpleDateFormat.format(date);
        // The current month's window starts at the first of this month at 00:00:00 and ends at
        // strDate4 (now); only year and month come from the formatter.
        strDate3 = simpleDateFormat2.format(date) + "-01 00:00:00";
        strDate2 = simpleDateFormat2.format(lastMonth) + "-01 00:00:00";
        // getLastDate only shifts the month field, and only year-month is formatted here, so
        // day-of-month clamping in Calendar has no effect on these strings.
        strDate1 = simpleDateFormat2.format(twoMonth) + "-01 00:00:00";
        swipeRefreshLayout.setColorSchemeColors(RescourseUtils.getColor(R.color.main_color),
                RescourseUtils.getColor(R.color.main_color));
        // false keeps the default spinner scaling; 200 is the spinner's end offset in pixels.
        swipeRefreshLayout.setProgressViewEndTarget(false, 200);
        swipeRefreshLayout.setOnRefreshListener(this);//刷新监听事件
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);//布局管理器
        recyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off so the list does not pass its scroll on to an enclosing
        // scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new UnfinishedAdapter(dataLists);
        recyclerView.setAdapter(adapter);
        // Registers this fragment's onLoadMoreRequested for scroll-to-bottom;
        // loadMoreComplete/loadMoreFail elsewhere release the adapter's load-more state.
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        //自定义加载动画
        adapter.openLoadAnimation(new CustomAnimation());
        // Pull-to-refresh stays off until a month is expanded, because loadData would otherwise
        // send a null startTime/endTime.
        swipeRefreshLayout.setEnabled(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The click position indexes dataLists directly; OrderDetailsActivity receives
                // only the order number.
                bundle.putString("orderNo", dataLists.get(position).getOrder_no());
                startActivity(OrderDetailsActivity.class, bundle);
            }
        });
        adapter.setonChangeListener(new UnfinishedOrderAdapter.onChangeListener() {
            @Override
            public void onChangeListener(String name, int position) {

            }
        });
        // Completion through the adapter's own callback: it records the data index as donePosition
        // and sends the same request as the tv_complete branch below.
        adapter.setonChangeDoneListener(new UnfinishedOrderAdapter.onChangeDoneListener() {
            @Override
            public void onChangeDoneListener(String code, int position) {
                donePosition = position;
                App app = App.getApp();
                String latitude = app.getLatitude();
                String Longitude = app.getLongitude();
                // The App object reports an empty string for latitude or longitude when it has no
                // fix; in that case nothing is sent and a toast asks the user to enable GPS.
                if (!"".equals(latitude) && !"".equals(Longitude)) {
                    Map<String, RequestBody> params = new HashMap<>();
                    params.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
                    params.put("orderNo", RequestBody.create(MediaType.parse("multipart/form-data"), dataLists.get(position).getOrder_no()));
                    params.put("yzcode", RequestBody.create(MediaType.parse("multipart/form-data"), code));
                    params.put("latitude", RequestBody.create(MediaType.parse("multipart/form-data"), latitude));
                    params.put("longitude", RequestBody.create(MediaType.parse("multipart/form-data"), Longitude));
                    // Only orders of type "3" also send their express number.
                    if (dataLists.get(position).getOrder_type().equals("3")) {
                        params.put("express_no", RequestBody.create(MediaType.parse("multipart/form-data"), dataLists.get(position).getExpress_no()));
                    }
                    mPresenter.orderDone(params);
                } else {
                    ToastUtils.showLongToast("定位失败，请打开GPS，提高定位！");
                }
            }
        });
        // Dispatches by the id of the tapped child view: the two map icons, complete, the status
        // button and order details.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()) {
                    case R.id.img_location_start://起点定位
                        Bundle orginbundle = new Bundle();
                        orginbundle.putString("lati", dataLists.get(position).getOrigin_latitude());
                        orginbundle.putString("logi", dataLists.get(position).getOrigin_longitude());
                        orginbundle.putString("dispatching_type", dataLists.get(position).getDispatching_type());
                        startActivity(AMapRouteActivity.class, orginbundle);
                        break;
                    case R.id.img_location_end://终点定位
                        Bundle destinationbundle = new Bundle();
                        destinationbundle.putString("lati", dataLists.get(position).getDestination_latitude());
                        destinationbundle.putString("logi", dataLists.get(position).getDestination_longitude());
                        destinationbundle.putString("dispatching_type", dataLists.get(position).getDispatching_type());
                        startActivity(AMapRouteActivity.class, destinationbundle);
                        break;
                    case R.id.tv_complete:
                        // All header views sit in a single header row ahead of the data rows, so
                        // the row for data index i is at adapter position i + 1.
                        donePosition = position + 1;
                        // The code is read from the row's EditText at that adapter position.
                        EditText et_code = (EditText) OrderBountyFragment.this.adapter.getViewByPosition(donePosition, R.id.et_code);
                        String code = et_code.getText().toString().trim();
                        // After trimming, a code made only of spaces counts as empty and nothing
                        // is sent.
                        if (code.equals("")) {
                            ToastUtils.showSingleToast("请输入验证码");
                        } else {
                            App app = App.getApp();
                            String latitude = app.getLatitude();
                            String Longitude = app.getLongitude();
                            if (!"".equals(latitude) && !"".equals(Longitude)) {
                                Map<String, RequestBody> params = new HashMap<>();
                                params.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
                                params.put("orderNo", RequestBody.create(MediaType.parse("multipart/form-data"), dataLists.get(position).getOrder_no()));
                                params.put("yzcode", RequestBody.create(MediaType.parse("multipart/form-data"), code));
                                params.put("latitude", RequestBody.create(MediaType.parse("multipart/form-data"), latitude));
                                params.put("longitude", RequestBody.create(MediaType.parse("multipart/form-data"), Longitude));
                                // The request is built the same way as in onChangeDoneListener
                                // above, including the order-type "3" express number.
                                if (dataLists.get(position).getOrder_type().equals("3")) {
                                    params.put("express_no", RequestBody.create(MediaType.parse("multipart/form-data"), dataLists.get(position).getExpress_no()));
                                }
                                mPresenter.orderDone(params);
                            } else {
                                ToastUtils.showLongToast("定位失败，无法完成配送，请打开GPS，提高定位！");
                            }
                        }
                        break;
                    // The status button drives a two-step flow: when its label starts with 到店 it
                    // sends orderArrival, and when it starts with 收件 it sends orderDispatching.
                    // Any other label (for example after pickup or completion) sends nothing.
                    case R.id.bt_detail:
                        App app = App.getApp();
                        String latitude = app.getLatitude();
                        String Longitude = app.getLongitude();
                        if (!"".equals(latitude) && !"".equals(Longitude)) {
                            // Recorded before the request goes out, so the success callback
                            // patches the row that was tapped. A second tap on another row before
                            // the reply moves this index.
                            dispatingPostion = position;
                            Button bt_detail = view.findViewById(R.id.bt_detail);
                            String status = bt_detail.getText().toString().trim();
                            // Only the first two characters of the label are compared; the pickup
                            // label in orderDispatchingSuccess carries an elapsed time after them.
                            String substring = status.substring(0, 2);
                            if (substring.equals("到店")) {//到达点击
                                Map<String, RequestBody> params = new HashMap<>();
                                params.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
                                params.put("latitude", RequestBody.create(MediaType.parse("multipart/form-data"), latitude));
                                params.put("longitude", RequestBody.create(MediaType.parse("multipart/form-data"), Longitude));
                                params.put("orderNo", RequestBody.create(MediaType.parse("multipart/form-data"), dataLists.get(position).getOrder_no()));
                                mPresenter.orderArrival(params);
                            } else if (substring.equals("收件")) {
                                Map<String, RequestBody> params = new HashMap<>();
                                params.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
                                params.put("latitude", RequestBody.create(MediaType.parse("multipart/form-data"), latitude));
                                params.put("longitude", RequestBody.create(MediaType.parse("multipart/form-data"), Longitude));
                                params.put("orderNo", RequestBody.create(MediaType.parse("multipart/form-data"), dataLists.get(position).getOrder_no()));
                                mPresenter.orderDispatching(params);
                            }
                        } else {
                            ToastUtils.showLongToast("定位失败，请打开GPS，提高定位！");
                        }
                        break;
                    // Order details go as a plain string map; the reply opens a popup through
                    // loadOrderDetialSuccess.
                    case R.id.tv_order_detail://订单详情
                        Map<String, String> params = new HashMap<>();
                        params.put("auth", Constant.getAuth());
                        params.put("orderNo", dataLists.get(position).getOrder_no());
                        mPresenter.loadOrderDetial(params);
                        break;
                    default:
                        break;
                }
            }
        });

        // Registered against the host activity, so it reports keyboard changes for the whole
        // screen.
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                isShowSoft = true;
            }

            @Override
            public void keyBoardHide(int height) {
                isShowSoft = false;
            }
        });
    }

    /**
     * Requests the per-month counts for the same orderType and isDone filters that loadData uses;
     * the reply lands in orderTimeSuccess or orderTimeFail.
     */
    private void getTimeOrder() {
        Map<String, String> params = new HashMap<>();
        params.put("auth", Constant.getAuth());
        params.put("orderType", "5");
        params.put("isDone", "1");
        mPresenter.orderTime(params);
    }

    /**
     * Goes back num calendar months through Calendar, which also rolls the year: going back 2 from
     * the first month of a year gives the eleventh month of the previous year. A day that does not
     * exist in the target month is clamped to that month's last day.
     */
    private static Date getLastDate(Date date, int num) {
        Calendar lastDate = Calendar.getInstance();
        lastDate.setTime(date);
        lastDate.add(Calendar.MONTH, -num);
        Date date1 = lastDate.getTime();
        return date1;
    }

    /**
     * Sends 10 rows per page for the current startTime/endTime. A refresh always asks for page 1
     * through swifeOrder; load-more asks for the page in page through loadOrder.
     */
    private void loadData(boolean isSwipeRefresh) {
        Map<String, String> params = new HashMap<>();
        params.put("auth", Constant.getAuth());
        params.put("size", "10");
        params.put("isMy", "1");
        params.put("orderType", "5");
        params.put("isDone", "1");
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        if (isSwipeRefresh) {
            // A refresh that starts while a load-more is in flight marks that load-more reply to
            // be dropped, so an older page is never appended to the new page 1.
            if (loadingMore) {
                dropLoadMore = true;
            }
            params.put("page", "1");
            mPresenter.swifeOrder(params);
        } else {
            params.put("page", "" + page);
            mPresenter.loadOrder(params);
        }
    }

    /**
     * Shows the order popup centred over v; the popup's own button only dismisses it.
     */
    public void showOrderbyPurchaseDetailsPopupWindow(View v, OrderData data) {
        popupWindow = new OrderbyPurchaseDetailsPopupWindow(getActivity(), data);
        popupWindow.setOnBtnOnClickListener(new OrderbyPurchaseDetailsPopupWindow.OnBtnOnClickListener() {
            @Override
            public void onBtnClickListener() {
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onRefresh() {
        loadData(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_no:
                Map<String, RequestBody> params = new HashMap<>();
                params.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
                params.put("is_courier", RequestBody.create(MediaType.parse("multipart/form-data"), "1"));
                break;
        }

    }

    /**
     * Builds a Baidu Map driving-route intent from "my location" to lat,lon. It starts the intent
     * only when isInstallByread finds the package, and otherwise only logs. A malformed URI shows
     * a toast instead.
     */
    void setUpBaiduAPPByMine(String lat, String lon) { // 启动百度地图导航

        try {
            Intent intent = Intent.getIntent("intent://map/direction?"
                    + "origin=我的位置" + "&destination=" + lat + "," + lon
                    + "&mode=driving&" + "src=yourCompanyName|yourAppName#Intent;"
                    + "scheme=bdapp;package=com.baidu.BaiduMap;end");
            if (isInstallByread("com.baidu.BaiduMap") == true) {
                startActivity(intent);
                Log.e("GifHeaderParser", "百度地图客户端已经安装");
            } else {
                Log.e("GifHeaderParser", "没有安装百度地图客户端");
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
            ToastUtils.showSingleToast("请安装百度地图！");
        }

    }

    /**
     * 判断应用是否安装
     */
    private boolean isInstallByread(String packageName) {
        return new File("/data/data/" + packageName).exists();
    }

    @Override
    public void onLoadMoreRequested() {
        Log.e("PPPP", page + "--2--" + totalPages);
        // Example: total 25 gives totalPages 3. After a refresh page is 2, so pages 2 and 3 load
        // and page becomes 4, which is greater than 3 and stops load-more. A total of 0 stops it
        // right away, since 2 > 0.
        if (page > totalPages) {
            adapter.loadMoreComplete();
            adapter.setEnableLoadMore(false);
        } else {
            // lock is true while a page request is in flight, so repeated scroll callbacks send
            // only one request.
            // A refresh or month tap can clear lock before a reply to be dropped has landed, so
            // dropLoadMore blocks too.
            if (!lock && !dropLoadMore) {
                Log.e("PPPP", page + "----" + totalPages);
                loadData(false);
                lock = true;
                loadingMore = true;
            }
        }
    }

    @Override
    public void loadMoredSuccess(BaseRows<List<OrderData>> data) {
        loadingMore = false;
        // The dropped page is not counted, so page stays at the value the refresh reply set.
        if (dropLoadMore) {
            dropLoadMore = false;
            adapter.loadMoreComplete();
            lock = false;
            return;
        }
        page++;
        // totalPages is the ceiling of total / 10: total 20 gives 2, total 21 gives 3 and total 0
        // gives 0. parseInt fails if the total text is not a whole number.
        int total = Integer.parseInt(data.getTotal());
        if (total == 0) {
            totalPages = 0;
        } else {
            if (total % 10 == 0) {
                totalPages = total / 10;
            } else if (total % 10 != 0) {
                totalPages = (total / 10) + 1;
            }

        }
        if (total != 0) {
            if (!endThread) {
                endThread = true;
                MyThread myThread = new MyThread();
                new Thread(myThread).start();
            }
        } else {
            endThread = false;
        }
        // New rows are appended after the existing ones, so with dataLists already holding pages 1
        // and 2, this page's rows follow them.
        dataLists.addAll(data.getRows());
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
        lock = false;
    }


    @Override
    public void showMessage(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        stopProgressDialog();
    }

    @Override
    public void showLoadDetails() {
        startProgressDialog("正在加载中....");
    }

    @Override
    public void loadMoreFail(String message) {
        ToastUtils.showSingleToast(message);
        swipeRefreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
        lock = false;
        loadingMore = false;
        dropLoadMore = false;
        adapter.loadMoreFail();
    }

    @Override
    public void swifeOrderSuccess(BaseRows<List<OrderData>> data) {
        page = 2;
        int total = Integer.parseInt(data.getTotal());
        if (total == 0) {
            totalPages = 0;
        } else {
            if (total % 10 == 0) {
                totalPages = total / 10;
            } else if (total % 10 != 0) {
                totalPages = (total / 10) + 1;
            }
        }
        if (total != 0) {
            if (!endThread) {
                endThread = true;
                MyThread myThread = new MyThread();
                new Thread(myThread).start();
            }
        } else {
            endThread = false;
        }
        // lock is released before the list changes, so the next scroll to the end can request page
        // 2.
        lock = false;
        swipeRefreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
        // Clearing before adding drops rows from the previous window or from an earlier refresh.
        dataLists.clear();
        dataLists.addAll(data.getRows());
        adapter.notifyDataSetChanged();
        adapter.setEnableLoadMore(true);
        Log.e("OrderAll", viewPosition + "--" + donePosition);
    }

    @Override
    public void swifeOrderFail(String message) {

    }

    @Override
    public void showOrderDispatchingView() {

    }

    @Override
    public void orderDispatchingSuccess(BaseResult data) {
        ToastUtils.showSingleToast(data.getMessage());
        dataLists.get(dispatingPostion).setIs_dispatching("1");
        long time = System.currentTimeMillis();
        // Milliseconds divided by 1000 give whole Unix seconds, truncated; that is the unit stored
        // as the dispatching time.
        time = time / 1000;
        dataLists.get(dispatingPostion).setDispatching_time(time + "");
        // getViewByPosition returns null when the row is off screen, so each view is updated only
        // when present; the data fields set above are applied when the row is bound again.
        View et_code = adapter.getViewByPosition(dispatingPostion + 1, R.id.et_code);
        if (et_code != null) {
            et_code.setVisibility(View.VISIBLE);
        }
        View tv_complete = adapter.getViewByPosition(dispatingPostion + 1, R.id.tv_complete);
        if (tv_complete != null) {
            tv_complete.setVisibility(View.VISIBLE);
        }
        Button bt_detail = (Button) adapter.getViewByPosition(dispatingPostion + 1, R.id.bt_detail);
        if (bt_detail != null) {
            bt_detail.setText("已收件:\n" + "00:00:01");
        }
    }

    @Override
    public void orderArrivalSuccess(BaseResult data) {
        ToastUtils.showSingleToast(data.getMessage());
        dataLists.get(dispatingPostion).setIs_arrival("1");
        Button bt_detail = (Button) adapter.getViewByPosition(dispatingPostion + 1, R.id.bt_detail);
        if (bt_detail != null) {
            bt_detail.setText("收件");
        }
    }

    @Override
    public void loadOrderDetialSuccess(OrderData data) {
        showOrderbyPurchaseDetailsPopupWindow(recyclerView, data);
    }

    @Override
    public void orderDoneSuccess(BaseResult data) {
        ToastUtils.showLongToast(data.getMessage());
        if (Constant.orderTotal != null) {
            String c = Constant.orderTotal.getC();
            // An empty or "0" counter is left alone, so this path never takes the counter below
            // zero. Example: "3" becomes 2, Event(2) is posted, and isOrder is only reset when the
            // result reaches 0.
            if (!c.equals("") && !c.equals("0")) {
                try {
                    int c2 = Integer.parseInt(c) - 1;
                    if (c2 == 0) {
                        Constant.loginResponseData.setIsOrder("0");
                    }
                    Constant.orderTotal.setC(c2 + "");
                    RxBus.getDefault().post(new Event(c2));
                } catch (Exception e) {

                }
            }
        }
        dataLists.get(dispatingPostion).setIs_done("1");
        // These lookups use donePosition as an adapter position and skip rows that are off screen.
        View et2_code = adapter.getViewByPosition(donePosition, R.id.et_code);
        if (et2_code != null) {
            et2_code.setVisibility(View.GONE);
        }
        Button bt2_detail = (Button) adapter.getViewByPosition(donePosition, R.id.bt_detail);
        if (bt2_detail != null) {
            bt2_detail.setText("已完成");
            bt2_detail.setBackgroundResource(R.drawable.complete_shap);
        }
    }

    @Override
    public void orderTimeSuccess(BaseRows<List<OrderTiemData>> data) {
        isLoad = true;
        this.data = data.getRows();
        // BaseQuickAdapter stacks header views in the order added, so the month rows read newest
        // first.
        adapter.addHeaderView(addView1());
        adapter.addHeaderView(addView2());
        adapter.addHeaderView(addView3());
        adapter.addFooterView(addView4());
        adapter.addFooterView(addView5());
        view4.setVisibility(View.GONE);
        view5.setVisibility(View.GONE);
    }

    @Override
    public void orderTimeFail(String message) {
        ToastUtils.showSingleToast(message);
    }

    @Override
    public void loadOtherFail(String message) {
        ToastUtils.showLongToast(message);
    }

    /**
     * Row for the current month: it shows the month with data[0]'s count and expands or collapses
     * the strDate3..strDate4 window.
     */
    private View addView1() {
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy年MM月");
        view1 = getActivity().getLayoutInflater().inflate(
                R.layout.order_time_item, (ViewGroup) recyclerView.getParent(), false);
        TextView tv_time = view1.findViewById(R.id.tv_time);
        TextView tv_num = view1.findViewById(R.id.tv_num);
        img_arrow1 = (ImageView) view1.findViewById(R.id.img_arrow);
        Date date = new Date();
        tv_time.setText(simpleDateFormat2.format(date) + "");
        tv_num.setText("(" + data.get(0).getValue() + ")");
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap on this row while it is expanded collapses it: the list is emptied
                // and pull-to-refresh is switched off. The visibility of the other rows is left as
                // it was.
                if (firstView != 0 && viewPosition == 1) {//判断重复点击
                    swipeRefreshLayout.setEnabled(false);
                    firstView = 0;
                    img_arrow1.setImageResource(R.mipmap.icon_time_up);
                    dataLists.clear();
                    adapter.notifyDataSetChanged();
                } else {//点击加载数据
                    // Expanding shows the other two months as footers below the list (views 4 and
                    // 5) and hides their header copies, so the month rows keep calendar order
                    // around the list.
                    startTime = strDate3;
                    endTime = strDate4;
                    dataLists.clear();
                    adapter.notifyDataSetChanged();
                    swipeRefreshLayout.setEnabled(true);
                    firstView = 1;
                    viewPosition = 1;
                    startProgressDialog("正在加载中....");
                    view2.setVisibility(View.GONE);
                    view3.setVisibility(View.GONE);
                    view4.setVisibility(View.VISIBLE);
                    view5.setVisibility(View.VISIBLE);
                    arrowdown();
                    img_arrow1.setImageResource(R.mipmap.icon_time_down);
                    // lock is left as is here, so load-more waits until swifeOrderSuccess releases
                    // it.
                    loadData(true);
                    adapter.setEnableLoadMore(true);
                }
            }
        });
        return view1;
    }

    /**
     * Header row for the previous month (data[1]) over the strDate2..strDate3 window. view4 shows
     * the same month as a footer, so either row can collapse what the other expanded.
     */
    private View addView2() {
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy年MM月");
        view2 = getActivity().getLayoutInflater().inflate(
                R.layout.order_time_item, (ViewGroup) recyclerView.getParent(), false);
        TextView tv_time = view2.findViewById(R.id.tv_time);
        TextView tv_num = view2.findViewById(R.id.tv_num);
        img_arrow2 = (ImageView) view2.findViewById(R.id.img_arrow);
        Date date = new Date();
        Date date1 = getLastDate(date, 1);
        tv_time.setText(simpleDateFormat2.format(date1) + "");
        tv_num.setText("(" + data.get(1).getValue() + ")");
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // viewPosition 4 means the same month was opened from the footer copy; tapping
                // here collapses it and resets both arrows.
                if (firstView == 1 && viewPosition == 4) {//已由同月份展开，收起
                    swipeRefreshLayout.setEnabled(false);
                    firstView = 0;
                    img_arrow2.setImageResource(R.mipmap.icon_time_up);
                    img_arrow4.setImageResource(R.mipmap.icon_time_up);
                    dataLists.clear();
                    adapter.notifyDataSetChanged();
                } else if (firstView != 0 && viewPosition == 2) {//重复点击，收起
                    swipeRefreshLayout.setEnabled(false);
                    firstView = 0;
                    img_arrow2.setImageResource(R.mipmap.icon_time_up);
                    dataLists.clear();
                    adapter.notifyDataSetChanged();
                } else {//点击加载数据
                    startTime = strDate2;
                    endTime = strDate3;
                    dataLists.clear();
                    adapter.notifyDataSetChanged();
                    viewPosition = 2;
                    swipeRefreshLayout.setEnabled(true);
                    firstView = 1;
                    startProgressDialog("正在加载中....");
                    // With the previous month expanded, the month two back moves below the list as
                    // footer view5. The current month stays as a header above.
                    view2.setVisibility(View.VISIBLE);
                    view3.setVisibility(View.GONE);
                    view4.setVisibility(View.GONE);
                    view5.setVisibility(View.VISIBLE);
                    arrowdown();
                    img_arrow2.setImageResource(R.mipmap.icon_time_down);
                    img_arrow4.setImageResource(R.mipmap.icon_time_down);
                    loadData(true);
                    // lock is cleared right after the request goes out, so load-more can fire
                    // before the refresh reply. If it does, loadData's dropLoadMore handling
                    // covers the overlap.
                    lock = false;
                    adapter.setEnableLoadMore(true);
                }
            }
        });
        return view2;
    }

    /**
     * Header row for the month two back (data[2]) over the strDate1..strDate2 window. view5 is its
     * footer copy.
     */
    private View addView3() {
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy年MM月");
        view3 = getActivity().getLayoutInflater().inflate(
                R.layout.order_time_item, (ViewGroup) recyclerView.getParent(), false);
        TextView tv_time = view3.findViewById(R.id.tv_time);
        TextView tv_num = view3.findViewById(R.id.tv_num);
        img_arrow3 = (ImageView) view3.findViewById(R.id.img_arrow);
        Date date = new Date();
        Date date1 = getLastDate(date, 2);
        tv_time.setText(simpleDateFormat2.format(date1) + "");
        tv_num.setText("(" + data.get(2).getValue() + ")");
        view3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // viewPosition 5 means this month was opened from footer view5; the tap collapses
                // it and resets both arrows.
                if (firstView == 1 && viewPosition == 5) {//已由同月份展开，收起
                    swipeRefreshLayout.setEnabled(false);
                    firstView = 0;
                    img_arrow5.setImageResource(R.mipmap.icon_time_up);
                    img_arrow3.setImageResource(R.mipmap.icon_time_up);
                    dataLists.clear();
                    adapter.notifyDataSetChanged();
                } else if (firstView != 0 && viewPosition == 3) {//重复点击，收起
                    swipeRefreshLayout.setEnabled(false);
                    firstView = 0;
                    img_arrow3.setImageResource(R.mipmap.icon_time_up);
                    dataLists.clear();
                    adapter.notifyDataSetChanged();
                } else {//点击加载数据
                    startTime = strDate1;
                    endTime = strDate2;
                    dataLists.clear();
                    adapter.notifyDataSetChanged();
                    viewPosition = 3;
                    swipeRefreshLayout.setEnabled(true);
                    firstView = 1;
                    startProgressDialog("正在加载中....");
                    arrowdown();
                    img_arrow3.setImageResource(R.mipmap.icon_time_down);
                    img_arrow5.setImageResource(R.mipmap.icon_time_down);
                    // The oldest month has nothing after it, so all three months stay as headers
                    // and both footers are hidden.
                    view2.setVisibility(View.VISIBLE);
                    view3.setVisibility(View.VISIBLE);
                    view4.setVisibility(View.GONE);
                    view5.setVisibility(View.GONE);
                    loadData(true);
                    lock = false;
                    adapter.setEnableLoadMore(true);
                }
            }
        });
        return view3;
    }

    /**
     * Footer copy of the previous month (data[1]), shown while the current month is expanded. A
     * tap here expands the same strDate2..strDate3 window as view2.
     */
    private View addView4() {
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy年MM月");
        view4 = getActivity().getLayoutInflater().inflate(
                R.layout.order_time_item, (ViewGroup) recyclerView.getParent(), false);
        TextView tv_time = view4.findViewById(R.id.tv_time);
        TextView tv_num = view4.findViewById(R.id.tv_num);
        img_arrow4 = (ImageView) view4.findViewById(R.id.img_arrow);
        Date date = new Date();
        Date date1 = getLastDate(date, 1);
        tv_time.setText(simpleDateFormat2.format(date1) + "");
        tv_num.setText("(" + data.get(1).getValue() + ")");
        view4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // viewPosition 2 means the same month was opened from the header copy; a tap here
                // collapses it.
                if (firstView == 1 && viewPosition == 2) {//已由同月份展开，收起
                    swipeRefreshLayout.setEnabled(false);
                    firstView = 0;
                    img_arrow2.setImageResource(R.mipmap.icon_time_up);
                    img_arrow4.setImageResource(R.mipmap.icon_time_up);
                    dataLists.clear();
                    adapter.notifyDataSetChanged();
                } else if (firstView != 0 && viewPosition == 4) {//重复点击，收起
                    swipeRefreshLayout.setEnabled(false);
                    firstView = 0;
                    img_arrow4.setImageResource(R.mipmap.icon_time_up);
                    dataLists.clear();
                    adapter.notifyDataSetChanged();
                } else {//点击加载数据
                    startTime = strDate2;
                    endTime = strDate3;
                    dataLists.clear();
                    adapter.notifyDataSetChanged();
                    viewPosition = 4;
                    swipeRefreshLayout.setEnabled(true);
                    firstView = 1;
                    startProgressDialog("正在加载中....");
                    // The previous month moves up to header view2, so this footer hides and the
                    // month two back stays below as view5.
                    view2.setVisibility(View.VISIBLE);
                    view3.setVisibility(View.GONE);
                    view4.setVisibility(View.GONE);
                    view5.setVisibility(View.VISIBLE);
                    arrowdown();
                    img_arrow4.setImageResource(R.mipmap.icon_time_down);
                    img_arrow2.setImageResource(R.mipmap.icon_time_down);
                    loadData(true);
                    lock = false;
                    adapter.setEnableLoadMore(true);
                }
            }
        });
        return view4;
    }

    /**
     * Footer copy of the month two back (data[2]). A tap here expands the same strDate1..strDate2
     * window as view3.
     */
    private View addView5() {
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy年MM月");
        view5 = getActivity().getLayoutInflater().inflate(
                R.layout.order_time_item, (ViewGroup) recyclerView.getParent(), false);
        TextView tv_time = view5.findViewById(R.id.tv_time);
        TextView tv_num = view5.findViewById(R.id.tv_num);
        img_arrow5 = (ImageView) view5.findViewById(R.id.img_arrow);
        Date date = new Date();
        Date date1 = getLastDate(date, 2);
        tv_time.setText(simpleDateFormat2.format(date1) + "");
        tv_num.setText("(" + data.get(2).getValue() + ")");
        view5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // viewPosition 3 means this month was opened from header view3; a tap here
                // collapses it.
                if (firstView == 1 && viewPosition == 3) {//已由同月份展开，收起
                    swipeRefreshLayout.setEnabled(false);
                    firstView = 0;
                    img_arrow5.setImageResource(R.mipmap.icon_time_up);
                    img_arrow3.setImageResource(R.mipmap.icon_time_up);
                    dataLists.clear();
                    adapter.notifyDataSetChanged();
                } else if (firstView != 0 && viewPosition == 5) {//重复点击，收起
                    firstView = 0;
                    swipeRefreshLayout.setEnabled(false);
                    img_arrow5.setImageResource(R.mipmap.icon_time_up);
                    dataLists.clear();
                    adapter.notifyDataSetChanged();
                } else {//点击加载数据
                    startTime = strDate1;
                    endTime = strDate2;
                    dataLists.clear();
                    adapter.notifyDataSetChanged();
                    viewPosition = 5;
                    swipeRefreshLayout.setEnabled(true);
                    firstView = 1;
                    startProgressDialog("正在加载中....");
                    // Expanding moves both older months into the header copies and hides both
                    // footers, so nothing is left below the list.
                    view2.setVisibility(View.VISIBLE);
                    view3.setVisibility(View.VISIBLE);
                    view4.setVisibility(View.GONE);
                    view5.setVisibility(View.GONE);
                    arrowdown();
                    img_arrow5.setImageResource(R.mipmap.icon_time_down);
                    img_arrow3.setImageResource(R.mipmap.icon_time_down);
                    loadData(true);
                    lock = false;
                    adapter.setEnableLoadMore(true);
                }
            }
        });
        return view5;
    }

    /**
     * Resets all five arrows to up; each expand path then sets the arrow or arrows for its own
     * month to down. img_arrow1..5 must exist, so this only works after orderTimeSuccess has built
     * the rows.
     */
    private void arrowdown() {
        img_arrow1.setImageResource(R.mipmap.icon_time_up);
        img_arrow2.setImageResource(R.mipmap.icon_time_up);
        img_arrow3.setImageResource(R.mipmap.icon_time_up);
        img_arrow4.setImageResource(R.mipmap.icon_time_up);
        img_arrow5.setImageResource(R.mipmap.icon_time_up);
    }

    /**
     * Offers to call or text num. The call opens the dialer without placing it. The text path
     * first checks SEND_SMS and asks for it with request code 1 when it is not granted.
     */
    private void showPhonePopuwindow(final String num) {
        phonePopuwindow = new PhonePopuwindow(getActivity(), num);
        phonePopuwindow.setOnContinueClickListener(new PhonePopuwindow.OnContinueClickListener() {
            @Override
            public void onContinueClickListener() {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + num));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        phonePopuwindow.setOnSmS(new PhonePopuwindow.OnSmS() {
            @Override
            public void onSmS() {
                // When the permission is missing, only the request is made and no compose screen
                // opens on this tap.
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.SEND_SMS},
                            1);
                } else {
                    // The smsto: URI opens a compose screen addressed to num;
                    // FLAG_ACTIVITY_NEW_TASK is set on both intents.
                    Intent launchIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + num));
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(launchIntent);
                }
            }
        });
        phonePopuwindow.showAtLocation(recyclerView, Gravity.CENTER, 0, 0);
    }

    class MyThread implements Runnable {

        @Override
        public void run() {

        }
    }
}
