/*
 * Declares the contract between the main screen and its presenter. View is the set of callbacks a
 * presenter can call on the screen with loaded data, result objects or failure messages. Presenter
 * is an abstract base over BasePresenter<View> whose abstract methods are the requests the screen
 * can start. Those requests take okhttp3 RequestBody maps, plain string maps, single strings, an
 * Activity, or nothing.
 */
package com.calvatec.one.step.city.distribution.ui.main;

import android.app.Activity;

import com.calvatec.one.step.city.distribution.base.BasePresenter;
import com.calvatec.one.step.city.distribution.base.BaseView;
import com.calvatec.one.step.city.distribution.bean.BaseEvaluate;
import com.calvatec.one.step.city.distribution.bean.BaseRows;
import com.calvatec.one.step.city.distribution.bean.VerificationCode;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;
import com.calvatec.one.step.city.distribution.bean.json.LoginResponseData;
import com.calvatec.one.step.city.distribution.bean.json.OrderGuideData;
import com.calvatec.one.step.city.distribution.bean.json.OrderTotal;
import com.calvatec.one.step.city.distribution.bean.json.OverTimeData;
import com.calvatec.one.step.city.distribution.bean.json.VersionData;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Groups View and Presenter so that both are referred to as MainContract.View and
 * MainContract.Presenter.
 */
public interface MainContract {

    /**
     * Extends BaseView and adds loading and message hooks plus one callback per outcome. Most
     * failure callbacks carry only a message string.
     */
    interface View extends BaseView {
        void showLoading();

        void hideLoading();

        void showMessage(String message);

        /**
         * Delivers the result wrapped in BaseEvaluate<String>, unlike most success callbacks,
         * which take BaseResult or a specific data class.
         */
        void getToadyIncomeSuccess(BaseEvaluate<String> rows);

        void getInformatinByAuthSuccess(LoginResponseData loginResponseData);

        void getInformationFail(String Message);

        /**
         * Takes no argument, so the view gets no data with this call and must rely on state it
         * already holds.
         */
        void setassigned();

        void getUpdateProfileFail(String Message);

        void updatePersonalDataFail(String message);

        void updatePersonalDataSuccess(BaseResult response);

        void isWorknFail(String Message);

        void isWorkSuccess(VerificationCode verificationCode);

        void outWorkSuccess(VerificationCode verificationCode);

        void uploadLocationFail(String Message);

        void uploadLocationSuccess(BaseResult data);

        void overtimeFail(String Message);

        void overtimeSuccess(OverTimeData otData);

        void getVersionSuccess(VersionData versionData);

        void getGuideList(List<OrderGuideData> orderGuideData);

        void getUpdateProfileSuccess(BaseResult<OrderTotal> data);

        void applyExchangeText(String text);

        void takeExchangeSuccess(BaseRows baseRows);

        void getMsgCount(String countMsg);

        /**
         * Carries the same type string that getProtocol receives, so the presenter can pass it
         * through and the view can tell which protocol text the data holds.
         */
        void getProtocoldSuccess(BaseResult<String> data, String type);

        void getProtocolFail(String data);
    }

    /**
     * Fixes BasePresenter to this View type. onStart is overridden as empty, so subclasses need
     * not implement it. All request methods are protected, so only classes in this package, such
     * as MainActivity, or subclasses can call them.
     */
    abstract class Presenter extends BasePresenter<View> {

        @Override
        public void onStart() {
        }

        protected abstract void getCheckApps(Activity activity);

        /**
         * Each value must already be wrapped as an okhttp3 RequestBody before this call. isWork,
         * outWork, uploadLocation, getGuide_lists and auditEmployee take the same form.
         */
        protected abstract void updatePersonalData(Map<String, RequestBody> map);

        protected abstract void getTodayIncome(String memberId);

        protected abstract void getInformatinByAuth(String reqjson);

        protected abstract void getGuide_lists(Map<String, RequestBody> map);

        protected abstract void updateProfile(String jurisdictionId);

        protected abstract void isWork(Map<String, RequestBody> params);

        protected abstract void outWork(Map<String, RequestBody> params);

        protected abstract void uploadLocation(Map<String, RequestBody> params);

        /**
         * Takes plain String values, like getDay_rank, overtime and getProtocol, so callers pass
         * raw text without wrapping.
         */
        protected abstract void getVersion(Map<String, String> params);

        /**
         * Takes a string map and also a separate requestJsonBucket string, which is passed
         * alongside the map.
         */
        protected abstract void getDay_rank(Map<String, String> params, String requestJsonBucket);

        /**
         * Takes no arguments, so an implementation must find any member details it needs on its
         * own; getMessageCount is the same.
         */
        protected abstract void restMember();

        protected abstract void overtime(Map<String, String> params);

        protected abstract void applyExchange(String memberId);

        protected abstract void auditEmployee(Map<String, RequestBody> params);

        protected abstract void getProtocol(Map<String, String> params, String type);

        protected abstract void getMessageCount();
    }
}
