package com.calvatec.one.step.city.distribution.acra;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.calvatec.one.step.city.distribution.api.Api;
import com.calvatec.one.step.city.distribution.base.rx.RxApiCallback;
import com.calvatec.one.step.city.distribution.base.rx.RxManager;
import com.calvatec.one.step.city.distribution.base.rx.RxSubscriberCallBack;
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
public RxManager mRxManager = new RxManager();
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
        // The upload runs asynchronously, so send returns before any result. A failure is only
        // logged and never surfaces as a ReportSenderException.
        mRxManager.add(Api.getInstance().insertFeedback2(map), new RxSubscriberCallBack<BaseResult>(new RxApiCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult o) {
                Log.e("---acra---", "发送报告:"+o);
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.e("---acra---", "发送报告:"+msg);
            }
        }));
    }
}
