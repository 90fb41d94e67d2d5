/*
 * Drives a View of OrderGiveContract from Api replies. Each method sends its map through Api,
 * wraps the reply handler in RxSubscriberCallBack and registers it with mRxManager from
 * BasePresenter. Each reply that arrives passes its error code to reLogin before the status check,
 * and status 0 selects the success callback. A non-zero status usually forwards the server's
 * message, but swifeOrder and orderTime send fixed text instead. loadOrder manages no loading
 * view, and each other method calls hideLoading on both reply paths.
 */
package com.calvatec.one.step.city.distribution.ui.ordercenter.ordergive;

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

public class OrderGivePresenter extends OrderGiveContract.Presenter {

    @Override
    protected void loadOrder(Map<String, String> map) {
        //前端页面直接把要传的参数传过来
        mRxManager.add(Api.getInstance().getOrder(map), new RxSubscriberCallBack<>(new RxApiCallback<BaseRows<List<OrderData>>>() {


            // Status 0 hands the whole reply to loadMoredSuccess; a non-zero status or an
            // onFailure both end in loadMoreFail, with no loading view involved.
            @Override
            public void onSuccess(BaseRows<List<OrderData>> data) {
                // reLogin gets the error code of every reply that arrives, whatever its status,
                // before anything else.
                reLogin(data.getErrorCode());
                // Logs the whole reply at error level.
                Log.e("wowo", "LoginPresenter" + data.toString());
                if (data.getStatus() == 0) {
                    mView.loadMoredSuccess(data);
                } else {
                    mView.loadMoreFail(data.getMessage());
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                mView.loadMoreFail(msg);
            }
        }));


    }



    /**
     * Calls the same getOrder endpoint as loadOrder; only the success callback differs,
     * swifeOrderSuccess, and hideLoading runs on both paths.
     */
    @Override
    protected void swifeOrder(Map<String, String> map) {
        mRxManager.add(Api.getInstance().getOrder(map), new RxSubscriberCallBack<>(new RxApiCallback<BaseRows<List<OrderData>>>() {


            @Override
            public void onSuccess(BaseRows<List<OrderData>> data) {
                mView.hideLoading();
                reLogin(data.getErrorCode());
                Log.e("wowo", "LoginPresenter" + data.toString());
                if (data.getStatus() == 0) {
                    mView.swifeOrderSuccess(data);
                } else {
                    // A non-zero status reports a fixed message rather than the server's, while
                    // onFailure below still forwards the message it receives.
                    mView.loadMoreFail("没有更多数据");
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                mView.hideLoading();
                mView.loadMoreFail(msg);
            }
        }));
    }

    /**
     * showLoadDetails opens the loading view and hideLoading closes it on both paths; only the
     * reply's info, an OrderData, reaches loadOrderDetialSuccess.
     */
    @Override
    protected void loadOrderDetial(Map<String, String> map) {
        mView.showLoadDetails();
        mRxManager.add(Api.getInstance().getOrderDetail(map), new RxSubscriberCallBack<>(new RxApiCallback<BaseResult<OrderData<List<OrderDetailsData>>>>() {
            @Override
            public void onSuccess(BaseResult<OrderData<List<OrderDetailsData>>> data) {
                mView.hideLoading();
                reLogin(data.getErrorCode());
                if (data.getStatus() == 0) {
                    mView.loadOrderDetialSuccess(data.getInfo());
                } else {
                    mView.loadOtherFail(data.getMessage());
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                mView.hideLoading();
                mView.loadOtherFail(msg);
            }
        }));

    }


    /**
     * orderArrival and orderDispatching open showOrderDispatchingView, send status 0 to their own
     * success callback and anything else to loadOtherFail with the server message.
     */
    @Override
    protected void orderArrival(Map<String, RequestBody> params) {
        mView.showOrderDispatchingView();
        mRxManager.add(Api.getInstance().orderArrival(params), new RxSubscriberCallBack<>(new RxApiCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult data) {
                mView.hideLoading();
                reLogin(data.getErrorCode());
                if (data.getStatus() == 0) {
                    mView.orderArrivalSuccess(data);
                } else {
                    mView.loadOtherFail(data.getMessage());
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // The message is shown before loading is hidden, the opposite order to onSuccess.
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
            public void onSuccess(BaseResult data) {
                mView.hideLoading();
                reLogin(data.getErrorCode());
                if (data.getStatus() == 0) {
                    mView.orderDispatchingSuccess(data);
                } else {
                    mView.loadOtherFail(data.getMessage());
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                mView.loadOtherFail(msg);
                mView.hideLoading();
            }
        }));
    }

    /**
     * Opens the details loading view, not the dispatching one, and closes it with hideLoading on
     * both paths.
     */
    @Override
    protected void orderDone(Map<String, RequestBody> params) {
        mView.showLoadDetails();
        mRxManager.add(Api.getInstance().orderDone(params), new RxSubscriberCallBack<>(new RxApiCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult data) {
                mView.hideLoading();
                reLogin(data.getErrorCode());
                if (data.getStatus() == 0) {
                    mView.orderDoneSuccess(data);
                } else {
                    mView.loadOtherFail(data.getMessage());
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                mView.loadOtherFail(msg);
                mView.hideLoading();
            }
        }));
    }

    /**
     * Opens the general loading view and reports every outcome through showMessage, since the View
     * declares no success callback for this request.
     */
    @Override
    protected void auditEmployee(Map<String, RequestBody> map) {

        mView.showLoading();
        mRxManager.add(Api.getInstance().auditEmployee(map), new RxSubscriberCallBack<>(new RxApiCallback<BaseRows>() {


            // Every reply shows its message, whatever its status.
            @Override
            public void onSuccess(BaseRows data) {
                mView.hideLoading();
                reLogin(data.getErrorCode());
                //审核配送员
                if (data.getStatus() == 0) {
                    mView.showMessage(data.getMessage());
                } else {
                    mView.showMessage(data.getMessage());
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                mView.hideLoading();
                mView.showMessage(msg);
            }
        }));

    }

    /**
     * Opens the general loading view; on status 0 the reply goes to orderTimeSuccess, otherwise to
     * loadOtherFail.
     */
    @Override
    protected void orderTime(Map<String, String> map) {
        mView.showLoading();
        mRxManager.add(Api.getInstance().getOrderTime(map), new RxSubscriberCallBack<>(new RxApiCallback<BaseRows<List<OrderTiemData>>>() {


            @Override
            public void onSuccess(BaseRows<List<OrderTiemData>> data) {
                mView.hideLoading();
                reLogin(data.getErrorCode());
                if (data.getStatus() == 0) {
                    mView.orderTimeSuccess(data);
                    Log.e("NNNN",data.toString());
                } else {
                    // A non-zero status reports fixed text instead of the server's message, while
                    // onFailure still forwards the message it receives.
                    mView.loadOtherFail("加载失败");
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                mView.hideLoading();
                mView.loadOtherFail(msg);
            }
        }));

    }
}
