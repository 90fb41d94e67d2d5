/*
 * Loads the lookup lists the middle personal-data step offers: facilitator, skill, truck type,
 * company and office lists. Each method sends its RequestBody map through the Api singleton and
 * registers the subscription with mRxManager. On success it passes a non-empty list to the
 * matching View callback. getFacilitator, getOffice and getFacilitatorType show the loading
 * indicator before the call and hide it on both outcomes, while getListTruckType and getCompany
 * never show it but still hide it on failure. Every onFailure shows the same fixed data-fetch
 * failure message rather than the server's msg.
 */
package com.calvatec.one.step.city.distribution.ui.login.perfectpersonaldata;

import com.calvatec.one.step.city.distribution.api.Api;
import com.calvatec.one.step.city.distribution.base.rx.RxApiCallback;
import com.calvatec.one.step.city.distribution.base.rx.RxSubscriberCallBack;
import com.calvatec.one.step.city.distribution.bean.BaseData;
import com.calvatec.one.step.city.distribution.bean.BaseRows;
import com.calvatec.one.step.city.distribution.bean.EXcompany;
import com.calvatec.one.step.city.distribution.bean.FacilitatorData;
import com.calvatec.one.step.city.distribution.bean.SkillData;
import com.calvatec.one.step.city.distribution.bean.TruckTypeBean;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class PerfectPersonalDataMidPresenter extends PerfectPersonalDataMidContract.Presenter {

    protected void getEmployeeType(Map<String, RequestBody> params) {
        mRxManager.add(Api.getInstance().getEmployeeType(params), new RxSubscriberCallBack<BaseRows>(new RxApiCallback<BaseRows>() {
            @Override
            public void onSuccess(BaseRows baseRows) {
            }

            @Override
            public void onFailure(int errCode, String msg) {

            }
        }));
    }

    /**
     * Fetches the facilitator list. An empty list shows a no-company-in-this-city message instead
     * of calling onFacilitatorReturn, so the view only receives a non-empty list.
     */
    protected void getFacilitator(Map<String, RequestBody> params) {
        mView.showLoading();
        mRxManager.add(Api.getInstance().getFacilitator(params), new RxSubscriberCallBack<BaseData<List<FacilitatorData>>>(new RxApiCallback<BaseData<List<FacilitatorData>>>() {
            @Override
            public void onSuccess(BaseData<List<FacilitatorData>> baseRows) {
                mView.hideLoading();
                // A null envelope is reported with the same failure message that onFailure uses.
                if (baseRows != null) {
                    List<FacilitatorData> data = baseRows.getData();
                    if (data.size() > 0) {
                        mView.onFacilitatorReturn(data);
                    }else {
                        mView.showMessage("该城市暂无可选择公司");
                    }
                }else {
                    mView.showMessage("获取数据失败");
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
                mView.hideLoading();
                mView.showMessage("获取数据失败");
            }
        }));
    }

    protected void getListTruckType(Map<String, RequestBody> params) {
        mRxManager.add(Api.getInstance().getListTruckType(params), new RxSubscriberCallBack<BaseData<List<TruckTypeBean>>>(new RxApiCallback<BaseData<List<TruckTypeBean>>>() {
            @Override
            public void onSuccess(BaseData<List<TruckTypeBean>> baseRows) {
                // This is the only lookup that checks the list for null as well as size. A null or
                // empty list produces no callback and no message, so the view hears nothing.
                List<TruckTypeBean> data = baseRows.getData();
                if (data != null && data.size() > 0) {
                    mView.getListTuckType(data);
                }
            }

            // No showLoading precedes this request, so this hideLoading runs without a matching
            // show.
            @Override
            public void onFailure(int errCode, String msg) {
                mView.hideLoading();
                mView.showMessage("获取数据失败");
            }
        }));
    }

    protected void getCompany(Map<String, RequestBody> params) {
        mRxManager.add(Api.getInstance().getCompany(params), new RxSubscriberCallBack<BaseData<List<EXcompany>>>(new RxApiCallback<BaseData<List<EXcompany>>>() {
            @Override
            public void onSuccess(BaseData<List<EXcompany>> baseRows) {
                // An empty list is dropped with no message, unlike the office and skill lookups.
                List<EXcompany> data = baseRows.getData();
                if (data.size() > 0) {
                    mView.getListCompany(data);
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
                mView.hideLoading();
                mView.showMessage("获取数据失败");
            }
        }));
    }

    /**
     * Fetches the offices for a chosen company and returns them through getListOffice. An empty
     * list shows a no-office-for-this-company message.
     */
    protected void getOffice(Map<String, RequestBody> params) {
        mView.showLoading();
        mRxManager.add(Api.getInstance().getOffice(params), new RxSubscriberCallBack<BaseData<List<EXcompany>>>(new RxApiCallback<BaseData<List<EXcompany>>>() {
            @Override
            public void onSuccess(BaseData<List<EXcompany>> baseRows) {
                mView.hideLoading();
                if (baseRows != null) {
                    List<EXcompany> data = baseRows.getData();
                    if (data.size() > 0) {
                        mView.getListOffice(data);
                    }else {
                        mView.showMessage("该公司暂无可选择网点");
                    }
                }else {
                    mView.showMessage("获取数据失败");
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
                mView.hideLoading();
                mView.showMessage("获取数据失败");
            }
        }));
    }

    /**
     * The result is a SkillData list delivered to onSkillReturn, not onFacilitatorReturn. An empty
     * list shows a no-selectable-skill message.
     */
    protected void getFacilitatorType(Map<String, RequestBody> params) {
        mView.showLoading();
        mRxManager.add(Api.getInstance().getFacilitatorType(params), new RxSubscriberCallBack<BaseData<List<SkillData>>>(new RxApiCallback<BaseData<List<SkillData>>>() {
            @Override
            public void onSuccess(BaseData<List<SkillData>> baseRows) {
                // hideLoading runs before any branch, so the indicator clears whether the list is
                // used, is empty, or the envelope is null.
                mView.hideLoading();
                if (baseRows != null) {
                    List<SkillData> data = baseRows.getData();
                    if (data.size() > 0) {
                        mView.onSkillReturn(data);
                    }else {
                        mView.showMessage("该公司暂无可选择技能");
                    }
                }else {
                    mView.showMessage("获取数据失败");
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
                mView.hideLoading();
                mView.showMessage("获取数据失败");
            }
        }));
    }
}
