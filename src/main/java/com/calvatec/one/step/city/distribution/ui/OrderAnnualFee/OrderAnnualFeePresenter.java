/*
 * Fetches annual-fee order rows and account information through the shared Api singleton and
 * passes each outcome to mView. Each request is registered with mRxManager and wrapped in an
 * RxSubscriberCallBack. Every onSuccess first hands the response's error code to reLogin, then
 * treats status 0 as success and any other status as failure.
 */
package com.calvatec.one.step.city.distribution.ui.OrderAnnualFee;

import android.util.Log;

import com.calvatec.one.step.city.distribution.api.Api;
import com.calvatec.one.step.city.distribution.base.rx.RxApiCallback;
import com.calvatec.one.step.city.distribution.base.rx.RxSubscriberCallBack;
import com.calvatec.one.step.city.distribution.bean.BaseRows;
import com.calvatec.one.step.city.distribution.bean.json.LoginResponseData;
import com.calvatec.one.step.city.distribution.bean.json.OrderAnnualFeeData;

import java.util.List;
import java.util.Map;

public class OrderAnnualFeePresenter extends OrderAnnualFeeContract.Presenter {

    @Override
    protected void loadWallet(Map<String, String> map) {
        // This is the same getFee request that swifeWallet makes. The two differ only in which
        // view success method receives the rows and in the fixed text shown for a non-zero status.
        mRxManager.add(Api.getInstance().getFee(map), new RxSubscriberCallBack<BaseRows<List<OrderAnnualFeeData>>>(new RxApiCallback<BaseRows<List<OrderAnnualFeeData>>>() {
            @Override
            public void onSuccess(BaseRows<List<OrderAnnualFeeData>> model) {
                reLogin(model.getErrorCode());
                if (model.getStatus() == 0) {
                    mView.loadMoredSuccess(model);
                } else {
                    mView.loadMoreFail("暂时没有交易记录");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.loadMoreFail(msg);
            }
        }));
    }

    @Override
    protected void swifeWallet(Map<String, String> map) {
        // Successful rows go to swifeMoredSuccess, but both network failures and non-zero statuses
        // are reported through loadMoreFail, the same failure callback loadWallet uses.
        mRxManager.add(Api.getInstance().getFee(map), new RxSubscriberCallBack<BaseRows<List<OrderAnnualFeeData>>>(new RxApiCallback<BaseRows<List<OrderAnnualFeeData>>>() {
            @Override
            public void onSuccess(BaseRows<List<OrderAnnualFeeData>> model) {
                reLogin(model.getErrorCode());
                if (model.getStatus() == 0) {
                    mView.swifeMoredSuccess(model);
                } else {
                    mView.loadMoreFail("没有更多数据");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.loadMoreFail(msg);
            }
        }));
    }


    @Override
    protected void getInformation(String auth) {
        mRxManager.add(Api.getInstance().getInformationByAuth(auth), new RxSubscriberCallBack<LoginResponseData>(new RxApiCallback<LoginResponseData>() {
            @Override
            public void onSuccess(LoginResponseData model) {
                reLogin(model.getErrorCode());
                // Logs the whole response at error level under the tag TTT before the status is
                // checked.
                Log.e("TTT", "号" + model.toString());
                if (model.getStatus() == 0) {
                    mView.getInformationSuccess(model);
                } else {
                    // A non-zero status passes the server's own message to the view, unlike the
                    // fee methods, which show fixed text.
                    mView.getInformationFail(model.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.getInformationFail(msg);

            }
        }));
    }
}
