/*
 * Requests waybill data for one order number and reports it to the print view, showing a loading
 * state that is cleared on both outcomes.
 */
package com.calvatec.one.step.city.distribution.ui.print;

import com.calvatec.one.step.city.distribution.Constant;
import com.calvatec.one.step.city.distribution.api.Api;
import com.calvatec.one.step.city.distribution.base.rx.RxApiCallback;
import com.calvatec.one.step.city.distribution.base.rx.RxSubscriberCallBack;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;
import com.calvatec.one.step.city.distribution.bean.json.WaybillData;
import com.calvatec.one.step.city.distribution.jpush.ExampleUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PrintPresenter extends PrintContract.Presenter {
    @Override
    protected void getPrintOrder(String orderNo) {
        mView.showLoading();
        // Each field is sent as a multipart form part: the auth value from Constant, the given
        // orderNo and the version_number from ExampleUtil.
        Map<String, RequestBody> map = new HashMap<>();
        map.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
        map.put("orderNo", RequestBody.create(MediaType.parse("multipart/form-data"), orderNo));
        map.put("version_number", RequestBody.create(MediaType.parse("multipart/form-data"), ExampleUtil.version_number));
        mRxManager.add(Api.getInstance().printWaybill(map),
                new RxSubscriberCallBack<>(new RxApiCallback<BaseResult<WaybillData>>() {

            @Override
            public void onSuccess(BaseResult<WaybillData> result) {

                mView.hideLoading();
                // The indicator is cleared before reLogin sees the error code; status 0 then
                // passes getInfo's WaybillData to the view, and any other status passes the server
                // message.
                reLogin(result.getErrorCode());

                if (result.getStatus() == 0) {
                    mView.getPrintOrderSuccess(result.getInfo());
                } else {
                    mView.getPrintOrderFail(result.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.hideLoading();
                mView.getPrintOrderFail(msg);
            }
        }));
    }
}
