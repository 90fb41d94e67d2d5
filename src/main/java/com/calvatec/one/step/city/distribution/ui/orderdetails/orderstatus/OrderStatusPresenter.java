/*
 * Sends five order status changes to the server (dispatching, done, arrival, done_offerArrival and
 * unload) and reports each outcome to the view. Each method follows the same path. It shows the
 * dispatching view, then adds the Api observable to mRxManager with its callback wrapped in
 * RxSubscriberCallBack. A reply first hides the loading view and hands its error code to reLogin.
 * It then branches on status: 0 goes to a success callback, and any other value sends the server
 * message to loadOtherFail. Several request types share success callbacks: done_offerArrival
 * reports through orderArrivalSuccess, and unload reports through orderDispatchingSuccess.
 */
package com.calvatec.one.step.city.distribution.ui.orderdetails.orderstatus;

import com.calvatec.one.step.city.distribution.api.Api;
import com.calvatec.one.step.city.distribution.base.rx.RxApiCallback;
import com.calvatec.one.step.city.distribution.base.rx.RxSubscriberCallBack;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;

import java.util.Map;

import okhttp3.RequestBody;

public class OrderStatusPresenter extends OrderStatusContarct.Presenter{
    @Override
    protected void orderDispatching(Map<String, RequestBody> params) {
        // Shown before the request is queued. Both callbacks call hideLoading, so the indicator is
        // cleared whether the call succeeds or fails.
        mView.showOrderDispatchingView();
        // The wrapped RxApiCallback receives either a decoded BaseResult in onSuccess or a code
        // and message in onFailure.
        mRxManager.add(Api.getInstance().orderDispatching(params), new RxSubscriberCallBack<>(new RxApiCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult baseResult) {
                mView.hideLoading();
                // reLogin receives the error code before the status check, so it also runs for
                // replies whose status is 0.
                reLogin(baseResult.getErrorCode());
                // Status 0 is the only success value. Any other status, for example 1, shows the
                // server's message instead of a success callback.
                if (baseResult.getStatus() == 0) {
                    mView.orderDispatchingSuccess(baseResult);
                } else {
                    mView.loadOtherFail(baseResult.getMessage());

                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // The code argument is not used; the view only gets the message text.
                mView.loadOtherFail(msg);
                mView.hideLoading();
            }
        }));
    }

    @Override
    protected void orderDone(Map<String, RequestBody> params) {
        // Every method in this class opens with the same showOrderDispatchingView call, whatever
        // the request type.
        mView.showOrderDispatchingView();
        mRxManager.add(Api.getInstance().orderDone(params), new RxSubscriberCallBack<>(new RxApiCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult baseResult) {
                mView.hideLoading();
                reLogin(baseResult.getErrorCode());
                if (baseResult.getStatus() == 0) {
                    mView.orderDoneSuccess(baseResult);
                } else {
                    mView.loadOtherFail(baseResult.getMessage());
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
    protected void orderArrival(Map<String, RequestBody> params) {
        mView.showOrderDispatchingView();
        mRxManager.add(Api.getInstance().orderArrival(params), new RxSubscriberCallBack<>(new RxApiCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult baseResult) {
                mView.hideLoading();
                reLogin(baseResult.getErrorCode());
                if (baseResult.getStatus() == 0) {
                    mView.orderArrivalSuccess(baseResult);
                } else {
                    mView.loadOtherFail(baseResult.getMessage());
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
    protected void done_offerArrival(Map<String, RequestBody> params) {
        mView.showOrderDispatchingView();
        mRxManager.add(Api.getInstance().done_offerArrival(params), new RxSubscriberCallBack<>(new RxApiCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult baseResult) {
                mView.hideLoading();
                reLogin(baseResult.getErrorCode());
                if (baseResult.getStatus() == 0) {
                    // Reports through orderArrivalSuccess, the same view callback used by
                    // orderArrival, so the view gets identical signals from both requests.
                    mView.orderArrivalSuccess(baseResult);
                } else {
                    mView.loadOtherFail(baseResult.getMessage());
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
    protected void unload(Map<String, RequestBody> params) {
        mView.showOrderDispatchingView();
        mRxManager.add(Api.getInstance().unload(params), new RxSubscriberCallBack<>(new RxApiCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult baseResult) {
                mView.hideLoading();
                reLogin(baseResult.getErrorCode());
                if (baseResult.getStatus() == 0) {
                    // Reports through orderDispatchingSuccess, which orderDispatching also uses.
                    mView.orderDispatchingSuccess(baseResult);
                } else {
                    mView.loadOtherFail(baseResult.getMessage());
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
