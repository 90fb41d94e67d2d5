package com.calvatec.one.step.city.distribution;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;

import com.calvatec.one.step.city.distribution.acra.CrashSenderFactory;
import com.calvatec.one.step.city.distribution.api.Api;
import com.calvatec.one.step.city.distribution.bean.json.AppsData;
import com.calvatec.one.step.city.distribution.bean.json.OrderData;
import com.calvatec.one.step.city.distribution.service.BackProtectService;
import com.calvatec.one.step.city.distribution.service.BackgroundService;
import com.calvatec.one.step.city.distribution.speak.MySpeak;
import com.ixsatix.print.PrintLibrary;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * The application. It starts the crash reporting (ACRA, sent through CrashSenderFactory), the
 * printing module, push and the load of the blacklisted-app list, and keeps the open activities,
 * the binding to the background location service, the speech switch,  the single instance for code that has no Context at hand, the last
 * location fix (as text for request headers and parameters, "" while there is none), the last
 * uploaded position, the wallet amounts of a running recharge and the order being shown.
 */
@ReportsCrashes(reportSenderFactoryClasses = {CrashSenderFactory.class})
public class App extends Application {

    private static App app;

    /**
     * Device id appended to every request URL by Api when not null.
     */
    public static String deviceId;

    /**
     * Binder of BackgroundService, null until bindBack's connection is made.
     */
    public static IMyAidlInterface myBind;

    private final List<Activity> activities = new ArrayList<>();
    private MySpeak mySpeak;
    private boolean openSpeak;
    /**
     * Blacklisted (mock-location) apps from the server, null until loaded; checkApps counts the
     * load attempts, which BaseActivity waits on while fewer than 3.
     */
    private volatile AppsData mAppsData;
    private volatile int checkApps;

    private volatile String latitude = "";
    private volatile String longitude = "";
    private volatile String city;
    /**
     * Position last uploaded to the server, "" until the first upload.
     */
    private String uploadedLatitude = "";
    private String uploadedLongitude = "";

    private String money;
    private String addmoney;
    private OrderData orderData;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        ACRA.init(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        PrintLibrary.init(this);
        JPushInterface.init(this);
        loadCheckApps();
    }

    private void loadCheckApps() {
        checkApps++;
        Api.getInstance().getCheckApp(new HashMap<String, String>())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<AppsData>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (checkApps < 3) {
                            loadCheckApps();
                        }
                    }

                    @Override
                    public void onNext(AppsData appsData) {
                        mAppsData = appsData;
                    }
                });
    }

    public AppsData getmAppsData() {
        return mAppsData;
    }

    public int getCheckApps() {
        return checkApps;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAllActivity() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    /**
     * Finishes every activity, releases the binding to the location service and stops the
     * background services.
     */
    public void AppExit(Context context) {
        finishAllActivity();
        if (backBound) {
            unbindService(backConnection);
            backBound = false;
            myBind = null;
        }
        context.stopService(new Intent(context, BackgroundService.class));
        context.stopService(new Intent(context, BackProtectService.class));
    }

    /**
     * Whether bindBack's binding stands, until AppExit releases it.
     */
    private boolean backBound;
    private final ServiceConnection backConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            myBind = IMyAidlInterface.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            myBind = null;
        }
    };

    /**
     * Binds BackgroundService (the location service); myBind is set once it is connected.
     */
    public void bindBack() {
        backBound = bindService(new Intent(this, BackgroundService.class), backConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Starts the foreground service that keeps the process alive.
     */
    public void startBackProtectService() {
        Intent intent = new Intent(this, BackProtectService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    /**
     * Online (true) shows the "上线中" notification of BackProtectService through the bound
     * BackgroundService; offline (false) removes it.
     */
    public void setOpenBack(boolean open) {
        if (myBind == null) {
            return;
        }
        try {
            if (open) {
                myBind.noLive();
            } else {
                myBind.stop();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void initMySpeak(Context context) {
        mySpeak = new MySpeak(context);
    }

    public boolean isOpenSpeak() {
        return openSpeak;
    }

    public void setOpenSpeak(boolean openSpeak) {
        this.openSpeak = openSpeak;
    }

    /**
     * Plays the clip of a known message while speech is on.
     */
    public void Speaking(String content) {
        Speaking(this, content);
    }

    public void Speaking(Context context, String content) {
        if (!openSpeak) {
            return;
        }
        if (mySpeak == null) {
            initMySpeak(context);
        }
        mySpeak.speak(content);
    }

    public static App getApp() {
        return app;
    }

    public static App getAppContext() {
        return app;
    }

    public static Resources getAppResources() {
        return app.getResources();
    }

    /**
     * Latitude of the last fix as text, "" while there is none.
     */
    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = String.valueOf(latitude);
    }

    /**
     * Longitude of the last fix as text, "" while there is none.
     */
    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = String.valueOf(longitude);
    }

    /**
     * Latitude of the last fix, 0 while there is none.
     */
    public double getLatitudeDouble() {
        String value = latitude;
        return value.isEmpty() ? 0 : Double.parseDouble(value);
    }

    /**
     * Longitude of the last fix, 0 while there is none.
     */
    public double getLongitudeDouble() {
        String value = longitude;
        return value.isEmpty() ? 0 : Double.parseDouble(value);
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getUploadedLatitude() {
        return uploadedLatitude;
    }

    public void setUploadedLatitude(String uploadedLatitude) {
        this.uploadedLatitude = uploadedLatitude;
    }

    public String getUploadedLongitude() {
        return uploadedLongitude;
    }

    public void setUploadedLongitude(String uploadedLongitude) {
        this.uploadedLongitude = uploadedLongitude;
    }

    /**
     * Wallet balance as text (null until set).
     */
    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * Amount of the recharge in progress, read back when the payment result arrives.
     */
    public String getAddmoney() {
        return addmoney;
    }

    public void setAddmoney(String addmoney) {
        this.addmoney = addmoney;
    }

    /**
     * The order being shown, or null.
     */
    public OrderData getOrderData() {
        return orderData;
    }

    public void setOrderData(OrderData orderData) {
        this.orderData = orderData;
    }
}
