package com.calvatec.one.step.city.distribution.acra;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.calvatec.one.step.city.distribution.api.Api;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;
import com.calvatec.one.step.city.distribution.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.acra.ReportField;
import org.acra.collector.CrashReportData;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderException;

/**
 * ACRA report sender that uploads a crash report as a multipart feedback request through
 * Api.insertFeedback2.
 */
public class MyKeyStoreFactory implements ReportSender {
    @Override
    public void send(@NonNull Context context, @NonNull CrashReportData report) throws ReportSenderException {

        Map<String, RequestBody> map = new HashMap<>();
        // The stored "AUTH" preference is sent unchanged as the "auth" part.
        String auth = SPUtils.getSharedStringData(context, "AUTH");
        map.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), auth));
        // Content is build info, memory dump, stack trace and crash date. The memory info and the
        // stack trace are joined with no newline between them.
        // Build info and memory dump may be missing (not collectable); get gives "null" where getProperty throws.
        String content = report.get(ReportField.BUILD) + "\n"
                + report.get(ReportField.DUMPSYS_MEMINFO)
                + report.getProperty(ReportField.STACK_TRACE) + "\n"
                + report.getProperty(ReportField.USER_CRASH_DATE)+"\n";
        map.put("content", RequestBody.create(MediaType.parse("multipart/form-data"), content));
        Log.e("---acra---", "崩溃报告:"+"\n"+content);
        // send runs on ACRA's worker thread, so the upload is made there and its result awaited. A
        // failure surfaces as a ReportSenderException, so ACRA keeps the report for the next try.
        try {
            BaseResult o = Api.getInstance().insertFeedback2(map).toBlocking().first();
            Log.e("---acra---", "发送报告:"+o);
        } catch (RuntimeException e) {
            Log.e("---acra---", "发送报告:"+e);
            throw new ReportSenderException("Crash report upload failed", e);
        }
    }
}
