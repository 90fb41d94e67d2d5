/*
 * Maps each purchase-order request onto a single Api call, registers it with mRxManager, and
 * answers through an RxApiCallback wrapped in RxSubscriberCallBack. Apart from the employee audit,
 * each success handler hands the response's error code to reLogin and then branches on status.
 * Status 0 forwards the payload to a success callback, and any other status forwards a message to
 * a fail callback. onFailure ignores the numeric code and passes only the message on. Every method
 * that shows an indicator before its Api call hides it in both callbacks.
 */
package com.calvatec.one.step.city.distribution.ui.ordercenter.orderpurchase;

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

public class OrderPurchasePresenter extends OrderPurchaseContract.Presenter {
    /**
     * Fetches a further page for pull-up loading without any indicator. The response is logged
     * before reLogin runs. Status 0 passes the whole BaseRows to loadMoredSuccess, and otherwise
     * the server's message goes to loadMoreFail.
     */
    @Override
    protected void loadOrder(Map<String, String> map) {
        mRxManager.add(Api.getInstance().getOrder(map)
                , new RxSubscriberCallBack<BaseRows<List<OrderData>>>(new RxApiCallback<BaseRows<List<OrderData>>>() {
            @Override
            public void onSuccess(BaseRows<List<OrderData>> data) {
                Log.e("wowo", "LoginPresenter" + data.toString());
                reLogin(data.getErrorCode());
                if (data.getStatus() == 0) {
                    mView.loadMoredSuccess(data);
                } else {
                    mView.loadMoreFail(data.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                //错误回调
                mView.loadMoreFail(msg);
            }
        }));
    }

    /**
     * Sends the employee audit behind showLoading, using the raw BaseRows type, so only status and
     * message are read. A transport failure also ends in showMessage, so this request has no
     * dedicated success or failure callback.
     */
    @Override
    protected void auditEmployee(Map<String, RequestBody> map) {
        mView.showLoading();
        mRxManager.add(Api.getInstance().auditEmployee(map),
                new RxSubscriberCallBack<>(new RxApiCallback<BaseRows>() {
                    @Override
                    public void onSuccess(BaseRows data) {
                        mView.hideLoading();
                        // Every reply shows its message. Audit responses are not passed to
                        // reLogin.
                        if (data.getStatus() == 0) {
                            mView.showMessage(data.getMessage());
                        } else {
                            mView.showMessage(data.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        mView.hideLoading();
                        mView.showMessage(msg);
                    }
                }));
    }

    /**
     * Refresh calls the same getOrder endpoint as loadOrder and differs only in its success
     * callback. It calls hideLoading in both callbacks without opening an indicator itself.
     */
    @Override
    protected void swifeOrder(Map<String, String> map) {
        mRxManager.add(Api.getInstance().getOrder(map)
                , new RxSubscriberCallBack<BaseRows<List<OrderData>>>(new RxApiCallback<BaseRows<List<OrderData>>>() {
            @Override
            public void onSuccess(BaseRows<List<OrderData>> data) {
                mView.hideLoading();
                Log.e("wowo", "LoginPresenter" + data.toString());
                reLogin(data.getErrorCode());

                if (data.getStatus() == 0) {
                    mView.swifeOrderSuccess(data);
                } else {
                    // A non-zero status forwards the server's own message to loadMoreFail. For
                    // example, status 2 with message m becomes loadMoreFail(m).
                    mView.loadMoreFail(data.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                //错误回调
                mView.hideLoading();
                mView.loadMoreFail(msg);
            }
        }));
    }

    /**
     * Loads one order's details behind the details indicator. Status 0 passes only the wrapper's
     * info object to loadOrderDetialSuccess. Non-zero status and transport failure both go to
     * loadOtherFail.
     */
    @Override
    protected void loadOrderDetial(Map<String, String> map) {
        mView.showLoadDetails();
        mRxManager.add(Api.getInstance().getOrderDetail(map)
                , new RxSubscriberCallBack<BaseResult<OrderData<List<OrderDetailsData>>>>(new RxApiCallback<BaseResult<OrderData<List<OrderDetailsData>>>>() {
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
            public void onFailure(int code, String msg) {
                //错误回调
                mView.hideLoading();
                mView.loadOtherFail( msg);
            }
        }));
    }

    /**
     * Confirms arrival behind the dispatching indicator. On failure it reports the message through
     * loadOtherFail first and calls hideLoading afterwards.
     */
    @Override
    protected void orderArrival(Map<String, RequestBody> map) {
        mView.showOrderDispatchingView();
        mRxManager.add(Api.getInstance().orderArrival(map),
                new RxSubscriberCallBack<>(new RxApiCallback<BaseResult>() {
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
                    public void onFailure(int code, String msg) {
                        //错误回调
                        mView.loadOtherFail(msg);
                        mView.hideLoading();
                    }
                }));
    }

    /**
     * Marks the order as in delivery with the same order of steps as orderArrival. The raw
     * BaseResult goes to orderDispatchingSuccess on status 0.
     */
    @Override
    protected void orderDispatching(Map<String, RequestBody> map) {
        mView.showOrderDispatchingView();
        mRxManager.add(Api.getInstance().orderDispatching(map),
                new RxSubscriberCallBack<>(new RxApiCallback<BaseResult>() {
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
                    public void onFailure(int code, String msg) {
                        //错误回调
                        mView.loadOtherFail(msg);
                        mView.hideLoading();
                    }
                }));
    }

    /**
     * Completes the order behind the details indicator. A non-zero status sends the server's
     * message to loadOtherFail, and a transport failure reports before hiding.
     */
    @Override
    protected void orderDone(Map<String, RequestBody> map) {
        mView.showLoadDetails();
        mRxManager.add(Api.getInstance().orderDone(map),
                new RxSubscriberCallBack<>(new RxApiCallback<BaseResult>() {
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
                    public void onFailure(int code, String msg) {
                        //错误回调
                        mView.loadOtherFail(msg);
                        mView.hideLoading();
                    }
                }));
    }

    /**
     * Loads appointment delivery times behind showLoading. Status 0 passes the rows to
     * orderTimeSuccess and then logs them. A non-zero status sends a fixed load-failed text to
     * loadOtherFail, while transport failures keep their own message.
     */
    @Override
    protected void orderTime(Map<String, String> map) {
        mView.showLoading();
        mRxManager.add(Api.getInstance().getOrderTime(map)
                , new RxSubscriberCallBack<BaseRows<List<OrderTiemData>>>(new RxApiCallback<BaseRows<List<OrderTiemData>>>() {
            @Override
            public void onSuccess(BaseRows<List<OrderTiemData>> data) {
                mView.hideLoading();
                reLogin(data.getErrorCode());
                if (data.getStatus() == 0) {
                    mView.orderTimeSuccess(data);
                    Log.e("NNNN",data.toString());
                } else {
                    mView.loadOtherFail("加载失败");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                //错误回调
                mView.hideLoading();
                mView.loadOtherFail( msg);
            }
        }));
    }
}
