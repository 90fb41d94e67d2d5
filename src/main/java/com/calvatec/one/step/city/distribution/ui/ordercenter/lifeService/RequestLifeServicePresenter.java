/*
 * Implements the life service request presenter: each method sends a map of request bodies through
 * Api, registers the call with mRxManager, and turns the response into view callbacks. Most
 * methods wrap the request in showLoading and hideLoading. List loads forward only non-empty
 * results and turn an empty list into a user message or into no callback at all. Only
 * auditEmployee belongs to the contract; the others are extra protected methods, so callers need
 * this concrete class or the same package.
 */
package com.calvatec.one.step.city.distribution.ui.ordercenter.lifeService;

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

public class RequestLifeServicePresenter  extends RequestLifeServiceContract.Presenter {

    protected void getEmployeeType(Map<String, RequestBody> map) {
        mRxManager.add(
                Api.getInstance().getEmployeeType(map),
                new RxSubscriberCallBack<>(
                        new RxApiCallback<BaseRows>() {

                            @Override
                            public void onSuccess(BaseRows data) {

                            }

                            @Override
                            public void onFailure(int errorCode, String message) {

                            }
                        }));
    }

    @Override
    protected void auditEmployee(Map<String, RequestBody> map) {
        // Shown before the request is registered, so the indicator stays up for the whole call;
        // each callback path below hides it.
        mView.showLoading();

        mRxManager.add(
                Api.getInstance().auditEmployee(map),
                new RxSubscriberCallBack<>(
                        new RxApiCallback<BaseRows>() {

                            @Override
                            public void onSuccess(BaseRows data) {
                                // Hiding first clears the indicator before any message or
                                // submission callback runs.
                                mView.hideLoading();
                                if (data.getStatus()==0) {
                                    mView.showMessage(data.getMessage());
                                    mView.onSubmit();
                                }else {
                                    mView.showMessage(data.getMessage());
                                }

                            }

                            @Override
                            public void onFailure(int errorCode, String message) {
                                mView.hideLoading();
                                mView.showMessage(message);
                            }
                        }));
    }
    /**
     * Loads facilitators. A null response shows a generic load-failure message, and an empty list
     * shows a message that the city has no selectable company, so onFacilitatorReturn receives
     * only non-empty lists.
     */
    protected void getFacilitator(Map<String, RequestBody> map) {
        mView.showLoading();
        mRxManager.add(
                Api.getInstance().getFacilitator(map),
                new RxSubscriberCallBack<>(
                        new RxApiCallback<BaseData<List<FacilitatorData>>>() {

                            @Override
                            public void onSuccess(BaseData<List<FacilitatorData>> data) {
                                mView.hideLoading();
                                if (data != null) {
                                    List<FacilitatorData> result = data.getData();
                                    if (result.size() > 0) {
                                        mView.onFacilitatorReturn(result);
                                    } else {
                                        mView.showMessage("该城市暂无可选择公司");
                                    }
                                }else {
                                    mView.showMessage("获取数据失败");
                                }
                            }

                            @Override
                            public void onFailure(int errorCode, String message) {
                                // A transport failure only hides the indicator and shows no
                                // message, unlike getOffice.
                                mView.hideLoading();
                            }
                        }));
    }

    /**
     * Loads the express company list without touching the loading indicator on success. Only a
     * non-empty list reaches getListCompany; an empty one produces no callback or message.
     */
    protected void getCompany(final Map<String, RequestBody> map){
        mRxManager.add(
                Api.getInstance().getCompany(map),
                new RxSubscriberCallBack<>(
                        new RxApiCallback<BaseData<List<EXcompany>>>() {

                            @Override
                            public void onSuccess(BaseData<List<EXcompany>> data) {
                                List<EXcompany> list= data.getData();
                                if(list.size()>0) {
                                    mView.getListCompany(list);
                                }
                            }

                            @Override
                            public void onFailure(int errorCode, String message) {
                                // On failure the indicator is hidden and a generic load-failure
                                // message is shown.
                                mView.hideLoading();
                                mView.showMessage("获取数据失败");
                            }
                        }));
    }

    /**
     * Loads truck type choices behind the loading indicator; a transport failure only hides the
     * indicator and shows no message.
     */
    protected void getListTruckType(Map<String, RequestBody> map){
        mView.showLoading();
        mRxManager.add(
                Api.getInstance().getListTruckType(map),
                new RxSubscriberCallBack<>(
                        new RxApiCallback<BaseData<List<TruckTypeBean>>>() {

                            @Override
                            public void onSuccess(BaseData<List<TruckTypeBean>> data) {
                                // The indicator is hidden before the list check, so it clears even
                                // when no list callback follows.
                                mView.hideLoading();
                                List<TruckTypeBean> list= data.getData();
                                // getListTuckType receives only non-empty lists. An empty or missing list
                                // produces no callback.
                                if(list != null && list.size()>0) {
                                    mView.getListTuckType(list);
                                }

                            }

                            @Override
                            public void onFailure(int errorCode, String message) {
                                mView.hideLoading();
                            }
                        }));
    }
    /**
     * Loads the office list. A null response and a transport failure both show the generic
     * load-failure message, and an empty list shows a message that the company has no selectable
     * outlet, so getListOffice receives only non-empty lists.
     */
    protected void getOffice(Map<String, RequestBody> map){
        mView.showLoading();
        mRxManager.add(
                Api.getInstance().getOffice(map),
                new RxSubscriberCallBack<>(
                        new RxApiCallback<BaseData<List<EXcompany>>>() {

                            @Override
                            public void onSuccess(BaseData<List<EXcompany>> data) {
                                mView.hideLoading();
                                if (data != null) {
                                    List<EXcompany> result = data.getData();
                                    if (result.size() > 0) {
                                        mView.getListOffice(result);
                                    } else {
                                        mView.showMessage("该公司暂无可选择网点");
                                    }
                                }else {
                                    mView.showMessage("获取数据失败");
                                }
                            }

                            @Override
                            public void onFailure(int errorCode, String message) {
                                mView.hideLoading();
                                mView.showMessage("获取数据失败");
                            }
                        }));
    }
    /**
     * Loads skill choices for onSkillReturn. A null response only hides the indicator and shows no
     * message. An empty list shows a message that the company has no selectable skill, and a
     * transport failure only hides the indicator.
     */
    protected void getFacilitatorType(Map<String, RequestBody> map) {
        mView.showLoading();
        mRxManager.add(
                Api.getInstance().getFacilitatorType(map),
                new RxSubscriberCallBack<>(
                        new RxApiCallback<BaseData<List<SkillData>>>() {

                            @Override
                            public void onSuccess(BaseData<List<SkillData>> data) {
                                mView.hideLoading();
                                if (data != null) {
                                    List<SkillData> result = data.getData();
                                    if (result.size() > 0) {
                                        mView.onSkillReturn(result);
                                    } else {
                                        mView.showMessage("该公司暂无可选择技能");
                                    }
                                }

                            }

                            @Override
                            public void onFailure(int errorCode, String message) {
                                mView.hideLoading();
                            }
                        }));
    }


}
