/*
 * Home screen fragment that hosts three child pages in a ViewPager under a TabLayout and keeps the
 * unfinished-order tab label in step with counts sent over RxBus. initView builds the pages and
 * tabs, starts on page 1 and switches to page 0 when the logged-in user's isOrder flag is "1".
 * subscribeEvent registers one RxBus subscriber that rewrites the tab label and the shared
 * Constant.orderTotal count; the subscription is kept in RxSubscriptions and removed in onDestroy.
 * Activity results reaching this fragment are passed on to every child fragment.
 */
package com.calvatec.one.step.city.distribution.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;

import butterknife.Bind;

import com.calvatec.one.step.city.distribution.Constant;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.adapter.MessageGroupFragmentAdapter;
import com.calvatec.one.step.city.distribution.base.BaseFragment;
import com.calvatec.one.step.city.distribution.rxbus.Event;
import com.calvatec.one.step.city.distribution.rxbus.RxBus;
import com.calvatec.one.step.city.distribution.rxbus.RxBusSubscriber;
import com.calvatec.one.step.city.distribution.rxbus.RxSubscriptions;
import com.calvatec.one.step.city.distribution.ui.ordertaking.OrderTakingFragment;
import com.calvatec.one.step.city.distribution.ui.postareward.PostARewardFragment;
import com.calvatec.one.step.city.distribution.ui.unfinishedorder.UnfinishedOrderFragment;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Func1;

/**
 * 首页的碎片
 */

public class MainFragment extends BaseFragment {
    @Bind(R.id.viewpager_home)
    ViewPager vPager;
    @Bind(R.id.tabNav)
    TabLayout tabNav;
    private List<Fragment> list = new ArrayList<>();
    private MessageGroupFragmentAdapter adapter;
    /**
     * Held so the RxBus subscriber can rewrite this tab's label whenever a new count arrives.
     */
    private TabLayout.Tab tabFollow;//未完成接单
    private int offset = 0;
    private int currentIndex = 1;
    /**
     * Only this subscription is created and removed here; mRxSubSticky is never assigned in the
     * code shown.
     */
    private Subscription mRxSub;
    private Subscription mRxSubSticky;

    @Override
    protected void initView() {
        UnfinishedOrderFragment UnfinishedOrderFragment = new UnfinishedOrderFragment();
        OrderTakingFragment orderTakingFragment = new OrderTakingFragment();
        PostARewardFragment postARewardFragment = new PostARewardFragment();
        // Order of adds fixes the page indexes: 0 unfinished orders, 1 order taking, 2 reward
        // posting.
        list.add(UnfinishedOrderFragment);
        list.add(orderTakingFragment);
        list.add(postARewardFragment);
        adapter = new MessageGroupFragmentAdapter(getChildFragmentManager(), list);
        vPager.setAdapter(adapter);
        // Opens on index 1; the login check at the end of initView may move it to 0.
        vPager.setCurrentItem(1);
        // With three pages and a limit of 2, every page stays alive whichever one is shown.
        vPager.setOffscreenPageLimit(2);
        TabLayout.Tab tabHot = tabNav.newTab();
        TabLayout.Tab tabNew = tabNav.newTab();
        tabNav.addTab(tabNew);
        tabNav.addTab(tabHot);
        tabFollow = tabNav.newTab();
        tabNav.addTab(tabFollow);
        tabNav.setupWithViewPager(vPager);

        // Uses the count cached in Constant.orderTotal when it is set, for example a count of 3
        // gives the label with "(3)"; otherwise the label has no count.
        if (Constant.orderTotal!=null){
            tabFollow.setText("未完成接单("+ Constant.orderTotal.getC()+")");
        }else {

            tabFollow.setText("未完成接单");
        }


        tabNew.setText("悬赏");
        tabHot.setText("可接订单");
        //注册订阅者
        subscribeEvent();
        // Any exception here, such as null login data or a null isOrder value, is swallowed and
        // the pager stays on page 1.
        try {
            if (Constant.loginResponseData.getIsOrder().equals("1")){

                vPager.setCurrentItem(0);
            }
        }catch (Exception e){

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    private void subscribeEvent() {
        // Removing the old subscription first keeps a single live subscriber when onError calls
        // this method again.
        RxSubscriptions.remove(mRxSub);
        mRxSub = RxBus.getDefault()
                .toObservable(Event.class)
                .map(new Func1<Event, Event>() {
                    @Override
                    public Event call(Event s) {
                        return s;
                    }
                })
                .subscribe(new RxBusSubscriber<Event>() {
                    @Override
                    protected void onEvent(Event s) {
                        Log.i("FFF", "onNext--->" + s.event);
                        // The label shows the event value as the new unfinished-order count.
                        tabFollow.setText("未完成接单("+s.event+")");
                        // Constant.orderTotal is only updated once it has been set.
                        if (Constant.orderTotal != null) {
                            Constant.orderTotal.setC("" + s.event);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("FFF", "onError");
                        // Re-subscribing keeps the label updating after an error ends the stream;
                        // the remove at the top of this method drops the failed subscription.
                        subscribeEvent();//发生错误后再重新注册一次订阅事件
                    }
                });
        RxSubscriptions.add(mRxSub); //把订阅者加入集合
    }


    @SuppressLint("RestrictedApi")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //获取该Fragment里面的子fragment
        if (getChildFragmentManager().getFragments() != null && getChildFragmentManager().getFragments().size() > 0) {
            List<Fragment> fragmentList = getChildFragmentManager().getFragments();
            for (Fragment fragment : fragmentList) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // Unregisters the subscriber so events after destruction no longer touch tabFollow.
        RxSubscriptions.remove(mRxSub);
        super.onDestroy();
    }
}
