/*
 * Defines the two sides of the compensation screen. The view gets the loading toggles and result
 * callbacks, and the presenter gets three request methods: two fetch order pages and one submits a
 * claim.
 */
package com.calvatec.one.step.city.distribution.ui.applycompensation;

import com.calvatec.one.step.city.distribution.base.BasePresenter;
import com.calvatec.one.step.city.distribution.base.BaseView;
import com.calvatec.one.step.city.distribution.bean.BaseRows;
import com.calvatec.one.step.city.distribution.bean.json.OrderData;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public interface ApplyCompensationContract {
    interface View extends BaseView{
        void showLoading();
        void hideLoading();
        void swifeOrderSuccess(BaseRows<List<OrderData>> rows);
        void loadMoredSuccess(BaseRows<List<OrderData>> rows);
        void loadMoreFail(String errorMsg);
        /**
         * This sits on the view so the presenter can ask for a reload from page 1 after a claim.
         */
        void loadData(boolean isReFresh);
    }

    abstract class Presenter extends BasePresenter<View>{

        @Override
        public void onStart() {
        }

        abstract void getCompensations(Map<String,String> params);

        abstract void loadCompensations(Map<String,String> params);

        abstract void doCompensations(Map<String,RequestBody> params);
    }
}
