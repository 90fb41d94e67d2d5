/*
 * Implements each request of the order screen's contract the same way: it takes an observable from
 * the Api singleton and registers it with mRxManager together with a callback that turns the reply
 * into a View call. On success, a status of 0 selects the matching success callback, and any other
 * status forwards the server message to a fail callback. A transport failure forwards its own
 * message. Most methods show a loading view before the call and call hideLoading in both outcomes.
 * All but auditEmployee pass the reply's error code to reLogin before branching.
 */
package com.calvatec.one.step.city.distribution.ui.ordercenter.ordertoldtruck;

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

public class OrderToldTruckPrsenter extends OrderToldTruckContract.Presenter {

    @Override
    protected void loadOrder(Map<String, String> map) {

        // Appends a page. The map is passed through unchanged, so page and size come from the
        // caller, and no loading view is shown or hidden here.
        mRxManager.add(
                Api.getInstance().getOrder(map),
                new RxSubscriberCallBack<BaseRows<List<OrderData>>>(new RxApiCallback<BaseRows<List<OrderData>>>() {
                    @Override
                    public void onSuccess(BaseRows<List<OrderData>> result) {
                        Log.e("wowo", "LoginPresenter" + result.toString());
                        // reLogin runs before the status check, so it sees the error code whatever
                        // the status turns out to be.
                        reLogin(result.getErrorCode());
                        if (result.getStatus() == 0) {
                            mView.loadMoredSuccess(result);
                        } else {
                            mView.loadMoreFail(result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        // loadOrder shows no loading view, so a failure only reports the message.
                        mView.loadMoreFail(msg);

                    }
                })
        );
    }

    @Override
    protected void auditEmployee(Map<String, RequestBody> map) {
        mView.showLoading();
        // Both status branches show the server message, so the screen reports an accepted and a
        // rejected audit the same way. reLogin is not called for this request.
        mRxManager.add(
                Api.getInstance().auditEmployee(map),
                new RxSubscriberCallBack<BaseRows>(new RxApiCallback<BaseRows>() {
                    @Override
                    public void onSuccess(BaseRows result) {
                        mView.hideLoading();
                        if (result.getStatus() == 0) {
                            mView.showMessage(result.getMessage());
                        } else {
                            mView.showMessage(result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        mView.hideLoading();
                        mView.showMessage(msg);
                    }
                })
        );
    }

    @Override
    protected void swifeOrder(Map<String, String> map) {

        // Uses the same getOrder endpoint as loadOrder, and only the success callback differs, so
        // the caller's map decides which page is fetched. A failed refresh goes to loadMoreFail,
        // not swifeOrderFail, so both kinds of list failure reach the view through one callback.
        mRxManager.add(
                Api.getInstance().getOrder(map),
                new RxSubscriberCallBack<BaseRows<List<OrderData>>>(new RxApiCallback<BaseRows<List<OrderData>>>() {
                    @Override
                    public void onSuccess(BaseRows<List<OrderData>> result) {
                        mView.hideLoading();
                        Log.e("wowo", "LoginPresenter" + result.toString());
                        reLogin(result.getErrorCode());
                        if (result.getStatus() == 0) {
                            mView.swifeOrderSuccess(result);
                        } else {
                            mView.loadMoreFail(result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        mView.hideLoading();
                        mView.loadMoreFail(msg);
                    }
                })
        );

    }

    @Override
    protected void loadOrderDetial(Map<String, String> map) {
        // showLoadDetails is called before the request, and hideLoading is called on both
        // outcomes.
        mView.showLoadDetails();
        mRxManager.add(
                Api.getInstance().getOrderDetail(map),
                new RxSubscriberCallBack<BaseResult<OrderData<List<OrderDetailsData>>>>(new RxApiCallback<BaseResult<OrderData<List<OrderDetailsData>>>>() {
                    @Override
                    public void onSuccess(BaseResult<OrderData<List<OrderDetailsData>>> result) {
                        mView.hideLoading();
                        reLogin(result.getErrorCode());
                        if (result.getStatus() == 0) {
                            // Only getInfo() is handed on, to a view callback that takes a raw
                            // OrderData.
                            mView.loadOrderDetialSuccess(result.getInfo());
                        } else {
                            mView.loadOtherFail(result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        mView.hideLoading();
                        mView.loadOtherFail(msg);
                    }
                })
        );
    }

    @Override
    protected void orderArrival(Map<String, RequestBody> map) {
        // Shares showOrderDispatchingView and the loadOtherFail path with orderDispatching; only
        // the endpoint and the success callback differ.
        mView.showOrderDispatchingView();
        mRxManager.add(
                Api.getInstance().orderArrival(map),
                new RxSubscriberCallBack<BaseResult>(new RxApiCallback<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        mView.hideLoading();
                        reLogin(result.getErrorCode());
                        if (result.getStatus() == 0) {
                            mView.orderArrivalSuccess(result);
                        } else {
                            mView.loadOtherFail(result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        // The error is reported before hideLoading, the reverse of the order in
                        // the success path.
                        mView.loadOtherFail(msg);
                        mView.hideLoading();
                    }
                })
        );
    }

    @Override
    protected void orderDispatching(Map<String, RequestBody> map) {
        // The caller builds the multipart parts, as for orderArrival and orderDone; this method
        // adds nothing to the map.
        mView.showOrderDispatchingView();
        mRxManager.add(
                Api.getInstance().orderDispatching(map),
                new RxSubscriberCallBack<BaseResult>(new RxApiCallback<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        mView.hideLoading();
                        reLogin(result.getErrorCode());
                        if (result.getStatus() == 0) {
                            mView.orderDispatchingSuccess(result);
                        } else {
                            mView.loadOtherFail(result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        mView.loadOtherFail(msg);
                        mView.hideLoading();
                    }
                })
        );
    }

    @Override
    protected void orderDone(Map<String, RequestBody> map) {
        // Makes the same pre-request call as loadOrderDetial rather than showOrderDispatchingView.
        mView.showLoadDetails();
        mRxManager.add(
                Api.getInstance().orderDone(map),
                new RxSubscriberCallBack<BaseResult>(new RxApiCallback<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        mView.hideLoading();
                        reLogin(result.getErrorCode());
                        if (result.getStatus() == 0) {
                            mView.orderDoneSuccess(result);
                        } else {
                            mView.loadOtherFail(result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        mView.loadOtherFail(msg);
                        mView.hideLoading();
                    }
                })
        );
    }

    @Override
    protected void orderTime(Map<String, String> map) {
        // Wrapped in showLoading and hideLoading, like auditEmployee.
        mView.showLoading();
        mRxManager.add(
                Api.getInstance().getOrderTime(map),
                new RxSubscriberCallBack<BaseRows<List<OrderTiemData>>>(new RxApiCallback<BaseRows<List<OrderTiemData>>>() {
                    @Override
                    public void onSuccess(BaseRows<List<OrderTiemData>> result) {
                        mView.hideLoading();
                        reLogin(result.getErrorCode());
                        if (result.getStatus() == 0) {
                            mView.orderTimeSuccess(result);
                            Log.e("NNNN", result.toString());
                        } else {
                            // A non-zero status shows a fixed message instead of
                            // result.getMessage(), unlike every other request in this class.
                            mView.loadOtherFail("加载失败");
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        mView.hideLoading();
                        mView.loadOtherFail(msg);
                    }
                })
        );
    }


}
