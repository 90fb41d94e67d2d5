/*
 * Shows the employee's deposit records as a list paged fifteen at a time, with pull-to-refresh and
 * load-more. A button's label and action depend on whether a deposit has been paid. Paging state
 * lives in page, totalPages, lock and refreshQueued: loadData sends a request, and each list
 * callback from the presenter clears lock and then runs any refresh that was waiting.
 * getInformation reloads the employee record so the button follows the deposit state after a
 * refund.
 */
package com.calvatec.one.step.city.distribution.ui.orderdeposit;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvatec.one.step.city.distribution.App;
import com.calvatec.one.step.city.distribution.Constant;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.adapter.OrderDepositAdapter;
import com.calvatec.one.step.city.distribution.animation.CustomAnimation;
import com.calvatec.one.step.city.distribution.base.BaseActivity;
import com.calvatec.one.step.city.distribution.bean.BaseRows;
import com.calvatec.one.step.city.distribution.bean.json.LoginResponseData;
import com.calvatec.one.step.city.distribution.bean.json.OrderDepositData;
import com.calvatec.one.step.city.distribution.loadmore.CustomLoadMoreView;
import com.calvatec.one.step.city.distribution.ui.personal.mywallet.MyWalletDetailsActivity;
import com.calvatec.one.step.city.distribution.ui.personal.recharge.RechargeActivity;
import com.calvatec.one.step.city.distribution.utils.RescourseUtils;
import com.calvatec.one.step.city.distribution.utils.SPUtils;
import com.calvatec.one.step.city.distribution.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class OrderDepositActivity extends BaseActivity<OrderDepositPresenter> implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, OrderDepositContract.View {

    @Bind(R.id.ll_back)
    LinearLayout ll_back;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerView;
    @Bind(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private OrderDepositAdapter mAdapter;
    @Bind(R.id.bt_recharge)
    Button bt_recharge;
    private List<OrderDepositData> dataLists = new ArrayList<>();
    /**
     * Next page for load-more. It advances after each appended page and is set to 2 after a
     * refresh reloads page 1.
     */
    private int page = 1;
    private int totalPages = 1;
    /**
     * True while a list request is in flight. It starts true because initView sends the first
     * request without setting it, so an early refresh is queued and an early load-more is ignored
     * until that reply clears it.
     */
    private boolean lock = true;
    /**
     * Set when a refresh is asked for while another list request is in flight. It runs once
     * lock clears.
     */
    private boolean refreshQueued = false;
    @Bind(R.id.tv_money)
    TextView tv_money;
    @Bind(R.id.title_title)
    TextView title_title;

    @Override
    protected void initView() {
        swipeRefreshLayout.setColorSchemeColors(RescourseUtils.getColor(R.color.main_color), RescourseUtils.getColor(R.color.main_color));
        swipeRefreshLayout.setProgressViewEndTarget(false, 200);
        swipeRefreshLayout.setOnRefreshListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        mAdapter = new OrderDepositAdapter(dataLists);
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        recyclerView.setAdapter(mAdapter);
        mAdapter.openLoadAnimation(new CustomAnimation());
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("yj", true);
                // The record goes along as a Serializable extra with the yj flag; the cast needs
                // OrderDepositData to implement Serializable.
                bundle.putSerializable("wallet", (Serializable) dataLists.get(position));
                startActivity(MyWalletDetailsActivity.class, bundle);
            }
        });
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish_Activity(OrderDepositActivity.this);
            }
        });
        // The first page is requested before the employee record, and the check below uses the
        // cached login data until getInformationSuccess replaces it.
        loadData(false);

        mPresenter.getInformation(Constant.getAuth());


        // A hand_deposit of 0 selects the pay-deposit label and shows title_title; any other value
        // selects the refund label and hides it.
        if (Constant.loginResponseData.getEmployee().getHand_deposit() == 0) {
            bt_recharge.setText("缴纳押金");
            title_title.setVisibility(View.VISIBLE);
        } else {
            bt_recharge.setText("退回押金");
            title_title.setVisibility(View.GONE);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_deposit;
    }

    /**
     * With swife false, loadWallet requests the current page for load-more; with swife true,
     * swifeWallet always requests page 1. The size of 15 must match the divisor used to compute
     * totalPages.
     */
    private void loadData(boolean swife) {
        Map<String, String> map = new HashMap<>();
        map.put("auth", Constant.getAuth());
        map.put("size", "15");
        if (!swife) {
            map.put("page", "" + page);
            mPresenter.loadWallet(map);
        } else {
            map.put("page", "1");
            mPresenter.swifeWallet(map);

        }

    }

    /**
     * A refresh asked for while lock is set is only queued, so its page-1 reply cannot interleave
     * with a pending page reply in dataLists. The employee record is fetched either way.
     */
    @Override
    public void onRefresh() {
        if (lock) {
            refreshQueued = true;
        } else {
            lock = true;
            loadData(true);
        }
        mPresenter.getInformation(Constant.getAuth());
    }

    @OnClick(R.id.bt_recharge)
    @Override
    public void onClick(View v) {
        // With no deposit paid this opens RechargeActivity with yj set; otherwise it asks for
        // confirmation before refunding.
        if (v.getId() == R.id.bt_recharge) {

            if (Constant.loginResponseData.getEmployee().getHand_deposit() == 0) {
                Intent intent=  new Intent(this,RechargeActivity.class);
                intent.putExtra("yj",true);
                startActivity(intent);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("您确定要退回押金么?");
                builder.setTitle("提示");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Map<String, RequestBody> map = new HashMap<>();
                        // The refund request carries only the auth token as a multipart form part,
                        // and its reply arrives in loadRefund.
                        map.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
                        mPresenter.refund_deposit(map);
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }


        }


    }

    @Override
    public void onLoadMoreRequested() {
        // Stops load-more once all pages are fetched. With 31 records, totalPages is 3, so after
        // the third page, page is 4 and loadMoreEnd runs. With 0 records, totalPages is 0 and the
        // first load-more after the first reply ends at once.
        if (page > totalPages) {
            mAdapter.loadMoreEnd();
            return;
        }
        // While another list request is in flight, the load-more call is dropped rather than
        // queued.
        if (!lock) {
            loadData(false);
            lock = true;
        }
    }

    @Override
    public void loadDepositSuccess(BaseRows<List<OrderDepositData>> rows) {
        try {
            // Rounds the total up to whole pages of 15: 30 gives 2 and 31 gives 3. If the total is
            // not a number, the exception is swallowed and totalPages keeps its old value.
            int countRow = Integer.parseInt(rows.getTotal());
            if (countRow == 0) {
                totalPages = 0;
            } else if (countRow % 15 == 0) {
                totalPages = countRow / 15;
            } else if (countRow % 15 != 0) {
                totalPages = countRow / 15 + 1;
            }
        } catch (Exception e) {

        }
        dataLists.addAll(rows.getRows());
        mAdapter.notifyDataSetChanged();
        mAdapter.loadMoreComplete();
        // page advances only after rows are appended, so a failed page is requested again on the
        // next load-more.
        page++;
        lock = false;
        runQueuedRefresh();
    }

    /**
     * Runs after a list callback has cleared lock. If a refresh was queued, it takes the lock
     * again and requests page 1, so list requests never overlap.
     */
    private void runQueuedRefresh() {
        if (refreshQueued) {
            refreshQueued = false;
            lock = true;
            loadData(true);
        }
    }

    @Override
    public void swifeDepositSuccess(BaseRows<List<OrderDepositData>> rows) {
        page = 2;

        try {
            int countRow = Integer.parseInt(rows.getTotal());
            if (countRow == 0) {
                totalPages = 0;
            } else if (countRow % 15 == 0) {
                totalPages = countRow / 15;
            } else if (countRow % 15 != 0) {
                totalPages = countRow / 15 + 1;
            }
        } catch (Exception e) {

        }

        swipeRefreshLayout.setRefreshing(false);
        mAdapter.loadMoreComplete();
        // The list is replaced rather than extended, which drops any pages loaded before the
        // refresh.
        dataLists.clear();
        dataLists.addAll(rows.getRows());
        mAdapter.notifyDataSetChanged();
        lock = false;
        runQueuedRefresh();
    }

    @Override
    public void showLoading() {


    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void getInformationSuccess(LoginResponseData responseData) {
        // The fresh record replaces the shared login data, and auth is then set from the value
        // stored under AUTH in shared preferences.
        Constant.loginResponseData = responseData;
        Constant.loginResponseData.setAuth(SPUtils.getSharedStringData(OrderDepositActivity.this, "AUTH"));
        App.getApp().setMoney(responseData.getEmployee().getTotal_balance());
        if (Constant.loginResponseData.getEmployee().getHand_deposit() == 0) {
            bt_recharge.setText("缴纳押金");
            title_title.setVisibility(View.VISIBLE);
        } else {
            bt_recharge.setText("退回押金");
            title_title.setVisibility(View.GONE);
        }
    }

    @Override
    public void getInformationFail(String msg) {
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void loadMoreFail(String msg) {
        ToastUtils.showSingleToast(msg);
        mAdapter.loadMoreComplete();
        lock = false;
        mAdapter.loadMoreFail();
        swipeRefreshLayout.setRefreshing(false);
        runQueuedRefresh();
    }

    @Override
    public void loadRefund(String msg) {
        ToastUtils.showSingleToast(msg);
        onRefresh();
    }

    @Override
    protected void initToolBar() {


    }


}
