/*
 * Declares the contract between the change-password screen and its presenter. The View receives
 * loading and result callbacks, and the Presenter must implement changePassword, which takes the
 * form parts already built. onStart does nothing here.
 */
package com.calvatec.one.step.city.distribution.ui.personal.changepassword;

import com.calvatec.one.step.city.distribution.base.BasePresenter;
import com.calvatec.one.step.city.distribution.base.BaseView;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;

import java.util.Map;

import okhttp3.RequestBody;

public interface ChangePasswordContract {
	interface View extends BaseView{
		void changePasswordSuccess(BaseResult result);
		void showLoading();
		void hideLoading();
		void changePasswordFail(String message);
	}
	abstract class Presenter extends BasePresenter<View>{
		protected abstract void changePassword(Map< String , RequestBody > map);
		@Override
		public void onStart(){}
	}
}
