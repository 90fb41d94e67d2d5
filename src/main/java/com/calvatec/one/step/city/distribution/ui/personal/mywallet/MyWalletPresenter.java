/*
 * Fetches wallet bill records and the user's account information from the API, then passes each
 * outcome to the view. loadWallet and swifeWallet both request getBill with the caller's parameter
 * map. They differ only in which view method receives a successful page and in the message shown
 * when the status is nonzero. getInformation requests account data by an auth string. Every
 * callback first passes the response's error code to reLogin and then treats status 0 as success,
 * and every request is registered with mRxManager together with its callback.
 */
package com.calvatec.one.step.city.distribution.ui.personal.mywallet;

import android.util.Log;

import com.calvatec.one.step.city.distribution.api.Api;
import com.calvatec.one.step.city.distribution.base.rx.RxApiCallback;
import com.calvatec.one.step.city.distribution.base.rx.RxSubscriberCallBack;
import com.calvatec.one.step.city.distribution.bean.BaseRows;
import com.calvatec.one.step.city.distribution.bean.json.LoginResponseData;
import com.calvatec.one.step.city.distribution.bean.json.MyWalletData;

import java.util.List;
import java.util.Map;

public class MyWalletPresenter extends MyWalletContract.Presenter {

    @Override
    protected void loadWallet(Map<String, String> body) {
        // Status 0 sends the rows to loadMoredSuccess; any other status shows a fixed no-records
        // message rather than text from the server.
        RxSubscriberCallBack<BaseRows<List<MyWalletData>>> rxSubscriberCallBack = new RxSubscriberCallBack<>(new RxApiCallback<BaseRows<List<MyWalletData>>>() {
            @Override
            public void onSuccess(BaseRows<List<MyWalletData>> UserToken) {
                reLogin(UserToken.getErrorCode());
                if (UserToken.getStatus() == 0) {
                    mView.loadMoredSuccess(UserToken);
                } else {
                    mView.loadMoreFail("暂时没有交易记录");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Request-level failures reach the view through the same loadMoreFail path as an
                // empty result, carrying the message from the callback framework.
                mView.loadMoreFail(msg);
            }
        });

        mRxManager.add(Api.getInstance().getBill(body), rxSubscriberCallBack);
    }

    @Override
    protected void swifeWallet(Map<String, String> body) {
        // Makes the same getBill request as loadWallet. A success goes to swifeMoredSuccess, and a
        // nonzero status reuses loadMoreFail with a no-more-data message.
        RxSubscriberCallBack<BaseRows<List<MyWalletData>>> rxSubscriberCallBack = new RxSubscriberCallBack<>(new RxApiCallback<BaseRows<List<MyWalletData>>>() {
            @Override
            public void onSuccess(BaseRows<List<MyWalletData>> UserToken) {
                reLogin(UserToken.getErrorCode());
                if (UserToken.getStatus() == 0) {
                    mView.swifeMoredSuccess(UserToken);
                } else {

                    mView.loadMoreFail("没有更多数据");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.loadMoreFail(msg);
            }
        });

        mRxManager.add(Api.getInstance().getBill(body), rxSubscriberCallBack);
    }

    @Override
    protected void getInformation(String body) {
        RxSubscriberCallBack<LoginResponseData> rxSubscriberCallBack = new RxSubscriberCallBack<>(new RxApiCallback<LoginResponseData>() {
            @Override
            public void onSuccess(LoginResponseData data) {
                reLogin(data.getErrorCode());
                Log.e("TTT", "号" + data.toString());
                // Unlike the wallet calls, a nonzero status here shows the message the server
                // returned.
                if (data.getStatus() == 0) {
                    mView.getInformationSuccess(data);
                } else {
                    mView.getInformationFail(data.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.getInformationFail(msg);
            }
        });

        mRxManager.add(Api.getInstance().getInformationByAuth(body), rxSubscriberCallBack);
    }
}
