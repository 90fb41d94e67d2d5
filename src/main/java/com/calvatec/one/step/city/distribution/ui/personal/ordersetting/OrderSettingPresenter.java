/*
 * Sends order-setting, personal-data and truck-type requests for one screen. Each method shows the
 * view's loading state, hands an Api call to mRxManager, and hides loading in both callbacks
 * before routing the outcome. Status 0 means success; other statuses and transport failures of the
 * first two methods both end in orderSettingFail.
 */
package com.calvatec.one.step.city.distribution.ui.personal.ordersetting;

import android.util.Log;

import com.calvatec.one.step.city.distribution.api.Api;
import com.calvatec.one.step.city.distribution.base.rx.RxApiCallback;
import com.calvatec.one.step.city.distribution.base.rx.RxSubscriberCallBack;
import com.calvatec.one.step.city.distribution.bean.BaseData;
import com.calvatec.one.step.city.distribution.bean.TruckTypeBean;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class OrderSettingPresenter extends OrderSettingContract.Presenter {


    @Override
    protected void orderSetting(Map<String,RequestBody> params) {
        mView.showLoading();
        // The request runs asynchronously under mRxManager, so this method returns at once and
        // every view update happens in the callbacks.
        mRxManager.add(Api.getInstance().auditDispatching(params),new RxSubscriberCallBack<>(new RxApiCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                mView.hideLoading();
                Log.e("TTT","TT"+result.toString());
                // reLogin gets the error code of every parsed reply, before and regardless of the
                // status branch.
                reLogin(result.getErrorCode());
                if(result.getStatus() == 0){
                    mView.orderSettingSuccess(result);
                }else{
                    mView.orderSettingFail(result.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.hideLoading();
                mView.orderSettingFail(msg);
                Log.e("TTT",msg);
            }
        }));
    }

    @Override
    protected void updatePersonalData(Map<String,RequestBody> params) {
        mView.showLoading();
        mRxManager.add(Api.getInstance().updatePersonalData(params),new RxSubscriberCallBack<>(new RxApiCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                mView.hideLoading();
                reLogin(result.getErrorCode());
                if(result.getStatus() == 0){
                    mView.updatePersonalDataSuccess(result);
                }else{
                    // A rejected personal-data update is reported through orderSettingFail, the
                    // same callback orderSetting uses.
                    mView.orderSettingFail(result.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.hideLoading();

                mView.orderSettingFail(msg);
            }
        }));
    }

    protected void  getListTruckType(Map<String,RequestBody> params){
        mView.showLoading();
        // This reply is typed BaseData holding a list of TruckTypeBean; neither status nor error
        // code is read, only the list.
        mRxManager.add(Api.getInstance().getListTruckType(params),new RxSubscriberCallBack<>(new RxApiCallback<BaseData<List<TruckTypeBean>>> () {
            @Override
            public void onSuccess(BaseData<List<TruckTypeBean>> listBaseData) {
                    mView.hideLoading();
                    List<TruckTypeBean> data = listBaseData.getData();
                      // The list is passed to the view only when at least one truck type comes back.
                      // An empty or missing list produces no list callback.
                      if(data != null && data.size()>0){
                          mView.getListTuckType(data);
                      }
            }

            @Override
            public void onFailure(int code, String msg) {
                // A transport failure only clears the loading state; the view gets no message and
                // no list.
                mView.hideLoading();
            }
        }));
    }
}
