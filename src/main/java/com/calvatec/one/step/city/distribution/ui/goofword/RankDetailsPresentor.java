/*
 * Fetches the level explanation for RankDetailsActivity in the same way as GoOfWordPresenter, and
 * also logs the request parameters. getProtocol shows the loading dialog first, and both the
 * success and the failure callback hide it before the view is told the result.
 */
package com.calvatec.one.step.city.distribution.ui.goofword;

import android.util.Log;

import com.calvatec.one.step.city.distribution.api.Api;
import com.calvatec.one.step.city.distribution.base.rx.RxApiCallback;
import com.calvatec.one.step.city.distribution.base.rx.RxSubscriberCallBack;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;

import java.util.Map;

public class RankDetailsPresentor  extends RankDetailsContract.Presenter{

    @Override
    protected void getProtocol(Map<String, String> param) {
        mView.showLoading();
        Log.i("---getProtocol---",param.toString());
        mRxManager.add(Api.getInstance().getProtocol(param),new RxSubscriberCallBack<BaseResult<String>>(new RxApiCallback<BaseResult<String>>() {
            @Override
            public void onSuccess(BaseResult<String> t) {
                Log.e("WWW","www"+t.getInfo());
                mView.hideLoading();
                // reLogin receives the error code first. Status 0 then leads to
                // getProtocoldSuccess, and any other status sends the server message to
                // getProtocolFail.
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
