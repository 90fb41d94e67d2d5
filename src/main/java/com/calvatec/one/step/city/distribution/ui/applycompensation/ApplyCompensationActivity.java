/*
 * Shows a paged list of orders for which compensation can be claimed, ten per page, with
 * pull-to-refresh and loading of more rows on scroll. loadData builds each request and hands it to
 * the presenter, which calls back swifeOrderSuccess for a refresh, loadMoredSuccess for a further
 * page, or loadMoreFail on any error. These callbacks and onLoadMoreRequested share page,
 * totalPages and lock to decide whether another page exists and whether a request is already out.
 * The accept button on a row opens a dialog whose text is sent as the claim reason.
 */
package com.calvatec.one.step.city.distribution.ui.applycompensation;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvatec.one.step.city.distribution.Constant;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.adapter.CompensationAdapter;
import com.calvatec.one.step.city.distribution.animation.CustomAnimation;
import com.calvatec.one.step.city.distribution.base.BaseActivity;
import com.calvatec.one.step.city.distribution.bean.BaseRows;
import com.calvatec.one.step.city.distribution.bean.json.OrderData;
import com.calvatec.one.step.city.distribution.dialog.EditDialog;
import com.calvatec.one.step.city.distribution.loadmore.CustomLoadMoreView;
import com.calvatec.one.step.city.distribution.utils.RescourseUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 申请赔付
 */
public class ApplyCompensationActivity extends BaseActivity<ApplyCompensationPresenter> implements ApplyCompensationContract.View,View.OnClickListener,SwipeRefreshLayout.OnRefreshListener,BaseQuickAdapter.RequestLoadMoreListener {
    private static final String TAG = "ApplyCompensationActivi";
    @Bind(R.id.ll_back)
    LinearLayout ll_back;
    @Bind(R.id.swiperefreshlayout)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerView;
    private CompensationAdapter compensationAdapter;
    /**
     * The adapter is given this same list instance, so the list is changed in place and each
     * change is followed by a notify call instead of being replaced.
     */
    private List<OrderData> dataLists = new ArrayList<>();
    /**
     * Number of the next page a load-more will ask for; a refresh always asks for page 1 and then
     * sets this to 2.
     */
    private int page  = 1;
    private int totalPages = 1;
    /**
     * Starts true, so load-more triggers are ignored until the first response arrives; each of the
     * three result callbacks clears it, and onLoadMoreRequested sets it when it sends a request.
     */
    private boolean lock = true;
    @Override
    protected int getLayoutId() {
        return R.layout.compensation_activity;
    }

    @Override
    protected void initToolBar() {
    }

    @Override
    protected void initView() {
        refreshLayout.setColorSchemeColors(RescourseUtils.getColor(R.color.main_color),RescourseUtils.getColor(R.color.main_color));
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        compensationAdapter = new CompensationAdapter(dataLists);
        recyclerView.setAdapter(compensationAdapter);
        compensationAdapter.setOnLoadMoreListener(this,recyclerView);
        compensationAdapter.setLoadMoreView(new CustomLoadMoreView());
        compensationAdapter.openLoadAnimation(new CustomAnimation());
        compensationAdapter.setOnItemChildClickListener(itemChildClickListener);
        loadData(true);

    }

    @Override
    public void showLoading() {
        // Only switches the spinner on when it is not already showing, as during a pull by the
        // user.
        if (!refreshLayout.isRefreshing()){
            refreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void hideLoading() {
        if (refreshLayout.isRefreshing()){
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void swifeOrderSuccess(BaseRows<List<OrderData>> rows) {
        // Page 1 was just fetched, so the next load-more asks for page 2.
        page = 2;
        // Total is the server's order count as a string, and a non-numeric value makes parseInt
        // throw NumberFormatException. Pages of 10 round up: a total of 25 gives 25 % 10 = 5, so
        // 25 / 10 + 1 = 3 pages, while 30 gives 3 and 0 gives 0.
        int orderSize = Integer.parseInt(rows.getTotal());
        if (orderSize==0){
            totalPages = 0;
        }else if (orderSize%10==0){
            totalPages = orderSize/10;
        }else if (orderSize%10!=0){
            totalPages = orderSize / 10 +1;
        }
        // Clearing first makes the fresh page 1 replace all pages shown before.
        dataLists.clear();
        dataLists.addAll(rows.getRows());
        compensationAdapter.notifyDataSetChanged();
        compensationAdapter.loadMoreComplete();
        // Turns load-more back on in case onLoadMoreRequested switched it off after reaching the
        // last page.
        compensationAdapter.setEnableLoadMore(true);
        Log.d(TAG, "swifeOrderSuccess: ");
        lock = false;
    }

    @Override
    public void loadMoredSuccess(BaseRows<List<OrderData>> rows) {
        page ++;
        int orderSize = Integer.parseInt(rows.getTotal());
        if (orderSize==0){
            totalPages = 0;
        }else if (orderSize%10==0){
            totalPages = orderSize/10;
        }else if (orderSize%10!=0){
            totalPages = orderSize / 10 +1;
        }
        dataLists.addAll(rows.getRows());
        compensationAdapter.notifyDataSetChanged();
        compensationAdapter.loadMoreComplete();
        Log.d(TAG, "loadMoredSuccess: ");
        lock = false;
    }

    @Override
    public void loadMoreFail(String errorMsg) {
        Log.d(TAG, "loadMoreFail: ");
        // Toasts the message; the presenter also calls this with the server's message after a
        // claim is submitted successfully.
        Toast.makeText(mContext,errorMsg,Toast.LENGTH_SHORT).show();
        // Marks the adapter's load-more as failed and clears lock so another request may go out.
        compensationAdapter.loadMoreFail();
        lock = false;
    }

    @OnClick({R.id.ll_back})
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_back){
            finish();
        }
    }

    @Override
    public void onRefresh() {
        Log.d(TAG, "onRefresh: ");
        loadData(true);
    }

    @Override
    public void onLoadMoreRequested() {
        Log.d(TAG, "onLoadMoreRequested: ");
        // With 3 total pages, load-more stops once page reaches 4, after pages 2 and 3 have
        // loaded; disabling it stops further triggers until the next refresh turns it on again.
        if (page > totalPages){
            compensationAdapter.loadMoreComplete();
            compensationAdapter.setEnableLoadMore(false);
        }else {
            // While a request is out, lock stays true and repeated scroll triggers are dropped.
            if (!lock){
                loadData(false);
                lock = true;
            }
        }
    }

    @Override
    public void loadData(boolean isReFresh) {
        Log.d(TAG, "loadData: ");
        Map<String,String> param = new HashMap<>();
        Log.d("auth", "loadData: ");
        param.put("auth",Constant.getAuth());
        // Page size 10 matches the divisor used to count pages in the success callbacks.
        param.put("size","10");
        if (isReFresh){
            param.put("page","1");
            mPresenter.getCompensations(param);
        }else {
            // Load-more asks for the current value of page, which loadMoredSuccess then advances.
            param.put("page",""+page);
            mPresenter.loadCompensations(param);
        }
    }

    private BaseQuickAdapter.OnItemChildClickListener itemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
            int id = view.getId();
            // Only the accept button is acted on; any other child click falls through.
            if (id == R.id.bt_accept) {
                EditDialog editDialog = new EditDialog(ApplyCompensationActivity.this, "");
                editDialog.setOnConfirmListener(new EditDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(String content) {
                        Map<String,RequestBody> param = new HashMap<>();
                        // Each part is a multipart form-data body: the auth token, the tapped
                        // row's order number and the entered reason.
                        param.put("auth",RequestBody.create(MediaType.parse("multipart/form-data"),Constant.getAuth()));
                        // The row is read from dataLists when the dialog is confirmed, using the
                        // position captured when the button was tapped.
                        param.put("orderNo",RequestBody.create(MediaType.parse("multipart/form-data"),dataLists.get(position).getOrder_no()));
                        param.put("reason",RequestBody.create(MediaType.parse("multipart/form-data"),content));
                        mPresenter.doCompensations(param);
                    }
                });
                editDialog.show();
            }
        }
    };
}
