/*
 * Implements the order distribution presenter: each method sends a request through Api, registers
 * it with mRxManager, and routes the parsed response to a view callback. A response counts as
 * successful only when its status is 0. Every other status, and every transport failure, goes to a
 * failure callback. Each success handler passes the response's error code to reLogin before it
 * checks the status.
 */
package com.calvatec.one.step.city.distribution.ui.orderDistribution;

import android.util.Log;

import com.calvatec.one.step.city.distribution.api.Api;
import com.calvatec.one.step.city.distribution.base.rx.RxApiCallback;
import com.calvatec.one.step.city.distribution.base.rx.RxSubscriberCallBack;
import com.calvatec.one.step.city.distribution.bean.BaseRows;
import com.calvatec.one.step.city.distribution.bean.json.LoginResponseData;
import com.calvatec.one.step.city.distribution.bean.json.OrderAnnualFeeData;

import java.util.List;
import java.util.Map;

public class OrderDistributionPresenter  extends OrderDistributionConstaract.Presenter {


    @Override
    public void getSales_order_log(Map<String, String> map) {

        mRxManager.add(Api.getInstance().getSales_order_log(map), new RxSubscriberCallBack<>(new RxApiCallback<BaseRows<List<OrderAnnualFeeData>>>() {
            @Override
            public void onSuccess(BaseRows<List<OrderAnnualFeeData>> data) {
                reLogin(data.getErrorCode());
                if (data.getStatus() == 0) {
                    mView.getSales_order_logSuccess(data);
                }else {
                    mView.loadMoreFail("暂时没有交易记录");
                }


            }

            @Override
            public void onFailure(int errorCode, String message) {
                mView.loadMoreFail(message);
            }
        }));
    }

    @Override
    protected void swifeWallet(Map<String, String> map) {

        mRxManager.add(Api.getInstance().getSales_order_log(map), new RxSubscriberCallBack<>(new RxApiCallback<BaseRows<List<OrderAnnualFeeData>>>() {
            @Override
            public void onSuccess(BaseRows<List<OrderAnnualFeeData>> data) {
                reLogin(data.getErrorCode());

                if (data.getStatus() == 0) {
                    mView.swifeGetSales_order_logSuccess(data);
                }else {
                    mView.loadMoreFail("暂时没有交易记录");
                }

            }

            @Override
            public void onFailure(int errorCode, String message) {
                mView.loadMoreFail(message);

            }
        }));
    }

    @Override
    protected void getInformation(String auth) {
        mRxManager.add(Api.getInstance().getInformationByAuth(auth), new RxSubscriberCallBack<>(new RxApiCallback<LoginResponseData>() {
            @Override
            public void onSuccess(LoginResponseData data) {
                reLogin(data.getErrorCode());
                // Logs the whole response under tag TTT at error level before the status check, so
                // failing responses are logged too.
                Log.e("TTT","号"+data.toString());
               if (data.getStatus()==0){
                   mView.getInformationSuccess(data);
               }else {
                   mView.getInformationFail(data.getMessage());
               }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                mView.getInformationFail(message);
            }
        }));
    }


}
