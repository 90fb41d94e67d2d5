/*
 * Shows a paged, swipe-refreshable list of open orders, kept to order type "5", and lets the user
 * accept one. Loading starts only once the view exists and the page is visible. A refresh fetches
 * page 1 through the presenter and scrolling fetches later pages; both callbacks rebuild the
 * shared dataLists that the adapter draws. A Handler loop asks for the status of every listed
 * order, drops those reported with a 0 and runs again 5 s after each reply. The loop stops while
 * the list is empty and restarts after a refresh. Accepting an order posts its number, and on
 * success the row is removed and global counters are raised.
 */
package com.calvatec.one.step.city.distribution.ui.postareward;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvatec.one.step.city.distribution.Constant;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.adapter.PostARewardAdapter;
import com.calvatec.one.step.city.distribution.animation.CustomAnimation;
import com.calvatec.one.step.city.distribution.base.BaseFragment;
import com.calvatec.one.step.city.distribution.bean.BaseRows;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;
import com.calvatec.one.step.city.distribution.bean.json.OrderData;
import com.calvatec.one.step.city.distribution.bean.json.OrderDetailsData;
import com.calvatec.one.step.city.distribution.bean.json.OrderTotal;
import com.calvatec.one.step.city.distribution.loadmore.CustomLoadMoreView;
import com.calvatec.one.step.city.distribution.rxbus.EventSticky;
import com.calvatec.one.step.city.distribution.rxbus.RxBus;
import com.calvatec.one.step.city.distribution.utils.RescourseUtils;
import com.calvatec.one.step.city.distribution.utils.ToastUtils;
import com.calvatec.one.step.city.distribution.widget.OrderbyPurchaseDetailsPopupWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PostARewardFragment extends BaseFragment<PostARewardPresenter> implements
        BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener, PostARewardContract.View {
    @Bind(R.id.recyclerview)
    RecyclerView recyclerView;
    @Bind(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeLayout;
    /**
     * Backing list given to the adapter; every load callback edits it and then notifies the
     * adapter.
     */
    private List<OrderData> dataLists = new ArrayList<>();//data set
    private PostARewardAdapter adapter;
    /**
     * Scratch list, rebuilt on each status poll from the order numbers in dataLists.
     */
    private List<String> orderIds = new ArrayList<>();
    /**
     * page is the next page load-more will request; totalPages comes from the server total at 10
     * rows per page.
     */
    private int page = 1, totalPages = 1;
    /**
     * True while a page request is in flight, so onLoadMoreRequested sends no second one; it
     * starts true, so no load-more runs before the first refresh succeeds.
     */
    private boolean lock = true;
    /**
     * Both this and isPrepared must be true before lazyLoad fetches; isPrepared also gates the
     * Handler and is cleared in onDestroyView.
     */
    protected boolean isVisible;
    private boolean isPrepared;
    /**
     * Row index captured at tap time. orderTakingSuccess removes the row holding removeOrder.
     */
    private int removePosition = 0;
    private OrderData removeOrder;
    /**
     * Cleared on each item click and set by orderTakingSuccess; the wallet button checks it, so a
     * tap after an acceptance has succeeded sends nothing.
     */
    private boolean isRefresh = false;
    private OrderbyPurchaseDetailsPopupWindow popupWindow;
    /**
     * True while the status poll loop runs; starting true keeps the first refresh from starting a
     * second loop beside the one onViewCreated sends.
     */
    private boolean isChecking = true;
    private String selfLoadTime = "";
    /**
     * Server time of the last load, formatted yyyy-MM-dd HH:mm:ss; loadDataAdd sends it as
     * startTime.
     */
    private String time = "";

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A visible page triggers lazyLoad, which still waits until the view is ready.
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
        // Marks the view ready and tries the first load, which runs only if the page is already
        // visible, then starts the status poll loop once.
        isPrepared = true;
        lazyLoad();
        mHandler.sendEmptyMessage(1111);
    }

    protected void onVisible() {
        lazyLoad();
    }

    protected void lazyLoad() {
        // Either order of events works: if the page becomes visible before the view exists, this
        // returns, and the later call from onViewCreated does the load.
        if (!isPrepared || !isVisible) {
            return;
        } else {
            // The spinner is switched on through a posted Runnable queued on the view, while
            // onRefresh starts the request at once without waiting for it.
            swipeLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(true);
                }
            });
            onRefresh();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    protected void initView() {
        swipeLayout.setColorSchemeColors(RescourseUtils.getColor(R.color.main_color),
                RescourseUtils.getColor(R.color.main_color));
        swipeLayout.setProgressViewEndTarget(false, 200);
        swipeLayout.setOnRefreshListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // dataLists is passed in, so the callbacks edit that list and then call
        // notifyDataSetChanged.
        adapter = new PostARewardAdapter(dataLists);
        recyclerView.setAdapter(adapter);
        // Scrolling to the end of the list calls onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.openLoadAnimation(new CustomAnimation());
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                isRefresh = false;
                if (view.getId() == R.id.bt_accept) {

                    final OrderData data = dataLists.get(position);
                    // Orders with is_advance "1" need an advance payment choice in a dialog; all
                    // other orders are sent for acceptance at once.
                    if (data.getIs_advance() != null && data.getIs_advance().equals("1")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage("垫付金额：" + data.getAdvance_amount());
                        builder.setTitle("提示");
                        // Each payment button is added only when its option flag is "1"; the
                        // wallet button sends advanceType 1 and the cash button sends 2.
                        if (dataLists.get(position).getOpen_advance_type_wallet().equals("1")) {
                            builder.setPositiveButton("余额垫付", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (isRefresh) return;
                                    // Keeps the tapped order so orderTakingSuccess can find its
                                    // row even if the list shifts before the reply.
                                    removePosition = position;
                                    removeOrder = data;
                                    Map<String, RequestBody> map = new HashMap<>();
                                    // Every accept request is a multipart form holding auth and
                                    // the order number.
                                    map.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
                                    map.put("orderNo", RequestBody.create(MediaType.parse("multipart/form-data"), dataLists.get(position).getOrder_no()));
                                    map.put("advanceType", RequestBody.create(MediaType.parse("multipart/form-data"), "1"));
                                    mPresenter.orderTaking(map);
                                    dialog.dismiss();
                                }
                            });
                        }

                        if (dataLists.get(position).getOpen_advance_type_cash().equals("1")) {
                            builder.setNegativeButton("现金垫付", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    removePosition = position;
                                    removeOrder = data;
                                    Map<String, RequestBody> map = new HashMap<>();
                                    map.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
                                    map.put("orderNo", RequestBody.create(MediaType.parse("multipart/form-data"), dataLists.get(position).getOrder_no()));
                                    map.put("advanceType", RequestBody.create(MediaType.parse("multipart/form-data"), "2"));
                                    mPresenter.orderTaking(map);
                                    dialog.dismiss();
                                }
                            });
                        }
                        if (!isRefresh) {
                            builder.create().show();
                        }

                    } else {
                        if (!isRefresh) {
                            removePosition = position;
                            removeOrder = dataLists.get(position);
                            Map<String, RequestBody> map = new HashMap<>();
                            map.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
                            map.put("orderNo", RequestBody.create(MediaType.parse("multipart/form-data"), dataLists.get(position).getOrder_no()));
                            mPresenter.orderTaking(map);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onNewEvent(EventSticky event) {
        super.onNewEvent(event);
    }

    /**
     * redir true sends page 1 to the refresh call, and false sends the current page to load-more;
     * both ask for 10 rows with isDone 0, matching the divide-by-10 page math in the success
     * callbacks.
     */
    private void loadData(boolean redir) {
        Map<String, RequestBody> map = new HashMap<>();
        map.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
        map.put("size", RequestBody.create(MediaType.parse("multipart/form-data"), "10"));
        map.put("isDone", RequestBody.create(MediaType.parse("multipart/form-data"), "0"));
        if (redir) {
            map.put("page", RequestBody.create(MediaType.parse("multipart/form-data"), "1"));
            mPresenter.swifeOrder(map);
        } else {
            map.put("page", RequestBody.create(MediaType.parse("multipart/form-data"), page + ""));
            mPresenter.loadOrder(map);
        }
        Log.e("当前页数", redir + "=========" + page);

    }

    /**
     * Asks for up to 20 rows with isDone 0 from page 1, starting at time; message 1110 on the
     * Handler runs it.
     */
    private void loadDataAdd() {
        Map<String, RequestBody> map = new HashMap<>();
        map.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
        map.put("size", RequestBody.create(MediaType.parse("multipart/form-data"), "20"));
        map.put("isDone", RequestBody.create(MediaType.parse("multipart/form-data"), "0"));
        map.put("page", RequestBody.create(MediaType.parse("multipart/form-data"), "1"));
        map.put("startTime", RequestBody.create(MediaType.parse("multipart/form-data"), time));
        mPresenter.loadOrderAdd(map);

    }


    /**
     * Called by the swipe gesture and by lazyLoad.
     */
    @Override
    public void onRefresh() {
        loadData(true);
    }

    @Override
    public void loadMoredSuccess(BaseRows<List<OrderData>> orders) {

        try {
            // The server time is in seconds, so it is multiplied by 1000 for Date; a bad value
            // only logs and keeps the old time.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long lon = Long.valueOf(orders.getTime());
            time = format.format(new Date(lon * 1000));
        } catch (Exception e) {
            Log.e("UUU", orders.getTime());
        }
        // Advances past the page that just arrived, so the next scroll asks for the one after it.
        page++;
        int ordersTotal = Integer.parseInt(orders.getTotal());
        // Rounds up to whole pages: a total of 25 gives 25 / 10 + 1 = 3 pages, 30 gives 3, and 0
        // gives 0.
        if (ordersTotal == 0) {
            totalPages = 0;
        } else if (ordersTotal % 10 == 0) {
            totalPages = ordersTotal / 10;
        } else if (ordersTotal % 10 != 0) {
            totalPages = (ordersTotal / 10) + 1;
        }
        // New rows are appended and the whole list is filtered again; removing at i and stepping
        // back one keeps the row that moves into slot i from being skipped.
        dataLists.addAll(orders.getRows());
        for (int i = 0; i < dataLists.size(); i++) {
            if (!dataLists.get(i).getOrder_type().equals("5")) {
                dataLists.remove(i);
                i--;
            }
        }
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
        // Releases the lock, so the next scroll to the end can request another page.
        lock = false;
    }


    @Override
    public void hideLoading() {
        stopProgressDialog();
    }

    @Override
    public void loadMoreFail(String t) {
        // A NullPointerException in any of these steps is swallowed, and the steps after it are
        // skipped.
        try {
            ToastUtils.showSingleToast(t);
            swipeLayout.setRefreshing(false);
            adapter.loadMoreComplete();
            lock = false;
            adapter.loadMoreFail();
        } catch (NullPointerException e) {

        }

    }

    @Override
    public void swifeOrderSuccess(BaseRows<List<OrderData>> orderDetails) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Converts the server time from seconds to milliseconds, as the load-more path does.
        long lon = Long.valueOf(orderDetails.getTime());
        time = format.format(new Date(lon * 1000));
        Log.e("FEFE", time + "----的--" + orderDetails.toString());
        // Page 1 has just arrived, so load-more continues from page 2.
        page = 2;
        int ordersTotal = Integer.parseInt(orderDetails.getTotal());
        if (ordersTotal == 0) {
            totalPages = 0;
        } else if (ordersTotal % 10 == 0) {
            totalPages = ordersTotal / 10;
        } else if (ordersTotal % 10 != 0) {
            totalPages = (ordersTotal / 10) + 1;
        }
        swipeLayout.setRefreshing(false);
        adapter.loadMoreComplete();
        int received = orderDetails.getRows().size();
        int totals = dataLists.size();
        // Replaces the list instead of appending, then keeps only rows of order type "5".
        dataLists.clear();
        dataLists.addAll(orderDetails.getRows());
        for (int i = 0; i < dataLists.size(); i++) {
            if (!dataLists.get(i).getOrder_type().equals("5")) {
                dataLists.remove(i);
                i--;
            }
        }
        // Restarts the status poll if it stopped on an empty list.
        if (!isChecking) {
            mHandler.sendEmptyMessage(1111);
        }
        adapter.notifyDataSetChanged();
        lock = false;
        // Chains a second page at once when the total is not a multiple of 10: a total of 25 gives
        // 3 pages and 2 <= 3, so page 2 loads; a total of 5 gives 1 page, so nothing more loads; a
        // total of 20 waits for a scroll.
        if (ordersTotal % 10 != 0 && page <= totalPages) {
            lock = true;
            loadData(false);
        }
    }

    @Override
    public void swifeOrderFail(String t) {

    }

    @Override
    public void orderTakingSuccess(BaseResult orderData) {
        // Makes the wallet button of an open dialog ignore later taps.
        isRefresh = true;
        //设置为已接单
        Constant.loginResponseData.setIsOrder("1");

        // Takes the accepted row off the list by the order stored at tap time.
        int index = dataLists.indexOf(removeOrder);
        // indexOf gives -1 when the stored order is no longer in the list, for example after a
        // status poll dropped it or a refresh replaced the list, and then nothing is removed.
        if (index >= 0) {
            adapter.remove(index);
        }
        //接单成功后，更新首页icon消息
        ToastUtils.showSingleToast(orderData.getMessage());
        // Both counts are parsed, raised by one and stored as a new object, then two sticky events
        // are posted on RxBus; any parse failure only logs.
        try {
            if (null != Constant.orderTotal) {
                OrderTotal ordess = Constant.orderTotal;
                int a = Integer.parseInt(ordess.getA());
                int b = Integer.parseInt(ordess.getB());
                String c = ordess.getC();
                b = b + 1;
                a = a + 1;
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
    public void orderTakingFail(String t) {
        ToastUtils.showSingleToast(t);
    }

    @Override
    public void showOrderTakingView() {
        startProgressDialog("正在接单中....");

    }


    @Override
    public void getOrderStatusSuccess(BaseRows<Object> rows) {
        // The parsing assumes the rows print as key=value pairs in brackets: "{A1=0, B2=1}" loses
        // its spaces and then its first and last characters, leaving "A1=0,B2=1".
        String v = rows.getRows().toString().replace(" ", "");
        v = v.substring(1, v.length() - 1);
        Log.i("---orderstatus---", v);
        if (v != null) {
            if (v.length() > 0) {
                List<String> strs = new ArrayList<>();
                String[] arr2 = v.split(",");
                Log.i("---arr2---", arr2[0]+";"+arr2.length);
                // One entry and several entries are handled the same way: each key=value pair
                // whose value contains "0" adds its key to strs, so A1 is picked and B2 is not.
                if (arr2.length == 1) {
                    String[] arr1 = arr2[0].split("=");
                    Log.i("---arr1---", arr1[1].contains("1")+";"+arr1.length);
                    if (arr1.length == 2) {
                        if (arr1[1].contains("0")) {
                            strs.add(arr1[0]);
                            Log.i("---remove---", arr1[1]);
                        }
                    }
                } else {
                    for (int i = 0; i < arr2.length; i++) {
                        String[] arr1 = arr2[i].split("=");
                        Log.i("---arr1---", arr2[1].contains("1")+";");
                        if (arr1.length == 2) {
                            if (arr1[1].contains("0")) {
                                strs.add(arr1[0]);
                                Log.i("---removw---", arr1[1]);

                            }
                        }
                    }
                }
                if (strs.size() > 0) {
                    Log.i("---delete---", strs.toString());
                    // Rows whose order number is in strs are removed, stepping i back after each
                    // removal so no row is skipped.
                    for (int i = 0; i < dataLists.size(); i++) {
                        Log.i("---delete1---", dataLists.get(i).getOrder_no());
                        if (strs.contains(dataLists.get(i).getOrder_no())) {
                            dataLists.remove(i);
                            adapter.notifyDataSetChanged();
                            i--;
                        }
                    }
                }

            }
        }

        // Schedules the next poll 5 s after this reply, so polls never overlap.
        mHandler.sendEmptyMessageDelayed(1111, 5000);
    }

    @Override
    public void getOrderStatusFail(String message) {
        // A failed poll still schedules the next one, so the loop keeps running.
        mHandler.sendEmptyMessageDelayed(1111, 5000);
    }

    @Override
    public void showLoadDetails() {
        startProgressDialog("正在加载中");
    }

    //order by purchase details
    @Override
    public void loadOrderDetialSuccess(OrderData data) {
        showOrderbyPurchaseDetailsPopupWindow(recyclerView, data);
    }


    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!isPrepared) return;
            switch (msg.what) {
                case 1110:
                    Log.e("KJK", "jj");
                    loadDataAdd();
                    break;
                case 1111:

                    // Joins all order numbers into one string, e.g. A1 and B2 become "A1,B2".
                    // Cutting the trailing comma needs at least one order, which the size check
                    // ensures.
                    if (dataLists.size() > 0) {
                        Map<String, RequestBody> map = new HashMap<>();
                        orderIds.clear();
                        for (OrderData data : dataLists) {
                            orderIds.add(data.getOrder_no());
                        }
                        map.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
                        String v = "";
                        for (String m : orderIds) {
                            v += m + ",";
                        }
                        v = v.substring(0, v.length() - 1);
                        map.put("orderNos", RequestBody.create(MediaType.parse("multipart/form-data"), v));
                        isChecking = true;
                        mPresenter.getOrderStatus(map);
                    } else {
                        // With no rows the loop stops here until swifeOrderSuccess restarts it.
                        isChecking = false;
                    }
                    break;
            }
        }
    };

    @Override
    public void loadMoredAddSuccess(BaseRows<List<OrderData>> data) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lon = Long.valueOf(data.getTime());
        Log.e("FEFE", time + "我" + data.toString());
        List<OrderData> addDatas = new ArrayList<>();
        List<OrderData> list = data.getRows();
        // Each new row is inserted at index 0 in turn, so rows [A, B] end up as B, A ahead of the
        // old rows.
        for (int i = 0; i < list.size(); i++) {
            dataLists.add(0, list.get(i));
        }
        adapter.notifyDataSetChanged();
        try {
            // time moves forward, and the user is told, only when rows arrived.
            if (list.size() > 0) {
                time = format.format(new Date(lon * 1000));
                ToastUtils.showSingleToast("您有新的悬赏订单待接!");
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void loadMoredAddFail(String t) {
        Log.e("FEFE", "--j进来了----");
        // Retries the incremental fetch 15 s later through message 1110.
        mHandler.sendMessageDelayed(mHandler.obtainMessage(1110, "1"), 15000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_post_a_reward;
    }

    @Override
    public void onDestroyView() {
        // Stops the Handler from acting and drops queued polls and retries, so none of them runs
        // against the destroyed view.
        isPrepared = false;
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }


    @Override
    public void onLoadMoreRequested() {
        // page passes totalPages once the last page has loaded, e.g. page 4 with 3 pages; with
        // totalPages 0 the list ends at once.
        if (page > totalPages) {
            adapter.loadMoreEnd();
        } else {
            // While a request is in flight, further end-of-list calls do nothing.
            if (!lock) {
                lock = true;
                loadData(false);
            }
        }

    }

    public void showOrderbyPurchaseDetailsPopupWindow(View view, OrderData data) {
        // Builds a new popup for the given order on each call; its button only dismisses it.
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
    public void addOrderDetialSuccess(com.calvatec.one.step.city.distribution.bean.json.OrderData<List<OrderDetailsData>> data) {
        // Only order type "5" is appended, matching the list filter; the adapter is notified
        // either way.
        if (data.getOrder_type().equals("5")) {
            dataLists.add(data);
        }
        adapter.notifyDataSetChanged();
    }

}
