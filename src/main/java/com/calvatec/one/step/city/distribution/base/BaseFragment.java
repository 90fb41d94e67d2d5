/*
 * Base fragment that inflates the subclass layout, binds views with ButterKnife, attaches a
 * presenter and subscribes to sticky bus events. It forwards each event to onNewEvent and does no
 * handling of its own. The host activity is cached in onCreateView and dropped in onDetach, and
 * the loading-dialog and navigation helpers use it, so they work only while the fragment is
 * attached. The sticky subscription is made in onViewCreated and removed in onDestroyView, so it
 * lives as long as the view does.
 */
package com.calvatec.one.step.city.distribution.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.rxbus.EventSticky;
import com.calvatec.one.step.city.distribution.rxbus.RxBus;
import com.calvatec.one.step.city.distribution.rxbus.RxBusSubscriber;
import com.calvatec.one.step.city.distribution.rxbus.RxSubscriptions;
import com.calvatec.one.step.city.distribution.utils.TUtil;
import com.calvatec.one.step.city.distribution.widget.LoadingDialog;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Fragment基类
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment {
    protected View mFragmentRootView;
    protected FragmentActivity activity;
    protected Context mContext;
    public P mPresenter;
    private Subscription mRxSubSticky;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the container only supplies layout params.
        mFragmentRootView = inflater.inflate(getLayoutId(), container, false);
        activity = getSupportActivity();
        mContext = activity;
        return mFragmentRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding waits for onViewCreated and uses the stored root view.
        ButterKnife.bind(this, mFragmentRootView);
        // The presenter gets the host activity as its context; a null presenter is skipped.
        mPresenter = TUtil.getT(this, 0);
        if (mPresenter != null) {
            mPresenter.mContext = activity;
            mPresenter.setV(this);
        }
        initView();
        // Subscribed after initView, so onNewEvent can use bound views.
        subscribeEventSticky();
    }


    /**
     * 布局ID
     */
    protected abstract int getLayoutId();

    /**
     * 初始化View
     */
    protected abstract void initView();


    /**
     * 获取宿主Activity
     *
     * @return FragmentActivity
     */
    protected FragmentActivity getSupportActivity() {
        return super.getActivity();
    }

    /**
     * 显示加载对话框
     */
    protected void startProgressDialog() {
        // Any dialog already up is cancelled first, so calling twice leaves one dialog; unlike the
        // activity, this uses no shared flag.
        LoadingDialog.cancelDialogForLoading();
        LoadingDialog.showDialogForLoading(activity);
    }

    /**
     * 显示自定义加载对话框
     */
    protected void startProgressDialog(String msg) {
        LoadingDialog.cancelDialogForLoading();
        LoadingDialog.showDialogForLoading(activity, msg, true);
    }

    /**
     * 关闭加载对话框
     */
    public void stopProgressDialog() {
        LoadingDialog.cancelDialogForLoading();
    }

    /**
     * 简化Activity传参方法，方便多次使用
     *
     * @param clz
     */
    protected void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    /**
     * 跳转到要到的Activity
     *
     * @param clz         要去的Activity的class
     * @param requestCode 请求码
     */
    protected void startActivityForResult(Class<?> clz, int requestCode) {
        startActivityForResult(clz, null, requestCode);
    }

    /**
     * 跳转到要到的Activity
     *
     * @param clz    要去的Activity的class
     * @param bundle 要传到下一个界面的bundle
     */
    protected void startActivityForResult(Class<?> clz, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        // Uses the cached activity, which is null after onDetach.
        intent.setClass(activity, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
        // The animation is applied on the host activity, because the transition belongs to the
        // activity window.
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }


    /**
     * 跳转到要到的Activity
     *
     * @param clz    要去的Activity的class
     * @param bundle 要传到下一个界面的bundle
     */
    protected void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(activity, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to the host it has left.
        activity = null;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        ButterKnife.unbind(this);
        // Removes the subscription made in onViewCreated, so a recreated view subscribes again.
        RxSubscriptions.remove(mRxSubSticky);
    }

    /**
     * 获取顶级eventSticky(全部)
     */
    private void subscribeEventSticky() {
        if (null != mRxSubSticky && !mRxSubSticky.isUnsubscribed()) {
            RxSubscriptions.remove(mRxSubSticky);
        } else {
            // Same per-event error handling as in BaseActivity: an event that fails is logged and
            // skipped.
            mRxSubSticky = RxBus.getDefault().toObservableSticky(EventSticky.class).flatMap(new Func1<EventSticky, Observable<EventSticky>>() {
                @Override
                public Observable<EventSticky> call(EventSticky stickyEvent) {
                    return Observable.just(stickyEvent).map(new Func1<EventSticky, EventSticky>() {
                        @Override
                        public EventSticky call(EventSticky eventSticky) {
                            return eventSticky;
                        }
                    }).doOnError(new Action1<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                            Log.e("FFF", "onError--Sticky");
                        }
                    }).onErrorResumeNext(Observable.<EventSticky>empty());
                }
            }).subscribe(new RxBusSubscriber<EventSticky>() {
                @Override
                protected void onEvent(final EventSticky eventSticky) {
                    // Every event goes straight to onNewEvent.
                    onNewEvent(eventSticky);
                }
            });
            RxSubscriptions.add(mRxSubSticky);
        }
    }
    /**
     * Empty by default; subclasses override it to react to sticky events.
     */
    public void onNewEvent(EventSticky pushCmd) {

    }

}
