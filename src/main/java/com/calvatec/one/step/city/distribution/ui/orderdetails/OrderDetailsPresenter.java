/*
 * Carries out the order-detail requests: loading an order's details, sending a verification code,
 * sending a pickup-point code and uploading a finish picture. Each method shows the loading
 * indicator, registers an Api call with mRxManager, and hides the indicator in both the success
 * and failure callbacks. A success callback passes the error code to reLogin and treats status 0
 * as success. Transport failures of all four calls are reported through getOrderDetailFail.
 */
package com.calvatec.one.step.city.distribution.ui.orderdetails;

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

public class OrderDetailsPresenter extends OrderDetailsContract.Presenter {
    /**
     * A rejected detail load both reports the message and calls CloseView. A transport failure
     * only reports the message and leaves the screen open.
     */
    @Override
    protected void getOrderDetail(Map<String, String> map) {
        mView.showLoading();

        mRxManager.add(Api.getInstance().getOrderDetail(map), new RxSubscriberCallBack<>(new RxApiCallback<BaseResult<OrderData<List<OrderDetailsData>>>>() {
            @Override
            public void onSuccess(BaseResult<OrderData<List<OrderDetailsData>>> data) {
                mView.hideLoading();
                reLogin(data.getErrorCode());
                if (data.getStatus() == 0) {
                    mView.getOrderDetaileSuccess(data);
                } else {
                    mView.getOrderDetailFail(data.getMessage());
                    mView.CloseView();
                }
            }

            @Override
            public void onFailure(int error, String msg) {
                mView.hideLoading();
                mView.getOrderDetailFail(msg);
            }
        }));

    }

    /**
     * 发送验证码
     */
    @Override
    protected void sendCode(Map<String, RequestBody> map) {
        mView.showLoading();

        mRxManager.add(Api.getInstance().sendCode(map), new RxSubscriberCallBack<>(new RxApiCallback<VerificationCode>() {
            @Override
            public void onSuccess(VerificationCode data) {
                mView.hideLoading();

                reLogin(data.getErrorCode());
                if (data.getStatus() == 0) {
                    mView.OkSendCode(data);
                } else {
                    mView.FailSendCode(data.getMessage());
                }
            }

            // A server rejection of the code goes to FailSendCode, while a transport failure goes
            // to getOrderDetailFail, so the view sees the two cases through different callbacks.
            @Override
            public void onFailure(int error, String msg) {
                mView.getOrderDetailFail(msg);
                mView.hideLoading();
            }
        }));
    }

    /**
     * 提货点  发送验证码
     */
    @Override
    protected void sendPointCode(Map<String, RequestBody> map) {
        mView.showLoading();

        // On success only the server message is handed to sendPointCodeSuccess. On rejection
        // FailSendCode is reused, as in sendCode.
        mRxManager.add(Api.getInstance().sendPointCode(map), new RxSubscriberCallBack<>(new RxApiCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult data) {
                mView.hideLoading();

                reLogin(data.getErrorCode());
                if (data.getStatus() == 0) {
                    mView.sendPointCodeSuccess(data.getMessage());
                } else {
                    mView.FailSendCode(data.getMessage());
                }
            }

            @Override
            public void onFailure(int error, String msg) {
                mView.getOrderDetailFail(msg);
                mView.hideLoading();
            }
        }));
    }

    /**
     * Uploads through uploadFinishPic. Success passes the whole BaseResult to snedImagesuccess,
     * and rejection also reuses FailSendCode.
     */
    @Override
    protected void snedImage(Map<String, RequestBody> map) {
        mView.showLoading();

        mRxManager.add(Api.getInstance().uploadFinishPic(map), new RxSubscriberCallBack<>(new RxApiCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult data) {
                mView.hideLoading();
                reLogin(data.getErrorCode());
                if (data.getStatus() == 0) {
                    mView.snedImagesuccess(data);
                } else {
                    mView.FailSendCode(data.getMessage());
                }
            }

            // In the failure callbacks the message is reported before the indicator is hidden,
            // which is the reverse of the order on the success path.
            @Override
            public void onFailure(int error, String msg) {
                mView.getOrderDetailFail(msg);
                mView.hideLoading();

            }
        }));
    }
}
