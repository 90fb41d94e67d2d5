/*
 * Defines the contract between an order-list view and its presenter. The View receives list pages,
 * time rows, one order's detail, the results of three order state changes, and failure messages.
 * The Presenter declares one request method for each of these operations. String maps carry
 * query-style parameters, while the three state-change calls take OkHttp RequestBody maps instead.
 */
package com.calvatec.one.step.city.distribution.ui.ordercenter.orderall;

import com.calvatec.one.step.city.distribution.base.BasePresenter;
import com.calvatec.one.step.city.distribution.base.BaseView;
import com.calvatec.one.step.city.distribution.bean.BaseRows;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;
import com.calvatec.one.step.city.distribution.bean.json.OrderData;
import com.calvatec.one.step.city.distribution.bean.json.OrderTiemData;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public interface OrderAllContract {
    interface View extends BaseView {
        /**
         * Receives a list fetched by swifeOrder; loadMoredSuccess receives the same response type
         * from loadOrder, so the two differ only in which request produced them.
         */
        void swifeOrderSuccess(BaseRows<List<OrderData>> baseRows);
        void swifeOrderFail(String msg);

        void loadMoredSuccess(BaseRows<List<OrderData>> baseRows);

        void loadMoreFail(String msg);

        void orderTimeSuccess(BaseRows<List<OrderTiemData>> baseRows);

        void orderTimeFail(String msg);

        void loadOrderDetialSuccess(OrderData baseRows);

        void loadOtherFail(String msg);

        void orderArrivalSuccess(BaseResult baseResult);

        void orderDispatchingSuccess(BaseResult baseResult);
        void orderDoneSuccess(BaseResult baseResult);

        /**
         * In the presenter, hideLoading is the single hide call used after showLoading,
         * showLoadDetails or showOrderDispatchingView.
         */
        void hideLoading();

        void showLoading();

        void showLoadDetails();
        void showOrderDispatchingView();

    }

    abstract class Presenter extends BasePresenter<View> {
        protected abstract void swifeOrder(Map<String, String> params);

        protected abstract void loadOrder(Map<String, String> params);

        protected abstract void orderTime(Map<String, String> params);


        protected abstract void loadOrderDetial(Map<String, String> params);

        /**
         * These three take RequestBody values rather than strings, and the presenter forwards each
         * map unchanged to the matching Api call.
         */
        protected abstract void orderArrival(Map<String, RequestBody> params);
        protected abstract void orderDispatching(Map<String, RequestBody> params);
        protected abstract void orderDone(Map<String, RequestBody> params);
        /**
         * Empty, so starting this presenter sends no request on its own.
         */
        @Override
        public void onStart() {

        }
    }
}
