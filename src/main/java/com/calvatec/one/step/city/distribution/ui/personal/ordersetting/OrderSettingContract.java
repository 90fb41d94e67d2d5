/*
 * Declares the presenter and view contract for the order-setting screen. The presenter takes
 * multipart form maps for saving settings and for updating personal data, and its onStart does
 * nothing. The view receives save and update results, loading toggles, failure messages and the
 * fetched truck type list.
 */
package com.calvatec.one.step.city.distribution.ui.personal.ordersetting;

import com.calvatec.one.step.city.distribution.base.BasePresenter;
import com.calvatec.one.step.city.distribution.base.BaseView;
import com.calvatec.one.step.city.distribution.bean.TruckTypeBean;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public interface OrderSettingContract {

    abstract class Presenter extends BasePresenter<View> {
        @Override
        public void onStart() {
        }

        protected abstract void orderSetting(Map<String, RequestBody> body);

        protected abstract void updatePersonalData(Map<String, RequestBody> body);

    }

    interface View extends BaseView {
        void orderSettingSuccess(BaseResult result);

        void showLoading();

        void hideLoading();

        void orderSettingFail(String message);

        void updatePersonalDataSuccess(BaseResult result);

        void getListTuckType(List<TruckTypeBean> result);
    }

}
