/*
 * Declares the view callbacks and the abstract presenter for loading a printable waybill by order
 * number; the presenter's onStart does nothing, so a request starts only when getPrintOrder is
 * called.
 */
package com.calvatec.one.step.city.distribution.ui.print;

import com.calvatec.one.step.city.distribution.base.BasePresenter;
import com.calvatec.one.step.city.distribution.base.BaseView;
import com.calvatec.one.step.city.distribution.bean.json.WaybillData;

public interface PrintContract {
    interface View extends BaseView {
        void showLoading();

        void hideLoading();

        void getPrintOrderSuccess(WaybillData result);

        void getPrintOrderFail(String message);

    }

    abstract class Presenter extends BasePresenter<View> {

        @Override
        public void onStart() {

        }

        protected abstract void getPrintOrder(String orderNo);
    }
}
