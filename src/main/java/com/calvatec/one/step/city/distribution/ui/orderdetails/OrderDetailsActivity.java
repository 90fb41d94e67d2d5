/*
 * Hosts the order-detail screen: a ViewPager with two fragments linked to a TabLayout, a back
 * control and a cancel-order button. The cancel button's visibility is decided in onNewEvent from
 * the sticky "orderdata" event, the logged-in account's courier flag and the order held in App.
 * setCancellation can also set it directly. Tapping the button starts CancellationOfOrderActivity
 * for a result under CANCEL, and a TOUCH_ENTER result closes this screen.
 */
package com.calvatec.one.step.city.distribution.ui.orderdetails;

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
import com.calvatec.one.step.city.distribution.ui.orderdetails.cancellationoforder.CancellationOfOrderActivity;
import com.calvatec.one.step.city.distribution.ui.orderdetails.orderstatus.OrderStatusFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailsActivity extends BaseActivity {
    private TabLayout tabNav;
    private ViewPager vPager;
    private MessageGroupFragmentAdapter adapter;
    /**
     * Pages are in adapter order: index 0 is the details fragment and index 1 is the status
     * fragment.
     */
    private List<Fragment> list = new ArrayList<Fragment>();
    private int offset = 0;
    private int currentIndex = 0;
    private LinearLayout ll_back;
    private TextView tv_cancellation_order;
    /**
     * This is the request code for the cancellation screen, checked in onActivityResult. It is
     * public, static and not final, so any class can read or reassign it.
     */
    public static int CANCEL = 0X01;

    @Override
    public int getLayoutId() {
        return R.layout.order_details_activity;
    }

    @Override
    public void initView() {
        tabNav = (TabLayout) findViewById(R.id.tabNav);
        vPager = (ViewPager) findViewById(R.id.viewpager_home);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        tv_cancellation_order = (TextView) findViewById(R.id.tv_cancellation_order);

        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        OrderDetailsFragment detailsFragment = new OrderDetailsFragment();
        OrderStatusFragment statusFragment = new OrderStatusFragment();
        new GoOfWordFragment();
        list.add(detailsFragment);
        list.add(statusFragment);

        adapter = new MessageGroupFragmentAdapter(getSupportFragmentManager(), list);
        vPager.setAdapter(adapter);
        // With only two pages, a limit of 3 keeps both fragments alive while the user switches
        // tabs.
        vPager.setOffscreenPageLimit(3);//设置预加载页面数量
        vPager.setCurrentItem(0);//设置第一个页面为默认页面

        TabLayout.Tab tab = tabNav.newTab();
        tabNav.addTab(tab);

        TabLayout.Tab tab2 = tabNav.newTab();
        tabNav.addTab(tab2);

        // This links the TabLayout to the pager, so tab taps change the page and swipes change the
        // selected tab.
        tabNav.setupWithViewPager(vPager);


        tab2.setText("订单详情");
        tab.setText("订单状态");

        tv_cancellation_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderDetailsActivity.this, CancellationOfOrderActivity.class);
                // The result comes back to onActivityResult tagged with CANCEL.
                startActivityForResult(intent, CANCEL);
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void initToolBar() {

    }

    /**
     * Only the "orderdata" event is acted on. It expects Constant.loginResponseData and App's
     * order data to be populated by the time the event arrives.
     */
    @Override
    protected void onNewEvent(EventSticky event) {
        super.onNewEvent(event);

        String join_tag = "orderdata";

        if (join_tag.equals(event.event)) {
            // When is_courier is "1" the block is skipped and the button keeps its current
            // visibility. For other accounts, is_accept "1" with is_done "0" shows the button.
            // is_accept "1" with is_done "1", or any is_accept other than "1", hides it with
            // INVISIBLE, which keeps its layout space.
            if (!(Constant.loginResponseData.getInfo().getIs_courier().equals("1"))) {
                App app = App.getApp();
                OrderData orderData = app.getOrderData();
                Log.e("GGG", "ffff" + app.getOrderData().getIs_accept());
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
        // Both checks are needed. The request code ties the result to the cancel button, and only
        // the TOUCH_ENTER result from the cancellation screen closes this activity; any other
        // result leaves it open.
        if (requestCode == CANCEL && resultCode == CancellationOfOrderActivity.TOUCH_ENTER) {

            finish_Activity(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Lets callers set the button's visibility directly; a later "orderdata" event can change it
     * again.
     */
    public void setCancellation(int visibility) {
        tv_cancellation_order.setVisibility(visibility);
    }
}
