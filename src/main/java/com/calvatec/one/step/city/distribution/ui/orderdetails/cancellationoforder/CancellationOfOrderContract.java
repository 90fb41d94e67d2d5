package com.calvatec.one.step.city.distribution.ui.orderdetails.cancellationoforder;

import com.calvatec.one.step.city.distribution.base.BasePresenter;
import com.calvatec.one.step.city.distribution.base.BaseView;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * Links the order-problem screen to its presenter: the presenter takes the finished multipart
 * parts and reports back through the View's loading and result callbacks.
 */
public interface CancellationOfOrderContract  {
    interface View extends BaseView {

        void getOrderAbnormallSuccess(BaseResult baseResult);

        void getOrderAbnormallFail(String message);

        void hideLoading();

        void showLoading();

    }

    abstract class Presenter extends BasePresenter<View> {

        @Override
        public void onStart() {

        }

     /**
      * The implementation receives parts keyed by the server's field names.
      */
     protected   abstract void orderAbnormal(Map<String, RequestBody> params);

    }
}
