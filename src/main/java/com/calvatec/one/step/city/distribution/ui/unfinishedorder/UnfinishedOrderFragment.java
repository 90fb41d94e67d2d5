/*
 * Lists the courier's unfinished orders with pull-to-refresh and turns taps on row controls into
 * presenter requests for arrival, pickup, dispatch, unload, completion, price change and transfer
 * replies. A refresh chains replies: the first exchange list replaces dataLists, the second is
 * appended, then order pages are fetched one after another until page passes totalPages. Success
 * callbacks edit dataLists and row views using dispatingPostion, donePosition and doneOrderNo,
 * which were recorded when the tap was handled. A Handler loop checks for overdue orders every 40
 * seconds and repeats a spoken reminder, while a background thread requests a redraw every 800 ms
 * unless the soft keyboard is showing.
 */
package com.calvatec.one.step.city.distribution.ui.unfinishedorder;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daimajia.androidviewhover.BlurLayout;
import com.lwkandroid.imagepicker.data.ImageBean;
import com.calvatec.one.step.city.distribution.App;
import com.calvatec.one.step.city.distribution.Constant;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.adapter.UnfinishedAdapter;
import com.calvatec.one.step.city.distribution.adapter.UnfinishedOrderAdapter;
import com.calvatec.one.step.city.distribution.adapter.UploadPhotoAdapter;
import com.calvatec.one.step.city.distribution.animation.CustomAnimation;
import com.calvatec.one.step.city.distribution.base.BaseFragment;
import com.calvatec.one.step.city.distribution.bean.BaseRows;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;
import com.calvatec.one.step.city.distribution.bean.json.OrderData;
import com.calvatec.one.step.city.distribution.bean.json.OrderDetailsData;
import com.calvatec.one.step.city.distribution.dialogfragment.TipDialogFragment;
import com.calvatec.one.step.city.distribution.loadmore.CustomLoadMoreView;
import com.calvatec.one.step.city.distribution.rxbus.Event;
import com.calvatec.one.step.city.distribution.rxbus.EventSticky;
import com.calvatec.one.step.city.distribution.rxbus.RxBus;
import com.calvatec.one.step.city.distribution.ui.amaproute.AMapRouteActivity;
import com.calvatec.one.step.city.distribution.ui.lifedetails.LifeDetailActivity;
import com.calvatec.one.step.city.distribution.ui.main.MainActivity;
import com.calvatec.one.step.city.distribution.ui.orderdetails.OrderDetailsActivity;
import com.calvatec.one.step.city.distribution.utils.CheckUtils;
import com.calvatec.one.step.city.distribution.utils.RescourseUtils;
import com.calvatec.one.step.city.distribution.utils.SoftKeyBoardListener;
import com.calvatec.one.step.city.distribution.utils.ToastUtils;
import com.calvatec.one.step.city.distribution.widget.OrderbyPurchaseDetailsPopupWindow;
import com.calvatec.one.step.city.distribution.widget.PhonePopuwindow;
import com.calvatec.one.step.city.distribution.widget.RemindPopuwindow;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 未完成
 */

public class UnfinishedOrderFragment extends BaseFragment<UnfinishedOrderPresenter> implements
		View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener,
		SwipeRefreshLayout.OnRefreshListener, UnfinishedOrderContract.View {


	/**
	 * Activity captured in onAttach; initView reads its external cache directory, so onAttach must
	 * have run before the views are initialised.
	 */
	public Activity mActivity;
	/**
	 * Same value as the type tag that getExchangeListSuccess gives to rows from the second
	 * exchange list (isType 2).
	 */
	public static final int SPONSOR = 2;
	/**
	 * Same value as the type tag that getExchangeListSuccess gives to rows from the first exchange
	 * list (isType 1).
	 */
	public static final int TRANSFERRED = 1;
    private  static boolean onfoffe = true;

	/**
	 * Mirrors the user-visible hint; lazyLoad only loads when both this and isPrepared are true.
	 */
	protected boolean isVisible;
	/**
	 * Set once the view exists, so a visibility change that arrives before onViewCreated cannot
	 * touch unbound views.
	 */
	private boolean isPrepared;

	//每隔一段时间播放语音
	public static int countTip;

	private final int REQUEST_CODE = 111;
	/**
	 * Result code a picker result must carry for onActivityResult to read its images; the check
	 * there compares against the literal 112.
	 */
	private final int RESULT_CODE = 112;
	UploadPhotoAdapter mBountyPhotoAdapter ;

	/**
	 * Flag that guards MyThread: refresh replies start a new redraw thread only while it is false,
	 * and setting it back to false ends that thread's loop.
	 */
	boolean endThread = false;
	/**
	 * Reminder dialog most recently added; message 1200 keeps speaking only while this dialog is
	 * showing.
	 */
	TipDialogFragment tipDialogFragment = null;

	@Bind(R.id.recyclerview)
	RecyclerView recyclerView;

	@Bind(R.id.swiperefreshlayout)
	SwipeRefreshLayout swipeRefreshLayout;


	EditText searchEditText;

	private UnfinishedAdapter adapter;

	/**
	 * Backing list shared with the adapter. Rows tagged 1 or 2 come from the exchange lists and
	 * the rest from paged order loads. Adapter positions are one higher than indices here because
	 * of the header view.
	 */
	private List<OrderData> dataLists = new ArrayList<>();
	/**
	 * Next order page to request; swifeOrderSuccess sets it to 2 after page 1 arrives, and
	 * loadMoredSuccess increments it after each later page.
	 */
	private int page = 1;

	private static final int PAGE_SIZE = 10;
	/**
	 * Number of order pages, recomputed from the reply total on every page reply.
	 */
	private int totalPages = 1;
	/**
	 * Blocks load-more requests while a page request is outstanding; it is cleared when a page
	 * reply or a failure arrives.
	 */
	private boolean lock = true;

	private String cachePath;

	/**
	 * Index into dataLists of the row whose arrival, pickup, dispatch or unload request was sent
	 * last; the matching success callbacks read it to update that row.
	 */
	private int dispatingPostion = 0;
	/**
	 * Index of the last child view clicked, written before the switch runs; several completion and
	 * price checks read it instead of the click position.
	 */
	private int donePosition = 0;
	/**
	 * Order number sent with the last completion request; orderDoneSuccess uses it to find the row
	 * to remove.
	 */
	private String doneOrderNo = "";
	/**
	 * Text handed to the speech call; showTip sets it and message 1200 repeats it.
	 */
	private String speak = "";

	Uri xiugai;


	/**
	 * Static so other code can reset the reminder count; any value of 20 or more stops the 1200
	 * repeats.
	 */
	public static void setCountTip(int countTip) {
		UnfinishedOrderFragment.countTip = countTip;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	public Activity getmActivity() {
		return mActivity;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_unfinished_order;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Becoming visible triggers a load through onVisible; becoming hidden only clears the flag
		// and leaves pending requests alone.
		if (getUserVisibleHint()) {
			isVisible = true;
			onVisible();
		} else {

			isVisible = false;
		}
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Marks the views as bound before lazyLoad runs, so a fragment that is already visible
		// loads at once.
		isPrepared = true;
		lazyLoad();
		// Starts the overdue-check loop; message 1100 reposts itself every 40 seconds until
		// onDestroyView removes it.
		Message message=new Message();
		message.what=1100;
		handler.sendMessage(message);

		BlurLayout.setGlobalDefaultDuration(450);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops the overdue loop, and clearing endThread lets MyThread leave its loop after its
		// current sleep.
		handler.removeMessages(1100);
		endThread = false;
	}

	protected void onVisible() {

		lazyLoad();
	}

	protected void lazyLoad() {
		if (!isPrepared || !isVisible) {
			return;
		}
		// The spinner is switched on in a posted runnable so it runs after the layout pass, while
		// onRefresh sends the request immediately.
		swipeRefreshLayout.post(new Runnable() {
			@Override
			public void run() {
				swipeRefreshLayout.setRefreshing(true);
			}
		});
		onRefresh();


	}

	@Override
	public void onNewEvent(EventSticky event) {
		// Each listed event name triggers a full refresh. The transfer events match by prefix, so
		// suffixed names also refresh, while img_head is only logged.
		super.onNewEvent(event);

		//头像更换
		if ("img_head".equals(event.event)) {
			Log.w("---rxtest---", event.event);

		} else if ("getNewOrder".equals(event.event)) { //获取订单
			onRefresh();
		} else if ("doneOrder".equals(event.event)) {
			onRefresh();
		} else if ("order".equals(event.event)) {

			onRefresh();
		} else if (!"img_head".equals(event.event)) {
			if (event.event.startsWith("exChangOrdering")) {//待取转单
				onRefresh();
			} else if (event.event.startsWith("exChangOrdeE")) {//转单异常
				onRefresh();
			} else if (event.event.startsWith("exChangOrdeF")) {//转单成功
				onRefresh();
			} else if (event.event.startsWith("cancelExchangOrder")) {//转单取消
				onRefresh();
			}else if(event.event.equals("exchange")){


				onRefresh();
			}
		}
	}

	/**
	 * With load true, starts the refresh chain at the first exchange list; with false, requests
	 * the current page of unfinished orders (isMy 1, isDone 0, size 10). A NullPointerException
	 * thrown while building or sending is swallowed, and then nothing is sent.
	 */
	private void loadData(boolean load) {
		Log.i("---load---",""+load);
		try {
			Map<String, String> orderData = new HashMap<>();
			orderData.put("auth",Constant.getAuth());
			orderData.put("size", String.valueOf(PAGE_SIZE));
			orderData.put("isMy", "1");
			orderData.put("isDone", "0");

			if(load){
				Map<String, RequestBody> exData = new HashMap<>();
				exData.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
				exData.put("isType", RequestBody.create(MediaType.parse("multipart/form-data"), "1"));
				mPresenter.getExchangeList(exData,1);
			}else{
				orderData.put("page", page+"");
				mPresenter.loadOrder(orderData);
			}

		}catch (NullPointerException e){
		}
	}

	/**
	 * 初始化view
	 */
	@Override
	protected void initView() {

		// Both colour slots use the main colour, so the spinner shows a single hue.
		swipeRefreshLayout.setColorSchemeColors(RescourseUtils.getColor(R.color.main_color), RescourseUtils
				.getColor(R.color.main_color));
		swipeRefreshLayout.setProgressViewEndTarget(false, 200);
		swipeRefreshLayout.setOnRefreshListener(this);


		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setNestedScrollingEnabled(false);

		// The adapter is built over dataLists, so callbacks edit the list and then notify the
		// adapter.
		adapter = new UnfinishedAdapter(dataLists);
		recyclerView.setHasFixedSize(true);
		recyclerView.setAdapter(adapter);

		// Load-more calls onLoadMoreRequested when the list is scrolled to its end.
		adapter.setOnLoadMoreListener(this,recyclerView);
		//加载更多样式
		adapter.setLoadMoreView(new CustomLoadMoreView());
		adapter.openLoadAnimation(new CustomAnimation());

		cachePath = mActivity.getExternalCacheDir().getAbsolutePath();

		//adapter 点击监听
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


				// Taps on exchange rows (type 1 or 2) do nothing. Other rows open the life details
				// screen for order type 4 and the order details screen otherwise, keyed by
				// orderNo.
				if(dataLists.get(position).getType()==1||dataLists.get(position).getType()==2){

				}else{
					Bundle bundle = new Bundle();
					bundle.putString("orderNo",dataLists.get(position).getOrder_no());
					if(dataLists.get(position).getOrder_type().equals("4")){
						startActivity(LifeDetailActivity.class, bundle);
					}else{
						startActivity(OrderDetailsActivity.class, bundle);
					}


				}

			}
		});

		adapter.setonChangeListener(new UnfinishedOrderAdapter.onChangeListener() {
			@Override
			public void onChangeListener(String code,int postion) {
				// Stores the entered code on the row at the reported position minus one, whereas
				// onChangeDoneListener below uses its position unchanged.
				dataLists.get(postion-1).setText_code(code);

			}
		});


		adapter.setonChangeDoneListener(new UnfinishedOrderAdapter.onChangeDoneListener() {
			@Override
			public void onChangeDoneListener(String code,int postion) {

				donePosition = postion;

				// Completion is submitted only with a non-empty location. express_no is added for
				// order type 3, and doneOrderNo is recorded so orderDoneSuccess can find the row.
				// loadData(true) then restarts the full refresh chain without waiting for the
				// reply.
				App app = App.getApp();
				String latitude = app.getLatitude();
				String longitude = app.getLongitude();
				if(!"".equals(latitude)&&!"".equals(longitude)){
					Map<String, RequestBody> map = new HashMap<>();
					map.put("auth",RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
					map.put("orderNo",RequestBody.create(MediaType.parse("multipart/form-data"), dataLists.get(postion).getOrder_no()));
					map.put("yzcode",RequestBody.create(MediaType.parse("multipart/form-data"), code));
					map.put("latitude", RequestBody.create(MediaType.parse("multipart/form-data"), latitude));
					map.put("longitude", RequestBody.create(MediaType.parse("multipart/form-data"), longitude));
					if(dataLists.get(postion).getOrder_type().equals("3")){
						map.put("express_no", RequestBody.create(MediaType.parse("multipart/form-data"), dataLists.get(postion).getExpress_no()));
					}
					doneOrderNo = dataLists.get(postion).getOrder_no();
					mPresenter.orderDone(map);
					loadData(true);
				}else{
					ToastUtils.showLongToast("定位失败，请打开GPS，提高定位！");
				}
			}
		});


		adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

				// Recorded for every child click, so handlers that read donePosition act on this
				// row.
				donePosition = position;


				switch (view.getId()) {
					case R.id.bt_detail:


						App app = App.getApp();
						final String latitude = app.getLatitude();
						final String longitude = app.getLongitude();
						// Every bt_detail action needs a location; an empty latitude or longitude
						// ends the click here with a toast.
						if("".equals(latitude)||"".equals(longitude)){
							ToastUtils.showLongToast("定位失败，请打开GPS，提高定位！");
							return;
						}

						// The action is chosen from the button's current label, which the success
						// callbacks rewrite. For example, a label starting with 到达 or 装车 sends an
						// arrival.
						final String tag = ((Button) view.findViewById(R.id.bt_detail)).getText().toString().trim();
						String code = null;
						if (tag.substring(0, 2).equals("到达") || tag.substring(0, 2).equals("装车")) { //到达配送点

							Log.d("GifHeaderParser", "onItemChildClick: "+code);
							// Order type 4 must supply the check code typed into the row. Type 6
							// sends it only if it is non-empty, and other types send none.
							if(dataLists.get(position).getOrder_type().equals("4")){
								code = ((EditText) adapter.getViewByPosition(position + 1, R.id.edtCode)).getText().toString().trim();
								if(TextUtils.isEmpty(code)){
									ToastUtils.showSingleToast("请输入核对码");
									return;
								}
							}else if(dataLists.get(position).getOrder_type().equals("6")){
								code = ((EditText) adapter.getViewByPosition(position + 1, R.id.edtCode)).getText().toString().trim();
							}



							// Recorded before either branch, so orderArrivalSuccess updates this
							// row.
							dispatingPostion = position;
							// A type 6 order with more origin points goes to the details screen
							// instead of reporting arrival here.
							if(dataLists.get(position).getOrder_type().equals("6")&&"1".equals(dataLists.get(dispatingPostion).getHas_more_origin_points())){
								Bundle bundle = new Bundle();
								bundle.putString("orderNo",dataLists.get(position).getOrder_no());
								startActivity(OrderDetailsActivity.class, bundle);
							}else{
								Map<String, RequestBody> map = new HashMap<>();
								map.put("auth",RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
								map.put("latitude", RequestBody.create(MediaType.parse("multipart/form-data"), latitude));
								map.put("longitude", RequestBody.create(MediaType.parse("multipart/form-data"), longitude));
								if(!TextUtils.isEmpty(code)){
									map.put("yzCode", RequestBody.create(MediaType.parse("multipart/form-data"), code));
								}
								map.put("orderNo", RequestBody.create(MediaType.parse("multipart/form-data"), dataLists.get(position).getOrder_no()));
								mPresenter.orderArrival(map);
							}
						}else if (tag.substring(0, 2).equals("收件") || tag.substring(0, 2).equals("运送")) {//开始运送


							// A label shorter than three characters makes substring throw; the
							// exception is caught and the dispatch still goes ahead. A label of
							// 运送中 returns early, so no dispatch request is sent.
							try {

								if (tag.substring(0, 3).equals("运送中")) {
									return;
								};
							} catch (Exception e) {
							}

							// Type 6 orders ask for confirmation first. The request is then sent
							// from the dialog and the method returns, so the direct request below
							// is skipped.
							if(dataLists.get(position).getOrder_type().equals("6")){
								new AlertDialog.Builder(getContext()).setMessage("确定是否开始运送？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {

										// Set inside the dialog callback, so the position is
										// recorded only once the user confirms.
										dispatingPostion = position;
										Map<String, RequestBody> map = new HashMap<>();
										map.put("auth",RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
										map.put("latitude", RequestBody.create(MediaType.parse("multipart/form-data"), latitude));
										map.put("longitude", RequestBody.create(MediaType.parse("multipart/form-data"), longitude));
										map.put("orderNo", RequestBody.create(MediaType.parse("multipart/form-data"), dataLists.get(position).getOrder_no()));
										mPresenter.orderDispatching(map);
									}
								}).setNegativeButton("取消", null).create().show();
								return;
							}


							dispatingPostion = position;
							Map<String, RequestBody> map = new HashMap<>();
							map.put("auth",RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
							map.put("latitude", RequestBody.create(MediaType.parse("multipart/form-data"), latitude));
							map.put("longitude", RequestBody.create(MediaType.parse("multipart/form-data"), longitude));
							map.put("orderNo", RequestBody.create(MediaType.parse("multipart/form-data"), dataLists.get(position).getOrder_no()));
							mPresenter.orderDispatching(map);
						} else if (tag.equals("施工")) {
							new AlertDialog.Builder(getContext()).setMessage("议价确定服务费后不能再次修改").setPositiveButton("施工", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dispatingPostion = position;

									Map<String, RequestBody> map = new HashMap<>();
									map.put("auth",RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
									map.put("latitude", RequestBody.create(MediaType.parse("multipart/form-data"), latitude));
									map.put("longitude", RequestBody.create(MediaType.parse("multipart/form-data"), longitude));
									map.put("orderNo", RequestBody.create(MediaType.parse("multipart/form-data"), dataLists.get(position).getOrder_no()));
									mPresenter.orderDispatching(map);
								}
							}).setNegativeButton("取消", null).create().show();
						} else if (tag.substring(0, 2).equals("卸车")) {

							try {
								if (tag.substring(0, 3).equals("卸车中")) {
									return;
								}
							} catch (Exception e) {

							}

							// Only type 6 orders are unloaded here, and other order types fall
							// through with no request. The check reads donePosition, which equals
							// this click's position.
							if(dataLists.get(donePosition).getOrder_type().equals("6")){
								if("1".equals(dataLists.get(donePosition).getHas_more_destination_points())){
									Bundle bundle = new Bundle();
									bundle.putString("orderNo",dataLists.get(position).getOrder_no());
									startActivity(OrderDetailsActivity.class, bundle);
								}else{
									App unloadApp = App.getApp();
									String unloadLatitude = unloadApp.getLatitude();
									String unloadLongitude = unloadApp.getLongitude();
									if("".equals(unloadLatitude)||"".equals(unloadLongitude)){
										ToastUtils.showLongToast("定位失败，请打开GPS，提高定位！");
										return;
									}
									// Reads the unload code from the row view; it is sent only
									// when non-empty.
									if(dataLists.get(position).getOrder_type().equals("6")){
										code = ((EditText) adapter.getViewByPosition(position + 1, R.id.edtCode)).getText().toString().trim();
									}

									dispatingPostion = position;

									Map<String, RequestBody> map = new HashMap<>();
									map.put("auth",RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
									map.put("latitude", RequestBody.create(MediaType.parse("multipart/form-data"), unloadLatitude));
									map.put("longitude", RequestBody.create(MediaType.parse("multipart/form-data"), unloadLongitude));

									if(!TextUtils.isEmpty(code)){
										map.put("yzCode", RequestBody.create(MediaType.parse("multipart/form-data"), code));
									}
									map.put("orderNo", RequestBody.create(MediaType.parse("multipart/form-data"), dataLists.get(position).getOrder_no()));
									mPresenter.unload(map);
								}
							}

						}


						break;
					case R.id.et_code:
						EditText et_code =(EditText)view;
						// Clicking the field installs an IME listener. Pressing Done then submits
						// completion for the row at donePosition as it stands when Done fires, not
						// when the field was clicked.
						et_code.setOnEditorActionListener(new TextView.OnEditorActionListener() {
							@Override
							public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
								if(actionId==EditorInfo.IME_ACTION_DONE){

									String code = ((EditText) adapter.getViewByPosition(donePosition + 1, R.id.et_code)).getText().toString().trim();
									// A code is required unless the row's doneOrder is 1;
									// returning true consumes the Done action when validation
									// fails.
									if(!dataLists.get(donePosition).getDoneOrder().equals("1")){
										if(code.equals("")){
											ToastUtils.showSingleToast("请输入验证码");
											return true;
										}
									}
									App app = App.getApp();
									String latitude = app.getLatitude();
									String longitude = app.getLongitude();
									if("".equals(latitude)||"".equals(longitude)){
										ToastUtils.showLongToast("定位失败，请打开GPS，提高定位！");
										return true;
									}

									Map<String, RequestBody> map = new HashMap<>();
									map.put("auth",RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
									map.put("orderNo",RequestBody.create(MediaType.parse("multipart/form-data"), dataLists.get(donePosition).getOrder_no()));
									if(!TextUtils.isEmpty(code)){
										map.put("yzcode", RequestBody.create(MediaType.parse("multipart/form-data"), code));
									}
									map.put("latitude", RequestBody.create(MediaType.parse("multipart/form-data"), latitude));
									map.put("longitude", RequestBody.create(MediaType.parse("multipart/form-data"), longitude));
									if(dataLists.get(donePosition).getOrder_type().equals("3")){
										map.put("express_no", RequestBody.create(MediaType.parse("multipart/form-data"), dataLists.get(donePosition).getExpress_no()));
									}
									doneOrderNo = dataLists.get(donePosition).getOrder_no();
									mPresenter.orderDone(map);
								}


								// Returns false after submitting, which leaves the Done action to
								// default handling.
								return false;
							}
						});
						break;

					//位置
					case R.id.tv_start_distance:
					case R.id.img_location_start:

						// Opens the route screen toward the order's origin coordinates and passes
						// its dispatching type.
						Bundle bundle = new Bundle();
						bundle.putString("lati",dataLists.get(position).getOrigin_latitude());
						bundle.putString("logi",dataLists.get(position).getOrigin_longitude());
						bundle.putString("dispatching_type",dataLists.get(position).getDispatching_type());
						startActivity(AMapRouteActivity.class,bundle);

						break;

					case R.id.tv_end_distance: //目的地
					case R.id.img_location_end://目的地图标

						Bundle bundleEnd = new Bundle();
						// Falls back to the origin coordinates when the destination value fails
						// CheckUtils.isNum.
						bundleEnd.putString("lati",CheckUtils.isNum(dataLists.get(position).getDestination_latitude())?dataLists.get(position).getDestination_latitude():dataLists.get(position).getOrigin_latitude());
						bundleEnd.putString("logi",CheckUtils.isNum(dataLists.get(position).getDestination_longitude())?dataLists.get(position).getDestination_longitude():dataLists.get(position).getOrigin_longitude());
						bundleEnd.putString("dispatching_type",dataLists.get(position).getDispatching_type());

						startActivity(AMapRouteActivity.class,bundleEnd);


						break;

					case R.id.bound_complete: //待取转单 --完成
						// Exchange rows cannot be completed here; donePosition equals position at
						// this point because it was just set.
						if(dataLists.get(donePosition).getType()==2||dataLists.get(donePosition).getType()==1){
							return;
						}
						String esponseCode = ((EditText) adapter.getViewByPosition(position + 1, R.id.et_code)).getText().toString().trim();
						// Requires a completion code unless doneOrder is 1. The code is then sent
						// through done_offerArrival rather than orderDone.
						if(!dataLists.get(position).getDoneOrder().equals("1")){
							if(esponseCode.equals("")){
								ToastUtils.showSingleToast("请输入完成码");
								return;
							}
						}

						App ap = App.getApp();
						String lat = ap.getLatitude();
						String lon = ap.getLongitude();
						if("".equals(lat)||"".equals(lon)){
							ToastUtils.showLongToast("定位失败，请打开GPS，提高定位！");
							return;
						}

						Map<String, RequestBody> map = new HashMap<>();
						map.put("auth",RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
						map.put("orderNo",RequestBody.create(MediaType.parse("multipart/form-data"), dataLists.get(position).getOrder_no()));
						if(!TextUtils.isEmpty(esponseCode)){
							map.put("yzcode", RequestBody.create(MediaType.parse("multipart/form-data"), esponseCode));
						}
						map.put("latitude", RequestBody.create(MediaType.parse("multipart/form-data"), lat));
						map.put("longitude", RequestBody.create(MediaType.parse("multipart/form-data"), lon));
						if(dataLists.get(position).getOrder_type().equals("3")){
							map.put("express_no", RequestBody.create(MediaType.parse("multipart/form-data"), dataLists.get(position).getExpress_no()));
						}
						doneOrderNo = dataLists.get(position).getOrder_no();
						mPresenter.done_offerArrival(map);
						break;

					case R.id.bt_accept:
						// Rows of order type 5 ignore the accept button.
						if(dataLists.get(position).getOrder_type().equals("5")){
							return;
						}

						AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
						builder.setMessage("是否接受转单?");
						builder.setTitle("提示");
						builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

								// Locks load-more until the refresh started by takeExchangeSuccess
								// delivers a page.
								lock = true;
								Map<String, RequestBody> exData = new HashMap<>();
								exData.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
								exData.put("orderNo", RequestBody.create(MediaType.parse("multipart/form-data"), dataLists.get(position).getOrder_no()));
								// isType 2 accepts the transfer; the refresh that follows reloads
								// both exchange lists.
								exData.put("isType", RequestBody.create(MediaType.parse("multipart/form-data"), "2"));
								mPresenter.takeExchange(exData);
								// takeExchangeSuccess refreshes the list when the reply arrives.
								dialog.dismiss();
							}
						});

						builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The negative button also sends isType 3, the same value the
								// refuse button sends.
								Map<String, RequestBody> exData = new HashMap<>();
								exData.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
								exData.put("orderNo", RequestBody.create(MediaType.parse("multipart/form-data"), dataLists.get(position).getOrder_no()));
								exData.put("isType", RequestBody.create(MediaType.parse("multipart/form-data"), "3"));
								mPresenter.takeExchange(exData);
								dialog.dismiss();
							}
						});
						builder.create().show();
						break;

					case R.id.bt_refuse:   //拒绝接单
						AlertDialog.Builder refuseBuilder = new AlertDialog.Builder(getContext());
						refuseBuilder.setMessage("是否拒绝转单?");
						refuseBuilder.setTitle("提示");
						refuseBuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Keeps load-more idle until the refresh that follows delivers a
								// page.
								lock = true;

								Map<String, RequestBody> refuseData = new HashMap<>();
								refuseData.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
								refuseData.put("orderNo", RequestBody.create(MediaType.parse("multipart/form-data"), dataLists.get(position).getOrder_no()));
								refuseData.put("isType", RequestBody.create(MediaType.parse("multipart/form-data"), "3"));
								mPresenter.takeExchange(refuseData);
								dialog.dismiss();
							}
						});

						refuseBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

								dialog.dismiss();
							}
						});
						refuseBuilder.create().show();
						break;

					case R.id.tv_complete://完成送达

						// Applies the same checks as bound_complete, but reads the code and order
						// from donePosition and sends orderDone.
						if(dataLists.get(donePosition).getType()==2||dataLists.get(donePosition).getType()==1){
							return;
						}
						String doneCode = ((EditText) adapter.getViewByPosition(donePosition + 1, R.id.et_code)).getText().toString().trim();
						if(!dataLists.get(donePosition).getDoneOrder().equals("1")){
							if(doneCode.equals("")){
								ToastUtils.showSingleToast("请输入验证码");
								return;
							}
						}
						App appp = App.getApp();
						String latitude1 = appp.getLatitude();
						String longitude1 = appp.getLongitude();
						if("".equals(latitude1)||"".equals(longitude1)){
							ToastUtils.showLongToast("定位失败，请打开GPS，提高定位！");
							return;
						}

						Map<String, RequestBody> map1 = new HashMap<>();
						map1.put("auth",RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
						map1.put("orderNo",RequestBody.create(MediaType.parse("multipart/form-data"), dataLists.get(donePosition).getOrder_no()));
						if(!TextUtils.isEmpty(doneCode)){
							map1.put("yzcode", RequestBody.create(MediaType.parse("multipart/form-data"), doneCode));
						}
						map1.put("latitude", RequestBody.create(MediaType.parse("multipart/form-data"), latitude1));
						map1.put("longitude", RequestBody.create(MediaType.parse("multipart/form-data"), longitude1));
						if(dataLists.get(donePosition).getOrder_type().equals("3")){
							map1.put("express_no", RequestBody.create(MediaType.parse("multipart/form-data"), dataLists.get(donePosition).getExpress_no()));
						}
						doneOrderNo = dataLists.get(donePosition).getOrder_no();
						mPresenter.orderDone(map1);

						break;

					case R.id.tv_change_price:

						if(dataLists.get(donePosition).getType()==2||dataLists.get(donePosition).getType()==1){
							return;
						}
						// The price is read from the row view at position + 1 because of the
						// header.
						String price = ((EditText) adapter.getViewByPosition(position + 1, R.id.et_price)).getText().toString().trim();
						if (TextUtils.isEmpty(price)) {
							ToastUtils.showLongToast("请输入价格");
							return;
						}


						// Accepts an optional plus sign, digits and up to two decimals, and
						// rejects all-zero values. For example, 12, 12.5 and 0.5 pass, while 0,
						// 0.00 and 12.345 fail.
						Pattern pattern = Pattern.compile("^\\+?(?!0+(\\.00?)?$)\\d+(\\.\\d\\d?)?$");

						Matcher matcher = pattern.matcher(price);
						if (!matcher.matches()) {

							ToastUtils.showLongToast("请输入正确的价格");

							return; //是否为合法数字
						}

						Map<String, RequestBody> priceMap = new HashMap<>();
						priceMap.put("auth",RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
						priceMap.put("orderNo",RequestBody.create(MediaType.parse("multipart/form-data"), dataLists.get(position).getOrder_no()));
						priceMap.put("amount",RequestBody.create(MediaType.parse("multipart/form-data"), price));
						//设置新的配送费，在list里面单独取 /通过position调取对应的配送费
						dataLists.get(position).setDispatching_amount(price);
						mPresenter.updateAmount(priceMap);

						break;
					case R.id.tv_order_detail:
						// Fetches details for every row except type 1; the reply opens a popup in
						// loadOrderDetialSuccess.
						if(dataLists.get(position).getType()!=1){
							Map<String, String> detailMap = new HashMap<>();
							detailMap.put("auth",Constant.getAuth());
							detailMap.put("orderNo",dataLists.get(position).getOrder_no());
							mPresenter.loadOrderDetial(detailMap);
						}
						break;
					default:
						break;
				}


			}
		});

		// Tracks keyboard state so MyThread skips full redraws, which would rebind rows while the
		// user is typing into a code or price field.
		SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
			@Override
			public void keyBoardShow(int height) {
				isShowSoft = true;
			}
			@Override
			public void keyBoardHide(int height) {
				isShowSoft = false;
			}
		});

		// The header makes adapter positions one greater than dataLists indices, which is why row
		// views are looked up at position + 1.
		View headView = getActivity().getLayoutInflater().inflate(R.layout.unfinishedorder_headview, (ViewGroup) recyclerView.getParent(), false);
		adapter.addHeaderView(headView);
	}


	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}


	//开始刷新，获取新的订单
	@Override

	public void onRefresh() {
		// Every refresh starts from the first exchange list; getExchangeListSuccess clears
		// dataLists and continues the chain.
		loadData(true);


	}

	//跳转百度地图
	void setUpBaiduAPPByMine(String latitude, String longitude) {
		try {
			// Intent.getIntent parses the intent: URI and throws URISyntaxException if it is
			// malformed; that case is reported as the map app being absent.
			Intent intent = Intent.getIntent("intent://map/direction?" +
					"origin=我的位置" +
					"&destination=" + latitude + "," + longitude +     // 终点坐标
					"&mode=driving&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");


			if (isInstallByread("com.baidu.BaiduMap")) {
				startActivity(intent); //启动调用
				Log.e("GifHeaderParser", "百度地图客户端已经安装");
			} else {

				ToastUtils.showSingleToast("请安装百度地图！");
			}
		} catch (URISyntaxException e) {
			e.printStackTrace();
			ToastUtils.showSingleToast("请安装百度地图！");
		}

	}

	/**
	 * Decides whether a package is installed by checking that its data directory exists under
	 * /data/data.
	 */
	private boolean isInstallByread(String packageName) {
		return new File("/data/data/" + packageName).exists();
	}


	//加载更多
	@Override
	public void onLoadMoreRequested() {
		Log.d("GifHeaderParser", "onLoadMoreRequested: ");
		// Ends load-more once page exceeds totalPages. Otherwise it requests the next page only
		// when no page request is outstanding, then locks.
		if (page > totalPages) {
			adapter.loadMoreEnd();
			return;
		}
		if (!lock) {
			loadData(false);
			lock = true;
		}

	}

	@Override
	public void showLoading() {
		startProgressDialog("加载中...");
	}
	@Override
	public void hideLoading() {

		stopProgressDialog();
	}

	@Override
	public void showLoadDetails() {

		startProgressDialog("正在加载中....");
	}

	//接收任务
	@Override
	public void loadMoredSuccess(BaseRows<List<OrderData>> rows) {
		//将新的订单存入集合
		Log.e("wowo","loadMoredSuccess: "+rows.getTotal());
		page = page + 1;
		// Each page reply advances page and sets totalPages to the ceiling of total over 10. For
		// example, total 25 gives 25 % 10 = 5, so 2 + 1 = 3 pages; total 30 gives 3 and total 0
		// gives 0.
		int total = Integer.parseInt(rows.getTotal());
		if(total == 0){
			totalPages = 0;
		}else{
			int atm = total % 10;
			if(atm == 0){
				totalPages = (total / 10);
			}else if(atm != 0){
				totalPages = (total / 10)+1;
			}
		}

		dataLists.addAll(rows.getRows());
		Log.i("---dataListmore---",dataLists.toString());
		adapter.notifyDataSetChanged();
		recyclerView.setFocusable(true);


		adapter.loadMoreComplete();//加载完毕
		lock = false;
		// A non-zero total starts the redraw thread if endThread is false; a zero total clears
		// endThread, which stops it.
		if(total != 0){
			if(!endThread){

				endThread = true;
				MyThread t1 = new MyThread();
				new Thread(t1).start();
			}
		}else{
			endThread = false;
		}
		// Keeps fetching while pages remain, so one refresh loads every page in sequence. For
		// example, after page 3 of 3 arrives, page becomes 4 and the chain ends.
		if(page<= totalPages){
			loadData(false); //继续重新获取页数据
		}

		// Called after every page reply, so load-more is marked ended even while the chain is
		// still fetching further pages.
		adapter.loadMoreEnd(true);

	}

	@Override
	public void loadMoreFail(String msg) {
		ToastUtils.showSingleToast(msg);
		swipeRefreshLayout.setRefreshing(false);
		adapter.loadMoreComplete();
		lock = false;
		adapter.loadMoreFail();
	}

	//刷新订单
	@Override
	public void swifeOrderSuccess(BaseRows<List<OrderData>> rows) {
		Log.i("---swife---","");
		Log.e("wowo","swifeOrderSuccess: "+rows.getTotal());
		// Page 1 has just arrived, so the next request is for page 2.
		page = 2;
		int total = Integer.parseInt(rows.getTotal());
		// Also sets the global isOrder flag, which the 1100 overdue check requires to be 1.
		if(total == 0){
            totalPages = 0;
            Constant.loginResponseData.setIsOrder("0");
		}else{
			int atm = total % 10;
			if(atm == 0){
				Constant.loginResponseData.setIsOrder("1");
                totalPages = (total / 10);
			}else if(atm != 0){
				Constant.loginResponseData.setIsOrder("1");
				totalPages = (total / 10)+1;
			}
		}

		swipeRefreshLayout.setRefreshing(false);
		adapter.loadMoreComplete();
        // Publishes the order total on RxBus for other subscribers.
        RxBus.getDefault().post(new Event(total));
		if(total != 0){
			if(!endThread){
				endThread = true;
				MyThread t1 = new MyThread();
				new Thread(t1).start();
			}
		}else{
			endThread = false;
		}
		// Appends after the exchange rows placed by getExchangeListSuccess; the list was cleared
		// at the start of the chain, not here.
		dataLists.addAll(rows.getRows());
		adapter.notifyDataSetChanged();
		lock = false;


		if(page<= totalPages){
			loadData(false); //继续重新获取页数据
		}

		adapter.loadMoreEnd(true);


	}

	@Override
	public void swifeOrderFail(String msg) {

		// Releases the spinner and the load-more lock so a later refresh or load-more can run.
		swipeRefreshLayout.setRefreshing(false);
		lock = false;
	}

	@Override
	public void showOrderDispatchingView() {
		startProgressDialog("正在提交配送....");
	}

	//点击 接受后 配送就变成了收件   这时做请求刷新
	@Override
	public void orderDispatchingSuccess(BaseResult baseResult) {

		ToastUtils.showSingleToast(baseResult.getMessage());

		// Marks the row as dispatching, which makes the 1100 check test its dispatch deadline.
		dataLists.get(dispatingPostion).setIs_dispatching("1");

		// When the row is off screen, getViewByPosition yields null; the resulting
		// NullPointerException is caught and only logged.
		try {
			adapter.getViewByPosition(dispatingPostion+1, R.id.et_code).setVisibility(View.VISIBLE);
			adapter.getViewByPosition(dispatingPostion+1, R.id.tv_complete).setVisibility(View.VISIBLE);
		}catch (NullPointerException e){
			e.printStackTrace();
		}

		Button bt_detail = (Button) adapter.getViewByPosition(dispatingPostion+1, R.id.bt_detail);
		if (bt_detail != null) {
			bt_detail.setText("已收件");
		}

		//重新获取信息
		Map<String, String> loadOrderMap = new HashMap<>();
		// Requests fresh details for the row; updateOrder applies them when the reply arrives.
		loadOrderMap.put("auth",Constant.getAuth());
		loadOrderMap.put("orderNo",dataLists.get(dispatingPostion).getOrder_no());
		mPresenter.getOrderDetial(loadOrderMap,dispatingPostion);




	}

	@Override
	public void loadOrderDetialSuccess(OrderData orderData) {
		showOrderbyPurchaseDetailsPopupWindow(recyclerView,orderData);


	}

	//订单完成
	@Override
	public void orderDoneSuccess(BaseResult baseResult) {
		ToastUtils.showLongToast("完成");
		// The row is found by the order number sent with the completion request.
		for (int i = 0; i < dataLists.size(); i++) {
			// Only type 0 rows are removed, so an exchange row with the same order number stays.
			if (dataLists.get(i).getType() == 0 && doneOrderNo.equals(dataLists.get(i).getOrder_no())) {
				adapter.remove(i);
				break;
			}
		}
		// Decrements the shared order count, which is kept as text. For example, 3 becomes 2 and 2
		// is posted on RxBus; reaching 0 clears isOrder. Empty or 0 counts are left alone, and a
		// parse failure is ignored.
		if(Constant.orderTotal!=null){
			String countText = Constant.orderTotal.getC();
			if(!countText.equals("")&!countText.equals("0")){
				try {
					int count = Integer.parseInt(countText);
					count--;
					if(count==0){
						Constant.loginResponseData.setIsOrder("0");
					}
					Constant.orderTotal.setC(""+count);
					RxBus.getDefault().post(new Event(count));
				}catch (Exception e){

				}
			}
		}
	}

	//完成到达
	@Override
	public void orderArrivalSuccess(BaseResult baseResult) {

		Log.e("EEE", baseResult.toString()+"---");
		ToastUtils.showSingleToast(baseResult.getMessage());
		// Marking arrival stops the arrival-deadline reminder for this row in the 1100 check.
		dataLists.get(dispatingPostion).setIs_arrival("1");
		Button bt_detail = (Button) adapter.getViewByPosition(dispatingPostion+1, R.id.bt_detail);
		if (bt_detail != null) {
			bt_detail.setText("收件");
		}


		//重新获取信息
		Map<String, String> loadOrderMap = new HashMap<>();
		loadOrderMap.put("auth",Constant.getAuth());
		loadOrderMap.put("orderNo",dataLists.get(dispatingPostion).getOrder_no());
		// The row index passed here is dispatingPostion. updateOrder replaces the row only if the
		// order number at that index matches.
		mPresenter.getOrderDetial(loadOrderMap,dispatingPostion);
	}

	@Override
	public void getExchangeListSuccess(BaseRows<List<OrderData>> rows,int type) {
		Log.i("---exchange---",rows.getRows().toString());

		// Type 1 reply: tags the rows, replaces the whole list and requests the second exchange
		// list (isType 2).
		if(type==1){

			for(OrderData orderData:rows.getRows()){
				orderData.setType(type);
			}
			dataLists.clear();

			dataLists.addAll(0,rows.getRows());
			adapter.notifyDataSetChanged();
			recyclerView.setFocusable(true);

			Map<String, RequestBody> exData = new HashMap<>();
			exData.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
			exData.put("isType", RequestBody.create(MediaType.parse("multipart/form-data"), "2"));
			mPresenter.getExchangeList(exData,2);
		}else{
			// Type 2 reply: tags and appends the rows, then requests order page 1, from which
			// swifeOrderSuccess continues.
			for(OrderData orderData:rows.getRows()){
				orderData.setType(type);
			}

			dataLists.addAll(rows.getRows());
			adapter.notifyDataSetChanged();
			recyclerView.setFocusable(true);

			//刷新订单
			Map<String, String> orderData = new HashMap<>();
			orderData.put("auth",Constant.getAuth());
			orderData.put("size", String.valueOf(PAGE_SIZE));
			orderData.put("isMy", "1");
			orderData.put("isDone", "0");
			// Always page 1, because this step restarts paging.
			orderData.put("page", "1");
			mPresenter.swifeOrder(orderData);
		}



	}

	//接收转单或者拒绝转单后的成功回调
	@Override
	public void takeExchangeSuccess(BaseRows baseRows) {
		onRefresh();
	}

	@Override
	public void updateAmountSuccess(BaseRows baseRows) {

		// The new amount is already in the row, so only a redraw is needed.
		adapter.notifyDataSetChanged();
		recyclerView.setFocusable(true);
	}

	@Override
	public void loadOtherFail(String msg){
		ToastUtils.showLongToast(msg);

		swipeRefreshLayout.setRefreshing(false);
		// Releases the lock so load-more can retry after a failed request.
		lock = false;
	}

	@Override
	public void getFail(String msg) {
		ToastUtils.showSingleToast(msg);
	}

	@Override
	public void loadPosition(BaseResult<OrderData<List<OrderDetailsData>>> result) {
		// Copies the new dispatch deadline from the reply into the row at dispatingPostion and
		// redraws that row at position + 1.
		dataLists.get(dispatingPostion).setMax_dispatching_time(result.getInfo().getMax_dispatching_time());
		adapter.notifyItemChanged(dispatingPostion + 1);
	}

	private PhonePopuwindow phonePopuwindow;
	private void showPhonePopuwindow(String  num){

		if(phonePopuwindow == null){
			phonePopuwindow = new PhonePopuwindow(getActivity(),num);
			phonePopuwindow.setOnContinueClickListener(new PhonePopuwindow.OnContinueClickListener() {
				@Override
				public void onContinueClickListener() {

					Intent intent = new Intent(Intent.ACTION_DIAL,
							Uri.parse("tel:" + num));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);

				}
			});
		}
		phonePopuwindow.showAtLocation(recyclerView,Gravity.CENTER,0,0);
	}


	private RemindPopuwindow popuwindow;
	/**
	 * Speaks the text at once, replaces any showing reminder dialog with a new one tagged by the
	 * text, resets countTip and queues message 1200 to start the repeats.
	 */
	private void showRemindPopuwindow(String content){
		Log.i("---showRemind---","content:"+content);
        App.getApp().Speaking(getActivity(), content);

		countTip = 0;
		if (tipDialogFragment != null && tipDialogFragment.getDialog() != null&&tipDialogFragment.getDialog().isShowing()) {
			tipDialogFragment.dismiss();
		}

		tipDialogFragment = new TipDialogFragment();
		// commitAllowingStateLoss lets the dialog be added even after the fragment's state has
		// been saved.
		getFragmentManager().beginTransaction().add(tipDialogFragment, content).commitAllowingStateLoss();

		// Removing pending 1200 messages keeps a single repeat chain running.
		handler.removeMessages(1200);
		handler.sendMessageDelayed(handler.obtainMessage(1200,content),1);
	}

	private OrderbyPurchaseDetailsPopupWindow popupWindow;

	/**
	 * Builds a new popup on every call; the popup's own button dismisses it.
	 */
	public void showOrderbyPurchaseDetailsPopupWindow(View v,OrderData orderData) {
		popupWindow = new OrderbyPurchaseDetailsPopupWindow(getActivity(),orderData);
		popupWindow.setOnBtnOnClickListener(new OrderbyPurchaseDetailsPopupWindow.OnBtnOnClickListener() {


			@Override
			public void onBtnClickListener() {
				popupWindow.dismiss();

			}
		});
		popupWindow.showAtLocation(v, Gravity.CENTER,0,0);
	}



	public void showTip(boolean tipAcquired,long time){

		// Chooses the spoken text by whether the pickup deadline or the delivery deadline was
		// missed.
		if (tipAcquired) {
			String content = "距您收件已超时" + time + "分钟，请及时处理！";

			speak = "超时未取件,请尽快取件";
		}else{
			String content = "距您配送已"+ time + "分钟，请及时送！";
			speak = "超时未送达,请尽快送";
		}
		showRemindPopuwindow(speak);
	}


	/**
	 * Bound to the looper of the thread that creates the fragment. Message 1 redraws the list,
	 * 1100 runs the overdue check, and 1200 repeats the spoken reminder.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					adapter.notifyDataSetChanged();
					break;


				case 1100:
					// 每隔 40 秒重新检查超时订单
					handler.sendMessageDelayed(handler.obtainMessage(1100,"1"),40000);
					// Reposting before the check keeps the loop alive even if the check throws; a
					// NullPointerException from any row field is swallowed.
					try {
						if(Constant.loginResponseData!=null){
							if(popuwindow==null||!popuwindow.isShowing()){

								// Checks only when the shared isOrder flag is 1 and
								// MainActivity.isWord is 1. The current time is in seconds and is
								// compared with deadlines parsed from each row.
								if(Constant.loginResponseData.getIsOrder().equals("1")&&MainActivity.isWord==1){
									long time = System.currentTimeMillis()/1000;
									for(OrderData orderData:dataLists){
										// Exchange rows are skipped, and a row whose deadline does
										// not parse is skipped with continue.
										if(orderData.getType()==1||orderData.getType()==2){
										}else{

											long arr;
											try {
												 arr=Long.parseLong(orderData.getMax_arrival_time());
											}catch(NumberFormatException e){
												continue;
											}
											// The scan stops at the first row whose arrival
											// deadline passed before arrival, or whose dispatch
											// deadline passed while dispatching; rows with
											// is_abnormal 3 are ignored.
											if(!orderData.getIs_abnormal().equals("3")&&arr<time&&orderData.getIs_arrival().equals("0")){
												Log.i("---overTime---",orderData.getAdd_time()+"arr:"+arr+";time:"+time);

												long arrivalMinutes = (time-arr)/60;
												if(arrivalMinutes<=0){
													showTip(true,arrivalMinutes);
												}
												break;
											}

											long dispa;
											try {
												dispa=Long.parseLong(orderData.getMax_dispatching_time());

											}catch(NumberFormatException e) {
												continue;
											}

											if(!orderData.getIs_abnormal().equals("3")&&dispa<time&&orderData.getIs_dispatching().equals("1")){  //超时

												long time1 = (time-dispa)/60;
												if(time1<=0){

													showTip(false,time1);
													Log.i("---overTime---",orderData.getAdd_time()+"dis:"+dispa+";time:"+time);


												}
												break;
											}
										}
									}


								}

							}

						}


					}catch (NullPointerException e){

					}



					break;
				case 1200:

					// Repeats stop once the dialog is gone or no longer showing, by forcing
					// countTip to the limit.
					if(tipDialogFragment==null||tipDialogFragment.getDialog()==null||!tipDialogFragment.getDialog().isShowing()){
						countTip = 20;
					}

					// Repeats every 6 seconds up to a limit of 20. For example, countTip values 0
					// through 19 give 20 more announcements.
					if (countTip < 20) {
						//再次发送消息
						handler.sendMessageDelayed(handler.obtainMessage(1200,msg.obj.toString()), 1000*6);

						countTip++;
						App.getApp().Speaking(getActivity(),speak);
					}

					break;

				default:
					break;
			}
		}
	};

	//创建线程，每隔一定时间触发notifyDataSetChanged()方法
	private class MyThread implements Runnable {
		/**
		 * While endThread is true, sleeps 800 ms and then posts message 1 for a redraw unless the
		 * keyboard is showing. It exits after the sleep once endThread is cleared.
		 */
		public void run() {
			while (endThread) {
				try {
					Thread.sleep(800);
					if (!isShowSoft) {
						Message message = new Message();
						message.what = 1;
						handler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * Written by the keyboard listener and read by MyThread to decide whether to post a redraw.
	 */
	boolean isShowSoft = false;

	private File tempFile = null;





	@Override
	public void onClick(View v) {

	}



	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Result code 112 carries picked images; only the first image path is given to the photo
		// adapter.
		if(resultCode==112){
			if(data!=null){
				List<ImageBean> imageBeans = data.getParcelableArrayListExtra("ImageBeans");
				Log.e("当前接收到的数据",imageBeans.get(0).getImagePath());
				mBountyPhotoAdapter.setData(imageBeans.get(0).getImagePath());
				mBountyPhotoAdapter.notifyDataSetChanged();
			}
		}
	}



	private void sendLujing() {


	}


	@Override
	public void updateOrder(int position, OrderData orderData) {
		// Ignores replies whose index is out of range or whose order number no longer matches the
		// row, since the list may have been refreshed while the request was pending. For example,
		// a reply for index 5 when the list has 3 rows is dropped.
		if(position>=dataLists.size()){
			return;
		}else{
			if(dataLists.get(position).getOrder_no().equals(orderData.getOrder_no())){
				dataLists.set(position,orderData);
				adapter.notifyDataSetChanged();
				recyclerView.setFocusable(true);
			}
		}
	}
}
