/*
 * Lists orders of orderType 2 for the signed-in employee, grouped by month, and moves each one
 * through arrival, pickup and delivery confirmed by code and photo. Loading is lazy: once the view
 * exists and the page is visible, lazyLoad either shows an apply-for-permission empty view or asks
 * the presenter for per-month counts, and orderTimeSuccess turns those into five month rows around
 * the list. Tapping a month row sets startTime and endTime and requests page 1 through swifeOrder,
 * while scrolling pulls further pages through loadOrder. page, totalPages, lock, loadingMore and
 * dropLoadMore gate load-more requests and discard replies that land after a refresh. Row actions
 * record the row index in dispatingPostion or donePosition before calling the presenter, and the
 * matching success callbacks use that index to patch the row.
 */
package com.calvatec.one.step.city.distribution.ui.ordercenter.orderpurchase;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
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
import com.calvatec.one.step.city.distribution.utils.Bimp;
import com.calvatec.one.step.city.distribution.utils.CheckUtils;
import com.calvatec.one.step.city.distribution.utils.FileUtils;
import com.calvatec.one.step.city.distribution.utils.RescourseUtils;
import com.calvatec.one.step.city.distribution.utils.SoftKeyBoardListener;
import com.calvatec.one.step.city.distribution.utils.ToastUtils;
import com.calvatec.one.step.city.distribution.widget.OrderbyPurchaseDetailsPopupWindow;
import com.calvatec.one.step.city.distribution.widget.PhonePopuwindow;

import java.io.File;
import java.io.IOException;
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
 * Acts as the presenter's view: requests go out through mPresenter and answers come back through
 * the Success and Fail callbacks below, which update the list and the flags shared by the methods
 * here.
 */
public class OrderPurchaseFragment extends BaseFragment<OrderPurchasePresenter>
        implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, OrderPurchaseContract.View {
    @Bind(R.id.recyclerview)
    RecyclerView recyclerView;
    @Bind(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set when a list reply reports a nonzero total and a MyThread is started; a zero total resets
     * it, so a later nonzero reply can start another.
     */
    boolean endThread = false;
    /**
     * Tracks the soft keyboard; set and cleared by the listener registered at the end of initView.
     */
    boolean isShowSoft = false;
    @Bind(R.id.error_view)
    LinearLayout errorview;


    /**
     * Built with the no-argument constructor, so it delivers on the looper of the thread that
     * constructs the fragment; a message with what == 1 redraws the whole list.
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
     * Built in initView over dataLists itself, so code here mutates dataLists and then calls
     * notifyDataSetChanged instead of handing the adapter new data.
     */
    private UnfinishedOrderAdapter adapter;
    /**
     * Rows of the month currently expanded: cleared on each month tap and collapse, replaced by a
     * refresh, extended by load-more. Its indices are data indices; the adapter position is one
     * higher because of the header row.
     */
    private List<OrderData> dataLists = new ArrayList<>();
    /**
     * Next page for load-more to request. A refresh asks for page 1 and then sets this to 2; each
     * accepted load-more reply adds one.
     */
    private int page = 1;
    /**
     * Page count worked out from the last reply's total at 10 rows a page; load-more stops once
     * page passes it.
     */
    private int totalPages = 1;
    /**
     * Starts true so no load-more can go out before the first refresh reply or a month tap clears
     * it.
     */
    private boolean lock = true;
    // Set while a load-more request is in flight; lock alone also starts true with none in flight
    private boolean loadingMore = false;
    // Set when a refresh starts while a load-more is in flight, so that load-more reply is dropped
    private boolean dropLoadMore = false;
    /**
     * Window sent as startTime and endTime with every list request; set from the strDate values
     * when a month row is expanded.
     */
    private String endTime;
    private String startTime;
    /**
     * Month boundaries fixed in initView: strDate1 is the first of two months back, strDate2 the
     * first of last month, strDate3 the first of this month, each at 00:00:00, and strDate4 is the
     * moment of setup.
     */
    private String strDate1;
    private String strDate2;
    private String strDate3;
    private String strDate4;
    /**
     * Per-month rows from orderTime; rows 0, 1 and 2 feed the counts shown for this month, last
     * month and two months back.
     */
    private List<OrderTiemData> data;
    /**
     * view1 to view3 are headers for this month, last month and two months back; view4 and view5
     * are footers repeating last month and two months back, shown when a later month is expanded
     * so the list sits between its header and the earlier months.
     */
    private View view1, view2, view3, view4, view5;
    ImageView img_arrow1, img_arrow2, img_arrow3, img_arrow4, img_arrow5;
    /**
     * List index of the row whose arrival or pickup request is pending, read by
     * orderArrivalSuccess and orderDispatchingSuccess.
     */
    private int dispatingPostion = 0;
    /**
     * List index of the row being delivered, set by the code-entry listener and the photo button
     * and read when the photo result and the done reply come back.
     */
    private int donePosition = 0;
    /**
     * Which month row was last expanded, 1 to 5 matching view1 to view5; 0 before any tap.
     */
    private int viewPosition = 0;
    /**
     * 1 while a month is expanded, 0 when collapsed; together with viewPosition it decides whether
     * a month tap collapses or expands.
     */
    private int firstView = 0;
    private OrderbyPurchaseDetailsPopupWindow popupWindow;
    private PhonePopuwindow phonePopuwindow;
    /**
     * Set once lazyLoad has shown the no-permission view or orderTime has succeeded, so later
     * visibility changes do not build the month rows again.
     */
    private boolean isLoad = false;
    private Activity mActivity;
    /**
     * Camera output file for the current delivery photo; the previous one is deleted before a new
     * name is made, and onActivityResult uploads it.
     */
    private File tempFile = null;
    /**
     * MediaStore content Uri handed to the camera on API 24 and above.
     */
    Uri xiugai;

    /**
     * Subtracts m calendar months; a day past the end of the target month is clamped to its last
     * day, which has no effect here because callers format only year and month.
     */
    private static Date getLastDate(Date date, int m) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, -m);
        return calendar.getTime();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }

    /**
     * Paired with onViewCreated: lazyLoad needs both isVisible and isPrepared, so whichever of the
     * two arrives last starts the load.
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

    protected boolean isVisible;
    private boolean isPrepared;

    protected void lazyLoad() {
        // Returns until the view exists and the page is visible, and after the first completed
        // setup.
        if (!isPrepared || !isVisible || isLoad) {
            return;
        }
        // Comparing with "1".equals also treats a null is_buy as no permission.
        String isBuy = Constant.loginResponseData.getEmployee().getIs_buy();
        //验证用户是否有权限接收订单
        if (!"1".equals(isBuy)) {
            // Shown as the adapter's empty view because dataLists is still empty; its text view
            // routes taps to onClick, which applies for the permission.
            View headView = getActivity().getLayoutInflater().inflate(R.layout.no_express_view, (ViewGroup) recyclerView.getParent(), false);
            TextView tv_no = headView.findViewById(R.id.tv_no);
            tv_no.setText("您还不是配送员，无法接收帮我买订单。\n如有需求，点此申请。");
            tv_no.setGravity(Gravity.CENTER);
            tv_no.setOnClickListener(this);
            adapter.setEmptyView(headView);

            // isLoad is set so the message is not rebuilt on each visibility change; the month
            // rows are not requested in this case.
            isLoad = true;
            return;
        }

        startProgressDialog("正在加载中....");
        getTimeOrder();
    }

    //获取全部时间段和对应的订单数量
    private void getTimeOrder() {

        // Uses the same orderType and isDone values as loadData; the reply arrives in
        // orderTimeSuccess or orderTimeFail.
        Map<String, String> map = new HashMap<>();
        map.put("auth", Constant.getAuth());
        map.put("orderType", "2");
        map.put("isDone", "1");
        mPresenter.orderTime(map);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_unfinished_order;
    }

    @Override
    protected void initView() {

        // The window boundaries are computed once here from the clock, so they stay fixed for the
        // life of this view; yyyy-MM drops the day, so appending -01 gives the first of the month.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        Date date = new Date();
        strDate4 = simpleDateFormat.format(date);
        strDate3 = sdf.format(date) + "-01 00:00:00";
        Date lastMonth = getLastDate(date, 1);
        Date twoMonth = getLastDate(date, 2);
        strDate2 = sdf.format(lastMonth) + "-01 00:00:00";
        strDate1 = sdf.format(twoMonth) + "-01 00:00:00";

        swipeRefreshLayout.setColorSchemeColors(RescourseUtils.getColor(R.color.main_color), RescourseUtils.getColor(R.color.main_color));
        // The spinner travels to 200 pixels from the top, unscaled.
        swipeRefreshLayout.setProgressViewEndTarget(false, 200);
        swipeRefreshLayout.setOnRefreshListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new UnfinishedOrderAdapter(dataLists);
        recyclerView.setAdapter(adapter);
        // Tied to the list so BaseQuickAdapter calls onLoadMoreRequested when scrolling reaches
        // the load-more footer.
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.openLoadAnimation(new CustomAnimation());
        // Pull-to-refresh stays off until a month is expanded, since loadData sends the startTime
        // and endTime a month tap sets; collapsing a month turns it off again.
        swipeRefreshLayout.setEnabled(false);
        // Retries the month request after orderTimeFail has shown this panel.
        errorview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startProgressDialog("正在加载中....");
                getTimeOrder();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转到订单详情页，传递一个订单编号即可
                Bundle b = new Bundle();
                // position here is the data index, so it indexes dataLists directly with no header
                // offset.
                b.putString("orderNo", dataLists.get(position).getOrder_no());

                startActivity(OrderDetailsActivity.class, b);

            }

        });

        adapter.setonChangeListener(new UnfinishedOrderAdapter.onChangeListener() {
            @Override
            public void onChangeListener(String str, int position) {
            }
        });

        //确认送达：提交验证码和当前位置
        adapter.setonChangeDoneListener(new UnfinishedOrderAdapter.onChangeDoneListener() {
            // Submits delivery with a typed code but no photo; the photo path in onActivityResult
            // sends the same fields plus the picture, and both answer in orderDoneSuccess.
            @Override
            public void onChangeDoneListener(String code, int position) {
                donePosition = position;
                //调用确认送达，需要的参数：auth、orderNo、yzcode、位置

                //获取位置
                App app = App.getApp();
                String lati = app.getLatitude();
                String logi = app.getLongitude();
                // An empty latitude or longitude from App means no fix yet; nothing is sent.
                if ("".equals(lati) || "".equals(logi)) {
                    ToastUtils.showLongToast("定位失败，请打开GPS，提高定位！");
                    return;
                }

                //订单类型为3时需要额外传递express_no
                Map<String, RequestBody> map = new HashMap<>();
                // Each text value is wrapped as a multipart/form-data RequestBody, one part per
                // key.
                MediaType MEDIA_TYPE = MediaType.parse("multipart/form-data");
                map.put("auth", RequestBody.create(MEDIA_TYPE, Constant.getAuth()));
                map.put("orderNo", RequestBody.create(MEDIA_TYPE, dataLists.get(position).getOrder_no()));
                map.put("yzcode", RequestBody.create(MEDIA_TYPE, code));
                map.put("latitude", RequestBody.create(MEDIA_TYPE, lati));
                map.put("longitude", RequestBody.create(MEDIA_TYPE, logi));
                if (dataLists.get(position).getOrder_type().equals("3")) {
                    map.put("express_no", RequestBody.create(MEDIA_TYPE, dataLists.get(position).getExpress_no()));
                }
                mPresenter.orderDone(map);
            }
        });
        //子控件点击事件
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position is again the data index; the success callbacks add one when they look
                // up this row's views.
                switch (view.getId()) {
                    case R.id.bt_detail:
                        //获取位置
                        App app = App.getApp();
                        String lati = app.getLatitude();
                        String logi = app.getLongitude();
                        if ("".equals(lati) || "".equals(logi)) {
                            ToastUtils.showLongToast("定位失败，请打开GPS，提高定位！");
                            return;
                        }
                        // Stored before the request so orderArrivalSuccess or
                        // orderDispatchingSuccess can find the row when the reply returns.
                        dispatingPostion = position;
                        // The button's own text picks the step: orderArrivalSuccess sets it to 收件,
                        // sending the next tap down the pickup branch, and orderDispatchingSuccess
                        // sets it to 已收件 plus a time, which matches neither prefix, so later taps
                        // send nothing.
                        String title = ((Button) view.findViewById(R.id.bt_detail)).getText().toString().trim();
                        //到达商家位置
                        if (title.substring(0, 2).equals("到店")) {
                            //参数：auth、用户位置latitude/longitude、orderNo
                            Map<String, RequestBody> map = new HashMap<>();
                            MediaType MEDIA_TYPE = MediaType.parse("multipart/form-data");
                            map.put("auth", RequestBody.create(MEDIA_TYPE, Constant.getAuth()));
                            map.put("latitude", RequestBody.create(MEDIA_TYPE, lati));
                            map.put("longitude", RequestBody.create(MEDIA_TYPE, logi));
                            map.put("orderNo", RequestBody.create(MEDIA_TYPE, dataLists.get(position).getOrder_no()));
                            mPresenter.orderArrival(map);
                        } else if (title.substring(0, 2).equals("收件")) {
                            //收件
                            dispatingPostion = position;
                            Map<String, RequestBody> map = new HashMap<>();
                            MediaType MEDIA_TYPE = MediaType.parse("multipart/form-data");
                            map.put("auth", RequestBody.create(MEDIA_TYPE, Constant.getAuth()));
                            map.put("latitude", RequestBody.create(MEDIA_TYPE, lati));
                            map.put("longitude", RequestBody.create(MEDIA_TYPE, logi));
                            map.put("orderNo", RequestBody.create(MEDIA_TYPE, dataLists.get(position).getOrder_no()));
                            mPresenter.orderDispatching(map);
                        }
                        break;
                    case R.id.img_location_start:
                        //显示地图跳转
                        Bundle bundle = new Bundle();
                        // Routes to the order's origin coordinates and passes the dispatching type
                        // on to the route screen.
                        bundle.putString("lati", dataLists.get(position).getOrigin_latitude());
                        bundle.putString("logi", dataLists.get(position).getOrigin_longitude());
                        bundle.putString("dispatching_type", dataLists.get(position).getDispatching_type());
                        startActivity(AMapRouteActivity.class, bundle);
                        break;
                    case R.id.img_location_end:
                        //目的地坐标不是数字时（可能为文字地址），改用起点坐标跳转地图
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("lati", CheckUtils.isNum(dataLists.get(position).getDestination_latitude()) ? dataLists.get(position).getDestination_latitude() : dataLists.get(position).getOrigin_latitude());
                        bundle1.putString("logi", CheckUtils.isNum(dataLists.get(position).getDestination_longitude()) ? dataLists.get(position).getDestination_longitude() : dataLists.get(position).getOrigin_longitude());
                        bundle1.putString("dispatching_type", dataLists.get(position).getDispatching_type());
                        startActivity(AMapRouteActivity.class, bundle1);
                        break;
                    case R.id.tv_complete:
                        //配送完成，拍照上传
                        donePosition = position;

                        // Keeps one delivery photo file: the file from an earlier tap is removed
                        // before a fresh name is chosen.
                        if (tempFile != null && tempFile.exists()) {
                            tempFile.delete();
                        }

                        String PATH = mActivity.getExternalCacheDir().getAbsolutePath();//外部
                        // Named by the current time in milliseconds, so repeated taps give
                        // distinct names; tempFile is what onActivityResult later uploads.
                        tempFile = new File(PATH + File.separator + System.currentTimeMillis() + ".jpg");
                        takePhoto(tempFile);

                        break;
                    case R.id.tv_order_detail:
                        //加载订单详情
                        Map<String, String> map = new HashMap<>();
                        // The detail reply goes to loadOrderDetialSuccess, which shows it in a
                        // popup.
                        map.put("auth", Constant.getAuth());
                        map.put("orderNo", dataLists.get(position).getOrder_no());
                        mPresenter.loadOrderDetial(map);
                        break;


                }
            }
        });
        //监听软键盘的显示与隐藏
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
     * Page size 10 here is the divisor used when totalPages is worked out from the reply's total.
     * A refresh (isSwife true) always asks for page 1 via swifeOrder; otherwise the current page
     * goes to loadOrder.
     */
    private void loadData(boolean isSwife) {
        Map<String, String> map = new HashMap<>();
        map.put("auth", Constant.getAuth());
        map.put("size", "10");
        map.put("isMy", "1");
        map.put("orderType", "2");
        map.put("isDone", "1");
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        if (isSwife) {
            // A load-more still in flight would answer for the old window; marking it makes
            // loadMoredSuccess discard that reply instead of appending it after the refreshed
            // rows.
            if (loadingMore) {
                dropLoadMore = true;
            }
            map.put("page", "1");
            mPresenter.swifeOrder(map);
        } else {
            map.put("page", "" + page);
            mPresenter.loadOrder(map);
        }
    }


    /**
     * Replaces any earlier popup reference; the popup's bottom button just dismisses it.
     */
    public void showOrderbyPurchaseDetailsPopupWindow(View view, OrderData orderData) {
        popupWindow = new OrderbyPurchaseDetailsPopupWindow(getActivity(), orderData);
        popupWindow.setOnBtnOnClickListener(new OrderbyPurchaseDetailsPopupWindow.OnBtnOnClickListener() {
            @Override
            public void onBtnClickListener() {
                //底部Button点击事件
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
    public void onRefresh() {
        loadData(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The no-permission text is the one click source handled here; it asks the presenter
            // to set is_buy to 1 for this account.
            case R.id.tv_no:
                Map<String, RequestBody> map = new HashMap<>();
                MediaType MEDIA_TYPE = MediaType.parse("multipart/form-data");
                map.put("auth", RequestBody.create(MEDIA_TYPE, Constant.getAuth()));
                map.put("is_buy", RequestBody.create(MEDIA_TYPE, "1"));
                mPresenter.auditEmployee(map);
                break;
        }
    }

    /**
     * Builds an intent: URI with destination dlat,dlon in driving mode and starts it only when
     * isInstallByread finds the map app's package; an unparsable URI string makes Intent.getIntent
     * throw, which shows a toast.
     */
    void setUpBaiduAPPByMine(String dlat, String dlon) {
        try {

            Intent intent = Intent.getIntent("intent://map/direction?origin=我的位置&destination=" + dlat + "," + dlon + "&mode=driving&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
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
     * Treats the package as installed when its directory under /data/data exists.
     */
    private boolean isInstallByread(String packageName) {
        return new File("/data/data/" + packageName).exists();
    }

    @Override
    public void hideLoading() {

        stopProgressDialog();

    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showMessage(String message) {
        // Uses the activity field inherited from BaseFragment as the toast context.
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoadDetails() {
        startProgressDialog("正在加载中....");
    }


    @Override
    public void onLoadMoreRequested() {
        Log.e("PPPP", page + "--2--" + totalPages);
        // Example with a total of 23: totalPages is 3, the refresh leaves page at 2, two
        // load-mores fetch pages 2 and 3 and leave page at 4, and the next call lands here and
        // turns load-more off. A total of 0 gives totalPages 0, so the first call stops at once.
        if (page > totalPages) {
            adapter.loadMoreComplete();
            adapter.setEnableLoadMore(false);
            return;
        }
        // lock blocks a second load-more while one is in flight. It is set when the request goes
        // out. It is cleared by loadMoredSuccess, loadMoreFail, swifeOrderSuccess or a tap on a
        // month header other than the current month.
        // A refresh or month tap can clear lock before a reply to be dropped has landed, so
        // dropLoadMore blocks too.
        if (!lock && !dropLoadMore) {
            Log.e("PPPP", page + "----" + totalPages);
            loadData(false);
            // Both flags are set right after the request is handed off; loadMoredSuccess or
            // loadMoreFail clears them.
            lock = true;
            loadingMore = true;
        }
    }

    @Override
    public void loadMoredSuccess(BaseRows<List<OrderData>> orderDataBaseRows) {
        loadingMore = false;
        // The reply belongs to a window that a refresh or month tap has since replaced: its rows
        // are dropped, page is not advanced, and the adapter and lock are released for the new
        // window.
        if (dropLoadMore) {
            dropLoadMore = false;
            adapter.loadMoreComplete();
            lock = false;
            return;
        }
        page++;
        // Rounds up to whole pages of 10: a total of 20 gives 2, 21 gives 3, 0 gives 0.
        int count = Integer.parseInt(orderDataBaseRows.getTotal());
        if (count == 0) {
            totalPages = 0;
        } else if (count % 10 == 0) {
            totalPages = count / 10;
        } else if (count % 10 != 0) {
            totalPages = count / 10 + 1;
        }
        // Starts a MyThread when there are rows and endThread is not already set; a zero total
        // resets endThread.
        if (count != 0) {
            if (!endThread) {
                endThread = true;
                MyThread thread = new MyThread();
                new Thread(thread).start();
            }
        } else {
            endThread = false;
        }
        // Appends after the rows already shown; page was advanced above, so the next request asks
        // for the following page.
        dataLists.addAll(orderDataBaseRows.getRows());
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
        lock = false;

    }

    /**
     * Clears lock, loadingMore and dropLoadMore so a later scroll can retry, and switches the
     * adapter's footer to its failed state.
     */
    @Override
    public void loadMoreFail(String msg) {
        ToastUtils.showSingleToast(msg);
        swipeRefreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();

        lock = false;
        loadingMore = false;
        dropLoadMore = false;
        adapter.loadMoreFail();
    }

    @Override
    public void swifeOrderSuccess(BaseRows<List<OrderData>> orderDataBaseRows) {

        // This reply is page 1, so the next load-more asks for page 2 whatever page held before.
        page = 2;
        int count = Integer.parseInt(orderDataBaseRows.getTotal());
        if (count == 0) {
            totalPages = 0;
        } else if (count % 10 == 0) {
            totalPages = count / 10;
        } else if (count % 10 != 0) {
            totalPages = count / 10 + 1;
        }


        if (count != 0) {
            if (!endThread) {
                endThread = true;
                MyThread thread = new MyThread();
                new Thread(thread).start();
            }
        } else {
            endThread = false;
        }
        // Opens load-more for the new window; setEnableLoadMore(true) below undoes an earlier stop
        // made by onLoadMoreRequested.
        lock = false;
        swipeRefreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
        // Replaces rather than appends, since a refresh reply carries page 1 of the current
        // window.
        dataLists.clear();
        dataLists.addAll(orderDataBaseRows.getRows());
        adapter.notifyDataSetChanged();
        adapter.setEnableLoadMore(true);
        Log.e("OrderAll", viewPosition + "--" + donePosition);

    }

    @Override
    public void swifeOrderFail(String msg) {
    }


    @Override
    public void showOrderDispatchingView() {
        startProgressDialog("正在提交配送....");
    }

    /**
     * 获取订单详情成功，弹窗显示
     *
     * @param orderData
     */
    @Override
    public void loadOrderDetialSuccess(OrderData orderData) {
        showOrderbyPurchaseDetailsPopupWindow(recyclerView, orderData);
    }

    class MyThread implements Runnable {
        @Override
        public void run() {
        }
    }

    /**
     * Decrements the pending-order count kept as a string in Constant.orderTotal, skipping it when
     * empty or 0 so it cannot drop below zero; at 0 the login data's order flag is set to 0, and
     * the new number is posted as an RxBus Event. A non-numeric count is swallowed by the catch.
     */
    @Override
    public void orderDoneSuccess(BaseResult b) {
        ToastUtils.showLongToast(b.getMessage());
        //这里更新剩余订单的数量
        if (Constant.orderTotal != null) {
            String total = Constant.orderTotal.getC();
            if (!total.equals("") && !total.equals("0"))
                try {
                    int numb = Integer.parseInt(total);
                    numb -= 1;
                    if (numb == 0) {
                        Constant.loginResponseData.setIsOrder("0");
                    }
                    Constant.orderTotal.setC(numb + "");//通过rxbus修改主界面显示
                    RxBus.getDefault().post(new Event(numb));
                } catch (Exception e) {

                }
        }
        dataLists.get(dispatingPostion).setIs_done("1");
        // getViewByPosition takes the adapter position, one past the data index because of the
        // header row, and returns null when that row is not laid out, in which case only the data
        // changes.
        if (adapter.getViewByPosition(donePosition + 1, R.id.bt_detail) != null) {
            adapter.getViewByPosition(donePosition + 1, R.id.et_code).setVisibility(View.GONE);
            ((Button) adapter.getViewByPosition(donePosition + 1, R.id.bt_detail)).setText("已完成");
            ((Button) adapter.getViewByPosition(donePosition + 1, R.id.bt_detail)).setBackgroundResource(R.drawable.complete_shap);
        }

    }

    @Override
    public void orderDispatchingSuccess(BaseResult b) {
        ToastUtils.showSingleToast(b.getMessage());
        dataLists.get(dispatingPostion).setIs_dispatching("1");
        // The pickup time is stored as whole seconds since the epoch, milliseconds divided by
        // 1000.
        long time = System.currentTimeMillis() / 1000;
        dataLists.get(dispatingPostion).setDispatching_time(time + "");
        // Reveals the code field and the photo button for delivery, the next step; the button text
        // starts from a fixed first second.
        if (adapter.getViewByPosition(dispatingPostion + 1, R.id.bt_detail) != null) {
            adapter.getViewByPosition(dispatingPostion + 1, R.id.et_code).setVisibility(View.VISIBLE);
            adapter.getViewByPosition(dispatingPostion + 1, R.id.tv_complete).setVisibility(View.VISIBLE);
            ((Button) adapter.getViewByPosition(dispatingPostion + 1, R.id.bt_detail)).setText("已收件:" + "\n" + "00:00:01");
        }

    }

    @Override
    public void orderArrivalSuccess(BaseResult b) {
        ToastUtils.showSingleToast(b.getMessage());
        // Setting the text to 收件 routes the next tap on this button to the pickup request.
        dataLists.get(dispatingPostion).setIs_arrival("1");
        if (adapter.getViewByPosition(dispatingPostion + 1, R.id.bt_detail) != null) {
            ((Button) adapter.getViewByPosition(dispatingPostion + 1, R.id.bt_detail)).setText("收件");
        }
    }

    //获取全部时间段和对应的订单数量
    @Override
    public void orderTimeSuccess(BaseRows<List<OrderTiemData>> orderTiemDataBaseRows) {
        // isLoad is set first so lazyLoad does not request the months again. The addView methods
        // read rows 0 to 2 of data, so data must be assigned before them and the reply needs at
        // least three rows.
        isLoad = true;
        data = orderTiemDataBaseRows.getRows();
        // BaseQuickAdapter stacks these header views in a single header row, which is why row
        // lookups elsewhere add one to a data index.
        adapter.addHeaderView(addView1());
        adapter.addHeaderView(addView2());
        adapter.addHeaderView(addView3());
        adapter.addFooterView(addView4());
        adapter.addFooterView(addView5());
        // The footers repeat the earlier months and stay hidden until the current month is
        // expanded.
        view4.setVisibility(View.GONE);
        view5.setVisibility(View.GONE);

        errorview.setVisibility(View.GONE);

    }

    @Override
    public void orderTimeFail(String msg) {
        // The error panel's click listener from initView retries getTimeOrder.
        errorview.setVisibility(View.VISIBLE);
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void loadOtherFail(String msg) {

        ToastUtils.showLongToast(msg);
    }

    /**
     * Header for the current month, with row 0's count in brackets. A tap collapses it when it is
     * the expanded month, otherwise it expands it over strDate3 to strDate4.
     */
    private View addView1() {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月");

        view1 = getActivity().getLayoutInflater().inflate(R.layout.order_time_item, (ViewGroup) recyclerView.getParent(), false);
        TextView tv_time = view1.findViewById(R.id.tv_time);
        TextView tv_num = view1.findViewById(R.id.tv_num);
        img_arrow1 = (ImageView) view1.findViewById(R.id.img_arrow);

        Date date = new Date();
        tv_time.setText(simpleDateFormat.format(date) + "");
        tv_num.setText("(" + data.get(0).getValue() + ")");

        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collapse: clears the list and disables refresh; lock is left as it was, unlike
                // the other month rows.
                if (firstView != 0 && viewPosition == 1) {
                    swipeRefreshLayout.setEnabled(false);
                    firstView = 0;
                    img_arrow1.setImageResource(R.mipmap.icon_time_up);
                    dataLists.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    // Expand: hides the other headers and shows both footers so the list sits
                    // between this header and the earlier months; loadData(true) fetches page 1
                    // and its reply clears lock.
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
     * Header for last month. view4 shows the same month as a footer, so the first branch also
     * collapses when last month was expanded from view4.
     */
    private View addView2() {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月");
        view2 = getActivity().getLayoutInflater().inflate(R.layout.order_time_item, (ViewGroup) recyclerView.getParent(), false);
        TextView tv_time = view2.findViewById(R.id.tv_time);
        TextView tv_num = view2.findViewById(R.id.tv_num);
        img_arrow2 = (ImageView) view2.findViewById(R.id.img_arrow);

        Date date = new Date();
        Date lastMonth = getLastDate(date, 1);
        tv_time.setText(simpleDateFormat.format(lastMonth) + "");
        tv_num.setText("(" + data.get(1).getValue() + ")");
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判断是否选中当前对象

                if (firstView == 1 && viewPosition == 4) {
                    swipeRefreshLayout.setEnabled(false);
                    firstView = 0;
                    img_arrow2.setImageResource(R.mipmap.icon_time_up);
                    img_arrow4.setImageResource(R.mipmap.icon_time_up);
                    dataLists.clear();
                    adapter.notifyDataSetChanged();
                } else if (firstView != 0 && viewPosition == 2) {
                    swipeRefreshLayout.setEnabled(false);
                    firstView = 0;
                    img_arrow2.setImageResource(R.mipmap.icon_time_up);
                    dataLists.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    // Expand over strDate2 to strDate3: view1 and view2 stay above the list and
                    // view5 below it.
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
                    // lock is cleared at once, before the refresh reply; a load-more still in
                    // flight was marked by loadData, and dropLoadMore keeps onLoadMoreRequested
                    // from sending another until that reply is discarded.
                    lock = false;
                    adapter.setEnableLoadMore(true);
                }
            }
        });
        return view2;
    }

    /**
     * Header for two months back, paired with footer view5 the way view2 pairs with view4;
     * expanding keeps view2 and view3 above the list and hides both footers.
     */
    private View addView3() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月");
        view3 = getActivity().getLayoutInflater().inflate(R.layout.order_time_item, (ViewGroup) recyclerView.getParent(), false);
        TextView tv_time = view3.findViewById(R.id.tv_time);
        TextView tv_num = view3.findViewById(R.id.tv_num);
        img_arrow3 = (ImageView) view3.findViewById(R.id.img_arrow);

        Date date = new Date();
        Date lastlastMonth = getLastDate(date, 2);
        tv_time.setText(simpleDateFormat.format(lastlastMonth) + "");
        tv_num.setText("(" + data.get(2).getValue() + ")");
        view3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判断是否选中当前对象
                if (firstView == 1 && viewPosition == 5) {
                    swipeRefreshLayout.setEnabled(false);
                    firstView = 0;
                    img_arrow5.setImageResource(R.mipmap.icon_time_up);
                    img_arrow3.setImageResource(R.mipmap.icon_time_up);
                    dataLists.clear();
                    adapter.notifyDataSetChanged();
                } else if (firstView != 0 && viewPosition == 3) {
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
     * Footer for last month, visible while the current month is expanded. Tapping it expands last
     * month with the same layout as view2 but records viewPosition 4, which view2's first branch
     * recognises.
     */
    private View addView4() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月");
        view4 = getActivity().getLayoutInflater().inflate(R.layout.order_time_item, (ViewGroup) recyclerView.getParent(), false);
        TextView tv_time = view4.findViewById(R.id.tv_time);
        TextView tv_num = view4.findViewById(R.id.tv_num);
        img_arrow4 = (ImageView) view4.findViewById(R.id.img_arrow);

        Date date = new Date();
        Date lastMonth = getLastDate(date, 1);
        tv_time.setText(simpleDateFormat.format(lastMonth) + "");
        tv_num.setText("(" + data.get(1).getValue() + ")");
        view4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判断是否选中当前对象

                if (firstView == 1 && viewPosition == 2) {
                    // Collapses when last month was expanded from view2; the arrows of both rows
                    // for that month go back up.
                    swipeRefreshLayout.setEnabled(false);
                    firstView = 0;
                    img_arrow2.setImageResource(R.mipmap.icon_time_up);
                    img_arrow4.setImageResource(R.mipmap.icon_time_up);
                    dataLists.clear();
                    adapter.notifyDataSetChanged();
                } else if (firstView != 0 && viewPosition == 4) {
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
     * Footer for two months back; like view4 it mirrors a header, here view3, and records
     * viewPosition 5 so view3 can collapse it.
     */
    private View addView5() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月");
        view5 = getActivity().getLayoutInflater().inflate(R.layout.order_time_item, (ViewGroup) recyclerView.getParent(), false);
        TextView tv_time = view5.findViewById(R.id.tv_time);
        TextView tv_num = view5.findViewById(R.id.tv_num);
        img_arrow5 = (ImageView) view5.findViewById(R.id.img_arrow);

        Date date = new Date();
        Date lastlastMonth = getLastDate(date, 2);
        tv_time.setText(simpleDateFormat.format(lastlastMonth) + "");
        tv_num.setText("(" + data.get(2).getValue() + ")");
        view5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判断是否选中当前对象
                if (firstView == 1 && viewPosition == 3) {
                    swipeRefreshLayout.setEnabled(false);
                    firstView = 0;
                    img_arrow5.setImageResource(R.mipmap.icon_time_up);
                    img_arrow3.setImageResource(R.mipmap.icon_time_up);
                    dataLists.clear();
                    adapter.notifyDataSetChanged();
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
     * Resets every month arrow to the up icon; callers then set the chosen month's arrows down.
     */
    private void arrowdown() {
        img_arrow1.setImageResource(R.mipmap.icon_time_up);
        img_arrow2.setImageResource(R.mipmap.icon_time_up);
        img_arrow3.setImageResource(R.mipmap.icon_time_up);
        img_arrow4.setImageResource(R.mipmap.icon_time_up);
        img_arrow5.setImageResource(R.mipmap.icon_time_up);
    }

    /**
     * Opens the camera with tempFile1 as output. Without camera or storage-read permission it
     * either toasts, when the system says a rationale should be shown, or requests the permissions
     * with code 100; either way no photo is taken on that tap, and the user taps again after
     * granting.
     */
    private void takePhoto(File tempFile1) {

        //获取相机权限
        if (ContextCompat.checkSelfPermission(mActivity,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(mActivity,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity,
                    Manifest.permission.CAMERA)) {
                ToastUtils.showToast("您已禁止该权限，需要重新开启");

            } else {
                ActivityCompat.requestPermissions(
                        mActivity,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        100);

            }
        } else {
            // Deletes any existing file so the camera writes a fresh one.
            if (tempFile1.exists()) {
                tempFile1.delete();
            }
            Intent captureI = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Ensure that there's a camera activity to handle the intent
            if (captureI.resolveActivity(mActivity.getPackageManager()) != null) {

                if (Build.VERSION.SDK_INT < 24) {
                    //Android 7.0以下
                    captureI.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile1));
                    startActivityForResult(captureI, 300);
                } else {
                    //Android 7.0以上
                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put(MediaStore.Images.Media.DATA, tempFile1.getAbsolutePath());
                    //将ContentValues 对象 存储为Uri 字段
                   xiugai= ((Activity)mActivity).getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    ((Activity)mActivity).grantUriPermission("com.calvatec.one.step.city.distribution", xiugai, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    captureI.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);// 读取Uri权限
                    captureI.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);// 写入Uri权限
                    //Intent携带uri
                    captureI.putExtra(MediaStore.EXTRA_OUTPUT, xiugai);
                    startActivityForResult(captureI, 300);
                }
            }
        }


    }


    /**
     * Handles the camera result: -1 is Activity.RESULT_OK and 300 is the code takePhoto uses.
     * Resize and save run in try and the upload sits in finally, so it still runs when resizing
     * throws IOException.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //相机的页面跳转过来
        if (resultCode == -1 && requestCode == 300) {
            Log.e("图片路径:", tempFile.getAbsolutePath());
            Log.e("图片名字:", tempFile.getName());
            try {
                Bitmap bitmap1 = Bimp.revitionImageSize(tempFile.getAbsolutePath());
                FileUtils.saveBitmap(bitmap1, tempFile.getName());

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Reads the delivery code from the row's text field, one past donePosition for the
                // header row; an empty code or a missing location fix stops before anything is
                // sent.
                String code = ((EditText) adapter.getViewByPosition(donePosition + 1, R.id.et_code)).getText().toString().trim();
                if (code.equals("")) {
                    ToastUtils.showSingleToast("请输入验证码");
                    return;
                }
                App app = App.getApp();
                String lati = app.getLatitude();
                String logi = app.getLongitude();
                if ("".equals(lati) || "".equals(logi)) {
                    ToastUtils.showLongToast("定位失败，请打开GPS，提高定位！");
                    return;
                }
                Map<String, RequestBody> map = new HashMap<>();
                RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), tempFile);//表单字段名中带上文件名
                // For a photo named 123.jpg the key becomes finish_pic"; filename="123.jpg, so the
                // part carries the file name next to its field name.
                map.put("finish_pic\"; filename=\"" + tempFile.getName() + "\"", requestBody);
                MediaType MEDIA_TYPE = MediaType.parse("multipart/form-data");
                map.put("auth", RequestBody.create(MEDIA_TYPE, Constant.getAuth()));
                // Row data is read at donePosition, the same index used for the code field above.
                map.put("orderNo", RequestBody.create(MEDIA_TYPE, dataLists.get(donePosition).getOrder_no()));
                map.put("yzcode", RequestBody.create(MEDIA_TYPE, code));
                map.put("latitude", RequestBody.create(MEDIA_TYPE, lati));
                map.put("longitude", RequestBody.create(MEDIA_TYPE, logi));
                if (dataLists.get(donePosition).getOrder_type().equals("3")) {
                    //订单类型为3时需要额外传递express_no
                    map.put("express_no", RequestBody.create(MEDIA_TYPE, dataLists.get(donePosition).getExpress_no()));
                }
                // The reply arrives in orderDoneSuccess, as for the code-only submission.
                mPresenter.orderDone(map);
            }

        }
    }

    /**
     * Offers dialling and messaging for num. ACTION_DIAL opens the dialer without placing a call,
     * so it needs no permission; the SMS choice checks SEND_SMS and, when it is missing, only
     * requests it with code 1, so the user must choose again.
     */
    private void showPhonePopuwindow(String num) {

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
                        Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.SEND_SMS},
                            1);
                } else {

                    Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + num));
                    sms.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(sms);

                }
            }
        });

        // Anchored to the list and centred in the window.
        phonePopuwindow.showAtLocation(recyclerView, Gravity.CENTER, 0, 0);
    }
}
