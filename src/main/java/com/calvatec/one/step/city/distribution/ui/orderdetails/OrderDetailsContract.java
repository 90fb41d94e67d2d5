/*
 * Defines the contract between the order-detail view and its presenter. View lists the callbacks a
 * presenter reports results through, and Presenter declares the four requests the screen can make.
 * Presenter extends BasePresenter over this View, which is where subclasses get the mView and
 * mRxManager they use.
 */
package com.calvatec.one.step.city.distribution.ui.orderdetails;

import com.calvatec.one.step.city.distribution.base.BasePresenter;
import com.calvatec.one.step.city.distribution.base.BaseView;
import com.calvatec.one.step.city.distribution.bean.VerificationCode;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;
import com.calvatec.one.step.city.distribution.bean.json.OrderData;
import com.calvatec.one.step.city.distribution.bean.json.OrderDetailsData;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public interface OrderDetailsContract {

    interface View extends BaseView {
        //失败
        void getOrderDetailFail(String msg);

        //关闭订单详情页面
        void CloseView();

        //请求成功
        void getOrderDetaileSuccess(BaseResult<OrderData<List<OrderDetailsData>>> data);

        //发送验证码成功
        void OkSendCode(VerificationCode verificationCode);

        //失败
        void FailSendCode(String msg);

        /**
         * Receives the server's message after the pickup-point code has been sent.
         */
        void sendPointCodeSuccess(String msg);

        /**
         * Receives the whole upload result, not just its message.
         */
        void snedImagesuccess(BaseResult mBaseResult);

        /**
         * OrderDetailsPresenter calls this before each request, and calls hideLoading on both the
         * success and failure paths.
         */
        void showLoading();

        void hideLoading();
    }

    abstract class Presenter extends BasePresenter<View> {

        //获取订单详情
        protected abstract void getOrderDetail(Map<String, String> map);

        //发送验证码
        protected abstract void sendCode(Map<String, RequestBody> map);

        //实际提货 发送验证码
        protected abstract void sendPointCode(Map<String, RequestBody> map);

        //上传图片
        protected abstract void snedImage(Map<String, RequestBody> map);

        public Presenter() {
        }

        /**
         * This is empty, so starting the presenter sends no request; requests run only when a
         * caller invokes the abstract methods above.
         */
        @Override
        public void onStart() {
        }
    }
}
