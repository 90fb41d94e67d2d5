/*
 * Declares the two roles of the statistics screen: View lists the callbacks the presenter drives,
 * and Presenter is the abstract base that the concrete presenter extends.
 */
package com.calvatec.one.step.city.distribution.ui.statistics;

import com.calvatec.one.step.city.distribution.base.BasePresenter;
import com.calvatec.one.step.city.distribution.base.BaseView;
import com.calvatec.one.step.city.distribution.bean.BaseEvaluate;
import com.calvatec.one.step.city.distribution.bean.BaseRows;
import com.calvatec.one.step.city.distribution.bean.EvaluateData;
import com.calvatec.one.step.city.distribution.bean.OrderEvaluate;

import java.util.List;

public interface StatisticsContract {
    interface View extends BaseView {
        void showLoading();

        void hideLoading();

        void initPieChart(List<Float> floats);

        void getOrderEvaluateSuccess(BaseEvaluate<OrderEvaluate> orderEvaluate);

        void getListSuccess(BaseRows<List<EvaluateData>> evaluateDatas);

        void getFail();

        void getFail(String msg);
    }

    /**
     * onStart is left empty, so the requests for this screen start from the view's initView.
     */
    abstract class Presenter extends BasePresenter<View> {

        @Override
        public void onStart() {
        }
    }
}
