/*
 * Shows a paged list of annual-fee records with pull-to-refresh and load-more, plus a header with
 * the fee period text and status. initView sets up the list, asks the presenter for the first page
 * and for the user's account information, and presenter replies come back through the
 * Contract.View callbacks. The page, totalPages, lock and dropLoadMore fields are shared between
 * the request methods and those callbacks and must stay consistent: a page request sets lock, and
 * each reply or failure clears it. A refresh always reloads page 1 and replaces the list, after
 * which load-more continues from page 2.
 */
package com.calvatec.one.step.city.distribution.ui.OrderAnnualFee;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.calvatec.one.step.city.distribution.adapter.OrderAnnualFeeAdApter;
import com.calvatec.one.step.city.distribution.animation.CustomAnimation;
import com.calvatec.one.step.city.distribution.base.BaseActivity;
import com.calvatec.one.step.city.distribution.bean.BaseRows;
import com.calvatec.one.step.city.distribution.bean.json.LoginResponseData;
import com.calvatec.one.step.city.distribution.bean.json.OrderAnnualFeeData;
import com.calvatec.one.step.city.distribution.loadmore.CustomLoadMoreView;
import com.calvatec.one.step.city.distribution.ui.personal.mywallet.MyWalletDetailsActivity;
import com.calvatec.one.step.city.distribution.ui.personal.recharge.RechargeActivity;
import com.calvatec.one.step.city.distribution.ui.personal.withdrawcash.WithdrawCashActivity;
import com.calvatec.one.step.city.distribution.utils.RescourseUtils;
import com.calvatec.one.step.city.distribution.utils.SPUtils;
import com.calvatec.one.step.city.distribution.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderAnnualFeeActivity extends BaseActivity<OrderAnnualFeePresenter> implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, OrderAnnualFeeContract.View {

    @Bind(R.id.ll_back)
    LinearLayout ll_back;
    private List<OrderAnnualFeeData> dataLists = new ArrayList<>();
    @Bind(R.id.recyclerview)
    RecyclerView recyclerView;
    @Bind(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private OrderAnnualFeeAdApter adapter;
    /**
     * Next page to request for load-more; 1 before the first reply, set to 2 after each refresh.
     */
    private int page = 1;
    /**
     * Number of pages, computed from the server's total with 15 rows per page.
     */
    private int totalPages = 1;
    /**
     * Starts true so load-more can't fire before the first page arrives. The success handlers and
     * loadMoreFail clear it.
     */
    private boolean lock = true;
    // Set when a refresh starts while a load-more is in flight, so that load-more reply is dropped
    private boolean dropLoadMore = false;

    @Bind(R.id.bt_withdraw)
    Button bt_withdraw;
    @Bind(R.id.bt_recharge)
    Button bt_recharge;
    @Bind(R.id.tv_money) TextView tv_money;
    @Bind(R.id.tititime) TextView tititime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_annual_fee;
    }

    @Override
    protected void initToolBar() {
    }

    @Override
    protected void initView() {
        swipeRefreshLayout.setColorSchemeColors(
                RescourseUtils.getColor(R.color.main_color),
                RescourseUtils.getColor(R.color.main_color)
        );
        //200 表示刷新指示器下拉的终点位置
        swipeRefreshLayout.setProgressViewEndTarget(false, 200);
        swipeRefreshLayout.setOnRefreshListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new OrderAnnualFeeAdApter(dataLists);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        recyclerView.setAdapter(adapter);
        adapter.openLoadAnimation(new CustomAnimation());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Bundle bundle = new Bundle();
                bundle.putBoolean("nf",true);
                // The cast requires OrderAnnualFeeData to be Serializable; the record is passed
                // under "wallet" along with the "nf" flag.
                bundle.putSerializable("wallet", (Serializable) dataLists.get(position));
                startActivity(MyWalletDetailsActivity.class,bundle);

            }
        });

        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish_Activity(OrderAnnualFeeActivity.this);
            }
        });

        // First page request; lock is already true, so load-more stays blocked until this reply or
        // a failure.
        loadData(false);
        mPresenter.getInformation(Constant.getAuth());

    }


    @Override
    public void onRefresh() {
        // Refreshes both the list and the header figures.
        loadData(true);
        mPresenter.getInformation(Constant.getAuth());
    }

    /**
     * z false requests the current page for load-more; z true requests page 1 for a refresh.
     */
    private void loadData(boolean z) {
        Map<String, String> map = new HashMap<>();
        map.put("auth", Constant.getAuth());
        // The 15 here must match the divisor used in both success handlers, or the page count goes
        // wrong.
        map.put("size", "15");
        if (!z) {
            map.put("page", page + "");
            mPresenter.loadWallet(map);

        } else {
            // A load-more is still in flight, so its reply is marked to be dropped rather than
            // added after the refreshed rows.
            if (lock) {
                dropLoadMore = true;
            }
            map.put("page", "1");
            mPresenter.swifeWallet(map);

        }
    }


    @Override
    @OnClick({R.id.bt_withdraw,R.id.bt_recharge})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_withdraw:
                startActivity(WithdrawCashActivity.class);
                break;
            case R.id.bt_recharge:
                Intent intent=new Intent(this, RechargeActivity.class);
                intent.putExtra("nf",true);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // For example with 31 records totalPages is 3; after pages 1 to 3 load, page is 4 and the
        // adapter is told there is no more.
        if (page > totalPages) {
            adapter.loadMoreEnd();
            return;
        } else {
            // Keeps a single load in flight. The lock is set after a request and cleared when a
            // page arrives. A refresh can clear it before a reply to be dropped has landed, so
            // dropLoadMore blocks too.
            if (!lock && !dropLoadMore) {
                loadData(false);
                lock = true;
            }
        }
    }

    @Override
    public void loadMoredSuccess(BaseRows<List<OrderAnnualFeeData>> object) {
        if (dropLoadMore) {
            dropLoadMore = false;
            adapter.loadMoreComplete();
            lock = false;
            return;
        }

        try {
            // Turns the total record count into pages: 0 gives 0, 30 gives 2, 31 gives 3. A total
            // that is not a number keeps the previous totalPages.
            int pages = Integer.parseInt(object.getTotal());
            if (pages == 0) {
                totalPages = 0;
            } else if (pages % 15 == 0) {
                totalPages = pages / 15;
            } else if (pages % 15 != 0) {
                totalPages = pages / 15 + 1;
            }
        } catch (Exception e) {

        }
        // Appends rather than replaces, because this reply is the next page after the rows already
        // shown.
        dataLists.addAll(object.getRows());
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
        // Advances only after a page has arrived, so a failed request retries the same page.
        page++;
        lock = false;

    }

    @Override
    public void swifeMoredSuccess(BaseRows<List<OrderAnnualFeeData>> response) {
        // Page 1 has just been loaded, so the next load-more asks for page 2.
        page = 2;
        try {
            int pages = Integer.parseInt(response.getTotal());
            if (pages == 0) {
                totalPages = 0;
            } else if (pages % 15 == 0) {
                totalPages = pages / 15;
            } else if (pages % 15 != 0) {
                totalPages = pages / 15 + 1;
            }
        } catch (Exception e) {

        }
        swipeRefreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
        // Replaces the whole list, since a refresh starts again from page 1.
        dataLists.clear();
        dataLists.addAll(response.getRows());
        adapter.notifyDataSetChanged();
        lock = false;
    }

    @Override
    public void loadMoreFail(String msg) {
        swipeRefreshLayout.setRefreshing(false);
        adapter.loadMoreFail();
        lock = false;
        dropLoadMore = false;
    }

    @Override
    public void getInformationSuccess(LoginResponseData loginResponseData) {
        tv_money.setText(loginResponseData.getEmployee().getTruck_montly_fee_time_text());
        // Status 2 shows the expired label, 1 the valid label and 0 hides the field; any other
        // value leaves it as it was.
        switch (loginResponseData.getEmployee().getTruck_montly_fee_time_status()){
            case 2:
                tititime.setText("已过期");
                break;
            case 1:
                tititime.setText("有效期");
                break;
            case 0:
                tititime.setVisibility(View.GONE);
                break;
        }
        // Replaces the shared login data and copies onto it the auth string stored under "AUTH" in
        // shared preferences.
        Constant.loginResponseData = loginResponseData;
        Constant.loginResponseData.setAuth(SPUtils.getSharedStringData(this, "AUTH"));
        App.getApp().setMoney(loginResponseData.getEmployee().getTotal_balance());
    }

    @Override
    public void getInformationFail(String msg) {
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
