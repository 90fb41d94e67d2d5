/*
 * Fetches the bound bank card through the getBank API and reports to the view. Loading is shown
 * before the request and hidden in both callbacks. A status of 0 passes the whole result to
 * getBankSuccess. Any other status, or a transport failure, sends its message to getBankFail,
 * where the no-card message triggers the bind flow.
 */
package com.calvatec.one.step.city.distribution.ui.personal.bank;

import com.calvatec.one.step.city.distribution.api.Api;
import com.calvatec.one.step.city.distribution.base.rx.RxApiCallback;
import com.calvatec.one.step.city.distribution.base.rx.RxSubscriberCallBack;
import com.calvatec.one.step.city.distribution.bean.json.BankData;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;

import java.util.Map;

public class BankCardPresenter extends BankCardContract.Presenter {
    @Override
    protected void getBank(Map<String, String> map) {
        mView.showLoading();
        mRxManager.add(Api.getInstance().getBank(map), new RxSubscriberCallBack(new RxApiCallback<BaseResult<BankData>>() {
            @Override
            public void onSuccess(BaseResult<BankData> model) {
                mView.hideLoading();
                // reLogin receives the error code before the status is checked, on both the
                // success and failure branches.
                reLogin(model.getErrorCode());

                if (model.getStatus() == 0) {
                    mView.getBankSuccess(model);
                } else {
                    mView.getBankFail(model.getMessage());
                }
            }

            @Override
            public void onFailure(int errorcode, String msg) {
                mView.hideLoading();
                mView.getBankFail(msg);
            }
        }));
    }
}
