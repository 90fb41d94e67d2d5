/*
 * Shows a web page given as the "url" extra in a WebView, and lets that page's JavaScript close
 * the screen. startProtocolActivity is the entry point: it skips empty URLs and stores the URL in
 * the intent. onCreate reads the URL back, configures the WebView and then loads the page. The
 * settings register this activity with JavaScript under the name "android", so page script can
 * call closeView.
 */
package com.calvatec.one.step.city.distribution.ui.protocol;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.calvatec.one.step.city.distribution.R;

public class ProtocolActivity extends AppCompatActivity {

    private WebView protocol_wb;

    public static void startProtocolActivity(AppCompatActivity activity, String url) {
        // An empty or null URL starts nothing, so the screen is never opened without a page to
        // show.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(activity, ProtocolActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        protocol_wb = findViewById(R.id.protocol_wb);
        // Settings, including the JavaScript bridge, are applied before loadUrl so the first page
        // load already uses them.
        initWebViewSettings();
        String stringExtra = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(stringExtra)) {
            protocol_wb.loadUrl(stringExtra);
        }
    }

    private void initWebViewSettings() {
        WebSettings settings = protocol_wb.getSettings();
        //隐藏滚动
        protocol_wb.setVerticalScrollBarEnabled(false);
        //关闭图片的放大和缩小
        settings.setSupportZoom(false);
        //关闭表单数据的保存
        settings.setSaveFormData(false);
        //关闭用户名密码的保存
        settings.setSavePassword(false);
        //关闭内置缩放功能
        settings.setBuiltInZoomControls(false);
        //开启JavaScript支持
        settings.setJavaScriptEnabled(true);
        //设置广泛的viewport
        settings.setUseWideViewPort(true);
        //设置布局的算法
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setLoadWithOverviewMode(true);
        //javaScript交互
        protocol_wb.addJavascriptInterface(this, "android");
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    /**
     * Page script reaches this method as android.closeView() through the interface registered in
     * initWebViewSettings.
     */
    @JavascriptInterface
    public void closeView() {
        // WebView calls JavaScript interface methods on a background thread, so finishing is
        // posted to the UI thread; the isFinishing check stops repeated calls from finishing
        // twice.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    finish();
                }
            }
        });
    }
}
