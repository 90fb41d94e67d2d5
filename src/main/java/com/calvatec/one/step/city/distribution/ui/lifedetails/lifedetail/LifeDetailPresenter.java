/*
 * Implements the detail contract by passing each request to Api and registering the subscription
 * with mRxManager. Every call shows loading first and hides it when a response or transport
 * failure arrives. On a response it gives the error code to reLogin, then sends status 0 to the
 * success callback and any other status to a failure callback with the server message.
 */
package com.calvatec.one.step.city.distribution.ui.lifedetails.lifedetail;

import com.calvatec.one.step.city.distribution.api.Api;
import com.calvatec.one.step.city.distribution.base.rx.RxApiCallback;
import com.calvatec.one.step.city.distribution.base.rx.RxSubscriberCallBack;
import com.calvatec.one.step.city.distribution.bean.VerificationCode;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;
import com.calvatec.one.step.city.distribution.bean.json.OrderData;
import com.calvatec.one.step.city.distribution.bean.json.OrderDetailsData;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class LifeDetailPresenter extends LifeDetailContract.Presenter {
    @Override
    protected void getOrderDetail(Map<String, String> param) {
        mView.showLoading();
        mRxManager.add(Api.getInstance().getOrderDetail(param),new RxSubscriberCallBack<>(new RxApiCallback<BaseResult<OrderData<List<OrderDetailsData>>>>() {
            @Override
            public void onSuccess(BaseResult<OrderData<List<OrderDetailsData>>> model) {
                mView.hideLoading();
                // reLogin runs before the status check, so it sees every server response,
                // including rejected ones.
                reLogin(model.getErrorCode());
                // Status 0 means success; any other value is treated as a server-side failure
                // carrying a message.
                if (model.getStatus() == 0) {
                    mView.getOrderDetaileSuccess(model);
                } else {
                    mView.getOrderDetailFail(model.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.hideLoading();
                mView.getOrderDetailFail(msg);
            }
        }));
    }

    @Override
    protected void sendCode(Map<String, RequestBody> param) {
        mView.showLoading();
        mRxManager.add(Api.getInstance().sendCode(param),new RxSubscriberCallBack<>(new RxApiCallback<VerificationCode>() {
            @Override
            public void onSuccess(VerificationCode model) {
                mView.hideLoading();
                reLogin(model.getErrorCode());
                if (model.getStatus() == 0) {
                    mView.OkSendCode(model);
                } else {
                    mView.FailSendCode(model.getMessage());
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                // Transport failures of this request come back through getOrderDetailFail, not
                // FailSendCode, so a view must handle both.
                mView.getOrderDetailFail(msg);
                mView.hideLoading();
            }
        }));
    }

    @Override
    protected void snedImage(Map<String, RequestBody> param) {
        mView.showLoading();
        // The image goes to the uploadFinishPic endpoint.
        mRxManager.add(Api.getInstance().uploadFinishPic(param),new RxSubscriberCallBack<>(new RxApiCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult model) {
                mView.hideLoading();
                reLogin(model.getErrorCode());
                if (model.getStatus() == 0) {
                    mView.snedImagesuccess(model);
                } else {
                    // A server rejection of the upload is reported through FailSendCode, while a
                    // transport failure below goes through getOrderDetailFail.
                    mView.FailSendCode(model.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.getOrderDetailFail(msg);
                mView.hideLoading();
            }
        }));
    }
}
