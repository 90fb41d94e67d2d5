/*
 * Sends the code request and the password reset through Api, registers each call with mRxManager,
 * and passes the results to the view's callbacks. A response with status 0 counts as success. Any
 * other status sends the server's message to the failure callback, and so does a transport failure
 * with its own message. Only the reset request shows a loading dialog, and it is hidden on both
 * outcomes before the result is delivered.
 */
package com.calvatec.one.step.city.distribution.ui.login.forgetpassword;

import android.util.Log;

import com.calvatec.one.step.city.distribution.api.Api;
import com.calvatec.one.step.city.distribution.base.rx.RxApiCallback;
import com.calvatec.one.step.city.distribution.base.rx.RxSubscriberCallBack;
import com.calvatec.one.step.city.distribution.bean.VerificationCode;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;

import java.util.Map;

import okhttp3.RequestBody;

public class ForgetPasswordPresenter extends ForgetPasswordContract.Presenter {

    @Override
    protected void getCode(String mobile, String key) {
        mRxManager.add(Api.getInstance().getCodeByRegister(mobile, key), new RxSubscriberCallBack<VerificationCode>(new RxApiCallback<VerificationCode>() {
            @Override
            public void onSuccess(VerificationCode model) {
                // Logs the whole response at error level under the tag TTT.
                Log.e("TTT", model.toString());
                if (model.getStatus() == 0) {
                    mView.getCodeSuccess(model);
                } else {
                    mView.getCodeFail(model.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.getCodeFail(msg);
            }
        }));
    }

    @Override
    protected void forgetPassword(Map<String, RequestBody> requestBodyMap) {
        // Loading is shown before the call is registered, and both callbacks below hide it first,
        // so the dialog is closed whichever way the request ends.
        mView.showLoading();
        mRxManager.add(Api.getInstance().forgetPassword(requestBodyMap), new RxSubscriberCallBack<BaseResult>(new RxApiCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult model) {
                mView.hideLoading();
                if (model.getStatus() == 0) {
                    mView.forgetPasswordSuccess(model);
                } else {
                    mView.forgetPasswordFail(model.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.hideLoading();
                mView.forgetPasswordFail(msg);
            }
        }));
    }
}
