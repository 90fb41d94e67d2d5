/*
 * Sends notice requests through Api and routes each reply to NoticeContract.View callbacks. Every
 * success reply first passes its error code to reLogin, and only a status of 0 then counts as
 * success. loadNotice and swifeNotice use the same endpoint and differ only in which view callback
 * receives the rows. loadNoticeDetial only logs its reply.
 */
package com.calvatec.one.step.city.distribution.ui.notice;

import android.util.Log;

import com.calvatec.one.step.city.distribution.api.Api;
import com.calvatec.one.step.city.distribution.base.rx.RxApiCallback;
import com.calvatec.one.step.city.distribution.base.rx.RxSubscriberCallBack;
import com.calvatec.one.step.city.distribution.bean.BaseRows;
import com.calvatec.one.step.city.distribution.bean.json.NoticeData;

import java.util.List;
import java.util.Map;

public class NoticePresenter extends NoticeContract.Presenter {

    @Override
    protected void loadNotice(Map<String, String> maps) {
        // Hides the loading dialog on both outcomes. A non-zero status goes to loadMoreFail with
        // the server's message.
        mRxManager.add(Api.getInstance().getNotice(maps), new RxSubscriberCallBack<BaseRows<List<NoticeData>>>(new RxApiCallback<BaseRows<List<NoticeData>>>() {
            @Override
            public void onSuccess(BaseRows<List<NoticeData>> model) {
                mView.hideLoading();
                reLogin(model.getErrorCode());
                Log.e("TTT","99"+model.toString());
                if(model.getStatus()==0){
                     ((NoticeContract.View)mView).loadMoredSuccess(model);

                }else{
                    mView.loadMoreFail(model.getMessage());
                }
            }
            @Override
            public void onFailure(int code, String msg) {
                mView.hideLoading();
                mView.loadMoreFail(msg);
            }
        }));

    }


    @Override
    protected void loadNoticeDetial(Map<String, String> maps) {
        // Failures are ignored, so a failed detail request leaves the view unchanged.
        mRxManager.add(Api.getInstance().getNoticeDetail(maps), new RxSubscriberCallBack<BaseRows>(new RxApiCallback<BaseRows>() {
            @Override
            public void onSuccess(BaseRows model) {
                Log.e("TTT",model.toString());
                reLogin(model.getErrorCode());
            }
            @Override
            public void onFailure(int code, String msg) {

            }
        }));
    }

    @Override
    protected void swifeNotice(Map<String, String> maps) {
        // Unlike loadNotice, this never calls hideLoading. A non-zero status reports a fixed
        // message and a network failure passes its own message, both through loadMoreFail, which
        // also ends the refresh spinner.
        mRxManager.add(Api.getInstance().getNotice(maps), new RxSubscriberCallBack<BaseRows<List<NoticeData>>>(new RxApiCallback<BaseRows<List<NoticeData>>>() {
            @Override
            public void onSuccess(BaseRows<List<NoticeData>> model) {
                Log.e("TTT","99"+model.toString());
                reLogin(model.getErrorCode());
                if(model.getStatus()==0){
                    ((NoticeContract.View)mView).swifeNoticeSuccess(model);
                }else{
                    mView.loadMoreFail("没有更多数据");
                }
            }
            @Override
            public void onFailure(int code, String msg) {
                mView.loadMoreFail(msg);
            }
        }));
    }

}
