/*
 * Lists the courier's orders of type "3" with isDone "1" for one of three calendar months, and
 * lets each row be moved through its delivery steps. Once the view exists and is visible, lazyLoad
 * requests per-month counts. orderTimeSuccess then adds three month header rows and two footer
 * rows. Tapping a month sets startTime and endTime and calls loadData(true); swifeOrderSuccess
 * replaces the list, and scrolling to the end pages further through onLoadMoreRequested and
 * loadMoredSuccess. The presenter answers every request through the OrderExpressContract.View
 * callbacks, and the fields page, totalPages, lock, loadingMore and dropLoadMore keep the refresh
 * and load-more replies from mixing.
 */
package com.calvatec.one.step.city.distribution.ui.ordercenter.orderexpress;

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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvatec.one.step.city.distribution.App;
import com.calvatec.one.step.city.distribution.Constant;
import com.calvatec.one.step.city.distribution.R;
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
import com.calvatec.one.step.city.distribution.ui.ordercenter.lifeService.RequestLifeServiceActivity;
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

public class OrderExpressFragment extends BaseFragment<OrderExpressPresenter> implements OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, OrderExpressContract.View {
    @Bind(R.id.recyclerview)
    RecyclerView recyclerView;
    @Bind(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.error_view)
    LinearLayout errorview;

    /**
     * The adapter is built over this same list in initView. Every clear or addAll below is
     * followed by notifyDataSetChanged, so the adapter redraws from the changed list. Code that
     * reads row views through getViewByPosition adds 1 to a data index.
     */
    private List<OrderData> dataLists = new ArrayList<>();
    private UnfinishedOrderAdapter adapter;
    /**
     * Holds the next page number that load-more will request. A refresh sets it to 2 because the
     * refresh itself fetched page 1. Each load-more success adds 1.
     */
    private int page = 1;
    /**
     * Computed from the reply's total at 10 rows per page, rounded up, and 0 when the total is 0.
     * onLoadMoredRequested compares page against it.
     */
    private int totalPages = 1;
    /**
     * Blocks a new load-more while a request is pending. It is set in onLoadMoreRequested and
     * cleared by the success and failure callbacks and by month taps.
     */
    private boolean lock = true;
    // Set while a load-more request is in flight; lock alone also starts true with none in flight
    private boolean loadingMore = false;
    // Set when a refresh starts while a load-more is in flight, so that load-more reply is dropped
    private boolean dropLoadMore = false;

    /**
     * Holds the data index of the row whose bt_detail was last tapped. The arrival and dispatching
     * success callbacks update the order at this index, and orderDoneSuccess marks it done.
     */
    private int dispatingPostion = 0;
    /**
     * Holds an adapter position, one past the data index. orderDoneSuccess uses it to find the
     * row's views.
     */
    private int donePosition = 0;
    /**
     * Names the selected month row: 1, 2 and 3 are the headers for this month, last month and the
     * month before; 4 and 5 are footer copies of 2 and 3.
     */
    private int viewPosition = 0;
    /**
     * Is 1 while a month is expanded and 0 when it is collapsed. Together with viewPosition it
     * decides whether a month tap opens that month or closes it.
     */
    private int firstView = 0;
    private OrderbyPurchaseDetailsPopupWindow popupWindow;

    /**
     * initView fills the four boundaries. strDate1 is the start of the month two months back,
     * strDate2 the start of last month, strDate3 the start of this month, and strDate4 the current
     * time. Adjacent pairs form the ranges sent as startTime and endTime.
     */
    private String strDate1;
    private String strDate2;
    private String strDate3;
    private String strDate4;
    private String startTime;
    private String endTime;
    /**
     * Per-month counts from the orderTime reply. Rows 0, 1 and 2 label this month, last month and
     * two months back, so the reply must hold at least three rows.
     */
    private List<OrderTiemData> data;

    private View view1;
    private View view2;
    private View view3;
    private View view4;
    private View view5;

    ImageView img_arrow1;
    ImageView img_arrow2;
    ImageView img_arrow3;
    ImageView img_arrow4;
    ImageView img_arrow5;

    private PhonePopuwindow phonePopuwindow;

    /**
     * The soft keyboard listener registered in initView keeps this up to date.
     */
    boolean isShowSoft = false;

    /**
     * Calendar.add moves back whole months and clamps the day to the length of the target month.
     * Only the year and month of the result are formatted, so the day has no effect here.
     */
    private static Date getLastDate(Date date, int mon) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, -mon);

        return calendar.getTime();
    }

    class MyThread implements Runnable {
        @Override
        public void run() {

        }
    }

    /**
     * A message with what == 1 redraws the list; any other message goes only to the default
     * handling. The handler is created during field initialisation and so binds to that thread's
     * looper.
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

    /**
     * Set when a reply with a nonzero total starts a MyThread, and cleared by a reply whose total
     * is 0. This allows at most one thread start per run of nonempty replies.
     */
    boolean endThread = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_unfinished_order;
    }

    @Override
    protected void initView() {
        // Formatting with formatter2 keeps only the year and month. Appending "-01 00:00:00" then
        // gives midnight on the first of that month, in the same layout formatter uses for the
        // current time.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM");
        Date curDate = new Date();
        strDate4 = formatter.format(curDate);
        strDate3 = formatter2.format(curDate) + "-01 00:00:00";

        // Subtracting one and two months gives last month and the month before. Their month starts
        // become the lower ends of the two older ranges.
        Date lastD1 = getLastDate(curDate, 1);
        Date lastD2 = getLastDate(curDate, 2);

        strDate2 = formatter2.format(lastD1) + "-01 00:00:00";
        strDate1 = formatter2.format(lastD2) + "-01 00:00:00";

        swipeRefreshLayout.setColorSchemeColors(RescourseUtils.getColor(R.color.main_color), RescourseUtils.getColor(R.color.main_color));
        // Sets where the pull-to-refresh spinner comes to rest, 200 pixels from the top.
        swipeRefreshLayout.setProgressViewEndTarget(false, 200);
        swipeRefreshLayout.setOnRefreshListener(this);//下拉刷新
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        //固定高度
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new UnfinishedOrderAdapter(dataLists);
        recyclerView.setAdapter(adapter);
        // Ties load-more to this RecyclerView. Nearing the end of the list calls
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.openLoadAnimation(new CustomAnimation());
        // Pull-to-refresh stays off until a month is selected. The month row taps turn it on and
        // off.
        swipeRefreshLayout.setEnabled(false);

        // Tapping the error view retries the month-count request, which is the only request whose
        // failure shows this view.
        errorview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startProgressDialog("正在加载中....");
                getTimeOrder();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Here the position is a data index, used directly to fetch the order number for
                // the details screen.
                Bundle bundle = new Bundle();
                bundle.putString("orderNo", dataLists.get(position).getOrder_no());
                startActivity(OrderDetailsActivity.class, bundle);
            }
        });

        adapter.setonChangeListener(new UnfinishedOrderAdapter.onChangeListener() {
            @Override
            public void onChangeListener(String s, int position) {
            }
        });

        adapter.setonChangeDoneListener(new UnfinishedOrderAdapter.onChangeDoneListener() {
            @Override
            public void onChangeDoneListener(String s, int position) {
                // Records the row that the done request belongs to, past the header row as in
                // tv_complete, because orderDoneSuccess later reads views at donePosition.
                donePosition = position + 1;
                // This sends the same request as the tv_complete branch, but the code s comes from
                // the adapter rather than from the row's text field.
                App app = App.getApp();
                String latitude = app.getLatitude();
                String longitude = app.getLongitude();
                // Both coordinates must be non-empty. Otherwise only a toast is shown and no
                // request is sent.
                if (!"".equals(latitude) && !"".equals(longitude)) {
                    MediaType textType = MediaType.parse("multipart/form-data");
                    Map<String, RequestBody> map = new HashMap<>();
                    map.put("auth", RequestBody.create(textType, Constant.getAuth()));
                    map.put("orderNo", RequestBody.create(textType, dataLists.get(position).getOrder_no()));
                    map.put("yzcode", RequestBody.create(textType, s));
                    map.put("latitude", RequestBody.create(textType, latitude));
                    map.put("longitude", RequestBody.create(textType, longitude));
                    // An express number is added only for orders of type "3".
                    if (dataLists.get(position).getOrder_type().equals("3")) {
                        map.put("express_no", RequestBody.create(textType, dataLists.get(position).getExpress_no()));
                    }
                    mPresenter.orderDone(map);
                } else {
                    ToastUtils.showLongToast("定位失败，请打开GPS，提高定位！");
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Each branch handles one child view of a row, and position is the data index of
                // that row.
                switch (view.getId()) {
                    case R.id.tv_complete: //完成订单
                        // Stored before the request so that orderDoneSuccess can update this row
                        // once the reply arrives.
                        donePosition = position + 1;
                        // Reads the code typed in this row's field. The adapter position is one
                        // past the data index, and a code that is empty after trimming stops here
                        // with a toast.
                        String code = ((EditText) OrderExpressFragment.this.adapter.getViewByPosition(position + 1, R.id.et_code)).getText().toString().trim();
                        if (code.equals("")) {
                            ToastUtils.showSingleToast("请输入验证码");
                            return;
                        }
                        App app = App.getApp();
                        String latitude = app.getLatitude();
                        String longitude = app.getLongitude();
                        if (!"".equals(latitude) && !"".equals(longitude)) {
                            MediaType textType = MediaType.parse("multipart/form-data");
                            Map<String, RequestBody> map = new HashMap<>();
                            map.put("auth", RequestBody.create(textType, Constant.getAuth()));
                            map.put("orderNo", RequestBody.create(textType, dataLists.get(position).getOrder_no()));
                            map.put("yzcode", RequestBody.create(textType, code));
                            map.put("latitude", RequestBody.create(textType, latitude));
                            map.put("longitude", RequestBody.create(textType, longitude));
                            if (dataLists.get(position).getOrder_type().equals("3")) {
                                map.put("express_no", RequestBody.create(textType, dataLists.get(position).getExpress_no()));
                            }
                            mPresenter.orderDone(map);
                        } else {
                            ToastUtils.showLongToast("定位失败，无法完成配送，请打开GPS，提高定位！");
                        }
                        break;
                    // Opens the route screen with the order's origin coordinates and dispatching
                    // type.
                    case R.id.img_location_start: //起点-定位
                        Bundle bundle = new Bundle();
                        bundle.putString("lati", dataLists.get(position).getOrigin_latitude());
                        bundle.putString("logi", dataLists.get(position).getOrigin_longitude());
                        bundle.putString("dispatching_type", dataLists.get(position).getDispatching_type());
                        startActivity(AMapRouteActivity.class, bundle);
                        break;
                    // Same as the origin case, but with the destination coordinates.
                    case R.id.img_location_end:   //终点-定位
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("lati", dataLists.get(position).getDestination_latitude());
                        bundle1.putString("logi", dataLists.get(position).getDestination_longitude());
                        bundle1.putString("dispatching_type", dataLists.get(position).getDispatching_type());
                        startActivity(AMapRouteActivity.class, bundle1);
                        break;
                    case R.id.bt_detail:
                        App app1 = App.getApp();
                        String latitude1 = app1.getLatitude();
                        String longitude1 = app1.getLongitude();
                        if (!"".equals(latitude1) && !"".equals(longitude1)) {
                            // Stored before either request is sent, so the success callback
                            // updates this row.
                            dispatingPostion = position;
                            String btName = ((Button) view.findViewById(R.id.bt_detail)).getText().toString().trim();
                            // The first two characters of the button label pick the step. One
                            // prefix sends orderArrival and the other sends orderDispatching; a
                            // label with neither prefix sends nothing. orderArrivalSuccess sets
                            // the label to the second prefix, so the next tap on the same row
                            // sends orderDispatching.
                            if (btName.substring(0, 2).equals("到店")) {
                                MediaType textType = MediaType.parse("multipart/form-data");
                                Map<String, RequestBody> map = new HashMap<>();
                                map.put("auth", RequestBody.create(textType, Constant.getAuth()));
                                map.put("latitude", RequestBody.create(textType, latitude1));
                                map.put("longitude", RequestBody.create(textType, longitude1));
                                map.put("orderNo", RequestBody.create(textType, dataLists.get(position).getOrder_no()));
                                mPresenter.orderArrival(map);
                            } else if (btName.substring(0, 2).equals("收件")) {
                                MediaType textType = MediaType.parse("multipart/form-data");
                                Map<String, RequestBody> map = new HashMap<>();
                                map.put("auth", RequestBody.create(textType, Constant.getAuth()));
                                map.put("latitude", RequestBody.create(textType, latitude1));
                                map.put("longitude", RequestBody.create(textType, longitude1));
                                map.put("orderNo", RequestBody.create(textType, dataLists.get(position).getOrder_no()));
                                mPresenter.orderDispatching(map);
                            }
                        } else {
                            ToastUtils.showLongToast("定位失败，请打开GPS，提高定位！");
                        }
                        break;
                    case R.id.tv_order_detail:
                        // Requests the full order. loadOrderDetialSuccess shows it in a popup.
                        Map<String, String> map = new HashMap<>();
                        map.put("auth", Constant.getAuth());
                        map.put("orderNo", dataLists.get(position).getOrder_no());
                        mPresenter.loadOrderDetial(map);
                        break;
                }
            }
        });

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
     * 获取月份订单数
     */
    private void getTimeOrder() {
        // Requests order counts for each month with the same orderType and isDone as loadData. The
        // reply arrives at orderTimeSuccess or orderTimeFail.
        Map<String, String> map = new HashMap<>();
        map.put("auth", Constant.getAuth());
        map.put("orderType", "3");
        map.put("isDone", "1");
        mPresenter.orderTime(map);
    }

    /**
     * A page size of 10 here matches the divisor used to compute totalPages. startTime and endTime
     * must already be set by a month tap, since they are sent as they are. A refresh always asks
     * for page 1 through swifeOrder; a load-more asks for the current page through loadOrder.
     */
    private void loadData(boolean refresh) {
        Map<String, String> map = new HashMap<>();
        map.put("auth", Constant.getAuth());
        map.put("size", "10");
        map.put("isMy", "1");
        map.put("orderType", "3");
        map.put("isDone", "1");
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        if (refresh){
            // A load-more reply that is still pending belongs to the list this refresh replaces,
            // so loadMoredSuccess will discard it.
            if (loadingMore) {
                dropLoadMore = true;
            }
            map.put("page", "1");
            mPresenter.swifeOrder(map);
        }else {
            map.put("page", page + "");
            mPresenter.loadOrder(map);
        }
    }

    /**
     * 订单详情弹窗
     *
     * @param view
     */
    public void showOrderbyPurchaseDetailsPopupWindow(View view, OrderData orderData) {
        // A new popup is built on each call and closes itself from its own button.
        popupWindow = new OrderbyPurchaseDetailsPopupWindow(getActivity(), orderData);
        popupWindow.setOnBtnOnClickListener(new OrderbyPurchaseDetailsPopupWindow.OnBtnOnClickListener() {
            @Override
            public void onBtnClickListener() {
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    protected boolean isVisible;//在onCreate，onCreatView之前就执行setUserVisibleHint，导致控件还未初始化就调用刷新数据方法

    private boolean isPrepared;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {//控制fragment是否显示或隐藏,fragment show or hide会执行这个方法的,当ViewPager左右滑动,当前页面与下一个有交互的那个页面也会调用此方法
        super.setUserVisibleHint(isVisibleToUser);
        // getUserVisibleHint returns the value that was just set. Only becoming visible can
        // trigger lazyLoad.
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
        // Marks the views as ready before lazyLoad checks the flag. A visibility change that
        // arrives before the view exists therefore loads nothing.
        isPrepared = true;
        lazyLoad();
    }

    protected void onVisible() {
        lazyLoad();
    }

    /**
     * Set once the non-courier view is shown or the month counts arrive. After that, later
     * visibility changes load nothing. A failed count request leaves it false, so becoming visible
     * again retries.
     */
    private boolean isLoad = false;//实现懒加载
    //懒加载的方法
    protected void lazyLoad() {
        // Both onViewCreated and onVisible call this, so it runs on whichever of the two comes
        // second. It runs only once the view exists and is visible, and only if nothing has loaded
        // yet.
        if (!isPrepared || !isVisible || isLoad) {
            return;
        }
        // A user whose courier flag is not "1" gets a tappable empty view instead of the order
        // list. The tap is handled by onClick under tv_no.
        if (!"1".equals(Constant.loginResponseData.getEmployee().getIs_courier())) {
            View v = getActivity().getLayoutInflater().inflate(R.layout.no_express_view, (ViewGroup) recyclerView.getParent(), false);
            TextView tv_no = v.findViewById(R.id.tv_no);
            tv_no.setText("您还不是快递员，无法接收快递单。\n" + "如有需求，点此申请。");
            tv_no.setGravity(Gravity.CENTER);
            tv_no.setOnClickListener(this);
            adapter.setEmptyView(v);
            isLoad = true;
            return;
        }
        startProgressDialog("正在加载中....");
        getTimeOrder();
    }


    @Override
    public void onRefresh() {
        // Reloads page 1 of the currently selected month range.
        loadData(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_no:
                // Opens the application screen with type 4.
                Intent intent = new Intent(getContext(), RequestLifeServiceActivity.class);
                intent.putExtra("type", 4);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a driving-directions intent URI from the current position to the given coordinates.
     * The intent starts only when the target package is found; a URI that fails to parse ends in a
     * toast.
     */
    void setUpBaiduAPPByMine(String latitude2, String longitude2) {
        try {
            Intent intent = Intent.getIntent("intent://map/direction?" +
                    "origin=我的位置" + "&destination=" + latitude2 + "," + longitude2
                    + "&mode=driving&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            if (isInstallByread("com.baidu.BaiduMap")) {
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

    private boolean isInstallByread(String packageName) {
        // Checks for the package by whether its data directory path exists.
        return new File("/data/data/" + packageName).exists();
    }

    @Override
    public void onLoadMoreRequested() {
        Log.e("PPPP", page + "--2--" + totalPages);
        // Worked example: a total of 25 gives totalPages 3. After the refresh page is 2, and two
        // successful load-mores raise it to 4; the next request then hits this branch and turns
        // load-more off. With a total of 0, page 2 is already greater than 0.
        if (page > totalPages) {
            adapter.loadMoreComplete();
            adapter.setEnableLoadMore(false);
            return;
        }
        // lock starts true, so load-more does nothing until a refresh or load finishes. Both
        // success and failure clear it.
        // A refresh or month tap can clear lock before a reply to be dropped has landed, so
        // dropLoadMore blocks too.
        if (!lock && !dropLoadMore) {//上次请求未结束时不再加载
            Log.e("PPPP", page + "----" + totalPages);
            loadData(false);
            // Setting the flags after loadData works because the reply arrives later through a
            // callback.
            lock = true;
            loadingMore = true;
        }
    }

    @Override
    public void showLoading() {
    }


    @Override
    public void showMessage(String message) {
        // Shows the message as a short toast on the fragment's activity.
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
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
    public void loadMoredSuccess(BaseRows<List<OrderData>> result) {
        // The load-more reply has arrived, so none is pending any more.
        loadingMore = false;
        // The refresh that set this flag has already replaced the list. These rows and this total
        // are dropped, and page is left as the refresh set it.
        if (dropLoadMore) {
            dropLoadMore = false;
            adapter.loadMoreComplete();
            lock = false;
            return;
        }

        page++;
        int total = Integer.parseInt(result.getTotal());
        if (total == 0) {
            totalPages = 0;
        } else {
            // Rounds up. A total of 30 gives 3 pages and a total of 31 gives 4.
            int to = total % 10;
            if (to == 0) {
                totalPages = total / 10;
            } else {
                if (to != 0) {
                    totalPages = total / 10 + 1;
                }
            }
        }
        // Starts a MyThread only when endThread is clear. A reply with a total of 0 clears
        // endThread, which allows the next nonempty reply to start one again.
        if (total != 0) {
            if (!endThread) {
                endThread = true;
                Thread thread = new Thread(new MyThread());
                thread.start();
            }
        } else {
            endThread = false;
        }

        // The rows of the new page are added after those already shown.
        dataLists.addAll(result.getRows());
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
        lock = false;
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
    public void swifeOrderSuccess(BaseRows<List<OrderData>> result) {

        // Page 1 has just arrived, so the next load-more requests page 2.
        page = 2;
        int total = Integer.parseInt(result.getTotal());
        if (total == 0) {
            totalPages = 0;
        } else {
            int to = total % 10;
            if (to == 0) {
                totalPages = total / 10;
            } else {
                if (to != 0) {
                    totalPages = total / 10 + 1;
                }
            }
        }
        if (total != 0) {
            if (!endThread) {
                endThread = true;
                Thread thread = new Thread(new MyThread());
                thread.start();
            }
        } else {
            endThread = false;
        }

        // Clearing lock here also releases the lock that starts true, which is what first allows
        // load-more.
        lock = false;
        swipeRefreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
        dataLists.clear();
        dataLists.addAll(result.getRows());
        adapter.notifyDataSetChanged();
        // Turns load-more back on in case an earlier range reached its last page and turned it
        // off.
        adapter.setEnableLoadMore(true);

        Log.e("OrderAll", viewPosition + "--" + donePosition);
    }

    @Override
    public void swifeOrderFail(String message) {

    }

    @Override
    public void showOrderDispatchingView() {
        startProgressDialog("正在提交配送....");
    }

    @Override
    public void orderDispatchingSuccess(BaseResult result) {
        ToastUtils.showSingleToast(result.getMessage());
        // Records the pickup in the data, with the time in whole seconds since the epoch.
        dataLists.get(dispatingPostion).setIs_dispatching("1");
        long time = System.currentTimeMillis() / 1000;
        dataLists.get(dispatingPostion).setDispatching_time(time + "");
        // The row's views are updated only if the row is currently laid out. Otherwise only the
        // data changes.
        if (adapter.getViewByPosition(dispatingPostion + 1, R.id.bt_detail) != null) {
            adapter.getViewByPosition(dispatingPostion + 1, R.id.et_code).setVisibility(View.VISIBLE);
            adapter.getViewByPosition(dispatingPostion + 1, R.id.tv_complete).setVisibility(View.VISIBLE);
            ((Button) adapter.getViewByPosition(dispatingPostion + 1, R.id.bt_detail)).setText("已收件:\n00:00:01");
        }
    }

    @Override
    public void orderArrivalSuccess(BaseResult result) {
        ToastUtils.showSingleToast(result.getMessage());
        // Records the arrival in the data. The new label starts with the prefix that makes the
        // next bt_detail tap send orderDispatching.
        dataLists.get(dispatingPostion).setIs_arrival("1");
        if (adapter.getViewByPosition(dispatingPostion + 1, R.id.bt_detail) != null) {
            ((Button) adapter.getViewByPosition(dispatingPostion + 1, R.id.bt_detail)).setText("收件");
        }
    }

    @Override
    public void loadOrderDetialSuccess(OrderData result) {
        showOrderbyPurchaseDetailsPopupWindow(recyclerView, result);
    }

    @Override
    public void orderDoneSuccess(BaseResult result) {
        ToastUtils.showLongToast(result.getMessage());
        if (Constant.orderTotal!=null) {
            String str = Constant.orderTotal.getC();
            if (!str.equals("") && !str.equals("0")) {
                try {
                    int i = Integer.parseInt(str);
                    int count = i - 1;
                    if (count==0){
                        Constant.loginResponseData.setIsOrder("0");
                    }
                    Constant.orderTotal.setC(count + "");
                    RxBus.getDefault().post(new Event(count));
                } catch (Exception e) {

                }
            }
        }
        // Marks the order at dispatingPostion as done, then updates the views at adapter position
        // donePosition, which is set by the done listener or the complete button.
        dataLists.get(dispatingPostion).setIs_done("1");
        if (adapter.getViewByPosition(donePosition, R.id.bt_detail) != null) {
            adapter.getViewByPosition(donePosition, R.id.et_code).setVisibility(View.GONE);
            ((Button) adapter.getViewByPosition(donePosition, R.id.bt_detail)).setText("已完成");
            ((Button) adapter.getViewByPosition(donePosition, R.id.bt_detail)).setBackgroundResource(R.drawable.complete_shap);
        }
    }

    @Override
    public void orderTimeSuccess(BaseRows<List<OrderTiemData>> result) {
        // Setting isLoad first stops lazyLoad from requesting the counts again.
        isLoad = true;
        data = result.getRows();
        // Adds three header rows above the list and two footer rows below it. The footers repeat
        // last month and the month before, so a month that falls below the expanded list can still
        // be shown. The footers stay hidden until a month tap shows them.
        adapter.addHeaderView(addView1());
        adapter.addHeaderView(addView2());
        adapter.addHeaderView(addView3());
        adapter.addFooterView(addView4());
        adapter.addFooterView(addView5());
        view4.setVisibility(View.GONE);
        view5.setVisibility(View.GONE);
        errorview.setVisibility(View.GONE);

    }

    @Override
    public void orderTimeFail(String message) {
        // Shows the error view, whose tap retries the count request.
        errorview.setVisibility(View.VISIBLE);
        ToastUtils.showSingleToast(message);
    }

    @Override
    public void loadOtherFail(String message) {
        ToastUtils.showLongToast(message);
    }

    /**
     * Builds the header for this month, labelled with the month and the count from data row 0.
     */
    private View addView1() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月");
        view1 = getActivity().getLayoutInflater().inflate(R.layout.order_time_item, (ViewGroup) recyclerView.getParent(), false);
        TextView time = view1.findViewById(R.id.tv_time);
        TextView tv_num = view1.findViewById(R.id.tv_num);
        img_arrow1 = (ImageView) view1.findViewById(R.id.img_arrow);
        time.setText("" + formatter.format(new Date()));
        tv_num.setText("(" + data.get(0).getValue() + ")");
        view1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap on this month while it is expanded collapses the list and turns off
                // refresh. Any other tap selects the range from strDate3 to strDate4, hides the
                // two older headers and shows both footers below the list, then refreshes.
                if ((firstView != 0) && (viewPosition == 1)) {
                    swipeRefreshLayout.setEnabled(false);
                    firstView = 0;
                    img_arrow1.setImageResource(R.mipmap.icon_time_up);
                    dataLists.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    startTime = strDate3;
                    endTime = strDate4;
                    dataLists.clear();
                    adapter.notifyDataSetChanged();
                    swipeRefreshLayout.setEnabled(true);
                    firstView = 1;
                    viewPosition =1;
                    startProgressDialog("正在加载中....");

                    view2.setVisibility(View.GONE);
                    view3.setVisibility(View.GONE);
                    view4.setVisibility(View.VISIBLE);
                    view5.setVisibility(View.VISIBLE);

                    arrowdown();
                    img_arrow1.setImageResource(R.mipmap.icon_time_down);
                    loadData(true);
                    adapter.setEnableLoadMore(true);
                }
            }
        });
        return view1;
    }

    /**
     * Builds the header for last month, labelled with the count from data row 1.
     */
    private View addView2() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月");
        view2 = getActivity().getLayoutInflater().inflate(R.layout.order_time_item, (ViewGroup) recyclerView.getParent(), false);
        TextView time = view2.findViewById(R.id.tv_time);
        TextView tv_num = view2.findViewById(R.id.tv_num);
        img_arrow2 = (ImageView) view2.findViewById(R.id.img_arrow);
        time.setText("" + formatter.format(getLastDate(new Date(), 1)));
        tv_num.setText("(" + data.get(1).getValue() + ")");
        view2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Last month counts as already open whether it was opened here (2) or through its
                // footer copy (4), and either case collapses it. Otherwise the tap selects
                // strDate2 to strDate3, shows the month two back only as footer view5, and
                // refreshes.
                if ((firstView == 1) && (viewPosition == 4)) {
                    swipeRefreshLayout.setEnabled(false);
                    firstView = 0;
                    img_arrow2.setImageResource(R.mipmap.icon_time_up);
                    img_arrow4.setImageResource(R.mipmap.icon_time_up);
                    dataLists.clear();
                    adapter.notifyDataSetChanged();
                }  else if ((firstView != 0) && (viewPosition == 2)) {
                    swipeRefreshLayout.setEnabled(false);
                    firstView = 0;
                    img_arrow2.setImageResource(R.mipmap.icon_time_up);
                    dataLists.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    startTime = strDate2;
                    endTime = strDate3;
                    dataLists.clear();
                    adapter.notifyDataSetChanged();
                    viewPosition = 2;
                    swipeRefreshLayout.setEnabled(true);
                    firstView = 1;
                    startProgressDialog("正在加载中....");

                    view2.setVisibility(View.VISIBLE);
                    view3.setVisibility(View.GONE);
                    view4.setVisibility(View.GONE);
                    view5.setVisibility(View.VISIBLE);

                    arrowdown();
                    img_arrow2.setImageResource(R.mipmap.icon_time_down);
                    img_arrow4.setImageResource(R.mipmap.icon_time_down);
                    loadData(true);
                    // Lets load-more run for the new range. While an old load-more reply is still
                    // pending, dropLoadMore keeps load-more blocked.
                    lock = false;
                    adapter.setEnableLoadMore(true);
                }
            }
        });
        return view2;
    }

    /**
     * Builds the header for the month two back, labelled with the count from data row 2.
     */
    private View addView3() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月");
        view3 = getActivity().getLayoutInflater().inflate(R.layout.order_time_item, (ViewGroup) recyclerView.getParent(), false);
        TextView time = view3.findViewById(R.id.tv_time);
        TextView tv_num = view3.findViewById(R.id.tv_num);
        img_arrow3 = (ImageView) view3.findViewById(R.id.img_arrow);
        time.setText("" + formatter.format(getLastDate(new Date(), 2)));
        tv_num.setText("(" + data.get(2).getValue() + ")");
        view3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapses if this month is already open as header 3 or as footer 5. Otherwise
                // the tap selects strDate1 to strDate2, keeps all three headers visible and hides
                // both footers, because no month lies below this one.
                if ((firstView == 1) && (viewPosition == 5)) {
                    swipeRefreshLayout.setEnabled(false);
                    firstView = 0;
                    img_arrow5.setImageResource(R.mipmap.icon_time_up);
                    img_arrow3.setImageResource(R.mipmap.icon_time_up);
                    dataLists.clear();
                    adapter.notifyDataSetChanged();
                }  else if ((firstView != 0) && (viewPosition == 3)) {
                    swipeRefreshLayout.setEnabled(false);
                    firstView = 0;
                    img_arrow3.setImageResource(R.mipmap.icon_time_up);
                    dataLists.clear();
                    adapter.notifyDataSetChanged();
                } else {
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
     * Footer copy of last month, using the same range and count as view2. Selecting it sets
     * viewPosition 4, hides itself and shows view2 above the list.
     */
    private View addView4() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月");
        view4 = getActivity().getLayoutInflater().inflate(R.layout.order_time_item, (ViewGroup) recyclerView.getParent(), false);
        TextView time = view4.findViewById(R.id.tv_time);
        TextView tv_num = view4.findViewById(R.id.tv_num);
        img_arrow4 = (ImageView) view4.findViewById(R.id.img_arrow);
        time.setText("" + formatter.format(getLastDate(new Date(), 1)));
        tv_num.setText("(" + data.get(1).getValue() + ")");
        view4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapses if last month is already open as header 2 or as this footer 4.
                if ((firstView == 1) && (viewPosition == 2)) {
                    swipeRefreshLayout.setEnabled(false);
                    firstView = 0;
                    img_arrow2.setImageResource(R.mipmap.icon_time_up);
                    img_arrow4.setImageResource(R.mipmap.icon_time_up);
                    dataLists.clear();
                    adapter.notifyDataSetChanged();
                } else if ((firstView != 0) && (viewPosition == 4)) {
                    swipeRefreshLayout.setEnabled(false);
                    firstView = 0;
                    img_arrow4.setImageResource(R.mipmap.icon_time_up);
                    dataLists.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    startTime = strDate2;
                    endTime = strDate3;
                    dataLists.clear();
                    adapter.notifyDataSetChanged();
                    viewPosition = 4;
                    swipeRefreshLayout.setEnabled(true);
                    firstView = 1;
                    startProgressDialog("正在加载中....");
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
     * Footer copy of the month two back, using the same range and count as view3.
     */
    private View addView5() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月");
        view5 = getActivity().getLayoutInflater().inflate(R.layout.order_time_item, (ViewGroup) recyclerView.getParent(), false);
        TextView time = view5.findViewById(R.id.tv_time);
        TextView tv_num = view5.findViewById(R.id.tv_num);
        img_arrow5 = (ImageView) view5.findViewById(R.id.img_arrow);
        time.setText("" + formatter.format(getLastDate(new Date(), 2)));
        tv_num.setText("(" + data.get(2).getValue() + ")");
        view5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapses if that month is already open as header 3 or as this footer 5.
                // Otherwise the tap selects it with the same layout that view3 produces.
                if ((firstView == 1) && (viewPosition == 3)) {
                    swipeRefreshLayout.setEnabled(false);
                    firstView = 0;
                    img_arrow5.setImageResource(R.mipmap.icon_time_up);
                    img_arrow3.setImageResource(R.mipmap.icon_time_up);
                    dataLists.clear();
                    adapter.notifyDataSetChanged();
                }  else if ((firstView != 0) && (viewPosition == 5)) {
                    firstView = 0;
                    swipeRefreshLayout.setEnabled(false);
                    img_arrow5.setImageResource(R.mipmap.icon_time_up);
                    dataLists.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    startTime = strDate1;
                    endTime = strDate2;
                    dataLists.clear();
                    adapter.notifyDataSetChanged();
                    viewPosition = 5;
                    swipeRefreshLayout.setEnabled(true);
                    firstView = 1;
                    startProgressDialog("正在加载中....");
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
     * Sets all five arrows to the up icon. Each month tap calls this before setting its own arrows
     * to the down icon.
     */
    private void arrowdown() {
        img_arrow1.setImageResource(R.mipmap.icon_time_up);
        img_arrow2.setImageResource(R.mipmap.icon_time_up);
        img_arrow3.setImageResource(R.mipmap.icon_time_up);
        img_arrow4.setImageResource(R.mipmap.icon_time_up);
        img_arrow5.setImageResource(R.mipmap.icon_time_up);
    }

    /**
     * 弹出popuwindow
     */
    private void showPhonePopuwindow(final String num) {
        // Builds a popup offering to call or text the given number.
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
                // Without the SEND_SMS permission this tap only requests it, with request code 1,
                // and opens nothing. With the permission it opens an SMS to the number.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.SEND_SMS)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.SEND_SMS}, 1);
                } else {
                    Intent intent = new Intent(
                            Intent.ACTION_SENDTO, Uri.parse("smsto:" + num));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
        phonePopuwindow.showAtLocation(recyclerView, Gravity.CENTER, 0, 0);

    }
}
