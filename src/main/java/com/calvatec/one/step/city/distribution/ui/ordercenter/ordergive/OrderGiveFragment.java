/*
 * Lists the user's delivery orders in three month ranges: the current month and the two before it.
 * Once the fragment is both laid out and visible, lazyLoad fetches per-month counts, and
 * orderTimeSuccess turns them into three header rows and two footer rows. Tapping one of these
 * rows sets startTime and endTime and starts a refresh through loadData. Presenter replies arrive
 * through the OrderGiveContract.View callbacks, which update dataLists, the page counters and the
 * lock flags. Row buttons send orderArrival, orderDispatching and orderDone requests with the
 * device location, and their success callbacks update the tapped row.
 */
package com.calvatec.one.step.city.distribution.ui.ordercenter.ordergive;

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
 * Acts as its own load-more, refresh and click listener and as the contract's view; every
 * presenter call goes through a cast of mPresenter.
 */
public class OrderGiveFragment extends BaseFragment<OrderGivePresenter> implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, OrderGiveContract.View {

    @Bind(R.id.recyclerview)
    RecyclerView recyclerView;

    @Bind(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.error_view)
    LinearLayout errorview;

    /**
     * Holds the order rows plus the month header and footer rows that orderTimeSuccess adds, and
     * the empty view that lazyLoad sets for non-couriers.
     */
    private UnfinishedOrderAdapter adapter;
    //加载状态
    private boolean isPrepared;
    /**
     * Mirrors the user-visible hint. lazyLoad needs it together with isPrepared, which
     * onViewCreated sets, so the first load waits for whichever of the two comes last.
     */
    protected boolean isVisible;

    /**
     * Stops a second MyThread from starting while the reply totals stay nonzero; a reply with a
     * zero total clears it.
     */
    boolean endThread = false;

    /**
     * Records whether the soft keyboard is open, as reported by the SoftKeyBoardListener
     * registered in initView.
     */
    boolean isShowSoft = false;

    /**
     * Replaced on each showOrderbyPurchaseDetailsPopupWindow call; keeping it in a field lets the
     * popup's button listener dismiss it.
     */
    private OrderbyPurchaseDetailsPopupWindow popupWindow;
    private PhonePopuwindow phonePopuwindow;///电话号码和拨号的弹窗


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_unfinished_order;
    }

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
     * Rows of the month range that is currently expanded. A refresh replaces them, load-more
     * appends to them, and collapsing or switching months clears them. Row callbacks index this
     * list by data position.
     */
    private List<OrderData> dataLists;
    /**
     * Next page number for load-more. A refresh fetches page 1 and sets this to 2, and each kept
     * load-more reply adds one.
     */
    private int page;
    /**
     * Page count derived from the reply total at 10 rows per page; load-more stops once page
     * exceeds it.
     */
    private int totalPages;
    /**
     * While true, load-more sends nothing. It starts true, so no page loads before a refresh reply
     * or a month tap clears it. onLoadMoreRequested sets it again for each request it sends.
     */
    private boolean lock;
    // Set while a load-more request is in flight; lock alone also starts true with none in flight
    private boolean loadingMore;
    // Set when a refresh starts while a load-more is in flight, so that load-more reply is dropped
    private boolean dropLoadMore;

    //配送的position
    private int dispatingPostion;
    //完成的position
    private int donePosition;
    //用来记录点击布局的position
    private int viewPosition;
    //记录加载布局是不是隐藏的，如果隐藏为0，展开为1
    private int firstView;
    //时间
    private List<OrderTiemData> data;
    //标记什么时候重新加载数据
    private boolean isLoad;

    /**
     * Steps the date back by the given number of months with Calendar. Calendar clamps a day past
     * the end of the target month to that month's last day, so the result stays in the target
     * month. Callers read only the year and month.
     */
    private static Date getLastDate(Date date, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, -month);//前几个月
        Date dateNew = calendar.getTime();
        return dateNew;
    }
    /**
     * Range bounds filled in initView, oldest first: strDate1 to strDate2 is the month before
     * last, strDate2 to strDate3 the previous month, and strDate3 to strDate4 the current month up
     * to the moment initView ran.
     */
    private String strDate1,strDate2,strDate3,strDate4;
    /**
     * Bounds of the expanded month, sent with every loadData request; each month tap sets them
     * before it starts its refresh.
     */
    private String startTime,endTime;


    /**
     * Starts on page 1 of 1 with load-more locked and every month collapsed (firstView 0). isLoad
     * starts false so that lazyLoad's first pass goes through.
     */
    public OrderGiveFragment() {
        page = 1;
        totalPages = 1;
        dataLists = new ArrayList<>();
        lock = true;
        dispatingPostion = 0;
        donePosition = 0;
        viewPosition = 0;
        firstView = 0;
        isLoad = false;
    }

    /**
     * The pager's hint may arrive before the view exists; lazyLoad therefore also checks
     * isPrepared, and onViewCreated calls it again.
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
     * Proceeds only once both flags are set and isLoad is still false. isLoad turns true after the
     * month counts arrive or after the not-a-courier view is shown, so later visibility changes do
     * nothing. A failed count request leaves isLoad false, so showing the page again retries.
     */
    protected void lazyLoad() {
        if ((!isPrepared || !isVisible)||isLoad) {
            return;
        }
       // Only an employee whose is_dispatching is the string "1" gets orders. Any other value,
       // null included, gets an empty view instead; tapping its text starts the application
       // request in onClick.
       if (!"1".equals(Constant.loginResponseData.getEmployee().getIs_dispatching())){
            //是否是配送员
            Log.d("一步", "lazyLoad: "+Constant.loginResponseData.getInfo().getIs_dispatching());
            // Inflating against the list's parent without attaching gives the empty view that
            // parent's layout params.
            View view = getActivity().getLayoutInflater().inflate(R.layout.no_express_view, (ViewGroup) recyclerView.getParent(), false);
            TextView tv_no = view.findViewById(R.id.tv_no);
            tv_no.setText("您还不是配送员，无法接收同城送单。\n如有需求，点此申请。");
            tv_no.setGravity(Gravity.CENTER);
            tv_no.setOnClickListener(this);
            adapter.setEmptyView(view);
            isLoad = true;
        } else {
            // orderTimeSuccess or orderTimeFail handles the reply, and hideLoading closes this
            // dialog.
            startProgressDialog("正在加载中....");
            getTimeOrder();
        }
    }


    /**
     * Computes the month bounds, sets up the refresh container and the list, and registers every
     * row listener.
     */
    @Override
    protected void initView() {

        //获取时间
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM");
            //日期
            Date now = new Date();
            //当前
            strDate4 = sdf.format(now);
            // Each month start is the yyyy-MM of a date plus a fixed first-day midnight suffix, so
            // each range ends exactly where the next one begins.
            strDate3 = sdf2.format(now) + "-01 00:00:00";
            //上个月
            Date now2 = getLastDate(now, 1);
            //上上个月
            Date now3 = getLastDate(now, 2);
            strDate2 = sdf2.format(now2) + "-01 00:00:00";
            strDate1 = sdf2.format(now3) + "-01 00:00:00";


        // Both arguments give the same color, so the spinner shows one color throughout.
        swipeRefreshLayout.setColorSchemeColors(RescourseUtils.getColor(R.color.main_color), RescourseUtils.getColor(R.color.main_color));
        //设置刷新时动画的颜色，可以设置4个
        swipeRefreshLayout.setProgressViewEndTarget(false, 200);
        swipeRefreshLayout.setOnRefreshListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);/////禁止滑动 解决滑动冲突
        adapter = new UnfinishedOrderAdapter(dataLists);
        recyclerView.setAdapter(adapter);
        // Registering with the RecyclerView lets the adapter call onLoadMoreRequested as the list
        // is scrolled to its end.
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.openLoadAnimation(new CustomAnimation());
        // Pull-to-refresh stays off until a month row is expanded; until then startTime and
        // endTime are still null.
        swipeRefreshLayout.setEnabled(false);
        // Tapping the error panel repeats the month-count request whose failure orderTimeFail
        // reported.
        errorview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startProgressDialog("正在加载中....");
                getTimeOrder();
            }
        });
        //提交
        adapter.setonChangeListener(new UnfinishedOrderAdapter.onChangeListener() {
            @Override
            public void onChangeListener(String et_code, int position) {
            }
        });
        //完成
        adapter.setonChangeDoneListener(new UnfinishedOrderAdapter.onChangeDoneListener() {
            // Completion reported by the adapter together with the entered code; it sends the same
            // orderDone request as the tv_complete branch below.
            @Override
            public void onChangeDoneListener(String yzcode, int position) {

                // donePosition is the adapter row: one past the data index, because the header
                // block sits at row 0. orderDoneSuccess uses it to find the row's views.
                donePosition = position + 1;
                App app = App.getApp();
                String lati = app.getLatitude();
                String logi = app.getLongitude();

                // The request needs both coordinates; if App returns an empty string for either
                // one, a toast is shown and nothing is sent.
                if (!"".equals(lati) && !"".equals(logi)) {
                    Map<String, RequestBody> map = new HashMap<>();
                    map.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"),Constant.getAuth()));
                    map.put("orderNo", RequestBody.create(MediaType.parse("multipart/form-data"),dataLists.get(position).getOrder_no()));
                    map.put("yzcode", RequestBody.create(MediaType.parse("multipart/form-data"),yzcode));
                    map.put("latitude", RequestBody.create(MediaType.parse("multipart/form-data"),lati));
                    map.put("longitude", RequestBody.create(MediaType.parse("multipart/form-data"),logi));
                    // Only order type "3" carries an express number, so only then is express_no
                    // added.
                    if (dataLists.get(position).getOrder_type().equals("3")) {
                        map.put("express_no", RequestBody.create(MediaType.parse("multipart/form-data"),dataLists.get(position).getExpress_no()));
                    }
                    ((OrderGivePresenter) mPresenter).orderDone(map);
                } else {
                    ToastUtils.showLongToast("定位失败，请打开GPS，提高定位！");
                }

            }

        });
        //点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // The listener's position indexes dataLists directly, unlike getViewByPosition further
            // down, which takes the adapter row.
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle=new Bundle();
               bundle.putString("orderNo",dataLists.get(position).getOrder_no());
                startActivity(OrderDetailsActivity.class,bundle);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // The start and end pins open the route screen with that end's coordinates and
                    // the dispatching type.
                    case R.id.img_location_start:
                        Bundle bundle=new Bundle();
                        bundle.putString("lati",dataLists.get(position).getOrigin_latitude());
                        bundle.putString("logi",dataLists.get(position).getOrigin_longitude());
                        bundle.putString("dispatching_type",dataLists.get(position).getDispatching_type());
                        startActivity(AMapRouteActivity.class,bundle);
                        break;
                    case R.id.img_location_end:
                        Bundle bundle1=new Bundle();
                        bundle1.putString("lati",dataLists.get(position).getDestination_latitude());
                        bundle1.putString("logi",dataLists.get(position).getDestination_longitude());
                        bundle1.putString("dispatching_type",dataLists.get(position).getDispatching_type());
                        startActivity(AMapRouteActivity.class,bundle1);
                        break;
                    // Requests the order's full data; loadOrderDetialSuccess then shows it in the
                    // details popup.
                    case R.id.tv_order_detail://点击查看详情
                        Map<String, String> map = new HashMap<>();
                        map.put("auth", Constant.getAuth());
                        map.put("orderNo", dataLists.get(position).getOrder_no());
                        ((OrderGivePresenter) mPresenter).loadOrderDetial(map);
                        break;
                    // The button's current label picks the step. A label starting with 到店 posts an
                    // arrival, one starting with 收件 posts a dispatching request, and any other
                    // label sends nothing. substring(0, 2) needs a label at least two characters
                    // long.
                    case R.id.bt_detail://点击 接收和到店同时配送开始请求
                        App app = App.getApp();
                        String lati = app.getLatitude();
                        String logi = app.getLongitude();
                        if (!"".equals(lati) && !"".equals(logi)) {
                            // Saved as the data index; the success callbacks add one to reach the
                            // adapter row.
                            dispatingPostion = position;
                            Button bt_detail = view.findViewById(R.id.bt_detail);
                            String substring = bt_detail.getText().toString().trim();

                            if (substring.substring(0, 2).equals("到店")) {
                                Map<String, RequestBody> mapp = new HashMap<>();
                                mapp.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"),Constant.getAuth()));
                                mapp.put("latitude", RequestBody.create(MediaType.parse("multipart/form-data"),lati));
                                mapp.put("longitude", RequestBody.create(MediaType.parse("multipart/form-data"),logi));
                                mapp.put("orderNo", RequestBody.create(MediaType.parse("multipart/form-data"),dataLists.get(position).getOrder_no()));
                                ((OrderGivePresenter) mPresenter).orderArrival(mapp);
                            } else if(substring.substring(0, 2).equals("收件")){
                                Map<String, RequestBody> mapp = new HashMap<>();
                                mapp.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"),Constant.getAuth()));
                                mapp.put("latitude", RequestBody.create(MediaType.parse("multipart/form-data"),lati));
                                mapp.put("longitude", RequestBody.create(MediaType.parse("multipart/form-data"),logi));
                                mapp.put("orderNo", RequestBody.create(MediaType.parse("multipart/form-data"),dataLists.get(position).getOrder_no()));
                                ((OrderGivePresenter) mPresenter).orderDispatching(mapp);
                            }

                        } else {
                            ToastUtils.showLongToast("定位失败，请打开GPS，提高定位！");
                        }

                        break;

                    // Confirms with the code typed into this row's et_code field. The view is
                    // looked up by adapter row, hence position + 1.
                    case R.id.tv_complete://点击确定和完成
                        donePosition = position + 1;
                        EditText editText=(EditText)OrderGiveFragment.this.adapter.getViewByPosition(donePosition,R.id.et_code);
                        String code=editText.getText().toString().trim();
                        // An empty code stops here with a toast, before the location is checked.
                        if (code.equals("")){
                            ToastUtils.showSingleToast("请输入验证码");
                            return;
                        }
                        App appss = App.getApp();
                        String latis = appss.getLatitude();
                        String logis = appss.getLongitude();

                        if (!"".equals(latis) && !"".equals(logis)) {
                            Map<String, RequestBody> mapd = new HashMap<>();
                            mapd.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"),Constant.getAuth()));
                            mapd.put("orderNo", RequestBody.create(MediaType.parse("multipart/form-data"),dataLists.get(position).getOrder_no()));
                            mapd.put("yzcode", RequestBody.create(MediaType.parse("multipart/form-data"),code));
                            mapd.put("latitude", RequestBody.create(MediaType.parse("multipart/form-data"),latis));
                            mapd.put("longitude", RequestBody.create(MediaType.parse("multipart/form-data"),logis));
                            if (dataLists.get(position).getOrder_type().equals("3")) {
                                mapd.put("express_no", RequestBody.create(MediaType.parse("multipart/form-data"),dataLists.get(position).getExpress_no()));
                            }
                            ((OrderGivePresenter) mPresenter).orderDone(mapd);
                        } else {
                            ToastUtils.showLongToast("定位失败，请打开GPS，提高定位！");
                        }

                        break;

                }
            }
        });

        // Keyboard changes are only recorded in isShowSoft.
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
     * Requests the per-month order counts with the same orderType and isDone filter that loadData
     * uses; the reply goes to orderTimeSuccess or orderTimeFail.
     */
    private void getTimeOrder() {
        Map<String, String> map = new HashMap<>();
        map.put("auth", Constant.getAuth());
        map.put("orderType", "1");
        map.put("isDone", "1");
        ((OrderGivePresenter) mPresenter).orderTime(map);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    //按时间段加载订单
    private void loadData(boolean isRefresh) {
        // The page size of 10 matches the divide-by-10 page count in the success callbacks.
        // startTime and endTime must already be set by a month tap.
        Map<String, String> map = new HashMap<>();
        map.put("auth", Constant.getAuth());
        map.put("size", "10");
        map.put("isMy", "1");
        map.put("orderType", "1");
        map.put("isDone", "1");
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        //判断是否刷新
        if (isRefresh) {
            // A refresh that overlaps an in-flight load-more marks that reply to be dropped.
            // Otherwise rows from the old page or range would be appended after the refresh
            // replaces the list.
            if (loadingMore) {
                dropLoadMore = true;
            }
            // A refresh always asks for page 1; swifeOrderSuccess then sets page to 2.
            map.put("page", "1");
            ((OrderGivePresenter) mPresenter).swifeOrder(map);
        } else {
            // Load-more asks for page as it currently stands; loadMoredSuccess advances it only
            // after a kept reply.
            map.put("page", page + "");
            ((OrderGivePresenter) mPresenter).loadOrder(map);
        }
    }


    //弹窗
    public void showOrderbyPurchaseDetailsPopupWindow(View view, OrderData data) {
        // Each call builds a new popup for the given order and centers it over the view; the
        // popup's button only dismisses it.
        popupWindow = new OrderbyPurchaseDetailsPopupWindow(getActivity(), data);
        popupWindow.setOnBtnOnClickListener(new OrderbyPurchaseDetailsPopupWindow.OnBtnOnClickListener() {
            @Override
            public void onBtnClickListener() {
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }


    @Override
    public void onRefresh() {
        // Reloads page 1 of the expanded range. Pull-to-refresh is enabled only while a month is
        // expanded.
        loadData(true);
    }

    @Override
    public void onClick(View v) {
        // The tv_no case comes from the empty view built in lazyLoad; tapping it posts
        // is_dispatching "1" through auditEmployee.
        switch (v.getId()) {
            case R.id.tv_no:
                Map<String, RequestBody> map = new HashMap<>();
                map.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"),Constant.getAuth()));
                map.put("is_dispatching", RequestBody.create(MediaType.parse("multipart/form-data"),"1"));
                ((OrderGivePresenter)mPresenter).auditEmployee(map);
                break;
        }
    }

    @Override
    public void showLoading() { }

    @Override
    public void hideLoading() {
        stopProgressDialog();
    }

    @Override
    public void showLoadDetails() {
        startProgressDialog("正在加载中....");
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    void setUpBaiduAPPByMine(String lati, String logi) {
        Intent tent;

        try {
            tent = Intent.getIntent("intent://map/direction?origin=" + "我的位置" + "&destination=" + lati + "," + logi + "&mode=driving&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            if (isInstallByread("com.baidu.BaiduMap")) {
                startActivity(tent);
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
        return new File("/data/data/" + packageName).exists();
    }


    //加载更多
    @Override
    public void onLoadMoreRequested() {
        Log.e("PPPP", page + "--2--" + totalPages);
        // Past the last page, the load-more footer is completed and disabled until a refresh or
        // month tap enables it again. Example: 25 rows give 3 pages. After a refresh, page is 2;
        // load-more fetches pages 2 and 3, and the next trigger sees page 4 > 3 and stops. A zero
        // total sets totalPages to 0, so load-more stops at once.
        if (page > totalPages) {
            adapter.loadMoreComplete();
            adapter.setEnableLoadMore(false);
        } else {
            // lock stays true while a request is in flight, so repeated scroll triggers send only
            // one request. Success and failure both clear it.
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
    ///加载更多成功
    @Override
    public void loadMoredSuccess(BaseRows<List<OrderData>> data) {
        // Cleared first, because this request is no longer in flight whether its reply is kept or
        // dropped.
        loadingMore = false;
        // A refresh started while this request was out, so these rows belong to the old list. They
        // are discarded without advancing page, and lock is released.
        if (dropLoadMore) {
            dropLoadMore = false;
            adapter.loadMoreComplete();
            lock = false;
            return;
        }
        // page advances only on a kept reply, so a dropped or failed reply leaves the same page to
        // be asked for again.
        page++;
        // The total arrives as a string; parseInt throws on a non-numeric total.
        int count = Integer.parseInt(data.getTotal());
        if (count == 0) {
            totalPages = 0;
        } else {
            // Ceiling of count / 10: 30 rows give 3 pages, and 31 give 4.
            int a = count % 10;
            if (a == 0) {
                totalPages = count / 10;
            } else if (a != 0) {
                totalPages = count / 10 + 1;
            }
        }
        // Only the first nonzero total starts a MyThread; a zero total re-arms the guard.
        if (count != 0) {
            if (!endThread) {
                endThread = true;
                MyThread myThread = new MyThread();
                new Thread(myThread).start();
            }
        } else {
            endThread = false;
        }
        // Appends the new page after the rows already shown.
        dataLists.addAll(data.getRows());
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
        lock = false;
    }
    ///加载更多失败
    @Override
    public void loadMoreFail(String message) {
        // Resets every load-more flag so the same page can be retried on the next scroll, then
        // switches the footer to its failed state.
        ToastUtils.showSingleToast(message);
        swipeRefreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
        lock = false;
        loadingMore = false;
        dropLoadMore = false;
        adapter.loadMoreFail();
    }
    ///刷新成功
    @Override
    public void swifeOrderSuccess(final BaseRows<List<OrderData>> data) {
        // Page 1 has just loaded, so the next load-more asks for page 2.
        page = 2;
        final int count = Integer.parseInt(data.getTotal());
        if (count == 0) {
            totalPages = 0;
        } else {
            // Same ceiling of count / 10 as in loadMoredSuccess.
            int a = count % 10;
            if (a == 0) {
                totalPages = count / 10;
            } else if (a != 0) {
                totalPages = count / 10 + 1;
            }
        }
        if (count != 0) {
            if (!endThread) {
                endThread = true;
                MyThread myThread = new MyThread();
                new Thread(myThread).start();
            }
        } else {
            endThread = false;
        }
        // Releases load-more. After a tap on the current-month row this is the only release,
        // because that tap does not clear lock itself.
        lock = false;
        swipeRefreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
        // The refreshed page replaces the list instead of being appended.
        dataLists.clear();
        dataLists.addAll(data.getRows());
        adapter.notifyDataSetChanged();
        // Re-enables the footer that onLoadMoreRequested may have turned off at the last page.
        adapter.setEnableLoadMore(true);
        Log.e("OrderAll", viewPosition + "--" + donePosition);
    }
    ///刷新
    @Override
    public void swifeOrderFail(String message) {

    }
    ///配送中
    @Override
    public void showOrderDispatchingView() {
        startProgressDialog("正在提交配送....");
    }
    ///配送成功
    @Override
    public void orderDispatchingSuccess(BaseResult data) {
        ToastUtils.showSingleToast(data.getMessage());
        // Stores the dispatching flag and the time in Unix seconds on the row's data, then changes
        // the visible row directly.
        dataLists.get(dispatingPostion).setIs_dispatching("1");
        long timeStamp = System.currentTimeMillis() / 1000;
        dataLists.get(dispatingPostion).setDispatching_time(timeStamp + "");
        //请求成功后状态修改为配送中
        if (adapter.getViewByPosition(dispatingPostion + 1, R.id.et_code) != null) {
            // getViewByPosition gives null for a row that is not on screen, so each view is
            // changed only if it is found.
            adapter.getViewByPosition(dispatingPostion + 1, R.id.et_code).setVisibility(View.VISIBLE);
        }
        if (adapter.getViewByPosition(dispatingPostion + 1, R.id.tv_complete) != null) {
            adapter.getViewByPosition(dispatingPostion + 1, R.id.tv_complete).setVisibility(View.VISIBLE);
        }
        Button bt_detail = (Button) adapter.getViewByPosition(dispatingPostion + 1, R.id.bt_detail);
        if (bt_detail != null) {
            // This label starts with neither 到店 nor 收件, so another bt_detail tap sends nothing.
            bt_detail.setText("已收件:\n00:00:01");
        }
    }
    ///到货成功
    @Override
    public void orderArrivalSuccess(BaseResult data) {
        ToastUtils.showSingleToast(data.getMessage());
        // Records the arrival on the row and relabels the button 收件, so its next tap sends the
        // dispatching request.
        dataLists.get(dispatingPostion).setIs_arrival("1");
        Button bt_detail = (Button) adapter.getViewByPosition(dispatingPostion + 1, R.id.bt_detail);
        if (bt_detail != null) {
            bt_detail.setText("收件");
        }
    }
    ///获取代购的详细数据
    @Override
    public void loadOrderDetialSuccess(OrderData data) {
        showOrderbyPurchaseDetailsPopupWindow(recyclerView, data);
    }
    ///完成
    @Override
    public void orderDoneSuccess(BaseResult data) {
        ToastUtils.showLongToast(data.getMessage());
        // Decrements the shared order counter C when it holds a nonzero number, clears isOrder
        // when the count reaches 0, and posts the new count on RxBus. Example: a C of 3 becomes 2
        // and Event(2) is posted. A non-numeric C ends in the empty catch, leaving the counter
        // unchanged.
        if (Constant.orderTotal != null) {
            String code = Constant.orderTotal.getC();
            if (!code.equals("") && !code.equals("0")) {
                try {
                    int nums = Integer.parseInt(code);
                    int c = nums - 1;
                    if (c == 0) {
                        Constant.loginResponseData.setIsOrder("0");
                    }
                    Constant.orderTotal.setC(c + "");
                    RxBus.getDefault().post(new Event(c));
                } catch (Exception e) {

                }
            }
        }
        dataLists.get(dispatingPostion).setIs_done("1");
        // Updates the completed row's views at donePosition, the adapter row saved when the code
        // was submitted.
        if (adapter.getViewByPosition(donePosition, R.id.et_code) != null) {
            adapter.getViewByPosition(donePosition, R.id.et_code).setVisibility(View.GONE);
        }
        Button bt_detail = (Button) adapter.getViewByPosition(donePosition, R.id.bt_detail);
        if (bt_detail != null) {
            // The label and background mark the row done. The label matches neither 到店 nor 收件, so
            // bt_detail taps send nothing further.
            bt_detail.setText("已完成");
            bt_detail.setBackgroundResource(R.drawable.complete_shap);
        }
    }

    @Override
    public void orderTimeSuccess(BaseRows<List<OrderTiemData>> data) {

        // Setting isLoad keeps lazyLoad from fetching and adding the month rows a second time.
        isLoad=true;
        // The rows must be stored before the addView calls. Those read indexes 0, 1 and 2 as the
        // current, previous and earlier month counts, and throw if there are fewer than three
        // rows.
        this.data = data.getRows();
        // The headers hold the three months in order. The footers repeat the two earlier months so
        // that they can appear below an expanded list.
        adapter.addHeaderView(addView1());
        adapter.addHeaderView(addView2());
        adapter.addHeaderView(addView3());
        adapter.addFooterView(addView4());
        adapter.addFooterView(addView5());
        // The footers start hidden and appear only when an expanded month leaves earlier months to
        // be listed below it.
        view4.setVisibility(View.GONE);
        view5.setVisibility(View.GONE);
        errorview.setVisibility(View.GONE);

    }

    @Override
    public void orderTimeFail(String message) {
        // Shows the retry panel. isLoad stays false, so a later lazyLoad also retries.
        errorview.setVisibility(View.VISIBLE);
        ToastUtils.showSingleToast(message);
    }

    @Override
    public void loadOtherFail(String message) {
        ToastUtils.showLongToast(message);
    }


    //添加头部
    private View view1, view2, view3;

    /**
     * Builds the current-month row. A tap while the list is open from this row (firstView not 0,
     * viewPosition 1) collapses it; any other tap loads the range from strDate3 to now.
     */
    private View addView1() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月");
        view1 = getActivity().getLayoutInflater().inflate(R.layout.order_time_item, (ViewGroup) recyclerView.getParent(), false);
        TextView tv_time = view1.findViewById(R.id.tv_time);
        TextView tv_num = view1.findViewById(R.id.tv_num);
        img_arrow1 = (ImageView) view1.findViewById(R.id.img_arrow);
        tv_time.setText(formatter.format(new Date()) + "");
        tv_num.setText("(" + data.get(0).getValue() + ")");
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (firstView!=0&&viewPosition==1){
                    //隐藏
                    swipeRefreshLayout.setEnabled(false);
                    firstView=0;
                    img_arrow1.setImageResource(R.mipmap.icon_time_up);
                    dataLists.clear();
                    adapter.notifyDataSetChanged();

                }else {
                    startTime=strDate3;
                    endTime=strDate4;

                    dataLists.clear();
                    adapter.notifyDataSetChanged();

                    swipeRefreshLayout.setEnabled(true);
                    firstView=1;
                    viewPosition=1;
                    //展开
                    startProgressDialog("正在加载中....");
                    // Expanding hides the two earlier headers and shows those months as footers,
                    // so they appear after this month's rows.
                    view2.setVisibility(View.GONE);
                    view3.setVisibility(View.GONE);
                    view4.setVisibility(View.VISIBLE);
                    view5.setVisibility(View.VISIBLE);

                    arrowdown();
                    img_arrow1.setImageResource(R.mipmap.icon_time_down);
                    // Unlike the other month rows, this tap does not clear lock; swifeOrderSuccess
                    // releases it when the refresh reply arrives.
                    loadData(true);
                    adapter.setEnableLoadMore(true);
                }

            }
        });
        return view1;

    }

    //设置箭头
    ImageView img_arrow2,img_arrow3,img_arrow4,img_arrow5,img_arrow1;
    /**
     * Resets all five arrows to the up icon; each expand then sets the down icon on its own pair.
     */
    private void arrowdown(){
        img_arrow1.setImageResource(R.mipmap.icon_time_up);
        img_arrow2.setImageResource(R.mipmap.icon_time_up);
        img_arrow3.setImageResource(R.mipmap.icon_time_up);
        img_arrow4.setImageResource(R.mipmap.icon_time_up);
        img_arrow5.setImageResource(R.mipmap.icon_time_up);
    }

    /**
     * Previous-month header. It and footer view4 show the same month, so viewPosition 2 or 4 both
     * mean that month is open, and a tap on either row collapses it. Any other state loads
     * strDate2 to strDate3.
     */
    private View addView2() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月");
        view2 = getActivity().getLayoutInflater().inflate(R.layout.order_time_item, (ViewGroup) recyclerView.getParent(), false);
        TextView tv_time = view2.findViewById(R.id.tv_time);
        TextView tv_num = view2.findViewById(R.id.tv_num);
        img_arrow2 = (ImageView) view2.findViewById(R.id.img_arrow);
        tv_time.setText(formatter.format(getLastDate(new Date(), 1)) + "");
        tv_num.setText("(" + data.get(1).getValue() + ")");
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (firstView==1&&viewPosition==4){//隐藏二，四
                    swipeRefreshLayout.setEnabled(false);
                    firstView=0;
                    img_arrow2.setImageResource(R.mipmap.icon_time_up);
                    img_arrow4.setImageResource(R.mipmap.icon_time_up);
                    dataLists.clear();
                    adapter.notifyDataSetChanged();

                }else if(firstView!=0&&viewPosition==2){//隐藏position为2的
                    swipeRefreshLayout.setEnabled(false);
                    firstView=0;
                    img_arrow2.setImageResource(R.mipmap.icon_time_up);
                    dataLists.clear();
                    adapter.notifyDataSetChanged();

                }else {
                    startTime=strDate2;
                    endTime=strDate3;

                    dataLists.clear();
                    adapter.notifyDataSetChanged();
                    viewPosition=2;

                    swipeRefreshLayout.setEnabled(true);
                    firstView=1;
                    //展开
                    startProgressDialog("正在加载中....");
                    // Layout for an open previous month: headers view1 and view2 above the rows,
                    // the earlier month as footer view5 below them, and view3 and view4 hidden.
                    view2.setVisibility(View.VISIBLE);
                    view3.setVisibility(View.GONE);
                    view4.setVisibility(View.GONE);
                    view5.setVisibility(View.VISIBLE);
                    arrowdown();

                    img_arrow2.setImageResource(R.mipmap.icon_time_down);
                    // view4 shows the same month, so its arrow turns down as well.
                    img_arrow4.setImageResource(R.mipmap.icon_time_down);
                    loadData(true);
                    // Clears lock right after the refresh is sent, so load-more is already open
                    // while that refresh is in flight.
                    lock = false;
                    adapter.setEnableLoadMore(true);
                }

            }
        });
        return view2;

    }

    /**
     * Header for the month before last. It pairs with footer view5 through viewPosition 3 and 5,
     * the same way view2 and view4 pair through 2 and 4; expanding loads strDate1 to strDate2.
     */
    private View addView3() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月");
        view3 = getActivity().getLayoutInflater().inflate(R.layout.order_time_item, (ViewGroup) recyclerView.getParent(), false);
        TextView tv_time = view3.findViewById(R.id.tv_time);
        TextView tv_num = view3.findViewById(R.id.tv_num);
        img_arrow3 = (ImageView) view3.findViewById(R.id.img_arrow);
        tv_time.setText(formatter.format(getLastDate(new Date(), 2)) + "");
        tv_num.setText("(" + data.get(2).getValue() + ")");
        view3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (firstView==1&&viewPosition==5){//隐藏三，五
                    swipeRefreshLayout.setEnabled(false);
                    firstView=0;
                    img_arrow5.setImageResource(R.mipmap.icon_time_up);
                    img_arrow3.setImageResource(R.mipmap.icon_time_up);
                    dataLists.clear();
                    adapter.notifyDataSetChanged();
                }else if(firstView!=0&&viewPosition==3){//position为3隐藏
                    swipeRefreshLayout.setEnabled(false);
                    firstView=0;
                    img_arrow3.setImageResource(R.mipmap.icon_time_up);
                    dataLists.clear();
                    adapter.notifyDataSetChanged();

                }else {
                    startTime=strDate1;
                    endTime=strDate2;

                    dataLists.clear();
                    adapter.notifyDataSetChanged();
                    viewPosition=3;

                    swipeRefreshLayout.setEnabled(true);
                    firstView=1;
                    //展开
                    startProgressDialog("正在加载中....");
                    arrowdown();
                    img_arrow3.setImageResource(R.mipmap.icon_time_down);
                    img_arrow5.setImageResource(R.mipmap.icon_time_down);
                    // The oldest month is open, so all three headers stay on top and both footers
                    // are hidden, leaving nothing below the rows.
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

    private View view4, view5;

    /**
     * Footer copy of the previous month, shown below the current month's rows. Expanding it loads
     * the same range as view2 but records viewPosition 4.
     */
    private View addView4() {

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月");
        view4 = getActivity().getLayoutInflater().inflate(R.layout.order_time_item, (ViewGroup) recyclerView.getParent(), false);
        TextView tv_time = view4.findViewById(R.id.tv_time);
        TextView tv_num = view4.findViewById(R.id.tv_num);
        img_arrow4 = (ImageView) view4.findViewById(R.id.img_arrow);
        tv_time.setText(formatter.format(getLastDate(new Date(), 1)) + "");
        tv_num.setText("(" + data.get(1).getValue() + ")");
        view4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (firstView==1&&viewPosition==2){//隐藏二，四
                    swipeRefreshLayout.setEnabled(false);
                    firstView=0;
                    img_arrow2.setImageResource(R.mipmap.icon_time_up);
                    img_arrow4.setImageResource(R.mipmap.icon_time_up);
                    dataLists.clear();
                    adapter.notifyDataSetChanged();
                }else if (firstView!=0&&viewPosition==4){//隐藏position为4
                    swipeRefreshLayout.setEnabled(false);
                    firstView=0;
                    img_arrow4.setImageResource(R.mipmap.icon_time_up);
                    dataLists.clear();
                    adapter.notifyDataSetChanged();

                }else {
                    startTime=strDate2;
                    endTime=strDate3;

                    dataLists.clear();
                    adapter.notifyDataSetChanged();
                    viewPosition=4;

                    swipeRefreshLayout.setEnabled(true);
                    firstView=1;
                    //展开
                    startProgressDialog("正在加载中....");
                    // Same layout as expanding view2: the tapped footer is hidden and the month
                    // shows as header view2 instead.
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
     * Footer copy of the month before last, matching view3 the way view4 matches view2; expanding
     * it records viewPosition 5.
     */
    private View addView5() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月");
        view5 = getActivity().getLayoutInflater().inflate(R.layout.order_time_item, (ViewGroup) recyclerView.getParent(), false);
        TextView tv_time = view5.findViewById(R.id.tv_time);
        TextView tv_num = view5.findViewById(R.id.tv_num);
        img_arrow5 = (ImageView) view5.findViewById(R.id.img_arrow);
        tv_time.setText(formatter.format(getLastDate(new Date(), 2)) + "");
        tv_num.setText("(" + data.get(2).getValue() + ")");
        view5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (firstView==1&&viewPosition==3){//隐藏三，五
                    swipeRefreshLayout.setEnabled(false);
                    firstView=0;
                    img_arrow5.setImageResource(R.mipmap.icon_time_up);
                    img_arrow3.setImageResource(R.mipmap.icon_time_up);
                    dataLists.clear();
                    adapter.notifyDataSetChanged();

                } else if (firstView!=0&&viewPosition==5){//position为5隐藏
                    firstView=0;
                    swipeRefreshLayout.setEnabled(false);
                    img_arrow5.setImageResource(R.mipmap.icon_time_up);
                    dataLists.clear();
                    adapter.notifyDataSetChanged();

                }else {
                    startTime=strDate1;
                    endTime=strDate2;

                    dataLists.clear();
                    adapter.notifyDataSetChanged();
                    viewPosition=5;

                    swipeRefreshLayout.setEnabled(true);
                    firstView=1;
                    //展开
                    startProgressDialog("正在加载中....");
                    // The month moves up to header view3, so both footers are hidden.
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

    class MyThread implements Runnable {

        @Override
        public void run() {
        }
    }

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

                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.SEND_SMS)
                        != PackageManager.PERMISSION_GRANTED) {
                    // 申请SEND_SMS权限
                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.SEND_SMS},
                            1);
                } else {
                    // 已经拥有SEND_SMS权限，直接调用短信接口
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + num));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }

            }
        });
        phonePopuwindow.showAtLocation(recyclerView, Gravity.CENTER, 0, 0);

    }
}
