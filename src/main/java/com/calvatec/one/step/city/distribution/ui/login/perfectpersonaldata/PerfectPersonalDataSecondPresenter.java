/*
 * Uploads form parts and location data to the server for the second personal-data screen, and
 * turns each reply into view callbacks. Both methods give an Api request and a callback to
 * mRxManager, and a reply status of 0 counts as success. upFile wraps its request in showLoading
 * and hideLoading and reports either outcome to the view. uploadLocation shows no loading UI and
 * only logs the result.
 */
package com.calvatec.one.step.city.distribution.ui.login.perfectpersonaldata;

import android.util.Log;

import com.calvatec.one.step.city.distribution.api.Api;
import com.calvatec.one.step.city.distribution.base.rx.RxApiCallback;
import com.calvatec.one.step.city.distribution.base.rx.RxSubscriberCallBack;
import com.calvatec.one.step.city.distribution.bean.VerificationCode;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;

import java.util.Map;

import okhttp3.RequestBody;

public class PerfectPersonalDataSecondPresenter extends PerfectPersonalDataSecondContract.Presenter {

    @Override
    protected void upFile(Map<String,RequestBody> requsetBody) {
        mView.showLoading();
        mRxManager.add(Api.getInstance().upFile(requsetBody), new RxSubscriberCallBack<VerificationCode>(new RxApiCallback<VerificationCode>() {
            @Override
            public void onSuccess(VerificationCode bean) {
                mView.hideLoading();
                Log.e("TTT", bean.toString());
                // A non-zero status means the server answered but rejected the upload, so its
                // message goes to upFileFail, the same callback used when the request itself
                // fails.
                if (bean.getStatus() == 0) {
                    mView.upFileSuccess(bean);
                } else {
                    mView.upFileFail(bean.getMessage());
                }

            }

            @Override
            public void onFailure(int resultState, String msg) {
                mView.hideLoading();
                Log.e("TTT", msg);
                mView.upFileFail(msg);
            }
        }));
    }

    /**
     * No view callback is made here, so the caller gets no signal of success or failure and the
     * outcome shows only in the log.
     */
    protected void uploadLocation(Map<String, RequestBody> requsetBody) {
        mRxManager.add(Api.getInstance().uploadLocation(requsetBody), new RxSubscriberCallBack<BaseResult>(new RxApiCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult bean) {
                if (bean.getStatus() == 0) {
                    Log.e("WWW2",bean.toString());

                } else {
                    Log.e("WWW2",bean.toString());

                }

            }

            @Override
            public void onFailure(int resultState, String msg) {
                Log.e("WWW2",msg);

            }
        }));
    }
}
