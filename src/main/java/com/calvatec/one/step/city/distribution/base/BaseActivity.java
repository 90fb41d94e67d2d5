/*
 * Base screen for the app's activities. In onCreate it sets up the layout, ButterKnife bindings, a
 * presenter and the toolbar. It then subscribes to sticky bus events and turns order, reminder,
 * reward and appointment events into tip dialogs with a spoken prompt that the handler repeats.
 * While the screen is resumed, a one-second poll checks installed apps against the data held by
 * App; on a match it shows one exit dialog that ends the process. Subclasses supply the layout,
 * views and toolbar setup, and onNewEvent gives them every sticky event before the built-in
 * handling.
 */
package com.calvatec.one.step.city.distribution.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.calvatec.one.step.city.distribution.App;
import com.calvatec.one.step.city.distribution.Constant;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.api.Api;
import com.calvatec.one.step.city.distribution.base.rx.RxApiCallback;
import com.calvatec.one.step.city.distribution.base.rx.RxSubscriberCallBack;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;
import com.calvatec.one.step.city.distribution.dialogfragment.ExchangeTipDialogFragment;
import com.calvatec.one.step.city.distribution.dialogfragment.TipDialogFragment;
import com.calvatec.one.step.city.distribution.rxbus.EventSticky;
import com.calvatec.one.step.city.distribution.rxbus.RxBus;
import com.calvatec.one.step.city.distribution.rxbus.RxBusSubscriber;
import com.calvatec.one.step.city.distribution.rxbus.RxSubscriptions;
import com.calvatec.one.step.city.distribution.ui.ExitDialog;
import com.calvatec.one.step.city.distribution.ui.flash.FlashActivity;
import com.calvatec.one.step.city.distribution.utils.ProcessUtils;
import com.calvatec.one.step.city.distribution.utils.RescourseUtils;
import com.calvatec.one.step.city.distribution.utils.TUtil;
import com.calvatec.one.step.city.distribution.widget.LoadingDialog;
import com.calvatec.one.step.city.distribution.widget.StatusBarCompat;
import com.calvatec.one.step.city.distribution.widget.StatusBarUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * Activity基类
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {
    /**
     * Holds subscriptions registered through addDisposable; onDestroy clears it rather than
     * unsubscribing it, so it can still accept new ones afterwards.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Static, so once any screen has shown the exit dialog, showExitDia on every other screen
     * returns at once.
     */
    public static boolean showExit = false;
    protected Context mContext;
    protected Toolbar mCommonToolbar;
    protected P mPresenter;
    private Subscription mRxSubSticky;
    TipDialogFragment tipDialogFragment = null;
    private String speak = "";
    /**
     * Static and shared by all screens: a loading dialog started on one screen blocks
     * startProgressDialog on any other until stopProgressDialog runs somewhere.
     */
    protected static boolean isLoading = false;
    /**
     * Runs the installed-app poll on the main thread; the same handler schedules the runnable and
     * removes it.
     */
    private Handler mCheckHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A positive layout id goes through setContentView; zero or less hands view setup to
        // initDataBinding instead.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        } else {
            initDataBinding();
        }
        // Binding must come after the content is set, so that ButterKnife can find the views in
        // the inflated layout.
        ButterKnife.bind(this);
        SetStatusBarColor();
        mContext = this;
        // The presenter comes from TUtil.getT with index 0; a null result is allowed and leaves
        // the screen without a presenter.
        mPresenter = TUtil.getT(this, 0);
        if (mPresenter != null) {
            mPresenter.mContext = this;
            mPresenter.setV(this);
        }
        // Only layouts that contain common_toolbar get an action bar and the initToolBar call.
        mCommonToolbar = ButterKnife.findById(this, R.id.common_toolbar);
        if (mCommonToolbar != null) {
            setSupportActionBar(mCommonToolbar);
            initToolBar();
        }
        initView();
        // Registered with App here and removed again in onDestroy.
        App.getApp().addActivity(this);
        // Subscribed after initView, so subclass views already exist if a sticky event is
        // delivered straight away.
        subscribeEventSticky();
        // Built here but first posted in onResume; it reschedules itself every second until a
        // match is found.
        runnable = new Runnable() {
            @Override
            public void run() {
                App app = (App) getApplication();
                if (app.getmAppsData() == null) {
                    // While App has no app data, a retry is scheduled only if getCheckApps is
                    // below 3; otherwise polling stops until the next onResume.
                    if (app.getCheckApps() < 3) {
                        mCheckHandler.postDelayed(runnable, 1000);
                    }
                } else {
                    // ProcessUtils checks the installed apps against the data list; true means a
                    // match, which ends polling and shows the exit dialog.
                    boolean ret = ProcessUtils.getInstallAppInfo(BaseActivity.this, app.getmAppsData().getData());
                    if (ret) {
                        // An empty server message falls back to the built-in warning text.
                        showExitDia(TextUtils.isEmpty(app.getmAppsData().getMessage()) ? "检测到有虚拟定位风险，暂无法提供服务！": app.getmAppsData().getMessage());
                    } else {
                        mCheckHandler.postDelayed(runnable, 1000);
                    }
                }
            }
        };
    }

    /**
     * 设置StatusBar颜色
     */
    protected void SetStatusBarColor() {
        // Every screen uses main_color unless a subclass overrides this method.
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.main_color));
    }

    /**
     * 是否使用透明状态栏
     *
     * @param on boolean
     */
    protected void setTranslucentStatus(boolean on) {
        // FLAG_TRANSLUCENT_STATUS exists only from KITKAT on, so older versions leave the window
        // untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window win = getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            if (on) {
                // Sets or clears only the translucent bit and keeps the other window flags as they
                // are.
                winParams.flags |= bits;
            } else {
                winParams.flags &= ~bits;
            }
            win.setAttributes(winParams);
        }
    }

    /**
     * 设置状态栏颜色
     *
     * @param isDarkMode 为true时设置状态栏颜色
     */
    public void setStatusBarColor(boolean isDarkMode) {
        // False does nothing, and the bar keeps whatever color it already had.
        if (isDarkMode) {
            StatusBarUtil.setColor(this, RescourseUtils.getColor(R.color.main_color),
                    0);
        }
    }

    /**
     * 初始化布局
     */

    protected abstract int getLayoutId();

    /**
     * 初始化DataBinding
     */
    protected void initDataBinding() {
    }

    /**
     * 初始化控件
     */
    protected abstract void initView();

    /**
     * 初始化ToolBar
     */
    protected abstract void initToolBar();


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
        intent.setClass(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
        // Called after the start call so that the push-left animation replaces the default
        // transition for this launch.
        this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * 跳转到要到的Activity
     *
     * @param clz    要去的Activity的class
     * @param bundle 要传到下一个界面的bundle
     */
    protected void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * 结束当前Activity有动画过度
     */
    protected void finish_Activity(Activity activity) {
        // The finishing activity may be a different one, but the slide-right transition is always
        // applied through this screen.
        activity.finish();
        this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    /**
     * 显示加载对话框
     */
    protected void startProgressDialog() {
        // The static flag means repeated calls show only one dialog; the message variant shares
        // the same guard.
        if (!isLoading){
            LoadingDialog.showDialogForLoading(this);
            isLoading = true;
        }
    }

    /**
     * 显示自定义加载对话框
     */
    protected void startProgressDialog(String msg) {
        if (!isLoading){
            LoadingDialog.showDialogForLoading(this, msg, true);
            isLoading = true;
        }
    }

    /**
     * 关闭加载对话框
     */
    protected void stopProgressDialog() {
        // Cancels only when the flag says a dialog is up, then clears the flag for every screen.
        if (isLoading){
            LoadingDialog.cancelDialogForLoading();
            isLoading = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // FlashActivity never polls; every other screen restarts the one-second check each time it
        // resumes.
        if (mCheckHandler != null && !(this instanceof FlashActivity)) {
            mCheckHandler.postDelayed(runnable, 1000);
        }
    }

    protected void myResume() {

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mCheckHandler != null && !(this instanceof FlashActivity)) {
            // Removes pending polls so that a screen which is no longer visible does not run the
            // check.
            mCheckHandler.removeCallbacks(runnable);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with the slide-right animation and consumes the key, so the framework's
        // default back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish_Activity(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Static counter of spoken repeats, shared by all screens and reset to 0 by each new tip
     * event.
     */
    public static int countTip;
    private String onKnow;
    /**
     * Synchronized together with the static showExit flag, so only the first caller shows the
     * dialog and later calls return at once.
     */
    public synchronized void showExitDia(String errMsg) {
        if (showExit) {
            return;
        }
        showExit = true;
        if (mCheckHandler != null) {
            // Polling is stopped before the dialog appears, so the check cannot call this method
            // again.
            mCheckHandler.removeCallbacks(runnable);
        }
        final Dialog exitDia = new ExitDialog(this, errMsg);
        exitDia.show();
        // Any dismissal of the dialog exits the app: it calls App.AppExit, then System.exit(0)
        // ends the process.
        exitDia.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                App.getApp().AppExit(BaseActivity.this);
                System.exit(0);
            }
        });
    }

    final long mDelay = 1000;
    /**
     * Drives the repeated voice prompt. Message 1200 speaks the current speak text and reschedules
     * itself every 6000 ms while the tip dialog is showing and countTip is below 20. Example: the
     * first message arrives at 1000 ms with countTip 0 and each handling increments it, so it
     * speaks 20 times, the last at 1000 + 19 × 6000 = 115000 ms; the next message finds countTip
     * at 20 and stops.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1200) {
                // 提示框已关闭时停止重复播报
                if (null == tipDialogFragment || tipDialogFragment.getDialog() == null || !tipDialogFragment.getDialog().isShowing()) {
                    return;
                }
                if (countTip < 20) {
                    // The next message carries the same text, but what is spoken is the speak
                    // field, which the latest event set.
                    handler.sendMessageDelayed(handler.obtainMessage(1200, msg.obj.toString()), 6000);
                    countTip++;
                    App.getApp().Speaking(BaseActivity.this, speak);
                }

            }
            super.handleMessage(msg);
        }
    };

    /**
     * Shows a tip dialog even after the state is saved (a stopped screen under another), where
     * show() would throw and end the event subscription.
     */
    private void showAllowingStateLoss(DialogFragment dialog, String tag) {
        getSupportFragmentManager().beginTransaction().add(dialog, tag).commitAllowingStateLoss();
    }

    /**
     * 获取顶级eventSticky(全部)
     */
    private void subscribeEventSticky() {
        // If a live subscription already exists, it is only removed from RxSubscriptions and no
        // new one is made; the else branch subscribes only when there is none or it is already
        // unsubscribed.
        if (null != mRxSubSticky && !mRxSubSticky.isUnsubscribed()) {
            RxSubscriptions.remove(mRxSubSticky);
        } else {
            mRxSubSticky = RxBus.getDefault().toObservableSticky(EventSticky.class).flatMap(new Func1<EventSticky, Observable<EventSticky>>() {
                @Override
                public Observable<EventSticky> call(EventSticky stickyEvent) {
                    // Each event runs through its own inner stream, so an error there is logged
                    // and replaced by an empty stream instead of ending the outer subscription.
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
                    Log.d("DISDIS", "onEvent: " + eventSticky.event);
                    Log.e("全部数据", eventSticky.toString());
                    // Subclasses see every event first, before the built-in dialogs below.
                    onNewEvent(eventSticky);
                    if ("order".equals(eventSticky.event)) {//有新的订单

                        Log.i("---handler---", countTip + "");
                        countTip = 0;//记录当前提示道次
                        speak = "您有新的指派订单,请注意";
                        // Each new tip cancels the pending repeat and resets the counter, so the
                        // prompt starts over for the new event.
                        handler.removeMessages(1200);

                        // Only a dialog that is still showing is dismissed before the new one
                        // replaces it.
                        if (null != tipDialogFragment && tipDialogFragment.getDialog() != null && tipDialogFragment.getDialog().isShowing()) {
                            tipDialogFragment.dismiss();
                        }
                        tipDialogFragment = new TipDialogFragment();
                        tipDialogFragment.setOnKnowListener(new TipDialogFragment.OnKnowListener() {
                            @Override
                            public void onKnow() {
                                // Acknowledging the dialog stops all pending repeats, then sends
                                // the order number and the auth value as multipart form fields.
                                handler.removeCallbacksAndMessages(null);

                                Map<String, RequestBody> mapParams = new HashMap<>();
                                mapParams.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
                                mapParams.put("orderNo", RequestBody.create(MediaType.parse("multipart/form-data"), eventSticky.getOrderNo()));

                                Log.e("map数据", mapParams.toString());

                                // Without a presenter the acknowledgement is not sent; success and
                                // failure are both ignored.
                                if (null != mPresenter) {
                                    mPresenter.mRxManager.add(Api.getInstance().sendOrderNo(mapParams), new RxSubscriberCallBack<BaseResult>(new RxApiCallback<BaseResult>() {
                                        @Override
                                        public void onSuccess(BaseResult baseResult) {
                                        }


                                        @Override
                                        public void onFailure(int code, String msg) {

                                        }

                                    }));
                                }
                            }
                        });
                        showAllowingStateLoss(tipDialogFragment, speak);
                        // The first spoken prompt comes one second after the dialog is shown.
                        handler.sendMessageDelayed(handler.obtainMessage(1200, "您有新的指派订单,请注意"), 1000);

                    } else if ("reminderOrder".equals(eventSticky.event)) {//用户催单
                        Log.i("---handler---", countTip + "");
                        countTip = 0;//记录当前提示道次
                        speak = "用户催单了";
                        handler.removeMessages(1200);
                        if (null != tipDialogFragment && tipDialogFragment.getDialog() != null && tipDialogFragment.getDialog().isShowing()) {
                            tipDialogFragment.dismiss();
                        }
                        tipDialogFragment = new TipDialogFragment();
                        tipDialogFragment.setOnKnowListener(new TipDialogFragment.OnKnowListener() {
                            @Override
                            public void onKnow() {
                                handler.removeCallbacksAndMessages(null);
                            }
                        });
                        // Here the fragment tag is the event's message, not the spoken text.
                        showAllowingStateLoss(tipDialogFragment, eventSticky.message);
                        handler.sendMessageDelayed(handler.obtainMessage(1200, "用户催单了"), 1000);
                    } else if (eventSticky.event.startsWith("exChangOrdering")) {//兑换订单提示
                        // Exchange events show a dialog without speech; the tag is the event text
                        // after the prefix, so exChangOrdering42 gives the tag 42.
                        ExchangeTipDialogFragment tipDialog = new ExchangeTipDialogFragment();
                        showAllowingStateLoss(tipDialog, eventSticky.event.substring("exChangOrdering".length()));
                    } else if (eventSticky.event.startsWith("exChangOrdeE")) {//兑换订单提示
                        ExchangeTipDialogFragment tipDialog = new ExchangeTipDialogFragment();
                        showAllowingStateLoss(tipDialog, eventSticky.event.substring("exChangOrdeE".length()));
                    } else if (eventSticky.event.startsWith("exChangOrdeF")) {//兑换订单提示
                        ExchangeTipDialogFragment tipDialog = new ExchangeTipDialogFragment();
                        showAllowingStateLoss(tipDialog, eventSticky.event.substring("exChangOrdeF".length()));
                    } else if (eventSticky.event.startsWith("cancelExchangOrder")) {//兑换订单提示
                        ExchangeTipDialogFragment tipDialog = new ExchangeTipDialogFragment();
                        showAllowingStateLoss(tipDialog, eventSticky.event.substring("cancelExchangOrder".length()));
                    } else if (eventSticky.event.startsWith("offerOrder")) {//有新的指派悬赏

                        // Matched by prefix, unlike order and reminderOrder, which must equal the
                        // event exactly.
                        Log.i("---handler---", countTip + "");
                        countTip = 0;//记录当前提示道次
                        speak = "您有新的指派悬赏,请注意";
                        handler.removeMessages(1200);

                        if (null != tipDialogFragment && tipDialogFragment.getDialog() != null && tipDialogFragment.getDialog().isShowing()) {
                            tipDialogFragment.dismiss();
                        }
                        tipDialogFragment = new TipDialogFragment();
                        tipDialogFragment.setOnKnowListener(new TipDialogFragment.OnKnowListener() {
                            @Override
                            public void onKnow() {
                                handler.removeCallbacksAndMessages(null);
                            }
                        });
                        showAllowingStateLoss(tipDialogFragment, speak);
                        handler.sendMessageDelayed(handler.obtainMessage(1200, "您有新的指派悬赏,请注意"), 1000);

                    } else if ("MakeAnAppointment".equals(eventSticky.event)) {//预约
                        // Same flow as the other tips, but the fragment tag is the fixed
                        // appointment text.
                        countTip = 0;
                        speak = "您有订单的预约时间快到啦";
                        handler.removeMessages(1200);
                        if (null != tipDialogFragment && tipDialogFragment.getDialog() != null && tipDialogFragment.getDialog().isShowing()) {
                            tipDialogFragment.dismiss();
                        }
                        tipDialogFragment = new TipDialogFragment();
                        tipDialogFragment.setOnKnowListener(new TipDialogFragment.OnKnowListener() {
                            @Override
                            public void onKnow() {
                                handler.removeCallbacksAndMessages(null);
                            }
                        });
                        showAllowingStateLoss(tipDialogFragment, "您有订单的预约时间快到啦");
                        handler.sendMessageDelayed(handler.obtainMessage(1200, "您有订单的预约时间快到啦"), 1000);
                    }

                }
            });
            RxSubscriptions.add(mRxSubSticky);
        }
    }

    /**
     * Empty hook called for every sticky event before the built-in handling; override it to react
     * to other event names.
     */
    protected void onNewEvent(EventSticky pushCmd) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        App.getApp().removeActivity(this);
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        ButterKnife.unbind(this);
        // Removing the sticky subscription and clearing handler messages keeps dialogs and speech
        // from reaching a destroyed screen.
        RxSubscriptions.remove(mRxSubSticky);
        handler.removeCallbacksAndMessages(null);
        clearDisposable();
    }

    private void clearDisposable() {
        if (subscriptions != null && !subscriptions.isUnsubscribed())
        {
            subscriptions.clear();
        }
    }

    public void addDisposable(Subscription subscription) {
        if (null != subscriptions) {
            subscriptions.add(subscription);
        }
    }

    /**
     * Assigned in onCreate; onResume, onStop and showExitDia post or remove this same instance.
     */
    Runnable runnable;

}
