/*
 * Sends the two statistics requests through Api and routes each response to the view. Each request
 * is added to mRxManager with a callback. On a success response, the error code first goes to
 * reLogin; a zero status then forwards the data, and any other status calls getFail(). A transport
 * failure calls getFail with its failure message.
 */
package com.calvatec.one.step.city.distribution.ui.statistics;

import com.calvatec.one.step.city.distribution.api.Api;
import com.calvatec.one.step.city.distribution.base.rx.RxApiCallback;
import com.calvatec.one.step.city.distribution.base.rx.RxSubscriberCallBack;
import com.calvatec.one.step.city.distribution.bean.BaseEvaluate;
import com.calvatec.one.step.city.distribution.bean.BaseRows;
import com.calvatec.one.step.city.distribution.bean.EvaluateData;
import com.calvatec.one.step.city.distribution.bean.OrderEvaluate;

import java.util.List;
import java.util.Map;

public class StatisticsPresenter extends StatisticsContract.Presenter {

    public void getEvaluata(Map<String, String> map) {

        mRxManager.add(Api.getInstance().getEvaluate(map), new RxSubscriberCallBack<>(new RxApiCallback<BaseEvaluate<OrderEvaluate>>() {

            @Override
            public void onSuccess(BaseEvaluate<OrderEvaluate> evaluate) {
                reLogin(evaluate.getErrorCode());
                // Status is compared as the string "0" here but as the int 0 in getList, following
                // each response type.
                if (evaluate.getStatus().equals("0")) {
                    mView.getOrderEvaluateSuccess(evaluate);
                } else {
                    mView.getFail();
                }
            }

            @Override
            public void onFailure(int failureCode, String failureMsg) {
                mView.getFail(failureMsg);
            }
        }));
    }

    public void getList(Map<String, String> map) {

        mRxManager.add(Api.getInstance().getEvaluataList(map), new RxSubscriberCallBack<>(new RxApiCallback<BaseRows<List<EvaluateData>>>() {

            @Override
            public void onSuccess(BaseRows<List<EvaluateData>> evaluateDatas) {
                reLogin(evaluateDatas.getErrorCode());
                // A non-zero status calls getFail() without a message, so the view shows its
                // generic load-failure toast.
                if (evaluateDatas.getStatus() == 0) {
                    mView.getListSuccess(evaluateDatas);
                } else {
                    mView.getFail();
                }
            }

            @Override
            public void onFailure(int failureCode, String failureMsg) {
                mView.getFail(failureMsg);
            }
        }));
    }
}
