/*
 * Screen for handing an order over to another courier, identified by the orderId intent extra. The
 * user first searches with exactly four characters, which the presenter sends to the server.
 * Matching members fill a RecyclerView through MyExchangeAdapter, and one member is picked by
 * position. Confirming in a TipDialogFragment calls onEntry, which sends the chosen member's
 * mobile to the exchange request. On success the screen posts an "exchange" event, sets a result
 * code and closes.
 */
package com.calvatec.one.step.city.distribution.ui.orderexchange;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.calvatec.one.step.city.distribution.Constant;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.adapter.MyExchangeAdapter;
import com.calvatec.one.step.city.distribution.base.BaseActivity;
import com.calvatec.one.step.city.distribution.bean.BaseRows;
import com.calvatec.one.step.city.distribution.bean.json.MenberData;
import com.calvatec.one.step.city.distribution.dialog.TipDialogFragment;
import com.calvatec.one.step.city.distribution.dialog.TipDialogFragmentContract;
import com.calvatec.one.step.city.distribution.rxbus.EventSticky;
import com.calvatec.one.step.city.distribution.rxbus.RxBus;
import com.calvatec.one.step.city.distribution.ui.orderdetails.cancellationoforder.CancellationOfOrderActivity;
import com.calvatec.one.step.city.distribution.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class OrderExchangeActivity extends BaseActivity<OrderExchangePresenter> implements OrderExchangeConstract.View,View.OnClickListener,TipDialogFragmentContract{
    @Bind(R.id.ll_back)
    LinearLayout ll_back;
    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.tv_search)
    TextView tv_search;
    @Bind(R.id.bt_sure)
    Button bt_sure;
    @Bind(R.id.recycler)
    RecyclerView recycler;
    @Bind(R.id.tv_no_find)
    TextView tv_no_find;
    private MyExchangeAdapter adapter;
    /**
     * Shared with the adapter and only ever mutated in place, never reassigned, so
     * notifyDataSetChanged sees the new rows.
     */
    private List<MenberData> manberDatas=new ArrayList<MenberData>();

    @Override
    protected void initView() {
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setHasFixedSize(true);
        // The adapter is given the same list instance that onGetMenberSuccess refills.
        adapter=new MyExchangeAdapter(this,manberDatas);
        recycler.setAdapter(adapter);
    }

    @Override
    @OnClick({R.id.ll_back,R.id.tv_search,R.id.bt_sure})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_back:
                finish_Activity(this);
                break;
            case R.id.tv_search:
                // Only an exact length of 4 triggers a search. Three or five characters show the
                // hint toast instead, which asks for the last four digits of the target courier's
                // phone number.
                if(et_search.getText().length()==4) {
                    Map<String, RequestBody> params = new HashMap<>();
                    params.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
                    // orderNo comes from the "orderId" extra of the starting intent. The exchange
                    // request in onEntry reads the same extra.
                    params.put("orderNo", RequestBody.create(MediaType.parse("multipart/form-data"), getIntent().getStringExtra("orderId")));
                    params.put("code", RequestBody.create(MediaType.parse("multipart/form-data"), et_search.getText().toString()));
                    // The reply arrives asynchronously in onGetMenberSuccess or onGetMenberFail.
                    mPresenter.getMenberList(params);
                }else {
                    ToastUtils.showSingleToast("请输入目标配送员手机号后四位");
                }
                break;
            case R.id.bt_sure:
                // Integer.MAX_VALUE is the adapter's marker for no selection, so the dialog opens
                // only after a row has been checked.
                if(adapter.getCheckPosition()!=Integer.MAX_VALUE) {
                    TipDialogFragment fg = new TipDialogFragment();
                    // The second argument is the fragment tag. The user's choice comes back
                    // through onEntry or onCancel.
                    fg.show(getSupportFragmentManager(), "是否确定转单");
                }else {
                    ToastUtils.showSingleToast("请选择转单配送员");
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_exchange;
    }

    @Override
    protected void initToolBar() {

    }

    @Override
    public void onGetMenberSuccess(BaseRows<List<MenberData>> menberDataBaseRows) {
        // The old rows are cleared and the selection reset before new rows are added. This stops a
        // stale index from pointing into the new list. For example, index 3 from an earlier search
        // would otherwise overrun a fresh list of two members.
        manberDatas.clear();
        adapter.setCheckPosition(Integer.MAX_VALUE);
        manberDatas.addAll(menberDataBaseRows.getRows());
        adapter.notifyDataSetChanged();
        // An empty result shows tv_no_find, and any non-empty result hides it again.
        if(manberDatas.size()==0){
            tv_no_find.setVisibility(View.VISIBLE);
            adapter.setCheckPosition(Integer.MAX_VALUE);
        }else {
            tv_no_find.setVisibility(View.GONE);
        }
    }

    @Override
    public void onExchangeSuccess(BaseRows baseRows) {
        ToastUtils.showSingleToast(baseRows.getMessage());
        // The sticky "exchange" event lets other subscribers on the RxBus react to the handover.
        RxBus.getDefault().post(new EventSticky("exchange"));
        // TOUCH_ENTER is borrowed from CancellationOfOrderActivity as the result code returned to
        // the calling screen.
        setResult(CancellationOfOrderActivity.TOUCH_ENTER);
        finish_Activity(this);
    }


    @Override
    public void onGetMenberFail(String error) {
        ToastUtils.showSingleToast(error);
    }

    @Override
    public void onEntry() {
        // Runs only from the confirmation dialog, which bt_sure opens just when a position is
        // checked. manberDatas.get therefore receives a real index, not the MAX_VALUE marker.
        Map<String, RequestBody> params = new HashMap<>();
        params.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
        params.put("orderNo", RequestBody.create(MediaType.parse("multipart/form-data"), getIntent().getStringExtra("orderId")));
        params.put("mobile", RequestBody.create(MediaType.parse("multipart/form-data"), manberDatas.get(adapter.getCheckPosition()).getMobile()));
        mPresenter.exchange(params);
    }

    /**
     * Cancelling leaves the current selection and list untouched.
     */
    @Override
    public void onCancel() {

    }

}
