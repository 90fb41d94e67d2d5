/*
 * Sends a personal-data update through Api, showing loading until the reply or failure arrives. It
 * then calls updatePersonalDataSuccess when status is 0, and otherwise calls
 * updatePersonalDataFail with the server message or the transport error.
 */
package com.calvatec.one.step.city.distribution.ui.personal.personaldata;

import com.calvatec.one.step.city.distribution.api.Api;
import com.calvatec.one.step.city.distribution.base.rx.RxApiCallback;
import com.calvatec.one.step.city.distribution.base.rx.RxSubscriberCallBack;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;

import java.util.Map;

import okhttp3.RequestBody;

public class PersonalDataPresenter extends PersonalDataContract.Presenter {

    @Override
    protected void updatePersonalData(Map<String,RequestBody> params) {
        mView.showLoading();
        // The request runs asynchronously under mRxManager, so the method returns at once.
        mRxManager.add(Api.getInstance().updatePersonalData(params),new RxSubscriberCallBack<>(new RxApiCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                mView.hideLoading();
                // reLogin sees the error code of every parsed reply before the status branch.
                reLogin(result.getErrorCode());
                if(result.getStatus() == 0){
                    mView.updatePersonalDataSuccess(result);
                }else{
                    mView.updatePersonalDataFail(result.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.hideLoading();
                mView.updatePersonalDataFail(msg);
            }
        }));
    }
}
