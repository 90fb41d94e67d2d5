/*
 * Declares the contract for the first personal-data screen: a presenter base whose onStart does
 * nothing, and a view with loading, info-dialog and message callbacks that the activity
 * implements.
 */
package com.calvatec.one.step.city.distribution.ui.login.perfectpersonaldata;

import com.calvatec.one.step.city.distribution.base.BasePresenter;
import com.calvatec.one.step.city.distribution.base.BaseView;

public interface PerfectPersonalDataFirstContract {
    abstract class Presenter extends BasePresenter<PerfectPersonalDataFirstContract.View> {
        @Override
        public void onStart() {

        }



    }

    interface View extends BaseView {
        void showLoading();

        void hideLoading();

        void showInfoMessage(String message);

        void showMessage(String message);

    }

}
