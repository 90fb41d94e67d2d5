/*
 * Sends an order problem report and turns the reply into view callbacks. The loading dialog is
 * shown before the request and hidden on both the reply and the failure path. A reply with status
 * 0 counts as success; any other status, or a failed request, reaches the view as a failure
 * message.
 */
package com.calvatec.one.step.city.distribution.ui.orderdetails.cancellationoforder;

import com.calvatec.one.step.city.distribution.api.Api;
import com.calvatec.one.step.city.distribution.base.rx.RxApiCallback;
import com.calvatec.one.step.city.distribution.base.rx.RxSubscriberCallBack;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;

import java.util.Map;

import okhttp3.RequestBody;

public class CancellationOfOrderPresenter extends CancellationOfOrderContract.Presenter {

    @Override
    protected void orderAbnormal(Map<String, RequestBody> params) {

        mView.showLoading();
        mRxManager.add(Api.getInstance().orderAbnormal(params), new RxSubscriberCallBack<BaseResult>(new RxApiCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult baseResult) {
                mView.hideLoading();
                // The error code is passed to reLogin before the status is checked, so this runs
                // on success and failure replies alike.
                reLogin(baseResult.getErrorCode());
                // For example, status 0 calls the success callback with the whole result, while
                // status 1 passes only its message to the failure callback.
                if (baseResult.getStatus() == 0) {
                    mView.getOrderAbnormallSuccess(baseResult);
                } else {

                    mView.getOrderAbnormallFail(baseResult.getMessage());
                }

            }

            // Failures outside a server reply arrive here with their own message, and the view
            // treats them the same as a rejected report.
            @Override
            public void onFailure(int status, String message) {
                mView.hideLoading();
                mView.getOrderAbnormallFail(message);
            }
        }));
    }
}
