/*
 * Uploads a location as multipart form fields through Api and logs the server's reply. The call is
 * added to the RxManager made in the constructor, which holds the subscription. The callback logs
 * the result whether the status is zero or not, and logs the message on failure.
 */
package com.calvatec.one.step.city.distribution.service;

import android.util.Log;

import com.calvatec.one.step.city.distribution.api.Api;
import com.calvatec.one.step.city.distribution.base.rx.RxApiCallback;
import com.calvatec.one.step.city.distribution.base.rx.RxManager;
import com.calvatec.one.step.city.distribution.base.rx.RxSubscriberCallBack;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;

import java.util.Map;

import okhttp3.RequestBody;

public class BackgroundPresenter {
    public RxManager mRxManager;

    public BackgroundPresenter() {
        mRxManager = new RxManager();
    }

    /**
     * The map keys are the form field names sent with the request.
     */
    protected void uploadLocation(Map<String, RequestBody> map) {
        mRxManager.add(Api.getInstance().uploadLocation(map), new RxSubscriberCallBack<>(new RxApiCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult basesResult) {
                if (basesResult.getStatus() == 0) {
                    Log.e("WWW2", basesResult.toString());
                } else {
                    Log.e("WWW2", basesResult.toString());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.e("WWW2", msg);
            }
        }));
    }
}
