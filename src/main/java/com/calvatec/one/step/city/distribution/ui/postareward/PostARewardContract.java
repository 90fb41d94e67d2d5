package com.calvatec.one.step.city.distribution.ui.postareward;

import com.calvatec.one.step.city.distribution.base.BasePresenter;
import com.calvatec.one.step.city.distribution.base.BaseView;
import com.calvatec.one.step.city.distribution.bean.BaseRows;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;
import com.calvatec.one.step.city.distribution.bean.json.OrderData;
import com.calvatec.one.step.city.distribution.bean.json.OrderDetailsData;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Pairs the reward-order screen with its presenter. Each presenter request reports back through
 * the matching View callbacks, as a success and a fail pair.
 */
public interface PostARewardContract {
    /**
     * Callbacks are delivered to the fragment, which keeps the list and adapter in step with them.
     */
    interface View extends BaseView {
        /**
         * Loade More
         *
         * @param orders
         */
        void loadMoredSuccess(BaseRows<List<OrderData>> orders);

        /**
         * load more onFail
         *
         * @param t
         */
        void loadMoreFail(String t);

        /**
         * hide progress dialog
         */
        void hideLoading();

        /**
         * swife order
         *
         * @param orderDetails
         */
        void swifeOrderSuccess(BaseRows<List<OrderData>> orderDetails);

        /**
         * onFail
         *
         * @param t
         */
        void swifeOrderFail(String t);

        /**
         * swise order! show loading...
         */
        void showLoading();

        /**
         * order taking success
         *
         * @param orderData
         */
        void orderTakingSuccess(BaseResult orderData);

        /**
         * onFail
         *
         * @param t
         */
        void orderTakingFail(String t);

        /**
         * show dialog
         */
        void showOrderTakingView();

        /**
         * get order status
         */
        void getOrderStatusSuccess(BaseRows<Object> rows);

        /**
         * onFali
         *
         * @param message
         */
        void getOrderStatusFail(String message);

        /**
         * show progress dialog
         */
        void showLoadDetails();

        /**
         * order detial
         */
        void loadOrderDetialSuccess(OrderData data);

        /**
         * more order
         *
         * @param data
         */
        void loadMoredAddSuccess(BaseRows<List<OrderData>> data);

        /**
         * more order onFail
         */
        void loadMoredAddFail(String message);

        /**
         * 追加数据成功
         *
         * @param data
         */
        void addOrderDetialSuccess(com.calvatec.one.step.city.distribution.bean.json.OrderData<List<OrderDetailsData>> data);
    }


    /**
     * Form fields travel as multipart RequestBody parts keyed by field name. Only loadOrderDetial
     * takes plain strings.
     */
    abstract class Presenter extends BasePresenter<View> {
        /**
         * swipe refresh
         *
         * @param refreshMap
         */
        protected abstract void swifeOrder(Map<String, RequestBody> refreshMap);

        /**
         * load more orders
         *
         * @param loadMoreMap
         */
        protected abstract void loadOrder(Map<String, RequestBody> loadMoreMap);

        /**
         * 接单操作
         *
         * @param orderTakingMap
         */
        protected abstract void orderTaking(Map<String, RequestBody> orderTakingMap);

        /**
         * get order status
         *
         * @param statusMap
         */
        protected abstract void getOrderStatus(Map<String, RequestBody> statusMap);

        /**
         * load details
         *
         * @param detialMap
         */
        protected abstract void loadOrderDetial(Map<String, String> detialMap);


        /**
         * refresh order
         *
         * @param addMaps
         */
        protected abstract void loadOrderAdd(Map<String, RequestBody> addMaps);

        /**
         * Nothing is started here. The fragment triggers every request itself.
         */
        @Override
        public void onStart() {

        }
    }


}
