/*
 * Implements the bounty-order presenter on the same pattern as the order-list presenter. Each
 * request method registers one Api call with mRxManager and routes the response back to the view.
 * Success handlers hide the indicator, pass the error code to reLogin, and treat status 0 as
 * success and any other status as a failure carrying the server message.
 */
package com.calvatec.one.step.city.distribution.ui.ordercenter.orderbounty;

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

public class OrderBountyPresenter extends OrderBountyContract.Presenter {

    /**
     * Fetches another page through getOrder and hands status-0 responses to loadMoredSuccess. It
     * hides the loading indicator on success, while its failure path only reports the message.
     */
    @Override
    protected void loadOrder(Map<String, String> params) {
        mRxManager.add(Api.getInstance().getOrder(params), new RxSubscriberCallBack<>(new RxApiCallback<BaseRows<List<OrderData>>>() {
            @Override
            public void onSuccess(BaseRows<List<OrderData>> baseResult) {
                mView.hideLoading();
                Log.e("wowo", "LoginPresenter" + baseResult.toString());
                // reLogin runs before the status check, so it sees the error code of server-side
                // failures as well as successes.
                reLogin(baseResult.getErrorCode());
                if (baseResult.getStatus() == 0) {
                    ((OrderBountyContract.View)mView).loadMoredSuccess(baseResult);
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
     * Makes the same request as loadOrder but delivers the result to swifeOrderSuccess.
     * hideLoading and reLogin run before the try block, so they happen for every response that
     * reaches onSuccess.
     */
    @Override
    protected void swifeOrder(Map<String, String> params) {
        mRxManager.add(Api.getInstance().getOrder(params), new RxSubscriberCallBack<>(new RxApiCallback<BaseRows<List<OrderData>>>() {
            @Override
            public void onSuccess(BaseRows<List<OrderData>> baseResult) {
                mView.hideLoading();
                reLogin(baseResult.getErrorCode());
                Log.e("wowo", "LoginPresenter" + baseResult.toString());
                try{
                if (baseResult.getStatus() == 0) {
                    ((OrderBountyContract.View)mView).swifeOrderSuccess(baseResult);
                } else {
                    // Server-side failures are reported through loadMoreFail, the same callback
                    // used for transport failures.
                    mView.loadMoreFail(baseResult.getMessage());
                }}catch (NullPointerException e){

                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.loadMoreFail(msg);
            }
        }));
    }

    /**
     * Shows the detail indicator and hides it on both outcomes. On status 0 only getInfo() is
     * passed to the view.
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

    @Override
    protected void orderArrival(Map<String, RequestBody> params) {

    }

    /**
     * Shows the dispatching view and posts the RequestBody map. On status 0 it passes the whole
     * BaseResult to orderDispatchingSuccess, and any other status or a transport failure sends a
     * message to loadOtherFail.
     */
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
                // On transport failure the message is delivered before the indicator is hidden.
                mView.loadOtherFail(msg);
                mView.hideLoading();
            }
        }));
    }

    @Override
    protected void orderDone(Map<String, RequestBody> params) {

    }


    /**
     * Shows the general loading indicator and fetches time rows for orderTimeSuccess.
     */
    @Override
    protected void orderTime(Map<String, String> params) {
        mView.showLoading();
        mRxManager.add(Api.getInstance().getOrderTime(params), new RxSubscriberCallBack<>(new RxApiCallback<BaseRows<List<OrderTiemData>>>() {
            @Override
            public void onSuccess(BaseRows<List<OrderTiemData>> baseResult) {
                mView.hideLoading();
                reLogin(baseResult.getErrorCode());

                if (baseResult.getStatus() == 0) {
                    ((OrderBountyContract.View)mView).orderTimeSuccess(baseResult);
                    // The response is logged only after the view has received a successful result.
                    Log.e("NNNN", baseResult.toString());
                } else {
                    // Here a non-zero status is reported through loadOtherFail, the same callback
                    // as a transport failure, whereas the order-list presenter uses loadMoreFail
                    // for this case.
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

}
