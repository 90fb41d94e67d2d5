/*
 * Requests version data through Api and passes each result to the view. The subscription is
 * registered with mRxManager.
 */
package com.calvatec.one.step.city.distribution.ui.personal.aboutus;

import com.calvatec.one.step.city.distribution.api.Api;
import com.calvatec.one.step.city.distribution.base.rx.RxApiCallback;
import com.calvatec.one.step.city.distribution.base.rx.RxSubscriberCallBack;
import com.calvatec.one.step.city.distribution.bean.json.VersionData;

import java.util.Map;

public class AboutUsPresenter extends AboutUsContract.Presenter {
    @Override
    protected void getVersion(Map<String, String> map) {
        mRxManager.add(Api.getInstance().getVersion(map), new RxSubscriberCallBack<VersionData>(new RxApiCallback<VersionData>() {
            @Override
            public void onSuccess(VersionData data) {
                // reLogin sees the error code before the view gets the data, and the data must be
                // non-null here.
                reLogin(data.getErrorCode());
                mView.getVersionSuccess(data);
            }

            @Override
            public void onFailure(int errorCode, String message) {

            }
        }));
    }

}
