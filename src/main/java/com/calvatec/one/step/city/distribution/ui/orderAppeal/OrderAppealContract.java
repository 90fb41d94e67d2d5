/*
 * Defines the two sides of the order-appeal screen: a presenter that takes the multipart request
 * map, and a view that shows and hides loading and receives either the server result or an error
 * message.
 */
package com.calvatec.one.step.city.distribution.ui.orderAppeal;

import com.calvatec.one.step.city.distribution.base.BasePresenter;
import com.calvatec.one.step.city.distribution.base.BaseView;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;

import java.util.Map;

import okhttp3.RequestBody;

public interface OrderAppealContract {
    abstract class Presenter extends BasePresenter<View> {
        @Override
        public void onStart() {
        }

        protected abstract void orderAppeal(Map<String, RequestBody> body);
    }

    interface View extends BaseView {
        void showLoading();

        void hideLoading();

        void orderAppealSuccess(BaseResult data);

        void orderAppealFail(String msg);
    }
}
