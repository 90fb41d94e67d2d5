/*
 * Runs the order-taking screen's network requests and reports each outcome to the view. Every
 * method registers an Api call with mRxManager together with a callback. On a response, most
 * callbacks first pass the error code to reLogin, then treat status 0 as success and any other
 * status as a failure carrying the server message. A transport failure usually sends its message
 * to that same failure callback. Methods that show a loading view before the call hide it in both
 * outcomes, and all callbacks call mView directly.
 */
package com.calvatec.one.step.city.distribution.ui.ordertaking;

import android.util.Log;

import com.calvatec.one.step.city.distribution.Constant;
import com.calvatec.one.step.city.distribution.api.Api;
import com.calvatec.one.step.city.distribution.base.rx.RxApiCallback;
import com.calvatec.one.step.city.distribution.base.rx.RxSubscriberCallBack;
import com.calvatec.one.step.city.distribution.bean.BaseData;
import com.calvatec.one.step.city.distribution.bean.BaseRows;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;
import com.calvatec.one.step.city.distribution.bean.json.CarData;
import com.calvatec.one.step.city.distribution.bean.json.OrderData;
import com.calvatec.one.step.city.distribution.bean.json.OrderDetailsData;
import com.calvatec.one.step.city.distribution.jpush.ExampleUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class OrderTakingPresenter extends OrderTakingContract.Presenter {


    @Override
    public void loadOrderAdd(Map<String, String> map) {
        // Requests the next batch of orders. Results go to the loadMoredAdd callbacks, kept apart
        // from loadOrder's even though both use the same getOrder endpoint and map.
        mRxManager.add(Api.getInstance().getOrder(map), new RxSubscriberCallBack<BaseRows<List<OrderData>>>(new RxApiCallback<BaseRows<List<OrderData>>>() {
            @Override
            public void onSuccess(BaseRows<List<OrderData>> lists) {
                reLogin(lists.getErrorCode());
                // The whole response is logged at error level on every success.
                Log.e("wowo", "LoginPresenter" + lists.toString());
                if (lists.getStatus() == 0) {
                    mView.loadMoredAddSuccess(lists);
                } else {
                    mView.loadMoredAddFail(lists.getMessage());
                }
            }

            // A transport failure is reported to the view through loadMoredAddFail.
            @Override
            public void onFailure(int code, String msg) {
                mView.loadMoredAddFail(msg);
            }
        }));
    }

    @Override
    public void loadOrder(Map<String, String> map) {
        // Same getOrder request as loadOrderAdd, but reported through loadMoredSuccess and
        // loadMoreFail.
        mRxManager.add(Api.getInstance().getOrder(map), new RxSubscriberCallBack<BaseRows<List<OrderData>>>(new RxApiCallback<BaseRows<List<OrderData>>>() {
            @Override
            public void onSuccess(BaseRows<List<OrderData>> lists) {
                reLogin(lists.getErrorCode());
                Log.e("wowo", "LoginPresenter" + lists.toString());
                if (lists.getStatus() == 0) {
                    mView.loadMoredSuccess(lists);
                } else {
                    mView.loadMoreFail(lists.getMessage());
                }
            }

            // A transport failure is reported to the view through loadMoreFail.
            @Override
            public void onFailure(int code, String msg) {
                mView.loadMoreFail(msg);
            }
        }));
    }

    @Override
    public void swifeOrder(Map<String, String> map) {

        // A third use of getOrder. Success goes to swifeOrderSuccess, while a non-zero status and
        // a transport failure both go to loadMoreFail.
        mRxManager.add(Api.getInstance().getOrder(map), new RxSubscriberCallBack<BaseRows<List<OrderData>>>(new RxApiCallback<BaseRows<List<OrderData>>>() {
            @Override
            public void onSuccess(BaseRows<List<OrderData>> lists) {
                reLogin(lists.getErrorCode());

                Log.e("wowo", "LoginPresenter" + lists.toString());

                // A NullPointerException thrown while dispatching to the view here is caught and
                // ignored, so nothing further reaches the view for that response.
                try {
                    if (lists.getStatus() == 0) {
                        mView.swifeOrderSuccess(lists);
                    } else {
                        mView.loadMoreFail(lists.getMessage());
                    }
                } catch (NullPointerException e) {
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.loadMoreFail(msg);
            }
        }));
    }

    //加载订单详情数据
    @Override
    public void loadOrderDetial(Map<String, String> map) {
        // showLoadDetails is paired with hideLoading, which runs first in both callbacks before
        // the response is inspected.
        mView.showLoadDetails();
        mRxManager.add(Api.getInstance().getOrderDetail(map), new RxSubscriberCallBack<BaseResult<OrderData<List<OrderDetailsData>>>>(new RxApiCallback<BaseResult<OrderData<List<OrderDetailsData>>>>() {
            @Override
            public void onSuccess(BaseResult<OrderData<List<OrderDetailsData>>> orderDetailData) {
                mView.hideLoading();
                reLogin(orderDetailData.getErrorCode());
                Log.i("---订单详情---", orderDetailData.toString());
                if (orderDetailData.getStatus() == 0) {
                    // Only the info payload is forwarded; the wrapper's status and message stay in
                    // the presenter.
                    mView.loadOrderDetialSuccess(orderDetailData.getInfo());
                } else {
                    mView.loadMoreFail(orderDetailData.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.hideLoading();
                mView.loadMoreFail(msg);
            }
        }));
    }

    //上传接单信息
    @Override
    public void orderTaking(Map<String, RequestBody> map) {
        // Uploads the map. Success hands the whole BaseResult to orderTakingSuccess, and any
        // failure goes to orderTakingFail; hideLoading runs first in both cases.
        mView.showOrderTakingView();

        mRxManager.add(Api.getInstance().orderTaking(map), new RxSubscriberCallBack<BaseResult>(new RxApiCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult orderTakingBack) {
                mView.hideLoading();
                reLogin(orderTakingBack.getErrorCode());
                if (orderTakingBack.getStatus() == 0) {
                    mView.orderTakingSuccess(orderTakingBack);
                } else {
                    mView.orderTakingFail(orderTakingBack.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.hideLoading();
                mView.orderTakingFail(msg);
            }
        }));
    }

    /**
     * 获取车型信息
     *
     * @param orderNo
     */
    @Override
    protected void getCarList(String orderNo, int order_no_shangmen, String truckType) {
        mView.showOrderTakingView();
        // The form carries only auth, truck_type and version_number, each as a multipart/form-data
        // part. orderNo and order_no_shangmen are not sent; the callback captures them and passes
        // them back on success.
        Map<String, RequestBody> lMap = new HashMap<>();
        MediaType body = MediaType.parse("multipart/form-data");
        lMap.put("auth", RequestBody.create(body, Constant.getAuth()));
        lMap.put("truck_type", RequestBody.create(body, truckType));
        lMap.put("version_number", RequestBody.create(body, ExampleUtil.version_number));
        mRxManager.add(Api.getInstance().getCarList(lMap), new RxSubscriberCallBack<BaseData<List<CarData>>>(new RxApiCallback<BaseData<List<CarData>>>() {
            @Override
            public void onSuccess(BaseData<List<CarData>> lists) {
                mView.hideLoading();
                reLogin(lists.getErrorCode());
                if (lists.getStatus() == 0) {
                    mView.getCarListSuccess(orderNo, order_no_shangmen, lists.getData());
                } else {
                    // A non-zero status gives getCarListFail the error code rather than the
                    // message. A transport failure goes to orderTakingFail instead.
                    mView.getCarListFail(lists.getErrorCode());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.hideLoading();
                mView.orderTakingFail(msg);
            }
        }));
    }

    /**
     * 获取订单目前的状态
     *
     * @param map
     */
    @Override
    public void getOrderStatus(Map<String, RequestBody> map) {
        mRxManager.add(Api.getInstance().getOrderStatus(map), new RxSubscriberCallBack<BaseRows<Object>>(new RxApiCallback<BaseRows<Object>>() {
            @Override
            public void onSuccess(BaseRows<Object> baseRows) {
                // Unlike the other requests, this one shows no loading view and does not call
                // reLogin. Status 0 forwards the whole BaseRows.
                if (baseRows.getStatus() == 0) {
                    mView.getOrderStatusSuccess(baseRows);
                } else {
                    mView.getOrderStatusFail(baseRows.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.getOrderStatusFail(msg);
            }
        }));
    }

    @Override
    protected void sendError(Map<String, RequestBody> map) {
        // Sends the map to the feedback endpoint and only logs the result or the failure message;
        // the view is never called.
        mRxManager.add(Api.getInstance().insertFeedback2(map), new RxSubscriberCallBack<BaseResult>(new RxApiCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult baseResult) {
                Log.e("---acra---", "发送报告:" + baseResult);
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.e("---acra---", "发送报告:" + msg);
            }
        }));
    }

    @Override
    protected void sendOrder_num(Map<String, RequestBody> map) {
        // Uses the detail loading view. A non-zero status and a transport failure both go to
        // getOrderStatusFail, the callback getOrderStatus also uses.
        mView.showLoadDetails();
        mRxManager.add(Api.getInstance().getOrderSort(map), new RxSubscriberCallBack<BaseRows<Object>>(new RxApiCallback<BaseRows<Object>>() {
            @Override
            public void onSuccess(BaseRows<Object> baseRows) {
                mView.hideLoading();
                reLogin(baseRows.getErrorCode());
                if (baseRows.getStatus() == 0) {
                    mView.sendOrder_numSuccess(baseRows);
                } else {
                    mView.getOrderStatusFail(baseRows.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.hideLoading();
                mView.getOrderStatusFail(msg);
            }
        }));
    }

    //加载订单详情数据
    public void addOrderDetial(Map<String, String> map) {
        // Same request and flow as loadOrderDetial, except that a successful payload goes to
        // addOrderDetialSuccess. This method is public and absent from the contract, so callers
        // need the concrete OrderTakingPresenter type.
        mView.showLoadDetails();
        mRxManager.add(Api.getInstance().getOrderDetail(map), new RxSubscriberCallBack<BaseResult<OrderData<List<OrderDetailsData>>>>(new RxApiCallback<BaseResult<OrderData<List<OrderDetailsData>>>>() {
            @Override
            public void onSuccess(BaseResult<OrderData<List<OrderDetailsData>>> orderDetailData) {
                mView.hideLoading();
                reLogin(orderDetailData.getErrorCode());
                Log.i("---订单详情---", orderDetailData.toString());
                if (orderDetailData.getStatus() == 0) {
                    mView.addOrderDetialSuccess(orderDetailData.getInfo());
                } else {
                    mView.loadMoreFail(orderDetailData.getMessage());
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
