/*
 * Keeps a foreground notification saying the app is online, and exposes an AIDL binder so that a
 * bound client can show or remove it. The notification is posted on every start command and
 * through the binder's start call. The isStart flag records whether it is currently up, so the
 * binder's start and stop act only on a change. On Android O and later a notification channel is
 * registered before each post. onDestroy drops the foreground state and removes its notification.
 */
package com.calvatec.one.step.city.distribution.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.calvatec.one.step.city.distribution.IMyAidlInterface;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.ui.main.MainActivity;

import java.util.List;

public class BackProtectService extends Service {
    /**
     * True while the notification from shwoNotify is showing; it is set there and cleared by the
     * binder's stop, which keeps repeated start or stop calls from acting twice.
     */
    private boolean isStart = false;
    /**
     * Created on the first bind and reused for later binds, so all clients share one binder
     * instance.
     */
    private MyBind myBind;
    private static final String CHANNEL_ID_STRING = "BackProtectService";

    public BackProtectService() {
    }


    /**
     * Scans every running app process and returns true if any process name equals the given name
     * exactly; the loop goes on past a match.
     */
    public static boolean isProessRunning(Context context, String proessName) {

        boolean isRunning = false;

        ActivityManager activityManager = (ActivityManager) context

                .getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> lists = activityManager.getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo appProcess : lists) {

            if (appProcess.processName.equals(proessName)) {

                isRunning = true;

            }

        }

        return isRunning;

    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private String createNotificationChannel() {
        // Creating a channel whose id already exists does not add a second one, so this can run on
        // every shwoNotify call.
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID_STRING, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);

        // 设置是否应在锁定屏幕上显示此频道的通知
        //VISIBILITY_PRIVATE只显示基本信息,包括应用程序的图标，但隐藏通知的完整内容
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);


        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(channel);
        return CHANNEL_ID_STRING;
    }
    public void shwoNotify() {
        // Below Android O no channel is created and the id stays empty, since those versions take
        // no channel id.
        String id = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            id = createNotificationChannel();
        }

        // Id 101 ties the notification to this service's foreground state; setOngoing keeps the
        // user from swiping it away.
        startForeground(101, new NotificationCompat
                .Builder(this,id)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("一步同城")
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setContentText("上线中")
                .setOngoing(true)
                .setWhen(System.currentTimeMillis())
                .build());
        isStart = true;
    }

    /**
     * Builds a PendingIntent that opens MainActivity as a new task; the caller's flags go straight
     * to PendingIntent.getActivity with request code 0.
     */
    public PendingIntent getDefalutIntent(int flags) {
        Intent intent = new Intent(this,MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, flags);
        return pendingIntent;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command posts the notification again; START_STICKY asks the system to
        // recreate the service after it has been killed.
        shwoNotify();
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        if (myBind == null)
            myBind = new MyBind();
        return myBind;
    }

    @Override
    public void onDestroy() {
        Log.d("---protectDes---", "");
        // Passing true removes the notification along with the foreground state.
        stopForeground(true);
        super.onDestroy();
    }


    private boolean isServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo serviceInfo : manager.getRunningServices(Integer.MAX_VALUE)) {
            if ("com.calvatec.one.step.city.distribution.service.BackgroundService".equals(serviceInfo.service.getClassName()))
                return true;
        }
        return false;
    }

    public class MyBind extends IMyAidlInterface.Stub {

        @Override
        public void start() throws RemoteException {
            // Posts only when nothing is showing, so repeated binder calls don't post it again.
            if (!isStart) {
                shwoNotify();
                Log.i("---showBack---", "start");
            }

        }

        @Override
        public void stop() throws RemoteException {
            if (isStart) {
                stopForeground(true);
                isStart = false;
                Log.i("---showBack---", "stop");
            }
        }

        /**
         * This call and noLive do nothing here; only BackgroundService acts on them.
         */
        @Override
        public void isLive() throws RemoteException {

        }

        @Override
        public void noLive() throws RemoteException {

        }
    }
}
