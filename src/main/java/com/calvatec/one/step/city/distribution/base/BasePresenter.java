/*
 * Base for presenters that hold a view of type V and an RxManager. setV attaches the view and then
 * calls onStart, and onDestroy drops the view and clears the RxManager. reLogin handles an error
 * message containing "logout": it clears notifications and the stored "AUTH" value, stops push,
 * closes the activities and relaunches the app's launch activity.
 */
package com.calvatec.one.step.city.distribution.base;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.calvatec.one.step.city.distribution.App;
import com.calvatec.one.step.city.distribution.base.rx.RxManager;
import com.calvatec.one.step.city.distribution.utils.SPUtils;
import com.calvatec.one.step.city.distribution.utils.ToastUtils;

public abstract class BasePresenter<V> {

    /**
     * Null until setV runs, and null again after onDestroy.
     */
    public V mView;

    public RxManager mRxManager = new RxManager();
    /**
     * Not assigned in this class, yet reLogin uses it for push, preferences and the relaunch
     * intent, so it must be set before reLogin runs.
     */
    public Context mContext;

    //初始presenter
    public void setV(V view) {
        this.mView = view;
        onStart();
    }

    //销毁
    public void onDestroy() {
        this.mView = null;
        mRxManager.clear();
    }

    public abstract void onStart();

    /**
     * Static, so one flag is shared by all presenters; it blocks reLogin while a relaunch is in
     * progress and is reset just before startActivity.
     */
    private static boolean isReLogin=false;
    public void reLogin(String errMsg){
        Log.i("---reLogin---",""+isReLogin);
        if (!isReLogin){
            Log.i("---reLogin---",errMsg);
            if (errMsg.toString().indexOf("logout")!=-1){
                isReLogin = true;
                JPushInterface.clearAllNotifications(mContext);
                ToastUtils.showSingleToast("该帐号已在其他设备登录,请重新登录");
                SPUtils.RemoveValue(mContext, "AUTH");
                App.getApp().setOpenBack(false);
                JPushInterface. stopPush(mContext);
                Intent mBootIntent = mContext.getPackageManager().
                        getLaunchIntentForPackage(mContext.getPackageName());
                mBootIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                App.getApp().finishAllActivity();
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                isReLogin = false;
                mContext.startActivity(mBootIntent);
            }
        }
    }
}
