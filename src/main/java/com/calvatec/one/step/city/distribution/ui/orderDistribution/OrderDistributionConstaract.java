/*
 * Declares the contract between the order distribution screen and its presenter. The presenter
 * fetches sales order logs and account information, and it reports back through the view's success
 * and failure callbacks. These View methods are the only way the presenter pushes results to the
 * screen, and BasePresenter binds the presenter to this View.
 */
package com.calvatec.one.step.city.distribution.ui.orderDistribution;

import com.calvatec.one.step.city.distribution.base.BasePresenter;
import com.calvatec.one.step.city.distribution.base.BaseView;
import com.calvatec.one.step.city.distribution.bean.BaseRows;
import com.calvatec.one.step.city.distribution.bean.json.LoginResponseData;
import com.calvatec.one.step.city.distribution.bean.json.MenberData;
import com.calvatec.one.step.city.distribution.bean.json.OrderAnnualFeeData;

import java.util.List;
import java.util.Map;

public interface OrderDistributionConstaract {

    interface View extends BaseView {
        void showLoading();

        void getSales_order_logSuccess(BaseRows<List<OrderAnnualFeeData>> data);

        void swifeGetSales_order_logSuccess(BaseRows<List<OrderAnnualFeeData>> data);

        void hideLoading();

        void onExchangeSuccess(BaseRows result);

        void loadMoreFail(String message);

        void onGetMenberSuccess(BaseRows<List<MenberData>> data);

        void onGetMenberFail(String message);

        void getInformationSuccess(LoginResponseData data);

        void getInformationFail(String message);
    }

    /**
     * onStart is left empty, so no request fires when the presenter starts; a fetch runs only when
     * a caller invokes one of the abstract methods.
     */
    abstract class Presenter extends BasePresenter<View> {
        @Override
        public void onStart() {

        }


        protected abstract void getSales_order_log(Map<String, String> map);

        protected abstract void swifeWallet(Map<String, String> map);

        protected abstract void getInformation(String auth);
    }

}
