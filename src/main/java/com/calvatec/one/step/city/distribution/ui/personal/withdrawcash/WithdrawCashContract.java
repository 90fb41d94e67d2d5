/*
 * Defines the withdrawal screen's MVP contract: the presenter offers a bank card lookup taking
 * plain string parameters and a withdrawal taking multipart parts, and the view receives loading,
 * lookup and withdrawal results. The view has no withdrawal-failure callback, so getBankFail
 * carries failures of both requests.
 */
package com.calvatec.one.step.city.distribution.ui.personal.withdrawcash;

import com.calvatec.one.step.city.distribution.base.BasePresenter;
import com.calvatec.one.step.city.distribution.base.BaseView;
import com.calvatec.one.step.city.distribution.bean.json.BankData;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;

import java.util.Map;

import okhttp3.RequestBody;

public interface WithdrawCashContract {
    interface View extends BaseView {

        void showLoading();

        void hideLoading();

        void getBankSuccess(BaseResult<BankData> result);

        void getBankFail(String msg);

        void withdrawSuccess(BaseResult result);
    }

    abstract class Presenter extends BasePresenter<View> {

        @Override
        public void onStart() {

        }

        protected abstract void withdeaw(Map<String, RequestBody> params);

        protected abstract void getBank(Map<String, String> params);

    }
}
