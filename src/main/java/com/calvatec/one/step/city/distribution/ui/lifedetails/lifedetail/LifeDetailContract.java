/*
 * Declares the view and presenter pair for the order detail page. The presenter starts three
 * requests: load the order detail, send a code, and upload an image. The view gets loading on/off
 * calls plus success and failure callbacks for those requests.
 */
package com.calvatec.one.step.city.distribution.ui.lifedetails.lifedetail;

import com.calvatec.one.step.city.distribution.base.BasePresenter;
import com.calvatec.one.step.city.distribution.base.BaseView;
import com.calvatec.one.step.city.distribution.bean.VerificationCode;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;
import com.calvatec.one.step.city.distribution.bean.json.OrderData;
import com.calvatec.one.step.city.distribution.bean.json.OrderDetailsData;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public interface LifeDetailContract {
   interface View extends BaseView{
        void showLoading();
        void hideLoading();
        void getOrderDetaileSuccess(BaseResult<OrderData<List<OrderDetailsData>>> result);
        void getOrderDetailFail(String error);
        void OkSendCode(VerificationCode code);
        void FailSendCode(String error);
        void snedImagesuccess(BaseResult result);
        void CloseView();

    }
    /**
     * Base presenter with an empty onStart; subclasses implement the three requests and report
     * back only through View.
     */
    abstract  class  Presenter extends BasePresenter<View> {
        @Override
        public void onStart() {
        }
        protected abstract void getOrderDetail(Map<String,String> map);
        /**
         * Code and image requests take multipart RequestBody parts keyed by field name, unlike the
         * plain string map for the detail.
         */
        protected abstract void sendCode(Map<String, RequestBody> map);
        protected abstract  void snedImage( Map<String,RequestBody> map);
    }
}
