/*
 * Declares the contract between an order screen and its presenter. The View lists the callbacks
 * the presenter uses to report list pages, refreshes, order details and time options, and the
 * outcome of dispatching, arrival and completion requests. The abstract Presenter lists the
 * requests that screen can start. Each request takes its parameters as a map, either of plain
 * strings or of multipart RequestBody parts.
 */
package com.calvatec.one.step.city.distribution.ui.ordercenter.ordertoldtruck;

import com.calvatec.one.step.city.distribution.base.BasePresenter;
import com.calvatec.one.step.city.distribution.base.BaseView;
import com.calvatec.one.step.city.distribution.bean.BaseRows;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;
import com.calvatec.one.step.city.distribution.bean.json.OrderData;
import com.calvatec.one.step.city.distribution.bean.json.OrderTiemData;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public interface OrderToldTruckContract {
    /**
     * Fail callbacks receive either a server message or a transport error message. showLoading and
     * hideLoading are the pair the presenter wraps around several requests.
     */
    interface View extends BaseView {

        void showMessage(String message);

        void swifeOrderSuccess(BaseRows<List<OrderData>> rows);

        void swifeOrderFail(String message);

        void loadMoredSuccess(BaseRows<List<OrderData>> rows);

        void loadMoreFail(String message);

        void loadOrderDetialSuccess(OrderData data);

        void loadOtherFail(String message);

        void showLoadDetails();

        void showOrderDispatchingView();

        void orderDispatchingSuccess(BaseResult result);

        void orderTimeSuccess(BaseRows<List<OrderTiemData>> result);

        void orderTimeFail(String message);

        void showLoading();

        void hideLoading();

        void orderDoneSuccess(BaseResult result);

        void orderArrivalSuccess(BaseResult result);
    }

    /**
     * onStart is left empty, so no request runs until the screen calls one of the methods below.
     */
    abstract class Presenter extends BasePresenter<View> {
        @Override
        public void onStart() {

        }

        protected abstract void loadOrder(Map<String, String> map);
        protected abstract void auditEmployee(Map<String, RequestBody> map);

        protected abstract void swifeOrder(Map<String, String> map);

        protected abstract void loadOrderDetial(Map<String, String> map);

        protected abstract void orderArrival(Map<String, RequestBody> map);

        protected abstract void orderDispatching(Map<String, RequestBody> map);

        protected abstract void orderTime(Map<String, String> map);

        protected abstract void orderDone(Map<String, RequestBody> map);
    }
}
