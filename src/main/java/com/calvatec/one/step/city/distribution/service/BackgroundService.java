/*
 * Runs as a foreground service that gets location fixes through LocationService and an AMap
 * listener, and links to BackProtectService over AIDL. Binding to it first binds
 * BackProtectService, whose binder is kept in the static myBind, and then returns its own MyBind.
 * A client calls start on that binder to create and start the location service once per process;
 * fixes then reach the listener, which stores coordinates on App while isLive is set. The binder's
 * noLive and stop forward to BackProtectService to show or drop its online notification. onDestroy
 * stops location updates and resets the static state, so a later start sets everything up again.
 */
package com.calvatec.one.step.city.distribution.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.calvatec.one.step.city.distribution.App;
import com.calvatec.one.step.city.distribution.Constant;
import com.calvatec.one.step.city.distribution.IMyAidlInterface;
import com.calvatec.one.step.city.distribution.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BackgroundService extends Service {
    /**
     * Chooses the listener branch: when true, each fix is stored on App; the binder's isLive call
     * sets it to true.
     */
    private boolean isLive = true;
    /**
     * Static, so one location service is shared across the process; initLocal creates it and
     * onDestroy clears it.
     */
    public static LocationService locationService;
    /**
     * Static guard for start: true once the location service has been created, registered and
     * started; onDestroy resets it.
     */
    private static boolean BDInit;
    /**
     * Binder of BackProtectService, set when the connection arrives and null until then, so the
     * forwarding calls check it first.
     */
    public static IMyAidlInterface myBind;
    private MyBind bind;
    public static final String CHANNEL_ID_STRING = "BackgroundService";

    /**
     * Returns true if any running app process has exactly the given name.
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
        // Goes to the foreground as soon as the service is created; onStartCommand and the
        // binder's start post the same notification id 101 again.
        createNotification();
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private String createNotificationChannel() {
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID_STRING, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);

        // 设置是否应在锁定屏幕上显示此频道的通知
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(channel);
        return CHANNEL_ID_STRING;
    }

    private void createNotification() {
        String id = "";
        // Below Android O the id stays empty and no channel is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            id = createNotificationChannel();
        }
        startForeground(101, new NotificationCompat
                .Builder(this, id)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setContentTitle("一步同城")
                .setContentText("正在获取定位")
                .setSmallIcon(R.mipmap.ic_launcher)
                .build());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
            createNotification();
        return START_STICKY;
    }

    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            // The cast needs BackProtectService to run in this process, where the binder is its
            // local MyBind object rather than a proxy.
            myBind = (IMyAidlInterface.Stub) service;
            Log.i("---back---", "serviceconnect");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    public BackgroundService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind asks for BackProtectService with BIND_AUTO_CREATE, creating it if needed; the
        // connection arrives later in serviceConnection, so myBind may still be null when this
        // returns.
        this.bindService(new Intent(this, BackProtectService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        if (bind == null)
            bind = new MyBind();
        return bind;
    }




    public void setAppStatu(boolean isLive) {
        Log.i("---setStatu---", isLive + "");
        this.isLive = isLive;
    }


    public void initLocal() {
        BackgroundService.locationService = new LocationService(this);
    }

    /**
     * initLocal must run first, or locationService is still null here.
     */
    public void initBD() {
        BackgroundService.locationService.registerListener(mListener);
    }

    /**
     * The service must exist before the listener is registered and before it starts. For example,
     * a second call finds BDInit true and does nothing, so no second LocationService is made.
     */
    public void start() {
        if (!BDInit) {
            initLocal();
            initBD();
            BackgroundService.locationService.start();
            BDInit = true;
        }
    }

    public class MyBind extends IMyAidlInterface.Stub {

        public BackgroundService getService() {
            return BackgroundService.this;
        }

        @Override
        public void start() {
            Log.i("---Back---", "start");
            BackgroundService.this.start();
            // Posts the foreground notification again even when start found the location service
            // already running.
            createNotification();
        }

        @Override
        public void isLive() throws RemoteException {
            setAppStatu(true);
        }

        @Override
        public void noLive() throws RemoteException {
            // Shows BackProtectService's online notification; skipped if the connection has not
            // arrived yet.
            if (myBind != null)
                myBind.start();
        }

        @Override
        public void stop() throws RemoteException {
            if (myBind != null)
                myBind.stop();
            // The log shows whether the forward was skipped because myBind was null.
            Log.i("---Back---", "stop" + (myBind == null));
        }
    }

    @Override
    public void onDestroy() {
        Log.d("---backDes---", "");
        super.onDestroy();
        mListener = null;
        // The location service is stopped before the static reference is dropped, and BDInit is
        // reset so the next start builds a fresh one.
        if (locationService != null) {
            locationService.stop();
        }
        locationService = null;
        BDInit = false;
        stopForeground(true);
    }

    private boolean isServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo serviceInfo : manager.getRunningServices(Integer.MAX_VALUE)) {
            if ("com.calvatec.one.step.city.distribution.service.BackProtectService".equals(serviceInfo.service.getClassName()))
                return true;
        }
        return false;
    }

    /****
     * 定位结果回调
     */
    AMapLocationListener mListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation bdLocation) {
            // An error code of 0 means the fix succeeded; a null location or any other code goes
            // to the failure log.
            if (null != bdLocation && bdLocation.getErrorCode() == 0) {
                if (isLive) {
                    App.getApp().setLatitude(bdLocation.getLatitude());//获取纬度
                    App.getApp().setLongitude(bdLocation.getLongitude());//获取经度
                    App.getApp().setCity(bdLocation.getCity());
                } else {
                    Map<String, RequestBody> map = new HashMap<>();
                    // Needs a logged-in user: Constant.loginResponseData and its employee must be
                    // set.
                    map.put("userid", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.loginResponseData.getEmployee().getUserid()));
                    map.put("latitude", RequestBody.create(MediaType.parse("multipart/form-data"), bdLocation.getLatitude() + ""));
                    map.put("longitude", RequestBody.create(MediaType.parse("multipart/form-data"), bdLocation.getLongitude() + ""));
                    Log.e("HHH2===>", bdLocation.getLatitude() + "--" + bdLocation.getLongitude() + "--" + bdLocation.getCity());
                }
            } else {
                //定位失败
                StringBuilder sb = new StringBuilder();
                sb.append("定位失败,");
                // The error code and info are added only when a location object exists; a null
                // location logs just the prefix.
                if (null != bdLocation) {
                    sb.append(bdLocation.getErrorCode() + ": " + bdLocation.getErrorInfo());
                }
                Log.e("AmapErr", sb.toString());
            }

        }

    };
}
