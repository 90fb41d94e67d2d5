/*
 * Runs the two requests of the order exchange screen: the member search and the exchange itself.
 * Each reply's error code goes to reLogin first. Status 0 then goes to the matching success
 * callback, and any other status, or a request failure, goes to onGetMenberFail with the message.
 * Unlike OrderStatusPresenter, it neither shows nor hides a loading view.
 */
package com.calvatec.one.step.city.distribution.ui.orderexchange;

import com.calvatec.one.step.city.distribution.api.Api;
import com.calvatec.one.step.city.distribution.base.rx.RxApiCallback;
import com.calvatec.one.step.city.distribution.base.rx.RxSubscriberCallBack;
import com.calvatec.one.step.city.distribution.bean.BaseRows;
import com.calvatec.one.step.city.distribution.bean.json.MenberData;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class OrderExchangePresenter extends OrderExchangeConstract.Presenter{
    @Override
    public void getMenberList(Map<String, RequestBody> params) {
        // The server reply is decoded as BaseRows holding a list of MenberData, which
        // onGetMenberSuccess unpacks with getRows.
        mRxManager.add(Api.getInstance().getMenber(params), new RxSubscriberCallBack<>(new RxApiCallback<BaseRows<List<MenberData>>>() {
            @Override
            public void onSuccess(BaseRows<List<MenberData>> result) {
                // Called before the status check, so reLogin sees the error code of every reply,
                // whether the request succeeded or failed.
                reLogin(result.getErrorCode());
                if (result.getStatus() == 0) {
                    mView.onGetMenberSuccess(result);
                } else {
                    mView.onGetMenberFail(result.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.onGetMenberFail(msg);
            }
        }));
    }

    @Override
    public void exchange(Map<String, RequestBody> params) {
        mRxManager.add(Api.getInstance().exchange(params), new RxSubscriberCallBack<>(new RxApiCallback<BaseRows>() {
            @Override
            public void onSuccess(BaseRows baseRows) {
                reLogin(baseRows.getErrorCode());
                if (baseRows.getStatus() == 0) {
                    mView.onExchangeSuccess(baseRows);
                } else {
                    // Exchange errors share onGetMenberFail with search errors, so the activity
                    // shows both kinds as a single toast.
                    mView.onGetMenberFail(baseRows.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.onGetMenberFail(msg);
            }
        }));
    }
}
