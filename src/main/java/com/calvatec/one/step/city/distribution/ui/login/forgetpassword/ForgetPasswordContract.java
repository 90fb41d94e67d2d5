/*
 * Sets out how the forgot-password screen and its presenter talk. The View receives loading
 * toggles and success or failure results for code requests and password resets. The Presenter
 * declares the two requests that produce those results, and through BasePresenter it is typed to
 * this View.
 */
package com.calvatec.one.step.city.distribution.ui.login.forgetpassword;

import com.calvatec.one.step.city.distribution.base.BasePresenter;
import com.calvatec.one.step.city.distribution.base.BaseView;
import com.calvatec.one.step.city.distribution.bean.VerificationCode;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;

import java.util.Map;

import okhttp3.RequestBody;

public interface ForgetPasswordContract {

    interface View extends BaseView {

        void showLoading();

        void hideLoading();

        void getCodeSuccess(VerificationCode code);

        void getCodeFail(String msg);

        void forgetPasswordSuccess(BaseResult code);

        void forgetPasswordFail(String msg);
    }

    abstract class Presenter extends BasePresenter<ForgetPasswordContract.View> {
        /**
         * Starting the presenter needs no work of its own.
         */
        @Override
        public void onStart() {
        }

        /**
         * 验证码加载
         *
         * @param mobile
         * @param key
         */
        protected abstract void getCode(String mobile, String key);

        /**
         * 忘记密码
         *
         * @param requestBodyMap
         */
        protected abstract void forgetPassword(Map<String, RequestBody> requestBodyMap);
    }
}
