/*
 * Shows the signed-in user's wallet: balance figures at the top, and a paged, pull-to-refresh list
 * of wallet records whose rows open a detail screen. initView sets up the list, then fires the
 * first page request and a user-info request; onRestart repeats both through the refresh path.
 * Paging state lives in page, totalPages, lock and dropLoadMore, which the presenter's reply
 * callbacks update. A page request must therefore end in one of those callbacks, or load-more
 * stays locked. Pages hold 15 rows, and the same size turns the server's total into a page count.
 */
package com.calvatec.one.step.city.distribution.ui.personal.mywallet;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.calvatec.one.step.city.distribution.adapter.MyWalletAdapter;
import com.calvatec.one.step.city.distribution.animation.CustomAnimation;
import com.calvatec.one.step.city.distribution.base.BaseActivity;
import com.calvatec.one.step.city.distribution.bean.BaseRows;
import com.calvatec.one.step.city.distribution.bean.json.LoginResponseData;
import com.calvatec.one.step.city.distribution.bean.json.MyWalletData;
import com.calvatec.one.step.city.distribution.loadmore.CustomLoadMoreView;
import com.calvatec.one.step.city.distribution.ui.personal.bank.BankCardActivity;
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

/**
 * 描述：我的钱包
 */

public class MyWalletActivity extends BaseActivity<MyWalletPresenter> implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, MyWalletContract.View {

    @Bind(R.id.ll_back)
    LinearLayout ll_back;

    @Bind(R.id.recyclerview)
    RecyclerView recyclerView;

    @Bind(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.bt_withdraw)
    Button bt_withdraw;//提现

    @Bind(R.id.bt_recharge)
    Button bt_recharge;//充值

    @Bind(R.id.tv_bank_card)
    TextView tv_bank_card;//银行卡

    @Bind(R.id.tv_money)
    TextView tv_money;

    @Bind(R.id.tv_balance)
    TextView tv_balance;

    @Bind(R.id.tv_gift_balance)
    TextView tv_gift_balance;

    private MyWalletAdapter adapter;
    /**
     * The adapter is built on this list, and callbacks clear it or add to it before calling
     * notifyDataSetChanged. Item clicks index into it by position, so it must be changed in place
     * rather than replaced.
     */
    private List<MyWalletData> dataLists = new ArrayList<>();
    /**
     * page is the next 1-based page to request; totalPages is derived from the server's total,
     * e.g. 31 records gives 3.
     */
    private int page = 1, totalPages = 1;
    /**
     * Starts locked, so no load-more request can fire before the first page request has been
     * answered.
     */
    private boolean lock = true;; //上拉锁， true不可上拉加载
    // Set when a refresh starts while a load-more is in flight, so that load-more reply is dropped
    private boolean dropLoadMore = false;

    @Override
    public int getLayoutId() {
        return R.layout.mywallet_activtiy;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initView() {
        swipeRefreshLayout.setColorSchemeColors(RescourseUtils.getColor(R.color.main_color), RescourseUtils.getColor(R.color.main_color));
        swipeRefreshLayout.setProgressViewEndTarget(false, 200);
        swipeRefreshLayout.setOnRefreshListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        adapter = new MyWalletAdapter(dataLists);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        recyclerView.setAdapter(adapter);

        adapter.openLoadAnimation(new CustomAnimation());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // position indexes dataLists directly. The details screen reads the record under
                // the "wallet" key and, since no flag extras are set here, treats it as
                // MyWalletData.
                bundle.putSerializable("wallet", (Serializable) dataLists.get(position));
                startActivity(MyWalletDetailsActivity.class, bundle);
            }
        });
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish_Activity(MyWalletActivity.this);
            }
        });
        // The first load takes the non-refresh path with page still at 1.
        loadData(false);
        mPresenter.getInformation(Constant.getAuth()); //获取用户信息

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen reloads page 1 and the balances instead of keeping what was
        // loaded earlier.
        loadData(true);
        mPresenter.getInformation(Constant.getAuth()); //获取用户信息
    }

    /**
     * isSwipe true always requests page 1 through swifeWallet, to replace the list; false requests
     * the current page through loadWallet, to append. Every request carries the auth token and the
     * fixed size of 15.
     */
    private void loadData(boolean isSwipe) {
        Map<String, String> map = new HashMap<>();
        map.put("auth", Constant.getAuth());
        map.put("size", "15");
        if (isSwipe) {
            // A true lock means a page request may still be pending, so its reply is flagged to be
            // discarded rather than appended after the fresh page 1.
            if (lock) {
                dropLoadMore = true;
            }
            map.put("page", "1");
            mPresenter.swifeWallet(map);
        } else {
            map.put("page", page + "");
            mPresenter.loadWallet(map);
        }
    }

    @Override
    public void onRefresh() {
        loadData(true);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }


    @Override
    public void onLoadMoreRequested() {
        // Example: with 31 records totalPages is 3, and after page 3 arrives page becomes 4, so
        // the next request ends paging instead of asking for an empty page. With a total of 0,
        // page 2 already exceeds it.
        if (page > totalPages) {
            adapter.loadMoreEnd();
            return;
        }
        // Only one page request is in flight at a time. The lock is released only by the success
        // and failure callbacks. A refresh success can release it before a reply to be dropped has
        // landed, so dropLoadMore blocks too.
        if (!lock && !dropLoadMore) {
            loadData(false);
            lock = true;
        }
    }

    @OnClick({R.id.bt_recharge, R.id.bt_withdraw, R.id.tv_bank_card})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_recharge:
                startActivity(RechargeActivity.class);
                break;
            case R.id.bt_withdraw:
                startActivity(WithdrawCashActivity.class);
                break;
            case R.id.tv_bank_card:
                startActivity(BankCardActivity.class);
                break;
        }
    }

    @Override
    public void getInformationSuccess(LoginResponseData data) {
        // Fills the three balance views from the employee record. It then stores this reply as the
        // global login data, puts the auth token read from shared preferences back onto it, and
        // passes the total balance to the App.
        Log.e("TTT", "infomation:" + data.toString());
        tv_balance.setText(data.getEmployee().getBalance() + "(元)");
        tv_gift_balance.setText(data.getEmployee().getGift_balance() + "(元)");
        tv_money.setText(data.getEmployee().getTotal_balance());
        Constant.loginResponseData = data;
        Constant.loginResponseData.setAuth(SPUtils.getSharedStringData(this, "AUTH"));
        App.getApp().setMoney(data.getEmployee().getTotal_balance());
    }

    @Override
    public void getInformationFail(String message) {

    }

    @Override
    public void swifeMoredSuccess(BaseRows<List<MyWalletData>> rows) {
        // Page 1 has just been loaded, so the next load-more asks for page 2.
        page = 2;
        try {
            // A total that fails to parse leaves totalPages unchanged; otherwise this is a ceiling
            // division by 15, e.g. 30 gives 2 and 31 gives 3.
            int allRecord = Integer.parseInt(rows.getTotal());
            if (allRecord == 0) {
                totalPages = 0;
            } else if (allRecord % 15 == 0) {
                totalPages = allRecord / 15;
            } else if (allRecord % 15 != 0) {
                totalPages = allRecord / 15 + 1;
            }
        } catch (Exception e) {
        }
        swipeRefreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
        // The list is cleared and refilled from the reply, so a refresh replaces every row rather
        // than merging with the old ones.
        dataLists.clear();
        dataLists.addAll(rows.getRows());
        adapter.notifyDataSetChanged();
        lock = false;
    }

    @Override
    public void loadMoredSuccess(BaseRows<List<MyWalletData>> rows) {
        // Discards the reply of a request that a refresh overtook. Its rows are not appended, and
        // page keeps the value the refresh set; only the footer, lock and flag are reset.
        if (dropLoadMore) {
            dropLoadMore = false;
            adapter.loadMoreComplete();
            lock = false;
            return;
        }
        try {
            int allRecord = Integer.parseInt(rows.getTotal());
            if (allRecord == 0) {
                totalPages = 0;
            } else if (allRecord % 15 == 0) {
                totalPages = allRecord / 15;
            } else if (allRecord % 15 != 0) {
                totalPages = allRecord / 15 + 1;
            }
        } catch (Exception e) {
        }
        dataLists.addAll(rows.getRows());
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
        // page advances only after a successful append, so a failed request is retried with the
        // same page number.
        page++;
        lock = false;
    }

    @Override
    public void loadMoreFail(String message) {
        // The view has a single failure callback for page requests, so this stops both the refresh
        // spinner and the load-more footer, and clears both lock and dropLoadMore.
        ToastUtils.showSingleToast(message);
        adapter.loadMoreComplete();
        lock = false;
        dropLoadMore = false;
        adapter.loadMoreFail();
        swipeRefreshLayout.setRefreshing(false);
    }

}
