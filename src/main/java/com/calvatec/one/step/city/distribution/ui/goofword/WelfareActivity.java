/*
 * Displays either a web page or an HTML string passed in the intent extras, under a title bar with
 * a back button. Three fixed titles load the webview extra as HTML. Any other title loads it as a
 * URL in a WebView with JavaScript and a file chooser. The chooser goes through SelectPicDialog
 * and stores the page's callback in filePathback, and onActivityResult later answers that callback
 * from the camera picker or the gallery. Back presses step through the WebView history until the
 * start page is reached.
 */
package com.calvatec.one.step.city.distribution.ui.goofword;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.lwkandroid.imagepicker.ImagePicker;
import com.lwkandroid.imagepicker.data.ImageBean;
import com.lwkandroid.imagepicker.data.ImagePickType;
import com.lwkandroid.imagepicker.utils.GlideImagePickerDisplayer;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * 功能：享受福利
 */

public class WelfareActivity extends BaseActivity {
    @Bind(R.id.tv_title1)
    TextView tv_title;


    @Bind(R.id.ll_back)
    LinearLayout ll_back;

    @Bind(R.id.webview)
    WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.protocol_activity;
    }

    @Override
    protected void initView() {

        if (Build.VERSION.SDK_INT >= 19
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // Expects extras with the webview and title keys. title falls back to an empty string, so
        // the title comparisons below still work when it is absent.
        Bundle bundle = getIntent().getExtras();
        url = bundle.getString("webview");
        String title = bundle.getString("title","");
        tv_title.setText(title);
        System.out.println(title+"====>"+url);
        // These titles carry HTML content instead of a URL
        if (!title.equals("操作手册") && !title.equals("计费规则") && !title.equals("隐私政策")){
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAllowFileAccess(true);
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webView.loadUrl(url);
            // Returning true after loading the URL in the same view keeps link taps inside this
            // WebView instead of handing them to another app.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);

                    return true;
                }
            });

            webView.setWebChromeClient(new WebChromeClient() {


                @Override
                public synchronized boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                    // While a chooser request is already pending, a second request is answered at
                    // once with null, which tells the page that no file was chosen.
                    if (showing) {
                        filePathCallback.onReceiveValue(null);
                        return true;
                    }
                    filePathback = filePathCallback;
                    showing = true;
                    final SelectPicDialog dialog = new SelectPicDialog(WelfareActivity.this, new SelectPicDialog.SecListener() {
                        @Override
                        public void onTakePic() {
                            // Camera-only pick of one image, cached in the external cache
                            // directory; the result comes back under TAKE_PIC_CODE.
                            ImagePicker.Builder builder = new ImagePicker.Builder();
                            builder.pickType(ImagePickType.ONLY_CAMERA);
                            builder.maxNum(1);
                            builder.needCamera(true);
                            builder.cachePath(getExternalCacheDir().getAbsolutePath());
                            builder.displayer(new GlideImagePickerDisplayer());
                            ImagePicker picker = builder.build();
                            picker.start(WelfareActivity.this, TAKE_PIC_CODE, TAKE_PIC_CODE);
                            // showing is cleared as soon as the choice is made, and filePathback
                            // stays set until onActivityResult answers it.
                            showing = false;
                        }

                        @Override
                        public void onDCIM() {
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            // onActivityResult matches request code 1001 to send the gallery
                            // result to filePathback.
                            startActivityForResult(Intent.createChooser(intent, "选择图片"), 1001);
                            showing = false;
                        }

                        @Override
                        public void onCancel() {
                            // Cancel answers the page with null right away instead of waiting for
                            // onActivityResult.
                            filePathCallback.onReceiveValue(null);
                            showing = false;
                        }
                    });
                    dialog.show();
                    return true;
                }
            });}else {
            webView.loadDataWithBaseURL(null, url, "text/html", "utf_8", null);
        }
        // Closes the screen when the loaded URL matches url or there is no history, and always
        // closes for the three HTML titles; otherwise it goes back one page. For example, after
        // the user follows one link from a URL page, the first tap goes back and the second
        // closes.
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String webUrl = webView.getUrl();
                Log.i("---webUrl---",webUrl);
                if (webUrl.equals(url) || !webView.canGoBack()){
                    finish_Activity(WelfareActivity.this);
                }else if (title.equals("操作手册") || title.equals("计费规则") || title.equals("隐私政策")){

                    finish_Activity(WelfareActivity.this);
                }else {
                    webView.goBack();
                }
            }
        });
    }

    /**
     * Holds the page's file chooser callback from onShowFileChooser until onActivityResult answers
     * it and resets it to null.
     */
    private ValueCallback<Uri[]> filePathback;
    /**
     * The webview extra, used as the URL or HTML to load and as the start page that the back
     * handling compares against.
     */
    private String url;
    private boolean showing = false;
    /**
     * Used both as the camera picker's request code and as the result code that the picker must
     * return.
     */
    private int TAKE_PIC_CODE = 1009;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && filePathback != null) {
            // FileChooserParams.parseResult exists only from API 21 on, so older versions get
            // null.
            if (Build.VERSION.SDK_INT >= 21) {
                filePathback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                filePathback = null;
            } else {
                filePathback.onReceiveValue(null);
                filePathback = null;
            }
        } else if (requestCode == TAKE_PIC_CODE && filePathback != null) {
            if(data == null || resultCode != TAKE_PIC_CODE) {
                filePathback.onReceiveValue(null);
                filePathback = null;
            }else{
                // Only the first ImageBean is used, which matches the maxNum of one set on the
                // picker.
                ArrayList<ImageBean> results = data.getParcelableArrayListExtra("ImageBeans");
                ImageBean imageBean = results.get(0);
                String path = imageBean.getImagePath();
                if (filePathback != null)
                    filePathback.onReceiveValue(new Uri[]{Uri.fromFile(new File(path))});
                filePathback = null;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted only while the WebView has history: it then closes on the start page
        // and goes back anywhere else. With no history the default key handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            String webUrl = webView.getUrl();
            Log.i("---webUrl---",webUrl);
            if (webUrl.equals(url)){
                finish_Activity(WelfareActivity.this);
            }else {
                webView.goBack();
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initToolBar() {

    }

}
