/*
 * Shows one order in two swipeable tabs: a detail page and a status page. It also has a back
 * button and a cancel-order button. initView fills the fragment list, gives it to a
 * MessageGroupFragmentAdapter on the ViewPager, and links the TabLayout to that pager. The cancel
 * button opens CancellationOfOrderActivity for a result, and a confirming result closes this
 * screen through finish_Activity. The cancel button's visibility comes from sticky "orderdata"
 * events, which read the order held in App, or from direct calls to setCancellation.
 */
package com.calvatec.one.step.city.distribution.ui.lifedetails;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvatec.one.step.city.distribution.App;
import com.calvatec.one.step.city.distribution.Constant;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.adapter.MessageGroupFragmentAdapter;
import com.calvatec.one.step.city.distribution.base.BaseActivity;
import com.calvatec.one.step.city.distribution.bean.json.OrderData;
import com.calvatec.one.step.city.distribution.rxbus.EventSticky;
import com.calvatec.one.step.city.distribution.ui.goofword.GoOfWordFragment;
import com.calvatec.one.step.city.distribution.ui.lifedetails.lifedetail.LifeDetailFragment;
import com.calvatec.one.step.city.distribution.ui.lifedetails.lifestatus.LifeStatusFragment;
import com.calvatec.one.step.city.distribution.ui.orderdetails.cancellationoforder.CancellationOfOrderActivity;

import java.util.ArrayList;
import java.util.List;

public class LifeDetailActivity extends BaseActivity {


    private LinearLayout ll_back;
    private TabLayout tabNav;
    private ViewPager vPager;
    /**
     * Pages in the order the adapter shows them, so the order of the adds in initView fixes which
     * page is at which index.
     */
    private List<Fragment> list = new ArrayList<>();
    private  MessageGroupFragmentAdapter adapter;
    private TextView tv_cancellation_order;//取消订单
    /**
     * Request code for the cancel screen; onActivityResult compares against it to recognise that
     * screen's reply.
     */
    public  static  int CANCEL=1;
    private int offset = 0;
    private int currentIndex = 0;

    @Override
    public void initToolBar() {

    }

    @Override
    public void initView() {
        tabNav= (TabLayout)findViewById(R.id.tabNav);
        vPager=(ViewPager)findViewById(R.id.viewpager_home);
        ll_back = (LinearLayout)findViewById(R.id.ll_back);
        tv_cancellation_order = (TextView)findViewById(R.id.tv_cancellation_order);
        // Back only finishes this activity; no result is set for the caller.
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LifeDetailFragment lifedetail = new LifeDetailFragment();
        LifeStatusFragment lifestatus = new LifeStatusFragment();
        GoOfWordFragment goofword = new GoOfWordFragment();
        // Page 0 is the detail fragment and page 1 is the status fragment.
        list.add(lifedetail);
        list.add(lifestatus);
        adapter = new MessageGroupFragmentAdapter(getSupportFragmentManager(), list);
        vPager.setAdapter(adapter);
        // A limit of 3 covers both pages, so neither fragment is torn down when the user swipes
        // between them.
        vPager.setOffscreenPageLimit(3);
        vPager.setCurrentItem(0);
        TabLayout.Tab tab1 = tabNav.newTab();
        tabNav.addTab(tab1);
        TabLayout.Tab tab2 = tabNav.newTab();
        tabNav.addTab(tab2);
        tabNav.setupWithViewPager(vPager);
        tab2.setText("订单详情");
        tab1.setText("订单状态");
        tv_cancellation_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(LifeDetailActivity.this, CancellationOfOrderActivity.class);
                // Started for a result so onActivityResult can close this screen after a confirmed
                // cancellation.
                startActivityForResult(it, CANCEL);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_details_activity;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onNewEvent(EventSticky event) {
        super.onNewEvent(event);

        if ("orderdata".equals(event.event)) {
            // Visibility is only updated when the account's is_courier flag is not "1"; for
            // couriers the button keeps whatever state it already had.
            if (!Constant.loginResponseData.getInfo().getIs_courier().equals("1")) {
                App app = App.getApp();
                OrderData orderData = app.getOrderData();
                Log.e("GGG", "ffff" + app.getOrderData().getIs_accept());
                // Example: is_accept "1" with is_done "0" shows the button; is_accept "1" with
                // is_done "1" hides it; any other is_accept, including null, hides it. INVISIBLE
                // keeps the button's space in the layout.
                if ("1".equals(orderData.getIs_accept())) {
                    if ("1".equals(orderData.getIs_done())) {

                        tv_cancellation_order.setVisibility(View.INVISIBLE);
                    } else {
                        tv_cancellation_order.setVisibility(View.VISIBLE);
                    }
                } else {

                    tv_cancellation_order.setVisibility(View.INVISIBLE);
                }

            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match; any other result, such as backing out of the cancel screen,
        // leaves this screen open.
        if (requestCode == CANCEL && resultCode == CancellationOfOrderActivity.TOUCH_ENTER) {

            finish_Activity(LifeDetailActivity.this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Takes a View visibility constant (VISIBLE, INVISIBLE or GONE) and applies it to the cancel
     * button unchanged, bypassing the event-driven rule.
     */
    public void setCancellation(int visible) {
        tv_cancellation_order.setVisibility(visible);
    }
}
