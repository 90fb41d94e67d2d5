/*
 * Uploads the finish photo. It passes the part map to Api.uploadFinishPic and registers the
 * callback with mRxManager. On every response, the error code goes to reLogin first. Then status 0
 * goes to onSuccess, and any other status goes to onFail with the server message. A transport
 * failure also goes to onFail.
 */
package com.calvatec.one.step.city.distribution.ui.goods;

import com.calvatec.one.step.city.distribution.api.Api;
import com.calvatec.one.step.city.distribution.base.rx.RxApiCallback;
import com.calvatec.one.step.city.distribution.base.rx.RxSubscriberCallBack;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;

import java.util.Map;

import okhttp3.RequestBody;

public class GoodsPresenter extends GoodsContract.Presenter {


    @Override
    protected void sendImage(Map<String, RequestBody> map) {
        mRxManager.add(Api.getInstance().uploadFinishPic(map), new RxSubscriberCallBack<>(new RxApiCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                // Runs before the status check, so reLogin sees the error code of every response,
                // successful or not.
                reLogin(result.getErrorCode());
                if (result.getStatus() == 0) {
                    mView.onSuccess(result);
                } else {
                    mView.onFail(result.getMessage());
                }
            }

            @Override
            public void onFailure(int stateCode, String msg) {
                mView.onFail(msg);
            }
        }));
    }
}
