/*
 * Declares the two sides of the order exchange screen. The view receives the member search result,
 * the exchange success and a shared failure message. The presenter offers getMenberList and
 * exchange, each taking multipart request parts.
 */
package com.calvatec.one.step.city.distribution.ui.orderexchange;

import com.calvatec.one.step.city.distribution.base.BasePresenter;
import com.calvatec.one.step.city.distribution.base.BaseView;
import com.calvatec.one.step.city.distribution.bean.BaseRows;
import com.calvatec.one.step.city.distribution.bean.json.MenberData;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public interface OrderExchangeConstract {

    /**
     * onGetMenberFail carries error text for both the member search and the exchange request.
     */
    interface View extends BaseView{
        void onGetMenberSuccess(BaseRows<List<MenberData>> result);

        void onExchangeSuccess(BaseRows baseRows);

        void onGetMenberFail(String error);
    }

    abstract class Presenter extends BasePresenter<View>{
        public abstract void getMenberList(Map<String, RequestBody> params);

        public abstract void exchange(Map<String, RequestBody> params);

        /**
         * Left empty, so no work starts when the presenter starts.
         */
        @Override
        public void onStart() {

        }
    }
}
