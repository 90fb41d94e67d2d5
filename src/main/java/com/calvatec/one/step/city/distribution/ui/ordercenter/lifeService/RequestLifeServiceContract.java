/*
 * Declares the contract between the life service request screen and its presenter. The presenter
 * submits an employee audit, and the view receives loading state, messages, the submit signal, and
 * lists of companies, offices, facilitators, skills and truck types to choose from.
 */
package com.calvatec.one.step.city.distribution.ui.ordercenter.lifeService;

import com.calvatec.one.step.city.distribution.base.BasePresenter;
import com.calvatec.one.step.city.distribution.base.BaseView;
import com.calvatec.one.step.city.distribution.bean.EXcompany;
import com.calvatec.one.step.city.distribution.bean.FacilitatorData;
import com.calvatec.one.step.city.distribution.bean.SkillData;
import com.calvatec.one.step.city.distribution.bean.TruckTypeBean;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public interface RequestLifeServiceContract {
    interface View extends BaseView {

        void showMessage(String message);

        void onSubmit();

        void showLoading();

        void hideLoading();
        void getListOffice( List<EXcompany> itemOptions);
        void getListCompany( List<EXcompany> itemOptions);
        void onFacilitatorReturn(List<FacilitatorData> results);
        void onSkillReturn(List<SkillData> results);

        void getListTuckType(List<TruckTypeBean>  truckTypeBea);
    }

    abstract class Presenter extends BasePresenter<View> {
        @Override
        public void onStart() {
        }

        /**
         * The only request the contract requires; the list-loading requests exist as extra methods
         * on the concrete presenter.
         */
        protected abstract void auditEmployee(Map<String, RequestBody> map);

    }



}
