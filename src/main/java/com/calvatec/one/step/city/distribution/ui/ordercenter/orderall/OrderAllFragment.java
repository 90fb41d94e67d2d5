/*
 * Lists the orders requested with isDone 1 and isMy 1, one month at a time, for the current month
 * and the two months before it. When the page first becomes visible with its view built, it
 * fetches per-month values and turns them into three header views and two footer views. Tapping a
 * month view sets startTime and endTime and refreshes page 1 through the presenter. Scrolling then
 * pulls further ten-row pages, and lock, loadingMore and dropLoadMore keep one load-more in flight
 * and discard replies that belong to a replaced list. Row buttons post arrival, pickup and
 * completion requests with auth and location. The matching success callbacks update dataLists and
 * the bound row views using positions recorded when the button was tapped.
 */
package com.calvatec.one.step.city.distribution.ui.ordercenter.orderall;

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
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.calvatec.one.step.city.distribution.ui.orderdetails.OrderDetailsActivity;
import com.calvatec.one.step.city.distribution.utils.CheckUtils;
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
 * Serves as the presenter's view: each mPresenter request sent below is answered by one of the
 * Success or Fail callbacks further down. Those callbacks act on the fields left by the tap that
 * sent the request.
 */
public class OrderAllFragment extends BaseFragment<OrderAllPresenter> implements View.OnClickListener,BaseQuickAdapter.RequestLoadMoreListener,SwipeRefreshLayout.OnRefreshListener,OrderAllContract.View {
    @Bind(R.id.recyclerview)
    RecyclerView recyclerView;
    @Bind(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.error_view)
    LinearLayout errorview;
    private UnfinishedAdapter adapter;
    private List<OrderData> dataLists=new ArrayList<>();
    private List<OrderTiemData> data;
    /**
     * Next page for load-more to ask for. A refresh reply sets it to 2 because the refresh fetched
     * page 1, and each load-more reply that is kept adds one.
     */
    private int page=1;
    /**
     * Page count of the open month at ten rows a page. It is recomputed from the total on every
     * list reply and is 0 when the month has no rows.
     */
    private int totalPages=1;
    /**
     * Blocks load-more while true. It starts true, so no load-more is sent until a refresh reply
     * or a tap on view2 to view5 clears it.
     */
    private boolean lock=true;
    // Set while a load-more request is in flight; lock alone also starts true with none in flight
    private boolean loadingMore=false;
    // Set when a refresh starts while a load-more is in flight, so that load-more reply is dropped
    private boolean dropLoadMore=false;
    private OrderbyPurchaseDetailsPopupWindow popupWindow;
    private PhonePopuwindow phonePopuwindow;
    /**
     * Data index of the row whose bt_detail button was last tapped. orderArrivalSuccess,
     * orderDispatchingSuccess and orderDoneSuccess use it to choose which row in dataLists to
     * change.
     */
    private int dispatingPostion=0;
    /**
     * Position at which orderDoneSuccess looks up the completed row's views. The tv_complete path
     * stores the data index plus one, to match the adapter position.
     */
    private int donePosition=0;
    /**
     * Which month view was opened last: 1 is the current-month header, 2 and 4 are the previous
     * month as header and footer, and 3 and 5 are two months back as header and footer.
     */
    private  int viewPosition=0;
    /**
     * 1 while a month is open and 0 after collapsing. Tapping the open view again, or its twin
     * view for the same month, collapses the list.
     */
    private int firstView=0;
    /**
     * Set only in orderTimeSuccess, so later visibility changes neither fetch the month values
     * again nor add a second set of headers and footers.
     */
    private boolean isLoad=false;
    /**
     * view1 to view3 are added as headers and view4 and view5 as footers; the footers repeat the
     * months of view2 and view3 below the list.
     */
    private View view1;
    private View view2;
    private View view3;
    private View view4;
    private View view5;
    /**
     * Arrow in each month view, pointing down while that month is open and up otherwise.
     */
    ImageView img_arrow1;
    ImageView img_arrow2;
    ImageView img_arrow3;
    ImageView img_arrow4;
    ImageView img_arrow5;
    /**
     * Time window sent with each list request. It stays null until a month view is tapped.
     */
    private String startTime ;
    private String endTime ;
    /**
     * Filled in initView. strDate1, strDate2 and strDate3 are midnight on the first day of the
     * month two back, one back and the current month, and strDate4 is the moment initView ran.
     * Each adjacent pair therefore spans one month.
     */
    private String strDate1;
    private String strDate2;
    private String strDate3;
    private String strDate4;

    /**
     * Stops MyThread from being started again while set. A reply with a non-zero total sets it
     * when it starts the thread, and a reply with total 0 clears it.
     */
    boolean endThread =false;
    /**
     * Whether the soft keyboard is showing, kept up to date by the listener registered at the end
     * of initView.
     */
    boolean isShowSoft = false;

    // 收到 what==1 的消息时刷新列表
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
     * Steps the date back count months. Calendar keeps the day when the target month has it and
     * clamps it otherwise, so the 31st minus one month into a 30-day month becomes the 30th.
     * Callers format only the year and month, so the day does not matter.
     */
    private static Date getLastDate(Date curDate, int count)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(curDate);
        //减去count个月
        calendar.add(Calendar.MONTH,(-count));
        return calendar.getTime();
    }


    /**
     * Becoming visible tries lazyLoad. That still does nothing until onViewCreated has set
     * isPrepared, so the two calls can arrive in either order.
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
     * Marks the view as ready and tries lazyLoad. Whichever of this and setUserVisibleHint arrives
     * last starts the first fetch.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_unfinished_order;
    }

    protected void onVisible() {
        lazyLoad();
    }

    private boolean isPrepared;    //标志位，View已经初始化完成
    protected boolean isVisible;   //标志位，页面是否可见

    /**
     * isLoad turns true only in orderTimeSuccess. After a failed fetch, the next time the page
     * becomes visible it tries again, besides the retry offered by the error view.
     */
    protected void lazyLoad() {
        //View已创建、页面可见且尚未加载过数据时才请求
        if (isPrepared && isVisible && !isLoad) {
            startProgressDialog("正在加载中....");
            getTimeOrder();
        }
    }


    @Override
    protected void initView() {
        // The first format gives full timestamps for the end of the current window. The second
        // keeps only the year and month, and the code appends the first day at midnight to it.
        SimpleDateFormat myFmt1=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat myFmt2=new SimpleDateFormat("yyyy-MM");

        Date date=new Date();//取时间
        strDate4=myFmt1.format(date);
        strDate3=myFmt2.format(date)+"-01 00:00:00";

        // One and two months back give the starts of the two earlier windows; only their year and
        // month are used.
        Date date2 = getLastDate(date,1);
        Date date3 =getLastDate(date,2);
        strDate2=myFmt2.format(date2)+"-01 00:00:00";
        strDate1=myFmt2.format(date3)+"-01 00:00:00";

        Log.e("HHH",strDate1+"---"+strDate2+"--"+strDate3+"---"+strDate4);
        swipeRefreshLayout.setColorSchemeColors(RescourseUtils.getColor(R.color.main_color),RescourseUtils.getColor(R.color.main_color));
        // The refresh spinner slides down to 200 pixels without scaling.
        swipeRefreshLayout.setProgressViewEndTarget(false, 200);
        swipeRefreshLayout.setOnRefreshListener(this);
        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter is given dataLists; the code below changes that list and then notifies the
        // adapter so the rows match it.
        adapter=new UnfinishedAdapter(dataLists);
        recyclerView.setAdapter(adapter);
        // Load-more calls go to onLoadMoreRequested below, and the RecyclerView is passed so the
        // adapter can watch its scrolling.
        adapter.setOnLoadMoreListener(this,recyclerView);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.openLoadAnimation(new CustomAnimation());
        // Pull-to-refresh stays off until a month is opened, because startTime and endTime are
        // null until then. Opening a month switches it on and collapsing switches it off.
        swipeRefreshLayout.setEnabled(false);
        // Retry after orderTimeFail: fetches the month values directly, without checking isLoad,
        // and the error view is hidden again on success.
        errorview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startProgressDialog("正在加载中....");
                getTimeOrder();
            }
        });
        // Order type "4" opens LifeDetailActivity and any other type opens OrderDetailsActivity,
        // each given the order number. position is the data index.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle=new Bundle();
                bundle.putString("orderNo",dataLists.get(position).getOrder_no());
                if (dataLists.get(position).getOrder_type().equals("4")){
                    startActivity(LifeDetailActivity.class,bundle);
                }else {
                    startActivity(OrderDetailsActivity.class,bundle);
                }

            }
        });


        adapter.setonChangeListener(new UnfinishedOrderAdapter.onChangeListener() {
            @Override
            public void onChangeListener(String code, int position) {
                Log.e("PPP",code+"---"+position);
            }
        });

        // Completion reported by the adapter with the code already entered. It sends the same form
        // as the tv_complete case. Empty latitude or longitude stops it with a toast before any
        // request is sent, and the reply goes to orderDoneSuccess.
        adapter.setonChangeDoneListener(new UnfinishedOrderAdapter.onChangeDoneListener() {
            @Override
            public void onChangeDoneListener(String code,int positon) {
                donePosition=positon;
                App app=App.getApp();
                String lati = app.getLatitude();
                String logi = app.getLongitude();
                if("".equals(lati) || "".equals(logi)){
                    ToastUtils.showLongToast("定位失败，请打开GPS，提高定位！");
                    return;
                }
                Map<String,RequestBody> map=new HashMap<>();
                map.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
                map.put("orderNo",RequestBody.create(MediaType.parse("multipart/form-data"),dataLists.get(positon).getOrder_no()));
                map.put("yzcode",RequestBody.create(MediaType.parse("multipart/form-data"),code));
                map.put("latitude",RequestBody.create(MediaType.parse("multipart/form-data"),lati));
                map.put("longitude",RequestBody.create(MediaType.parse("multipart/form-data"),logi));
                // Orders of type "3" also send their express number.
                if (dataLists.get(positon).getOrder_type().equals("3")){
                    map.put("express_no",RequestBody.create(MediaType.parse("multipart/form-data"),dataLists.get(positon).getExpress_no()));
                }
                mPresenter.orderDone(map);
            }
        });

        // position here is the data index. Lookups of bound row views add one to it, because the
        // adapter's header layout sits at position 0.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle;
                switch (view.getId()){
                    case R.id.tv_order_detail : {
                        Map<String,String> map=new HashMap<>();
                        map.put("auth",Constant.getAuth());
                        map.put("orderNo",dataLists.get(position).getOrder_no());
                        // The reply goes to loadOrderDetialSuccess, which shows the details popup.
                        mPresenter.loadOrderDetial(map);

                        break;
                    }
                    case R.id.bt_detail: {
                        App app = App.getApp();
                        String latitude = app.getLatitude();
                        String longitude = app.getLongitude();
                        if("".equals(latitude) || "".equals(longitude)){
                            ToastUtils.showLongToast("定位失败，请打开GPS，提高定位！");
                            return;
                        }
                        // Recorded before the request is sent so that the arrival or dispatching
                        // success callback updates this same row.
                        dispatingPostion=position;
                        // Reads the tapped button's own text, which must hold at least two
                        // characters for the substring checks below.
                        String content = ((Button) view.findViewById(R.id.bt_detail)).getText().toString().trim();
                        // 按钮文字的前两个字决定提交到店还是提交配送
                        if (content.substring(0,2).equals("到店")){
                            Map<String,RequestBody> map=new HashMap<>();
                            map.put("auth",RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
                            map.put("latitude",RequestBody.create(MediaType.parse("multipart/form-data"),latitude));
                            map.put("longitude",RequestBody.create(MediaType.parse("multipart/form-data"),longitude));
                            map.put("orderNo",RequestBody.create(MediaType.parse("multipart/form-data"),dataLists.get(position).getOrder_no()));
                            // After a successful arrival, orderArrivalSuccess relabels the button
                            // "收件", so the next tap takes the pickup branch below.
                            mPresenter.orderArrival(map);

                        }else if (content.substring(0,2).equals("收件") || content.substring(0,2).equals("运送")){
                            // Pickup or transit branch. Orders of type "6" also read the code
                            // typed into edtCode in the bound row, and an empty code is left out
                            // of the form.
                            String yzCode=null;
                            if (dataLists.get(position).getOrder_type().equals("6")){
                                EditText edit= (EditText) OrderAllFragment.this.adapter.getViewByPosition(position+1,R.id.edtCode);
                                String code = edit.getText().toString().trim();
                                yzCode=code;
                            }
                            Map<String,RequestBody> map=new HashMap<>();
                            map.put("auth",RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
                            map.put("latitude",RequestBody.create(MediaType.parse("multipart/form-data"),latitude));
                            map.put("longitude",RequestBody.create(MediaType.parse("multipart/form-data"),longitude));
                            map.put("orderNo",RequestBody.create(MediaType.parse("multipart/form-data"),dataLists.get(position).getOrder_no()));
                            if (!TextUtils.isEmpty(yzCode)){
                                map.put("yzCode",RequestBody.create(MediaType.parse("multipart/form-data"),yzCode));
                            }
                            // After success, the button text starts with "已收", which matches
                            // neither branch, so later taps send nothing.
                            mPresenter.orderDispatching(map);
                        }
                        break;
                    }
                    case R.id.tv_complete: {
                        // Stores the adapter position (data index plus one) because
                        // orderDoneSuccess passes donePosition straight to getViewByPosition.
                        donePosition=position+1;
                        // An empty code stops here with a toast, before the location check and
                        // before any request is sent.
                        String yzcode = ((EditText) OrderAllFragment.this.adapter.getViewByPosition(position+1, R.id.et_code)).getText().toString().trim();
                        if (yzcode.equals("")){
                            ToastUtils.showSingleToast("请输入验证码");
                            return;
                        }
                        App app1=App.getApp();
                        String lati = app1.getLatitude();
                        String logi = app1.getLongitude();
                        if("".equals(lati) || "".equals(logi)){
                            ToastUtils.showLongToast("定位失败，无法完成配送，请打开GPS，提高定位！");
                            return;
                        }

                        Map<String,RequestBody> map=new HashMap<>();
                        map.put("auth",RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
                        map.put("orderNo",RequestBody.create(MediaType.parse("multipart/form-data"),dataLists.get(position).getOrder_no()));
                        map.put("yzcode",RequestBody.create(MediaType.parse("multipart/form-data"),yzcode));
                        map.put("latitude",RequestBody.create(MediaType.parse("multipart/form-data"),lati));
                        map.put("longitude",RequestBody.create(MediaType.parse("multipart/form-data"),logi));
                        if (dataLists.get(position).getOrder_type().equals("3")){
                            map.put("express_no",RequestBody.create(MediaType.parse("multipart/form-data"),dataLists.get(position).getExpress_no()));
                        }
                        // Same form as the adapter's done listener, including express_no for
                        // orders of type "3".
                        mPresenter.orderDone(map);

                        break;
                    }
                    case R.id.img_location_start://起点位置
                        bundle=new Bundle();
                        // Passes the origin coordinates and the dispatching type to the route
                        // screen.
                        bundle.putString("lati",dataLists.get(position).getOrigin_latitude());
                        bundle.putString("logi",dataLists.get(position).getOrigin_longitude());
                        bundle.putString("dispatching_type",dataLists.get(position).getDispatching_type());
                        startActivity(AMapRouteActivity.class,bundle);
                        Log.e("BBB",dataLists.get(position).getOrigin_address());
                        break;
                    case R.id.img_location_end://终点位置
                        bundle=new Bundle();
                        // Destination coordinates are used only when CheckUtils.isNum accepts
                        // them; otherwise the origin coordinates are sent in their place.
                        bundle.putString("lati",CheckUtils.isNum(dataLists.get(position).getDestination_latitude())?dataLists.get(position).getDestination_latitude():dataLists.get(position).getOrigin_latitude());
                        bundle.putString("logi",CheckUtils.isNum(dataLists.get(position).getDestination_longitude())?dataLists.get(position).getDestination_longitude():dataLists.get(position).getOrigin_longitude());
                        bundle.putString("dispatching_type",dataLists.get(position).getDispatching_type());
                        startActivity(AMapRouteActivity.class,bundle);

                        break;
                }


            }
        });

        // Keeps isShowSoft in step with the soft keyboard for as long as the listener stays
        // registered on the activity.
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
     * Requests the per-month values for done orders. The reply goes to orderTimeSuccess, or to
     * orderTimeFail on error.
     */
    private void getTimeOrder() {
        Map<String,String> map=new HashMap<>();
        map.put("auth",Constant.getAuth());
        map.put("isDone","1");
        mPresenter.orderTime(map);
    }
    /**
     * Builds the list request for the open window with ten rows a page. A refresh asks for page 1
     * through swifeOrder, and load-more asks for the current page through loadOrder. If a
     * load-more is still in flight when a refresh starts, dropLoadMore makes loadMoredSuccess
     * discard that older reply so it is not appended to the new list.
     */
    private void  loadData(boolean isRefresh){
        Map<String,String> map=new HashMap<>();
        map.put("auth",Constant.getAuth());
        map.put("size","10");
        map.put("isMy","1");
        map.put("isDone","1");
        map.put("startTime",startTime);
        map.put("endTime",endTime);

        Log.e("HHH",startTime+"---"+endTime);
        if (isRefresh){
            if (loadingMore){
                dropLoadMore=true;
            }
            map.put("page","1");
            mPresenter.swifeOrder(map);
        }else {
            map.put("page",page+"");
            mPresenter.loadOrder(map);
        }
    }

    /**
     * Shows the fetched order centred over the given view; the popup's button only dismisses it.
     */
    public void showOrderbyPurchaseDetailsPopupWindow(View view, OrderData data) {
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
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * Function:下拉刷新
     */
    @Override
    public void onRefresh() {
        // Fetches page 1 of the open window again, and swifeOrderSuccess then replaces the list.
        loadData(true);

    }

    /**
     * Function:调用百度地图App
     */
    void setUpBaiduAPPByMine(String myLatil,String myLngi) {
        // Builds a driving-directions intent from the current position to the given coordinates.
        // It starts only when the map app's package directory exists; otherwise a log line is
        // written. A URI that fails to parse shows a toast instead.
        try {
            Intent intent = Intent.getIntent("intent://map/direction?" +
                    "origin=我的位置&destination="+myLatil+","+myLngi+"" +
                    "&mode=driving&src=yourCompanyName|yourAppName#Intent;" +
                    "scheme=bdapp;package=com.baidu.BaiduMap;end");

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
     * Treats a package as installed when a directory with its name exists under /data/data.
     */
    private boolean isInstallByread(String packagename) {

        return new File("/data/data/" + packagename).exists();

    }

    @Override
    public void onLoadMoreRequested() {
        // Example with a total of 25: the refresh reply sets page to 2 and totalPages to 3.
        // Load-more then fetches pages 2 and 3 and page becomes 4, so the next call lands in the
        // branch below and turns load-more off.
        Log.e("PPPP",page+"--2--"+totalPages);
        if (page>totalPages){
            // Past the last page: finish the spinner and stop further load-more calls until a
            // refresh or a month tap enables it again.
            adapter.loadMoreComplete();
            adapter.setEnableLoadMore(false);
            return;
        }
        // Only one request runs at a time. loadMoredSuccess or loadMoreFail clears the lock again.
        // A refresh or month tap can clear it before a reply to be dropped has landed, so
        // dropLoadMore blocks too.
        if (!lock && !dropLoadMore){
            Log.e("PPPP",page+"----"+totalPages);
            loadData(false);
            // Set after sending, and both load-more callbacks clear it again.
            lock=true;
            loadingMore=true;
        }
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
    public void loadMoreFail(String msg) {
        // Clears all three flags so that the next scroll can retry. page is unchanged, so the
        // retry asks for the same page. It also stops the pull-to-refresh spinner.
        ToastUtils.showSingleToast(msg);
        swipeRefreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
        lock=false;
        loadingMore=false;
        dropLoadMore=false;
        adapter.loadMoreFail();
    }

    @Override
    public void loadMoredSuccess(BaseRows<List<OrderData>> data) {
        // Cleared first, since the request has ended whether or not its rows are kept.
        loadingMore=false;
        // The reply belongs to a list that a refresh has replaced. It releases the lock and leaves
        // page and dataLists untouched.
        if(dropLoadMore){
            dropLoadMore=false;
            adapter.loadMoreComplete();
            lock=false;
            return;
        }
        // Advances only for a reply that is kept, so a dropped or failed load-more leaves the page
        // to be asked for again.
        page++;
        // Pages of ten, rounded up: 25 gives 25%10=5, so 1+2=3; 20 gives 2; 0 gives 0, so the next
        // load-more call stops at once because page is above 0.
        int total = Integer.parseInt(data.getTotal());
        if (total==0){
            totalPages=0;
        }else {
            int avatar=total%10;
            if (avatar==0){
                totalPages=total/10;
            }else if (avatar!=0){
                totalPages=1+total/10;
            }
        }

        if (total==0){
            endThread =false;

        }else {
            if (!endThread) {
                endThread =true;
                MyThread myThread=new MyThread();
                new Thread(myThread).start();
            }
        }
        // Appends to the rows already listed, then notifies the adapter and ends its load-more
        // spinner.
        dataLists.addAll(data.getRows());
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
        lock=false;
    }

    @Override
    public void swifeOrderSuccess(BaseRows<List<OrderData>> data) {
        // Page 1 came back, so the next load-more asks for page 2.
        page=2;
        int total = Integer.parseInt(data.getTotal());
        if (total==0){
            totalPages=0;
        }else {
            int avatar=total%10;
            if (avatar==0){
                totalPages=total/10;
            }else if (avatar!=0){
                totalPages=1+total/10;
            }
        }
        if (total==0){
            endThread =false;

        }else {
            if (!endThread) {
                endThread =true;
                MyThread myThread=new MyThread();
                new Thread(myThread).start();
            }
        }
        // Releases the lock only after the page 1 reply, then replaces the rows instead of
        // appending. Load-more is enabled again in case an earlier month reached its last page.
        lock=false;
        swipeRefreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
        dataLists.clear();
        dataLists.addAll(data.getRows());
        adapter.notifyDataSetChanged();
        adapter.setEnableLoadMore(true);
        Log.e("OrderAll",viewPosition+"--"+donePosition);

    }

    @Override
    public void showOrderDispatchingView() {
        startProgressDialog("正在提交配送....");
    }

    @Override
    public void swifeOrderFail(String msg) {

    }

    @Override
    public void orderDispatchingSuccess(BaseResult data) {
        // Marks the row at dispatingPostion as picked up, with the current time in whole seconds.
        // Its views change only when they are bound, as the null check tests: the code field and
        // the complete button appear, and the button shows a zero timer.
        ToastUtils.showSingleToast(data.getMessage());
        dataLists.get(dispatingPostion).setIs_dispatching("1");
        long s = System.currentTimeMillis() / 1000;
        dataLists.get(dispatingPostion).setDispatching_time(s+"");
        if (adapter.getViewByPosition(dispatingPostion+1,R.id.bt_detail) != null) {
            adapter.getViewByPosition(dispatingPostion+1,R.id.et_code).setVisibility(View.VISIBLE);
            adapter.getViewByPosition(dispatingPostion+1,R.id.tv_complete).setVisibility(View.VISIBLE);
            ((Button)adapter.getViewByPosition(dispatingPostion+1,R.id.bt_detail)).setText("已收件:"+"\n"+"00:00:00");
        }

    }

    @Override
    public void orderArrivalSuccess(BaseResult data) {
        // Marks the row at dispatingPostion as arrived and, if it is bound, relabels its button so
        // the next tap takes the pickup branch.
        ToastUtils.showSingleToast(data.getMessage());
        dataLists.get(dispatingPostion).setIs_arrival("1");
        if (adapter.getViewByPosition(dispatingPostion+1,R.id.bt_detail) != null) {
            ((Button)adapter.getViewByPosition(dispatingPostion+1,R.id.bt_detail)).setText("收件");
        }

    }

    @Override
    public void loadOrderDetialSuccess(OrderData orderData) {
        // Shows the details over the list.
        showOrderbyPurchaseDetailsPopupWindow(recyclerView,orderData);
    }

    @Override
    public void orderDoneSuccess(BaseResult data) {
        // Lowers the shared order count in Constant.orderTotal when it holds a non-empty value
        // other than "0". The new count is posted on RxBus, and when it reaches zero isOrder on
        // the login data is set to "0". A value that fails to parse is ignored. Then the row at
        // dispatingPostion is marked done, and the views at donePosition, when bound, lose the
        // code field and show the finished style.
        ToastUtils.showLongToast(data.getMessage());
        if (Constant.orderTotal!=null){
            String c = Constant.orderTotal.getC();
            if (!c.equals("") && !c.equals("0")){
                try {
                    int num=Integer.parseInt(c);
                    num--;
                    if (num==0){
                        Constant.loginResponseData.setIsOrder("0");
                    }
                    Constant.orderTotal.setC(num+"");
                    RxBus.getDefault().post(new Event(num));
                }catch (Exception e){

                }

            }
        }
        dataLists.get(dispatingPostion).setIs_done("1");
        if (adapter.getViewByPosition(donePosition,R.id.bt_detail) != null) {
            adapter.getViewByPosition(donePosition,R.id.et_code).setVisibility(View.GONE);
            ((Button)adapter.getViewByPosition(donePosition,R.id.bt_detail)).setText("已完成");
            ((Button)adapter.getViewByPosition(donePosition,R.id.bt_detail)).setBackgroundResource(R.drawable.complete_shap);
        }
    }

    @Override
    public void orderTimeSuccess(BaseRows<List<OrderTiemData>> data) {
        // Rows 0, 1 and 2 of the reply are shown in the views for the current month, one month
        // back and two months back, so the reply needs at least three rows. Headers go in as
        // current, previous and two back. The footers repeat the previous month and two months
        // back and stay hidden until a month is opened.
        isLoad=true;
        this.data=data.getRows();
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
    public void orderTimeFail(String msg) {
        // Shows the error view, whose click listener sends the month request again.
        errorview.setVisibility(View.VISIBLE);
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void loadOtherFail(String msg) {
        ToastUtils.showLongToast(msg);
    }

    /**
     * Current-month view. Tapping it while it is open collapses the list: the rows are cleared and
     * refresh is disabled. Otherwise it opens the window from strDate3 to strDate4, hides the
     * other two headers, shows both footers so the earlier months sit below the list, and
     * refreshes page 1.
     */
    private View addView1(){
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy年MM月");
        // Inflated against the list's parent only for layout parameters; the adapter attaches it
        // as a header.
        view1 = getActivity().getLayoutInflater().inflate(R.layout.order_time_item, (ViewGroup) recyclerView.getParent(), false);
        TextView text_time=view1.findViewById(R.id.tv_time);
        TextView text_num=view1.findViewById(R.id.tv_num);
        img_arrow1=(ImageView) view1.findViewById(R.id.img_arrow);
        text_time.setText(""+sdf.format(new Date()));
        text_num.setText("("+data.get(0).getValue()+")");
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (firstView!=0 && viewPosition==1){
                    swipeRefreshLayout.setEnabled(false);
                    firstView=0;
                    img_arrow1.setImageResource(R.mipmap.icon_time_up);
                    dataLists.clear();
                    adapter.notifyDataSetChanged();
                }else {
                    startTime =strDate3;
                    endTime = strDate4;
                    dataLists.clear();
                    adapter.notifyDataSetChanged();
                    swipeRefreshLayout.setEnabled(true);
                    firstView=1;
                    viewPosition=1;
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
     * Previous-month header. It collapses when view4, the same month's footer, or view2 itself is
     * open. Opening it sets the window from strDate2 to strDate3, keeps view2 showing with view5
     * below the list, hides view3 and view4, and turns both previous-month arrows down.
     */
    private View addView2(){
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy年MM月");
        view2 = getActivity().getLayoutInflater().inflate(R.layout.order_time_item, (ViewGroup) recyclerView.getParent(), false);
        TextView text_time=view2.findViewById(R.id.tv_time);
        TextView text_num=view2.findViewById(R.id.tv_num);
        img_arrow2=(ImageView) view2.findViewById(R.id.img_arrow);
        Date date = getLastDate(new Date(), 1);
        text_time.setText(""+sdf.format(date));
        text_num.setText("("+data.get(1).getValue()+")");
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (firstView==1 && viewPosition==4){
                    swipeRefreshLayout.setEnabled(false);
                    firstView=0;
                    img_arrow2.setImageResource(R.mipmap.icon_time_up);
                    img_arrow4.setImageResource(R.mipmap.icon_time_up);
                    dataLists.clear();
                    adapter.notifyDataSetChanged();
                }else if (firstView!=0 && viewPosition==2){
                    swipeRefreshLayout.setEnabled(false);
                    firstView=0;
                    img_arrow2.setImageResource(R.mipmap.icon_time_up);
                    dataLists.clear();
                    adapter.notifyDataSetChanged();
                }else {
                    startTime =strDate2;
                    endTime = strDate3;
                    dataLists.clear();
                    adapter.notifyDataSetChanged();
                    viewPosition=2;
                    swipeRefreshLayout.setEnabled(true);
                    firstView=1;
                    startProgressDialog("正在加载中....");
                    view2.setVisibility(View.VISIBLE);
                    view3.setVisibility(View.GONE);
                    view4.setVisibility(View.GONE);
                    view5.setVisibility(View.VISIBLE);
                    arrowdown();
                    img_arrow2.setImageResource(R.mipmap.icon_time_down);
                    img_arrow4.setImageResource(R.mipmap.icon_time_down);
                    loadData(true);
                    // Released right after the refresh is sent rather than in swifeOrderSuccess,
                    // so scrolling can send a load-more while the refresh is still pending.
                    lock=false;
                    adapter.setEnableLoadMore(true);
                }
            }
        });

        return view2;
    }
    /**
     * Header for two months back. It collapses when view5 or view3 itself is open. Opening it sets
     * the window from strDate1 to strDate2, shows all three headers, hides both footers and turns
     * the arrows for that month down.
     */
    private View addView3(){
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy年MM月");
        view3 = getActivity().getLayoutInflater().inflate(R.layout.order_time_item, (ViewGroup) recyclerView.getParent(), false);
        TextView text_time=view3.findViewById(R.id.tv_time);
        TextView text_num=view3.findViewById(R.id.tv_num);
        img_arrow3=(ImageView) view3.findViewById(R.id.img_arrow);
        Date date = getLastDate(new Date(), 2);
        text_time.setText(""+sdf.format(date));
        text_num.setText("("+data.get(2).getValue()+")");
        view3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (firstView==1 && viewPosition==5){
                    swipeRefreshLayout.setEnabled(false);
                    firstView=0;
                    img_arrow5.setImageResource(R.mipmap.icon_time_up);
                    img_arrow3.setImageResource(R.mipmap.icon_time_up);
                    dataLists.clear();
                    adapter.notifyDataSetChanged();
                }else if (firstView!=0 && viewPosition==3){
                    swipeRefreshLayout.setEnabled(false);
                    firstView=0;
                    img_arrow3.setImageResource(R.mipmap.icon_time_up);
                    dataLists.clear();
                    adapter.notifyDataSetChanged();
                }else {
                    startTime =strDate1;
                    endTime = strDate2;
                    dataLists.clear();
                    adapter.notifyDataSetChanged();
                    viewPosition=3;
                    swipeRefreshLayout.setEnabled(true);
                    firstView=1;
                    startProgressDialog("正在加载中....");
                    arrowdown();
                    img_arrow3.setImageResource(R.mipmap.icon_time_down);
                    img_arrow5.setImageResource(R.mipmap.icon_time_down);
                    view2.setVisibility(View.VISIBLE);
                    view3.setVisibility(View.VISIBLE);
                    view4.setVisibility(View.GONE);
                    view5.setVisibility(View.GONE);

                    loadData(true);
                    lock=false;
                    adapter.setEnableLoadMore(true);
                }
            }
        });

        return view3;
    }
    /**
     * Footer twin of view2 for the previous month, with the same window from strDate2 to strDate3.
     * It collapses when view2 or view4 is open. Opening it gives the same layout as opening view2,
     * with view2 above the list and view5 below it.
     */
    private View addView4(){
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy年MM月");
        view4 = getActivity().getLayoutInflater().inflate(R.layout.order_time_item, (ViewGroup) recyclerView.getParent(), false);
        TextView text_time=view4.findViewById(R.id.tv_time);
        TextView text_num=view4.findViewById(R.id.tv_num);
        img_arrow4=(ImageView) view4.findViewById(R.id.img_arrow);
        Date date = getLastDate(new Date(), 1);
        text_time.setText(""+sdf.format(date));
        text_num.setText("("+data.get(1).getValue()+")");
        view4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (firstView==1 && viewPosition==2){
                    swipeRefreshLayout.setEnabled(false);
                    firstView=0;
                    img_arrow2.setImageResource(R.mipmap.icon_time_up);
                    img_arrow4.setImageResource(R.mipmap.icon_time_up);

                    dataLists.clear();
                    adapter.notifyDataSetChanged();
                }else if (firstView!=0 && viewPosition==4){
                    swipeRefreshLayout.setEnabled(false);
                    firstView=0;
                    img_arrow4.setImageResource(R.mipmap.icon_time_up);

                    dataLists.clear();
                    adapter.notifyDataSetChanged();
                }else {
                    startTime =strDate2;
                    endTime = strDate3;
                    dataLists.clear();
                    adapter.notifyDataSetChanged();
                    viewPosition=4;
                    swipeRefreshLayout.setEnabled(true);
                    firstView=1;
                    startProgressDialog("正在加载中....");
                    view2.setVisibility(View.VISIBLE);
                    view3.setVisibility(View.GONE);
                    view4.setVisibility(View.GONE);
                    view5.setVisibility(View.VISIBLE);

                    arrowdown();
                    img_arrow4.setImageResource(R.mipmap.icon_time_down);
                    img_arrow2.setImageResource(R.mipmap.icon_time_down);
                    loadData(true);
                    lock=false;
                    adapter.setEnableLoadMore(true);

                }
            }
        });

        return view4;
    }
    /**
     * Footer twin of view3 for two months back, with the window from strDate1 to strDate2. It
     * collapses when view3 or view5 is open. Opening it shows the three headers and hides both
     * footers.
     */
    private View addView5(){
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy年MM月");
        view5 = getActivity().getLayoutInflater().inflate(R.layout.order_time_item, (ViewGroup) recyclerView.getParent(), false);
        TextView text_time=view5.findViewById(R.id.tv_time);
        TextView text_num=view5.findViewById(R.id.tv_num);
        img_arrow5=(ImageView) view5.findViewById(R.id.img_arrow);
        Date date = getLastDate(new Date(), 2);
        text_time.setText(""+sdf.format(date));
        text_num.setText("("+data.get(2).getValue()+")");
        view5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (firstView==1 && viewPosition==3){
                    swipeRefreshLayout.setEnabled(false);
                    firstView=0;
                    img_arrow5.setImageResource(R.mipmap.icon_time_up);
                    img_arrow3.setImageResource(R.mipmap.icon_time_up);
                    dataLists.clear();
                    adapter.notifyDataSetChanged();
                }else if (firstView!=0 && viewPosition==5){
                    firstView=0;
                    swipeRefreshLayout.setEnabled(false);
                    img_arrow5.setImageResource(R.mipmap.icon_time_up);
                    dataLists.clear();
                    adapter.notifyDataSetChanged();
                }else {
                    startTime =strDate1;
                    endTime = strDate2;
                    dataLists.clear();
                    adapter.notifyDataSetChanged();
                    viewPosition=5;
                    swipeRefreshLayout.setEnabled(true);
                    firstView=1;
                    startProgressDialog("正在加载中....");
                    view2.setVisibility(View.VISIBLE);
                    view3.setVisibility(View.VISIBLE);
                    view4.setVisibility(View.GONE);
                    view5.setVisibility(View.GONE);
                    arrowdown();
                    img_arrow5.setImageResource(R.mipmap.icon_time_down);
                    img_arrow3.setImageResource(R.mipmap.icon_time_down);
                    loadData(true);
                    lock=false;
                    adapter.setEnableLoadMore(true);

                }
            }
        });

        return view5;
    }
    /**
     * Turns all five arrows up, after which the caller turns the opened month's arrows down. It
     * needs all five month views built, which happens in orderTimeSuccess.
     */
    private void arrowdown(){
        img_arrow1.setImageResource(R.mipmap.icon_time_up);
        img_arrow2.setImageResource(R.mipmap.icon_time_up);
        img_arrow3.setImageResource(R.mipmap.icon_time_up);
        img_arrow4.setImageResource(R.mipmap.icon_time_up);
        img_arrow5.setImageResource(R.mipmap.icon_time_up);
    }



    // 电话号码弹窗
    private  void showPhonePopuwindow(final String num) {

        // The popup offers two actions for the number: opening the dialer with it filled in, or
        // composing an SMS to it.
        phonePopuwindow = new PhonePopuwindow(
                getActivity(), num);
        phonePopuwindow.setOnContinueClickListener(new PhonePopuwindow.OnContinueClickListener() {
            @Override
            public void onContinueClickListener() {
                //用intent打开拨号界面
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+num));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        phonePopuwindow.setOnSmS(new PhonePopuwindow.OnSmS() {
            @Override
            public void onSmS() {
                // Without SEND_SMS granted it only requests the permission with request code 1.
                // The compose screen opens on a later tap once the permission is granted.
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
                    // 申请SEND_SMS权限
                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.SEND_SMS},
                            1);
                } else {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + num));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                }
            }
        });
        phonePopuwindow.showAtLocation(recyclerView, Gravity.CENTER, 0, 0);

    }

    class MyThread implements  Runnable{

        @Override
        public void run() {

        }
    }
}
