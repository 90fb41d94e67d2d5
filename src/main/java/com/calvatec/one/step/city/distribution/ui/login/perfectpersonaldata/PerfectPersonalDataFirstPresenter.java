/*
 * Requests promotion info for the first personal-data step and reports the outcome through the
 * view. getPromoteInfo shows the loading indicator and registers the call with mRxManager. Both
 * callbacks hide the indicator before showing any text, so every completed request ends the
 * loading state.
 */
package com.calvatec.one.step.city.distribution.ui.login.perfectpersonaldata;

import com.calvatec.one.step.city.distribution.api.Api;
import com.calvatec.one.step.city.distribution.base.rx.RxApiCallback;
import com.calvatec.one.step.city.distribution.base.rx.RxSubscriberCallBack;
import com.calvatec.one.step.city.distribution.bean.BaseRows;
import com.calvatec.one.step.city.distribution.bean.json.PromoteInfoData;

import java.util.Map;

public class PerfectPersonalDataFirstPresenter extends PerfectPersonalDataFirstContract.Presenter {

    protected void getPromoteInfo(Map<String, String> map) {
        mView.showLoading();
        mRxManager.add(Api.getInstance().getPromoteInfo(map), new RxSubscriberCallBack<BaseRows<PromoteInfoData>>(new RxApiCallback<BaseRows<PromoteInfoData>>() {
            @Override
            public void onSuccess(BaseRows<PromoteInfoData> baseRows) {
                mView.hideLoading();
                // Success shows two texts: first the msg inside the payload via showInfoMessage,
                // then the envelope's own message via showMessage.
                mView.showInfoMessage(baseRows.getData().getMsg());
                mView.showMessage(baseRows.getMessage());
            }

            @Override
            public void onFailure(int errCode, String msg) {
                mView.hideLoading();
                mView.showMessage(msg);

            }
        }));
    }
}
