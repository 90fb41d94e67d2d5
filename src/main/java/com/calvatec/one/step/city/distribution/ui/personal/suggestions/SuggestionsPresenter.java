/*
 * Sends feedback parts to the API and reports back to the view: the loading dialog opens before
 * the request and is closed first in either callback. A response with status 0 counts as success,
 * while any other status, or a transport failure, reaches insertFail with its message.
 */
package com.calvatec.one.step.city.distribution.ui.personal.suggestions;

import com.calvatec.one.step.city.distribution.api.Api;
import com.calvatec.one.step.city.distribution.base.rx.RxApiCallback;
import com.calvatec.one.step.city.distribution.base.rx.RxSubscriberCallBack;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;

import java.util.Map;

import okhttp3.RequestBody;

public class SuggestionsPresenter extends SuggestionsContract.Presenter {

    @Override
    protected void insertFeedback(Map<String, RequestBody> params) {
        mView.showLoading();
        mRxManager.add(Api.getInstance().insertFeedback(params), new RxSubscriberCallBack<>(new RxApiCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                mView.hideLoading();
                // The error code goes to reLogin before the status branch, so reLogin sees it even
                // for responses that then report failure.
                reLogin(result.getErrorCode());
                if (result.getStatus() == 0) {
                    mView.insertSuccess(result);
                } else {
                    mView.insertFail(result.getMessage());
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                mView.hideLoading();
                mView.insertFail(msg);
            }
        }));
    }


}
