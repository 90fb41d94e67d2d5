/*
 * Implements the login presenter by subscribing to Api calls through mRxManager and turning each
 * reply into view callbacks. A reply whose status is 0 counts as success. Any other status goes to
 * a failure callback or, for guide lists, is dropped. Login and guide-list requests call
 * showLoading before the request and hideLoading on both the success and failure paths, so the
 * view's progress dialog is closed either way.
 */
package com.calvatec.one.step.city.distribution.ui.login.login;

import android.util.Log;

import com.calvatec.one.step.city.distribution.api.Api;
import com.calvatec.one.step.city.distribution.base.rx.RxApiCallback;
import com.calvatec.one.step.city.distribution.base.rx.RxSubscriberCallBack;
import com.calvatec.one.step.city.distribution.bean.BaseRows;
import com.calvatec.one.step.city.distribution.bean.VerificationCode;
import com.calvatec.one.step.city.distribution.bean.json.LoginResponseData;
import com.calvatec.one.step.city.distribution.bean.json.OrderGuideData;
import com.calvatec.one.step.city.distribution.bean.json.VersionData;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class LoginPresenter extends LoginContract.Presenter {
    @Override
    protected void getCode(String mobile, String sms_type) {
        //  获取验证码
        mRxManager.add(Api.getInstance().getCode(mobile, sms_type), new RxSubscriberCallBack<>(new RxApiCallback<VerificationCode>() {
            @Override
            public void onSuccess(VerificationCode verificationCode) {
                // Only status 0 reaches getCodeSuccess; for example, status 1 sends the server's
                // message to getCodeFail.
                if (verificationCode.getStatus() == 0) {
                    mView.getCodeSuccess(verificationCode);
                } else {
                    mView.getCodeFail(verificationCode.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failed code request is reported through loginFail, so the view shows it the
                // same way as a failed login.
                mView.loginFail(msg);
            }
        }));
    }

    @Override
    protected void login(Map<String, RequestBody> params) {
        mView.showLoading();
        mRxManager.add(Api.getInstance().login(params), new RxSubscriberCallBack<>(new RxApiCallback<LoginResponseData>() {
            @Override
            public void onSuccess(LoginResponseData loginResponseData) {
                Log.d("一步", "onSuccess: ");
                mView.hideLoading();
                // Loading is hidden before branching, so both business outcomes leave the progress
                // dialog closed.
                if (loginResponseData.getStatus() == 0) {
                    mView.loginSuccess(loginResponseData);
                } else {
                    mView.loginModelFail(loginResponseData);
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                Log.d("一步", "onFailure: ");
                mView.loginFail(msg);
                mView.hideLoading();
            }

        }));
    }

    @Override
    protected void getVersion(Map<String, String> params) {
        mRxManager.add(Api.getInstance().getVersion(params), new RxSubscriberCallBack<>(new RxApiCallback<VersionData>() {
            @Override
            public void onSuccess(VersionData versionData) {
                // reLogin receives the reply's error code before the version data reaches the
                // view; a failed version request produces no callback.
                reLogin(versionData.getErrorCode());
                mView.getVersionSuccess(versionData);
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        }));

    }

    @Override
    protected void getGuide_lists(Map<String, RequestBody> params) {
        mView.showLoading();
        mRxManager.add(Api.getInstance().getGuide_lists(params), new RxSubscriberCallBack<>(new RxApiCallback<BaseRows<List<OrderGuideData>>>() {
            @Override
            public void onSuccess(BaseRows<List<OrderGuideData>> listBaseRows) {
                Log.d("一步", "onSuccess: ");
                mView.hideLoading();
                // A non-zero status calls nothing on the view beyond hideLoading, so the guide
                // list stays as it was.
                if (listBaseRows.getStatus() == 0) {
                    mView.getGuideList(listBaseRows.getData());
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                Log.d("一步", "onFailure: ");
                // Request failures surface through loginFail, the same callback login errors use.
                mView.loginFail(msg);
                mView.hideLoading();
            }

        }));

    }
}
