/*
 * Requests one page of point records and routes the reply to the view. The error code goes to
 * reLogin first. Status 0 hands the rows to loadMoredSuccess, and any other status switches the
 * screen to its empty-state text. A transport failure goes to loadMoreFail. No loading callbacks
 * are made here.
 */
package com.calvatec.one.step.city.distribution.ui.personal.mypoints;

import com.calvatec.one.step.city.distribution.api.Api;
import com.calvatec.one.step.city.distribution.base.rx.RxApiCallback;
import com.calvatec.one.step.city.distribution.base.rx.RxSubscriberCallBack;
import com.calvatec.one.step.city.distribution.bean.BaseRows;
import com.calvatec.one.step.city.distribution.bean.json.MyPointsData;

import java.util.List;
import java.util.Map;

public class MyPointsPresenter extends MypointsContract.Presenter {

	@Override
	protected void loadPoints(Map<String, String> map) {
		mRxManager.add(Api.getInstance().getIntegration(map), new RxSubscriberCallBack<BaseRows<List<MyPointsData>>>(new RxApiCallback<BaseRows<List<MyPointsData>>>() {
			@Override
			public void onSuccess( BaseRows< List< MyPointsData > > baseRows) {
				reLogin(baseRows.getErrorCode());
				if(baseRows.getStatus() == 0){
					mView.loadMoredSuccess(baseRows);	
				}else{
					mView.setNullText();
				}
			}
            @Override
          public void onFailure(int code, String errorMessage) {
            	mView.loadMoreFail(errorMessage);
              }
	}));
	}

	
	
}
