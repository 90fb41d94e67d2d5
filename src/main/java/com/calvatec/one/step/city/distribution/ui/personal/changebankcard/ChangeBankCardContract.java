/*
 * Declares the view and presenter pair for adding a bank card. The presenter takes multipart
 * parts, and the view shows and hides loading and receives either the result or an error message.
 */
package com.calvatec.one.step.city.distribution.ui.personal.changebankcard;

import com.calvatec.one.step.city.distribution.base.BasePresenter;
import com.calvatec.one.step.city.distribution.base.BaseView;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;

import java.util.Map;

import okhttp3.RequestBody;

public interface ChangeBankCardContract {
    interface View extends BaseView {
        void showLoading();

        void hideLoading();

        void addBankSuccess(BaseResult baseResult);

        void addBankFail(String errorMsg);
    }

    abstract class Presenter extends BasePresenter<View> {

        protected abstract void addBank(Map<String, RequestBody> map);

        /**
         * Left empty; work starts only when addBank is called.
         */
        @Override
        public void onStart() {

        }
    }
}
