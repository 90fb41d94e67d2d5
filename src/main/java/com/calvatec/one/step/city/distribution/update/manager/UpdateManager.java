/*
 * Runs the in-app update once a newer version has been found. checkUpdate shows the prompt, and
 * its confirm button calls download. download fetches the APK from Constant.VersionUrl on a
 * background thread and saves it in the app's external downloads folder. Progress and the outcome
 * are posted back to the main thread through mHandler, and only main-thread code touches
 * mProgressDialog. On success the dialog is dismissed and install opens the package installer on
 * the saved file; on failure the dialog is dismissed and a toast is shown.
 */
package com.calvatec.one.step.city.distribution.update.manager;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.calvatec.one.step.city.distribution.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * In-app update: the callers have already found a newer version and put its APK address in
 * Constant.VersionUrl. This asks the user, downloads the APK with a progress dialog and hands it to
 * the package installer. A forced update can be neither declined nor cancelled.
 */
public class UpdateManager {
    /**
     * The name is fixed, so each download overwrites the previous file in the same folder.
     */
    private static final String APK_NAME = "update.apk";

    private final Context mContext;
    /**
     * The download thread never touches the dialog directly; it only posts work to this
     * main-thread handler.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ProgressDialog mProgressDialog;

    public UpdateManager(Context context) {
        this.mContext = context;
    }

    /**
     * @param showToast kept in the callers' form; every caller passes false
     * @param force     when true the dialog has no "later" button and cannot be cancelled
     */
    public void checkUpdate(boolean showToast, final boolean force) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle("发现新版本")
                .setMessage(force ? "当前版本已停止使用，请更新后继续使用" : "有新版本可以更新，是否现在更新？")
                .setCancelable(!force)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(force);
                    }
                });
        // Only an optional update offers the dismiss button; a forced update leaves only 立即更新, and
        // the dialog cannot be cancelled.
        if (!force) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }

    private void download(final boolean force) {
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setTitle("正在下载");
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setMax(100);
        mProgressDialog.setCancelable(!force);
        mProgressDialog.show();
        // The address is read when the user confirms, so callers must have set Constant.VersionUrl
        // by then.
        final String url = Constant.VersionUrl;
        final File apk = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), APK_NAME);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // execute blocks until the reply arrives, which is why the download runs on
                    // its own thread.
                    Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        // Non-2xx replies and a missing body are turned into an exception, so they
                        // reach the same failure toast as network errors.
                        throw new java.io.IOException("HTTP " + response.code());
                    }
                    long total = body.contentLength();
                    InputStream in = body.byteStream();
                    OutputStream out = new FileOutputStream(apk);
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        // contentLength is -1 when the server sends no length. Then no progress is
                        // posted, and the bar stays at 0 until the dialog closes.
                        if (total > 0) {
                            // This is computed in long so done * 100 cannot overflow: 4,096,000 of
                            // 8,192,000 bytes gives 50.
                            final int percent = (int) (done * 100 / total);
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mProgressDialog.setProgress(percent);
                                }
                            });
                        }
                    }
                    out.close();
                    in.close();
                    // Posted only after the file is fully written and both streams are closed, so
                    // install gets the complete file.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mProgressDialog.dismiss();
                            install(apk);
                        }
                    });
                } catch (Exception e) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mProgressDialog.dismiss();
                            Toast.makeText(mContext, "下载失败，请稍后再试", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", apk);
            // Lets the installer read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Needed because mContext may not be an Activity, and starting an activity from a
        // non-Activity context without this flag throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
