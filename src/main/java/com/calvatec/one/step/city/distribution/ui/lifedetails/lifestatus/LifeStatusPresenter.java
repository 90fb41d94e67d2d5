/*
 * Sends the three order status changes (depart, arrive, done) through Api and registers each
 * subscription with mRxManager. Every call opens the view's progress indicator and closes it when
 * a response or transport failure arrives. On a response it gives the error code to reLogin, then
 * calls the matching success callback for status 0 and loadOtherFail with the server message
 * otherwise. Transport failures also go to loadOtherFail, so the view has one error path for all
 * three.
 */
package com.calvatec.one.step.city.distribution.ui.lifedetails.lifestatus;

import com.calvatec.one.step.city.distribution.api.Api;
import com.calvatec.one.step.city.distribution.base.rx.RxApiCallback;
import com.calvatec.one.step.city.distribution.base.rx.RxSubscriberCallBack;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;

import java.util.Map;

import okhttp3.RequestBody;

public class LifeStatusPresenter extends LifeStatusContract.Presenter {


    @Override
    protected void orderDispatching(Map<String, RequestBody> param) {
        // Uses showOrderDispatchingView as the loading indicator for all three requests;
        // hideLoading closes it.
        mView.showOrderDispatchingView();
        mRxManager.add(Api.getInstance().orderDispatching(param),new RxSubscriberCallBack<>(new RxApiCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult model) {
                mView.hideLoading();
                // reLogin runs before the status check, so it sees every server response,
                // including rejected ones.
                reLogin(model.getErrorCode());
                if (model.getStatus() == 0) {
                    mView.orderDispatchingSuccess(model);
                } else {
                    mView.loadOtherFail(model.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Here the error is reported before the progress indicator is hidden, the reverse
                // of the response path.
                mView.loadOtherFail(msg);
                mView.hideLoading();
            }
        }));
    }

    @Override
    protected void orderArrival(Map<String, RequestBody> param) {
        mView.showOrderDispatchingView();
        mRxManager.add(Api.getInstance().orderArrival(param),new RxSubscriberCallBack<>(new RxApiCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult model) {
                mView.hideLoading();
                reLogin(model.getErrorCode());
                // Status 0 is success; any other value goes to loadOtherFail with the server
                // message.
                if (model.getStatus() == 0) {
                    mView.orderArrivalSuccess(model);
                } else {
                    mView.loadOtherFail(model.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.loadOtherFail(msg);
                mView.hideLoading();
            }
        }));
    }



    @Override
    protected void orderDone(Map<String, RequestBody> param) {
        mView.showOrderDispatchingView();
        // Uses the orderDone endpoint; success is reported through orderDoneSuccess.
        mRxManager.add(Api.getInstance().orderDone(param),new RxSubscriberCallBack<>(new RxApiCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult model) {
                mView.hideLoading();
                reLogin(model.getErrorCode());
                if (model.getStatus() == 0) {
                    mView.orderDoneSuccess(model);
                } else {
                    mView.loadOtherFail(model.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.loadOtherFail(msg);
                mView.hideLoading();
            }
        }));
    }
}
