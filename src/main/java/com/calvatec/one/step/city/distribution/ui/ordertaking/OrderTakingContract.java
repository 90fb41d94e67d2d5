/*
 * Defines the order-taking screen's protocol: the presenter sends requests built from maps, and
 * the view receives results through success and failure callbacks. String maps feed the order-list
 * and order-detail requests, and RequestBody maps feed order taking, status, error reports and
 * sort. In OrderTakingPresenter several requests share a failure callback. loadMoreFail receives
 * errors from loadOrder, swifeOrder and both detail requests, and getOrderStatusFail serves both
 * status and sort errors.
 */
package com.calvatec.one.step.city.distribution.ui.ordertaking;

import com.calvatec.one.step.city.distribution.base.BasePresenter;
import com.calvatec.one.step.city.distribution.base.BaseView;
import com.calvatec.one.step.city.distribution.bean.BaseRows;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;
import com.calvatec.one.step.city.distribution.bean.json.CarData;
import com.calvatec.one.step.city.distribution.bean.json.OrderData;
import com.calvatec.one.step.city.distribution.bean.json.OrderDetailsData;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public interface OrderTakingContract {
    interface View extends BaseView {

        void loadMoredSuccess(BaseRows<List<OrderData>> lists);

        void loadMoreFail(String message);

        void loadMoredAddSuccess(BaseRows<List<OrderData>> lists);

        void loadMoredAddFail(String message);

        void swifeOrderSuccess(BaseRows<List<OrderData>> lists);

        void swifeOrderFail(String message);

        /**
         * Called before a detail or sort request starts; the presenter pairs it with hideLoading
         * when that request ends.
         */
        void showLoadDetails();

        void loadOrderDetialSuccess(OrderData orderData);

        void addOrderDetialSuccess(OrderData<List<OrderDetailsData>> orderData);

        /**
         * Called before the order-taking and vehicle-list requests, which also end with
         * hideLoading.
         */
        void showOrderTakingView();

        void orderTakingSuccess(BaseResult orderTakingBack);

        void orderTakingFail(String message);

        void showLoading();

        void hideLoading();

        /**
         * Receives the vehicle list together with the order number and order_no_shangmen echoed
         * back from the request, so the view can tie the list to the order it asked about.
         */
        void getCarListSuccess(String orderNo, int order_no_shangmen, List<CarData> truck);

        void getCarListFail(String status);

        void getOrderStatusSuccess(BaseRows<Object> baseRows);

        void getOrderStatusFail(String message);

        void sendOrder_numSuccess(BaseRows<Object> baseRows);
    }

    abstract class Presenter extends BasePresenter<OrderTakingContract.View> {
        protected abstract void loadOrderAdd(Map<String, String> map);

        protected abstract void loadOrder(Map<String, String> map);

        protected abstract void swifeOrder(Map<String, String> map);

        protected abstract void loadOrderDetial(Map<String, String> map);

        protected abstract void orderTaking(Map<String, RequestBody> map);

        protected abstract void getCarList(String status, int order_no_shangmen, String truck_type);

        protected abstract void getOrderStatus(Map<String, RequestBody> map);

        protected abstract void sendError(Map<String, RequestBody> map);

        @Override
        public void onStart() {
        }

        protected abstract void sendOrder_num(Map<String, RequestBody> map);
    }
}
