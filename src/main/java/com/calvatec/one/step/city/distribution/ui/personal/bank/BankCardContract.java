/*
 * Declares the view and presenter pair for loading the user's bank card. The view shows and hides
 * loading and receives either the card result or an error message.
 */
package com.calvatec.one.step.city.distribution.ui.personal.bank;

import com.calvatec.one.step.city.distribution.base.BasePresenter;
import com.calvatec.one.step.city.distribution.base.BaseView;
import com.calvatec.one.step.city.distribution.bean.json.BankData;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;

import java.util.Map;

public interface BankCardContract {
    interface View extends BaseView {

        void showLoading();

        void hideLoading();

        void getBankSuccess(BaseResult<BankData> baseResult);

        void getBankFail(String errorMsg);
    }

    abstract class Presenter extends BasePresenter<View> {

        /**
         * Takes plain string parameters; BankCardActivity sends only the auth token.
         */
        protected abstract void getBank(Map<String, String> map);

        @Override
        public void onStart() {

        }
    }
}
