/*
 * Hosts a tabbed order center: seven order list fragments sit in a ViewPager, and a scrollable
 * TabLayout is bound to it, with a back button that closes the activity. The fragment list and the
 * tabs array are parallel and matched by index, so the label at position i always names the
 * fragment at position i. All setup happens in initView; the toolbar hook is left empty.
 */
package com.calvatec.one.step.city.distribution.ui.ordercenter;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.adapter.MessageGroupFragmentAdapter;
import com.calvatec.one.step.city.distribution.base.BaseActivity;
import com.calvatec.one.step.city.distribution.ui.ordercenter.orderall.OrderAllFragment;
import com.calvatec.one.step.city.distribution.ui.ordercenter.orderbounty.OrderBountyFragment;
import com.calvatec.one.step.city.distribution.ui.ordercenter.orderexpress.OrderExpressFragment;
import com.calvatec.one.step.city.distribution.ui.ordercenter.ordergive.OrderGiveFragment;
import com.calvatec.one.step.city.distribution.ui.ordercenter.orderlifeservice.OrderLifeServiceFragment;
import com.calvatec.one.step.city.distribution.ui.ordercenter.orderpurchase.OrderPurchaseFragment;
import com.calvatec.one.step.city.distribution.ui.ordercenter.ordertoldtruck.OrderToldTruckFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderCenterActivity extends BaseActivity {
    /**
     * Pages in display order; the page at position i is shown under tabs[i].
     */
    private final List<Fragment> list = new ArrayList<>();

    // 标题
    private final String[] tabs = new String[]{"全部", "同城送", "帮我买","快递单", "生活服务", "悬赏","叫货车"};

    @Override
    public void initToolBar() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.order_center_activity;
    }

    @Override
    public void initView() {

        TabLayout tabLayout = findViewById(R.id.tabNav);
        ViewPager viewPager = findViewById(R.id.viewpager_home);
        //返回
        LinearLayout ll_back = findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               finish_Activity(OrderCenterActivity.this);
            }
        });


        OrderAllFragment orderAllFragment = new OrderAllFragment();
        OrderPurchaseFragment orderPurchaseFragment = new OrderPurchaseFragment();
        OrderGiveFragment orderGiveFragment = new OrderGiveFragment();
        OrderExpressFragment orderExpressFragment = new OrderExpressFragment();
        OrderLifeServiceFragment orderLifeServiceFragment = new OrderLifeServiceFragment();
        OrderBountyFragment orderBountyFragment = new OrderBountyFragment();
        OrderToldTruckFragment orderToldTruckFragment = new OrderToldTruckFragment();
        // Insertion order, not declaration order, sets each page's position; for example,
        // orderGiveFragment is added second, so it sits under the second label.
        list.add(orderAllFragment);
        list.add(orderGiveFragment);
        list.add(orderPurchaseFragment);
        list.add(orderExpressFragment);
        list.add(orderLifeServiceFragment);
        list.add(orderBountyFragment);
        list.add(orderToldTruckFragment);

        viewPager.setAdapter(new MessageGroupFragmentAdapter(getSupportFragmentManager(), list));
        // With seven pages, a limit of 6 keeps every other page inside the offscreen range from
        // any position, so fragments are kept rather than recreated when the user switches tabs.
        viewPager.setOffscreenPageLimit(6);
        for (int i = 0; i < tabs.length; i++) {
            tabLayout.addTab(tabLayout.newTab());

        }
        // setupWithViewPager rebuilds the tabs from the adapter, one per page, so the labels are
        // assigned after it by index. getTabAt(i) relies on the adapter holding at least
        // tabs.length pages.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabs.length; i++) {
            tabLayout.getTabAt(i).setText(tabs[i]);
        }
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

    }


}
