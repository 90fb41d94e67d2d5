/*
 * Pairs the welfare screen's view callbacks with its presenter: the presenter runs getProtocol and
 * reports back through showLoading, hideLoading and then either getProtocoldSuccess or
 * getProtocolFail.
 */
package com.calvatec.one.step.city.distribution.ui.goofword;

import com.calvatec.one.step.city.distribution.base.BasePresenter;
import com.calvatec.one.step.city.distribution.base.BaseView;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;

import java.util.Map;

public interface GoOfWordContract {
    interface View extends BaseView {
        void getProtocoldSuccess(BaseResult<String> result);
        void showLoading();
        void hideLoading();
        void getProtocolFail(String msg);
    }
    abstract class Presenter extends BasePresenter<View> {
        @Override
        public void onStart() {

        }
        /**
         * Takes the request parameters that the view builds, such as isType, for the protocol
         * request.
         */
        protected abstract void getProtocol(Map<String,String> param);
    }
}
