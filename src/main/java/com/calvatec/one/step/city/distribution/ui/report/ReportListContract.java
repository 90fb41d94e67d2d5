/*
 * Defines the contract between the report list screen and its presenter. The presenter offers two
 * ways to fetch a page, one for loading more and one for refreshing, and the view receives the
 * matching success callback or a shared failure callback.
 */
package com.calvatec.one.step.city.distribution.ui.report;

import com.calvatec.one.step.city.distribution.base.BasePresenter;
import com.calvatec.one.step.city.distribution.base.BaseView;
import com.calvatec.one.step.city.distribution.bean.BaseRows;
import com.calvatec.one.step.city.distribution.bean.json.MyWalletData;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public interface ReportListContract {

    /**
     * Each success callback carries the whole BaseRows response, so the view can read the total
     * for paging as well as the rows.
     */
    interface View extends BaseView {
        void loadMoredSuccess(BaseRows<List<MyWalletData>> list);
        void swifeMoredSuccess(BaseRows<List<MyWalletData>> list);
        void loadMoreFail(String msg);
        void showLoading();
        void hideLoading();
    }

    /**
     * onStart is left empty, so nothing is fetched until the view calls one of the two load
     * methods.
     */
    abstract class Presenter extends BasePresenter<View>{

        /**
         * The map holds the multipart form fields auth, size and page; the view builds it.
         */
        protected abstract void loadReportList(Map<String,RequestBody> map );
        /**
         * Uses the same request as loadReportList but reports through swifeMoredSuccess, which
         * replaces the list instead of appending to it.
         */
        protected abstract void swifeReportList(Map<String,RequestBody> map);

        @Override
        public void onStart() {

        }
    }
}
