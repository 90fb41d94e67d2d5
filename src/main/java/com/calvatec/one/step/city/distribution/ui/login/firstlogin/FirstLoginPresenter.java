/*
 * Runs the two registration requests for FirstLoginActivity and reports back through its View
 * callbacks. Each request is added to mRxManager together with a callback. A reply with status 0
 * counts as success. Any other status, or a failure reported through onFailure, goes back as a
 * failure with a message. Only register shows and hides the loading dialog.
 */
package com.calvatec.one.step.city.distribution.ui.login.firstlogin;

import com.calvatec.one.step.city.distribution.api.Api;
import com.calvatec.one.step.city.distribution.base.rx.RxApiCallback;
import com.calvatec.one.step.city.distribution.base.rx.RxSubscriberCallBack;
import com.calvatec.one.step.city.distribution.bean.VerificationCode;
import com.calvatec.one.step.city.distribution.bean.json.LoginResponseData;

import java.util.Map;

import okhttp3.RequestBody;

public class FirstLoginPresenter extends FirstLoginContract.Presenter {

    @Override
    protected void getCode(String mobile, String key) {
        // No loading dialog: the code button's own text shows progress.
        mRxManager.add(Api.getInstance().getCodeByRegister(mobile, key), new RxSubscriberCallBack<VerificationCode>(new RxApiCallback<VerificationCode>() {
            @Override
            public void onSuccess(VerificationCode model) {
                // Status 0 means the code was sent; any other status carries the server's reason.
                if (model.getStatus() == 0) {
                    mView.getCodeSuccess(model);
                } else {
                    mView.getCodeFail(model.getMessage());
                }
            }

            // The error code is not passed on; the view receives only the message, and getCodeFail
            // also unlocks the code button.
            @Override
            public void onFailure(int code, String msg) {
                mView.getCodeFail(msg);
            }
        }));
    }

    @Override
    protected void register(Map<String, RequestBody> requestBodyMap) {
        // Both outcomes call hideLoading first, so the dialog is always dismissed.
        mView.showLoading();
        mRxManager.add(Api.getInstance().register(requestBodyMap), new RxSubscriberCallBack<LoginResponseData>(new RxApiCallback<LoginResponseData>() {
            @Override
            public void onSuccess(LoginResponseData model) {
                mView.hideLoading();
                // Same status rule as the code request: 0 succeeds and closes the screen, and
                // anything else shows the server's message.
                if (model.getStatus() == 0) {
                    mView.registerSuccess(model);
                } else {
                    mView.registerFail(model.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.hideLoading();
                mView.registerFail(msg);
            }
        }));
    }
}
