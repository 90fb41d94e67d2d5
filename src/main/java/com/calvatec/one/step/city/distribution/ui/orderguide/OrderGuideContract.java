/*
 * Declares the guide screen's view callbacks and an abstract presenter base whose onStart does
 * nothing. OrderGuidePresenter extends that base unchanged.
 */
package com.calvatec.one.step.city.distribution.ui.orderguide;

import com.calvatec.one.step.city.distribution.base.BasePresenter;
import com.calvatec.one.step.city.distribution.base.BaseView;

public interface OrderGuideContract {
    interface View extends BaseView {


        void showLoading();

        void hideLoading();

        void getOrderDetailFail(String message);
        void CloseView();
    }

    abstract class Presenter extends BasePresenter<View> {
        @Override
        public void onStart() {
        }
    }
}
