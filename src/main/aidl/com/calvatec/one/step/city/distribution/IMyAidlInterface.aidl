// Binder of the background location services (BackgroundService, BackProtectService).
package com.calvatec.one.step.city.distribution;

interface IMyAidlInterface {
    void start();
    void stop();
    void isLive();
    void noLive();
}
