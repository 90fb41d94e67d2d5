/*
 * Supplies ACRA with its report sender: each create call returns a new MyKeyStoreFactory, which
 * uploads the crash report, and the context and configuration go unused.
 */
package com.calvatec.one.step.city.distribution.acra;

import android.content.Context;
import android.support.annotation.NonNull;

import org.acra.config.ACRAConfiguration;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderFactory;

public class CrashSenderFactory implements ReportSenderFactory {
    @NonNull
    @Override
    public ReportSender create(@NonNull Context context, @NonNull ACRAConfiguration config) {
        return new MyKeyStoreFactory();
    }
}
