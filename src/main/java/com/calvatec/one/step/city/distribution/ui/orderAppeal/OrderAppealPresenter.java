/*
 * Sends the appeal request through the Api singleton and turns the reply into view calls. The
 * loading indicator is shown before the request and hidden on both success and failure. A reply
 * with status 0 counts as success, any other status passes the server message to orderAppealFail,
 * and a transport failure passes its message the same way.
 */
package com.calvatec.one.step.city.distribution.ui.orderAppeal;

import com.calvatec.one.step.city.distribution.api.Api;
import com.calvatec.one.step.city.distribution.base.rx.RxApiCallback;
import com.calvatec.one.step.city.distribution.base.rx.RxSubscriberCallBack;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;

import java.util.Map;

import okhttp3.RequestBody;

public class OrderAppealPresenter extends OrderAppealContract.Presenter{

    @Override
    public void orderAppeal(Map<String, RequestBody> body) {
        mView.showLoading();
        mRxManager.add(Api.getInstance().appealOrder(body), new RxSubscriberCallBack<>(new RxApiCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult data) {
                mView.hideLoading();
                // reLogin gets the error code before the status check, so it runs for every reply,
                // successful or not.
                reLogin(data.getErrorCode());
                if (data.getStatus() == 0) {
                    mView.orderAppealSuccess(data);
                } else {
                    mView.orderAppealFail(data.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.hideLoading();
                mView.orderAppealFail(msg);
            }
        }));
    }
}
