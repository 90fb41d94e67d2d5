/*
 * Sends the given multipart parts to the auditDispatching API and routes the outcome back to the
 * view. Loading is shown before the request and hidden in both callbacks. A status of 0 goes to
 * orderSettingSuccess, and any other outcome goes to orderSettingFail with a message.
 */
package com.calvatec.one.step.city.distribution.ui.personal.baidumappoi;

import android.util.Log;

import com.calvatec.one.step.city.distribution.api.Api;
import com.calvatec.one.step.city.distribution.base.rx.RxApiCallback;
import com.calvatec.one.step.city.distribution.base.rx.RxSubscriberCallBack;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;

import java.util.Map;

import okhttp3.RequestBody;

public class BaiduMapPresenter extends BaiduMapContract.Presenter {
    @Override
    protected void orderSetting(Map<String, RequestBody> map) {
        mView.showLoading();
        mRxManager.add(Api.getInstance().auditDispatching(map),new RxSubscriberCallBack(new RxApiCallback<BaseResult>(){
            @Override
            public void onSuccess(BaseResult model) {
                mView.hideLoading();
                // The error code goes to reLogin before the status check, so it is passed on
                // whether the status is 0 or not.
                reLogin(model.getErrorCode());
                Log.e("TTT","TT"+model.toString());
                if(model.getStatus()==0){
                    mView.orderSettingSuccess(model);
                }else{
                    mView.orderSettingFail(model.getMessage());
                }

            }

            // Transport or parsing failures land here with a message, skipping reLogin and the
            // status check.
            @Override
            public void onFailure(int code, String msg) {
                mView.hideLoading();
                mView.orderSettingFail(msg);
                Log.e("TTT",msg);
            }
        }));
    }
}
