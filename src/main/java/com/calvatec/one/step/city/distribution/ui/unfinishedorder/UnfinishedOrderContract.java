/*
 * Pairs the view callbacks of the unfinished-order screen with the requests its presenter must
 * issue. A screen calls a presenter request, and the presenter answers through one of the View
 * methods. Requests take parameters either as plain strings or as RequestBody values, depending on
 * the endpoint.
 */
package com.calvatec.one.step.city.distribution.ui.unfinishedorder;

import com.calvatec.one.step.city.distribution.base.BasePresenter;
import com.calvatec.one.step.city.distribution.base.BaseView;
import com.calvatec.one.step.city.distribution.bean.BaseRows;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;
import com.calvatec.one.step.city.distribution.bean.json.OrderData;
import com.calvatec.one.step.city.distribution.bean.json.OrderDetailsData;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public interface UnfinishedOrderContract {
    /**
     * Each result callback has a failure counterpart taking a message; several requests share
     * loadOtherFail or getFail rather than a callback of their own.
     */
    interface View extends BaseView {
        void loadMoredSuccess(BaseRows<List<OrderData>> orders);
        /**
         * Receives the whole result wrapper, not just the order inside it, unlike
         * loadOrderDetialSuccess.
         */
        void loadPosition(BaseResult<OrderData<List<OrderDetailsData>>> orders);
        void loadMoreFail(String msg);

        void swifeOrderSuccess(BaseRows<List<OrderData>> orders);
        void swifeOrderFail(String msg);
        void getFail(String msg);

        /**
         * position is the index handed to getOrderDetial, returned so the view can refresh that
         * one list item.
         */
        void updateOrder(int position,OrderData orderData);

        void loadOtherFail(String msg);

        void loadOrderDetialSuccess(OrderData orderData);
        void  orderArrivalSuccess(BaseResult result);

        void showLoading();

        void hideLoading();
        void showLoadDetails();

        void showOrderDispatchingView();

        void orderDispatchingSuccess(BaseResult result);
        void orderDoneSuccess(BaseResult result);


        /**
         * type is whatever value the caller passed to getExchangeList, returned unchanged so one
         * screen can issue several list requests and tell their answers apart.
         */
        void getExchangeListSuccess(BaseRows<List<OrderData>> orderData,int type);
        void takeExchangeSuccess(BaseRows bao);
        void updateAmountSuccess(BaseRows bao);

    }

    /**
     * onStart is empty, so a presenter does no work until one of these requests is called.
     */
    abstract class Presenter extends BasePresenter<View> {
        @Override
        public void onStart() {
        }
        protected abstract void loadOrder(Map<String, String> map);

        protected abstract void swifeOrder(Map<String, String> map);

        protected abstract void getOrderDetial(Map<String, String> map,int position);

        protected abstract void loadOrderDetial(Map<String, String> map);
        protected abstract void orderArrival(Map<String, RequestBody> map);
        protected abstract void orderDispatching(Map<String, RequestBody> map);

        protected abstract void orderDone(Map<String, RequestBody> map);

        protected abstract void unload(Map<String, RequestBody> map);

        protected  abstract void uploadPhoto(Map<String, RequestBody> map);


        protected abstract void done_offerArrival(Map<String, RequestBody> map);
        protected abstract void getExchangeList(Map<String, RequestBody> map,int type);
        protected abstract void takeExchange(Map<String, RequestBody> map);
    }
}
