/*
 * Turns each unfinished-order action into a network call and routes its reply to the screen. Most
 * methods first show a loading indicator, then register the Api observable with mRxManager,
 * wrapped in an RxSubscriberCallBack around an RxApiCallback. On a reply, a status of 0 goes to
 * the matching success callback on mView, and any other status sends the server message to a
 * failure callback. A transport failure sends its message to that same failure callback. Many
 * handlers also pass the reply's error code to reLogin before looking at the status. mView and
 * mRxManager come from the base presenter.
 */
package com.calvatec.one.step.city.distribution.ui.unfinishedorder;

import android.util.Log;

import com.calvatec.one.step.city.distribution.api.Api;
import com.calvatec.one.step.city.distribution.base.rx.RxApiCallback;
import com.calvatec.one.step.city.distribution.base.rx.RxSubscriberCallBack;
import com.calvatec.one.step.city.distribution.bean.BaseRows;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;
import com.calvatec.one.step.city.distribution.bean.json.OrderData;
import com.calvatec.one.step.city.distribution.bean.json.OrderDetailsData;
import com.calvatec.one.step.city.distribution.rxbus.EventSticky;
import com.calvatec.one.step.city.distribution.rxbus.RxBus;
import com.calvatec.one.step.city.distribution.utils.ToastUtils;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class UnfinishedOrderPresenter extends UnfinishedOrderContract.Presenter  {

    /**
     * Shows no loading indicator. A reply with status 0 goes to loadMoredSuccess; for example,
     * status 1 with message "x" calls loadMoreFail("x").
     */
    @Override
    protected void loadOrder(Map<String, String> map) {
        mRxManager.add(Api.getInstance().getOrder(map),new RxSubscriberCallBack<>
                (new RxApiCallback<BaseRows<List<OrderData>>>() {
                    @Override
                    public void onSuccess(BaseRows<List<OrderData>> orders) {
                        // reLogin sees the error code on every reply, before the status is
                        // checked, so it runs even for successful replies.
                        reLogin(orders.getErrorCode());
                        if (orders.getStatus() == 0) {
                            Log.e("wowo", "LoginPresenter" + orders.toString());
                            mView.loadMoredSuccess(orders);
                        } else {
                            mView.loadMoreFail(orders.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        mView.loadMoreFail(msg);
                    }
                }));
    }

    /**
     * Uses the same getOrder request as loadOrder; only a successful status is routed differently,
     * to swifeOrderSuccess.
     */
    @Override
    protected void swifeOrder(Map<String, String> map) {
        mRxManager.add(Api.getInstance().getOrder(map),new RxSubscriberCallBack<>
                (new RxApiCallback<BaseRows<List<OrderData>>>() {
                    @Override
                    public void onSuccess(BaseRows<List<OrderData>> orders) {
                        reLogin(orders.getErrorCode());
                        Log.e("wowo", "LoginPresenter" + orders.toString());
                        try {
                            if (orders.getStatus() == 0) {
                                mView.swifeOrderSuccess(orders);
                            } else {
                                mView.loadMoreFail(orders.getMessage());
                            }
                        }catch (NullPointerException e){

                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        mView.loadMoreFail(msg);
                    }
                }));
    }


    /**
     * type is captured as a final local so the callback can hand it back unchanged with the list.
     */
    @Override
    protected void getExchangeList(Map<String, RequestBody> map,final int type) {
        mView.showLoadDetails();
        mRxManager.add(Api.getInstance().getExchangeList(map),new RxSubscriberCallBack
                <> (new RxApiCallback<BaseRows<List<OrderData>>>() {
            @Override
            public void onSuccess(BaseRows<List<OrderData>> orders) {
                // hideLoading comes first in both paths so the indicator clears whatever the
                // outcome. No reLogin call is made for this endpoint.
                mView.hideLoading();
                if (orders.getStatus() == 0) {
                    mView.getExchangeListSuccess(orders,type);
                } else {
                    mView.loadOtherFail(orders.getMessage());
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
     * A status other than 0 and a transport failure both report through getFail rather than
     * loadOtherFail.
     */
    @Override
    protected void takeExchange(Map<String, RequestBody> map) {
        mView.showLoadDetails();
        mRxManager.add(Api.getInstance().takeExchange(map),new RxSubscriberCallBack
                <> (new RxApiCallback<BaseRows>() {
            @Override
            public void onSuccess(BaseRows bao) {
                mView.hideLoading();
                if (bao.getStatus() == 0) {
                    mView.takeExchangeSuccess(bao);
                } else {
                    mView.getFail(bao.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.hideLoading();
                mView.getFail(msg);
            }
        }));
    }

    /**
     * Fetches one order's details for a row already on screen; position is carried through the
     * callback so updateOrder can replace that row.
     */
    @Override
    protected void getOrderDetial(Map<String, String> map,final int position) {
        // String.valueOf makes a missing orderNo log as "null" rather than throw.
        Log.i("---订单详情申请---", String.valueOf(map.get("orderNo")));
        mView.showLoadDetails();
        mRxManager.add(Api.getInstance().getOrderDetail(map), new RxSubscriberCallBack
                <>(new RxApiCallback<BaseResult<OrderData<List<OrderDetailsData>>>>() {
            @Override
            public void onSuccess(BaseResult<OrderData<List<OrderDetailsData>>> orders) {
                mView.hideLoading();
                reLogin(orders.getErrorCode());
                if (orders.getStatus() == 0) {
                    // Only the inner order from getInfo is passed on, not the wrapper.
                    mView.updateOrder(position,orders.getInfo());
                } else {
                    mView.loadOtherFail(orders.getMessage());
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
     * Same request as getOrderDetial, but the order goes to loadOrderDetialSuccess with no row
     * index.
     */
    @Override
    protected void loadOrderDetial(Map<String, String> map) {
        Log.i("---订单详情申请---", String.valueOf(map.get("orderNo")));
        mView.showLoadDetails();
        mRxManager.add(Api.getInstance().getOrderDetail(map), new RxSubscriberCallBack
                <>(new RxApiCallback<BaseResult<OrderData<List<OrderDetailsData>>>>() {
            @Override
            public void onSuccess(BaseResult<OrderData<List<OrderDetailsData>>> orders) {
                mView.hideLoading();
                reLogin(orders.getErrorCode());
                if (orders.getStatus() == 0) {
                    mView.loadOrderDetialSuccess(orders.getInfo());
                } else {
                    mView.loadOtherFail(orders.getMessage());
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
     * Shows the dispatching view as its indicator instead of showLoadDetails; hideLoading is still
     * what clears it.
     */
    @Override
    protected void orderArrival(Map<String, RequestBody> map) {
        mView.showOrderDispatchingView();
        mRxManager.add(Api.getInstance().orderArrival(map),new RxSubscriberCallBack
                <>(new RxApiCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult orders) {
                mView.hideLoading();
                reLogin(orders.getErrorCode());
              Log.e("EEE",orders.toString());
                if (orders.getStatus() == 0) {
                    mView.orderArrivalSuccess(orders);
                } else {
                    mView.loadOtherFail(orders.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure the message is reported before the indicator is hidden, the reverse
                // of the success path.
                mView.loadOtherFail(msg);
                mView.hideLoading();
            }
        }));
    }


    /**
     * Same flow as orderArrival against the dispatching endpoint, reporting success through
     * orderDispatchingSuccess.
     */
    @Override
    protected void orderDispatching(Map<String, RequestBody> map) {
        mView.showOrderDispatchingView();
        mRxManager.add(Api.getInstance().orderDispatching(map),new RxSubscriberCallBack
                <>(new RxApiCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult orders) {
                mView.hideLoading();
                reLogin(orders.getErrorCode());
                if (orders.getStatus() == 0) {
                    mView.orderDispatchingSuccess(orders);
                } else {
                    mView.loadOtherFail(orders.getMessage());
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
     * Status 0 calls orderDoneSuccess with the full reply.
     */
    @Override
    protected void orderDone(Map<String, RequestBody> map) {
        mView.showLoadDetails();
        mRxManager.add(Api.getInstance().orderDone(map),new RxSubscriberCallBack
                <>(new RxApiCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult orders) {
                mView.hideLoading();
                reLogin(orders.getErrorCode());
                if (orders.getStatus() == 0) {
                    mView.orderDoneSuccess(orders);
                } else {
                    mView.loadOtherFail(orders.getMessage());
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
     * Shares the orderDoneSuccess callback with orderDone, so the view handles both replies the
     * same way.
     */
    @Override
    protected void done_offerArrival(Map<String, RequestBody> map) {
        mView.showLoadDetails();
        mRxManager.add(Api.getInstance().done_offerArrival(map),new RxSubscriberCallBack
                <>(new RxApiCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult orders) {
                mView.hideLoading();
                reLogin(orders.getErrorCode());
                if (orders.getStatus() == 0) {
                    mView.orderDoneSuccess(orders);
                } else {
                    mView.loadOtherFail(orders.getMessage());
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
     * Success does not call the view at all; instead a sticky "getNewOrder" event is posted on the
     * RxBus for whichever parts of the app listen for it.
     */
    @Override
    protected void unload(Map<String, RequestBody> map) {
        mView.showLoadDetails();
        mRxManager.add(Api.getInstance().unload(map),new RxSubscriberCallBack
                <>(new RxApiCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult orders) {
                mView.hideLoading();
                reLogin(orders.getErrorCode());
                if (orders.getStatus() == 0) {
                    RxBus.getDefault().postSticky(new EventSticky("getNewOrder"));
                } else {
                    mView.loadOtherFail(orders.getMessage());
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
     * Not declared in the contract, so callers need a reference typed as this class. It shows no
     * indicator first and passes the whole reply wrapper to loadPosition.
     */
    protected void loadOrderDetial2(Map<String, String> map) {
        Log.i("---订单详情申请---", String.valueOf(map.get("orderNo")));
        mRxManager.add(Api.getInstance().getOrderDetail(map), new RxSubscriberCallBack
                <>(new RxApiCallback<BaseResult<OrderData<List<OrderDetailsData>>>>() {
            @Override
            public void onSuccess(BaseResult<OrderData<List<OrderDetailsData>>> orders) {
                mView.hideLoading();
                reLogin(orders.getErrorCode());
                if (orders.getStatus() == 0) {
                    mView.loadPosition(orders);
                } else {
                    mView.loadOtherFail(orders.getMessage());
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
     * Also outside the contract. It follows the takeExchange pattern: status 0 goes to
     * updateAmountSuccess, and any other status or failure goes to getFail, with no reLogin call.
     */
    protected void updateAmount(Map<String, RequestBody> map) {
        mView.showLoadDetails();
        mRxManager.add(Api.getInstance().updateAmount(map),new RxSubscriberCallBack
                <> (new RxApiCallback<BaseRows>() {
            @Override
            public void onSuccess(BaseRows bao) {
                mView.hideLoading();
                if (bao.getStatus() == 0) {
                    mView.updateAmountSuccess(bao);
                } else {
                    mView.getFail(bao.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.hideLoading();
                mView.getFail(msg);
            }
        }));
    }

    @Override
    protected void uploadPhoto(Map<String, RequestBody> map) {
        // Uses showLoading rather than showLoadDetails. A status of 0 shows a fixed toast, and any
        // other status or failure sends the message to loadOtherFail.
        mView.showLoading();
        mRxManager.add(Api.getInstance().uploadPhoto(map), new RxSubscriberCallBack
                <>(new RxApiCallback<BaseRows>() {
            @Override
            public void onSuccess(BaseRows orders) {
                mView.hideLoading();
                if (orders.getStatus() == 0) {
                    // The toast is the only feedback on success; the view gets no success
                    // callback.
                    ToastUtils.showToast("上传成功");
                } else {
                    mView.loadOtherFail(orders.getMessage());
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
