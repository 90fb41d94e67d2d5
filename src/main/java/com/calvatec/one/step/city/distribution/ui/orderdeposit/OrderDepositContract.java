/*
 * Declares the contract for the deposit screen. The View receives list pages, refreshed lists, the
 * refreshed employee record and refund outcomes, and the abstract Presenter lists the four
 * requests that screen sends.
 */
package com.calvatec.one.step.city.distribution.ui.orderdeposit;

import com.calvatec.one.step.city.distribution.base.BasePresenter;
import com.calvatec.one.step.city.distribution.base.BaseView;
import com.calvatec.one.step.city.distribution.bean.BaseRows;
import com.calvatec.one.step.city.distribution.bean.json.LoginResponseData;
import com.calvatec.one.step.city.distribution.bean.json.OrderDepositData;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public interface OrderDepositContract {
    interface View extends BaseView {


        void showLoading();

        void hideLoading();

        void loadMoreFail(String msg);

        void loadDepositSuccess(BaseRows<List<OrderDepositData>> rows);

        void swifeDepositSuccess(BaseRows<List<OrderDepositData>> rows);

        void getInformationSuccess(LoginResponseData data);

        void getInformationFail(String msg);

        void loadRefund(String msg);
    }

    /**
     * onStart is empty, so nothing is requested until the view calls one of these methods.
     */
    abstract class Presenter extends BasePresenter<View> {
        @Override
        public void onStart() {

        }

        protected abstract void loadWallet(Map<String, String> map);

        protected abstract void swifeWallet(Map<String, String> map);

        /**
         * Takes multipart parts, unlike the plain string maps the two list requests use.
         */
        protected abstract void refund_deposit(Map<String, RequestBody> map);

        protected abstract void getInformation(String auth);
    }
}
