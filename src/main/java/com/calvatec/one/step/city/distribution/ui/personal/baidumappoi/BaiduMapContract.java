/*
 * Declares the view and presenter pair for submitting an order setting. The view shows and hides
 * loading, then gets either the full result or an error message. The presenter starts the work
 * from a map of multipart request parts.
 */
package com.calvatec.one.step.city.distribution.ui.personal.baidumappoi;

import com.calvatec.one.step.city.distribution.base.BasePresenter;
import com.calvatec.one.step.city.distribution.base.BaseView;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;

import java.util.Map;

import okhttp3.RequestBody;

public interface BaiduMapContract {
    interface View extends BaseView {
        void showLoading();

        void hideLoading();

        void orderSettingSuccess(BaseResult data);

        void orderSettingFail(String errorMsg);

    }

    /**
     * onStart is left empty, so a request begins only when orderSetting is called.
     */
    abstract class Presenter extends BasePresenter<View> {
        protected abstract void orderSetting(Map<String, RequestBody> map);

        @Override
        public void onStart() {

        }
    }
}
