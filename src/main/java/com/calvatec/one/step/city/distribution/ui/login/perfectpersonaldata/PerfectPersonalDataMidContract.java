/*
 * Defines the view and presenter pair for the middle personal-data step. The presenter fetches
 * lookup lists and hands each one to its own View callback, with showLoading and hideLoading
 * bracketing the requests.
 */
package com.calvatec.one.step.city.distribution.ui.login.perfectpersonaldata;

import com.calvatec.one.step.city.distribution.base.BasePresenter;
import com.calvatec.one.step.city.distribution.base.BaseView;
import com.calvatec.one.step.city.distribution.bean.EXcompany;
import com.calvatec.one.step.city.distribution.bean.FacilitatorData;
import com.calvatec.one.step.city.distribution.bean.SkillData;
import com.calvatec.one.step.city.distribution.bean.TruckTypeBean;

import java.util.List;

public interface PerfectPersonalDataMidContract {
    interface View extends BaseView {
        //获取车型
        void getListTuckType(List<TruckTypeBean> datas);
        //获取E集配公司集合
        void getListCompany(List<EXcompany> data);
        //获取E集配网点集合
        void getListOffice(List<EXcompany> data);
        //获取技能集合
        void onSkillReturn(List<SkillData> skill);
        //获取协作类型集合
        void onFacilitatorReturn(List<FacilitatorData> facilitator);
        
        void showMessage(String msg);
        
        void showLoading();
        
        void hideLoading();
    }
    
    /**
     * onStart is left empty, so starting the presenter fetches nothing; each list loads only when
     * the view calls the matching presenter method.
     */
    abstract class Presenter extends BasePresenter<View> {
        @Override
        public void onStart() {
        }
    }
    
}
