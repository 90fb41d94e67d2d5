/*
 * Sends the compensation requests through Api and reports the results to the view. Each request is
 * added to mRxManager with a callback that hides the spinner, passes the error code to reLogin and
 * then checks the status. A status of 0 counts as success, while any other status or a transport
 * failure goes to loadMoreFail with the message.
 */
package com.calvatec.one.step.city.distribution.ui.applycompensation;

import com.calvatec.one.step.city.distribution.api.Api;
import com.calvatec.one.step.city.distribution.base.rx.RxApiCallback;
import com.calvatec.one.step.city.distribution.base.rx.RxSubscriberCallBack;
import com.calvatec.one.step.city.distribution.bean.BaseRows;
import com.calvatec.one.step.city.distribution.bean.json.OrderData;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class ApplyCompensationPresenter extends ApplyCompensationContract.Presenter {
    @Override
    void getCompensations(Map<String, String> params) {
        // Only the refresh request shows the spinner; load-more and claim submission do not.
        mView.showLoading();
        mRxManager.add(Api.getInstance().applyCompensate(params),new RxSubscriberCallBack<>(new RxApiCallback<BaseRows<List<OrderData>>>() {
            @Override
            public void onSuccess(BaseRows<List<OrderData>> orderResult) {
                mView.hideLoading();
                // reLogin runs before the status check, so it sees the code of successful and
                // failed replies alike.
                reLogin(orderResult.getErrorCode());
                if (orderResult.getStatus() == 0){
                    ((ApplyCompensationContract.View)mView).swifeOrderSuccess(orderResult);
                }else {
                    // A reply with a non-zero status is shown as a toast and clears the activity's
                    // lock.
                    mView.loadMoreFail(orderResult.getMessage());
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                mView.hideLoading();
                mView.loadMoreFail(errorMsg);
            }
        }));
    }

    @Override
    void loadCompensations(Map<String, String> params) {
        // Uses the same endpoint as getCompensations; only the page parameter differs, and success
        // appends rows instead of replacing them.
        mRxManager.add(Api.getInstance().applyCompensate(params),new RxSubscriberCallBack<>(new RxApiCallback<BaseRows<List<OrderData>>>() {
            @Override
            public void onSuccess(BaseRows<List<OrderData>> orderResult) {
                mView.hideLoading();
                reLogin(orderResult.getErrorCode());
                if (orderResult.getStatus() == 0){
                    ((ApplyCompensationContract.View)mView).loadMoredSuccess(orderResult);
                }else {
                    mView.loadMoreFail(orderResult.getMessage());
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                mView.hideLoading();
                mView.loadMoreFail(errorMsg);
            }
        }));
    }

    @Override
    void doCompensations(Map<String, RequestBody> params) {
        mRxManager.add(Api.getInstance().doCompensate(params),new RxSubscriberCallBack<>(new RxApiCallback<BaseRows>() {
            @Override
            public void onSuccess(BaseRows orderResult) {
                mView.hideLoading();
                reLogin(orderResult.getErrorCode());
                if (orderResult.getStatus() == 0){
                    // On success the server message is toasted through loadMoreFail, and the list
                    // is then reloaded from page 1 so it reflects the claim.
                    mView.loadMoreFail(orderResult.getMessage());
                    mView.loadData(true);
                }else {
                    mView.loadMoreFail(orderResult.getMessage());
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                mView.hideLoading();
                mView.loadMoreFail(errorMsg);
            }
        }));
    }
}
