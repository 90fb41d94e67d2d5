/*
 * Defines the login screen's MVP pair. The abstract presenter requests SMS codes, logs in with
 * multipart fields, fetches the latest version and loads guide lists. The view receives each
 * outcome. The presenter's onStart does nothing, so work begins only when the view calls one of
 * the request methods.
 */
package com.calvatec.one.step.city.distribution.ui.login.login;

import com.calvatec.one.step.city.distribution.base.BasePresenter;
import com.calvatec.one.step.city.distribution.base.BaseView;
import com.calvatec.one.step.city.distribution.bean.VerificationCode;
import com.calvatec.one.step.city.distribution.bean.json.LoginResponseData;
import com.calvatec.one.step.city.distribution.bean.json.OrderGuideData;
import com.calvatec.one.step.city.distribution.bean.json.VersionData;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public interface LoginContract {
    abstract class Presenter extends BasePresenter<LoginContract.View> {
        protected abstract void getCode(String mobile, String sms_type);   //验证码

        @Override
        public void onStart(){

        }

        protected abstract void login(Map<String, RequestBody> map);                    //登录
        protected abstract void getVersion(Map<String, String> map);        //获取最新版本
        protected abstract void getGuide_lists(Map<String, RequestBody> map);


    }

    interface View extends BaseView {
        void getCodeSuccess(VerificationCode object);
        void getCodeFail(String msg);
        void loginSuccess(LoginResponseData object); //登录成功
        //登录失败
        void loginFail(String msg);
        // 登录业务异常
        void loginModelFail(LoginResponseData object);
        void getVersionSuccess(VersionData object);

        void getGuideList(List<OrderGuideData> guideLists);

        void showLoading();

        void hideLoading();
    }

}
