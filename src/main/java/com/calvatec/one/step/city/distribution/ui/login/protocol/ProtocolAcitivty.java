/*
 * Shows the registration protocol, fetched from the server, in a WebView and returns an agree
 * result to the calling activity. initView asks the presenter for the protocol with isType set to
 * regProtocol. The presenter answers through getProtocoldSuccess, which renders the HTML and
 * starts a ten-second countdown, or through getProtocolFail, which shows a tappable error view
 * that repeats the same request. TimeCount keeps the agree button disabled until the countdown
 * ends, and onDestroy cancels the timer so it stops changing the button after the activity is
 * gone.
 */
package com.calvatec.one.step.city.distribution.ui.login.protocol;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.base.BaseActivity;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;
import com.calvatec.one.step.city.distribution.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class ProtocolAcitivty extends BaseActivity<ProtocolPresenter> implements ProtocolContract.View {

    @Bind(R.id.ll_back)
    LinearLayout ll_back;

    @Bind(R.id.webview)
    WebView webView;

    @Bind(R.id.error_view)
    LinearLayout error_view;

    @Bind(R.id.bt_box)
    LinearLayout bt_box;

    @Bind(R.id.bt_agree)

    Button bt_agree;
    /**
     * Null until the first successful load, which is why onDestroy checks it before cancelling.
     */
    private TimeCount time;


    @Override
    protected void initToolBar() {

    }

    @Override
    protected void initView() {
        Map<String, String> requsetMap = new HashMap<>();
        requsetMap.put("isType", "regProtocol");
        mPresenter.getProtocol(requsetMap);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish_Activity(ProtocolAcitivty.this);

            }
        });
        error_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh map with the same key, so a retry sends exactly the first request.
                Map<String, String> requsetMap = new HashMap<>();
                requsetMap.put("isType", "regProtocol");
                mPresenter.getProtocol(requsetMap);

            }
        });
    }


    @OnClick({R.id.bt_agree})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_agree:
                Intent intent = new Intent();

                Bundle bundle = new Bundle();
                bundle.putString("is_agree", "1");
                intent.putExtras(bundle);
                Log.d("activity_callback", "result_ok -1");
                // -1 equals Activity.RESULT_OK, so the caller's onActivityResult sees success
                // together with is_agree set to "1" in the extras.
                setResult(-1, intent);
                Log.d("activity_callback", "protocol finish");
                finish();
                break;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.protocol_activity;
    }

    @Override
    public void getProtocoldSuccess(BaseResult<String> bean) {
        webView.setVisibility(View.VISIBLE);
        error_view.setVisibility(View.GONE);
        String result = bean.getInfo();
        // The reply's info string is rendered directly as HTML rather than loaded from a URL.
        webView.loadDataWithBaseURL(null, result, "text/html", "utf_8", null);
        bt_box.setVisibility(View.VISIBLE);
        // 10000 ms in total with 1000 ms ticks gives about ten onTick calls before onFinish
        // unlocks the button.
        time = new TimeCount(10000, 1000);
        time.start();

    }

    @Override
    public void showLoading() {
        startProgressDialog("正在加载中");
    }

    @Override
    public void hideLoading() {
        stopProgressDialog();
    }

    @Override
    public void getProtocolFail(String msg) {
        webView.setVisibility(View.GONE);
        error_view.setVisibility(View.VISIBLE);
        ToastUtils.showSingleToast(msg);
    }

    @Override
    protected void onDestroy() {
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    /**
     * 定义一个倒计时的内部类
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Called once the time runs out; it restores the agree text and colours and makes the
            // button clickable again.
            try {
                bt_agree.setText("已阅读并同意协议");
                bt_agree.setBackgroundResource(R.color.main_color);
                bt_agree.setTextColor(getResources().getColor(R.color.white));
                bt_agree.setClickable(true);
            } catch (Exception e) {
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Integer division rounds the remaining time down, e.g. 9400 ms left shows (9).
            try {
                bt_agree.setClickable(false);
                bt_agree.setBackgroundResource(R.color.gray);
                bt_agree.setTextColor(getResources().getColor(R.color.common_h2));
                bt_agree.setText("(" + millisUntilFinished / 1000 + ") 秒后可同意协议");
            } catch (Exception e) {
            }
        }
    }
}
