/*
 * Shows the orders requested with orderType 6 and isDone 1, grouped under month rows for the
 * current month and the two months before it. Once the fragment is both laid out and visible, it
 * fetches the per-month counts; that reply adds the month rows, and tapping a row sets startTime
 * and endTime and refreshes page 1 of that month. Scrolling to the end loads more pages of ten
 * rows until the total is reached. The fields lock, loadingMore and dropLoadMore keep one list
 * request in flight at a time and drop stale load-more replies. Row buttons send arrival,
 * dispatching and completion requests through mPresenter, whose callbacks update dataLists and the
 * row's views at the position saved when the button was tapped.
 */
package com.calvatec.one.step.city.distribution.ui.ordercenter.ordertoldtruck;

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

/**
 * Acts as the view for its presenter (mPresenter): it builds the request maps, and its callbacks
 * turn each presenter result into list, row and dialog changes.
 */
public class OrderToldTruckFragment extends BaseFragment<OrderToldTruckPrsenter> implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener, OrderToldTruckContract.View {
    @Bind(R.id.recyclerview)
    RecyclerView recyclerView;
    @Bind(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;

    boolean endThread = false;
    /**
     * Month boundaries set once in initView, all in the form yyyy-MM-dd HH:mm:ss: strDate4 is the
     * moment of creation, strDate3 the start of this month, and strDate2 and strDate1 the starts
     * of the one and two months before.
     */
    private String strDate4;
    private String strDate3;
    private String strDate2;
    private String strDate1;
    private UnfinishedAdapter adapter;
    private PhonePopuwindow phonePopuwindow;
    private OrderbyPurchaseDetailsPopupWindow popupWindow;
    /**
     * Month rows: view1 to view3 are headers for this month, last month and the month before it;
     * view4 and view5 are footers repeating last month and the month before it, shown below the
     * list when a later month is open.
     */
    private View view1;
    private View view2;
    private View view3;
    private View view4;
    private View view5;
    /**
     * Arrow icons of the five month rows; the down icon marks the open month and its twin row, and
     * the up icon marks the rest.
     */
    ImageView img_arrow1;
    ImageView img_arrow2;
    ImageView img_arrow3;
    ImageView img_arrow4;
    ImageView img_arrow5;

    /**
     * Per-month counts from orderTimeSuccess: index 0 is read for this month, 1 for last month and
     * 2 for the month before, so the reply needs at least three rows.
     */
    private List<OrderTiemData> data;
    boolean isShowSoft = false;
    /**
     * Lazy-load gates: isPrepared is set once the view exists and isVisible follows the
     * user-visible hint; lazyLoad needs both.
     */
    private boolean isPrepared;
    protected boolean isVisible;

    /**
     * Built with the no-argument constructor, so it handles messages on the thread that created
     * the fragment; a message with what 1 redraws the whole list.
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
     * Can be called before the view exists; lazyLoad then returns early until onViewCreated sets
     * isPrepared.
     */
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


    /**
     * Covers the other order of events: if the page was already visible when the view was created,
     * this call starts the load.
     */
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
     * Starts the load at most once: isLoad is set by orderTimeSuccess or by the non-driver path,
     * so later changes in visibility return early. A failed month-count request leaves isLoad
     * false, so the next time the page is shown it tries again.
     */
    protected void lazyLoad() {
        if (!isPrepared || !isVisible || isLoad) {
            return;
        }
        // An account whose employee is_truck is not "1" gets an empty view instead of data, and
        // tapping its text reaches onClick. This path uses adapter, so initView must already have
        // run.
        if (!"1".equals(Constant.loginResponseData.getEmployee().getIs_truck())) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.no_express_view, (ViewGroup) recyclerView.getParent(), false);
            TextView tv_no = view.findViewById(R.id.tv_no);
            tv_no.setText("您还不是叫货车司机，无法接收此订单。\n如有需求，点此申请。");
            tv_no.setGravity(Gravity.CENTER);
            tv_no.setOnClickListener(this);
            adapter.setEmptyView(view);
            isLoad = true;
            return;
        }
        // Only the month counts are fetched here; the order rows wait until a month row is tapped.
        startProgressDialog("正在加载中....");
        getTimeOrder();
    }

    /**
     * Goes back moth calendar months with Calendar.add, which rolls the year and clamps the day:
     * one month back from January gives December of the year before, and one month back from the
     * 31st gives the last day of a shorter previous month. Callers only use the year and month of
     * the result.
     */
    private static Date getLastDate(Date date, int moth) {
        Calendar ca = Calendar.getInstance();
        ca.setTime(date);
        ca.add(Calendar.MONTH, -moth);//月份减去moth
        Date lastDate = ca.getTime();
        return lastDate;
    }

    /**
     * Rows currently listed, in adapter order; tap handlers index it by the data position they
     * receive, and every change to it is followed by notifyDataSetChanged.
     */
    private List<OrderData> dataLists = new ArrayList<>();

    /**
     * Computes the month boundaries, wires the list, the adapter and the row listeners, and leaves
     * pull-to-refresh off until a month is opened.
     */
    @Override
    protected void initView() {
        // Example: for a creation time anywhere in month M, strDate3 is the first of M at
        // 00:00:00, and strDate2 and strDate1 are the firsts of M-1 and M-2. Each month's range
        // therefore runs from its first day to the first day of the next month, and this month's
        // range runs up to strDate4.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM");
        Date date = new Date();
        strDate4 = sdf.format(date);//当前时间
        strDate3 = sdf1.format(date) + "-01 00:00:00";//第一个月
        Date date1 = getLastDate(date, 1);//前一个月
        Date date2 = getLastDate(date, 2);//前2个月
        strDate2 = sdf1.format(date1) + "-01 00:00:00";//第二个月
        strDate1 = sdf1.format(date2) + "-01 00:00:00";//第三个月
        swipeRefreshLayout.setColorSchemeColors(
                RescourseUtils.getColor(R.color.main_color),
                RescourseUtils.getColor(R.color.main_color));//设置下拉刷新颜色
        swipeRefreshLayout.setProgressViewEndTarget(false, 200);//设置下拉动画停止位置
        swipeRefreshLayout.setOnRefreshListener(OrderToldTruckFragment.this);//设置下拉刷新回调
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());//线性管理器
        recyclerView.setLayoutManager(manager);//设置线性管理器
        recyclerView.setHasFixedSize(true);//固定尺寸
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter is built over dataLists, the same list the tap handlers index.
        adapter = new UnfinishedAdapter(dataLists);
        recyclerView.setAdapter(adapter);// 添加适配器
        adapter.setOnLoadMoreListener(this, recyclerView);//设置上拉加载更多
        adapter.setLoadMoreView(new CustomLoadMoreView());//设置自定义加载更多
        adapter.openLoadAnimation(new CustomAnimation());//设置自定义动画
        // Refresh stays off here because startTime and endTime are not set until a month row is
        // tapped.
        swipeRefreshLayout.setEnabled(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // position is a data index, so it is used directly on dataLists.
                bundle.putString("orderNo", dataLists.get(position).getOrder_no());
                startActivity(OrderDetailsActivity.class, bundle);
            }
        });
        adapter.setonChangeListener(new UnfinishedOrderAdapter.onChangeListener() {
            @Override
            public void onChangeListener(String mobile, int position) {

            }

        });
        // Completion sent from inside a row: it sends the entered code with the current location,
        // the same fields as the tv_complete branch below.
        adapter.setonChangeDoneListener(new UnfinishedOrderAdapter.onChangeDoneListener() {
            @Override
            public void onChangeDoneListener(final String code, final int position) {
                donePosition = position;
                App app = App.getApp();
                String latitude = app.getLatitude();
                String longitude = app.getLongitude();
                // An empty latitude or longitude means there is no location fix yet; the request
                // is skipped and only a toast is shown.
                if ("".equals(latitude) || "".equals(longitude)) {
                    ToastUtils.showLongToast("定位失败，请打开GPS，提高定位！");
                } else {
                    Map<String, RequestBody> parame = new HashMap<>();
                    // The action requests send each field as a multipart part, and auth is read
                    // fresh from Constant.getAuth every time.
                    parame.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
                    parame.put("orderNo", RequestBody.create(MediaType.parse("multipart/form-data"), dataLists.get(position).getOrder_no()));
                    parame.put("yzcode", RequestBody.create(MediaType.parse("multipart/form-data"), code));
                    parame.put("latitude", RequestBody.create(MediaType.parse("multipart/form-data"), latitude));
                    parame.put("longitude", RequestBody.create(MediaType.parse("multipart/form-data"), longitude));
                    // Orders of type "3" also carry their express number.
                    if (dataLists.get(position).getOrder_type().equals("3")) {
                        parame.put("express_no", RequestBody.create(MediaType.parse("multipart/form-data"), dataLists.get(position).getExpress_no()));
                    }
                    mPresenter.orderDone(parame);
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.bt_detail:
                        App app = App.getApp();
                        String latitude = app.getLatitude();
                        String longitude = app.getLongitude();
                        if ("".equals(latitude) || "".equals(longitude)) {
                            ToastUtils.showLongToast("定位失败，请打开GPS，提高定位！");
                        } else {
                            // Saved for the arrival or dispatching reply, which updates this row
                            // when it arrives.
                            dispatingPostion = position;
                            Button button = view.findViewById(R.id.bt_detail);
                            String content = button.getText().toString().trim();
                            // The first two characters of the button label pick the step: "到店"
                            // sends arrival, "收件" or "运送" sends dispatching, and any other label
                            // sends nothing. substring needs a label of at least two characters.
                            if (content.substring(0, 2).equals("到店")) {
                                Map<String, RequestBody> parame = new HashMap<>();
                                parame.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
                                parame.put("latitude", RequestBody.create(MediaType.parse("multipart/form-data"), latitude));
                                parame.put("longitude", RequestBody.create(MediaType.parse("multipart/form-data"), longitude));
                                parame.put("orderNo", RequestBody.create(MediaType.parse("multipart/form-data"), dataLists.get(position).getOrder_no()));
                                mPresenter.orderArrival(parame);
                            } else if (content.substring(0, 2).equals("收件") || content.substring(0, 2).equals("运送")) {
                                Map<String, RequestBody> parame = new HashMap<>();
                                parame.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
                                parame.put("latitude", RequestBody.create(MediaType.parse("multipart/form-data"), latitude));
                                parame.put("longitude", RequestBody.create(MediaType.parse("multipart/form-data"), longitude));
                                parame.put("orderNo", RequestBody.create(MediaType.parse("multipart/form-data"), dataLists.get(position).getOrder_no()));
                                mPresenter.orderDispatching(parame);
                            }
                        }
                        break;
                    // Fetches the full order; the reply opens the details popup through
                    // loadOrderDetialSuccess.
                    case R.id.tv_order_detail:
                        // This request uses plain string fields, unlike the multipart action
                        // requests.
                        Map<String, String> parame = new HashMap<>();
                        parame.put("auth", Constant.getAuth());
                        parame.put("orderNo", dataLists.get(position).getOrder_no());
                        mPresenter.loadOrderDetial(parame);
                        break;
                    // Opens the route screen toward the order's origin; the end case below uses
                    // the destination instead.
                    case R.id.img_location_start:

                        Bundle bundle = new Bundle();
                        bundle.putString("lati", dataLists.get(position).getOrigin_latitude());
                        bundle.putString("logi", dataLists.get(position).getOrigin_longitude());
                        bundle.putString("dispatching_type", dataLists.get(position).getDispatching_type());
                        startActivity(AMapRouteActivity.class, bundle);
                        break;

                    case R.id.img_location_end:
                        Bundle bundleend = new Bundle();
                        bundleend.putString("lati", dataLists.get(position).getDestination_latitude());
                        bundleend.putString("logi", dataLists.get(position).getDestination_longitude());
                        bundleend.putString("dispatching_type", dataLists.get(position).getDispatching_type());
                        startActivity(AMapRouteActivity.class, bundleend);
                        break;

                    case R.id.tv_complete:
                        // The adapter's view lookup counts the row that holds the month headers,
                        // so the view position is the data position plus one, while dataLists
                        // below still uses position.
                        donePosition = position + 1;
                        EditText editText = (EditText) OrderToldTruckFragment.this.adapter.getViewByPosition(donePosition, R.id.et_code);
                        final String verificationcode = editText.getText().toString().trim();
                        // An empty code stops here with a toast, before the location is checked.
                        if (verificationcode.equals("")) {
                            ToastUtils.showSingleToast("请输入验证码");
                            return;
                        }
                        App app1 = App.getApp();
                        String latitude1 = app1.getLatitude();
                        String longitude1 = app1.getLongitude();
                        if ("".equals(latitude1) || "".equals(longitude1)) {
                            ToastUtils.showLongToast("定位失败，无法完成配送，请打开GPS，提高定位！");
                        } else {
                            Map<String, RequestBody> parame2 = new HashMap<>();
                            parame2.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
                            parame2.put("orderNo", RequestBody.create(MediaType.parse("multipart/form-data"), dataLists.get(position).getOrder_no()));
                            parame2.put("yzcode", RequestBody.create(MediaType.parse("multipart/form-data"), verificationcode));
                            parame2.put("latitude", RequestBody.create(MediaType.parse("multipart/form-data"), latitude1));
                            parame2.put("longitude", RequestBody.create(MediaType.parse("multipart/form-data"), longitude1));
                            if (dataLists.get(position).getOrder_type().equals("3")) {
                                parame2.put("express_no", RequestBody.create(MediaType.parse("multipart/form-data"), dataLists.get(position).getExpress_no()));
                            }
                            mPresenter.orderDone(parame2);

                        }
                        break;
                }
            }
        });
        // isShowSoft mirrors the soft keyboard state reported by this listener.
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
     * 获取按月统计的订单数
     */
    private void getTimeOrder() {
        // Uses the same order filter as the list (type 6, isDone 1) but no time range; the reply
        // builds the month rows through orderTimeSuccess.
        Map<String, String> parame = new HashMap<>();
        parame.put("auth", Constant.getAuth());
        parame.put("orderType", "6");
        parame.put("isDone", "1");
        mPresenter.orderTime(parame);
    }

    //刷新加载更多
    private void loadData(boolean isSwife) {
        Map<String, String> parame = new HashMap<>();

        parame.put("auth", Constant.getAuth());
        // A page size of 10 must match the divisor used to compute totalPages in both success
        // callbacks.
        parame.put("size", 10 + "");
        parame.put("isMy", 1 + "");
        parame.put("orderType", 6 + "");
        parame.put("isDone", 1 + "");
        parame.put("startTime", startTime);
        parame.put("endTime", endTime);
        // A refresh always asks for page 1 through swifeOrder, and if a load-more is still out,
        // dropLoadMore marks its reply for discarding so older rows are not appended after the
        // refresh. Otherwise the current page goes through loadOrder.
        if (isSwife) {
            if (loadingMore) {
                dropLoadMore = true;
            }
            parame.put("page", 1 + "");
            mPresenter.swifeOrder(parame);
        } else {

            parame.put("page", page + "");
            mPresenter.loadOrder(parame);
        }
    }

    /**
     * 显示订单详情框
     */
    public void showOrderbyPurchaseDetailsPopupWindow(View view, OrderData orderData) {
        // A new popup is made on each call, and its button only dismisses it.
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
    protected int getLayoutId() {
        return R.layout.fragment_buonty_order;
    }



    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Pull-to-refresh reloads page 1 of the open month.
     */
    @Override
    public void onRefresh() {
        /***********
         * 刷新加载更多
         */
        loadData(true);
    }

    @Override
    public void onClick(View v) {
        // Only the empty-view text (tv_no) is handled; type 2 goes to RequestLifeServiceActivity
        // as an int extra.
        if (v.getId() == R.id.tv_no) {
            Intent intent = new Intent(getContext(), RequestLifeServiceActivity.class);
            intent.putExtra("type", 2);
            startActivity(intent);
        }
    }

    /**
     * 唤起百度客户端
     *
     * @param latitude  纬度
     * @param longitude 经度
     */
    void setUpBaiduAPPByMine(String latitude, String longitude) {
        try {

            // Intent.getIntent parses the intent: URI form built from the given coordinates; a
            // malformed URI lands in the catch, which shows a toast.
            Intent intent = Intent.getIntent("intent://map/direction?origin=我的位置&destination=" + latitude + "," + longitude + "&mode=driving&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");

            // The activity starts only when the package's data directory is found; otherwise only
            // a log line is written.
            if (isInstallByread("com.baidu.BaiduMap")) {
                startActivity(intent);//启动调用
                Log.e("GifHeaderParser", "百度地图客户端已经安装");
            } else {
                Log.e("GifHeaderParser", "没有安装百度地图客户端");
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();

            ToastUtils.showSingleToast("请安装百度地图！");

        }
    }

    //检查是否安装地图软件
    private boolean isInstallByread(String packageName) {
        // Treats the package as installed when its data directory path exists as seen from this
        // app.
        return new File("/data/data/" + packageName).exists();
    }

    /**
     * page is the next page to request: a refresh success sets it to 2 and each load-more success
     * adds one. totalPages is the total rounded up to whole pages of ten.
     */
    private int page = 1;
    private int totalPages = 1;
    /**
     * Set when a load-more is sent; cleared by swifeOrderSuccess, by both load-more callbacks and
     * by taps on month rows two to five.
     */
    private boolean lock = true;
    // Set while a load-more request is in flight; lock alone also starts true with none in flight
    private boolean loadingMore = false;
    // Set when a refresh starts while a load-more is in flight, so that load-more reply is dropped
    private boolean dropLoadMore = false;

    //加载更多
    @Override
    public void onLoadMoreRequested() {
        // Example with 25 rows: totalPages is 3, and after a refresh page is 2, so two load-mores
        // fetch pages 2 and 3. The next call sees page 4 and turns load-more off.
        Log.e("PPPP", page + "--2--" + totalPages);
        // A total of zero also stops here at once, since page 2 is greater than 0.
        if (page > totalPages) {
            adapter.loadMoreComplete();
            adapter.setEnableLoadMore(false);
            return;
        }

        // Sends a request only when no other request is in flight. The next success or failure
        // releases the lock.
        // A refresh or month tap can clear lock before a reply to be dropped has landed, so
        // dropLoadMore blocks too.
        if (!lock && !dropLoadMore) {
            Log.e("PPPP", page + "----" + totalPages);
            loadData(false);
            lock = true;
            loadingMore = true;
        }
    }


    /**
     * Clears loadingMore first. A reply flagged by dropLoadMore is discarded without touching page
     * or the rows, and load-more is unlocked.
     */
    @Override
    public void loadMoredSuccess(BaseRows<List<OrderData>> response) {
        loadingMore = false;
        if (dropLoadMore) {
            dropLoadMore = false;
            adapter.loadMoreComplete();
            lock = false;
            return;
        }
        /**
         * 加载更多
         */
        page++;
        //获取总页数
        int total = Integer.parseInt(response.getTotal());
        // totalPages rounds up: a total of 25 gives 25 % 10 = 5, so 2 + 1 = 3; a total of 20 gives
        // 2; a total of 0 gives 0. Integer.parseInt throws on a total that is not a whole number.
        if (total == 0) {
            totalPages = 0;
        } else {
            int nums = total % 10;
            if (nums == 0) {
                totalPages = total / 10;
            } else if (nums != 0) {
                totalPages = total / 10 + 1;
            }
        }
        // endThread lets MyThread start only once across replies with a nonzero total; a zero
        // total clears the flag, so a later nonzero reply starts it again.
        if (total != 0) {
            if (!endThread) {
                endThread = true;
                MyThread thread = new MyThread();
                new Thread(thread).start();
            }
        } else {
            endThread = false;
        }
        // New rows are appended after the ones already shown.
        dataLists.addAll(response.getRows());
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
        lock = false;
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void hideLoading() {
        stopProgressDialog();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showLoadDetails() {
        startProgressDialog("正在加载中....");
    }

    /**
     * Failure path for list requests: stops the refresh spinner, unlocks load-more, clears both
     * in-flight flags and shows the adapter's load-more failure state.
     */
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


    /**
     * dispatingPostion is the data index of the last bt_detail tap, and donePosition is the row
     * used by completion replies. Both are read when the reply arrives, so a second tap before
     * then changes which row the reply updates.
     */
    private int dispatingPostion = 0;
    private int donePosition = 0;
    /**
     * viewPosition records which month row (1 to 5) was last opened, and firstView whether it is
     * still open (1) or closed (0).
     */
    private int viewPosition = 0;
    private int firstView = 0;

    /**
     * Page 1 has just arrived, so the next load-more asks for page 2. Unlike the load-more path,
     * these rows replace the list, and load-more is turned back on in case the last page had
     * turned it off. dropLoadMore is left as it is, so a load-more reply still in flight is
     * discarded when it arrives.
     */
    @Override
    public void swifeOrderSuccess(BaseRows<List<OrderData>> response) {
        page = 2;
        //获取总页数
        int total = Integer.parseInt(response.getTotal());
        if (total == 0) {
            totalPages = 0;
        } else {
            int nums = total % 10;
            if (nums == 0) {
                totalPages = total / 10;
            } else if (nums != 0) {
                totalPages = total / 10 + 1;
            }
        }
        if (total != 0) {
            if (!endThread) {
                endThread = true;
                MyThread thread = new MyThread();
                new Thread(thread).start();
            }
        } else {
            endThread = false;
        }
        lock = false;
        swipeRefreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
        dataLists.clear();
        dataLists.addAll(response.getRows());
        adapter.notifyDataSetChanged();
        adapter.setEnableLoadMore(true);
        Log.e("OrderAll", viewPosition + "--" + donePosition);

    }

    @Override
    public void swifeOrderFail(String message) {

    }

    /**
     * Marks the row as dispatching and starts its time from now, in whole seconds. The row's views
     * are looked up by position, and are left alone if no row is bound at dispatingPostion when the
     * response arrives.
     */
    @Override
    public void orderDispatchingSuccess(BaseResult response) {
        ToastUtils.showSingleToast(response.getMessage());
        dataLists.get(dispatingPostion).setIs_dispatching("1");
        long time = System.currentTimeMillis() / 1000;
        dataLists.get(dispatingPostion).setDispatching_time(time + "");
        // Adapter positions are one past data indexes because of the header row, hence
        // dispatingPostion + 1.
        View codeView = adapter.getViewByPosition(dispatingPostion + 1, R.id.et_code);
        if (codeView != null) {
            codeView.setVisibility(View.VISIBLE);
        }
        View completeView = adapter.getViewByPosition(dispatingPostion + 1, R.id.tv_complete);
        if (completeView != null) {
            completeView.setVisibility(View.VISIBLE);
        }
        Button button = (Button) adapter.getViewByPosition(dispatingPostion + 1, R.id.bt_detail);
        if (button != null) {
            // The timer label starts at one second; its first two characters match neither step
            // prefix, so a later bt_detail tap on this row sends nothing.
            button.setText("已收件:\n" + "00:00:01");
        }

    }

    /**
     * After arrival the label becomes "收件", so the next bt_detail tap on this row takes the
     * dispatching branch.
     */
    @Override
    public void orderArrivalSuccess(BaseResult response) {
        ToastUtils.showSingleToast(response.getMessage());
        dataLists.get(dispatingPostion).setIs_arrival("1");
        Button button = (Button) adapter.getViewByPosition(dispatingPostion + 1, R.id.bt_detail);
        if (button != null) {
            button.setText("收件");
        }
    }

    @Override
    public void loadOrderDetialSuccess(OrderData orderData) {
        showOrderbyPurchaseDetailsPopupWindow(recyclerView, orderData);
    }

    /**
     * Decrements the shared order count in Constant.orderTotal and broadcasts it over RxBus: a
     * count of "3" becomes 2 and posts Event(2), while "1" becomes 0, posts Event(0) and also sets
     * the login data's isOrder to "0". Empty or "0" counts are left alone, and a count that fails
     * to parse is ignored.
     */
    @Override
    public void orderDoneSuccess(BaseResult response) {
        ToastUtils.showLongToast(response.getMessage());
        if (Constant.orderTotal != null) {
            String orderCount = Constant.orderTotal.getC();
            if (!orderCount.equals("") && !orderCount.equals("0")) {
                try {
                    int count = Integer.parseInt(orderCount);
                    count = count - 1;
                    if (count == 0) {
                        Constant.loginResponseData.setIsOrder("0");
                    }
                    Constant.orderTotal.setC(count + "");
                    Event event = new Event(count);
                    RxBus.getDefault().post(event);
                } catch (Exception e) {
                }
            }
        }
        dataLists.get(dispatingPostion).setIs_done("1");
        // The row's views are found at donePosition, which the tv_complete branch set to one past
        // the data index.
        View codeView = adapter.getViewByPosition(donePosition, R.id.et_code);
        if (codeView != null) {
            codeView.setVisibility(View.GONE);
        }
        Button button = (Button) adapter.getViewByPosition(donePosition, R.id.bt_detail);
        if (button != null) {
            button.setText("已完成");
            button.setBackgroundResource(R.drawable.complete_shap);
        }
    }


    @Override
    public void showOrderDispatchingView() {

    }

    /**
     * Set once the month counts have arrived or the non-driver view is shown; lazyLoad does
     * nothing while it is true.
     */
    private boolean isLoad = false;

    /**
     * Adds the three month headers and the two month footers in display order, then hides the
     * footers until a month is opened. Every call adds another set of rows, so this depends on the
     * isLoad gate in lazyLoad to run only once.
     */
    @Override
    public void orderTimeSuccess(BaseRows<List<OrderTiemData>> response) {
        isLoad = true;
        // data must be set before the addView calls, which read its first three entries.
        data = response.getRows();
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
     * Time range of the open month, sent with every list request; both are null until a month row
     * is tapped.
     */
    private String startTime;
    private String endTime;

    /**
     * Header for the current month, with the range strDate3 to strDate4. A tap opens it unless it
     * is already the open row, in which case the list is cleared and refresh is turned off.
     */
    private View addView1() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");

        view1 = getActivity().getLayoutInflater().inflate(R.layout.order_time_item, (ViewGroup) recyclerView.getParent(), false);
        TextView tv_time = view1.findViewById(R.id.tv_time);
        TextView tv_num = view1.findViewById(R.id.tv_num);
        img_arrow1 = (ImageView) view1.findViewById(R.id.img_arrow);
        tv_time.setText("" + sdf.format(new Date()));
        tv_num.setText("(" + data.get(0).getValue() + ")");
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Open layout: rows two and three hide and the footers show, so the list sits
                // between this month and the two months before it.
                if (firstView == 0 || viewPosition != 1) {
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
                    loadData(true);
                    adapter.setEnableLoadMore(true);
                } else {
                    firstView = 0;
                    img_arrow1.setImageResource(R.mipmap.icon_time_up);
                    dataLists.clear();
                    adapter.notifyDataSetChanged();
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });
        return view1;
    }

    /**
     * Header for last month (strDate2 to strDate3). A tap closes last month when it was opened
     * from this row (viewPosition 2) or from its footer twin view4 (viewPosition 4); otherwise it
     * opens last month.
     */
    private View addView2() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");

        view2 = getActivity().getLayoutInflater().inflate(R.layout.order_time_item, (ViewGroup) recyclerView.getParent(), false);
        TextView tv_time = view2.findViewById(R.id.tv_time);
        TextView tv_num = view2.findViewById(R.id.tv_num);
        img_arrow2 = (ImageView) view2.findViewById(R.id.img_arrow);
        tv_time.setText("" + sdf.format(getLastDate(new Date(), 1)));
        tv_num.setText("(" + data.get(1).getValue() + ")");
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (firstView == 1 && viewPosition == 4) {
                    firstView = 0;
                    img_arrow2.setImageResource(R.mipmap.icon_time_up);
                    img_arrow4.setImageResource(R.mipmap.icon_time_up);
                    dataLists.clear();
                    adapter.notifyDataSetChanged();
                    swipeRefreshLayout.setEnabled(false);
                } else if (firstView != 0 && viewPosition == 2) {
                    firstView = 0;
                    img_arrow2.setImageResource(R.mipmap.icon_time_up);
                    dataLists.clear();
                    adapter.notifyDataSetChanged();
                    swipeRefreshLayout.setEnabled(false);
                } else {
                    startTime = strDate2;
                    endTime = strDate3;
                    dataLists.clear();
                    adapter.notifyDataSetChanged();
                    viewPosition = 2;
                    swipeRefreshLayout.setEnabled(true);
                    firstView = 1;
                    startProgressDialog("正在加载中....");
                    // Open layout for last month: this month and last month above the list, and
                    // view5 (two months back) below it.
                    view2.setVisibility(View.VISIBLE);
                    view3.setVisibility(View.GONE);
                    view4.setVisibility(View.GONE);
                    view5.setVisibility(View.VISIBLE);
                    arrowdown();
                    img_arrow2.setImageResource(R.mipmap.icon_time_down);
                    img_arrow4.setImageResource(R.mipmap.icon_time_down);
                    loadData(true);
                    lock = false;
                    adapter.setEnableLoadMore(true);
                }
            }
        });
        return view2;
    }

    /**
     * Header for two months back (strDate1 to strDate2), paired with footer view5 in the same way
     * view2 pairs with view4.
     */
    private View addView3() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");

        view3 = getActivity().getLayoutInflater().inflate(R.layout.order_time_item, (ViewGroup) recyclerView.getParent(), false);
        TextView tv_time = view3.findViewById(R.id.tv_time);
        TextView tv_num = view3.findViewById(R.id.tv_num);
        img_arrow3 = (ImageView) view3.findViewById(R.id.img_arrow);
        tv_time.setText("" + sdf.format(getLastDate(new Date(), 2)));
        tv_num.setText("(" + data.get(2).getValue() + ")");
        view3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (firstView == 1 && viewPosition == 5) {
                    firstView = 0;
                    img_arrow5.setImageResource(R.mipmap.icon_time_up);
                    img_arrow3.setImageResource(R.mipmap.icon_time_up);
                    dataLists.clear();
                    adapter.notifyDataSetChanged();
                    swipeRefreshLayout.setEnabled(false);
                } else if (firstView != 0 && viewPosition == 3) {
                    firstView = 0;
                    img_arrow3.setImageResource(R.mipmap.icon_time_up);
                    dataLists.clear();
                    adapter.notifyDataSetChanged();
                    swipeRefreshLayout.setEnabled(false);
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
                    // All three headers show and both footers hide, so the list is the last block.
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
     * Footer twin of view2, with the same month and range; opening it draws the same layout as
     * opening view2, so the list then appears under the view2 header.
     */
    private View addView4() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");

        view4 = getActivity().getLayoutInflater().inflate(R.layout.order_time_item, (ViewGroup) recyclerView.getParent(), false);
        TextView tv_time = view4.findViewById(R.id.tv_time);
        TextView tv_num = view4.findViewById(R.id.tv_num);
        img_arrow4 = (ImageView) view4.findViewById(R.id.img_arrow);
        tv_time.setText("" + sdf.format(getLastDate(new Date(), 1)));
        tv_num.setText("(" + data.get(1).getValue() + ")");
        view4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Either twin closes an open last month; viewPosition tells which of the two
                // opened it.
                if (firstView == 1 && viewPosition == 2) {
                    firstView = 0;
                    img_arrow2.setImageResource(R.mipmap.icon_time_up);
                    img_arrow4.setImageResource(R.mipmap.icon_time_up);
                    dataLists.clear();
                    adapter.notifyDataSetChanged();
                    swipeRefreshLayout.setEnabled(false);
                } else if (firstView != 0 && viewPosition == 4) {
                    firstView = 0;
                    swipeRefreshLayout.setEnabled(false);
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
     * Footer twin of view3 for two months back; opening it draws the same layout as opening view3.
     */
    private View addView5() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");

        view5 = getActivity().getLayoutInflater().inflate(R.layout.order_time_item, (ViewGroup) recyclerView.getParent(), false);
        TextView tv_time = view5.findViewById(R.id.tv_time);
        TextView tv_num = view5.findViewById(R.id.tv_num);
        img_arrow5 = (ImageView) view5.findViewById(R.id.img_arrow);
        tv_time.setText("" + sdf.format(getLastDate(new Date(), 2)));
        tv_num.setText("(" + data.get(2).getValue() + ")");
        view5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (firstView == 1 && viewPosition == 3) {
                    firstView = 0;
                    img_arrow5.setImageResource(R.mipmap.icon_time_up);
                    img_arrow3.setImageResource(R.mipmap.icon_time_up);
                    dataLists.clear();
                    adapter.notifyDataSetChanged();
                    swipeRefreshLayout.setEnabled(false);
                } else if (firstView != 0 && viewPosition == 5) {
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
     * Sets all five arrows to the up icon; callers then set the opened pair to the down icon.
     */
    private void arrowdown() {
        img_arrow1.setImageResource(R.mipmap.icon_time_up);
        img_arrow2.setImageResource(R.mipmap.icon_time_up);
        img_arrow3.setImageResource(R.mipmap.icon_time_up);
        img_arrow4.setImageResource(R.mipmap.icon_time_up);
        img_arrow5.setImageResource(R.mipmap.icon_time_up);
    }


    /**
     * Popup offering a call or a text to num; both choices open the system dialer or messaging
     * screen instead of acting directly.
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
                // Without SEND_SMS the tap only asks for the permission (request code 1) and opens
                // nothing; a later tap, once the permission is granted, opens the messaging
                // screen.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.SEND_SMS}, 1);
                } else {
                    Intent intent2 = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + num));
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent2);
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
