/*
 * Defines how the wallet screen and its presenter talk to each other. The presenter exposes a
 * refresh request, a paged request and a user-info request, and reports back through the View
 * callbacks. Both list requests share one failure callback.
 */
package com.calvatec.one.step.city.distribution.ui.personal.mywallet;

import com.calvatec.one.step.city.distribution.base.BasePresenter;
import com.calvatec.one.step.city.distribution.base.BaseView;
import com.calvatec.one.step.city.distribution.bean.BaseRows;
import com.calvatec.one.step.city.distribution.bean.json.LoginResponseData;
import com.calvatec.one.step.city.distribution.bean.json.MyWalletData;

import java.util.List;
import java.util.Map;

public interface MyWalletContract {

    interface View extends BaseView {

        void showLoading();

        void hideLoading();

        void getInformationSuccess(LoginResponseData data);

        void getInformationFail(String message);

        void swifeMoredSuccess(BaseRows<List<MyWalletData>> walletData);

        void loadMoredSuccess(BaseRows<List<MyWalletData>> walletData);

        void loadMoreFail(String message);
    }

    abstract class Presenter extends BasePresenter<View> {

        /**
         * MyWalletActivity calls this on refresh with page "1", and calls loadWallet with its
         * current page number.
         */
        protected abstract void swifeWallet(Map<String,String> map);

        protected abstract void loadWallet(Map<String,String> map);

        protected abstract void getInformation(String auth);

        @Override
        public void onStart() {

        }
    }

}
