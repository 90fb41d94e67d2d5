/*
 * Pairs this step's view and presenter: the presenter's upFile receives the assembled multipart
 * part map, and the view reports progress and the outcome through the loading calls and
 * upFileSuccess or upFileFail.
 */
package com.calvatec.one.step.city.distribution.ui.login.perfectpersonaldata;

import com.calvatec.one.step.city.distribution.base.BasePresenter;
import com.calvatec.one.step.city.distribution.base.BaseView;
import com.calvatec.one.step.city.distribution.bean.VerificationCode;

import java.util.Map;

import okhttp3.RequestBody;

public interface PerfectPersonalDataSecondContract {
    interface View extends BaseView {
        void showLoading();

        void hideLoading();

        void upFileSuccess(VerificationCode verificationCode);

        void upFileFail(String msg);

    }

    abstract class Presenter extends BasePresenter<View> {

        @Override
        public void onStart() {

        }

        protected abstract void upFile(Map<String, RequestBody> fileMap);


    }

}
