/*
 * Submits the card details through the addBank API and routes the outcome to the view. Loading is
 * shown before the request and hidden in both callbacks. A status of 0 calls addBankSuccess, which
 * closes the screen. Any other status, or a transport failure, calls addBankFail with a message,
 * leaving the screen open.
 */
package com.calvatec.one.step.city.distribution.ui.personal.changebankcard;

import com.calvatec.one.step.city.distribution.api.Api;
import com.calvatec.one.step.city.distribution.base.rx.RxApiCallback;
import com.calvatec.one.step.city.distribution.base.rx.RxSubscriberCallBack;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;

import java.util.Map;

import okhttp3.RequestBody;

public class ChangebankCardPresenter extends ChangeBankCardContract.Presenter {
    @Override
    protected void addBank(Map<String, RequestBody> map) {
        mView.showLoading();
        mRxManager.add(Api.getInstance().addBank(map), new RxSubscriberCallBack(new RxApiCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult model) {
                mView.hideLoading();
                // reLogin receives the error code before the status decides success or failure.
                reLogin(model.getErrorCode());
                if (model.getStatus() == 0) {
                    mView.addBankSuccess(model);
                } else {
                    mView.addBankFail(model.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.hideLoading();
                mView.addBankFail(msg);
            }
        }));
    }
}
