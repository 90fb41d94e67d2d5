/*
 * Declares the contract between the points screen and its presenter. The View receives page
 * results, failures and the empty-state switch, and the Presenter must implement loadPoints, which
 * takes the request parameters as strings. onStart does nothing.
 */
package com.calvatec.one.step.city.distribution.ui.personal.mypoints;

import com.calvatec.one.step.city.distribution.base.BasePresenter;
import com.calvatec.one.step.city.distribution.base.BaseView;
import com.calvatec.one.step.city.distribution.bean.BaseRows;
import com.calvatec.one.step.city.distribution.bean.json.MyPointsData;

import java.util.List;
import java.util.Map;

public interface MypointsContract {
	interface View extends BaseView{
		void loadMoredSuccess(BaseRows< List< MyPointsData > > baseRows);
		void loadMoreFail(String msg);
		void showLoading();
		void hideLoading();
		void setNullText();
	}
	abstract class Presenter extends BasePresenter<View>{
		protected abstract void loadPoints(Map< String , String > parameters);
		@Override
		public void onStart(){}
	}
}
