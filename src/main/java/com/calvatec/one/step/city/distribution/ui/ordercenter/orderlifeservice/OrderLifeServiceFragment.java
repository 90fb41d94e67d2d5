/*
 * Lists the signed-in employee's life-service orders (orderType 4, isDone 1, isMy 1) month by
 * month, with pull-to-refresh and paged load-more, and lets the user act on a row: arrival,
 * pickup, completion with a code, route maps and a details popup. The first load waits until the
 * view exists and the page is visible; an employee whose Is_life is not "1" gets a tappable prompt
 * instead. A month-count request builds three header rows and two footer rows, and tapping one
 * sets startTime and endTime and refreshes page 1 through the presenter. Replies come back through
 * the OrderLifeServiceContract.View callbacks, which update dataLists, page, totalPages and the
 * lock, loadingMore and dropLoadMore flags that keep refresh and load-more replies apart.
 */
package com.calvatec.one.step.city.distribution.ui.ordercenter.orderlifeservice;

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
import android.view.LayoutInflater;
import android.view.View;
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
import com.calvatec.one.step.city.distribution.ui.lifedetails.LifeDetailActivity;
import com.calvatec.one.step.city.distribution.ui.ordercenter.lifeService.RequestLifeServiceActivity;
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
 * -------生活服务---------
 */
public class OrderLifeServiceFragment extends BaseFragment<OrderLifeServicePresenter> implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, OrderLifeServiceContract.View {
    /**
     * Set by OrderLifeServiceFragment$$ViewBinder.bind and cleared by its unbind.
     */
    @Bind(R.id.recyclerview)
    RecyclerView recyclerView;
    @Bind(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.error_view)
    LinearLayout errorview;
    /**
     * Wraps dataLists itself, so every clear or addAll on dataLists followed by
     * notifyDataSetChanged is what changes the rows on screen.
     */
    private UnfinishedAdapter adapter;
    private List<OrderData> dataLists = new ArrayList<>();
    private PhonePopuwindow phonePopuwindow;
    /**
     * A refresh always fetches page 1 and then sets this to 2; each successful load-more sends the
     * current value and then increments it.
     */
    private int page = 1;//下一页
    /**
     * Derived from the reply's total at 10 rows per page; onLoadMoreRequested stops once page
     * passes it.
     */
    private int totalPages = 1;//总页数
    /**
     * Starting true keeps load-more from sending anything until a refresh reply or a month tap
     * clears it.
     */
    private boolean lock = true;
    // Set while a load-more request is in flight; lock alone also starts true with none in flight
    private boolean loadingMore = false;
    // Set when a refresh starts while a load-more is in flight, so that load-more reply is dropped
    private boolean dropLoadMore = false;
    /**
     * Data index of the row whose arrival or pickup button was tapped; it is stored before the
     * request so orderArrivalSuccess, orderDispatchingSuccess and orderDoneSuccess know which row
     * to update.
     */
    private int dispatingPostion = 0;
    /**
     * Set by a complete tap (position + 1) or by the adapter's onChangeDoneListener (its position
     * as given); orderDoneSuccess passes it to getViewByPosition.
     */
    private int donePosition = 0;
    /**
     * Which of the five month rows is open, 1 to 5 matching view1 to view5; firstView is 0 when
     * all are collapsed and 1 when one is open.
     */
    private int viewPosition = 0;
    private int firstView = 0;

    /**
     * Month counts from orderTimeSuccess; addView1 reads index 0 (this month), addView2 and
     * addView4 index 1 (one month back), addView3 and addView5 index 2 (two months back), so the
     * reply needs at least three rows.
     */
    private List<OrderTiemData> data;
    /**
     * view1 to view3 are added as headers and view4 and view5 as footers; the footers repeat the
     * two earlier months so they can show below the list when a later month is open.
     */
    private View view1, view2, view3, view4, view5;
    ImageView img_arrow1, img_arrow2, img_arrow3, img_arrow4, img_arrow5;

    /**
     * Month boundaries filled in by initView and paired into startTime and endTime by the month
     * taps.
     */
    private String strDate1, strDate2, strDate3, strDate4;

    /**
     * Sent with every loadData call; they stay null until a month row is tapped.
     */
    private String endTime, startTime;

    private OrderbyPurchaseDetailsPopupWindow popupWindow;

    /**
     * Set when a reply has a nonzero total so only one MyThread is started until a zero total
     * resets it.
     */
    boolean endThread = false;

    boolean isShowSoft = false;

    /**
     * 收到消息1时刷新列表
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
     * 懒加载
     */
    private boolean isPrepared;
    /**
     * 标志位，标志Fragment是否可见。
     */
    protected boolean isVisible;

    /**
     * Marks the fragment visible and tries lazyLoad; if the hint arrives before the view exists,
     * lazyLoad returns early and onViewCreated tries again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Marking prepared here and retrying covers the order where the visibility hint came
        // first.
        isPrepared = true;
        lazyLoad();
    }

    /**
     * 可见
     */
    protected void onVisible() {
        lazyLoad();
    }

    /**
     * 懒加载
     */
    protected void lazyLoad() {
        // Both conditions must hold, and isLoad stops a repeat once the prompt has been shown or
        // the month rows were built.
        if (!isPrepared || !isVisible || isLoad) {
            return;
        } else {
            // Any Is_life value other than "1", null included, takes the prompt branch, because
            // the literal is the receiver of equals.
            if (!"1".equals(Constant.loginResponseData.getEmployee().getIs_life())) {
                Log.d("一步", "lazyLoad: " + Constant.loginResponseData.getInfo().getIs_dispatching());
                LayoutInflater inflater = getActivity().getLayoutInflater();
                // Inflated against the list's parent with attachToRoot false, so it gets layout
                // params without being added there.
                View no_express_view = inflater.inflate(R.layout.no_express_view, (ViewGroup) recyclerView.getParent(), false);
                TextView tv_no = no_express_view.findViewById(R.id.tv_no);
                tv_no.setText("您还不是服务人员，无法接收生活服务送单。\n如有需求，点此申请。");
                tv_no.setGravity(Gravity.CENTER);
                tv_no.setOnClickListener(this);
                adapter.setEmptyView(no_express_view);
                // Only this branch sets isLoad before any reply; in the other branch it is set in
                // orderTimeSuccess, so a failed month request lets a later visibility change or an
                // errorview tap try again.
                isLoad = true;
            } else {
                startProgressDialog("正在加载中....");
                getTimeOrder();
            }
        }
    }

    /**
     * 懒加载
     */
    private boolean isLoad = false;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_unfinished_order;
    }

    @Override
    protected void initView() {
        // strDate4 is now, strDate3 the first of this month at midnight, strDate2 and strDate1 the
        // firsts of one and two months back; this month is strDate3 to strDate4, one month back
        // strDate2 to strDate3, two back strDate1 to strDate2.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM");

        Date now = new Date();

        strDate4 = sdf.format(now);//到今天截止

        strDate3 = sdf2.format(now) + "-01 00:00:00";

        // Calendar month arithmetic rolls the year, so one month back from January gives December
        // of the year before; only year and month are kept, so a clamped day of month does not
        // matter.
        Date date1 = getLastDate(now, 1);
        Date date2 = getLastDate(now, 2);

        strDate2 = sdf2.format(date1) + "-01 00:00:00";

        strDate1 = sdf2.format(date2) + "-01 00:00:00";

        swipeRefreshLayout.setColorSchemeColors(RescourseUtils.getColor(R.color.main_color), RescourseUtils.getColor(R.color.main_color));
        // Stops the refresh spinner 200 pixels below the top.
        swipeRefreshLayout.setProgressViewEndTarget(false, 200);
        swipeRefreshLayout.setOnRefreshListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new UnfinishedAdapter(dataLists);
        recyclerView.setAdapter(adapter);
        // Wires scrolling to onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.openLoadAnimation(new CustomAnimation());
        // Pull-to-refresh stays off until a month row is opened; opening a month turns it on and
        // collapsing one turns it off again.
        swipeRefreshLayout.setEnabled(false);
        // errorview is shown by orderTimeFail; tapping it repeats the month-count request.
        errorview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startProgressDialog("正在加载中....");
                getTimeOrder();
            }
        });
        adapter.setonChangeListener(new UnfinishedOrderAdapter.onChangeListener() {
            @Override
            public void onChangeListener(String code, int postion) {
            }
        });
        // Takes a code and row position from the adapter and sends the same completion request as
        // the tv_complete path.
        adapter.setonChangeDoneListener(new UnfinishedOrderAdapter.onChangeDoneListener() {
            @Override
            public void onChangeDoneListener(String code, int postion) {
                donePosition = postion;
                App app = App.getApp();
                String slatitude = app.getLatitude();
                String slongitude = app.getLongitude();
                // An empty latitude or longitude is treated as a location failure and nothing is
                // sent.
                if ("".equals(slatitude) || "".equals(slongitude)) {
                    ToastUtils.showLongToast("定位失败，请打开GPS，提高定位！");
                } else {
                    Map<String, RequestBody> bodies = new HashMap<>();
                    bodies.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
                    bodies.put("orderNo", RequestBody.create(MediaType.parse("multipart/form-data"), dataLists.get(postion).getOrder_no()));
                    bodies.put("yzcode", RequestBody.create(MediaType.parse("multipart/form-data"), code));
                    bodies.put("latitude", RequestBody.create(MediaType.parse("multipart/form-data"), slatitude));
                    bodies.put("longitude", RequestBody.create(MediaType.parse("multipart/form-data"), slongitude));
                    // Only orders of type "3" also send their express number.
                    if (dataLists.get(postion).getOrder_type().equals("3")) {
                        bodies.put("express_no", RequestBody.create(MediaType.parse("multipart/form-data"), dataLists.get(postion).getExpress_no()));
                    }
                    mPresenter.orderDone(bodies);
                }

            }
        });

        // A tap on the row body opens the detail screen for that order number.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("orderNo", dataLists.get(position).getOrder_no());
                startActivity(LifeDetailActivity.class, bundle);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_order_detail:
                        Map<String, String> bodies = new HashMap<>();
                        bodies.put("auth", Constant.getAuth());
                        bodies.put("orderNo", dataLists.get(position).getOrder_no());
                        // The reply reaches loadOrderDetialSuccess, which shows the details popup.
                        mPresenter.loadOrderDetial(bodies);
                        break;
                    case R.id.bt_detail: {
                        App app = App.getApp();
                        String slatitude = app.getLatitude();
                        String slongitude = app.getLongitude();
                        if ("".equals(slatitude) || "".equals(slongitude)) {
                            ToastUtils.showLongToast("定位失败，请打开GPS，提高定位！");
                        } else {
                            // Stored before the request so the success callback can find the row
                            // again.
                            dispatingPostion = position;
                            Button button = view.findViewById(R.id.bt_detail);
                            String buttonDetail = button.getText().toString().trim();
                            // The first two characters of the button label pick the step: "到店"
                            // sends arrival and "收件" sends pickup, and any other label sends
                            // nothing; orderArrivalSuccess relabels the button "收件", so the next
                            // tap on that row sends pickup.
                            if (buttonDetail.substring(0, 2).equals("到店")) {
                                Map<String, RequestBody> bodiess = new HashMap<>();
                                bodiess.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
                                bodiess.put("latitude", RequestBody.create(MediaType.parse("multipart/form-data"), slatitude));
                                bodiess.put("longitude", RequestBody.create(MediaType.parse("multipart/form-data"), slongitude));
                                bodiess.put("orderNo", RequestBody.create(MediaType.parse("multipart/form-data"), dataLists.get(position).getOrder_no()));
                                mPresenter.orderArrival(bodiess);
                            } else if (buttonDetail.substring(0, 2).equals("收件")) {
                                Map<String, RequestBody> bodiess = new HashMap<>();
                                bodiess.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
                                bodiess.put("latitude", RequestBody.create(MediaType.parse("multipart/form-data"), slatitude));
                                bodiess.put("longitude", RequestBody.create(MediaType.parse("multipart/form-data"), slongitude));
                                bodiess.put("orderNo", RequestBody.create(MediaType.parse("multipart/form-data"), dataLists.get(position).getOrder_no()));
                                mPresenter.orderDispatching(bodiess);
                            }
                        }
                        break;
                    }
                    // Both map taps open the route screen with one end of the order and its
                    // dispatching type.
                    case R.id.img_location_start: {
                        Bundle bundle = new Bundle();
                        bundle.putString("lati", dataLists.get(position).getOrigin_latitude());
                        bundle.putString("logi", dataLists.get(position).getOrigin_longitude());
                        bundle.putString("dispatching_type", dataLists.get(position).getDispatching_type());
                        startActivity(AMapRouteActivity.class, bundle);
                        break;
                    }
                    case R.id.img_location_end: {
                        Bundle bundle = new Bundle();
                        bundle.putString("lati", dataLists.get(position).getDestination_latitude());
                        bundle.putString("logi", dataLists.get(position).getDestination_longitude());
                        bundle.putString("dispatching_type", dataLists.get(position).getDispatching_type());
                        startActivity(AMapRouteActivity.class, bundle);
                        break;
                    }
                    case R.id.tv_complete:
                        // donePosition holds position + 1, the value passed to getViewByPosition
                        // both here and again in orderDoneSuccess to reach the row's views.
                        donePosition = position + 1;
                        EditText editCode = (EditText) adapter.getViewByPosition(donePosition, R.id.et_code);
                        String code = editCode.getText().toString().trim();
                        // An empty code only shows a prompt; nothing is sent.
                        if (code.equals("")) {
                            ToastUtils.showSingleToast("请输入验证码");
                        } else {
                            App app = App.getApp();
                            String slatitude = app.getLatitude();
                            String slongitude = app.getLongitude();
                            if ("".equals(slatitude) || "".equals(slongitude)) {
                                ToastUtils.showLongToast("定位失败，请打开GPS，提高定位！");
                            } else {
                                Map<String, RequestBody> bodiese = new HashMap<>();
                                bodiese.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
                                bodiese.put("orderNo", RequestBody.create(MediaType.parse("multipart/form-data"), dataLists.get(position).getOrder_no()));
                                bodiese.put("yzcode", RequestBody.create(MediaType.parse("multipart/form-data"), code));
                                bodiese.put("latitude", RequestBody.create(MediaType.parse("multipart/form-data"), slatitude));
                                bodiese.put("longitude", RequestBody.create(MediaType.parse("multipart/form-data"), slongitude));
                                if (dataLists.get(position).getOrder_type().equals("3")) {
                                    bodiese.put("express_no", RequestBody.create(MediaType.parse("multipart/form-data"), dataLists.get(position).getExpress_no()));
                                }
                                mPresenter.orderDone(bodiese);
                            }
                        }
                        break;

                }
            }
        });
        ///给activity设置监听软键盘弹出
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
     * 获取时间
     */
    private void getTimeOrder() {
        // Asks for the per-month order counts; the reply goes to orderTimeSuccess or
        // orderTimeFail.
        Map<String, String> bodies = new HashMap<>();
        bodies.put("auth", Constant.getAuth());
        bodies.put("orderType", "4");
        bodies.put("isDone", "1");
        mPresenter.orderTime(bodies);
    }

    class MyThread implements Runnable {

        @Override
        public void run() {
        }


    }

    /**
     * 获取月
     *
     * @param index
     * @return
     */
    private static Date getLastDate(Date now, int index) {
        // Moves now back by index months; index 1 and 2 give the months for strDate2 and strDate1.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);//设置起时间
        calendar.add(Calendar.MONTH, +(-index));
        return calendar.getTime();
    }

    /**
     * Requests 10 rows of the open month range; a refresh always asks for page 1 through
     * swifeOrder, and a load-more asks for the current page through loadOrder. Refresh replies
     * arrive in swifeOrderSuccess or swifeOrderFail, load-more replies in loadMoredSuccess or
     * loadMoreFail.
     */
    private void loadData(boolean isRefresh) {

        Map<String, String> bodiese = new HashMap<>();
        bodiese.put("auth", Constant.getAuth());
        bodiese.put("size", "10");
        bodiese.put("isMy", "1");
        bodiese.put("orderType", "4");
        bodiese.put("isDone", "1");

        // Both are null until a month tap sets them; pull-to-refresh is only enabled after such a
        // tap.
        bodiese.put("startTime", startTime);
        bodiese.put("endTime", endTime);

        if (isRefresh) {
            if (loadingMore) {
                dropLoadMore = true;
            }
            bodiese.put("page", "1");
            mPresenter.swifeOrder(bodiese);
        } else {

            bodiese.put("page", page + "");
            mPresenter.loadOrder(bodiese);
        }
    }

    /**
     * Shown from loadOrderDetialSuccess, centred over the given parent; its button only dismisses
     * it.
     */
    public void showOrderbyPurchaseDetailsPopupWindow(View parent, OrderData orderData) {
        popupWindow = new OrderbyPurchaseDetailsPopupWindow(getActivity(), orderData);
        popupWindow.setOnBtnOnClickListener(new OrderbyPurchaseDetailsPopupWindow.OnBtnOnClickListener() {
            @Override
            public void onBtnClickListener() {
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads page 1 of the open month.
        loadData(true);
    }

    @Override
    public void onClick(View v) {
        // Only the apply prompt built in lazyLoad registers this listener; it opens the apply
        // screen with type 1.
        switch (v.getId()) {
            case R.id.tv_no: {
                Intent intent = new Intent(getContext(), RequestLifeServiceActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            }
        }
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 启动百度地图客户端
     *
     * @param lat
     * @param lng
     */
    void setUpBaiduAPPByMine(String lat, String lng) {
        try {
            String content = "intent://map/direction" +
                    "?origin=我的位置&destination=" + lat +"," +lng + "" +
                    "&mode=driving" +
                    "&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
            Intent intent = Intent.getIntent(content);

            if (isInstallByread("com.baidu.BaiduMap")) {
                startActivity(intent); //启动调用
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
     * Treats the app as installed when a directory with its package name exists under /data/data.
     */
    private boolean isInstallByread(String packageName) {
        return new File("/data/data/" + packageName).exists();
    }




    @Override
    public void onLoadMoreRequested() {
        Log.e("PPPP", page + "--2--" + totalPages);
        // With total 25, totalPages is 3: after a refresh page is 2, two load-mores fetch pages 2
        // and 3 and raise page to 4, and the next request lands here and turns load-more off.
        if (page > totalPages) {
            adapter.loadMoreComplete();
            adapter.setEnableLoadMore(false);
        } else {
            // A refresh or month tap can clear lock before a reply to be dropped has landed, so
            // dropLoadMore blocks too.
            if (!lock && !dropLoadMore) {
                Log.e("PPPP", page + "----" + totalPages);
                loadData(false);
                // Both flags are set only after the request is sent and are cleared by the
                // matching reply or by loadMoreFail.
                lock = true;
                loadingMore = true;
            }
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void loadMoredSuccess(BaseRows<List<OrderData>> baseRows) {
        loadingMore = false;
        if (dropLoadMore) {
            dropLoadMore = false;
            adapter.loadMoreComplete();
            lock = false;
            return;
        }
        // page advances only for a reply that was kept, so a dropped reply is asked for again on
        // the next scroll.
        page++;
        // Rows per page are 10: total 25 gives 25 / 10 + 1 = 3 pages, total 20 gives 2 and total 0
        // gives 0.
        int t = Integer.parseInt(baseRows.getTotal());
        if (t == 0) {
            totalPages = 0;
        } else {
            if (t % 10 == 0) {
                totalPages = t / 10;
            } else if (t % 10 != 0) {
                totalPages = t / 10 + 1;
            }
        }
        // A nonzero total starts one MyThread unless one was already started; a zero total resets
        // endThread so a later nonzero total starts another.
        if (t != 0) {
            if (!endThread) {
                endThread = true;
                MyThread myThread = new MyThread();
                new Thread(myThread).start();
            }
        } else {
            endThread = false;
        }
        // Load-more appends to the rows already shown, unlike a refresh, which replaces them.
        dataLists.addAll(baseRows.getRows());
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
        lock = false;
    }

    @Override
    public void hideLoading() {
        // Hides the dialog opened by startProgressDialog or showLoadDetails.
        stopProgressDialog();
    }

    @Override
    public void showLoadDetails() {
        startProgressDialog("正在加载中....");
    }

    @Override
    public void loadMoreFail(String msg) {
        ToastUtils.showSingleToast(msg);
        // Also stops a refresh spinner, and resetting every flag lets the next scroll try again.
        swipeRefreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
        lock = false;
        loadingMore = false;
        dropLoadMore = false;
        // Switches the adapter's load-more footer to its failed state.
        adapter.loadMoreFail();
    }

    @Override
    public void swifeOrderFail(String msg) {
    }

    @Override
    public void swifeOrderSuccess(BaseRows<List<OrderData>> baseRows) {


        // Set to 2 because this reply is page 1, so the next load-more asks for page 2.
        page = 2;
        int t = Integer.parseInt(baseRows.getTotal());
        if (t == 0) {
            totalPages = 0;
        } else {

            if (t % 10 == 0) {
                totalPages = t / 10;
            } else if (t % 10 != 0) {

                totalPages = t / 10 + 1;
            }
        }
        if (t != 0) {
            if (!endThread) {
                endThread = true;
                MyThread myThread = new MyThread();
                new Thread(myThread).start();
            }
        } else {
            endThread = false;
        }

        // Clearing lock here is what first allows load-more after a month has been loaded.
        lock = false;
        swipeRefreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
        // Replaces the rows rather than appending, so rows from a month shown earlier do not
        // remain.
        dataLists.clear();
        dataLists.addAll(baseRows.getRows());
        adapter.notifyDataSetChanged();
        // Turns load-more back on after onLoadMoreRequested may have turned it off at the last
        // page.
        adapter.setEnableLoadMore(true);
        Log.e("OrderAll", viewPosition + "--" + donePosition);
    }

    @Override
    public void showOrderDispatchingView() {
        startProgressDialog("正在提交配送....");
    }

    @Override
    public void orderDispatchingSuccess(BaseResult baseResult) {
        ToastUtils.showSingleToast(baseResult.getMessage());
        dataLists.get(dispatingPostion).setIs_dispatching("1");
        // Stored as seconds, not milliseconds, since the epoch.
        long time = System.currentTimeMillis() / 1000;
        dataLists.get(dispatingPostion).setDispatching_time("" + time);
        // getViewByPosition gives null for a row that is not laid out, and then only the data is
        // updated.
        EditText editCode = (EditText) adapter.getViewByPosition(dispatingPostion + 1, R.id.et_code);
        // The row views are found at dispatingPostion + 1, and the code field and complete button
        // are shown so the next step can be entered.
        if (editCode != null) {
            editCode.setVisibility(View.VISIBLE);
        }
        View tv_complete = adapter.getViewByPosition(dispatingPostion + 1, R.id.tv_complete);
        if (tv_complete != null) {
            tv_complete.setVisibility(View.VISIBLE);
        }
        Button button = (Button) adapter.getViewByPosition(dispatingPostion + 1, R.id.bt_detail);
        if (button != null) {
            button.setText("已收件:\n00:00:01");
        }
    }

    @Override
    public void orderArrivalSuccess(BaseResult baseResult) {
        ToastUtils.showSingleToast(baseResult.getMessage());
        // The relabel to "收件" is what routes the next bt_detail tap on this row to
        // orderDispatching.
        dataLists.get(dispatingPostion).setIs_arrival("1");
        Button button = (Button) adapter.getViewByPosition(dispatingPostion + 1, R.id.bt_detail);
        if (button != null) {
            button.setText("收件");
        }

    }

    @Override
    public void loadOrderDetialSuccess(OrderData od) {
        showOrderbyPurchaseDetailsPopupWindow(recyclerView, od);

    }

    /**
     * 配送完成
     *
     * @param baseResult
     */
    @Override
    public void orderDoneSuccess(BaseResult baseResult) {
        ToastUtils.showLongToast(baseResult.getMessage());
        // The shared count is reduced by one for each completion; an empty or "0" count is left
        // alone so it never goes below zero here, and reaching zero also clears the login's order
        // flag.
        if (Constant.orderTotal != null) {
            String count = Constant.orderTotal.getC();
            if (!count.equals("") && !count.equals("0")) {
                try {
                    int integer = Integer.parseInt(count);
                    int num = integer - 1;
                    if (num == 0) {
                        Constant.loginResponseData.setIsOrder("0");
                    }
                    Constant.orderTotal.setC(num + "");
                    // The new count is posted on RxBus for any subscribers.
                    RxBus.getDefault().post(new Event(num));
                } catch (Exception e) {
                }
            }
        }
        dataLists.get(dispatingPostion).setIs_done("1");
        // Either view may be null when its row is not laid out; only the views that are found are
        // updated.
        EditText editCode = (EditText) adapter.getViewByPosition(donePosition, R.id.et_code);
        if (editCode != null) {
            editCode.setVisibility(View.GONE);
        }
        Button button = (Button) adapter.getViewByPosition(donePosition, R.id.bt_detail);
        if (button != null) {
            button.setText("已完成");
            button.setBackgroundResource(R.drawable.complete_shap);
        }
    }

    @Override
    public void orderTimeSuccess(BaseRows<List<OrderTiemData>> baseRows) {
        // Set only on success, so orderTimeFail leaves the first load open to a retry.
        isLoad = true;
        data = baseRows.getRows();
        // Headers are added in order this month, one back, two back, and footers one back, then
        // two back; addView1 to addView5 read data, so it must be set before them.
        adapter.addHeaderView(addView1());
        adapter.addHeaderView(addView2());
        adapter.addHeaderView(addView3());
        adapter.addFooterView(addView4());
        adapter.addFooterView(addView5());

        // The footers start hidden, so the three headers list this month and the two before it and
        // the list stays empty until one is tapped.
        view4.setVisibility(View.GONE);///初始化时 默认本月
        view5.setVisibility(View.GONE);
        errorview.setVisibility(View.GONE);

    }

    @Override
    public void orderTimeFail(String msg) {
        // Shows the retry view; isLoad stays false.
        errorview.setVisibility(View.VISIBLE);
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void loadOtherFail(String msg) {
        ToastUtils.showLongToast(msg);
    }

    /**
     * 本月
     *
     * @return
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
                // Three cases: nothing open opens this month; this month already open collapses
                // it, clearing rows and disabling refresh; another month open switches to this
                // one.
                if (firstView != 0) {
                    if (viewPosition == 1) {/////////重复点击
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
                        viewPosition = 1;
                        startProgressDialog("正在加载中....");
                        view2.setVisibility(View.GONE);
                        view3.setVisibility(View.GONE);
                        // Opening this month hides the other two headers and shows the two
                        // footers, so the earlier months move below the list.
                        view4.setVisibility(View.VISIBLE);
                        view5.setVisibility(View.VISIBLE);
                        // All arrows are reset before this row's arrow is turned down.
                        arrowdown();
                        img_arrow1.setImageResource(R.mipmap.icon_time_down);
                        loadData(true);
                        adapter.setEnableLoadMore(true);
                    }

                } else {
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
                }

            }
        });
        return view1;
    }

    /**
     * 本月上个月
     *
     * @return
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
                    swipeRefreshLayout.setEnabled(false);/////////重复点击
                    firstView = 0;
                    img_arrow2.setImageResource(R.mipmap.icon_time_up);
                    img_arrow4.setImageResource(R.mipmap.icon_time_up);
                    dataLists.clear();
                    adapter.notifyDataSetChanged();
                } else if (firstView != 0) {
                    if (viewPosition == 2) {/////////重复点击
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
                        // When one month back is open it stays as a header above the list, view5
                        // below it offers two months back, and the other two rows are hidden.
                        view2.setVisibility(View.VISIBLE);
                        view3.setVisibility(View.GONE);
                        view4.setVisibility(View.GONE);
                        view5.setVisibility(View.VISIBLE);

                        arrowdown();
                        img_arrow2.setImageResource(R.mipmap.icon_time_down);
                        img_arrow4.setImageResource(R.mipmap.icon_time_down);
                        loadData(true);
                        // lock is cleared right after the refresh request, so load-more can run
                        // before the refresh reply lands.
                        lock = false;
                        adapter.setEnableLoadMore(true);
                    }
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
                    lock = false;
                    adapter.setEnableLoadMore(true);
                }

            }
        });
        return view2;
    }


    /**
     * 上上个月
     *
     * @return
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
                    swipeRefreshLayout.setEnabled(false);/////////重复点击
                    firstView = 0;
                    img_arrow5.setImageResource(R.mipmap.icon_time_up);
                    img_arrow3.setImageResource(R.mipmap.icon_time_up);
                    dataLists.clear();
                    adapter.notifyDataSetChanged();
                }else if (firstView != 0) {
                    if (viewPosition == 3) {/////////重复点击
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
                        // With the earliest month open both earlier headers stay visible and both
                        // footers are hidden, because no month lies below it.
                        view2.setVisibility(View.VISIBLE);
                        view3.setVisibility(View.VISIBLE);
                        view4.setVisibility(View.GONE);
                        view5.setVisibility(View.GONE);

                        loadData(true);
                        lock = false;
                        adapter.setEnableLoadMore(true);
                    }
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
     * 本月上个月
     *
     * @return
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
                // A tap here while view2 holds the same month open collapses it, so the two rows
                // act as one toggle.
                if (firstView == 1 && viewPosition == 2) {

                    swipeRefreshLayout.setEnabled(false);/////////重复点击
                    firstView = 0;
                    img_arrow2.setImageResource(R.mipmap.icon_time_up);
                    img_arrow4.setImageResource(R.mipmap.icon_time_up);
                    dataLists.clear();
                    adapter.notifyDataSetChanged();
                } else if (firstView != 0) {

                    if (viewPosition == 4) {/////////重复点击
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
                        // Opening from the footer leaves the same visible rows as opening from
                        // view2, with view2 above the list and view5 below.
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
     * 上上个月
     *
     * @return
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
                // A tap here while view3 holds the same month open collapses it.
                if (firstView == 1 && viewPosition == 3) {
                    swipeRefreshLayout.setEnabled(false);/////////重复点击
                    firstView = 0;
                    img_arrow5.setImageResource(R.mipmap.icon_time_up);
                    img_arrow3.setImageResource(R.mipmap.icon_time_up);
                    dataLists.clear();
                    adapter.notifyDataSetChanged();
                } else if (firstView != 0) {
                    if (viewPosition == 5) {/////////重复点击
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
     * Resets all five arrows to up; every img_arrow field must already be set, which happens only
     * once orderTimeSuccess has built all five rows.
     */
    private void arrowdown() {
        img_arrow1.setImageResource(R.mipmap.icon_time_up);
        img_arrow2.setImageResource(R.mipmap.icon_time_up);
        img_arrow3.setImageResource(R.mipmap.icon_time_up);
        img_arrow4.setImageResource(R.mipmap.icon_time_up);
        img_arrow5.setImageResource(R.mipmap.icon_time_up);
    }

    /**
     * Shows a call-or-message popup for the number; the call option opens the dialer with it
     * filled in.
     */
    private void showPhonePopuwindow(final String num) {
        phonePopuwindow = new PhonePopuwindow(getActivity(), num);
        phonePopuwindow.setOnContinueClickListener(new PhonePopuwindow.OnContinueClickListener() {
            @Override
            public void onContinueClickListener() {
                //用intent启动拨打电话
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + num));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        phonePopuwindow.setOnSmS(new PhonePopuwindow.OnSmS() {
            @Override
            public void onSmS() {
                // Without SEND_SMS the tap only asks for the permission, and the user must tap
                // again after granting it to open the message screen.
                if ((ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED)) {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.SEND_SMS}, 1);
                } else {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + num));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
        phonePopuwindow.showAtLocation(recyclerView, Gravity.CENTER, 0, 0);
    }
}
