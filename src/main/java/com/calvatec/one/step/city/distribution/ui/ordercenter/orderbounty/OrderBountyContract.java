/*
 * Declares the callbacks a bounty-order view must implement and the request methods its presenter
 * must provide. These cover list refresh and paging, one order's detail, three order state
 * changes, and time data. As in the order-list contract, string maps carry query parameters, the
 * state changes take RequestBody maps, and onStart does nothing.
 */
package com.calvatec.one.step.city.distribution.ui.ordercenter.orderbounty;

import com.calvatec.one.step.city.distribution.base.BasePresenter;
import com.calvatec.one.step.city.distribution.base.BaseView;
import com.calvatec.one.step.city.distribution.bean.BaseRows;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;
import com.calvatec.one.step.city.distribution.bean.json.OrderData;
import com.calvatec.one.step.city.distribution.bean.json.OrderTiemData;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public interface OrderBountyContract {
    interface View extends BaseView {
        void swifeOrderSuccess(BaseRows<List<OrderData>> baseRows);
        void swifeOrderFail(String msg);

        /**
         * Receives the next page from loadOrder, while swifeOrderSuccess receives the refreshed
         * list; both carry the same response type.
         */
        void loadMoredSuccess(BaseRows<List<OrderData>> baseRows);

        void loadMoreFail(String msg);

        void loadOrderDetialSuccess(OrderData baseRows);

        void loadOtherFail(String msg);

        void hideLoading();

        void showLoading();

        void showLoadDetails();

        void showOrderDispatchingView();

        void orderArrivalSuccess(BaseResult baseResult);

        void orderDispatchingSuccess(BaseResult baseResult);

        void orderDoneSuccess(BaseResult baseResult);

        /**
         * Called with the time rows from orderTime only after status 0 is confirmed.
         */
        void orderTimeSuccess(BaseRows<List<OrderTiemData>> rows);

        void orderTimeFail(String str);

        void showMessage(String s);
    }

    abstract class Presenter extends BasePresenter<OrderBountyContract.View> {
        protected abstract void loadOrder(Map<String, String> params);
        protected abstract void swifeOrder(Map<String, String> params);

        protected abstract void loadOrderDetial(Map<String, String> params);

        /**
         * The three state changes take RequestBody maps, which the presenter passes unchanged to
         * the Api.
         */
        protected abstract void orderArrival(Map<String, RequestBody> params);
        protected abstract void orderDispatching(Map<String, RequestBody> params);
        protected abstract void orderDone(Map<String, RequestBody> params);


        protected abstract void orderTime(Map<String, String> params);

        /**
         * Empty, so starting this presenter sends no request on its own.
         */
        @Override
        public void onStart() {

        }
    }
}
