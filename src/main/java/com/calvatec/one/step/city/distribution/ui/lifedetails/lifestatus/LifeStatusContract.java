/*
 * Declares the view and presenter pair for the order status page. The presenter sends three status
 * changes as multipart maps: depart, arrive and complete. The view gets a progress indicator, one
 * success callback per change and one shared failure callback for server messages and transport
 * errors.
 */
package com.calvatec.one.step.city.distribution.ui.lifedetails.lifestatus;

import com.calvatec.one.step.city.distribution.base.BasePresenter;
import com.calvatec.one.step.city.distribution.base.BaseView;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;

import java.util.Map;

import okhttp3.RequestBody;

public interface LifeStatusContract {
   interface  View extends BaseView{
       void  showLoading();
       void  hideLoading();
       /**
        * 显示订单出发
        */
       void showOrderDispatchingView();
          /**
        * 返回出发成功
        */
       void orderDispatchingSuccess(BaseResult result);
          /**
        * 返回完成成功
        */
       void orderDoneSuccess(BaseResult result);
          /**
        * 返回到达成功
        */
       void orderArrivalSuccess(BaseResult result);
       /**
        *其他错误提示
        */
       void loadOtherFail(String error);
   }
    /**
     * Base presenter with an empty onStart; subclasses send each status change and report through
     * View.
     */
    abstract  class  Presenter extends BasePresenter<View> {
        @Override
        public void onStart() {
        }
        /**
         * 出发
         */
        protected  abstract  void  orderDispatching(  Map<String, RequestBody> map );
        /**
         * 到达目的地
         */
        protected  abstract  void  orderArrival(  Map<String, RequestBody> map );
        /**
         * 订单完成
         */
        protected  abstract  void  orderDone(  Map<String, RequestBody> map );
    }
}
