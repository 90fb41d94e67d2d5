/*
 * Defines the feedback screen's MVP contract: the view exposes loading and result callbacks, and
 * the presenter, tied to that view through BasePresenter, takes the multipart parts to send.
 * onStart does nothing, so no request starts until insertFeedback is called.
 */
package com.calvatec.one.step.city.distribution.ui.personal.suggestions;

import com.calvatec.one.step.city.distribution.base.BasePresenter;
import com.calvatec.one.step.city.distribution.base.BaseView;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;

import java.util.Map;

import okhttp3.RequestBody;

public interface SuggestionsContract {
    interface View extends BaseView {
        void insertSuccess(BaseResult result);

        void showLoading();

        void hideLoading();

        void insertFail(String msg);
    }

    abstract class Presenter extends BasePresenter<View> {
        @Override
        public void onStart() {

        }
        protected abstract void insertFeedback(Map<String, RequestBody> params);
    }
}
