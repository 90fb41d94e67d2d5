/*
 * Shows the current order's status log as a list. The rows come from the order stored in App, not
 * from a presenter request. load reads that order, takes its log and puts a new OrderStatusAdapter
 * on the RecyclerView. Loading runs when the page becomes visible to the user while its list is
 * still empty. The success callbacks toast the server message and post a sticky "getNewOrder"
 * event for other subscribers.
 */
package com.calvatec.one.step.city.distribution.ui.lifedetails.lifestatus;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import butterknife.Bind;

import com.calvatec.one.step.city.distribution.App;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.adapter.OrderStatusAdapter;
import com.calvatec.one.step.city.distribution.base.BaseFragment;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;
import com.calvatec.one.step.city.distribution.bean.json.OrderData;
import com.calvatec.one.step.city.distribution.bean.json.OrderStatusData;
import com.calvatec.one.step.city.distribution.rxbus.EventSticky;
import com.calvatec.one.step.city.distribution.rxbus.RxBus;
import com.calvatec.one.step.city.distribution.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class LifeStatusFragment extends BaseFragment<LifeStatusPresenter> implements LifeStatusContract.View {


    OrderStatusAdapter adapter;
    @Bind(R.id.recycleview)
    RecyclerView recyclerView;
    List<OrderStatusData> dataLists = new ArrayList<>();
    private OrderData orderData;
    private boolean isPrepared;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only while the list is empty: on the first visible call the size is 0, so load
        // runs; once it holds, say, three log entries, later visits keep the existing adapter.
        if (isVisibleToUser&&dataLists.size()==0) {
            load();
            Log.e("TTT","ssf");
        }
    }

    protected void onVisible() {
        lazyLoad();
    }
    protected boolean isVisible;
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        } else {
            load();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_life_status;
    }


    private void load() {
        orderData = App.getApp().getOrderData();
        // With no order in App nothing changes, the list stays empty, and the next visible call
        // tries again.
        if (orderData != null) {
            // The list is replaced by the order's own log, and the new adapter is built on that
            // same list.
            dataLists = orderData.getLog();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(linearLayoutManager);
            adapter = new OrderStatusAdapter(dataLists);
            recyclerView.setAdapter(adapter);
        }

    }



    @Override
    protected void initView() {

    }

    @Override
    public void showLoading() {
        startProgressDialog("加载中...");
    }

    @Override
    public void hideLoading() {
        stopProgressDialog();
    }

    @Override
    public void showOrderDispatchingView() {
        // Opens the same progress dialog as showLoading, so hideLoading closes it.
        startProgressDialog("加载中...");
    }

    @Override
    public void orderDispatchingSuccess(BaseResult result) {
          ToastUtils.showSingleToast(result.getMessage());
        // Sticky, so a subscriber that registers after this post still receives it.
        RxBus.getDefault().postSticky(new EventSticky("getNewOrder"));
    }

    @Override
    public void orderDoneSuccess(BaseResult result) {
          ToastUtils.showSingleToast(result.getMessage());
        RxBus.getDefault().postSticky(new EventSticky("getNewOrder"));
    }

    @Override
    public void orderArrivalSuccess(BaseResult result) {
         ToastUtils.showSingleToast(result.getMessage());
         RxBus.getDefault().postSticky(new EventSticky("getNewOrder"));
    }

    @Override
    public void loadOtherFail(String error) {
        ToastUtils.showSingleToast(error);
    }
}
