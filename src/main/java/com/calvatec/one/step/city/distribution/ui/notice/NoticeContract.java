/*
 * Declares the calls between the notice screen and its presenter. View receives list replies,
 * failures and loading-dialog toggles. Presenter takes request parameter maps for the notice list,
 * for a notice detail and for a refresh of the list. onStart is empty, so nothing is requested
 * until the view calls a load method.
 */
package com.calvatec.one.step.city.distribution.ui.notice;

import com.calvatec.one.step.city.distribution.base.BasePresenter;
import com.calvatec.one.step.city.distribution.base.BaseView;
import com.calvatec.one.step.city.distribution.bean.BaseRows;
import com.calvatec.one.step.city.distribution.bean.json.NoticeData;

import java.util.List;
import java.util.Map;

public interface NoticeContract {
    interface  View extends BaseView{
        void loadMoredSuccess(BaseRows<List<NoticeData>> data);
        void  swifeNoticeSuccess(BaseRows<List<NoticeData>> data);
        void swifeFail(String errorMsg);
        void loadMoreFail(String errorMsg);
        void showLoading();
        void hideLoading();

    }
    abstract class  Presenter extends  BasePresenter<View>{
        @Override
        public void onStart() {

        }

        protected abstract void loadNotice(Map<String,String> maps);

        protected abstract void loadNoticeDetial(Map<String,String> maps);
        protected  abstract  void swifeNotice(Map<String,String> maps);
    }
}
