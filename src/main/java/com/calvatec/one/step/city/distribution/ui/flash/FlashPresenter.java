/*
 * Checks a login token with the server. It hands the request and its callback to mRxManager.
 * Status 0 goes to the view's success callback with the full data, and any other status goes to
 * the failure callback with the server message. A transport failure goes to loadFail.
 */
package com.calvatec.one.step.city.distribution.ui.flash;

import android.util.Log;

import com.calvatec.one.step.city.distribution.api.Api;
import com.calvatec.one.step.city.distribution.base.rx.RxApiCallback;
import com.calvatec.one.step.city.distribution.base.rx.RxSubscriberCallBack;
import com.calvatec.one.step.city.distribution.bean.json.LoginResponseData;

public class FlashPresenter extends FlashContract.Presenter {


    @Override
    protected void getInformatinByAuth(String auth) {
        mRxManager.add(Api.getInstance().getInformationByAuth(auth), new RxSubscriberCallBack<>(new RxApiCallback<LoginResponseData>() {
            @Override
            public void onSuccess(LoginResponseData data) {
                // Logs the whole response, which includes the user's data.
                Log.e("JJJ", data.toString() + "---");
                if (data.getStatus() == 0) {
                    mView.getInformatinByAuthSuccess(data);
                } else {
                    mView.getInformationByAuthFali(data.getMessage());
                }
            }

            @Override
            public void onFailure(int stateCode, String msg) {
                mView.loadFail(msg);
            }
        }));
    }
}
