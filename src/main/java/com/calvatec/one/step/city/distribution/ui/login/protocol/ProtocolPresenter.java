/*
 * Fetches the protocol text through Api and passes the reply to the view, showing loading before
 * the request and hiding it on every outcome.
 */
package com.calvatec.one.step.city.distribution.ui.login.protocol;

import android.util.Log;

import com.calvatec.one.step.city.distribution.api.Api;
import com.calvatec.one.step.city.distribution.base.rx.RxApiCallback;
import com.calvatec.one.step.city.distribution.base.rx.RxSubscriberCallBack;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;

import java.util.Map;

public class ProtocolPresenter extends ProtocolContract.Presenter {

    @Override
    protected void getProtocol(Map<String, String> requsetMap) {
        mView.showLoading();
        mRxManager.add(Api.getInstance().getProtocol(requsetMap), new RxSubscriberCallBack<BaseResult<String>>(new RxApiCallback<BaseResult<String>>() {
            @Override
            public void onSuccess(BaseResult<String> bean) {
                Log.e("WWW", "ww"+bean.getInfo());
                mView.hideLoading();
                // reLogin gets the error code of every successful reply before the status is
                // checked, so it runs even when the status is 0.
                reLogin(bean.getErrorCode());
                // Status 0 passes the whole result so the view can read the HTML from getInfo; any
                // other status, and any failed request, ends in getProtocolFail.
                if (bean.getStatus() == 0) {
                    mView.getProtocoldSuccess(bean);
                } else {
                    mView.getProtocolFail(bean.getMessage());
                }


            }

            @Override
            public void onFailure(int resultState, String msg) {
                mView.hideLoading();
                mView.getProtocolFail(msg);

            }
        }));
    }


}
