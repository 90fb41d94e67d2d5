/*
 * Lists the user's appeal records in pages of 15, with pull-to-refresh and scroll-to-load-more.
 * loadData builds multipart form fields and asks ReportListPresenter for either the next page or
 * page 1. The presenter answers through loadMoredSuccess, swifeMoredSuccess or loadMoreFail, which
 * update the shared list, the page counters and the lock flag. Tapping a row opens
 * ReportDetailsActivity. The list reloads from page 1 on restart, on a pull and after a RESULT_OK
 * from a child screen.
 */
package com.calvatec.one.step.city.distribution.ui.report;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvatec.one.step.city.distribution.Constant;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.adapter.ReportListAdapter;
import com.calvatec.one.step.city.distribution.animation.CustomAnimation;
import com.calvatec.one.step.city.distribution.base.BaseActivity;
import com.calvatec.one.step.city.distribution.bean.BaseRows;
import com.calvatec.one.step.city.distribution.bean.json.MyWalletData;
import com.calvatec.one.step.city.distribution.loadmore.CustomLoadMoreView;
import com.calvatec.one.step.city.distribution.utils.RescourseUtils;
import com.calvatec.one.step.city.distribution.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Acts as the View half of ReportListContract and as the adapter's load-more listener and the
 * refresh listener, so all three kinds of callback land in this one object.
 */
public class ReportListActivity extends BaseActivity<ReportListPresenter> implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, ReportListContract.View{

    @Bind(R.id.ll_back)
    LinearLayout ll_back;
    @Bind(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerView;

    /**
     * The same list object is handed to the adapter, so it must be changed in place (addAll,
     * clear) and never replaced.
     */
    private List<MyWalletData> dataLists = new ArrayList<>();
    private ReportListAdapter adapter;

    /**
     * The next page to request, starting at 1. A successful page load advances it, and a refresh
     * resets it to 2.
     */
    private int page=1;
    /**
     * Worked out from the server's total divided by the page size of 15. It starts at 1 so that
     * the first scroll is not cut off before any data has arrived.
     */
    private int totalPages=1;
    /**
     * Starts true so that load-more requests are ignored until the first response arrives. Every
     * response path sets it back to false.
     */
    private boolean lock=true;


    @Override
    public int getLayoutId() {
        return R.layout.acticity_report_list;
    }

    @Override
    public void initToolBar() {

    }

    /**
     * Sets up refresh, the list and the adapter, then makes the first request, a non-refresh load
     * of page 1.
     */
    @Override
    public void initView() {

        swipeRefreshLayout.setColorSchemeColors(RescourseUtils.getColor(R.color.main_color), RescourseUtils.getColor(R.color.main_color));
        // The false means the spinner does not scale; 200 is the pixel offset where the spinner
        // stops.
        swipeRefreshLayout.setProgressViewEndTarget(false, 200);
        swipeRefreshLayout.setOnRefreshListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // Turns off nested scrolling for the list, so it scrolls by itself rather than passing
        // scroll to a parent.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new ReportListAdapter(dataLists);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        recyclerView.setAdapter(adapter);
        adapter.openLoadAnimation(new CustomAnimation());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Passes the tapped record as the "wallet" extra, which ReportDetailsActivity
                // reads back. Request code 998 is not checked on return.
                bundle.putSerializable("wallet",dataLists.get(position));
                startActivityForResult(ReportDetailsActivity.class, bundle,998);

            }
        });

        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish_Activity(ReportListActivity.this);
            }
        });

        loadData(false);
    }


    /**
     * Coming back to this screen always reloads page 1, so edits made elsewhere appear.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        loadData(true);
    }

    /**
     * isRefresh chooses both the page sent and the presenter method, and so which success callback
     * runs. false sends the current page; true always sends page 1.
     */
    private void loadData(boolean isRefresh){
        Map<String,RequestBody> map = new HashMap<>();
        map.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
        // The size sent here must stay 15 to match the page arithmetic in both success callbacks.
        map.put("size", RequestBody.create(MediaType.parse("multipart/form-data"),"15"));
        if (!isRefresh){
            map.put("page",RequestBody.create(MediaType.parse("multipart/form-data"),""+page));
            mPresenter.loadReportList(map);
        }else{
            map.put("page",RequestBody.create(MediaType.parse("multipart/form-data"),"1"));
            mPresenter.swifeReportList(map);
        }

    }

    /**
     * Called by the adapter near the end of the list. When page is past totalPages it ends loading
     * for good. Otherwise it loads only when no request is in flight.
     */
    @Override
    public void onLoadMoreRequested() {
        // After page 3 of 3 has loaded, page is 4, and 4 > 3 ends loading. With total 0,
        // totalPages is 0, so any page ends it.
        if (page > totalPages) {
            adapter.loadMoreEnd();
            return;
        }
        if (!lock) {
            loadData(false);
            lock = true;
        }
    }

    /**
     * Appends one page of results, then advances page and releases the lock.
     */
    @Override
    public void loadMoredSuccess(BaseRows<List<MyWalletData>> data) {

        try {
            // Page count is the ceiling of total/15. For example, 31 gives 31/15 + 1 = 3, 30 gives
            // 2 and 0 gives 0. If total is not numeric, the earlier totalPages is kept.
            int total = Integer.parseInt(data.getTotal());
            if (total==0){
                totalPages =0;
            }else if (total%15==0){
                totalPages = total/15;
            }else if(total%15!=0){
                totalPages = total/15+1;
            }
        }catch (Exception e){

        }
        dataLists.addAll(data.getRows());
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
        // The page advances only on success, so a failed page is requested again on the next
        // scroll.
        page++;
        lock = false;
    }

    /**
     * Replaces the whole list with page 1 and shows the content area again.
     */
    @Override
    public void swifeMoredSuccess(BaseRows<List<MyWalletData>> data) {
        // Page 1 has just arrived, so the next load-more asks for page 2.
        page = 2;
        try {
            int total = Integer.parseInt(data.getTotal());

            if (total==0){
                totalPages =0;
            }else if (total%15==0){
                totalPages = total/15;
            }else if(total%15!=0){
                totalPages = total/15+1;
            }
        }catch (Exception e){

        }

        // Stops the spinner and swaps the empty view back to the content view, in case an earlier
        // failure had shown the empty state.
        swipeRefreshLayout.setRefreshing(false);
        findViewById(R.id.ll_content).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_empty).setVisibility(View.GONE);
        adapter.loadMoreComplete();
        dataLists.clear();
        dataLists.addAll(data.getRows());
        adapter.notifyDataSetChanged();
        lock = false;

    }

    /**
     * Shared by both request paths and by network errors. It always unlocks loading and stops the
     * spinner, so a later scroll or pull can retry.
     */
    @Override
    public void loadMoreFail(String msg) {
        ToastUtils.showSingleToast(msg);
        adapter.loadMoreComplete();
        lock = false;
        adapter.loadMoreFail();
        swipeRefreshLayout.setRefreshing(false);
        // Only the exact "暂无记录" message switches to the empty view. The presenter sends it when a
        // load-more or first load returns a non-zero status. Other messages, including the refresh
        // path's "没有更多数据", keep the content visible.
        if (!TextUtils.isEmpty(msg)&&msg.equals("暂无记录")) {
            findViewById(R.id.ll_content).setVisibility(View.GONE);
            findViewById(R.id.ll_empty).setVisibility(View.VISIBLE);
            TextView tv_tips = findViewById(R.id.tv_tips);
            tv_tips.setText(msg);
        } else {
            findViewById(R.id.ll_content).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_empty).setVisibility(View.GONE);
        }
    }

    /**
     * A pull always reloads from page 1.
     */
    @Override
    public void onRefresh() {
        loadData(true);
    }

    /**
     * A RESULT_OK from any child screen, such as the details screen after an appeal is sent,
     * reloads page 1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==RESULT_OK){
            loadData(true);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

}
