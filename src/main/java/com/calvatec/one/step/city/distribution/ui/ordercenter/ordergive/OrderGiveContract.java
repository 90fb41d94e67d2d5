/*
 * Declares the contract for a second order screen and its presenter. The View receives
 * loading-view switches and per-request success or failure callbacks. The abstract Presenter is
 * tied to that View through BasePresenter. Parameters arrive as ready-built maps: String values
 * for the list, detail and time requests, and RequestBody values for auditEmployee and the three
 * status changes. An implementation such as OrderGivePresenter reports results only through the
 * View methods declared here.
 */
package com.calvatec.one.step.city.distribution.ui.ordercenter.ordergive;

import com.calvatec.one.step.city.distribution.base.BasePresenter;
import com.calvatec.one.step.city.distribution.base.BaseView;
import com.calvatec.one.step.city.distribution.bean.BaseRows;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;
import com.calvatec.one.step.city.distribution.bean.json.OrderData;
import com.calvatec.one.step.city.distribution.bean.json.OrderTiemData;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public interface OrderGiveContract {
    interface View extends BaseView {
        void hideLoading();

        /**
         * Takes the full BaseRows reply, so status and message travel with the list.
         */
        void loadMoredSuccess(BaseRows<List<OrderData>> data);

        void loadMoreFail(String msg);

        void swifeOrderSuccess(BaseRows<List<OrderData>> data);

        void swifeOrderFail(String msg);

        /**
         * Gets only the OrderData from the reply's info field.
         */
        void loadOrderDetialSuccess(OrderData orderDetailData);

        /**
         * OrderGivePresenter routes detail, status-change and time failures here.
         */
        void loadOtherFail(String msg);

        void orderDispatchingSuccess(BaseResult data);

        void orderArrivalSuccess(BaseResult data);

        void orderDoneSuccess(BaseResult data);

        void showLoading();

        void showOrderDispatchingView();

        void showLoadDetails();

        void showMessage(String message);

        void orderTimeSuccess(BaseRows<List<OrderTiemData>> data);

        void orderTimeFail(String msg);
    }

    abstract static class Presenter extends BasePresenter<View> {

        protected abstract void loadOrder(Map<String, String> map);

        protected abstract void auditEmployee(Map<String, RequestBody> map);

        /**
         * Empty, so implementations need only the request methods.
         */
        @Override
        public void onStart() {

        }

        protected abstract void swifeOrder(Map<String, String> map);

        protected abstract void loadOrderDetial(Map<String, String> map);

        protected abstract void orderDispatching(Map<String, RequestBody> params);

        protected abstract void orderArrival(Map<String, RequestBody> params);

        protected abstract void orderDone(Map<String, RequestBody> params);

        protected abstract void orderTime(Map<String, String> map);
    }
}
