/*
 * Fetches deposit records, submits deposit refunds and loads account information by auth string,
 * forwarding each outcome to mView. Each method registers an Api observable with mRxManager,
 * wrapped in an RxSubscriberCallBack whose RxApiCallback receives either the parsed response or an
 * error code and message. Every success handler first passes the server error code to reLogin and
 * then branches on status, where 0 means success. loadWallet and swifeWallet send the same
 * getDeposit request and differ only in how they treat an empty or rejected result.
 */
package com.calvatec.one.step.city.distribution.ui.orderdeposit;

import android.util.Log;

import com.calvatec.one.step.city.distribution.api.Api;
import com.calvatec.one.step.city.distribution.base.rx.RxApiCallback;
import com.calvatec.one.step.city.distribution.base.rx.RxSubscriberCallBack;
import com.calvatec.one.step.city.distribution.bean.BaseRows;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;
import com.calvatec.one.step.city.distribution.bean.json.LoginResponseData;
import com.calvatec.one.step.city.distribution.bean.json.OrderDepositData;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class OrderDepositPresenter extends OrderDepositContract.Presenter {
    /**
     * This is the load path. A zero status with an empty row list is reported through
     * loadMoreFail, not loadDepositSuccess, so the view never gets an empty result from here.
     */
    @Override
    protected void loadWallet(Map<String, String> map) {
        mRxManager.add(Api.getInstance().getDeposit(map), new RxSubscriberCallBack<>(new RxApiCallback<BaseRows<List<OrderDepositData>>>() {
            @Override
            public void onSuccess(BaseRows<List<OrderDepositData>> data) {
                // This runs before the status check, so the error code reaches reLogin whether or
                // not the request succeeded.
                reLogin(data.getErrorCode());
                if (data.getStatus() == 0) {
                    // Example: status 0 with rows [] shows the no-records message, and status 0
                    // with two rows passes the whole BaseRows to loadDepositSuccess. A non-zero
                    // status shows the same no-records message.
                    if (data.getRows().size() == 0) {
                        mView.loadMoreFail("暂时没有交易记录");

                    } else {
                        mView.loadDepositSuccess(data);
                    }
                } else {
                    mView.loadMoreFail("暂时没有交易记录");
                }
            }

            @Override
            public void onFailure(int error, String msg) {
                mView.loadMoreFail(msg);
            }
        }));


    }


    /**
     * This sends the same request as loadWallet, but a zero status goes to swifeDepositSuccess
     * even when rows is empty, so the view receives empty pages here. A non-zero status shows a
     * no-more-data message rather than the no-records one.
     */
    @Override
    protected void swifeWallet(Map<String, String> map) {
        mRxManager.add(Api.getInstance().getDeposit(map), new RxSubscriberCallBack<>(new RxApiCallback<BaseRows<List<OrderDepositData>>>() {
            @Override
            public void onSuccess(BaseRows<List<OrderDepositData>> data) {
                reLogin(data.getErrorCode());
                if (data.getStatus() == 0) {
                    mView.swifeDepositSuccess(data);
                } else {
                    mView.loadMoreFail("没有更多数据");
                }
            }

            @Override
            public void onFailure(int error, String msg) {
                mView.loadMoreFail(msg);
            }
        }));

    }

    /**
     * 退款
     */
    @Override
    protected void refund_deposit(Map<String, RequestBody> map) {
        // Both status branches pass the server message to loadRefund, so this call does not tell
        // the view whether the refund was accepted. A transport failure is routed to
        // getInformationFail instead.
        mRxManager.add(Api.getInstance().refund_deposit(map), new RxSubscriberCallBack<>(new RxApiCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult data) {
                reLogin(data.getErrorCode());
                Log.e("TTT","号"+data.toString());
                if (data.getStatus() == 0) {
                    mView.loadRefund(data.getMessage());

                } else {
                    mView.loadRefund(data.getMessage());
                }
            }

            @Override
            public void onFailure(int error, String msg) {
                mView.getInformationFail(msg);
            }
        }));
    }

    /**
     * This looks up the account by the given auth string. A non-zero status ends in
     * getInformationFail with the server message, and a transport failure ends there with the
     * callback's message.
     */
    @Override
    protected void getInformation(String auth) {
        mRxManager.add(Api.getInstance().getInformationByAuth(auth), new RxSubscriberCallBack<>(new RxApiCallback<LoginResponseData>() {
            @Override
            public void onSuccess(LoginResponseData data) {
                reLogin(data.getErrorCode());
                Log.e("TTT","号"+data.toString());
                if (data.getStatus() == 0) {
                    mView.getInformationSuccess(data);
                } else {
                    mView.getInformationFail(data.getMessage());
                }
            }

            @Override
            public void onFailure(int error, String msg) {
                mView.getInformationFail(msg);
            }
        }));
    }
}
