/*
 * Sends order requests for the reward-posting screen through the Api singleton and forwards the
 * outcomes to the attached view. Each method hands an observable to the inherited mRxManager
 * together with an RxApiCallback. On a reply, status 0 selects a success callback and any other
 * status passes the server message to a failure callback, while transport errors pass their msg to
 * the failure side. loadOrderAdd, loadOrder, swifeOrder and getOrderStatus all call getOffer with
 * the caller's form, differing only in result type and view callback. The detail and order-taking
 * calls show a loading view first and call hideLoading on both outcomes.
 */
package com.calvatec.one.step.city.distribution.ui.postareward;

import android.util.Log;

import com.calvatec.one.step.city.distribution.api.Api;
import com.calvatec.one.step.city.distribution.base.rx.RxApiCallback;
import com.calvatec.one.step.city.distribution.base.rx.RxSubscriberCallBack;
import com.calvatec.one.step.city.distribution.bean.BaseRows;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;
import com.calvatec.one.step.city.distribution.bean.json.OrderData;
import com.calvatec.one.step.city.distribution.bean.json.OrderDetailsData;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class PostARewardPresenter extends PostARewardContract.Presenter {


    /**
     * Fetches through getOffer like loadOrder, but routes results to loadMoredAddSuccess and
     * loadMoredAddFail, so the view receives them apart from a plain load.
     */
    @Override
    public void loadOrderAdd(Map<String, RequestBody> requestBody) {

        mRxManager.add(Api.getInstance().getOffer(requestBody), new RxSubscriberCallBack<>(new RxApiCallback<BaseRows<List<OrderData>>>() {
            @Override
            public void onSuccess(BaseRows<List<OrderData>> result) {
                // reLogin is given the error code before the status check, so it sees every server
                // reply, including successful ones.
                reLogin(result.getErrorCode());
                Log.e("wowo","LoginPresenter"+result.toString());

                // Only status 0 counts as success; for any other status the server message goes to
                // the failure callback.
                if (result.getStatus() == 0) {
                    mView.loadMoredAddSuccess(result);
                } else {
                    mView.loadMoredAddFail(result.getMessage());
                }
            }

            // Reached when the request itself fails rather than returning a reply; the numeric
            // code is dropped and only msg reaches the view.
            @Override
            public void onFailure(int code, String msg) {
                mView.loadMoredAddFail(msg);
            }
        }));
    }

    @Override
    public void loadOrder(Map<String, RequestBody> requestBody) {
        mRxManager.add(Api.getInstance().getOffer(requestBody), new RxSubscriberCallBack<>(new RxApiCallback<BaseRows<List<OrderData>>>() {
            @Override
            public void onSuccess(BaseRows<List<OrderData>> result) {
                reLogin(result.getErrorCode());
                Log.e("wowo","LoginPresenter"+result.toString());

                if (result.getStatus() == 0) {
                    mView.loadMoredSuccess(result);
                } else {
                    mView.loadMoreFail(result.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.loadMoreFail(msg);
            }
        }));
    }


    /**
     * Makes the same getOffer request as loadOrder; success goes to swifeOrderSuccess, while
     * errors share loadMoreFail with loadOrder.
     */
    @Override
    public void swifeOrder(Map<String, RequestBody> requestBody) {
        mRxManager.add(Api.getInstance().getOffer(requestBody), new RxSubscriberCallBack<>(new RxApiCallback<BaseRows<List<OrderData>>>() {
            @Override
            public void onSuccess(BaseRows<List<OrderData>> result) {
                reLogin(result.getErrorCode());
                Log.e("wowo","LoginPresenter"+result.toString());
                // A NullPointerException thrown inside either view call is caught here and
                // ignored, so onSuccess returns normally.
                try {
                    if (result.getStatus() == 0) {
                        mView.swifeOrderSuccess(result);
                    } else {
                        mView.loadMoreFail(result.getMessage());
                    }
                }catch (NullPointerException i){

                }

            }

            @Override
            public void onFailure(int code, String msg) {
                mView.loadMoreFail(msg);
            }
        }));
    }

    @Override
    public void loadOrderDetial(Map<String, String> requestBody) {


        // The loading view is raised before subscribing, and both callbacks call hideLoading
        // first, so it is cleared whatever the outcome.
        mView.showLoadDetails();
        mRxManager.add(Api.getInstance().getOrderDetail(requestBody), new RxSubscriberCallBack<>(new RxApiCallback<BaseResult<OrderData<List<OrderDetailsData>>>>() {

            @Override
            public void onSuccess(BaseResult<OrderData<List<OrderDetailsData>>> result) {
                mView.hideLoading();
                reLogin(result.getErrorCode());
                Log.i("---订单详情---", result.toString());

                if (result.getStatus() == 0) {
                    // A reply with status 0 still counts as a failure unless the order's
                    // order_type equals the string "5"; otherwise the server message goes to
                    // loadMoreFail.
                    if (result.getInfo().getOrder_type().equals("5")) {
                        mView.loadOrderDetialSuccess(result.getInfo());
                    } else {
                        mView.loadMoreFail(result.getMessage());
                    }
                } else {
                    mView.loadMoreFail(result.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.hideLoading();
                mView.loadMoreFail(msg);
            }
        }));
    }

    @Override
    public void orderTaking(Map<String, RequestBody> requestBody) {
        // Shows the order-taking view before the request; the untyped BaseResult is passed whole
        // to orderTakingSuccess.
        mView.showOrderTakingView();
        mRxManager.add(Api.getInstance().orderTaking(requestBody), new RxSubscriberCallBack<>(new RxApiCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {

                mView.hideLoading();
                reLogin(result.getErrorCode());
                if (result.getStatus() == 0) {
                    mView.orderTakingSuccess(result);

                } else {
                    mView.orderTakingFail(result.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.hideLoading();
                mView.orderTakingFail(msg);
            }
        }));
    }


    @Override
    public void getOrderStatus(Map<String, RequestBody> request) {
        // Unlike the other calls, this one neither calls reLogin nor shows a loading view, and it
        // leaves the payload typed as Object.
        mRxManager.add(Api.getInstance().getOffer(request), new RxSubscriberCallBack<>(new RxApiCallback<BaseRows<Object>>() {
            @Override
            public void onSuccess(BaseRows<Object> result) {

                if (result.getStatus() == 0) {
                    mView.getOrderStatusSuccess(result);
                } else {
                    mView.getOrderStatusFail(result.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.getOrderStatusFail(msg);
            }
        }));
    }

    /**
     * Makes the same detail request as loadOrderDetial, but any order type with status 0 is passed
     * to addOrderDetialSuccess.
     */
    public void addOrderDetial(Map<String, String> requestBody) {
        mView.showLoadDetails();
        mRxManager.add(Api.getInstance().getOrderDetail(requestBody), new RxSubscriberCallBack<>(new RxApiCallback<BaseResult<OrderData<List<OrderDetailsData>>>>() {

            @Override
            public void onSuccess(BaseResult<OrderData<List<OrderDetailsData>>> result) {
                mView.hideLoading();
                reLogin(result.getErrorCode());
                Log.i("---订单详情---", result.toString());

                if (result.getStatus() == 0) {
                    mView.addOrderDetialSuccess(result.getInfo());
                } else {
                    mView.loadMoreFail(result.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.hideLoading();
                mView.loadMoreFail(msg);
            }
        }));
    }

}
