/*
 * Defines how the annual-fee screen and its presenter talk. The activity sends page requests
 * through loadWallet and refresh requests through swifeWallet, treats loadMoredSuccess and
 * swifeMoredSuccess as their replies and loadMoreFail as the failure of either. getInformation
 * fetches account data, answered by getInformationSuccess or getInformationFail. onStart is empty
 * by default.
 */
package com.calvatec.one.step.city.distribution.ui.OrderAnnualFee;

import com.calvatec.one.step.city.distribution.base.BasePresenter;
import com.calvatec.one.step.city.distribution.base.BaseView;
import com.calvatec.one.step.city.distribution.bean.BaseRows;
import com.calvatec.one.step.city.distribution.bean.json.LoginResponseData;
import com.calvatec.one.step.city.distribution.bean.json.OrderAnnualFeeData;

import java.util.List;
import java.util.Map;

public interface OrderAnnualFeeContract {
    abstract class Presenter extends BasePresenter<View>{
        @Override
        public void onStart() {

        }
        protected abstract void loadWallet(Map<String,String> map );
        protected abstract void swifeWallet(Map<String,String> map );
        /**
         * Takes the auth string itself; the activity passes Constant.getAuth().
         */
        protected abstract void getInformation(String map);
    }
    interface View extends BaseView{
        void loadMoredSuccess(BaseRows<List<OrderAnnualFeeData>> object);
        void swifeMoredSuccess(BaseRows<List<OrderAnnualFeeData>> object);
        void loadMoreFail(String msg);
        void getInformationSuccess(LoginResponseData loginResponseData);
        void getInformationFail(String msg);
        void showLoading();
        void hideLoading();
    }
}
