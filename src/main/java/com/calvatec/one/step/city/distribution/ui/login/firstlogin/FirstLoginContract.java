package com.calvatec.one.step.city.distribution.ui.login.firstlogin;

import com.calvatec.one.step.city.distribution.base.BasePresenter;
import com.calvatec.one.step.city.distribution.base.BaseView;
import com.calvatec.one.step.city.distribution.bean.VerificationCode;
import com.calvatec.one.step.city.distribution.bean.json.LoginResponseData;

import java.util.Map;

import okhttp3.RequestBody;

public interface FirstLoginContract {

    /**
     * Callbacks the presenter uses to report request progress and results to the registration
     * screen.
     */
    interface View extends BaseView {

        void showLoading();

        void hideLoading();

        void getCodeSuccess(VerificationCode code);

        void getCodeFail(String msg);

        void registerSuccess(LoginResponseData data);

        void registerFail(String msg);
    }

    /**
     * onStart does nothing. Requests start only from user actions through getCode and register.
     */
    abstract class Presenter extends BasePresenter<FirstLoginContract.View> {
        @Override
        public void onStart() {
        }

        /**
         * 注册验证码
         *
         * @param mobile
         * @param key
         */
        protected abstract void getCode(String mobile, String key);

        /**
         * 注册
         *
         * @param requestBodyMap
         */
        protected abstract void register(Map<String, RequestBody> requestBodyMap);
    }
}
