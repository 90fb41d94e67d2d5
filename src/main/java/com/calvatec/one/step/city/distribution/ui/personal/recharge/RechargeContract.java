/*
 * Declares the view and presenter contract for recharge and payment requests. The abstract
 * presenter defines eight request methods, each taking RequestBody values keyed by name. The view
 * offers loading toggles plus the result callbacks those requests report to.
 */
package com.calvatec.one.step.city.distribution.ui.personal.recharge;

import com.calvatec.one.step.city.distribution.base.BasePresenter;
import com.calvatec.one.step.city.distribution.base.BaseView;
import com.calvatec.one.step.city.distribution.bean.BaseRows;
import com.calvatec.one.step.city.distribution.bean.FeeAdapter;
import com.calvatec.one.step.city.distribution.bean.FenxiaoData;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;
import com.calvatec.one.step.city.distribution.bean.json.PayData;
import com.calvatec.one.step.city.distribution.bean.json.WXPayData;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public interface RechargeContract {
    interface View extends BaseView {
        void showLoading();

        void hideLoading();

        void rechargeSuccess(BaseResult result);

        /**
         * Receives the whole PayData wrapper with its WXPayData payload, not just the payload.
         */
        void paySuccess(PayData<WXPayData> data);

        void payFail(String msg);

        void rechargeFail(String msg);

        /**
         * Takes no data; the presenter calls it after several rejected replies, sometimes alone
         * and sometimes after rechargeFail.
         */
        void findAvtivity();

        void errorFee(BaseRows<List<FeeAdapter>> rows);

        /**
         * Receives the amount as the String the server reply carries, not as a number.
         */
        void deposit_config(String money);//保证金

        void getSales_configSuccess(BaseRows<List<FenxiaoData>> result);

    }

    abstract class Presenter extends BasePresenter<View> {

        /**
         * onStart is empty, so nothing is requested until the screen calls one of the methods
         * below.
         */
        @Override
        public void onStart() {

        }

        protected abstract void recharge(Map<String, RequestBody> params);

        protected abstract void pay(Map<String, RequestBody> params);

        protected abstract void getPayFeed(Map<String, RequestBody> params);

        protected abstract void payMonth(Map<String, RequestBody> params);

        protected abstract void hand_deposit(Map<String, RequestBody> params);

        protected abstract void getPayable(Map<String, RequestBody> params);//获取规定的保证金

        protected abstract void getSales_buy(Map<String, RequestBody> params);
        protected abstract void getSales_config(Map<String, RequestBody> params);

    }
}
