/*
 * Fetches the welfare protocol text for GoOfWordFragment. getProtocol shows the loading dialog and
 * registers the Api request and its callback with mRxManager. On either outcome it hides the
 * dialog before it reports to the view.
 */
package com.calvatec.one.step.city.distribution.ui.goofword;

import android.util.Log;

import com.calvatec.one.step.city.distribution.api.Api;
import com.calvatec.one.step.city.distribution.base.rx.RxApiCallback;
import com.calvatec.one.step.city.distribution.base.rx.RxSubscriberCallBack;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;

import java.util.Map;

public class GoOfWordPresenter extends GoOfWordContract.Presenter {

    @Override
    protected void getProtocol(Map<String, String> param) {
        mView.showLoading();
        mRxManager.add(Api.getInstance().getProtocol(param),new RxSubscriberCallBack<BaseResult<String>>(new RxApiCallback<BaseResult<String>>() {
            @Override
            public void onSuccess(BaseResult<String> t) {
                Log.e("WWW","www"+t.getInfo());
                mView.hideLoading();
                // The error code goes to reLogin before the status is checked. Status 0 counts as
                // success, and any other status passes the server message to getProtocolFail.
                reLogin(t.getErrorCode());
                if (t.getStatus()==0){
                    mView.getProtocoldSuccess(t);
                }else {
                    mView.getProtocolFail(t.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.hideLoading();
                mView.getProtocolFail(msg);
            }
        }));
    }
}
