/*
 * Implements the order-list presenter by turning each request method into one Api call, registered
 * with mRxManager together with a callback that routes the response back to the view. Every
 * success handler passes the error code to reLogin, then treats status 0 as success and any other
 * status as a failure carrying the server message. Transport failures reach onFailure and are
 * forwarded to a failure callback. Every method except loadOrder also hides the loading indicator
 * on both outcomes.
 */
package com.calvatec.one.step.city.distribution.ui.ordercenter.orderall;

import android.util.Log;

import com.calvatec.one.step.city.distribution.api.Api;
import com.calvatec.one.step.city.distribution.base.rx.RxApiCallback;
import com.calvatec.one.step.city.distribution.base.rx.RxSubscriberCallBack;
import com.calvatec.one.step.city.distribution.bean.BaseRows;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;
import com.calvatec.one.step.city.distribution.bean.json.OrderData;
import com.calvatec.one.step.city.distribution.bean.json.OrderDetailsData;
import com.calvatec.one.step.city.distribution.bean.json.OrderTiemData;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class OrderAllPresenter extends OrderAllContract.Presenter {

    /**
     * Fetches a further page with the same getOrder call as swifeOrder, but shows and hides no
     * indicator. A success goes straight to loadMoredSuccess, and either kind of failure goes to
     * loadMoreFail.
     */
    @Override
    protected void loadOrder(Map<String, String> params) {
        mRxManager.add(Api.getInstance().getOrder(params), new RxSubscriberCallBack<>(new RxApiCallback<BaseRows<List<OrderData>>>() {
            @Override
            public void onSuccess(BaseRows<List<OrderData>> baseResult) {
                Log.e("wowo", "LoginPresenter" + baseResult.toString());
                // reLogin receives the error code before the status is checked, so it runs for
                // successes and server-side failures alike. It does not run for transport
                // failures, which are handled in onFailure.
                reLogin(baseResult.getErrorCode());
                // Status 0 is the only success value. For example, a status of 1 sends
                // getMessage() to loadMoreFail instead of passing on the list.
                if (baseResult.getStatus() == 0) {
                    ((OrderAllContract.View)mView).loadMoredSuccess(baseResult);
                } else {
                    mView.loadMoreFail(baseResult.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.loadMoreFail(msg);
            }
        }));
    }

    /**
     * Uses the same endpoint as loadOrder but delivers the result to swifeOrderSuccess. It hides
     * the loading indicator on both outcomes without showing one itself.
     */
    @Override
    protected void swifeOrder(Map<String, String> params) {
        mRxManager.add(Api.getInstance().getOrder(params), new RxSubscriberCallBack<>(new RxApiCallback<BaseRows<List<OrderData>>>() {
            @Override
            public void onSuccess(BaseRows<List<OrderData>> baseResult) {
                mView.hideLoading();
                Log.e("wowo", "LoginPresenter" + baseResult.toString());
                reLogin(baseResult.getErrorCode());
                if (baseResult.getStatus() == 0) {
                    ((OrderAllContract.View)mView).swifeOrderSuccess(baseResult);
                } else {
                    // Server-side failures here are reported through loadMoreFail, the same
                    // callback that loadOrder uses.
                    mView.loadMoreFail(baseResult.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.hideLoading();
                mView.loadMoreFail(msg);
            }
        }));
    }

    /**
     * Shows the detail indicator and requests one order. On status 0 it passes only getInfo(), the
     * OrderData payload, to the view, leaving the wrapper's status and message behind.
     */
    @Override
    protected void loadOrderDetial(Map<String, String> params) {
        mView.showLoadDetails();
        mRxManager.add(Api.getInstance().getOrderDetail(params), new RxSubscriberCallBack<>(new RxApiCallback<BaseResult<OrderData<List<OrderDetailsData>>>>() {
            @Override
            public void onSuccess(BaseResult<OrderData<List<OrderDetailsData>>> baseResult) {
                mView.hideLoading();
                reLogin(baseResult.getErrorCode());

                if (baseResult.getStatus() == 0) {
                    mView.loadOrderDetialSuccess(baseResult.getInfo());
                } else {
                    mView.loadOtherFail(baseResult.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {

                mView.hideLoading();
                mView.loadOtherFail(msg);
            }
        }));
    }

    /**
     * orderArrival, orderDispatching and orderDone each post a RequestBody map. They differ only
     * in the Api method called, the view method shown beforehand, and the success callback. On
     * status 0, each hands the whole BaseResult to the view.
     */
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

                // On transport failure the message is delivered before the indicator is hidden,
                // the reverse of the order on the success path.
                mView.loadOtherFail(msg);
                mView.hideLoading();
            }
        }));
    }

    @Override
    protected void orderDispatching(Map<String, RequestBody> params) {
        mView.showOrderDispatchingView();
        mRxManager.add(Api.getInstance().orderDispatching(params), new RxSubscriberCallBack<>(new RxApiCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult baseResult) {
                mView.hideLoading();
                reLogin(baseResult.getErrorCode());

                if (baseResult.getStatus() == 0) {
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

    @Override
    protected void orderDone(Map<String, RequestBody> params) {
        // Unlike the other two state changes, orderDone shows the detail indicator rather than the
        // dispatching view.
        mView.showLoadDetails();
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


    /**
     * Shows the general loading indicator and fetches time rows; on status 0 they are delivered to
     * orderTimeSuccess.
     */
    @Override
    protected void orderTime(Map<String, String> params) {
        mView.showLoading();
        mRxManager.add(Api.getInstance().getOrderTime(params), new RxSubscriberCallBack<>(new RxApiCallback<BaseRows<List<OrderTiemData>>>() {
            @Override
            public void onSuccess(BaseRows<List<OrderTiemData>> baseResult) {
                mView.hideLoading();
                reLogin(baseResult.getErrorCode());
                Log.e("NNNN", baseResult.toString());
                if (baseResult.getStatus() == 0) {
                    ((OrderAllContract.View)mView).orderTimeSuccess(baseResult);
                } else {
                    // A non-zero status goes to loadMoreFail, while a transport failure below goes
                    // to loadOtherFail, so the view receives the two cases through different
                    // callbacks.
                    mView.loadMoreFail(baseResult.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.e("NNNN", "msg");
                mView.hideLoading();
                mView.loadOtherFail(msg);
            }
        }));
    }

}
