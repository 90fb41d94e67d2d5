// Stand-in for the AMap location SDK class com.amap.api.location.AMapLocationClient (the served SDK needs its online
// location service). Fixes come from Android's own LocationManager (GPS and network providers, the last known
// location first) and reach the listeners as AMapLocation objects on the main thread.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AMapLocationClient {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> listeners = new CopyOnWriteArrayList<>();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private ExecutorService geocodeExecutor;
    private boolean started;
    /** Bumped by every start and stop, so fixes of an earlier run are not delivered. */
    private int generation;
    private AMapLocation lastLocation;

    private final LocationListener systemListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (started && location != null) {
                report(location, generation);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Takes a copy of the option; applies from the next startLocation when already started. */
    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option.clone();
            if (started) {
                stopLocation();
                startLocation();
            }
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    /** The last fix reported, or null. */
    public AMapLocation getLastKnownLocation() {
        return lastLocation;
    }

    public void startLocation() {
        if (started) return;
        final int run = ++generation;
        if (!hasPermission()) {
            fail(run, AMapLocation.ERROR_CODE_NO_PERMISSION, "缺少定位权限");
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            fail(run, AMapLocation.ERROR_CODE_NO_PROVIDER, "定位服务不可用");
            return;
        }
        started = true;
        List<String> enabled = new ArrayList<>();
        Location lastKnown = null;
        for (String provider : providers()) {
            try {
                if (manager.getAllProviders().contains(provider)) {
                    Location l = manager.getLastKnownLocation(provider);
                    if (l != null && (lastKnown == null || l.getTime() > lastKnown.getTime())) {
                        lastKnown = l;
                    }
                    if (manager.isProviderEnabled(provider)) {
                        enabled.add(provider);
                    }
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // this provider cannot be used
            }
        }
        if (lastKnown != null) {
            report(lastKnown, run);
        }
        if (option.isOnceLocation() && lastKnown != null) {
            return;
        }
        boolean requested = false;
        for (String provider : enabled) {
            try {
                manager.requestLocationUpdates(provider, option.getInterval(), 0f, systemListener, Looper.getMainLooper());
                requested = true;
            } catch (SecurityException | IllegalArgumentException e) {
                // this provider cannot be used
            }
        }
        if (!requested && lastKnown == null) {
            started = false;
            fail(run, AMapLocation.ERROR_CODE_NO_PROVIDER, "定位失败，GPS和网络定位均不可用");
        }
    }

    public void stopLocation() {
        generation++;
        halt();
    }

    /** Ends the system updates of this run; fixes of the run already on their way are still delivered. */
    private void halt() {
        if (!started) return;
        started = false;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            manager.removeUpdates(systemListener);
        }
    }

    /** Stops locating and drops the listeners; the client is not used again. */
    public void onDestroy() {
        stopLocation();
        listeners.clear();
        if (geocodeExecutor != null) {
            geocodeExecutor.shutdown();
            geocodeExecutor = null;
        }
    }

    private List<String> providers() {
        List<String> list = new ArrayList<>();
        AMapLocationClientOption.AMapLocationMode mode = option.getLocationMode();
        if (mode != AMapLocationClientOption.AMapLocationMode.Battery_Saving) list.add(LocationManager.GPS_PROVIDER);
        if (mode != AMapLocationClientOption.AMapLocationMode.Device_Sensors) list.add(LocationManager.NETWORK_PROVIDER);
        return list;
    }

    private boolean hasPermission() {
        return context.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED
                || context.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    private void fail(final int run, int code, String info) {
        final AMapLocation failure = new AMapLocation("");
        failure.setErrorCode(code);
        failure.setErrorInfo(info);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (run == generation) deliver(failure);
            }
        });
    }

    /** Turns a system fix into an AMapLocation (with city and address when asked) and posts it. */
    private void report(Location location, final int run) {
        final AMapLocation fix = new AMapLocation(location);
        if (option.isOnceLocation()) {
            halt();
        }
        // City and address come from the device's own Geocoder, looked up on a background thread
        // before the fix is posted. When no geocoder is present the lookup is skipped, and when it
        // fails they stay "". The AMap SDK takes them from its own online reverse geocoding
        // instead.
        if (option.isNeedAddress() && Geocoder.isPresent()) {
            if (geocodeExecutor == null) geocodeExecutor = Executors.newSingleThreadExecutor();
            geocodeExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    fillAddress(fix);
                    post(fix, run);
                }
            });
        } else {
            post(fix, run);
        }
    }

    private void post(final AMapLocation fix, final int run) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (run == generation) deliver(fix);
            }
        });
    }

    private void fillAddress(AMapLocation fix) {
        try {
            List<Address> found = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (found != null && !found.isEmpty()) {
                Address a = found.get(0);
                String city = a.getLocality() != null ? a.getLocality()
                        : a.getSubAdminArea() != null ? a.getSubAdminArea() : a.getAdminArea();
                fix.setCity(city);
                fix.setAddress(a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null);
            }
        } catch (Exception e) {
            // no geocoder answer: city and address stay ""
        }
    }

    private void deliver(AMapLocation location) {
        if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            lastLocation = location;
        }
        for (AMapLocationListener l : listeners) {
            l.onLocationChanged(location);
        }
    }
}
