/*
 * Declares the view and presenter contract for order-status actions. The presenter takes multipart
 * form maps for the dispatching, done, arrival, offer-arrival and unload requests. The view
 * receives loading toggles, a success result for each of three actions, and failure messages.
 */
package com.calvatec.one.step.city.distribution.ui.orderdetails.orderstatus;

import com.calvatec.one.step.city.distribution.base.BasePresenter;
import com.calvatec.one.step.city.distribution.base.BaseView;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;

import java.util.Map;

import okhttp3.RequestBody;

public interface OrderStatusContarct {
    interface View extends BaseView {
        void showLoading();

        void hideLoading();

        void showOrderDispatchingView();

        void orderDispatchingSuccess(BaseResult result);

        void orderDoneSuccess(BaseResult result);

        void orderArrivalSuccess(BaseResult result);

        void loadOtherFail(String message);
    }
    
    /**
     * onStart is empty here, so a subclass only has to implement the five request methods.
     */
    abstract class Presenter extends BasePresenter<View> {
        protected abstract void orderDispatching(Map<String, RequestBody> map);
        protected abstract void orderDone(Map<String, RequestBody> map);
        protected abstract void orderArrival(Map<String, RequestBody> map);
        protected abstract void done_offerArrival(Map<String, RequestBody> map);

        @Override
        public void onStart() {

        }

        protected abstract void unload(Map<String, RequestBody> map);
    }}
