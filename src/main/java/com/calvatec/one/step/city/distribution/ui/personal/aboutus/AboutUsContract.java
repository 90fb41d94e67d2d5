/*
 * Declares the about screen's two result callbacks and the presenter it drives. The presenter
 * fetches version data from a parameter map and reports it through getVersionSuccess or
 * getVersionFail.
 */
package com.calvatec.one.step.city.distribution.ui.personal.aboutus;

import com.calvatec.one.step.city.distribution.base.BasePresenter;
import com.calvatec.one.step.city.distribution.base.BaseView;
import com.calvatec.one.step.city.distribution.bean.json.VersionData;

import java.util.Map;

/**
 * 关于我们
 */
public interface AboutUsContract {

    interface View extends BaseView {
        void getVersionSuccess(VersionData data);

        void getVersionFail(String msg);

    }

    abstract class Presenter extends BasePresenter<View> {
        /**
         * Nothing runs on start, so the version fetch happens only when the view calls getVersion.
         */
        @Override
        public void onStart() {

        }

        protected abstract void
        getVersion(Map<String, String> map);



    }
}
