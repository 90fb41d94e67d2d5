/*
 * Defines how an order-life-service view and its presenter talk to each other. View lists the
 * callbacks that report order lists, order details, appointment times and order state changes.
 * Presenter lists the requests the view can start. Query-style requests take maps of string
 * parameters. The arrival, dispatching, completion and employee-audit actions take maps of OkHttp
 * RequestBody values. The shared showLoading, showLoadDetails, showOrderDispatchingView and
 * hideLoading hooks let the presenter bracket each request with a progress state.
 */
package com.calvatec.one.step.city.distribution.ui.ordercenter.orderlifeservice;

import com.calvatec.one.step.city.distribution.base.BasePresenter;
import com.calvatec.one.step.city.distribution.base.BaseView;
import com.calvatec.one.step.city.distribution.bean.BaseRows;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;
import com.calvatec.one.step.city.distribution.bean.json.OrderData;
import com.calvatec.one.step.city.distribution.bean.json.OrderTiemData;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public interface OrderLifeServiceContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中
    interface View extends BaseView{

        /**
         * The presenter reports failures of the detail, arrival, dispatching, completion and
         * appointment-time requests here, not through per-request fail methods.
         */
        void loadOtherFail(String errorMsg);
        void loadMoredSuccess(BaseRows<List<OrderData>> order);//上拉加载更多成功
        void loadMoreFail(String errorMsg);

        void swifeOrderSuccess(BaseRows<List<OrderData>> order);//下来刷新成功
        void swifeOrderFail(String errorMsg);


        void orderArrivalSuccess(BaseResult order);//订单确认到达成功

        void loadOrderDetialSuccess(OrderData order);//加载订单详情成功

        void orderDispatchingSuccess(BaseResult order);//订单配送成功
        void orderDoneSuccess(BaseResult order);//订单完成

        void orderTimeSuccess(BaseRows<List<OrderTiemData>> order);//预约配送订单成功
        void orderTimeFail(String errorMsg);

        void showLoadDetails();
        void showOrderDispatchingView();
        void showLoading();
        /**
         * The presenter calls this to end requests opened by showLoading, showLoadDetails or
         * showOrderDispatchingView, so the implementation decides which indicator it dismisses.
         */
        void hideLoading();

        /**
         * 显示信息
         *
         * @param msg
         */
        void showMessage(String msg);

    }



    //继承自BasePresenter 并指定View的类型
    abstract class Presenter extends BasePresenter<View> {

        //加载订单
        protected abstract void loadOrder(Map<String, String> maps);
        /**
         * The map carries query parameters for the appointment-time list, whose rows come back
         * through orderTimeSuccess.
         */
        protected abstract void orderTime(Map<String, String> maps);//预约订单
        //下拉刷新
        protected abstract void swifeOrder(Map<String, String> maps);

        //订单确认到达
        protected abstract void orderArrival(Map<String, RequestBody> maps);
        //加载订单详情
        protected abstract void loadOrderDetial(Map<String, String> maps);

        //订单配送中
        protected abstract void orderDispatching(Map<String, RequestBody> maps);

        //订单完成
        protected abstract void orderDone(Map<String, RequestBody> maps);
        //员工上岗
        protected abstract void auditEmployee(Map<String, RequestBody> maps);

        /**
         * This is an empty override, so concrete presenters need not supply a start hook and do
         * their work in the request methods.
         */
        @Override
        public void onStart() {
        }
    }
}
