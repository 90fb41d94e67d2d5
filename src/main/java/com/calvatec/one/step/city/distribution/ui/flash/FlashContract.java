/*
 * Defines the launch screen's contract. The presenter takes a stored token, and the view is told
 * the result through exactly one of three callbacks.
 */
package com.calvatec.one.step.city.distribution.ui.flash;

import com.calvatec.one.step.city.distribution.base.BasePresenter;
import com.calvatec.one.step.city.distribution.base.BaseView;
import com.calvatec.one.step.city.distribution.bean.json.LoginResponseData;

public interface FlashContract {

    abstract class Presenter extends BasePresenter<View> {


        @Override
        public void onStart() {

        }

        /**
         * FlashPresenter answers with getInformatinByAuthSuccess, getInformationByAuthFali or
         * loadFail.
         */
        protected abstract void getInformatinByAuth(String auth);

    }

    interface View extends BaseView {

        void getInformatinByAuthSuccess(LoginResponseData data);//得到首页跳转依据

        void loadFail(String message);//网络加载失败

        /**
         * Called when the server answers with a non-zero status; the message comes from the
         * response.
         */
        void getInformationByAuthFali(String message);
    }
}
