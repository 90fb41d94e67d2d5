/*
 * Shows the user's point total and a paged list of point records, fetched 15 per request through
 * MyPointsPresenter. initView sets up the list and adapter and requests page 1. Each later page is
 * requested by the adapter's load-more callback. loadData, the presenter callbacks and
 * onLoadMoreRequested share page, totalPages and lock to keep one request in flight and to stop at
 * the last page.
 */
package com.calvatec.one.step.city.distribution.ui.personal.mypoints;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvatec.one.step.city.distribution.Constant;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.adapter.MyPointsAdapter;
import com.calvatec.one.step.city.distribution.animation.CustomAnimation;
import com.calvatec.one.step.city.distribution.base.BaseActivity;
import com.calvatec.one.step.city.distribution.bean.BaseRows;
import com.calvatec.one.step.city.distribution.bean.json.MyPointsData;
import com.calvatec.one.step.city.distribution.loadmore.CustomLoadMoreView;
import com.calvatec.one.step.city.distribution.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyPointsActivity extends BaseActivity<MyPointsPresenter> 
implements MypointsContract.View, BaseQuickAdapter.RequestLoadMoreListener {
	@Bind(R.id.ll_back)
	LinearLayout ll_back;
	@Bind(R.id.recyclerview)
	RecyclerView recyclerView;
	@Bind(R.id.tv_integration)
	TextView tv_integration;
	@Bind(R.id.jifen_null)
	TextView jifen_null;
	
	private MyPointsAdapter adapter;
	private List<MyPointsData> dataLists = new ArrayList<>();
	private int page = 1;
	private int totalPages = 1;
	/**
	 * Starts true, so load-more requests are ignored until the first page has answered. It is
	 * cleared after every success or failure.
	 */
	private boolean lock = true;
	@Override
	public int getLayoutId() {
		return R.layout.mypoints_activity;
	}

	@Override
	public void initView() {
		LinearLayoutManager manager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(manager);
		recyclerView.setHasFixedSize(true);
		recyclerView.setNestedScrollingEnabled(false);
		adapter = new MyPointsAdapter(dataLists);
		recyclerView.setAdapter(adapter);
		adapter.setOnLoadMoreListener(this,recyclerView);
		adapter.setLoadMoreView(new CustomLoadMoreView());
		adapter.openLoadAnimation(new CustomAnimation());
		ll_back.setOnClickListener(
		new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish_Activity(MyPointsActivity.this);
			}
		});
		tv_integration.setText(Constant.loginResponseData.getInfo().getIntegration());
		loadData();
	}

	@Override
	public void initToolBar() {

	}

	private void loadData(){
		Map< String , String > map = new HashMap<>();
		map.put("auth", Constant.getAuth());
		map.put("page", page+"");
		map.put("size","15" );
		mPresenter.loadPoints(map);
	}
	@Override
	public void loadMoredSuccess( BaseRows< List< MyPointsData > > rows) {
	
		try {
			// The page count is the total divided by 15, rounded up: total 31 gives 31/15+1 = 3,
			// total 30 gives 2, and total 0 gives 0. An unparsable total leaves totalPages
			// unchanged.
			int total = Integer.parseInt(rows.getTotal());
			if (total == 0) {
				totalPages=0;
			} else if (total % 15==0) {
				totalPages=total/15;
			} else if (total % 15!=0) {
				totalPages=total/15+1;
			}
		
		} catch (Exception e) {

		}
		
		dataLists.addAll(rows.getRows());
		adapter.notifyDataSetChanged();
		adapter.loadMoreComplete();
		// page advances only on success, so after a failure the next load-more asks for the same
		// page again.
		page++;
		lock = false;
	}

	@Override
	public void loadMoreFail(String message) {
		ToastUtils.showSingleToast(message);
		adapter.loadMoreComplete();
		lock = false;
		adapter.loadMoreFail();
	}

	@Override
	public void onLoadMoreRequested() {
		// With totalPages 3, this ends loading once page reaches 4 after three successful loads.
		if(page > totalPages){
			adapter.loadMoreEnd();
			return;
		}
		if(!lock){
			loadData();
		   lock = true;
		}
 	}

	@Override
	public void showLoading() {
	
		
	}

	@Override
	public void hideLoading() {
		
		
	}
	@Override
	public void setNullText() {
		// Called when the server answers with a non-zero status: hides the list and shows the
		// empty-state label instead.
		jifen_null.setVisibility(View.VISIBLE);
		recyclerView.setVisibility(View.GONE);
		
	}

}
