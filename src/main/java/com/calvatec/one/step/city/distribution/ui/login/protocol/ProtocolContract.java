/*
 * Defines the view callbacks and the abstract presenter for loading the protocol text, linking
 * ProtocolAcitivty with ProtocolPresenter. The presenter's onStart does nothing, so loading starts
 * only when the view calls getProtocol.
 */
package com.calvatec.one.step.city.distribution.ui.login.protocol;

import com.calvatec.one.step.city.distribution.base.BasePresenter;
import com.calvatec.one.step.city.distribution.base.BaseView;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;

import java.util.Map;

public interface ProtocolContract {

    interface View extends BaseView {
        void showLoading();

        void hideLoading();

        void getProtocoldSuccess(BaseResult<String> bean);

        void getProtocolFail(String msg);

    }

    abstract class Presenter extends BasePresenter<View> {
        @Override
        public void onStart() {
        }

        protected abstract void getProtocol(Map<String, String> requsetMap);

    }
}
