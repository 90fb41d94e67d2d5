/*
 * Pairs the personal-data view with its presenter: updatePersonalData sends a request, and the
 * view answers with loading toggles and one success or failure callback.
 */
package com.calvatec.one.step.city.distribution.ui.personal.personaldata;

import com.calvatec.one.step.city.distribution.base.BasePresenter;
import com.calvatec.one.step.city.distribution.base.BaseView;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;

import java.util.Map;

import okhttp3.RequestBody;

public interface PersonalDataContract {

    interface View extends BaseView{
        void showLoading();

        void hideLoading();

        void updatePersonalDataSuccess(BaseResult result);

        void updatePersonalDataFail(String msg);
    }

    abstract class Presenter extends BasePresenter<View>{

        /**
         * Nothing is requested on start; work begins only when updatePersonalData is called.
         */
        @Override
        public void onStart() {

        }

        protected abstract void updatePersonalData(Map<String,RequestBody> params);
    }
}
