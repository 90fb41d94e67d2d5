/*
 * Fetches the user's appeal records and routes each result to the view. Both methods send the same
 * getReportList request through mRxManager and differ only in which success callback runs and
 * which message a non-zero status produces. Transport failures go to loadMoreFail with the
 * callback's own message.
 */
package com.calvatec.one.step.city.distribution.ui.report;

import com.calvatec.one.step.city.distribution.api.Api;
import com.calvatec.one.step.city.distribution.base.rx.RxApiCallback;
import com.calvatec.one.step.city.distribution.base.rx.RxSubscriberCallBack;
import com.calvatec.one.step.city.distribution.bean.BaseRows;
import com.calvatec.one.step.city.distribution.bean.json.MyWalletData;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 我的申诉记录
 */

public class ReportListPresenter extends ReportListContract.Presenter {

    /**
     * Used for the first load and for scroll-to-load-more. Success appends rows through
     * loadMoredSuccess.
     */
    @Override
    protected void loadReportList(Map<String, RequestBody> map) {
        mRxManager.add(Api.getInstance().getReportList(map),new RxSubscriberCallBack<BaseRows<List<MyWalletData>>>(new RxApiCallback<BaseRows<List<MyWalletData>>>() {
            @Override
            public void onSuccess(BaseRows<List<MyWalletData>> list) {
                // The error code is handed to reLogin before the status is checked, so this runs
                // for every response that arrives, including successful ones.
                reLogin(list.getErrorCode());
                // Only status 0 counts as data. Any other status is reported as no records, which
                // the view shows as its empty state.
                if (list.getStatus()==0){
                    mView.loadMoredSuccess(list);
                }else{
                    mView.loadMoreFail("暂无记录");
                }
            }

            // A failed request reaches the view with the message given by the callback, and the
            // code is dropped.
            @Override
            public void onFailure(int code, String msg) {
                mView.loadMoreFail(msg);
            }
        }));
    }

    /**
     * Used for pull-to-refresh and reloads. Success replaces the list through swifeMoredSuccess.
     */
    @Override
    protected void swifeReportList(Map<String, RequestBody> map) {
        mRxManager.add(Api.getInstance().getReportList(map),new RxSubscriberCallBack<BaseRows<List<MyWalletData>>>(new RxApiCallback<BaseRows<List<MyWalletData>>>() {
            @Override
            public void onSuccess(BaseRows<List<MyWalletData>> list) {
                reLogin(list.getErrorCode());
                if (list.getStatus()==0){
                    mView.swifeMoredSuccess(list);
                }else{
                    // A non-zero status on refresh sends a different message from the load path,
                    // so the view keeps its content area visible instead of showing the empty
                    // state.
                    mView.loadMoreFail("没有更多数据");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.loadMoreFail(msg);
            }
        }));
    }

}
