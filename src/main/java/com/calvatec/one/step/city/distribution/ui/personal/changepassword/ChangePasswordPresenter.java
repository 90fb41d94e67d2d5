/*
 * Sends the change-password request through Api and reports back to the view. The loading dialog
 * is shown before the call is registered with mRxManager and is hidden in both callbacks. A reply
 * with status 0 counts as success. Any other status, and any transport failure, goes to
 * changePasswordFail with the message given.
 */
package com.calvatec.one.step.city.distribution.ui.personal.changepassword;

import com.calvatec.one.step.city.distribution.api.Api;
import com.calvatec.one.step.city.distribution.base.rx.RxApiCallback;
import com.calvatec.one.step.city.distribution.base.rx.RxSubscriberCallBack;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;

import java.util.Map;

import okhttp3.RequestBody;

public class ChangePasswordPresenter extends
		ChangePasswordContract.Presenter {

	@Override
	protected void changePassword(Map<String, RequestBody> map) {
		mView.showLoading();
		mRxManager.add(
				Api.getInstance().changePassword(map),
				new RxSubscriberCallBack<BaseResult>(
						new RxApiCallback<BaseResult>() {

							@Override
							public void onSuccess(BaseResult result) {
								mView.hideLoading();
								// On every reply, the error code goes to reLogin before the status
								// is looked at.
								reLogin(result.getErrorCode());
								if(result.getStatus() == 0){
									mView.changePasswordSuccess(result);
								}else{
									mView.changePasswordFail(result.getMessage());
								}
							}



							@Override
							public void onFailure(int code, String errorMessage) {
								mView.hideLoading();
								mView.changePasswordFail(errorMessage);
							}
							
						}));
	}

	
}
