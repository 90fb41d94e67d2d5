/*
 * Implements the recharge-screen requests, and each follows one pattern: show loading, hand an Api
 * call to mRxManager, then in the callback hide loading and branch on the reply's status, where 0
 * means success. Every handler except getPayFeed passes the error code to reLogin first. recharge,
 * payMonth, hand_deposit and getSales_buy all report success through rechargeSuccess, while
 * getPayFeed, getPayable and getSales_config hand back data through their own callbacks. Transport
 * failures in every method go to rechargeFail, and several rejections also call findAvtivity after
 * or instead of a failure message.
 */
package com.calvatec.one.step.city.distribution.ui.personal.recharge;

import com.calvatec.one.step.city.distribution.api.Api;
import com.calvatec.one.step.city.distribution.base.rx.RxApiCallback;
import com.calvatec.one.step.city.distribution.base.rx.RxSubscriberCallBack;
import com.calvatec.one.step.city.distribution.bean.BaseRows;
import com.calvatec.one.step.city.distribution.bean.FeeAdapter;
import com.calvatec.one.step.city.distribution.bean.FenxiaoData;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;
import com.calvatec.one.step.city.distribution.bean.json.PayData;
import com.calvatec.one.step.city.distribution.bean.json.WXPayData;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class RechargePresenter extends RechargeContract.Presenter {
    @Override
    protected void recharge(Map<String, RequestBody> params) {
        mView.showLoading();
        // Because the call is asynchronous, showLoading must be paired with hideLoading in both
        // callbacks below; each path calls it first.
        mRxManager.add(Api.getInstance().recharge(params), new RxSubscriberCallBack<>(new RxApiCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                mView.hideLoading();
                // reLogin runs on every parsed reply, whatever the status, before the outcome is
                // reported.
                reLogin(result.getErrorCode());
                if (result.getStatus() == 0) {
                    mView.rechargeSuccess(result);
                } else {
                    mView.rechargeFail(result.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.hideLoading();
                mView.rechargeFail(msg);
            }
        }));
    }

    @Override
    protected void pay(Map<String, RequestBody> params) {
        mView.showLoading();
        // The reply is a PayData carrying a WXPayData payload; on success the whole wrapper goes
        // to paySuccess.
        mRxManager.add(Api.getInstance().pay(params), new RxSubscriberCallBack<>(new RxApiCallback<PayData<WXPayData>>() {
            @Override
            public void onSuccess(PayData<WXPayData> result) {
                mView.hideLoading();
                reLogin(result.getErrorCode());
                if (result.getStatus() == 0) {
                    mView.paySuccess(result);
                } else {

                    // A non-zero status here does not use the server's message; payFail gets this
                    // fixed string instead.
                    mView.payFail("服务器连接失败");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.hideLoading();
                // A transport failure of pay reports through rechargeFail, not payFail, so the
                // view's recharge-failure handling covers it.
                mView.rechargeFail(msg);
            }
        }));
    }

    @Override
    protected void getPayFeed(Map<String, RequestBody> params) {
        mView.showLoading();
        // The fee config arrives as BaseRows holding a list of FeeAdapter; this handler never
        // calls reLogin.
        mRxManager.add(Api.getInstance().getFeeConfig(params), new RxSubscriberCallBack<>(new RxApiCallback<BaseRows<List<FeeAdapter>>>() {
            @Override
            public void onSuccess(BaseRows<List<FeeAdapter>> result) {
                mView.hideLoading();
                if (result.getStatus() == 0) {
                    // On status 0 the whole rows result goes to errorFee; a rejection is shown
                    // through payFail with the server message.
                    mView.errorFee(result);
                } else {

                    mView.payFail(result.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.hideLoading();
                mView.rechargeFail(msg);
            }
        }));
    }

    @Override
    protected void payMonth(Map<String, RequestBody> params) {
        mView.showLoading();
        // Calls the truck_montly_fee endpoint; like recharge, its success is reported through
        // rechargeSuccess.
        mRxManager.add(Api.getInstance().truck_montly_fee(params), new RxSubscriberCallBack<>(new RxApiCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                mView.hideLoading();
                reLogin(result.getErrorCode());
                if (result.getStatus() == 0) {
                    mView.rechargeSuccess(result);
                } else {
                    // A rejected payMonth reply first shows the message, then calls findAvtivity;
                    // the same pair runs for hand_deposit and getSales_buy.
                    mView.rechargeFail(result.getMessage());
                    mView.findAvtivity();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.hideLoading();
                mView.rechargeFail(msg);

            }

        }));
    }

    @Override
    protected void hand_deposit(Map<String, RequestBody> params) {
        mView.showLoading();
        // hand_deposit reports exactly as payMonth does: rechargeSuccess at status 0, otherwise
        // rechargeFail and then findAvtivity.
        mRxManager.add(Api.getInstance().hand_deposit(params), new RxSubscriberCallBack<>(new RxApiCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                mView.hideLoading();
                reLogin(result.getErrorCode());
                if (result.getStatus() == 0) {
                    mView.rechargeSuccess(result);
                } else {
                    mView.rechargeFail(result.getMessage());
                    mView.findAvtivity();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.hideLoading();
                mView.rechargeFail(msg);
            }
        }));
    }

    @Override
    protected void getPayable(Map<String, RequestBody> params) {
        mView.showLoading();
        // The reply is read as a plain BaseResult, whose money field holds the amount.
        mRxManager.add(Api.getInstance().getPayable(params), new RxSubscriberCallBack<>(new RxApiCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                mView.hideLoading();
                reLogin(result.getErrorCode());
                if (result.getStatus() == 0) {
                    // On status 0 only the money value of the reply is used, handed to
                    // deposit_config.
                    mView.deposit_config(result.getMoney());
                } else {
                    mView.findAvtivity();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // A transport failure here hides the loading state and passes the message to the view.
                mView.hideLoading();
                mView.rechargeFail(msg);
            }
        }));
    }

    @Override
    protected void getSales_buy(Map<String, RequestBody> params) {
        mView.showLoading();
        mRxManager.add(Api.getInstance().getSales_buy(params), new RxSubscriberCallBack<>(new RxApiCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                mView.hideLoading();
                reLogin(result.getErrorCode());
                if (result.getStatus() == 0) {
                    mView.rechargeSuccess(result);
                } else {
                    mView.rechargeFail(result.getMessage());
                    mView.findAvtivity();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.hideLoading();
                mView.rechargeFail(msg);
            }
        }));
    }

    @Override
    protected void getSales_config(Map<String, RequestBody> params) {
        mView.showLoading();
        // The config arrives as BaseRows holding a list of FenxiaoData, and the whole result is
        // passed on at status 0.
        mRxManager.add(Api.getInstance().getSales_config(params), new RxSubscriberCallBack<>(new RxApiCallback<BaseRows<List<FenxiaoData>>>() {
            @Override
            public void onSuccess(BaseRows<List<FenxiaoData>> result) {
                mView.hideLoading();
                reLogin(result.getErrorCode());
                if (result.getStatus() == 0) {
                    mView.getSales_configSuccess(result);
                } else {
                    // As with getPayable, a rejection calls only findAvtivity and a transport
                    // failure hides loading and passes the message to the view.
                    mView.findAvtivity();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.hideLoading();
                mView.rechargeFail(msg);
            }
        }));
    }


}
