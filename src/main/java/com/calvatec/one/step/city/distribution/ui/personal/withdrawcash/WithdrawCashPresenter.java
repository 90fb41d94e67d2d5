/*
 * Runs the two withdrawal requests against the API and reports results to the view. Both methods
 * follow one pattern: show the loading dialog, subscribe through mRxManager, hide the dialog first
 * in either callback, pass the error code to reLogin, then treat status 0 as success. getBank
 * results go to getBankSuccess and withdeaw results to withdrawSuccess. Every failure of either
 * request, whether a server status or a transport error, goes to getBankFail.
 */
package com.calvatec.one.step.city.distribution.ui.personal.withdrawcash;

import com.calvatec.one.step.city.distribution.api.Api;
import com.calvatec.one.step.city.distribution.base.rx.RxApiCallback;
import com.calvatec.one.step.city.distribution.base.rx.RxSubscriberCallBack;
import com.calvatec.one.step.city.distribution.bean.json.BankData;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;

import java.util.Map;

import okhttp3.RequestBody;

public class WithdrawCashPresenter extends WithdrawCashContract.Presenter {

    @Override
    protected void getBank(Map<String, String> params) {
        mView.showLoading();
        mRxManager.add(Api.getInstance().getBank(params), new RxSubscriberCallBack<>(new RxApiCallback<BaseResult<BankData>>() {
            @Override
            public void onSuccess(BaseResult<BankData> result) {
                mView.hideLoading();
                reLogin(result.getErrorCode());
                if (result.getStatus() == 0) {
                    mView.getBankSuccess(result);
                } else {
                    mView.getBankFail(result.getMessage());
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                mView.hideLoading();
                mView.getBankFail(msg);
            }
        }));
    }

    @Override
    protected void withdeaw(Map<String, RequestBody> params) {
        mView.showLoading();
        mRxManager.add(Api.getInstance().withdrwa(params), new RxSubscriberCallBack<>(new RxApiCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                mView.hideLoading();
                reLogin(result.getErrorCode());
                if (result.getStatus() == 0) {
                    mView.withdrawSuccess(result);
                } else {
                    // A rejected withdrawal reuses the lookup failure callback, so its message
                    // goes through the same bank-card-missing check in the activity.
                    mView.getBankFail(result.getMessage());
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                mView.hideLoading();
                mView.getBankFail(msg);
            }
        }));
    }
}
